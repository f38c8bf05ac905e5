/*
 * Fetches training plans and stores or lists a user's saved trainings through ApiService, and
 * hands each response back wrapped in ApiResult by safeApiCall. Every call is scoped by
 * Constants.APP_ID and a table constant. saveTraining and getSavedTrainings both address
 * TABLE_SAVED_TRAININGS. The methods share no state besides the log tag, so they can be called in
 * any order.
 */
package com.renrelia.sportify.data.repository

import android.util.Log
import com.renrelia.sportify.data.Constants
import com.renrelia.sportify.data.api.ApiService
import com.renrelia.sportify.data.model.CreateSavedTrainingRequest
import com.renrelia.sportify.data.model.SavedTraining
import com.renrelia.sportify.data.model.SavedTrainingData
import com.renrelia.sportify.data.model.TrainingPlan
import com.renrelia.sportify.util.ApiResult
import com.renrelia.sportify.util.safeApiCall

class TrainingRepository(private val apiService: ApiService) {
    private val TAG = "TrainingRepository"

    /**
     * A null sportId is forwarded to the API unchanged; this method applies no filtering of its
     * own.
     */
    suspend fun getTrainingPlans(sportId: String? = null): ApiResult<List<TrainingPlan>> {
        Log.d(TAG, "Fetching training plans for sportId: $sportId")
        return safeApiCall {
            apiService.getTrainingPlans(
                Constants.APP_ID,
                Constants.TABLE_TRAINING_PLANS,
                sportId
            )
        }
    }

    suspend fun saveTraining(userId: String, trainingPlanId: String): ApiResult<SavedTraining> {
        Log.d(TAG, "Saving training for userId: $userId, trainingPlanId: $trainingPlanId")
        // The request body carries only the user and plan ids; no saved-training id is set here.
        val request = CreateSavedTrainingRequest(
            Constants.APP_ID,
            Constants.TABLE_SAVED_TRAININGS,
            SavedTrainingData(
                userId = userId,
                trainingPlanId = trainingPlanId
            )
        )
        return safeApiCall {
            apiService.saveTraining(request)
        }
    }

    /**
     * The list comes back exactly as safeApiCall returns it, so an empty list is a Success, not an
     * Error.
     */
    suspend fun getSavedTrainings(userId: String): ApiResult<List<SavedTraining>> {
        Log.d(TAG, "Fetching saved trainings for userId: $userId")
        return safeApiCall {
            apiService.getSavedTrainings(
                Constants.APP_ID,
                Constants.TABLE_SAVED_TRAININGS,
                userId
            )
        }
    }
}
