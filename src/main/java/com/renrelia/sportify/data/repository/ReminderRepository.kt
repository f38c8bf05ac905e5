/*
 * Reads and writes reminder records for one user through the injected ApiService, always
 * addressing the shared app id and the reminders table from Constants. Both calls go through
 * safeApiCall and return an ApiResult.
 */
package com.renrelia.sportify.data.repository

import android.util.Log
import com.renrelia.sportify.data.Constants
import com.renrelia.sportify.data.api.ApiService
import com.renrelia.sportify.data.model.CreateReminderRequest
import com.renrelia.sportify.data.model.Reminder
import com.renrelia.sportify.data.model.ReminderData
import com.renrelia.sportify.util.ApiResult
import com.renrelia.sportify.util.safeApiCall

class ReminderRepository(private val apiService: ApiService) {
    
    private val TAG = "ReminderRepository"
    
    suspend fun getReminders(userId: String): ApiResult<List<Reminder>> {
        Log.d(TAG, "Fetching reminders for userId: $userId")
        
        return safeApiCall {
            apiService.getReminders(
                Constants.APP_ID,
                Constants.TABLE_REMINDERS,
                userId
            )
        }
    }
    
    /**
     * One method covers creating and updating. The only difference in the request is the id field,
     * which stays null when reminderId is left out. Since isCompleted defaults to false, an update
     * that omits it sends false.
     */
    suspend fun createOrUpdateReminder(
        userId: String,
        title: String,
        description: String,
        reminderTime: String,
        isCompleted: Boolean = false,
        reminderId: String? = null
    ): ApiResult<Reminder> {
        Log.d(TAG, "Creating/updating reminder for userId: $userId")
        
        val request = CreateReminderRequest(
            appId = Constants.APP_ID,
            tableName = Constants.TABLE_REMINDERS,
            data = ReminderData(
                id = reminderId,
                userId = userId,
                title = title,
                description = description,
                reminderTime = reminderTime,
                isCompleted = isCompleted
            )
        )
        
        return safeApiCall {
            apiService.createOrUpdateReminder(request)
        }
    }
}
