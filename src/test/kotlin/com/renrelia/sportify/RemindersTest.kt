package com.renrelia.sportify

import androidx.compose.ui.test.assertIsNotEnabled
import com.renrelia.sportify.stubs.Backend
import org.junit.Assert.assertEquals
import org.junit.Test

class RemindersTest : AppTest() {
    @Test
    fun aReminderIsSetThenMarkedDone() {
        signUp()
        openSection(R.string.reminders)
        waitFor(text(R.string.no_data))
        type("Description", "Hamstrings")
        button(text(R.string.set_reminder)).assertIsNotEnabled()
        type("Title", "Stretch")
        type("Time", "07:00")
        click(R.string.set_reminder)
        waitFor("07:00 Stretch: Hamstrings")
        click(R.string.done)
        waitGone(text(R.string.done))
        val reminder = Backend.rows("reminders").single { it["user_id"] == userId }
        assertEquals(listOf("Stretch", true), listOf(reminder["title"], reminder["is_completed"]))
    }
}
