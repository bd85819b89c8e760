/*
 * Supplies a UserRepository by resolving three dependencies from their providers each time get()
 * runs: the database, the API service and the session manager. It passes them in that order to
 * AppModule.provideUserRepository. The static create and provideUserRepository entry points let
 * callers either wrap providers or call the module directly with ready instances, and both paths
 * share the same null check.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase;
import com.sydario.gmonitordemo.core.data.remote.ApiService;
import com.sydario.gmonitordemo.core.data.remote.SessionManager;
import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<GMonitorDatabase> dbProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public AppModule_ProvideUserRepositoryFactory(Provider<GMonitorDatabase> dbProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider) {
    this.dbProvider = dbProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public UserRepository get() {
    // No caching happens here: every call re-resolves all three inputs and calls the module method
    // again.
    return provideUserRepository(dbProvider.get(), apiServiceProvider.get(), sessionManagerProvider.get());
  }

  public static AppModule_ProvideUserRepositoryFactory create(Provider<GMonitorDatabase> dbProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider) {
    return new AppModule_ProvideUserRepositoryFactory(dbProvider, apiServiceProvider, sessionManagerProvider);
  }

  public static UserRepository provideUserRepository(GMonitorDatabase db, ApiService apiService,
      SessionManager sessionManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserRepository(db, apiService, sessionManager));
  }
}
