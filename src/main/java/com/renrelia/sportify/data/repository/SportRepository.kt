/*
 * Fetches the list of sports through the injected ApiService, using the app id and sports table
 * from Constants, and returns it wrapped in an ApiResult by safeApiCall.
 */
package com.renrelia.sportify.data.repository

import android.util.Log
import com.renrelia.sportify.data.Constants
import com.renrelia.sportify.data.api.ApiService
import com.renrelia.sportify.data.model.Sport
import com.renrelia.sportify.util.ApiResult
import com.renrelia.sportify.util.safeApiCall

class SportRepository(private val apiService: ApiService) {
    
    private val TAG = "SportRepository"
    
    /**
     * Takes no user id, so every caller gets the same list.
     */
    suspend fun getSports(): ApiResult<List<Sport>> {
        Log.d(TAG, "Fetching sports list")
        
        return safeApiCall {
            apiService.getSports(
                Constants.APP_ID,
                Constants.TABLE_SPORTS
            )
        }
    }
}
