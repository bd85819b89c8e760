/*
 * Creates RegisterVIewModel from RegisterUseCases, resolving the use cases from the provider on
 * every get() call and passing them to the constructor.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.register;

import com.sydario.gmonitordemo.feature_auth.domain.use_case.RegisterUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterVIewModel_Factory implements Factory<RegisterVIewModel> {
  private final Provider<RegisterUseCases> registerUseCasesProvider;

  public RegisterVIewModel_Factory(Provider<RegisterUseCases> registerUseCasesProvider) {
    this.registerUseCasesProvider = registerUseCasesProvider;
  }

  @Override
  public RegisterVIewModel get() {
    return newInstance(registerUseCasesProvider.get());
  }

  public static RegisterVIewModel_Factory create(
      Provider<RegisterUseCases> registerUseCasesProvider) {
    return new RegisterVIewModel_Factory(registerUseCasesProvider);
  }

  /**
   * Direct constructor call with no null check; each call yields a new view model.
   */
  public static RegisterVIewModel newInstance(RegisterUseCases registerUseCases) {
    return new RegisterVIewModel(registerUseCases);
  }
}
