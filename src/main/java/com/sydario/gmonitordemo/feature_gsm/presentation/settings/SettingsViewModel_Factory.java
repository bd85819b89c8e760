/*
 * Creates SettingsViewModel for Dagger using a SavedStateHandle provider and a GSMUseCases
 * provider, the same use-case type GSMViewModel takes. create and the constructor just store both
 * providers; get resolves them, saved state first, and passes the results to newInstance, which
 * calls the constructor.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.settings;

import androidx.lifecycle.SavedStateHandle;

import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GSMUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GSMUseCases> gsmUseCasesProvider;

  public SettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GSMUseCases> gsmUseCasesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gsmUseCasesProvider = gsmUseCasesProvider;
  }

  @Override
  public SettingsViewModel get() {
    // No instance is cached, so each get yields a new view model built from fresh provider
    // results.
    return newInstance(savedStateHandleProvider.get(), gsmUseCasesProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GSMUseCases> gsmUseCasesProvider) {
    return new SettingsViewModel_Factory(savedStateHandleProvider, gsmUseCasesProvider);
  }

  public static SettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      GSMUseCases gsmUseCases) {
    return new SettingsViewModel(savedStateHandle, gsmUseCases);
  }
}
