/*
 * Exposes the base URL string from AppModule as a binding with no inputs, so create() hands out
 * one shared factory.
 */
package com.sydario.gmonitordemo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return providesBaseUrl();
  }

  public static AppModule_ProvidesBaseUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesBaseUrl() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesBaseUrl());
  }

  /**
   * Loaded on the first create() call, giving a single instance without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesBaseUrlFactory INSTANCE = new AppModule_ProvidesBaseUrlFactory();
  }
}
