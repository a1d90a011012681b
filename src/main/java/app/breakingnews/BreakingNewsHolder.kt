/*
 * Binds a breaking-news block whose sections list is shown as one featured story, the last
 * section, plus a horizontal nested list of the sections before it. bind casts the adapter's
 * untyped object and passes it to bindItem. bindItem sets the header visibility, then tints and
 * text colors through resolveThemedColor, then the featured story's image, badges, tap and share
 * handlers, then the nested adapter. Finally it re-attaches one shared
 * HorizontalScrollTouchListener so that a horizontal drag inside the nested list keeps the parent
 * from taking the gesture while the list can still scroll that way.
 */
package app.breakingnews

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SectionListAdapter2
import app.adapters2.NewsDataViewHolder
import app.binding.ItemNewBreakingNewsBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

/**
 * Recycled holders are rebound in place: listeners and texts are replaced on each bind, but tints
 * and text colors are set only when their dark values exist, so otherwise they keep whatever an
 * earlier item set.
 */
class BreakingNewsHolder(
    private var binding: ItemNewBreakingNewsBinding,
    private val activity: Activity?,
    private val navigator: StatusViewModel?,
) :  NewsDataViewHolder(binding.root) {

    /**
     * One instance per holder, so the remove-then-add in bindItem never registers it twice on the
     * nested list.
     */
    private val horizontalScrollTouchListener = HorizontalScrollTouchListener()

    /**
     * Helper function to resolve the correct color based on the current theme.
     * It prefers the dark mode color if the dark theme is active.
     * Otherwise, it uses the light mode color; black if no color is available.
     */
    private fun resolveThemedColor(colorLight: String?, colorDark: String?, context: Context?): Int {
        // With a null context the light value is used even in dark theme; e.g. light "#FFFFFF",
        // dark null, dark theme active gives "#FFFFFF".
        var finalHex = colorLight
        if (context != null) {
            val isDark = CommonUtils.isDarkTheme(context)
            finalHex = if (isDark) colorDark ?: colorLight else colorLight
        }
        // parseColor throws on a malformed string; the calls in bindItem sit inside its try, so a
        // bad color ends the rest of that bind.
        return Color.parseColor(finalHex ?: "#000000")
    }
    override fun bind(dataObj: Any?, adapterPosition: Int) {
        // A non-Data object throws ClassCastException here, outside bindItem's try.
        val data = dataObj as Data
        bindItem(data, adapterPosition)
    }

    fun bindItem(item: Data, position: Int) {
        // Any exception below is printed and swallowed, so views keep whatever state the steps
        // before the failure gave them.
        try {
            item.run {
                // The title view's context decides light versus dark for every color in this bind.
                val ctx = binding.tvBKTitle.context

                // --- BADGE & VIEW ALL LOGIC ---
                binding.includeBadge.viewAll.visibility =
                    if (item.section_url.isNullOrEmpty()) GONE else VISIBLE

                // Both branches give GONE, so the header title is hidden for every item and the
                // constraint's visibility depends only on viewAll.
                binding.includeBadge.tvHeaderTitle.visibility =
                    if (item.label_text.isNullOrEmpty()) GONE else GONE

                // Combined visibility for the constraint layout
                binding.includeBadge.constraint.visibility =
                    if (binding.includeBadge.tvHeaderTitle.visibility == VISIBLE ||
                        binding.includeBadge.viewAll.visibility == VISIBLE
                    )
                        VISIBLE else GONE

                // --- DYNAMIC BACKGROUND COLORS (TINTING) ---
                listOf(binding.clTopStripe, binding.rvBKList, binding.tvBKTitle).forEach { view ->
                    val bgColorDark = item.bg_color_dark
                    // A tint is applied only when bg_color_dark is set; bg_color may still be
                    // null, which makes light theme fall back to black.
                    if (!bgColorDark.isNullOrEmpty()) {
                        val finalBgColor = resolveThemedColor(item.bg_color, item.bg_color_dark, ctx)
                        view.backgroundTintList = ColorStateList.valueOf(finalBgColor)
                    }
                }

                // --- DYNAMIC TEXT COLORS ---
                listOf(binding.tvBKTitle, binding.tvNewBreakingNews).forEach { textView ->
                    val labelColor = item.label_color
                    // Text color changes only when both label_color and label_color_dark are
                    // non-empty.
                    if (!labelColor.isNullOrEmpty()) {
                        val labelColorDark = item.label_color_dark
                        if (!labelColorDark.isNullOrEmpty()) {
                            val finalTextColor = resolveThemedColor(item.label_color, item.label_color_dark, ctx)
                            textView.setTextColor(finalTextColor)
                        }
                    }
                }


                // The lambda captures this bind's item, so a rebind replaces it with the new one.
                binding.includeBadge.viewAll.setOnClickListener {
                    openViewAll(item, it)
                }

                // --- CONTENT BINDING ---
                binding.cvItemLayout.visibility =
                    if (item.sections.isNullOrEmpty()) GONE else VISIBLE

                binding.tvNewBreakingNews.text = item.label_text ?: ""

                val sections = item.sections
                if (sections != null) {
                    // The featured story is the final section: sections [A, B, C] shows C here and
                    // A, B in the nested list. An empty list makes last() throw, which the catch
                    // absorbs, skipping everything after it, including the touch listener.
                    val lastItem = sections.last()
                    binding.tvBKTitle.text = lastItem?.title ?: ""

                    ImageUtil.setImageFullWidth16x9(binding.bnImage, lastItem?.thumbnail_url ?: null)
                    binding.newsTypeIcon.setImageResource(ImageUtil.getNewsIcon(lastItem?.news_type ?: ""))

                    // --- BADGES ---
                    binding.includeNbnPremiumBadge.visibility = if (lastItem?.premimum?.let {
                            it.isPremiumArticle()
                        } == true) VISIBLE else GONE

                    binding.includeTsSponsorBadge.visibility = if (lastItem?.isSponsored?.let {
                            it.isArticleSponsored()
                        } == true) VISIBLE else GONE

                    // --- CLICK LISTENERS ---
                    binding.bnImage.setOnClickListener {
                        // Detail opens with the full sections list, so the featured section
                        // arrives along with all its siblings.
                        lastItem?.let { section ->
                            CommonUtils.openDetailScreen(
                                view = it,
                                data = section,
                                list = sections,
                                statusViewModel = navigator,
                            )
                        }
                    }

                    // A tap on the title reuses the image's handler rather than duplicating it.
                    binding.tvBKTitle.setOnClickListener {
                        binding.bnImage.performClick()
                    }

                    // Sharing logic
                    binding.bnShare.setOnClickListener {
                        // A missing URL or title is passed as an empty string.
                        Utils.shareArticle("native share", activity!!, lastItem?.website_url ?: "", lastItem?.title ?: "")
                    }

                    binding.bnWhatsAppShare.setOnClickListener {
                        Utils.shareArticle("whatsapp", activity!!, lastItem?.website_url ?: "", lastItem?.title ?: "")
                    }

                    binding.bnTelegramShare.setOnClickListener {
                        Utils.shareArticle("telegram", activity!!, lastItem?.website_url ?: "", lastItem?.title ?: "")
                    }

                    // Nested RecyclerView adapter for the sections before the last one
                    val remaining = ArrayList(sections.dropLast(1)) as? ArrayList<Section>
                    // For a single-section item remaining is empty and no adapter is set, so the
                    // nested list keeps any adapter from an earlier bind.
                    if (!remaining.isNullOrEmpty()) {
                        binding.rvBKList.adapter = SectionListAdapter2(
                            remaining,
                            item,
                            sections,
                            navigator
                        )
                    }
                }
            }
            // Removing first keeps exactly one registration, and re-adding restores the listener
            // if it detached itself during an earlier gesture.
            binding.rvBKList.removeOnItemTouchListener(horizontalScrollTouchListener)
            binding.rvBKList.addOnItemTouchListener(horizontalScrollTouchListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openViewAll(item: Data, view: View) {
        CommonUtils.openViewALLScreen(
            view = view,
            url = item.section_url,
            type = item.design_type,
            title = item.label_text
        )
    }

    /**
     * Holds no state; it only toggles the parent's permission to intercept, based on the drag
     * direction and the list's remaining scroll room.
     */
    class HorizontalScrollTouchListener : RecyclerView.OnItemTouchListener {
        /**
         * Touches are only watched here and never consumed. Every path returns false.
         */
        override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
            val parent = view.getParent()
            val action = event.getAction()
            val canRvScrollLeft = view.canScrollHorizontally(-1)
            val canRvScrollRight = view.canScrollHorizontally(1)
            // When the list cannot scroll either way, the listener detaches itself and returns
            // false for this event. Later gestures then skip it.
            if (!canRvScrollLeft && !canRvScrollRight) {
                // On a move with nothing to scroll, the parent is allowed to intercept again.
                if (action == MotionEvent.ACTION_MOVE) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                view.removeOnItemTouchListener(this)
                return false
            }

            if (action == MotionEvent.ACTION_MOVE) {
                // Without history the parent is kept from intercepting
                if (event.getHistorySize() <= 0) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                var disallowIntercept = false;
                // Direction comes from the oldest batched sample of this event. E.g. dx=30, dy=10
                // with left scroll room: horizontal and rightward, so the parent is blocked;
                // dx=-5, dy=20 is vertical, so the parent may intercept.
                val dx = event.getX() - event.getHistoricalX(0);
                val dy = event.getY() - event.getHistoricalY(0);
                if (Math.abs(dx) > Math.abs(dy)) {
                    if ((canRvScrollLeft && dx > 0) || (canRvScrollRight && dx < 0)) {
                        disallowIntercept = true;
                    }
                }

                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
                return false;
            }

            // DOWN, UP and CANCEL leave the parent's permission unchanged.
            return false;
        }

        /**
         * Left empty: interception never returns true, so RecyclerView does not route the gesture
         * here.
         */
        override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
        }

        /**
         * Nothing here depends on a child's disallow request, so it is ignored.
         */
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }



}
