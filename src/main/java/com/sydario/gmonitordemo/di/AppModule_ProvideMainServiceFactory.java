/*
 * Provides ApiService by asking AppModule to turn a Retrofit instance into it. It is the last link
 * of the chain these factories form: SessionManager into AuthInterceptor, AuthInterceptor into
 * OkHttpClient, base URL and OkHttpClient into Retrofit, then Retrofit into ApiService. The DTMF,
 * device and GSM repository factories take ApiService.
 */
package com.sydario.gmonitordemo.di;

import com.sydario.gmonitordemo.core.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the ApiService proxy made by Retrofit. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideMainServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideMainServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideMainService(retrofitProvider.get());
  }

  public static AppModule_ProvideMainServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideMainServiceFactory(retrofitProvider);
  }

  public static ApiService provideMainService(Retrofit retrofit) {
    // A null from AppModule becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMainService(retrofit));
  }
}
