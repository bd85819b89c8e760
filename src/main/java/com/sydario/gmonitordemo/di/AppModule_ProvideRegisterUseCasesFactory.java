/*
 * Provides RegisterUseCases by handing a UserRepository to AppModule. get resolves the repository
 * from its provider at call time; it is the same UserRepository type LoginViewModel_Factory passes
 * to the login view model. get then delegates to the static method, which callers holding a
 * repository can call directly.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository;
import com.sydario.gmonitordemo.feature_auth.domain.use_case.RegisterUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the registration use cases and their validators. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideRegisterUseCasesFactory implements Factory<RegisterUseCases> {
  private final Provider<UserRepository> repositoryProvider;

  public AppModule_ProvideRegisterUseCasesFactory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterUseCases get() {
    return provideRegisterUseCases(repositoryProvider.get());
  }

  public static AppModule_ProvideRegisterUseCasesFactory create(Provider<UserRepository> repositoryProvider) {
    return new AppModule_ProvideRegisterUseCasesFactory(repositoryProvider);
  }

  public static RegisterUseCases provideRegisterUseCases(UserRepository repository) {
    // A null from AppModule throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRegisterUseCases(repository));
  }
}
