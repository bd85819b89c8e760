/*
 * Exposes the import/export view-model key string as a Factory by delegating to
 * KeyModule.provide(), with one shared factory instance returned from create().
 */
package com.sydario.gmonitordemo.feature_import_export.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImportExportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImportExportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides fails fast if provide() returns null, because a @Provides result is
    // not allowed to be null.
    return Preconditions.checkNotNullFromProvides(ImportExportViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialised only on the first create() call, which gives lazy, thread-safe
  // creation of the singleton.
  private static final class InstanceHolder {
    private static final ImportExportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportExportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
