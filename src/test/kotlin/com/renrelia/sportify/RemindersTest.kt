/*
 * Checks that a reminder needs a title, is listed once set, and loses its Done button once it is
 * marked completed in the backend.
 */
package com.renrelia.sportify

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import org.junit.Assert.assertEquals
import org.junit.Test

class RemindersTest : AppTest() {
    @Test
    fun aReminderIsSetThenMarkedDone() {
        signUp()
        click(R.string.reminders)
        waitFor(text(R.string.no_data))
        type("Description", "Hamstrings")
        // A description alone leaves the button disabled.
        button(text(R.string.set_reminder)).assertIsNotEnabled()
        type("Title", "Stretch")
        type("Time", "07:00")
        click(R.string.set_reminder)
        waitFor("07:00 Stretch: Hamstrings")
        click(R.string.done)
        // The Done text vanishes because completed reminders get no button.
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText(text(R.string.done))).fetchSemanticsNodes().isEmpty() }
        val reminder = rows("reminders").single()
        assertEquals(listOf("Stretch", true), listOf(reminder["title"], reminder["is_completed"]))
    }
}
