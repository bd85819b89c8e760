/*
 * Creates a fresh ProfileViewModel from UserUseCases each time get() is called, fetching the use
 * cases from the stored provider at that moment.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.profile;

import com.sydario.gmonitordemo.feature_auth.domain.use_case.UserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<UserUseCases> userUseCasesProvider;

  public ProfileViewModel_Factory(Provider<UserUseCases> userUseCasesProvider) {
    this.userUseCasesProvider = userUseCasesProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance(userUseCasesProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<UserUseCases> userUseCasesProvider) {
    return new ProfileViewModel_Factory(userUseCasesProvider);
  }

  /**
   * Static path for callers that already hold the use cases; it calls the constructor with no null
   * check.
   */
  public static ProfileViewModel newInstance(UserUseCases userUseCases) {
    return new ProfileViewModel(userUseCases);
  }
}
