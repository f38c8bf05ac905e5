package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request model for AI Coach text endpoint
 */
data class AiTextRequest(
    @SerializedName("app_id")
    val appId: String,
    
    @SerializedName("query")
    val query: String
)
