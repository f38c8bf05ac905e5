/*
 * Shows the splash screen, logs analytics for the stored user id, then draws the Compose UI edge
 * to edge.
 */
package com.renrelia.sportify

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.renrelia.sportify.data.Constants
import com.rennero.analytics.UserApi

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate so the splash theme applies when the activity is
        // created.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        
        // Initialize Analytics
        val sharedPrefs = getSharedPreferences("prefs", MODE_PRIVATE)
        // Because the default is non-null, the !! cannot throw when the key is missing.
        val userId = sharedPrefs.getString("user_id", "")!!
        
        UserApi.logUserAnalytics(
            appId = Constants.APP_ID,
            userId = userId,
            context = applicationContext,
            baseUrl = Constants.BASE_URL
        )

        enableEdgeToEdge()
        setContent {
            SportifyApp()
        }
    }
}
