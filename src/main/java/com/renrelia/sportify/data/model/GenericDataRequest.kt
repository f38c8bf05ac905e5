/*
 * Wraps one row for any backend table with the app id and table name. Every create-request alias
 * below is this same class, so the aliases are interchangeable at compile time.
 */
package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because data is typed Any, Gson serializes whatever object is passed, using that object's own
 * fields.
 */
data class GenericDataRequest(
    @SerializedName("app_id") val appId: String,
    @SerializedName("table_name") val tableName: String,
    @SerializedName("data") val data: Any
)

// The backend's POST data takes this one shape for every table
typealias CreateUserRequest = GenericDataRequest
typealias CreateUserProfileRequest = GenericDataRequest
typealias CreateReminderRequest = GenericDataRequest
typealias CreateSavedTrainingRequest = GenericDataRequest
typealias CreateChatConversationRequest = GenericDataRequest
typealias CreateMediaAnalysisRequest = GenericDataRequest
