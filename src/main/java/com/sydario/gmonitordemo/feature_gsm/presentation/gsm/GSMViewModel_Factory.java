/*
 * Builds GSMViewModel for Dagger from a SavedStateHandle provider and a GSMUseCases provider. The
 * constructor and create only keep the providers; get resolves the saved state and then the use
 * cases and passes both to newInstance, which calls the view model constructor.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm;

import androidx.lifecycle.SavedStateHandle;

import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GSMUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GSMViewModel_Factory implements Factory<GSMViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GSMUseCases> gsmUseCasesProvider;

  public GSMViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GSMUseCases> gsmUseCasesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gsmUseCasesProvider = gsmUseCasesProvider;
  }

  @Override
  public GSMViewModel get() {
    return newInstance(savedStateHandleProvider.get(), gsmUseCasesProvider.get());
  }

  public static GSMViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GSMUseCases> gsmUseCasesProvider) {
    return new GSMViewModel_Factory(savedStateHandleProvider, gsmUseCasesProvider);
  }

  /**
   * Takes ready values, so a view model can be built here without any providers.
   */
  public static GSMViewModel newInstance(SavedStateHandle savedStateHandle,
      GSMUseCases gsmUseCases) {
    return new GSMViewModel(savedStateHandle, gsmUseCases);
  }
}
