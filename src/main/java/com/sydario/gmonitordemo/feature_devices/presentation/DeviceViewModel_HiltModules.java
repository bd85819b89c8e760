/*
 * Registers DeviceViewModel with Hilt's view model lookup through two Dagger modules: BindsModule
 * puts the instance into the map of ViewModel bindings under its class-name key, and KeyModule
 * adds the same string to the key set.
 */
package com.sydario.gmonitordemo.feature_devices.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceViewModel_HiltModules {
  private DeviceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding with no body: Dagger supplies the DeviceViewModel and stores it as the map
     * value under its fully qualified class name.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.sydario.gmonitordemo.feature_devices.presentation.DeviceViewModel")
    public abstract ViewModel binds(DeviceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.sydario.gmonitordemo.feature_devices.presentation.DeviceViewModel";
    }
  }
}
