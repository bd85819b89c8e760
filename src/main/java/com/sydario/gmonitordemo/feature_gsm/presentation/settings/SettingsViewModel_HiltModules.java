/*
 * Makes SettingsViewModel available to Hilt: BindsModule places it in the ViewModel map under its
 * fully qualified class name, and KeyModule adds that same name to the key set of Hilt view
 * models.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  /**
   * Serves only as a namespace for the two nested modules; the private constructor blocks
   * instances.
   */
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.sydario.gmonitordemo.feature_gsm.presentation.settings.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.sydario.gmonitordemo.feature_gsm.presentation.settings.SettingsViewModel";
    }
  }
}
