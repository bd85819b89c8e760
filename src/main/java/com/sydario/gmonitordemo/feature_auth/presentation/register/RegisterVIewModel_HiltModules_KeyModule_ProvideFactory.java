/*
 * Supplies the RegisterVIewModel key string from KeyModule.provide() as a binding with no inputs.
 * create() returns one shared instance from a lazily loaded holder, and each get() re-reads the
 * constant through the null check.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.register;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterVIewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RegisterVIewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RegisterVIewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RegisterVIewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterVIewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
