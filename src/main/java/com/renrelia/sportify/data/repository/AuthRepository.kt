/*
 * Builds request objects for sign-up, login and account deletion from the caller's arguments and
 * the shared app and table constants. It then runs each ApiService call inside safeApiCall and
 * returns that ApiResult unchanged. The class keeps no state besides the injected ApiService, so
 * its methods can be called in any order.
 */
package com.renrelia.sportify.data.repository

import android.util.Log
import com.renrelia.sportify.data.Constants
import com.renrelia.sportify.data.api.ApiService
import com.renrelia.sportify.data.model.CreateUserRequest
import com.renrelia.sportify.data.model.DeleteResponse
import com.renrelia.sportify.data.model.LoginRequest
import com.renrelia.sportify.data.model.User
import com.renrelia.sportify.data.model.UserData
import com.renrelia.sportify.util.ApiResult
import com.renrelia.sportify.util.safeApiCall

class AuthRepository(
    private val apiService: ApiService
) {
    private val TAG = "AuthRepository"

    suspend fun signUp(email: String, password: String): ApiResult<User> {
        Log.d(TAG, "Attempting sign up for email: $email")
        // Sign-up names the users table, while login below passes only the app id. Both fix the
        // final method argument to "email".
        val request = CreateUserRequest(
            Constants.APP_ID,
            Constants.TABLE_USERS,
            data = UserData(email, password, "email")
        )
        return safeApiCall { apiService.createUser(request) }
    }

    suspend fun login(email: String, password: String): ApiResult<User> {
        Log.d(TAG, "Attempting login for email: $email")
        val request = LoginRequest(Constants.APP_ID, email, password, "email")
        return safeApiCall { apiService.loginUser(request) }
    }

    /**
     * Deletion needs only the user id plus the app and users-table constants; no credentials are
     * sent.
     */
    suspend fun deleteAccount(userId: String): ApiResult<DeleteResponse> {
        Log.d(TAG, "Attempting to delete account for userId: $userId")
        return safeApiCall { apiService.deleteUser(Constants.APP_ID, Constants.TABLE_USERS, userId) }
    }
}
