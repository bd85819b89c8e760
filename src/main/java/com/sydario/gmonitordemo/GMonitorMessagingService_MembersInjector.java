/*
 * Fills the two repository fields of GMonitorMessagingService. The constructor, or create, stores
 * one Provider per dependency. injectMembers pulls a value from each provider and hands it to the
 * matching static setter. The setters assign the fields directly, so those fields cannot be
 * private.
 */
package com.sydario.gmonitordemo;

import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository;
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GMonitorMessagingService_MembersInjector implements MembersInjector<GMonitorMessagingService> {
  // Queried on every injectMembers call; whether the same repository comes back each time depends
  // on how GSMRepository is bound.
  private final Provider<GSMRepository> gsmRepositoryProvider;

  private final Provider<DTMFRepository> dtmfRepositoryProvider;

  public GMonitorMessagingService_MembersInjector(Provider<GSMRepository> gsmRepositoryProvider,
      Provider<DTMFRepository> dtmfRepositoryProvider) {
    this.gsmRepositoryProvider = gsmRepositoryProvider;
    this.dtmfRepositoryProvider = dtmfRepositoryProvider;
  }

  public static MembersInjector<GMonitorMessagingService> create(
      Provider<GSMRepository> gsmRepositoryProvider,
      Provider<DTMFRepository> dtmfRepositoryProvider) {
    return new GMonitorMessagingService_MembersInjector(gsmRepositoryProvider, dtmfRepositoryProvider);
  }

  @Override
  public void injectMembers(GMonitorMessagingService instance) {
    // GSM is assigned before DTMF; neither setter checks for null, so a provider that returns null
    // leaves that field null.
    injectGsmRepository(instance, gsmRepositoryProvider.get());
    injectDtmfRepository(instance, dtmfRepositoryProvider.get());
  }

  // Static so the field can be set without building this injector or its providers.
  public static void injectGsmRepository(GMonitorMessagingService instance,
      GSMRepository gsmRepository) {
    instance.gsmRepository = gsmRepository;
  }

  public static void injectDtmfRepository(GMonitorMessagingService instance,
      DTMFRepository dtmfRepository) {
    instance.dtmfRepository = dtmfRepository;
  }
}
