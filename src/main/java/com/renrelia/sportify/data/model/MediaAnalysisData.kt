/*
 * Holds the payload for creating an analysis record. It has MediaAnalysis's keys without id, and
 * user, sport and media URL are required.
 */
package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

data class MediaAnalysisData(
    @SerializedName("user_id") val userId: String,
    @SerializedName("sport_id") val sportId: String,
    @SerializedName("media_url") val mediaUrl: String,
    @SerializedName("analysis_results") val analysisResults: AnalysisResults? = null
)
