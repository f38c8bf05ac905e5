package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

/**
 * Response model for AI Coach text endpoint
 */
data class AiTextResponse(
    @SerializedName("coach_response")
    val coachResponse: CoachResponse? = null
)

/**
 * With every field defaulted there is a no-arg constructor, so Gson leaves a missing answer as "".
 */
data class CoachResponse(
    @SerializedName("answer") val answer: String = ""
)
