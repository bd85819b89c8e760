/*
 * Provides the DeviceRepository by passing the database and the ApiService to AppModule. get
 * resolves the database provider, then the service provider, at call time and delegates to the
 * static method. Callers already holding both values can use that method directly. The result is
 * the input of AppModule_ProvideDeviceUseCasesFactory.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase;
import com.sydario.gmonitordemo.core.data.remote.ApiService;
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a DeviceRepository over the database and ApiService. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final Provider<GMonitorDatabase> dbProvider;

  /**
   * The ApiService provider is named mainService, matching the AppModule parameter and
   * provideMainService, which returns ApiService.
   */
  private final Provider<ApiService> mainServiceProvider;

  public AppModule_ProvideDeviceRepositoryFactory(Provider<GMonitorDatabase> dbProvider, Provider<ApiService> mainServiceProvider) {
    this.dbProvider = dbProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public DeviceRepository get() {
    return provideDeviceRepository(dbProvider.get(), mainServiceProvider.get());
  }

  public static AppModule_ProvideDeviceRepositoryFactory create(Provider<GMonitorDatabase> dbProvider, Provider<ApiService> mainServiceProvider) {
    return new AppModule_ProvideDeviceRepositoryFactory(dbProvider, mainServiceProvider);
  }

  public static DeviceRepository provideDeviceRepository(GMonitorDatabase db, ApiService mainService) {
    // A null from AppModule throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceRepository(db, mainService));
  }
}
