/*
 * Creates ScannerViewModel objects for Dagger from a DeviceRepository provider: get asks the
 * provider for a repository each time and hands it to newInstance, which calls the constructor.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner;

import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannerViewModel_Factory implements Factory<ScannerViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public ScannerViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public ScannerViewModel get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static ScannerViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new ScannerViewModel_Factory(deviceRepositoryProvider);
  }

  /**
   * Takes the repository directly, so a view model can be built here without going through any
   * provider.
   */
  public static ScannerViewModel newInstance(DeviceRepository deviceRepository) {
    return new ScannerViewModel(deviceRepository);
  }
}
