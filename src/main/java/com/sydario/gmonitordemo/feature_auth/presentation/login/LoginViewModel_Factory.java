/*
 * Creates LoginViewModel instances from a UserRepository provider. get resolves the repository at
 * call time and passes it to newInstance, which is just the constructor call. Code that already
 * holds a repository can build the view model the same way without a provider.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.login;

import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public LoginViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new LoginViewModel_Factory(userRepositoryProvider);
  }

  public static LoginViewModel newInstance(UserRepository userRepository) {
    return new LoginViewModel(userRepository);
  }
}
