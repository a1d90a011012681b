package com.gardania.starnews.hin.start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import di.AppModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.gardania.starnews.hin.podcastPlayer.PodcastService
import com.gardania.starnews.hin.widgets.WidgetUpdateService
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android would, with the stand-in server as its servers: the Application from the
 * manifest, then the launcher Activity (or the one asked for), the main looper run for a while, the
 * texts on screen printed and the screen written as a PNG. Run by [main]; not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StandInServer.start(File("stubs/server/data"))
        System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
        try {
            val app = RuntimeEnvironment.getApplication()
            println("application: ${app.javaClass.name}")
            bindServicesAsAndroid(app)
            createProvidersAsAndroid(app)
            val intent = System.getProperty("start.activity")?.takeIf { it.isNotEmpty() }
                ?.let { Intent(Intent.ACTION_MAIN).setClassName(app, it) }
                ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest names no launcher Activity")
            System.getProperty("start.data")?.takeIf { it.isNotEmpty() }?.let {
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(it)
            }
            println("start: $intent")
            val seconds = System.getProperty("start.seconds")?.toLongOrNull() ?: 8
            var activity = launch(intent, seconds)
            // an Activity that starts another and finishes hands the screen on, as on a device
            repeat(3) {
                val next = shadowOf(app).nextStartedActivity ?: return@repeat
                if (!activity.isFinishing || next.component == null) return@repeat
                println("then: $next")
                activity = launch(next, seconds)
            }
            val root = activity.window.decorView
            println("screen: ${activity.javaClass.name}")
            (activity as? FragmentActivity)?.let { fragments(it.supportFragmentManager, "  ") }
            texts(root).forEach { println("  $it") }
            val png = File(System.getProperty("start.png")?.takeIf { it.isNotEmpty() } ?: "target/start.png")
            val width = root.width.takeIf { it > 0 } ?: 1080
            val height = root.height.takeIf { it > 0 } ?: 1920
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.absoluteFile.parentFile.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("png: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun launch(intent: Intent, seconds: Long): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        // network replies arrive on other threads: let the main looper take them in as they come
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        return controller.get()
    }

    private fun fragments(manager: FragmentManager, indent: String) {
        manager.fragments.filter { it.isVisible }.forEach {
            println("${indent}fragment: ${it.javaClass.name}")
            fragments(it.childFragmentManager, "$indent  ")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}

/**
 * As Android does, a bind to one of the app's own bound services creates the service and hands its binder to the
 * caller (Robolectric by itself connects with no component and no binder).
 */
fun bindServicesAsAndroid(app: Application) {
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false) // Android calls it only when the service dies
    for (type in listOf(WidgetUpdateService::class.java, PodcastService::class.java)) {
        val intent = Intent(app, type)
        val service = Robolectric.buildService(type, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, type), service.onBind(intent))
    }
}

/**
 * As Android does when the app's process starts, the content providers the manifest declares are created (Robolectric
 * creates one only when a resolver first asks for it; Picasso takes its context from its provider).
 */
fun createProvidersAsAndroid(app: Application) {
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        app.contentResolver.acquireContentProviderClient(it.authority)?.close()
    }
}
