/*
 * Provides DeviceUseCases by handing a DeviceRepository to AppModule. get takes the repository
 * from its provider at call time; it is the type AppModule_ProvideDeviceRepositoryFactory
 * produces. get then delegates to the static method, which code already holding a repository may
 * call without a provider.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository;
import com.sydario.gmonitordemo.feature_devices.domain.use_case.DeviceUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the device use cases, all built on one repository. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideDeviceUseCasesFactory implements Factory<DeviceUseCases> {
  private final Provider<DeviceRepository> repositoryProvider;

  public AppModule_ProvideDeviceUseCasesFactory(Provider<DeviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceUseCases get() {
    return provideDeviceUseCases(repositoryProvider.get());
  }

  public static AppModule_ProvideDeviceUseCasesFactory create(Provider<DeviceRepository> repositoryProvider) {
    return new AppModule_ProvideDeviceUseCasesFactory(repositoryProvider);
  }

  public static DeviceUseCases provideDeviceUseCases(DeviceRepository repository) {
    // checkNotNullFromProvides turns a null from AppModule into a NullPointerException before
    // anything receives it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceUseCases(repository));
  }
}
