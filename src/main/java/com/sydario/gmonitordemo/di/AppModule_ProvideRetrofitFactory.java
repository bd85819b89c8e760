/*
 * Provides the Retrofit instance by handing a base URL string and an OkHttpClient to AppModule.
 * get resolves the URL first, then the client, which is the type
 * AppModule_ProvideOkHttpClientFactory provides. The result feeds
 * AppModule_ProvideMainServiceFactory.
 */
package com.sydario.gmonitordemo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit instance for the base URL and the shared client. It caches nothing: the component's scope keeps the one instance.
 */
public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * The base URL arrives through a Provider of String and is resolved again on each get.
   */
  private final Provider<String> BASE_URLProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofitFactory(Provider<String> BASE_URLProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.BASE_URLProvider = BASE_URLProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(BASE_URLProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(Provider<String> BASE_URLProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofitFactory(BASE_URLProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(String BASE_URL, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit(BASE_URL, okHttpClient));
  }
}
