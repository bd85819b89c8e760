/*
 * Provides the OkHttpClient by handing the AuthInterceptor to AppModule. get resolves the
 * interceptor at call time; AppModule_ProvideAuthInterceptorFactory builds that type from a
 * SessionManager. The client is the type AppModule_ProvideRetrofitFactory takes next to the base
 * URL.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.core.data.remote.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttp client that every ApiService call goes through. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(authInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(Provider<AuthInterceptor> authInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(authInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(authInterceptor));
  }
}
