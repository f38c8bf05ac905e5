/*
 * Holds two notification switches serialized under snake_case keys. Both default to on when they
 * are not given.
 */
package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

data class NotificationSettings(
    @SerializedName("training_reminders") val trainingReminders: Boolean = true,
    @SerializedName("analysis_updates") val analysisUpdates: Boolean = true
)
