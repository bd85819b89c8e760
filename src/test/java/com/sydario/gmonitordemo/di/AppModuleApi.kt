package com.sydario.gmonitordemo.di

import com.sydario.gmonitordemo.core.data.remote.ApiService
import com.sydario.gmonitordemo.core.data.remote.SessionManager

/** The ApiService as AppModule joins it for the component, at the setting gmonitor.base_url as it is now. */
fun appModuleApi(session: SessionManager): ApiService = AppModule.provideMainService(AppModule.provideRetrofit(
    AppModule.providesBaseUrl(), AppModule.provideOkHttpClient(AppModule.provideAuthInterceptor(session))))
