/*
 * Registers GSMViewModel for Hilt's view model lookup: BindsModule contributes it to the ViewModel
 * map under its fully qualified class name, and KeyModule contributes that name to the key set.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GSMViewModel_HiltModules {
  private GSMViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMViewModel")
    public abstract ViewModel binds(GSMViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same text as the StringKey on binds above, since both name the same view model.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMViewModel";
    }
  }
}
