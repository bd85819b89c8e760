/*
 * Provides GSMUseCases by handing a GSMRepository to AppModule. get takes the repository from its
 * provider at call time; it is the type AppModule_ProvideGSMRepositoryFactory produces. get then
 * delegates to the static method, which code holding a repository can call directly.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository;
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GSMUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the easyGSM use cases, all built on one repository. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideGSMUseCasesFactory implements Factory<GSMUseCases> {
  private final Provider<GSMRepository> repositoryProvider;

  public AppModule_ProvideGSMUseCasesFactory(Provider<GSMRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GSMUseCases get() {
    return provideGSMUseCases(repositoryProvider.get());
  }

  public static AppModule_ProvideGSMUseCasesFactory create(Provider<GSMRepository> repositoryProvider) {
    return new AppModule_ProvideGSMUseCasesFactory(repositoryProvider);
  }

  public static GSMUseCases provideGSMUseCases(GSMRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGSMUseCases(repository));
  }
}
