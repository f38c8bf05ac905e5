/*
 * Checks that tapping a sport lists only that sport's plans, and that saving a plan lists it and
 * stores it for the user.
 */
package com.renrelia.sportify

import androidx.compose.ui.test.hasText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : AppTest() {
    @Test
    fun choosingASportShowsItsPlans() {
        signUp()
        waitFor("Tennis")
        click("Tennis")
        waitFor("Serve Basics", substring = true)
        // Running's plan must not appear under Tennis.
        assertTrue(composeRule.onAllNodes(hasText("First 5K", substring = true)).fetchSemanticsNodes().isEmpty())
        // The saved-trainings list is still empty.
        waitFor(text(R.string.no_data))
    }

    @Test
    fun aSavedPlanIsListedAndStoredForTheUser() {
        signUp()
        waitFor("Running")
        click("Running")
        waitFor("First 5K", substring = true)
        click(R.string.save_training)
        waitFor("First 5K")
        // Exactly one row is stored, holding the saved plan's id.
        assertEquals(listOf("21"), rows("saved_trainings").map { it["training_plan_id"] })
    }
}
