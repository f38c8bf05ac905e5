package com.renrelia.sportify

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onRoot
import org.junit.Test

/** The start command (README), run by surefire only when named: prints the first screen's texts */
class StartApp : AppTest() {
    /**
     * Collects texts depth first from the unmerged tree, so nested texts are listed separately.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun start() {
        // Waits until composition settles before reading the screen.
        composeRule.waitForIdle()
        println("Sportify's first screen:")
        texts(composeRule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }
    }
}
