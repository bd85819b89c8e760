/*
 * Constructs DTMFViewModel for Dagger from two providers, one for SavedStateHandle and one for
 * DTMFUseCases. get resolves both, saved state first and use cases second, and passes them to
 * newInstance; create and the constructor only store the providers, so nothing is resolved until
 * get runs.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.sydario.gmonitordemo.feature_dtmf.domain.use_case.DTMFUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DTMFViewModel_Factory implements Factory<DTMFViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DTMFUseCases> dtmfUseCasesProvider;

  public DTMFViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DTMFUseCases> dtmfUseCasesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dtmfUseCasesProvider = dtmfUseCasesProvider;
  }

  @Override
  public DTMFViewModel get() {
    // Every call resolves fresh values from both providers and builds a new view model.
    return newInstance(savedStateHandleProvider.get(), dtmfUseCasesProvider.get());
  }

  public static DTMFViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DTMFUseCases> dtmfUseCasesProvider) {
    return new DTMFViewModel_Factory(savedStateHandleProvider, dtmfUseCasesProvider);
  }

  public static DTMFViewModel newInstance(SavedStateHandle savedStateHandle,
      DTMFUseCases dtmfUseCases) {
    return new DTMFViewModel(savedStateHandle, dtmfUseCases);
  }
}
