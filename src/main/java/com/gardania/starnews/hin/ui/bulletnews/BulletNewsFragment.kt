/*
 * Shows one bullet news item passed in the arguments under "bulletnews": its 16:9 image, title,
 * summary, type icon and a share button. Tapping the red label calls onClose on the TouchListener
 * supplied by setTouchListener. The summary text is precomputed on a background dispatcher and
 * applied on the main thread. After layout, its line count is capped to what fits the view's
 * height and the rest is ellipsized.
 */
package com.gardania.starnews.hin.ui.bulletnews

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import java.lang.ref.WeakReference

import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider

import com.gardania.starnews.hin.baseClasses.BaseFragment
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.Utils

import app.binding.BulletNewsBinding
import app.viewmodel.StatusViewModel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import listeners.TouchListener

class BulletNewsFragment : BaseFragment<BulletNewsBinding>() {

    private lateinit var viewModel: StatusViewModel
    private var touchListener: TouchListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseCrashlytics.registerLogs("BulletNewsFragment", "onViewCreated()")
        // API 33 and above use the typed getParcelable overload, while older versions use the
        // untyped one; both return null when arguments or the key are missing.
        val bulletNewsData: DataNew? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("bulletnews", DataNew::class.java)
        } else {
            arguments?.getParcelable("bulletnews")
        }
        FirebaseCrashlytics.registerLogs("BulletNewsFragment", "bulletNewsData = $bulletNewsData")
        // Scoping to requireActivity() returns the same StatusViewModel instance as any other
        // caller that uses the same activity.
        viewModel = ViewModelProvider(requireActivity())[StatusViewModel::class.java]

        binding.imgShareBulletNews.setOnClickListener {
            // Sharing does nothing when the item or its detail_url is null; a null title is shared
            // as an empty string.
            bulletNewsData?.let { newsData ->
                newsData.detail_url?.let {
                    Utils.shareArticle("native share", requireActivity(), it, newsData.title ?: "")
                }
            }
        }

        // Set rounded square corners
        val labelDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.RED)
            setStroke(5, Color.RED)
            cornerRadius = 15f // Rounded square
        }
        binding.labelViewAll.setBackgroundDrawable(labelDrawable)
        // Before setTouchListener is called, touchListener is null and the tap is ignored.
        binding.labelViewAll.setOnClickListener {
            touchListener?.onClose()
        }

        bulletNewsData?.let { bulletNewsData ->
            ImageUtil.set16X9(
                binding.imageBulletNews,
                com.gardania.starnews.hin.R.dimen.width_news_slider_large_16X9,
                bulletNewsData.thumbnail_url,
            )
            val data = bulletNewsData.title ?: ""
            binding.title.text = (data)
            binding.summaryBulletNews.text = bulletNewsData.description
            val bindingSummary = binding.summaryBulletNews
            // The text is read on the main thread before the coroutine starts, so the background
            // work never touches the view for it.
            val text = binding.summaryBulletNews.text.toString()
            try {
                val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                    throwable.printStackTrace()
                }
                // The metrics come from the summary TextView itself.
                // TextViewCompat.setPrecomputedText rejects text computed with params that differ
                // from the view's own.
                val params =
                    TextViewCompat.getTextMetricsParams(bindingSummary)
                // The coroutine scope is not tied to the fragment, so only a weak reference is
                // held. If the view has been collected by the time the text is ready, the update
                // is skipped.
                val sReference: WeakReference<TextView> = WeakReference(bindingSummary)
                // PrecomputedTextCompat.create does the text measurement on Dispatchers.Default;
                // exceptions thrown here go to exceptionHandler, not to the surrounding catch.
                CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
                    val precomputedText = PrecomputedTextCompat.create(text, params)
                    withContext(Dispatchers.Main) {
                        val textView = sReference.get()
                        if (textView != null) {
                            TextViewCompat.setPrecomputedText(textView, precomputedText)
                            // Posting defers the measurement until after layout, so lineCount and
                            // height reflect the new text.
                            textView.post {
                                // Limit the summary to the lines that fit its height and ellipsize the rest
                                val lineBounds = textView.getLineBounds(0, null)
                                var toatalHeight = textView.lineCount * lineBounds
                                // Example: with a height of 300 and a lineHeight of 40, maxLine
                                // starts at 7. With 10 lines and a first-line baseline of 35, the
                                // total of 350 exceeds 300, so maxLine becomes 300/35 - 1 = 7.
                                var maxLine = bindingSummary.height / textView.lineHeight
                                if (toatalHeight > bindingSummary.height) {
                                    maxLine = (bindingSummary.height / lineBounds) - 1
                                }
                                // A negative maxLine happens when the view is shorter than one
                                // line's baseline, for example 20 / 35 - 1 = -1. In that case the
                                // existing line limit is left unchanged.
                                if (maxLine >= 0) {
                                    binding.summaryBulletNews.maxLines = maxLine
                                    binding.summaryBulletNews.ellipsize = TextUtils.TruncateAt.END
                                }
                            }
                        }
                    }
                }
            } catch (exp: Throwable) {
                exp.printStackTrace()
            }

            // The icon resource is chosen by ImageUtil.getNewsIcon from the item's news_type.
            binding.iconNewsType.setImageResource(ImageUtil.getNewsIcon(bulletNewsData.news_type))
        }

    }

    override fun getViewBinding(): BulletNewsBinding = BulletNewsBinding.inflate(layoutInflater)
    fun setTouchListener(touchListener: TouchListener) {
        this.touchListener = touchListener
    }
}
