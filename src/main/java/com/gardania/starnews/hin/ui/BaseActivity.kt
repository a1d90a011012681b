/*
 * Shared base for the app's activities that applies the selected language to each activity's
 * resources before attach and picks a theme style from the channel name. It keeps references to
 * the video holder and the podcast manager, so one broadcast receiver can pause whichever player
 * is not the one starting. It also runs the in-app review request, which stores a next-review
 * timestamp in PreferenceStore, and enqueues the periodic widget refresh with WorkManager.
 */
package com.gardania.starnews.hin.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.exo.ExoPlayerHolder
import com.gardania.starnews.hin.podcastPlayer.PodcastManager
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.NetworkConnection
import com.gardania.starnews.hin.widgets.WidgetWorkManager
import app.audio.PreferenceStore
import listeners.ServiceBindListener
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseActivity : AppCompatActivity() {
    private val logTag = "BaseActivity-->>"
    var viewPager: ViewPager2? = null
    var exoPlayer: ExoPlayerHolder? = null
    var foreground: Boolean = false
    var refreshing: Boolean = false
    var podcastPlayer: PodcastManager? = null
    var currentTitle: String? = null
    var firebaseAuth: FirebaseAuth? = null
    var firebaseUser: FirebaseUser? = null
    companion object {
        const val PAGE_LIMIT = 8
    }


    // Pauses the other player when one of them starts playing
    val playerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Only the "playerPlaying" extra is read; any other value, or a missing extra, leaves
            // both players as they are.
            val value = intent?.extras?.getString("playerPlaying")
            value?.apply {
                if (value.equals("exoPlayer")) {
                    if (podcastPlayer != null) {
                        // The podcast is paused only when its service exists and is currently
                        // playing, so a broadcast from the video player leaves an idle podcast
                        // untouched.
                        if (podcastPlayer?.podcastService != null && podcastPlayer?.podcastService!!.isPlayerPlaying()) {
                            podcastPlayer?.podcastService?.pausePlayback()
                        }
                    }
                } else if (value.equals("podcastPlayer")) {
                    if (exoPlayer != null) {
                        if (exoPlayer?.player != null && exoPlayer?.player!!.isPlaying) {
                            exoPlayer?.player?.pause()
                        }
                    }
                }
            }
        }
    }

    protected val themeStyle: Int
        get() {
            // The channel name is lowercased with Locale.ROOT so matching does not depend on the
            // device language; for example "Marathi" maps to ThemeMarathi, "abpganga" reuses
            // ThemeHindi, and a null or unlisted name falls back to ThemeEnglish.
            return when (AppData.getChannelName()?.lowercase(Locale.ROOT)) {
                "hindi"-> {
                  R.style.ThemeHindi
                }
                "marathi"-> {
                    R.style.ThemeMarathi
                }
                "gujarati"-> {
                    R.style.ThemeGujarati
                }
                "bengali"-> {
                    R.style.ThemeBengali
                }
                "abpganga"-> {
                    R.style.ThemeHindi
                }
                "telugu"-> {
                    R.style.ThemeTelugu
                }
                "tamil"-> {
                    R.style.ThemeTamil
                }
                else-> R.style.ThemeEnglish
            }
        }


    private fun onReviewTaskComplete(
        manager: ReviewManager,
        activity: BaseActivity,
        reviewTask: Task<ReviewInfo>
    ) {
        // When the review request fails nothing is stored, so no next-review date is recorded for
        // that attempt.
        if (reviewTask.isSuccessful) {
            val reviewInfo = reviewTask.result

            val flow = manager.launchReviewFlow(activity, reviewInfo)

            // The flow listeners are attached one second later on the main thread, while the
            // next-review date below is written at once, without waiting for the review flow to
            // finish.
            Handler(Looper.getMainLooper()).postDelayed({ addFlowListeners(flow) }, 1000)
            // The stored value is the current time plus 100 calendar days, in milliseconds, under
            // the key "RATE_NEXT_DATE".
            val reviewNextDate: Long = computeRateNextDate()
            PreferenceStore.putLong("RATE_NEXT_DATE", reviewNextDate)

        } else {
            // There was some problem, continue regardless of the result.
        }
    }

    private fun addFlowListeners(flow: Task<Void>) {
        flow.addOnCompleteListener { task -> onFlowComplete(task) }
        flow.addOnFailureListener { e -> onFlowFailure(e) }
    }

    private fun onFlowComplete(task: Task<Void>) {
    }

    private fun onFlowFailure(e: Exception) {
        e.printStackTrace()
    }
    open fun requestReview() {
        // Both the factory call and the request are wrapped, so an exception while starting the
        // review never reaches the calling activity; the result arrives later through
        // onReviewTaskComplete.
        try {
            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { reviewTask: Task<ReviewInfo> ->
                onReviewTaskComplete(
                    manager,
                    this,
                    reviewTask
                )
            }
        } catch (e: Exception) {
            // The review prompt is optional; failures are ignored.
        }
    }

    private fun computeRateNextDate(): Long {
        val calendar = Calendar.getInstance()
        // Calendar.add rolls over months and years, so adding 100 days late in the year lands in
        // the following year.
        calendar.add(Calendar.DATE, 100)
        return calendar.timeInMillis
    }

    fun checkNetworkConnected() =  NetworkConnection.isNetworkConnected(this)

    /** Hides the activity's progress indicator; the base activity shows none, so it has nothing to hide. */
    open fun hideProgress() {}

    /** Set by the article screen when the article it shows was opened from a link ("extra_data"). */
    var isDeepLinkLaunch = false
        /**
         * Writes go through setDeepLinkLaunch, so other classes can read the flag but cannot
         * assign it directly.
         */
        private set

    fun setDeepLinkLaunch(deepLink: Boolean) {
        isDeepLinkLaunch = deepLink
    }

    fun seekPodcastTo(fPos: Int) {
        podcastPlayer?.setVolume(fPos)
    }
    fun startPodcastPlayer(item: ServiceBindListener?){
        // Nothing happens unless live TV is enabled app-wide; the manager is obtained from
        // PodcastManager.getInstance with the application context.
        if (ABPLiveApplication.isLiveTvEnabled) {
            if (podcastPlayer == null) {
                podcastPlayer =
                    PodcastManager.getInstance(applicationContext)
                // item must be non-null whenever a bind happens, either on first creation or later
                // when the manager reports it is not bound; a manager that is already bound is
                // left alone.
                podcastPlayer?.bind(item!!, this)
            } else {
                if (!podcastPlayer?.bound!!) {
                    podcastPlayer?.bind(item!!, this)
                }
            }
        }
    }

    open fun scheduleWidgetWork(){
        val channel = CommonUtils.getSelectedChannelName()
        // A null channel name still schedules the work; only an empty name skips it.
        if (channel != null && channel.isEmpty()){
            return
        }
        var time = 30L
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = PeriodicWorkRequest.Builder(
            WidgetWorkManager::class.java,
            time,
            TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .addTag("workerr")
            .build()
        val workManager = WorkManager.getInstance(this)
        // The unique name "widget_manager" with CANCEL_AND_REENQUEUE means each call replaces any
        // pending widget job instead of adding a second one; the job repeats every 30 minutes
        // whenever a network connection is available.
        workManager.enqueueUniquePeriodicWork(
            "widget_manager",
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request
        )
    }
    override fun attachBaseContext(newBase: Context) {
        // The locale is applied here, before the base context is attached, so resources loaded
        // afterwards use the selected language.
        super.attachBaseContext(updateLocale(newBase))
    }
    private fun updateLocale(context: Context): Context {
        // Locale.setDefault changes the default for the whole process, not just this activity; the
        // configuration is updated in place on the passed context's resources, and that same
        // context is returned.
        val myLocale = Locale(AppData.getSelectedLanguageCode())
        Locale.setDefault(myLocale)
        val res = context.resources
        val conf = Configuration(res.configuration)
        conf.setLocale(myLocale)
        res.updateConfiguration(conf, res.displayMetrics)
        return context
    }

    fun releasePlayers() {
        // When a podcast player exists, it is shut down; the ExoPlayer holder is released
        // in either case.
        if (podcastPlayer != null) {
            podcastPlayer?.playNext()
            podcastPlayer?.prepare()
            podcastPlayer?.unbind()
            podcastPlayer?.stopService()
            exoPlayer?.release()
        } else {
            exoPlayer?.release()
        }
    }


}
