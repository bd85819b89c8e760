package com.sydario.gmonitordemo.network

import android.content.Context
import androidx.core.content.ContextCompat
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    companion object {

        private const val BASE_URL = "https://api-host.example/"
        private const val TEST_URL = "http://192.168.0.109:8080/"
    }

    private lateinit var apiService: ApiService

    fun getApiService(context: Context): ApiService {
        // Built only once per ApiClient; later calls return the cached service and ignore their
        // context argument.
        // The setting gmonitor.old_base_url (a system property) replaces BASE_URL, e.g. for a local
        // server.
        if (!::apiService.isInitialized) {
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("gmonitor.old_base_url", BASE_URL))
                .client(okhttpClient(context))
                // Replies reach the callbacks on the main thread, as Retrofit does on Android by
                // itself, also where it can't tell it runs on Android (a JVM host).
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            apiService = retrofit.create(ApiService::class.java)
        }
        return this.apiService
    }

    private fun okhttpClient(context: Context) = OkHttpClient.Builder().build()
}
