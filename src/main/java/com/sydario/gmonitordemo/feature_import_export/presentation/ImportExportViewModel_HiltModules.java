/*
 * Registers ImportExportViewModel for Hilt's view-model lookup in two Dagger modules. BindsModule
 * puts the view model into the HiltViewModelMap keyed by its fully qualified class name, and
 * KeyModule adds that same name to the key set.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ImportExportViewModel_HiltModules {
  private ImportExportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string must match KeyModule.provide() exactly, or the key set and the map would
     * disagree on this view model.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.sydario.gmonitordemo.feature_import_export.presentation.ImportExportViewModel")
    public abstract  ViewModel binds(ImportExportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static  String provide() {
      return "com.sydario.gmonitordemo.feature_import_export.presentation.ImportExportViewModel";
    }
  }
}
