/*
 * Binds a Data block into a header above a horizontal ViewPager2 carousel of its sections.
 * bindSlider sets the backgrounds and header, then picks an adapter by itemViewType. Types 14, 7
 * and 9 and the default case filter sections through AppData.getFilterSectionList and pass three
 * copies of the list when it has more than one entry, while type 65 hides the header and passes
 * one unfiltered copy. A shared tail then toggles View All, configures the pager and swaps the
 * page transformer and the margin decorations, which are tracked so each rebind removes the
 * previous ones. Empty lists return early and skip that tail, and types 7 and 9 also schedule a
 * one-pixel fake-drag nudge.
 */
package app.home.holder

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.quateto.adapters.CircularPagerAdapter
import app.quateto.adapters.InfiniteScrollAdapter
import app.adapters.HorizontalSectionAdapter
import app.adapters.InfinitePagerAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.ItemNewsSliderLongimagePagerBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.slider.HorizontalMarginItemDecoration
import com.gardania.starnews.hin.utils.slider.SliderTransformer
import kotlin.math.abs

class SliderHolder(private val binding: ItemNewsSliderLongimagePagerBinding,
                   private val darkTheme: Boolean,
                   private val sectionListener: StatusViewModel?,
                   private val premiumScreen: Boolean) :
    NewsDataViewHolder(binding.root) {
    /**
     * Holds every decoration this holder has added to the pager; bindSlider removes and clears
     * them before adding new ones, so a rebind leaves one dp_8 margin (plus one dp_20 margin for
     * type 65) instead of piling them up.
     */
    private val marginDecorations = ArrayList<HorizontalMarginItemDecoration>()
    override fun bind(item: Any?, position: Int) {
        bindSlider(item as Data, position)
    }
    fun bindSlider(item: Data, adapterPosition: Int) {

        // The background is reset on each bind so a recycled holder drops the premium or type 65
        // colors; type 65 later overrides both with black.
        binding.root.setBackgroundResource(R.color.screen_background)
        if (premiumScreen) {
            binding.root.setBackgroundResource(R.color.premium_screen_background)
        }
        // The header is shown by default; the empty-list branches hide it again and clear the pager
        // before returning.
        binding.includeHeader.root.visibility = View.VISIBLE
        binding.includeHeader.tvHeaderTitle.text = item.label_text
        binding.headingTitle.text = item.label_text
        binding.clPhotoInfo.visibility = View.GONE
        applyTitleColor()
        when (itemViewType) {
            14 -> {
                // An empty list hides the header, detaches the adapter and returns, skipping the
                // View All and pager setup after the when block.
                if (item.sections.isEmpty()) {
                    binding.includeHeader.root.visibility = View.GONE
                    binding.homeNewsSliderViewpager.adapter = null
                    return
                }
                val sectionList: List<Section> =
                    AppData.getFilterSectionList(item.sections)
                // Counts the filtered list, so this can be zero even when sections is not empty.
                // With 3 filtered sections infiniteList holds 9 entries in three back-to-back
                // copies; with 1 section it holds just that one.
                val realItemCount = sectionList.size
                val infiniteList = ArrayList<Any>()
                infiniteList.addAll(sectionList) // left buffer
                if (realItemCount > 1) {
                    infiniteList.addAll(sectionList) // middle (real items)
                    infiniteList.addAll(sectionList)
                } // right buffer
                binding.homeNewsSliderViewpager.adapter =
                    InfinitePagerAdapter(
                        sectionList as MutableList<Section>,
                        binding.homeNewsSliderViewpager,
                        infiniteList,
                        realItemCount,
                        sectionListener
                    )
            }

            65 -> {
                binding.includeHeader.root.visibility = View.GONE
                // Type 65 hides the header in every case. With no sections the whole row is
                // hidden, and the line after this check shows it again for a recycled holder that
                // had been hidden.
                if (item.sections.isNullOrEmpty()) {
                    binding.root.visibility = View.GONE
                    return
                }
                binding.root.visibility = View.VISIBLE
                binding.clPhotoInfo.visibility = View.VISIBLE
                binding.root.setBackgroundResource(R.color.black_0F0F0F)

                // Unlike the other branches, this count and list use the unfiltered sections and
                // only one copy, so realItemCount equals the size of infiniteList.
                val realItemCount = item.sections.size
                val infiniteList = ArrayList<Section>()
                infiniteList.addAll(item.sections) // left buffer
                binding.homeNewsSliderViewpager.adapter = HorizontalSectionAdapter(
                    item.sections as MutableList<Section>,
                    binding.homeNewsSliderViewpager,
                    infiniteList,
                    realItemCount
                )
            }

            7, 9 -> {
                // Any exception while reading sections returns at once, leaving the header visible
                // and the previous adapter in place.
                try {
                    if (item.sections.isEmpty()) {
                        binding.includeHeader.root.visibility = View.GONE
                        binding.homeNewsSliderViewpager.adapter = null
                        return
                    }
                } catch (ignored: Exception) {
                    return
                }
                val sectionList: List<Section> =
                    AppData.getFilterSectionList(item.sections)
                val realItemCount = sectionList.size
                val infiniteList = ArrayList<Any?>()
                infiniteList.addAll(sectionList) // left buffer
                if (realItemCount > 1) {
                    infiniteList.addAll(sectionList) // middle (real items)
                    infiniteList.addAll(sectionList)
                } // right buffer
                binding.homeNewsSliderViewpager.adapter =
                    CircularPagerAdapter(
                        sectionList as MutableList<Section>,
                        darkTheme,
                        binding.homeNewsSliderViewpager,
                        infiniteList,
                        realItemCount,
                        sectionListener
                    )
                // The nudge is posted to the pager so it runs after this bind finishes;
                // scheduleNudge then posts it once more on the main looper before dragging.
                binding.homeNewsSliderViewpager.post { nudgeAfterLayout(this) }
                if(item.sections.isNotEmpty()){
                    val section = item.sections.get(index = 0)
                    val newsType = item.sections.get(index = 0).news_type
                    if(newsType == "category"){
                        binding.includeHeader.viewAll.visibility = View.GONE
                    }else{
                        binding.includeHeader.viewAll.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                // Builds the same tripled list as type 14 but uses InfiniteScrollAdapter, which
                // receives no StatusViewModel.
                if (item.sections.isNullOrEmpty()) {
                    binding.includeHeader.root.visibility = View.GONE
                    binding.homeNewsSliderViewpager.adapter = null
                    return
                }
                val sectionList: List<Section> =
                    AppData.getFilterSectionList(item.sections)
                val realItemCount = sectionList.size
                val infiniteList = ArrayList<Any?>()
                infiniteList.addAll(sectionList) // left buffer
                if (realItemCount > 1) {
                    infiniteList.addAll(sectionList) // middle (real items)
                    infiniteList.addAll(sectionList)
                } // right buffer
                binding.homeNewsSliderViewpager.adapter =
                    InfiniteScrollAdapter(
                        sectionList as MutableList<Section>,
                        binding.homeNewsSliderViewpager,
                        infiniteList,
                        realItemCount
                    )

            }
        }
        // && binds tighter than ||: View All hides when section_url is empty, or when the first
        // section is "category". The else branch shows it again (a recycled holder may have hidden it)
        // and attaches the click listener.
        if (item.section_url.isEmpty() || item.sections.isNotEmpty() && item.sections.get(index = 0).news_type.equals("category")) {
            binding.includeHeader.viewAll.visibility = View.GONE
        } else {
            binding.includeHeader.viewAll.visibility = View.VISIBLE
            binding.includeHeader.viewAll.setOnClickListener { v -> openViewAllScreen(item, v) }
        }
        val viewPager: ViewPager2 = binding.homeNewsSliderViewpager
        viewPager.clipChildren = false
        viewPager.clipToPadding = false
        // Starts on page 1 without animation. ViewPager2 clamps the index to the adapter's range,
        // so a one-entry list stays on page 0, and type 65 resets to page 0 below.
        viewPager.setCurrentItem(1, false)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.offscreenPageLimit = 2
        // ViewPager2's first child is its internal RecyclerView, so this turns off the overscroll
        // glow at both ends.
        viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        marginDecorations.forEach { viewPager.removeItemDecoration(it) }
        marginDecorations.clear()
        if (itemViewType == 65) {
            viewPager.setCurrentItem(0, false)
            // Each type 65 page shifts by -(dp_10 + dp_20) times its offset and loses 10% of its
            // height per page of offset. At position 1 scaleY is 0.9 and the page moves left by
            // that sum; at position -0.5 scaleY is 0.95 and it moves right by half the sum.
            val currentItemHorizontalMargin = viewPager.resources.getDimension(R.dimen.dp_10)
            val pageTranslationX = currentItemHorizontalMargin + viewPager.resources.getDimension(R.dimen.dp_20)
            val pageTransformer = ViewPager2.PageTransformer { page: View, position: Float ->
                page.translationX = -pageTranslationX * position
                page.scaleY = 1 - abs(position) * 0.1f
            }
            viewPager.setPageTransformer(pageTransformer)
            viewPager.addItemDecoration(HorizontalMarginItemDecoration(viewPager.context, R.dimen.dp_20).also { marginDecorations.add(it) })
        } else {
            viewPager.setPageTransformer(SliderTransformer())
        }
        // Runs for every view type after the old decorations were removed, so type 65 ends with
        // dp_20 and dp_8 margins and every other type with dp_8 only.
        addMarginDecoration(R.dimen.dp_8)
    }

    /**
     * Uses the application context rather than the pager's, and records the decoration so the next
     * bind can remove it.
     */
    private fun addMarginDecoration(margin: Int) {
        val marginDecoration: HorizontalMarginItemDecoration =
            HorizontalMarginItemDecoration(ABPLiveApplication.appContext, margin)
        binding.homeNewsSliderViewpager.addItemDecoration(marginDecoration)
        marginDecorations.add(marginDecoration)
    }


    /**
     * Receives this same holder from the post in bindSlider and forwards its pager to
     * scheduleNudge.
     */
    private fun nudgeAfterLayout(holder: SliderHolder) {
        // Executes when pager is fully measured & ready
        val pager = holder.binding.homeNewsSliderViewpager
        holder.scheduleNudge(pager)
    }

    /*
     Small reveal of the next/prev card so user sees scrolling exists.
     Uses fakeDrag to move by one pixel and then back.
    */
    private fun scheduleNudge(pager: ViewPager2) {
        Handler(Looper.getMainLooper()).post {
            performFakeDragNudge(pager)
        }
    }

    // Nudge works only if the pager has items
    private fun performFakeDragNudge(pager: ViewPager2) {
        if (pager.adapter == null) return
        if (pager.adapter!!.itemCount <= 0) return

        // beginFakeDrag returns false while the user is dragging or another fake drag is running,
        // and then no nudge happens.
        val canDrag = pager.beginFakeDrag()
        if (!canDrag) return

        // Slide left (show next)
        pager.fakeDragBy(-1f)

        // Slide back to center instantly
        pager.fakeDragBy(1f)

        // Release the drag
        pager.endFakeDrag()
    }
    /**
     * Whitens the header title only for dark-theme holders; otherwise the text color is left as it
     * is.
     */
    private fun applyTitleColor() {
        if (darkTheme) {
            binding.includeHeader.tvHeaderTitle.setTextColor(
                ContextCompat.getColor(ABPLiveApplication.appContext, R.color.white)
            )
        }
    }

    /** Open full list of Data Item */
    private fun openViewAllScreen(item: Data, v: View) {
        CommonUtils.openViewALLScreen(v, item.section_url, title = item.label_text)
    }
}
