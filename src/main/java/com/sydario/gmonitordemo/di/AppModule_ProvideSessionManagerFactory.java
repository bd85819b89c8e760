/*
 * Builds the SessionManager binding on demand: get() pulls the Application from the stored
 * provider and hands it to AppModule's provideSessionManager. The static helper passes the result
 * through checkNotNullFromProvides, so a null from the module surfaces as an exception instead of
 * entering the object graph.
 */
package com.sydario.gmonitordemo.di;

import android.app.Application;

import com.sydario.gmonitordemo.core.data.remote.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideSessionManagerFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(appProvider.get());
  }

  public static AppModule_ProvideSessionManagerFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideSessionManagerFactory(appProvider);
  }

  public static SessionManager provideSessionManager(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSessionManager(app));
  }
}
