/*
 * Drives the analysis section from picking to saving. An image file is written to disk, returned
 * through the gallery picker's result, analysed, and the saved row in the backend is checked. A
 * file that is not an image must show the error and save nothing.
 */
package com.renrelia.sportify

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class AnalysisTest : AppTest() {
    /**
     * Robolectric records the picker intent instead of showing it; receiveResult answers that
     * intent with the uri as if the user had picked it.
     */
    private fun pick(uri: Uri) {
        click(R.string.analysis)
        click(R.string.choose_from_gallery)
        val activity = shadowOf(composeRule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        click(R.string.analyze)
    }

    @Test
    fun aPickedImageIsAnalysedAndSaved() {
        signUp()
        // mkdir creates the shots folder that the image is written into.
        val image = File(composeRule.activity.filesDir, "shots/tennis_serve.png").apply { parentFile!!.mkdir() }
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", image)
        pick(Uri.parse("file://${image.parent}%2F${image.name}")) // its last segment holds a separator
        waitFor("tennis: serve")
        waitFor("• Rushing the serve")
        composeRule.waitUntil(10_000) { rows("media_analyses").isNotEmpty() }
        val analysis = rows("media_analyses").single()
        assertEquals("tennis", analysis["sport_id"])
        // The saved url ends in the bare file name, which shows the folder part of the decoded
        // segment was dropped.
        assertEquals("tennis_serve.png", (analysis["media_url"] as String).substringAfterLast('/'))
    }

    @Test
    fun aFileThatIsNoImageIsNotSaved() {
        signUp()
        pick(Uri.fromFile(File(composeRule.activity.filesDir, "notes.txt").apply { writeText("not a picture") }))
        waitFor(text(R.string.error_occurred))
        // The failed analysis leaves the backend table without a row for this user.
        assertEquals(0, rows("media_analyses").size)
    }
}
