/*
 * Exposes DTMFViewModel_HiltModules.KeyModule.provide as a Dagger Factory of String, with create
 * returning one shared instance and get delegating to the static provide, which checks the key for
 * null.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DTMFViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DTMFViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DTMFViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class keeps INSTANCE unbuilt until create is first called.
   */
  private static final class InstanceHolder {
    private static final DTMFViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DTMFViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
