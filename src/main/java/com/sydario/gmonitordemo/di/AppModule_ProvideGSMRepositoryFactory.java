/*
 * Provides the GSMRepository by passing the database and the ApiService to AppModule. get resolves
 * both at call time, database first, and delegates to the static method. Callers already holding
 * both values may use that method directly. The repository is the input
 * AppModule_ProvideGSMUseCasesFactory expects.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase;
import com.sydario.gmonitordemo.core.data.remote.ApiService;
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a GSMRepository over the database and ApiService. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideGSMRepositoryFactory implements Factory<GSMRepository> {
  private final Provider<GMonitorDatabase> dbProvider;

  private final Provider<ApiService> apiServiceProvider;

  public AppModule_ProvideGSMRepositoryFactory(Provider<GMonitorDatabase> dbProvider, Provider<ApiService> apiServiceProvider) {
    this.dbProvider = dbProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public GSMRepository get() {
    return provideGSMRepository(dbProvider.get(), apiServiceProvider.get());
  }

  public static AppModule_ProvideGSMRepositoryFactory create(Provider<GMonitorDatabase> dbProvider, Provider<ApiService> apiServiceProvider) {
    return new AppModule_ProvideGSMRepositoryFactory(dbProvider, apiServiceProvider);
  }

  public static GSMRepository provideGSMRepository(GMonitorDatabase db, ApiService apiService) {
    // A null from AppModule throws a NullPointerException here, so nothing asking for a
    // GSMRepository receives null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGSMRepository(db, apiService));
  }
}
