/*
 * Styles the home screen's bottom navigation and switches the screen and bottom app bar between
 * light and dark backgrounds. Construction sets the navigation item colors once. setDarkMode then
 * stores the mode and schedules updateBackground on the main looper, replacing any update that is
 * still pending. showViews makes the top and bottom bars visible.
 */
package com.gardania.starnews.hin.ui.home

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.gardania.starnews.hin.R
import app.binding.HomeActivityBinding

class HomeUtil constructor(
    private val binding: HomeActivityBinding,
    private val context: Context
) {

    init {
        // The two state sets pair with the two colors by index: unchecked items (negated
        // attribute) get the light text color, and the checked item gets the primary color.
        val navColorStates =

                ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.bottom_nav_text_light),
                        ContextCompat.getColor(context, R.color.primary_light)
                    )
                )



        binding.navView.apply {
            itemTextColor = navColorStates
            itemIconTintList = navColorStates
        }
    }
    // ✅ Store selected background mode
    private var darkMode: Boolean = false
    // ✅ Color States for the light bottom bar background
    private val backColorStatesLight by lazy<ColorStateList> {
        // The light bar tint is built once, on first use. The dark tint is instead read from
        // resources on every update.
        ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(ContextCompat.getColor(context, R.color.card_background_light))
        )
    }

   // ✅ Animations
    private val fromBottomAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.from_bottom_animation) }
    private val toBottomAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.to_bottom_animation) }
    private val fromBottomLeftAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.from_bottom_left_animation) }
    private val toBottomLeftAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.to_bottom_left_animation) }

    private val fromBottomMidAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.from_bottom_to_mid_animation) }

    private val toBottomMidAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.to_bottom_mid_animation) }

    // ✅ Handler for delayed UI updates
    private val handler = Handler(Looper.getMainLooper())

    // ✅ Runnable to update background dynamically
    private val updateRunnable = Runnable { updateBackground() }

    /**
     * darkMode is read when this runs, not when it is scheduled, so the last stored mode is
     * applied. Any exception from the view updates is ignored, and the previous colors stay.
     */
    private fun updateBackground() {
        try {
            if (darkMode) {
                binding.parent.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.card_background_dark)
                )
                binding.bottomAppBar.backgroundTint = AppCompatResources.getColorStateList(context,R.color.card_background_dark)

            } else {
                binding.parent.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.card_background_light)
                )
                binding.bottomAppBar.backgroundTint = backColorStatesLight

            }
        } catch (_: Exception) {
        }
    }

    fun setDarkMode(darkMode: Boolean) {
        // ✅ Cancel previous update to prevent unnecessary work
        handler.removeCallbacks(updateRunnable)
        this.darkMode = darkMode
        // This debounces mode changes: calls at 0 ms and 100 ms cancel down to a single update at
        // 400 ms, which uses the second mode.
        handler.postDelayed(updateRunnable, 300)
    }

    fun showViews() {
        binding.appBar.visibility = View.VISIBLE
        binding.bottomAppBar.visibility = View.VISIBLE
    }

}
