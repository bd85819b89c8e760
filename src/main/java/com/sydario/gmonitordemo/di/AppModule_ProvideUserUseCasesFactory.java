/*
 * Turns a UserRepository provider into UserUseCases: get() resolves the repository and passes it
 * to AppModule.provideUserUseCases. checkNotNullFromProvides turns a null module result into an
 * exception at the point of injection.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository;
import com.sydario.gmonitordemo.feature_auth.domain.use_case.UserUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserUseCasesFactory implements Factory<UserUseCases> {
  private final Provider<UserRepository> repositoryProvider;

  public AppModule_ProvideUserUseCasesFactory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserUseCases get() {
    return provideUserUseCases(repositoryProvider.get());
  }

  public static AppModule_ProvideUserUseCasesFactory create(
      Provider<UserRepository> repositoryProvider) {
    return new AppModule_ProvideUserUseCasesFactory(repositoryProvider);
  }

  public static UserUseCases provideUserUseCases(UserRepository repository) {
    // The static form serves callers that already hold a repository, so it skips the provider but
    // keeps the same null check.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserUseCases(repository));
  }
}
