/*
 * Builds the JSON body of a sign-in call. Provider is sent as "email" unless the caller sets
 * another.
 */
package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("app_id") val appId: String,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("provider") val provider: String = "email"
)
