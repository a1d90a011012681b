package com.gardania.starnews.hin.widgets

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Opened by a tap on a home-screen widget: hands the tapped story (its id, type and landing URL
 * from the row's fill-in extras) to the app's launcher screen, which opens it, then closes.
 */
class WidgetTransparentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
            intent?.extras?.let { launch.putExtras(it) }
            // the launcher screen opens the story on the widget's redirection action
            launch.action = "com.gardania.starnews.hin.widget.redirection"
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(launch)
        }
        finish()
    }
}
