/*
 * Adapts GSMViewModel_HiltModules.KeyModule.provide to a Dagger Factory of String: get calls the
 * static provide, which forwards the module's key through a null check, and create returns a
 * single shared factory.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GSMViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GSMViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GSMViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built on first use of create, through the holder's class initialization.
   */
  private static final class InstanceHolder {
    private static final GSMViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GSMViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
