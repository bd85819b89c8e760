/*
 * Links ScannerViewModel into Hilt's view model lookup via two Dagger modules: BindsModule enters
 * the view model into a ViewModel map keyed by its fully qualified class name, and KeyModule
 * contributes that same name to the key set.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScannerViewModel_HiltModules {
  private ScannerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.sydario.gmonitordemo.feature_devices.presentation.scanner.ScannerViewModel")
    public abstract ViewModel binds(ScannerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same text as the StringKey on binds above, so the set entry and the map key name
     * the same view model.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.sydario.gmonitordemo.feature_devices.presentation.scanner.ScannerViewModel";
    }
  }
}
