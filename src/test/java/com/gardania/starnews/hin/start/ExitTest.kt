/*
 * Checks the exit prompt on the home screen. The splash must land on the Read tab, and back is
 * pressed there. Robolectric's ShadowDialog gives the newest dialog, whose message and No label
 * are compared with fixed English texts. Tapping Yes must leave the activity finishing.
 */
package com.gardania.starnews.hin.start

import android.app.Dialog
import android.widget.TextView
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Back on the home screen's read tab asks whether to leave; confirming closes the app. */
@RunWith(RobolectricTestRunner::class)
class ExitTest {

    @Test
    fun backOnTheReadTabShowsTheExitDialogAndYesCloses() = StartHost().use { host ->
        host.returningUser()
        val activity = host.launch().get()
        // afterSplash returns the destination it reaches, so this also asserts that the start
        // lands on the Read tab.
        assertEquals(R.id.mainFragment, host.afterSplash(activity))
        activity.onBackPressed()
        host.runFor(200)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Before Yes is tapped, the activity must still be running, so the back press alone does
        // not close it.
        assertFalse(activity.isFinishing)
        assertEquals("Do you want to exit the app?", dialog.findViewById<TextView>(R.id.tvMessage)!!.text.toString())
        assertEquals("No", dialog.findViewById<TextView>(R.id.exit_no)!!.text.toString())
        Touch.tap(dialog.findViewById<TextView>(R.id.exit_yes)!!)
        assertTrue(activity.isFinishing)
    }
}
