/*
 * Adds an Authorization header of the form "Token <saved token>" to each request through the
 * OkHttp client, and it reads the token from SessionManager on every request.
 */
package com.sydario.gmonitordemo.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(context: Context): Interceptor {

    private val sessionManager: SessionManager = SessionManager(context)

    override fun intercept(chain: Interceptor.Chain): Response {
        // Add authorization header with updated authorization value to intercepted request
        val requestBuilder = chain.request().newBuilder()

        val token: String? = sessionManager.fetchAuthToken()
        // When no token is saved, the request goes on unchanged.
        token?.let {
            requestBuilder.addHeader("Authorization", "Token $token")
        }

        return chain.proceed(requestBuilder.build())
    }
}
