// Stand-in for the maker's analytics library (com.rennero.analytics), which no registry serves.
// It records each call and sends nothing over the network.
package com.rennero.analytics

import android.content.Context

object UserApi {
    val calls = mutableListOf<Map<String, String>>()

    fun logUserAnalytics(appId: String, userId: String, context: Context, baseUrl: String) {
        calls += mapOf("appId" to appId, "userId" to userId, "package" to context.packageName, "baseUrl" to baseUrl)
    }
}
