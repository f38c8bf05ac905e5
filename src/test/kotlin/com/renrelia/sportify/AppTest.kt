package com.renrelia.sportify

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.renrelia.sportify.stubs.Backend
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity started against the stand-in backend, with steps as a user takes them */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    init {
        Backend.url // starts the backend and points the app at it before MainActivity starts
    }

    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    /**
     * This is "" while signed out.
     */
    val userId get() = composeRule.activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("user_id", "")!!

    /** The signed-in user's rows of a table in the stand-in backend */
    fun rows(table: String) = Backend.rows(table).filter { it["user_id"] == userId }

    fun text(id: Int): String = composeRule.activity.getString(id)

    /**
     * Without substring the whole text must match. Gives up after 10 seconds.
     */
    fun waitFor(text: String, substring: Boolean = false) = composeRule.waitUntil(10_000) {
        composeRule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Requiring a click action skips plain texts with the same wording.
     */
    fun button(text: String) = composeRule.onNode(hasText(text) and hasClickAction())

    fun click(text: String) = button(text).performClick()

    fun click(id: Int) = click(text(id))

    fun type(label: String, value: String) = composeRule.onNode(hasText(label) and hasSetTextAction()).performTextInput(value)

    /** Signs a new user up through the sign-in screen and waits for the sections */
    fun signUp(email: String = "user${System.nanoTime()}@example.com") {
        type(text(R.string.email), email)
        type(text(R.string.password), "secret1")
        click(R.string.sign_up)
        // The home label is a tab, shown only once a user id is stored.
        waitFor(text(R.string.home))
    }
}
