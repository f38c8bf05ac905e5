/*
 * Gson-mapped models for backend rows and requests, each property bound to its snake_case JSON key
 * by SerializedName. Row types keep a nullable id so one class serves both reading and writing,
 * and the aliases below reuse them as request bodies.
 */
package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") val id: String = ""
)

/**
 * Sign-in payload; no field has a default, so email, password and provider must all be given.
 */
data class UserData(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("provider") val provider: String
)

// Rows are sent in the shape they come back in: without an id a row is created, with one it is updated
typealias UserProfileData = UserProfile
typealias ReminderData = Reminder
typealias SavedTrainingData = SavedTraining
typealias ChatConversationData = ChatConversation

/**
 * Preferences stays null when the profile has none, so readers must handle its absence.
 */
data class UserProfile(
    @SerializedName("id") val id: String? = null,
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("display_name") val displayName: String = "",
    @SerializedName("preferences") val preferences: Preferences? = null
)

/**
 * A bare Preferences() has dark mode off and default notification settings.
 */
data class Preferences(
    @SerializedName("dark_mode") val darkMode: Boolean = false,
    @SerializedName("notification_settings") val notificationSettings: NotificationSettings = NotificationSettings()
)

/**
 * reminderTime is kept as the raw string the backend sends; no parsing happens here.
 */
data class Reminder(
    @SerializedName("id") val id: String? = null,
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("reminder_time") val reminderTime: String = "",
    @SerializedName("is_completed") val isCompleted: Boolean = false
)

data class SavedTraining(
    @SerializedName("id") val id: String? = null,
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("training_plan_id") val trainingPlanId: String = ""
)

data class Sport(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = ""
)

data class TrainingPlan(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = ""
)

data class ChatMessage(
    @SerializedName("role") val role: String,
    @SerializedName("content") val content: String
)

data class UploadResponse(
    @SerializedName("url") val url: String = ""
)
