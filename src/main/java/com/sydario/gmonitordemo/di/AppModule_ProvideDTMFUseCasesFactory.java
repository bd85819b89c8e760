/*
 * Provides DTMFUseCases by handing one DTMFRepository to AppModule. get pulls the repository from
 * its provider at call time; it is the type AppModule_ProvideDTMFRepositoryFactory produces. get
 * then delegates to the static method, which callers already holding a repository may use
 * directly.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository;
import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.DTMFUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the easyDTMF use cases, all built on one repository. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideDTMFUseCasesFactory implements Factory<DTMFUseCases> {
  private final Provider<DTMFRepository> repositoryProvider;

  public AppModule_ProvideDTMFUseCasesFactory(Provider<DTMFRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DTMFUseCases get() {
    return provideDTMFUseCases(repositoryProvider.get());
  }

  public static AppModule_ProvideDTMFUseCasesFactory create(Provider<DTMFRepository> repositoryProvider) {
    return new AppModule_ProvideDTMFUseCasesFactory(repositoryProvider);
  }

  public static DTMFUseCases provideDTMFUseCases(DTMFRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDTMFUseCases(repository));
  }
}
