package com.renrelia.sportify.util

import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * Result of a backend call as the repositories hand it on
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val message: String) : ApiResult<Nothing>()
    object Loading : ApiResult<Nothing>()
}

/**
 * Runs a Retrofit call; a failed status, an empty body or an exception becomes an Error
 */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<T> = try {
    val response = call()
    val body = response.body()
    if (response.isSuccessful && body != null) {
        ApiResult.Success(body)
    } else {
        ApiResult.Error("HTTP ${response.code()}: ${response.errorBody()?.string() ?: response.message()}")
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ApiResult.Error(e.message ?: e.toString())
}
