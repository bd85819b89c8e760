/*
 * Makes DTMFViewModel known to Hilt through two Dagger modules: BindsModule places it in the map
 * of ViewModel bindings under its fully qualified class name, and KeyModule adds that same name to
 * the key set.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DTMFViewModel_HiltModules {
  private DTMFViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body: Dagger supplies the DTMFViewModel and stores it as the map value.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFViewModel")
    public abstract ViewModel binds(DTMFViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFViewModel";
    }
  }
}
