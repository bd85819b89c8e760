/*
 * Defines a file-private log tag string for the auth interceptor.
 */
package com.sydario.gmonitordemo.core.data.remote

private const val TAG: String = "AuthInterceptor"
