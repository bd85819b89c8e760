/*
 * Provides the DTMFRepository by passing the database and the ApiService to AppModule. get
 * resolves both providers at call time, database first, then delegates to the static method. A
 * caller that already holds both values can use that method directly. The result is the type
 * AppModule_ProvideDTMFUseCasesFactory consumes.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase;
import com.sydario.gmonitordemo.core.data.remote.ApiService;
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a DTMFRepository over the database and ApiService. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideDTMFRepositoryFactory implements Factory<DTMFRepository> {
  private final Provider<GMonitorDatabase> dbProvider;

  private final Provider<ApiService> apiServiceProvider;

  public AppModule_ProvideDTMFRepositoryFactory(Provider<GMonitorDatabase> dbProvider, Provider<ApiService> apiServiceProvider) {
    this.dbProvider = dbProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DTMFRepository get() {
    return provideDTMFRepository(dbProvider.get(), apiServiceProvider.get());
  }

  public static AppModule_ProvideDTMFRepositoryFactory create(Provider<GMonitorDatabase> dbProvider, Provider<ApiService> apiServiceProvider) {
    return new AppModule_ProvideDTMFRepositoryFactory(dbProvider, apiServiceProvider);
  }

  public static DTMFRepository provideDTMFRepository(GMonitorDatabase db, ApiService apiService) {
    // A null from AppModule becomes a NullPointerException here instead of reaching anything that
    // asks for a DTMFRepository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDTMFRepository(db, apiService));
  }
}
