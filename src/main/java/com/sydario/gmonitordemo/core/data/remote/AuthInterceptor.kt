/*
 * Adds an Authorization header of the form "Token <token>" to each outgoing request when
 * SessionManager holds a token; otherwise the request passes through unchanged.
 */
package com.sydario.gmonitordemo.core.data.remote

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    private val sessionManager: SessionManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        sessionManager.fetchAuthToken()?.let { token ->
            requestBuilder.addHeader("Authorization", "Token $token")
        }
        return chain.proceed(requestBuilder.build())
    }
}
