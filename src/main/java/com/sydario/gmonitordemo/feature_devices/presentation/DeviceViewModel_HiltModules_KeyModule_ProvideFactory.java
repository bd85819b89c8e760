/*
 * Hands Dagger the String from DeviceViewModel_HiltModules.KeyModule.provide(). get() and the
 * static provide() follow the same path and fail at once on null.
 */
package com.sydario.gmonitordemo.feature_devices.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance serves all callers; the holder class delays
    // creating it until create() first runs.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null value never reaches a caller of get().
    return Preconditions.checkNotNullFromProvides(DeviceViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeviceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
