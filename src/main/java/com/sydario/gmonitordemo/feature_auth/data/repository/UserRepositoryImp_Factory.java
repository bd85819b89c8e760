/*
 * Builds UserRepositoryImp through its constructor rather than through a module method. It takes a
 * UserDao, an ApiService and a SessionManager, each fetched from its provider when get() is
 * called. Unlike the module-backed factories there is no null check on the result, since a
 * constructor cannot return null.
 */
package com.sydario.gmonitordemo.feature_auth.data.repository;

import com.sydario.gmonitordemo.core.data.local.dao.UserDao;
import com.sydario.gmonitordemo.core.data.remote.ApiService;
import com.sydario.gmonitordemo.core.data.remote.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryImp_Factory implements Factory<UserRepositoryImp> {
  private final Provider<UserDao> daoProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public UserRepositoryImp_Factory(Provider<UserDao> daoProvider, Provider<ApiService> apiProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.daoProvider = daoProvider;
    this.apiProvider = apiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public UserRepositoryImp get() {
    return newInstance(daoProvider.get(), apiProvider.get(), sessionManagerProvider.get());
  }

  public static UserRepositoryImp_Factory create(Provider<UserDao> daoProvider,
      Provider<ApiService> apiProvider, Provider<SessionManager> sessionManagerProvider) {
    return new UserRepositoryImp_Factory(daoProvider, apiProvider, sessionManagerProvider);
  }

  /**
   * Argument order must match the UserRepositoryImp constructor: dao, api, then session manager.
   */
  public static UserRepositoryImp newInstance(UserDao dao, ApiService api,
      SessionManager sessionManager) {
    return new UserRepositoryImp(dao, api, sessionManager);
  }
}
