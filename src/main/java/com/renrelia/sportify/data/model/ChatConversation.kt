/*
 * Gson model of a chat conversation: optional id, owner id and a nullable message list.
 */
package com.renrelia.sportify.data.model

import com.google.gson.annotations.SerializedName

data class ChatConversation(
    @SerializedName("id") val id: String? = null,
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("messages") val messages: List<ChatMessage>? = null
)
