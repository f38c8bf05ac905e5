/*
 * Carries the message text Gson maps from a delete response's JSON body.
 */
package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

data class DeleteResponse(
    @SerializedName("message") val message: String = ""
)
