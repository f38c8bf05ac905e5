/*
 * Reads and writes user profiles in TABLE_USER_PROFILES through ApiService. Responses are wrapped
 * in ApiResult. getUserProfile turns the list the API returns into a single profile or an Error.
 * createOrUpdateUserProfile serves both cases with one request, and profileId is the only input
 * that tells them apart.
 */
package com.renrelia.sportify.data.repository

import android.util.Log
import com.renrelia.sportify.data.Constants
import com.renrelia.sportify.data.api.ApiService
import com.renrelia.sportify.data.model.CreateUserProfileRequest
import com.renrelia.sportify.data.model.Preferences
import com.renrelia.sportify.data.model.UserProfile
import com.renrelia.sportify.data.model.UserProfileData
import com.renrelia.sportify.util.ApiResult
import com.renrelia.sportify.util.safeApiCall

class UserRepository(private val apiService: ApiService) {
    private val TAG = "UserRepository"

    suspend fun getUserProfile(userId: String): ApiResult<UserProfile> {
        Log.d(TAG, "Fetching user profile for userId: $userId")
        val result = safeApiCall {
            apiService.getUserProfile(Constants.APP_ID, Constants.TABLE_USER_PROFILES, userId)
        }
        // The API returns a list; the profile is its first entry
        return when (result) {
            is ApiResult.Success -> if (result.data.isNotEmpty()) {
                // If several profiles match, every entry after the first is dropped.
                ApiResult.Success(result.data.first())
            } else {
                // An empty list becomes an Error with this fixed message, while Error and Loading
                // results from the call pass through untouched.
                ApiResult.Error("Profile not found")
            }
            is ApiResult.Error -> result
            is ApiResult.Loading -> result
        }
    }

    suspend fun createOrUpdateUserProfile(
        userId: String,
        displayName: String,
        preferences: Preferences,
        profileId: String? = null
    ): ApiResult<UserProfile> {
        Log.d(TAG, "Creating/updating user profile for userId: $userId")
        // profileId defaults to null and is passed as the first UserProfileData field; this code
        // does not itself choose between create and update.
        val request = CreateUserProfileRequest(
            Constants.APP_ID,
            Constants.TABLE_USER_PROFILES,
            UserProfileData(
                profileId,
                userId,
                displayName,
                preferences
            )
        )
        // Unlike getUserProfile, the result is returned without any unwrapping.
        return safeApiCall {
            apiService.createOrUpdateUserProfile(request)
        }
    }
}
