package com.sydario.gmonitordemo.network

import com.sydario.gmonitordemo.models.DeviceList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val BASE_URL = "https://api-host.example/"
    private const val TEST_URL = "http://192.168.0.107:8080/"
    private val interceptor = HttpLoggingInterceptor().apply {
        this.level = HttpLoggingInterceptor.Level.BODY
    }

    private val client = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(25, TimeUnit.SECONDS)
        .build()

    /**
     * Created on first access and then shared. The default lazy lock means concurrent first
     * callers still get a single instance. The setting gmonitor.old_base_url (a system property)
     * replaces BASE_URL.
     */
    val instance : ApiService by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("gmonitor.old_base_url", BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        retrofit.create(ApiService::class.java)
    }

    /**
     * Suspends until the response arrives, and throws HttpException on a non-2xx status.
     */
    suspend fun getDevice(token: String): DeviceList{
        return instance.fetchDeviceListCoro(token)
    }
}
