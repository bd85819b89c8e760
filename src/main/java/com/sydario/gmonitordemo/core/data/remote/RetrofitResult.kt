/*
 * Wraps a call outcome as returned data, an HTTP code with an optional message, or a caught
 * exception.
 */
package com.sydario.gmonitordemo.core.data.remote

sealed class RetrofitResult<out T> {
    data class Success<T>(val data: T) : RetrofitResult<T>()
    data class Error(val code: Int, val error: String?) : RetrofitResult<Nothing>()
    data class Failure(val exception: Exception) : RetrofitResult<Nothing>()
}
