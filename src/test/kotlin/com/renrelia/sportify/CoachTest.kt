package com.renrelia.sportify

import androidx.compose.ui.test.assertIsNotEnabled
import com.renrelia.sportify.stubs.Backend
import org.junit.Assert.assertEquals
import org.junit.Test

class CoachTest : AppTest() {
    private fun conversations() = Backend.rows("chat_conversations").filter { it["user_id"] == userId }

    @Test
    fun theConversationIsSavedAndComesBack() {
        signUp()
        openSection(R.string.coach)
        button(text(R.string.send)).assertIsNotEnabled()
        type(text(R.string.type_message), "How do I improve my tennis serve?")
        click(R.string.send)
        waitFor("On improve tennis serve", substring = true)
        type(text(R.string.type_message), "And my backhand?")
        click(R.string.send)
        waitFor("On backhand", substring = true)
        assertEquals(4, (conversations().single()["messages"] as List<*>).size)

        composeRule.activityRule.scenario.recreate()
        openSection(R.string.coach)
        waitFor("On improve tennis serve", substring = true)
        waitFor("And my backhand?")
    }

    @Test
    fun aFailedAnswerKeepsTheMessage() {
        signUp()
        openSection(R.string.coach)
        type(text(R.string.type_message), "?!")
        click(R.string.send)
        waitFor(text(R.string.error_occurred))
        waitFor("?!")
        assertEquals(0, conversations().size)
    }
}
