/*
 * Checks that the profile is created and then updated in place, that logout and account deletion
 * both return to sign-in, and that a link opens in the browser.
 */
package com.renrelia.sportify

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import com.renrelia.sportify.data.Constants
import com.renrelia.sportify.stubs.Backend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileTest : AppTest() {
    @Test
    fun theProfileIsSavedThenUpdated() {
        signUp()
        click(R.string.profile)
        type("Display name", "Ann")
        click(R.string.dark_mode)
        click(R.string.done)
        // Waits for Done to be enabled again, so the first save's profile and its id are in place
        // before the second save.
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText(text(R.string.done)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        type("Display name", " Lee")
        click(R.string.done)
        // A single row named "Ann Lee" means the second save updated the first profile and kept
        // the leading space of " Lee".
        composeRule.waitUntil(10_000) { rows("user_profiles").single()["display_name"] == "Ann Lee" }
        assertEquals(true, (rows("user_profiles").single()["preferences"] as Map<*, *>)["dark_mode"])
    }

    @Test
    fun logoutAndDeleteAccountReturnToSignIn() {
        signUp("carl@example.com")
        click(R.string.profile)
        click(R.string.logout)
        waitFor(text(R.string.sign_in))
        // Logout clears the stored user id.
        assertEquals("", userId)

        signUp("dora@example.com")
        val id = userId
        click(R.string.profile)
        click(R.string.delete_account)
        waitFor(text(R.string.sign_in))
        assertEquals("", userId)
        // The deleted user's row is gone from the backend.
        assertEquals(emptyList<Any>(), Backend.rows("users").filter { it["id"] == id })
    }

    @Test
    fun linksOpenTheBrowser() {
        signUp()
        click(R.string.profile)
        click(R.string.privacy_policy)
        val intent = shadowOf(composeRule.activity).nextStartedActivity
        // The URL arrives as a view intent carrying the privacy URL.
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Constants.PRIVACY_URL, intent.dataString)
    }
}
