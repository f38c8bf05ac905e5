/*
 * Maps an image-analysis reply in which any field may be absent or null, then copies it into
 * AnalysisResults.
 */
package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

data class ImageAnalysisResponse(
    @SerializedName("sport") val sport: String? = null,
    @SerializedName("skill_name") val skillName: String? = null,
    @SerializedName("execution_steps") val executionSteps: List<String>? = null,
    @SerializedName("coaching_points") val coachingPoints: List<String>? = null,
    @SerializedName("practice_drills") val practiceDrills: List<PracticeDrill>? = null,
    @SerializedName("common_mistakes") val commonMistakes: List<String>? = null
) {
    /**
     * Passes the six fields by position, so their order must match AnalysisResults' constructor.
     * Nulls are carried over unchanged.
     */
    fun toAnalysisResults() = AnalysisResults(sport, skillName, executionSteps, coachingPoints, practiceDrills, commonMistakes)
}
