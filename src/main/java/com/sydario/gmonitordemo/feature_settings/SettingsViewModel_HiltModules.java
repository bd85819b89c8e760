/*
 * Registers SettingsViewModel for Hilt in the same way as the import/export modules. BindsModule
 * maps the view model into HiltViewModelMap under its class-name string, and KeyModule adds that
 * string to the key set.
 */
package com.sydario.gmonitordemo.feature_settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.sydario.gmonitordemo.feature_settings.SettingsViewModel")
    public abstract  ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same literal as the StringKey in BindsModule, and the two must stay identical.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static  String provide() {
      return "com.sydario.gmonitordemo.feature_settings.SettingsViewModel";
    }
  }
}
