package com.gardania.starnews.hin.widgets

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.gardania.starnews.hin.AbpWidgetLarge

/**
 * Opened by a tap on a home-screen widget: hands the tapped story (its id, type and landing URL
 * from the row's fill-in extras) to the app's launcher screen, which opens it, then closes.
 */
class WidgetTransparentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent?.hasExtra("position") == true) {
            // a row's arrow: its fill-in names the widget provider, which shows that row (the template's component wins)
            sendBroadcast(Intent(intent).setAction("com.gardania.starnews.hin.widget.NEXT").setComponent(ComponentName(this, AbpWidgetLarge::class.java)))
            finish()
            return
        }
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
