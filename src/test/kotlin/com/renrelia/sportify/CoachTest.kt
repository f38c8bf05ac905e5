/*
 * Checks that coach exchanges are saved into a single conversation that comes back after the
 * activity is recreated, and that a failed answer keeps the typed question and saves nothing.
 */
package com.renrelia.sportify

import androidx.compose.ui.test.assertIsNotEnabled
import org.junit.Assert.assertEquals
import org.junit.Test

class CoachTest : AppTest() {
    @Test
    fun theConversationIsSavedAndComesBack() {
        signUp()
        click(R.string.coach)
        // Send stays disabled while the field is empty.
        button(text(R.string.send)).assertIsNotEnabled()
        type(text(R.string.type_message), "How do I improve my tennis serve?")
        click(R.string.send)
        waitFor("On improve tennis serve", substring = true)
        type(text(R.string.type_message), "And my backhand?")
        click(R.string.send)
        waitFor("On backhand", substring = true)
        // Four messages in one row show that the second send updated the first conversation.
        assertEquals(4, (rows("chat_conversations").single()["messages"] as List<*>).size)

        // Recreating the activity drops all screen state, so the texts below can only come from
        // the reloaded conversation.
        composeRule.activityRule.scenario.recreate()
        click(R.string.coach)
        waitFor("On improve tennis serve", substring = true)
        waitFor("And my backhand?")
    }

    @Test
    fun aFailedAnswerKeepsTheMessage() {
        signUp()
        click(R.string.coach)
        type(text(R.string.type_message), "?!")
        click(R.string.send)
        waitFor(text(R.string.error_occurred))
        // The question is still in the field after the failed answer.
        waitFor("?!")
        assertEquals(0, rows("chat_conversations").size)
    }
}
