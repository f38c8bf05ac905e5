/*
 * Wraps ApiService calls for the AI coach and for stored chat conversations, each run through
 * safeApiCall with the shared app id. Conversation calls also pass the conversation table
 * constant. getChatConversations reduces the returned list to one conversation, while
 * createOrUpdateChatConversation sends the given message list in a single request. No state is
 * kept between calls.
 */
package com.renrelia.sportify.data.repository

import android.util.Log
import com.renrelia.sportify.data.Constants
import com.renrelia.sportify.data.api.ApiService
import com.renrelia.sportify.data.model.AiTextResponse
import com.renrelia.sportify.data.model.ChatConversation
import com.renrelia.sportify.data.model.ChatConversationData
import com.renrelia.sportify.data.model.ChatMessage
import com.renrelia.sportify.data.model.CreateChatConversationRequest
import com.renrelia.sportify.util.ApiResult
import com.renrelia.sportify.util.safeApiCall

class ChatRepository(
    private val apiService: ApiService
) {
    private val TAG = "ChatRepository"

    suspend fun askAiCoach(query: String): ApiResult<AiTextResponse> {
        Log.d(TAG, "Asking AI coach: $query")
        return safeApiCall { apiService.askAiCoach(Constants.APP_ID, query) }
    }

    suspend fun getChatConversations(userId: String): ApiResult<ChatConversation> {
        Log.d(TAG, "Fetching chat conversations for userId: $userId")
        return when (val result = safeApiCall {
            apiService.getChatConversations(Constants.APP_ID, Constants.TABLE_CHAT_CONVERSATIONS, userId)
        }) {
            is ApiResult.Success -> {
                // Only the first element is kept: a list of three conversations yields its first
                // one. An empty list is turned into an Error instead of a Success, so callers
                // never receive an empty result as success.
                if (result.data.isNotEmpty()) {
                    ApiResult.Success(result.data.first())
                } else {
                    ApiResult.Error("No conversations found")
                }
            }
            is ApiResult.Error -> result
            is ApiResult.Loading -> result
        }
    }

    /**
     * conversationId defaults to null and is placed into ChatConversationData as given, alongside
     * the user id and the full messages list.
     */
    suspend fun createOrUpdateChatConversation(
        userId: String,
        messages: List<ChatMessage>,
        conversationId: String? = null
    ): ApiResult<ChatConversation> {
        Log.d(TAG, "Creating/updating chat conversation for userId: $userId")
        val request = CreateChatConversationRequest(
            Constants.APP_ID,
            Constants.TABLE_CHAT_CONVERSATIONS,
            data = ChatConversationData(conversationId, userId, messages)
        )
        return safeApiCall { apiService.createOrUpdateChatConversation(request) }
    }
}
