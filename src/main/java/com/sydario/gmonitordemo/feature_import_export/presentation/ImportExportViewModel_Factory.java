/*
 * Builds ImportExportViewModel instances for Dagger. The factory keeps one Provider for each of
 * the three repositories. On each get() it pulls a DeviceRepository, a GSMRepository and a
 * DTMFRepository and hands them, in that order, to the view model's constructor. The static
 * create() wraps existing providers in a new factory, and newInstance() builds a view model
 * straight from repositories that are already resolved.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation;

import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository;
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository;
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImportExportViewModel_Factory implements Factory<ImportExportViewModel> {
  // Providers are stored rather than repository values, so each repository is resolved only when
  // get() runs.
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<GSMRepository> gsmRepositoryProvider;

  private final Provider<DTMFRepository> dtmfRepositoryProvider;

  public ImportExportViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GSMRepository> gsmRepositoryProvider,
      Provider<DTMFRepository> dtmfRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.gsmRepositoryProvider = gsmRepositoryProvider;
    this.dtmfRepositoryProvider = dtmfRepositoryProvider;
  }

  @Override
  public ImportExportViewModel get() {
    // Each call resolves all three providers again, so whether view models share repository
    // instances depends on how those providers are scoped.
    return newInstance(deviceRepositoryProvider.get(), gsmRepositoryProvider.get(), dtmfRepositoryProvider.get());
  }

  public static ImportExportViewModel_Factory create(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GSMRepository> gsmRepositoryProvider,
      Provider<DTMFRepository> dtmfRepositoryProvider) {
    return new ImportExportViewModel_Factory(deviceRepositoryProvider, gsmRepositoryProvider, dtmfRepositoryProvider);
  }

  public static ImportExportViewModel newInstance(DeviceRepository deviceRepository,
      GSMRepository gsmRepository, DTMFRepository dtmfRepository) {
    return new ImportExportViewModel(deviceRepository, gsmRepository, dtmfRepository);
  }
}
