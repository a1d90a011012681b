/*
 * Maps the current channel name from AppData to channel-specific drawables, and sizes ImageViews
 * to fixed aspect ratios before loading remote images into them. Each sizing method takes a base
 * length from the screen-size fields on ABPLiveApplication or from a dimension resource, works out
 * the other side from the ratio, writes both into the view's layout params through setParam, and
 * passes the URL with the width appended as a query string to loadImage, which hands it to
 * GlideLoader. The screen-size fields are read again on every call, so the view must already carry
 * layout params. The remaining helpers round, blur or fetch bitmaps.
 */
package com.gardania.starnews.hin.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R

import java.util.Locale

import kotlin.math.roundToInt

import listeners.BitmapListener

class ImageUtil {
    companion object {

        fun getWidgetDrawableInt(): Int{
            var drawableInt: Int
            // Unrecognised names and "english" both resolve to the English widget icon, so the
            // result is never an unset value.
            when (AppData.channelName.lowercase(Locale.getDefault())) {
                "english" -> { drawableInt = R.drawable.ic_widget_en }
                "hindi" -> { drawableInt = R.drawable.ic_widget_hi }
                "gujarati" -> { drawableInt = R.drawable.ic_widget_gu }
                "telugu" -> { drawableInt = R.drawable.ic_widget_te }
                "punjabi" -> { drawableInt = R.drawable.ic_widget_pa }
                "bengali" -> { drawableInt = R.drawable.ic_widget_bn }
                "tamil" -> { drawableInt = R.drawable.ic_widget_ta }
                "marathi" -> { drawableInt = R.drawable.ic_widget_mr }
                "abpganga" -> { drawableInt = R.drawable.ic_widget_gn }
                else -> { drawableInt = R.drawable.ic_widget_en }
            }
            return drawableInt
        }

        fun getLanguageLogo(context: Context): Drawable? {
            var drawable: Drawable? = null
            // The "english" and fallback branches give the same drawable, so any channel not
            // listed gets the English logo; ResourcesCompat.getDrawable with a null theme may
            // still return null, which the nullable return type passes on.
            when (AppData.channelName.lowercase(Locale.getDefault())) {
                "hindi" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_hindi, null)
                }

                "gujarati" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_gujarati, null)
                }
                "telugu" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_telugu, null)
                }

                "punjabi" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_punjabi, null)
                }

                "bengali" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_bengali, null)
                }

                "tamil" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_tamil, null)
                }
                "marathi" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_marathi, null)
                }

                "abpganga" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_ganga, null)
                }
                "english" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_english, null)
                }
                else -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_language_english, null)
                }
            }
            return drawable
        }

        fun getSplashScreenLogo(context: Context): Drawable? {
            var drawable: Drawable? = null
            // There is no "english" branch here, so English and every unknown channel get
            // ic_abp_logo_live.
            when (AppData.channelName.lowercase(Locale.getDefault())) {
                "hindi" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_abp_logo_hindi, null)
                }

                "gujarati" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_abp_logo_gujrati, null)
                }
                "telugu" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_abp_logo_telugu, null)
                }

                "punjabi" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_abp_logo_punjabi, null)
                }

                "bengali" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_abp_logo_bengali, null)
                }

                "tamil" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_abp_logo_tamil, null)
                }
                "marathi" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_abp_logo_marathi, null)
                }

                "abpganga" -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_abp_logo_ganga, null)
                }
                else -> {
                    drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_abp_logo_live, null)
                }
            }
            return drawable
        }

        fun getChannelLogo(context: Context, channelName: String?): Int {
            var drawables: Int
            // Unlike the other lookups, this takes the channel name as an argument; a null name
            // skips lowercase through the safe call and lands in the else branch, and lowercase()
            // with no argument ignores the device locale.
            when (channelName?.lowercase()) {
                "hindi" -> {
                    // An empty apply block returns its receiver unchanged, so each branch just
                    // assigns the resource ID.
                    drawables = R.drawable.ic_abp_logo_hindi.apply {
                    }
                }

                "gujarati" -> {
                    drawables = R.drawable.ic_abp_logo_gujrati.apply {
                    }
                }
                "telugu" -> {
                    drawables = R.drawable.ic_abp_logo_telugu.apply {
                    }
                }

                "punjabi" -> {
                    drawables = R.drawable.ic_abp_logo_punjabi.apply {
                    }
                }

                "bengali" -> {
                    drawables = R.drawable.ic_abp_logo_bengali.apply {
                    }
                }

                "tamil" -> {
                    drawables = R.drawable.ic_abp_logo_tamil.apply {
                    }
                }
                "marathi" -> {
                    drawables = R.drawable.ic_abp_logo_marathi.apply {
                    }
                }

                "abpganga" -> {
                    drawables = R.drawable.ic_abp_logo_ganga.apply {
                    }
                }
                else -> {
                    drawables = R.drawable.ic_abp_logo_live.apply {
                    }
                }
            }
            return drawables
        }

        //Set image 1:1 ratio on image50
        @Synchronized
        fun setImage50_1X1(icLive: ImageView?, url: String?, callback: ((isSuccess: Boolean, bitmap: Bitmap) -> Unit)? = null) {
            if (icLive != null) {
                // Width is half the screen width and height equals it, e.g. 1080 gives a 540 by
                // 540 square; the optional callback is the only one among these screen-based
                // setters that is passed on to loadImage.
                val widthPx = ABPLiveApplication.screenWidth / 2
                val heightPx = widthPx
                setParam(icLive, heightPx, widthPx)
                loadImage(
                    icLive,
                    if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null,
                    callback = callback
                )
            }
        }

        //Set image 16:9 ratio on image50
        @Synchronized
        fun setImage50_16x9(icLive: ImageView?, url: String?) {
            if (icLive != null) {
                val widthPx = ABPLiveApplication.fiftyPercentWidth
                // Integer division happens before the multiply, so the height is rounded down in
                // steps of 9: a width of 540 gives 540 / 16 = 33, then 33 * 9 = 297 rather than
                // 303.75.
                val heightPx = widthPx / 16 * 9
                setParam(icLive, heightPx, widthPx)
                loadImage(icLive, if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
            }
        }

        //Set image 16:9 ratio with full screen width
        @Synchronized
        fun setImageFullWidth16x9(icLive: ImageView?, url: String? = null) {
            if (icLive != null) {
                val widthPx = ABPLiveApplication.screenWidth
                // With a screen width of 1080, 1080 / 16 = 67 and 67 * 9 = 603, so the view is
                // 1080 by 603.
                val heightPx = widthPx / 16 * 9
                setParam(icLive, heightPx, widthPx)
                loadImage(icLive, if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
            }
        }

        //Set image 1:1 ratio
        @Synchronized
        fun setImage60_1X1(icLive: ImageView?, url: String?) {
            if (icLive != null) {
                // A square whose side is the stored sixty-percent width; the query string carries
                // that same value.
                val widthPx = ABPLiveApplication.sixtyPercentWidth
                val heightPx = widthPx
                setParam(icLive, heightPx, widthPx)
                loadImage(icLive, if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
            }
        }

        //Set image 16:9 ratio
        @Synchronized
        fun setImage70_16x9(icLive: ImageView?, url: String?) {
            if (icLive != null) {
                val widthPx = ABPLiveApplication.sixtyEightPercentWidth
                // Same truncating order as the other 16:9 setters: a width of 734 gives 45 * 9 =
                // 405.
                val heightPx = widthPx / 16 * 9
                setParam(icLive, heightPx, widthPx)
                loadImage(icLive, if (url != null)  "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
            }
        }

        //Set image 9:16 ratio
        @Synchronized
        fun setImage70_9x16(icLive: ImageView?, url: String?) {
            if (icLive != null) {
                val heightPx = ABPLiveApplication.sixtyPercentHeight
                // Here height is the base and width follows: a height of 1200 gives 1200 / 16 =
                // 75, then 75 * 9 = 675 wide; the query string carries that width.
                val widthPx = heightPx / 16 * 9
                setParam(icLive, heightPx, widthPx)
                loadImage(icLive, if (url != null)  "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
            }
        }

        //Set image 1:1 ratio
        @Synchronized
        fun setImage30_1X1(icLive: ImageView?, url: String?) {
            if (icLive != null) {
                // Square sized by the stored forty-percent width, despite the 30 in the method
                // name.
                val widthPx = ABPLiveApplication.fortyPercentWidth
                val heightPx = widthPx
                setParam(icLive, heightPx, widthPx)
                loadImage(icLive, if (url != null)  "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
            }
        }

        //Set Actual image width and height with priority of width
        @Synchronized
        fun setImageActualSize(icLive: ImageView?, url: String?) {
            if (icLive != null) {
                val heightPx = ABPLiveApplication.screenHeight
                val widthPx = ABPLiveApplication.screenWidth
                // The view must already have layout params, as an inflated or attached view does;
                // the null check above covers only the view itself.
                val layoutParams = icLive.layoutParams
                layoutParams.height = heightPx
                layoutParams.width = widthPx
                icLive.layoutParams = layoutParams
                // FIT_CENTER keeps the whole image visible inside the full-screen box, scaling it
                // down and centring it without cropping.
                icLive.scaleType = ImageView.ScaleType.FIT_CENTER
                loadImage(icLive, if (url != null)  "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
            }
        }

        @Synchronized
        fun setImageWidth9x16(icLive: ImageView?, url: String? = null) {
            if (icLive != null) {
                val widthPx = ABPLiveApplication.thirtyPercentWidth
                // Width is the base and the view is taller than wide: 324 / 9 = 36, then 36 * 16 =
                // 576 tall.
                val heightPx = widthPx / 9 * 16
                setParam(icLive, heightPx, widthPx)
                loadImage(icLive, if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
            }
        }


        @Synchronized
        fun setImageFullWidth(icLive: ImageView?, ratio: Float, url: String? = null) {
            if (icLive != null) {
                // Refreshes the shared screen width before use and stores it back on
                // ABPLiveApplication, so every later reader of that field sees the updated value
                // too.
                ABPLiveApplication.screenWidth = ABPLiveApplication.updateScreenWidth()
                val displayMetrics = ABPLiveApplication.screenWidth.toFloat()
                // Height is the width times the ratio as a Float and is truncated by toInt, e.g.
                // 1080 * 0.5625 = 607.5 gives 607.
                val heightPx = displayMetrics * ratio
                val widthPx = displayMetrics
               setParam(icLive, heightPx.toInt(), widthPx.toInt())
                loadImage(icLive, if (url != null) "$url?impolicy=abp_cdn&imwidth=$heightPx" else null)
            }
        }

        /**
         * Reassigning layoutParams, not just mutating them, makes the view request a new layout so
         * the new size takes effect; it throws if the view has no layout params yet.
         */
        fun setParam(imageView: View, height: Int, width: Int) {
            val layoutParams = imageView.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            imageView.layoutParams = layoutParams
        }

        //Loads the url into the image view, passing the callback on when one is given
        @Synchronized
        fun loadImage(imageView: ImageView, url: String?, callback: ((isSuccess: Boolean, bitmap: Bitmap) -> Unit)? = null) {
            // A null URL loads nothing, so the view keeps whatever it showed before; only the size
            // change made by the caller takes effect.
            if (url != null) {
                 if(callback != null) {
                     GlideLoader.loadImage(imageView, url, callback)
                 }else{
                     GlideLoader.loadImage(imageView, url)
                 }
            }
        }

        @Synchronized
        fun setImageFullWidth1x2(icLive: ImageView?, url: String? = null) {
            if (icLive != null) {
                val displayMetrics = ABPLiveApplication.screenWidth
                // Dividing by 0.8 makes the view taller than wide: 1080 / 0.8 = 1350, so a 1080 by
                // 1350 box after toInt.
                val heightPx = displayMetrics / 0.8
                val widthPx = displayMetrics
                setParam(icLive, heightPx.toInt(), widthPx)
                loadImage(icLive, if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
            }
        }

        //Set the view width to 9/16 of the long card height
        @Synchronized
        fun setViewWidth(icLive: View?) {
            if (icLive != null) {
                // Uses the same formula as getLongCardWidth, so views sized here line up with that
                // width; only the width is changed and the height stays as it was.
                val widthPx = ABPLiveApplication.sixtyPercentHeight / 16 * 9
                val layoutParams = icLive.layoutParams
                layoutParams.width = widthPx
                icLive.layoutParams = layoutParams
            }
        }

        @Synchronized
        fun setOneHalf(imageView: ImageView, dimen: Int, url: String?) {
            // getDimension returns the dimension already converted to pixels as a Float, so no
            // density math is needed here.
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val heightPx = dimensionPixelOffset
            val widthPx = dimensionPixelOffset / 1.5
            // The arguments fall so that the view ends up as wide as the dimension and two thirds
            // as tall: 300 gives 300 wide by 200 tall.
            setParam(imageView, widthPx.toInt(), heightPx.toInt())
            loadImage(imageView, if (url != null) "$url?impolicy=abp_cdn&imwidth=$heightPx" else null)
        }

        /**
         * Same effect as setParam, with height written before width; the view likewise needs
         * existing layout params.
         */
        fun setParamView(view: View, height: Int, width: Int) {
            val layoutParams = view.layoutParams
            layoutParams.height = height
            layoutParams.width = width
            view.layoutParams = layoutParams
        }

        //Set image 1:1 ratio according to dimen
        @Synchronized
        fun set1X1(imageView: ImageView, dimen: Int, url: String?, callback: ((isSuccess: Boolean, bitmap: Bitmap) -> Unit)? = null) {
            // toInt truncates the pixel dimension, e.g. 120.6 becomes a 120 by 120 square, and the
            // optional callback is passed through to loadImage.
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toInt()
            val heightPx = dimensionPixelOffset
            val widthPx = dimensionPixelOffset
            setParam(imageView, heightPx, widthPx)
            loadImage(imageView, if (url != null) "$url?impolicy=abp_cdn&imwidth=$heightPx" else null, callback = callback)
        }

        //Set image 16:9 ratio according to dimen
        @Synchronized
        fun set16X9(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            // Kept as a Double until setParam, so 360.0 gives 202.5 and then 202; interpolating a
            // Double puts a decimal point in the query, as in imwidth=360.0.
            val heightPx = dimensionPixelOffset / 16 * 9
            val widthPx = dimensionPixelOffset
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(
                imageView,
                if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null
            )
        }

        //Set image 5:3 ratio according to dimen
        @Synchronized
        fun set5X3(imageView: ImageView, dimen: Int, url: String?) {
            val widthPx = imageView.context.resources.getDimension(dimen).toDouble()
            // Width is the dimension and height is three fifths of it: 500 gives 300.
            setParam(imageView, (widthPx / 5 * 3).toInt(), widthPx.toInt())
            loadImage(imageView, if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
        }

        //Set image 3:2 ratio according to dimen
        @Synchronized
        fun set2X3(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val heightPx = dimensionPixelOffset
            // Height is the dimension and width two thirds of it: 300 tall gives 200 wide.
            val widthPx = heightPx * 2 / 3
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(
                imageView,
                if (url != null) "$url?impolicy=abp_cdn&imwidth=$heightPx" else null
            )
        }

        //Set image 2:4 ratio according to dimen
        @Synchronized
        fun set2X4(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val heightPx = dimensionPixelOffset
            // Height is the dimension and width half of it: 300 tall gives 150 wide.
            val widthPx = heightPx * 2 / 4
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(
                imageView,
                if (url != null) "$url?impolicy=abp_cdn&imwidth=$heightPx" else null
            )
        }

        //Set image 3:5 ratio according to dimen
        @Synchronized
        fun set3X5(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val heightPx = dimensionPixelOffset
            // Height is the dimension and width three fifths of it: 300 tall gives 180 wide.
            val widthPx = heightPx * 3 / 5
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(imageView, if (url != null) "$url?impolicy=abp_cdn&imwidth=$heightPx" else null)
        }

        //Set image width to 4/2.3 of the dimen height
        @Synchronized
        fun set4X3(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val heightPx = dimensionPixelOffset
            // Width is the height times 4 divided by 2.3: a height of 230 gives 400 wide.
            val widthPx = heightPx * 4 / 2.3
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(
                imageView,
                if (url != null) "$url?impolicy=abp_cdn&imwidth=$heightPx" else null
            )
        }

        //Set image 2:1 ratio according to dimen
        @Synchronized
        fun set2X1(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val widthPx = dimensionPixelOffset
            // Width is the dimension and height half of it: 400 wide gives 200 tall.
            val heightPx = widthPx / 2
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(
                imageView,
                if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null
            )
        }

        //Set image 1:2 ratio according to dimen
        @Synchronized
        fun set1X2(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val widthPx = dimensionPixelOffset
            // Height is twice the width: 200 wide gives 400 tall.
            val heightPx = widthPx * 2
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(
                imageView,
                if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null
            )
        }

        //Set image 9:5 ratio according to dimen
        @Synchronized
        fun set9X5(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val widthPx = dimensionPixelOffset
            // Width is the dimension: 360 wide gives 360 / 9 * 5 = 200 tall.
            val heightPx = widthPx / 9 * 5
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(
                imageView,
                if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null
            )
        }

        //Set image 9:14 ratio according to dimen
        @Synchronized
        fun set9X14(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val widthPx = dimensionPixelOffset
            // Width is the dimension: 180 wide gives 180 / 9 * 14 = 280 tall.
            val heightPx = widthPx / 9 * 14
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(
                imageView,
                if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null
            )
        }

        //Set image 9:16 ratio according to dimen
        @Synchronized
        fun set9X16(imageView: ImageView, dimen: Int, url: String?) {
            val dimensionPixelOffset = imageView.context.resources.getDimension(dimen).toDouble()
            val widthPx = dimensionPixelOffset
            // Width is the dimension: 180 wide gives 180 / 9 * 16 = 320 tall.
            val heightPx = widthPx / 9 * 16
            setParam(imageView, heightPx.toInt(), widthPx.toInt())
            loadImage(
                imageView,
                if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null
            )
        }

        @Synchronized
        fun setFullWidth9x5(imageView: ImageView, dimen: Int, url: String?) {
            val width = imageView.context.resources.getDimension(dimen).toInt()
            // The width is an Int here, so the division truncates first: 100 / 9 = 11, then 11 * 5
            // = 55 instead of 55.5; 1080 gives an exact 600.
            val heightPx = width / 9 * 5
            val widthPx = width
            setParam(imageView, heightPx, widthPx)
            loadImage(imageView, if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
        }

        @Synchronized
        fun setFullWidth9x5(imageView: ImageView, url: String?) {
            // Same 9:5 rule as the overload above, but based on the full screen width instead of a
            // dimension resource.
            val width = ABPLiveApplication.screenWidth
            val heightPx = width / 9 * 5
            val widthPx = width
            setParam(imageView, heightPx, widthPx)
            loadImage(imageView, if (url != null) "$url?impolicy=abp_cdn&imwidth=$widthPx" else null)
        }

        @Synchronized
        fun setCustomImageRatio(
            imageView: ImageView,
            sizeRatioWidth: Int?,
            sizeRatioHeight: Int?,
            dimenWidth: Int,
            imagePath: String?
        ) {
            var sizeRatioWidth = sizeRatioWidth
            var sizeRatioHeight = sizeRatioHeight
            // If either part of the ratio is missing, both fall back to 4:3, so a lone width or
            // height is never used with a default partner.
            if (sizeRatioWidth == null || sizeRatioHeight == null) {
                sizeRatioWidth = 4
                sizeRatioHeight = 3
            }
            val width = imageView.context.resources.getDimensionPixelOffset(dimenWidth)
            // Height is width divided by the ratio and rounded: 400 at 16:9 gives 400 / 1.777… =
            // 225; a zero height part makes the ratio infinite and the height 0.
            val height = (width / (sizeRatioWidth.toDouble() / sizeRatioHeight)).roundToInt()
            val params = imageView.layoutParams
            // Size is written only for margin-aware layout params; other params are left as they
            // are, but the image still loads.
            if (params is ViewGroup.MarginLayoutParams) {
                params.width = width
                params.height = height
                imageView.layoutParams = params
            }
            loadImage(
                imageView,
                if (imagePath != null) "$imagePath?impolicy=abp_cdn&imwidth=$width" else null
            )
        }

        fun getBitmapImage(context: Context, imagePath: String, callback: BitmapListener) {
            // Decodes the image at a 100 by 100 override, rounds its corners and hands the result
            // to the listener under the key "bitmap_dim"; only onResourceReady calls the listener,
            // so a failed load never reaches it.
            Glide.with(context)
                .asBitmap()
                .override(100, 100)
                .load(imagePath)
                .placeholder(R.drawable.placeholder)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                            // A radius of 10 pixels is applied to the 100-pixel-sized bitmap from
                            // this request.
                            val round = getRoundedCornerBitmap(resource, diameter = 10)
                            callback.setBitmap("bitmap_dim", round)
                    }

                    // Nothing is kept from the delivered bitmap here, so there is nothing to
                    // release when the load is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        fun createBlur(image: Bitmap, context: Context?): Bitmap {
            // The image is shrunk to a tenth on each side before blurring, e.g. 1000 by 500
            // becomes 100 by 50, which makes the blur cheaper and, once scaled back up, wider; a
            // side under 5 pixels rounds to 0 and createScaledBitmap throws for that.
            val size = Math.round(image.width * 0.1f)
            val inputBitmap =
                Bitmap.createScaledBitmap(image, size, Math.round(image.height * 0.1f), false)
            val outputBitmap = Bitmap.createBitmap(inputBitmap)
            // A RenderScript context is created for each call and destroyed at the end, so nothing
            // is held between calls.
            val renderScript = RenderScript.create(context)
            val theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            val tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap)
            val tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap)
            // The blur radius is set in pixels of the shrunken bitmap; ScriptIntrinsicBlur accepts
            // radii above 0 and up to 25.
            theIntrinsic.setRadius(7.5f)
            theIntrinsic.setInput(tmpIn)
            theIntrinsic.forEach(tmpOut)
            tmpOut.copyTo(outputBitmap)
            // The allocations, script and context are destroyed only after copyTo has moved the
            // result into outputBitmap, since the data must be read out first.
            tmpIn.destroy()
            tmpOut.destroy()
            theIntrinsic.destroy()
            renderScript.destroy()
            return outputBitmap
        }

        fun getRoundedCornerBitmap(bitmap: Bitmap, diameter: Int): Bitmap {
            // The output is ARGB_8888 so the cut-off corners can stay transparent.
            val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val canvas = Canvas(output)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.shader = bitmapShader
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            val rectF = RectF(rect)
            paint.isAntiAlias = true
            // Clears the new canvas to fully transparent before the shape is drawn.
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = -0xbdbdbe
            // The parameter is passed as both x and y corner radius, so a value of 10 rounds each
            // corner by 10 pixels; the shader fills the shape with the bitmap itself.
            canvas.drawRoundRect(rectF, diameter.toFloat(), diameter.toFloat(), paint)
            // SRC_IN draws the bitmap only where the rounded shape already has alpha, so the
            // corners outside it remain transparent.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, rect, rect, paint)
            return output
        }

        fun getNewsIcon(newsType: String): Int {
            // Matching is exact and case-sensitive; "audio" and "podcast" share an icon, as do
            // "video" and "short-video", and any other type returns 0, which is never a valid
            // resource ID, so callers must check for it.
            return when (newsType) {
                "audio" -> R.drawable.ic_tags_podcast
                "podcast" -> R.drawable.ic_tags_podcast
                "gallery" -> R.drawable.ic_tags_photos
                "video" -> R.drawable.ic_tags_videos
                "amp-story" -> R.drawable.ic_tags_webstories
                "short-video" -> R.drawable.ic_tags_videos
                else -> 0
            }


        }

        fun getDrawableInt(): Int{
            var drawables: Int
            // Returns the resource ID for the same channel-to-language-logo mapping that
            // getLanguageLogo resolves to a Drawable, with English as the fallback.
            when (AppData.channelName.lowercase(Locale.getDefault())) {
                "hindi" -> {
                    drawables = R.drawable.ic_language_hindi.apply {
                    }
                }

                "gujarati" -> {
                    drawables = R.drawable.ic_language_gujarati.apply {
                    }
                }
                "telugu" -> {
                    drawables = R.drawable.ic_language_telugu.apply {
                    }
                }

                "punjabi" -> {
                    drawables = R.drawable.ic_language_punjabi.apply {
                    }
                }

                "bengali" -> {
                    drawables = R.drawable.ic_language_bengali.apply {
                    }
                }

                "tamil" -> {
                    drawables = R.drawable.ic_language_tamil.apply {
                    }
                }
                "marathi" -> {
                    drawables = R.drawable.ic_language_marathi.apply {
                    }
                }

                "abpganga" -> {
                    drawables = R.drawable.ic_language_ganga.apply {
                    }
                }
                "english" -> {
                    drawables = R.drawable.ic_language_english.apply {
                    }
                }
                else -> {
                    drawables = R.drawable.ic_language_english.apply {
                    }
                }
            }
            return drawables
        }
        fun getLongCardWidth(): Int {
            // Integer division first: a stored height of 1200 gives 75 * 9 = 675.
            return ABPLiveApplication.sixtyPercentHeight / 16 * 9
        }

        fun getImageViewResize(context: Context): ImageView {
            val widthPx = ABPLiveApplication.screenWidth
            // Here the multiply comes first, so 1080 gives 9720 / 16 = 607, while the 16:9 setters
            // above give 603 for the same width; only minimum sizes are set, and the new view has
            // no layout params.
            val heightPx = widthPx * 9 / 16
            val icLive = ImageView(context)
            icLive.setMinimumHeight(heightPx)
            icLive.setMinimumWidth(widthPx)
            icLive.elevation = 0f
            return icLive
        }
    }


}
