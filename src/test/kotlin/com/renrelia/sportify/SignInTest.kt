/*
 * Covers starting and signing in. It checks the screen shown with and without a stored id and the
 * user id recorded by the analytics call, that sign-up stores the backend's new id, and that a
 * wrong password fails while the right one signs in without either password appearing in the HTTP
 * client's log.
 */
package com.renrelia.sportify

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import com.rennero.analytics.UserApi
import com.renrelia.sportify.data.api.RetrofitClient
import com.renrelia.sportify.data.repository.AuthRepository
import com.renrelia.sportify.stubs.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.util.logging.Logger
import java.util.logging.SimpleFormatter
import java.util.logging.StreamHandler

class SignInTest : AppTest() {
    @Test
    fun startShowsSignInThenSectionsForAStoredUser() {
        val activity = composeRule.activity
        // The activity is declared with the splash theme.
        assertEquals(R.style.Theme_sportify_Splash, activity.packageManager.getActivityInfo(activity.componentName, 0).theme)
        button(text(R.string.sign_in)).assertIsDisplayed()
        // Before sign-in, the last recorded analytics call carries the empty stored id.
        assertEquals("", UserApi.calls.last()["userId"])

        // commit writes synchronously, so the recreated activity reads "u-7" at start.
        activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("user_id", "u-7").commit()
        composeRule.activityRule.scenario.recreate()
        assertEquals("u-7", UserApi.calls.last()["userId"])
        waitFor(text(R.string.popular_sports))
    }

    @Test
    fun signUpStoresTheNewUserId() {
        signUp("ann@example.com")
        assertEquals(Backend.rows("users").single { it["email"] == "ann@example.com" }["id"], userId)
    }

    @Test
    fun loginNeedsTheRightPasswordAndLogsNone() {
        val log = ByteArrayOutputStream()
        // Collects whatever the OkHttp client logs during the test.
        val handler = StreamHandler(log, SimpleFormatter()).also { Logger.getLogger("okhttp3.OkHttpClient").addHandler(it) }
        // Created through the repository so that the screen is still signed out.
        runBlocking { AuthRepository(RetrofitClient.apiService).signUp("bob@example.com", "right-one") }
        type(text(R.string.email), "bob@example.com")
        // One letter short of the stored password, so the login fails.
        type(text(R.string.password), "right-on")
        click(R.string.sign_in)
        waitFor(text(R.string.login_failed))
        assertEquals("", userId)

        // performTextInput appends, making the field "right-one", the stored password.
        type(text(R.string.password), "e")
        click(R.string.sign_in)
        waitFor(text(R.string.home))
        assertEquals(Backend.rows("users").single { it["email"] == "bob@example.com" }["id"], userId)
        handler.close()
        // "right-on" is a prefix of "right-one", so its absence rules out both passwords.
        assertFalse("right-on" in log.toString())
    }
}
