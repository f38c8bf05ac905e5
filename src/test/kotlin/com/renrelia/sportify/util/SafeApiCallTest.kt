/*
 * Checks that safeApiCall turns an error status, a missing body and a thrown exception each into
 * an Error with a readable message.
 */
package com.renrelia.sportify.util

import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import java.io.IOException

class SafeApiCallTest {
    @Test
    fun failuresBecomeErrors() = runBlocking {
        assertEquals(ApiResult.Error("HTTP 401: wrong password"), safeApiCall<String> { Response.error(401, "wrong password".toResponseBody()) })
        // A success status with no body still fails, reporting the code and status message.
        assertEquals(ApiResult.Error("HTTP 200: OK"), safeApiCall<String> { Response.success(null) })
        assertEquals(ApiResult.Error("timeout"), safeApiCall<String> { throw IOException("timeout") })
    }
}
