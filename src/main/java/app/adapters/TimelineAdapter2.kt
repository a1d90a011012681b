/*
 * Shows a vertical timeline of Section items, each with a coloured year badge, a title, an image,
 * a description and a share button. A full bind lays out the row and sets up a read-more toggle.
 * The toggle flips the item's isTimeLineExpanded flag and notifies the row with a payload, and
 * bindWithPayloads then does a light rebind that changes only the line limit and the button label.
 * After a toggle, updateItemHeight reads the row's pixel height into the shared itemHeight, which
 * is saved on the item and passed to listener. The expand state and the measured line count are
 * stored on each Section, so they survive view recycling.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.ItemNewWebStorySmallBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.isTruncated
import kotlin.math.ceil

/**
 * recyclerView is used to find the live holder for a position and to request layout, and activity
 * is used only by the share button.
 */
class TimelineAdapter2(
    private val list: List<Section>,
    private val imageRatioSource : String?,
    private val activity: Activity?,
    val listener: (Double) -> Unit,
    val recyclerView: RecyclerView
) : DataAdapter(list) {
    /**
     * Shared by all rows; it holds only the latest height read by updateItemHeight.
     */
    private var itemHeight    = 0
    /**
     * Also works as the collapsed marker: the toggle treats a maxLines equal to this value as
     * collapsed.
     */
    private val collapsedLines = 6

    /**
     * Estimates the row count by dividing the text's full pixel width by the view width minus a
     * dp_15 margin, then rounding up. Example: 500 px of text with 200 px available gives
     * ceil(2.5) = 3. Word wrapping is not taken into account.
     */
    private fun measureLines(tv: TextView, text: String, paint: android.graphics.Paint): Int {
        val maxWidth = tv.width - tv.context.resources.getDimensionPixelSize(R.dimen.dp_15)
        val lineWidth = paint.measureText(text)
        return ceil(lineWidth / maxWidth).toInt()
    }

    // ── ResolveColor ─────────────────────────────────────────────────────
    private fun resolveColor(light: String?, dark: String?, context: Context?): Int {
        val isDark = context != null && CommonUtils.isDarkTheme(context)
        // The dark colour applies only in dark theme and when it is non-null. Otherwise the light
        // colour is used, then black. Malformed hex also resolves to black.
        val hex = if (isDark && dark != null) dark else light ?: "#000000"
        return try {
            Color.parseColor(hex)
        } catch (e: Exception) {
            Color.BLACK
        }
    }

    inner class TimelineViewHolder(val binding: ItemNewWebStorySmallBinding) : NewsDataViewHolder(binding.root) {

        /**
         * The cast runs outside the try, so a non-Section item throws here.
         */
        override fun bind(data: Any?, position: Int) {
            bind(data as Section, position)
        }
        fun bind(item: Section, position: Int) {
            try {
                // Text binding
                binding.tvBullet.text   = item.year.orEmpty()
                binding.tvTLTitle.text    = item.title.orEmpty()
                binding.tvTLContent.text  = item.description.orEmpty()

                // getImageRatio splits the ratio string into width and height parts; without a
                // ratio string the image is given a 4:3 size.
                if (!imageRatioSource.isNullOrEmpty()){
                    val (widthRatio, heightRatio) = CommonUtils.getImageRatio(imageRatioSource)
                    ImageUtil.setCustomImageRatio(binding.ivTLImage, widthRatio, heightRatio, R.dimen.width_small_slider_16X9, item.thumbnail_url)
                }else{
                    ImageUtil.set4X3(binding.ivTLImage,R.dimen.width_news_listing_5X3_, item.thumbnail_url)
                }


                // ── Expand button visibility ──────────────────────────────────────
                binding.tvTLContent.post {
                    // 0 means "not measured yet". The result is cached on the item, so each item
                    // is measured once across rebinds. The rows of every paragraph are added up,
                    // with at least one row per paragraph.
                    if (item.maxTimelineDisplayLines == 0) {
                        val paint = binding.tvTLContent.paint
                        // Example: the text "A", a blank line and "B" splits into three parts, and
                        // the blank part measures 0 rows but counts as 1.
                        item.maxTimelineDisplayLines = binding.tvTLContent.text.split("\n").sumOf { line ->
                            maxOf(1, measureLines(binding.tvTLContent, line, paint))
                        }
                    }
                    // The button is hidden only when the estimate fits in collapsedLines and the
                    // TextView is not ellipsized.
                    val shouldHide = if (item.maxTimelineDisplayLines <= collapsedLines && !binding.tvTLContent.isTruncated()) {
                        View.GONE
                    } else View.VISIBLE
                    // Despite its name, shouldHide holds the visibility to apply, either GONE or
                    // VISIBLE.
                    binding.tvExpandCollapse.visibility = shouldHide
                }

                // ── Expand/collapse logic ─────────────────────────────────────────
                if (item.isTimeLineExpanded) {
                    binding.tvTLContent.maxLines  = Integer.MAX_VALUE
                    binding.tvTLContent.ellipsize = null
                    binding.tvExpandCollapse.text   = binding.tvExpandCollapse.context.getString(R.string.read_less)
                } else {
                    binding.tvTLContent.maxLines  = collapsedLines
                    binding.tvTLContent.ellipsize = TextUtils.TruncateAt.END
                    binding.tvExpandCollapse.text   = binding.tvExpandCollapse.context.getString(R.string.read_more_text)
                }

                binding.tvExpandCollapse.setOnClickListener {
                    // The direction is decided from the current maxLines, not from the item flag.
                    // The "resize" payload makes onBindViewHolder take the light path instead of a
                    // full rebind.
                    if (binding.tvTLContent.maxLines == collapsedLines) {
                        item.isTimeLineExpanded = true
                        notifyItemChanged(bindingAdapterPosition, "resize")
                    } else {
                        item.isTimeLineExpanded = false
                        notifyItemChanged(bindingAdapterPosition, "resize")
                    }
                    // post delays the height read until after the click handler returns.
                    // updateItemHeight gives 0 when the row has no live holder, and that 0 is then
                    // saved and reported.
                    it.post {
                        updateItemHeight(bindingAdapterPosition)
                        recyclerView.requestLayout()
                        item.maxHeight = itemHeight.toDouble()
                        listener.invoke(item.maxHeight?:0.0)
                    }
                }

                // ── Year badge background tint ────────────────────────────────────
                val ctx = binding.tvBullet.context
                // Each colour is resolved on its own, so the badge, the line and the year text can
                // each fall back to black independently.
                binding.tvBullet.backgroundTintList = ColorStateList.valueOf(
                    resolveColor(item.year_color_bg, item.year_color_bg_dark, ctx)
                )

                // ── Timeline line background tint ─────────────────────────────────
                binding.timelineLine.backgroundTintList = ColorStateList.valueOf(
                    resolveColor(item.line_color, item.line_color_dark, ctx)
                )

                // ── Year text color ───────────────────────────────────────────────
                binding.tvBullet.setTextColor(
                    resolveColor(item.year_color_label, item.year_color_label_dark, ctx)
                )

                // ── Share ─────────────────────────────────────────────────────────
                binding.ivTLShare.setOnClickListener {
                    // A null URL or title is shared as an empty string.
                    Utils.shareArticle("native share", activity!!, item.website_url.orEmpty(), item.title.orEmpty())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every bind, with or without payloads, goes through bindWithPayloads.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindWithPayloads(holder as NewsDataViewHolder,position,payloads)
    }

    /**
     * itemHeight is reset first, so a position with no attached holder records 0 instead of an
     * older height.
     */
    fun updateItemHeight(position: Int) {
        try {
            itemHeight = 0
            val item = recyclerView.findViewHolderForAdapterPosition(position)?.itemView
            itemHeight = maxOf(itemHeight, item?.height ?: 0)
        } catch (_: Exception) {}
    }


    private fun bindWithPayloads(holder: NewsDataViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any non-empty payload takes this path, and its contents are not checked. The holder is
        // cast to TimelineViewHolder to reach its binding.
        if (payloads.isNotEmpty()){
            val binding = (holder as TimelineViewHolder).binding
            val item = list[position]

            // ── Expand/collapse logic ─────────────────────────────────────────
            if (item.isTimeLineExpanded) {
                binding.tvTLContent.maxLines  = Integer.MAX_VALUE
                binding.tvTLContent.ellipsize = null
                binding.tvExpandCollapse.text   = binding.tvExpandCollapse.context.getString(R.string.read_less)
            } else {
                binding.tvTLContent.maxLines  = collapsedLines
                binding.tvTLContent.ellipsize = TextUtils.TruncateAt.END
                binding.tvExpandCollapse.text   = binding.tvExpandCollapse.context.getString(R.string.read_more_text)
            }
        }else{
            // An empty payload list means a full bind through the base adapter.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemNewWebStorySmallBinding.inflate(inflater, parent, false)
        return TimelineViewHolder(binding)
    }
}
