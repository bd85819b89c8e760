package com.sydario.gmonitordemo.network

import android.content.Context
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
        if (!::apiService.isInitialized) {
            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okhttpClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            apiService = retrofit.create(ApiService::class.java)
        }
        return this.apiService
    }

    private fun okhttpClient(context: Context) = OkHttpClient.Builder().build()
}
