/*
 * Holds compile-time settings: the server base address, the app id, public page addresses built
 * from that id, and names of backend tables.
 */
package com.renrelia.sportify.data

/**
 * API Configuration Constants
 */
object Constants {
    // API Base URL
    const val BASE_URL = "https://api.lastapp.ai/"
    
    // App ID for LastApp.ai
    const val APP_ID = "YOUR_APP_ID"
    
    // External URLs
    const val PRIVACY_URL = "https://app.lastapp.ai/appurls/privacy?app_id=$APP_ID"
    /**
     * Each of these addresses takes in APP_ID when compiled, so changing APP_ID changes all three.
     */
    const val SUPPORT_URL = "https://app.lastapp.ai/appurls/support?app_id=$APP_ID"
    const val MARKETING_URL = "https://app.lastapp.ai/appurls/marketing?app_id=$APP_ID"

    // Table Names
    const val TABLE_USERS = "users"
    const val TABLE_USER_PROFILES = "user_profiles"
    const val TABLE_REMINDERS = "reminders"
    const val TABLE_SAVED_TRAININGS = "saved_trainings"
    const val TABLE_CHAT_CONVERSATIONS = "chat_conversations"
    const val TABLE_MEDIA_ANALYSES = "media_analyses"
    const val TABLE_SPORTS = "sports"
    const val TABLE_TRAINING_PLANS = "training_plans"
}
