/*
 * Provides the GMonitorDatabase by handing the Application to AppModule. get resolves the
 * Application from its provider at call time. The database type it returns is the first argument
 * of the DTMF, device and GSM repository factories.
 */
package com.sydario.gmonitordemo.di;

import android.app.Application;

import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Room database built by AppModule from the Application. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideGMonitorDatabaseFactory implements Factory<GMonitorDatabase> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideGMonitorDatabaseFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public GMonitorDatabase get() {
    return provideGMonitorDatabase(appProvider.get());
  }

  public static AppModule_ProvideGMonitorDatabaseFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideGMonitorDatabaseFactory(appProvider);
  }

  public static GMonitorDatabase provideGMonitorDatabase(Application app) {
    // A null from AppModule surfaces here as a NullPointerException rather than later in a
    // repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGMonitorDatabase(app));
  }
}
