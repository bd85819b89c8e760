/*
 * Provides the AuthInterceptor by handing a SessionManager to AppModule. get resolves the
 * SessionManager from its provider at call time. The static provideAuthInterceptor lets a caller
 * that already holds one build the interceptor directly. The interceptor is the input of
 * AppModule_ProvideOkHttpClientFactory.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.core.data.remote.AuthInterceptor;
import com.sydario.gmonitordemo.core.data.remote.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the interceptor that adds the stored auth token. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<SessionManager> sessionManagerProvider;

  public AppModule_ProvideAuthInterceptorFactory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public AuthInterceptor get() {
    return provideAuthInterceptor(sessionManagerProvider.get());
  }

  public static AppModule_ProvideAuthInterceptorFactory create(Provider<SessionManager> sessionManagerProvider) {
    return new AppModule_ProvideAuthInterceptorFactory(sessionManagerProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(SessionManager sessionManager) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null, so no
    // dependent receives a null interceptor.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthInterceptor(sessionManager));
  }
}
