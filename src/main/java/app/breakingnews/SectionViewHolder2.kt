/*
 * Binds one horizontal section row of a home feed. Given a Data block, it sets the header,
 * backgrounds and overlay views, then picks an adapter for recyclerView based on the holder's item
 * view type. bindItem first resets every overlay through setSectionVisibility, and each type
 * branch then turns on only what it uses, so a recycled holder starts each bind from a known
 * state. Types 52 and 53 give their adapters a callback into updateHeight so the list can grow
 * with measured content. Both View All buttons open the same CommonUtils screen with the section
 * URL, design type and label.
 */
package app.breakingnews

import android.app.Activity
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BannerAdapter2
import app.adapters.DatasetAdapter
import app.adapters.HomeContentAdapter
import app.adapters.LoadingAdapter as SectionItemsAdapter
import app.adapters.SectionListAdapter
import app.adapters.SectionListAdapter3
import app.adapters.SingleColumnAdapter
import app.adapters.TimelineAdapter
import app.adapters.TimelineAdapter2
import app.adapters.TimelineListAdapter
import app.breakingnews.SectionAdapter as NewsSectionAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.HorizontalListBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import kotlin.math.roundToInt

/**
 * activity supplies the resources for header padding and is passed to some adapters; when it is
 * null the header padding is left unchanged. clickListener is handed to the adapters that take
 * one.
 */
class SectionViewHolder2(
    val binding: HorizontalListBinding,
    private val viewType: Int,
    private val recycledPool: RecyclerView.RecycledViewPool,
    private val isFeatured: Boolean = false,
    private val activity: Activity? = null,
    private val clickListener: StatusViewModel? = null,
    private val isPremium: Boolean = false
) : NewsDataViewHolder(binding.root) {

    override fun bind(dataRoot: Any?, position: Int) {
        bindItem(dataRoot as Data, position)
    }

    fun bindItem(data: Data, position: Int) {
        // The header is made visible up front because the empty case and types 58, 62, 63 and 66
        // hide it, and a recycled holder can still carry that hidden state.
        binding.includeHeader.root.visibility = View.VISIBLE
        val modeBg = R.color.screen_background
        // The background is reset to the normal color on every bind and then overridden for
        // premium; types 62 and 63 replace it again further down.
        binding.root.setBackgroundResource(R.color.screen_background)
        if (isPremium) {
            binding.root.setBackgroundResource(R.color.premium_screen_background)
        }
        binding.includeHeader.tvHeaderTitle.text = data.label_text
        setSectionVisibility(
            isStartGradient = false,
            isGradient = false,
            isTitle = false,
            isLiveBadge = false,
            isEcLogo = false,
            isImage = false,
            isViewAll = false
        )

        // Header padding follows the constructor's viewType. Type 53 shows the heading icon and
        // uses a dp_5 start padding next to it, while every other type hides the icon and uses
        // dp_16.
        if (viewType == 53) {
            binding.includeHeader.ivHeadingIcon.visibility = View.VISIBLE
            activity?.apply {
                binding.includeHeader.tvHeaderTitle.setPadding(
                    resources.getDimensionPixelSize(R.dimen.dp_5),
                    resources.getDimensionPixelSize(R.dimen.dp_12),
                    resources.getDimensionPixelSize(R.dimen.dp_16),
                    0
                )
            }
        } else {
            activity?.apply {
                binding.includeHeader.tvHeaderTitle.setPadding(
                    resources.getDimensionPixelSize(R.dimen.dp_16),
                    resources.getDimensionPixelSize(R.dimen.dp_12),
                    resources.getDimensionPixelSize(R.dimen.dp_16),
                    0
                )
            }

            binding.includeHeader.ivHeadingIcon.visibility = View.GONE
        }

        // A null or empty section list hides the header and every overlay, and clears the adapter.
        if (data.sections.isNullOrEmpty()) {
            binding.includeHeader.root.visibility = View.GONE
            binding.recyclerView.adapter = null
            // This reset repeats the one above so the empty case leaves every overlay gone.
            setSectionVisibility(
                isStartGradient = false,
                isGradient = false,
                isTitle = false,
                isLiveBadge = false,
                isEcLogo = false,
                isImage = false,
                isViewAll = false
            )
        } else {
            val section = data.sections

            // Show "View All" button only if there are items and section_url
            if (section?.isEmpty() == true || data.section_url.isEmpty() || data.sections[0].news_type == "category" || itemViewType == 52) {
                binding.includeHeader.viewAll.visibility = View.GONE
            } else {
                binding.includeHeader.viewAll.visibility = View.VISIBLE
                binding.includeHeader.viewAll.setOnClickListener {
                    onTitleViewAllClick(data, it)
                }
            }

            // Item view types decide which adapter fills the horizontal list
            when (itemViewType) {
                4, 5, 13, 19 -> {
                    binding.recyclerView.adapter = SingleColumnAdapter(data.sections)
                }

                6, 7, 9, 10, 28, 31 -> {
                    binding.recyclerView.adapter = HomeContentAdapter(data.sections, isFeatured, activity, clickListener)
                }

                15, 29 -> {
                    binding.recyclerView.adapter = TimelineListAdapter(data.sections)
                }

                43 -> {
                    binding.recyclerView.adapter = SectionItemsAdapter(data.sections)
                }

                25 -> {
                    binding.recyclerView.adapter = DatasetAdapter(data.sections)
                }

                26 -> {
                    // Type 26 uses HomeContentAdapter without the activity and click listener that
                    // types 6, 7, 9, 10, 28 and 31 pass.
                    binding.recyclerView.adapter = HomeContentAdapter(data.sections, isFeatured)
                }

                53 -> {
                    // TimelineAdapter takes an ArrayList, so the list is cast, and a null result
                    // becomes an empty list.
                    val sections = data.sections as ArrayList<Section>?
                    val adapter = TimelineAdapter(
                        sections ?: arrayListOf(),
                        { updateHeight(it, data, binding.recyclerView) },
                        binding.recyclerView
                    )
                    // A non-empty list gets a dp_200 minimum height; updateHeight can raise it
                    // later when the adapter reports a measured height.
                    if (!sections.isNullOrEmpty()) {
                        binding.recyclerView.minimumHeight =
                            binding.recyclerView.context.resources.getDimensionPixelSize(R.dimen.dp_200)
                    }
                    binding.recyclerView.adapter = adapter
                }

                52 -> {
                    // Type 52 shows only the start gradient overlay.
                    setSectionVisibility(
                        isStartGradient = true,
                        isGradient = false,
                        isTitle = false,
                        isLiveBadge = false,
                        isEcLogo = false,
                        isImage = false,
                        isViewAll = false
                    )
                    val context = binding.ivStartGradient.context
                    val sections = data.sections as ArrayList<Section>?
                    val adapter = TimelineAdapter2(
                        sections ?: arrayListOf(), data.image_ratio, activity, {
                            updateHeight(it, data, binding.recyclerView)
                        }, binding.recyclerView)
                    if (!sections.isNullOrEmpty()) {
                        binding.recyclerView.minimumHeight =
                            binding.recyclerView.context.resources.getDimensionPixelSize(R.dimen.dp_200)
                    }
                    binding.recyclerView.adapter = adapter
                    // The start gradient is tinted with the same color as the row background,
                    // premium or normal (modeBg), so both use one color.
                    binding.ivStartGradient.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            if (isPremium) R.color.premium_screen_background else modeBg
                        )
                    )
                }

                54 -> {
                    binding.recyclerView.adapter = NewsSectionAdapter(
                        data.sections,
                        clickListener,
                        data.section_url
                    )
                }

                63 -> {
                    // Banner type 63 hides the header, loads banner_url into imageView, shows only
                    // the image overlay and uses a fixed purple background in place of the one set
                    // earlier.
                    binding.includeHeader.root.visibility = View.GONE
                    ImageUtil.loadImage(binding.imageView, data.banner_url)
                    setSectionVisibility(
                        isStartGradient = false,
                        isGradient = false,
                        isTitle = false,
                        isLiveBadge = false,
                        isEcLogo = false,
                        isImage = true,
                        isViewAll = false
                    )
                    binding.root.setBackgroundResource(R.color.purple_160A26)
                    binding.recyclerView.adapter = SectionListAdapter(data.sections, clickListener)
                }

                62 -> {
                        // Type 62 follows the same banner layout as 63 but uses a black background
                        // and SectionListAdapter3, which also receives section_url.
                        binding.includeHeader.root.visibility = View.GONE
                        ImageUtil.loadImage(binding.imageView, data.banner_url)
                        setSectionVisibility(
                            isStartGradient = false,
                            isGradient = false,
                            isTitle = false,
                            isLiveBadge = false,
                            isEcLogo = false,
                            isImage = true,
                            isViewAll = false
                        )
                        binding.root.setBackgroundResource(R.color.black_0F0F0F)
                        binding.recyclerView.adapter = SectionListAdapter3(
                            data.sections,
                            clickListener,
                            data.section_url
                        )
                    }

                // Types 58 and 66 hide the standard header and show their own title, gradient and
                // View All button in its place.
                58, 66 -> {
                    binding.includeHeader.root.visibility = View.GONE
                    binding.tvNSPTitle.apply {
                        text = data.label_text ?: ""
                    }
                    // Type 66 uses the editors-choice background, white title text and the logo
                    // overlay. Type 58 uses the pink gradient, dark purple text and the live-badge
                    // flag. Both use a dp_18 title size in pixels.
                    if (itemViewType == 66) {
                        binding.ivTSPGradient.setImageResource(R.drawable.ic_bg_editors_choice)
                        binding.tvNSPTitle.apply {
                            setTextColor(ContextCompat.getColor(context, R.color.white))
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.dp_18)
                            )
                        }
                        setSectionVisibility(
                            isStartGradient = false,
                            isGradient = true,
                            isTitle = true,
                            isLiveBadge = false,
                            isEcLogo = true,
                            isImage = false,
                            isViewAll = true
                        )
                    } else {
                        binding.ivTSPGradient.setImageResource(R.drawable.bg_pink_gradient)
                        binding.tvNSPTitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            binding.tvNSPTitle.resources.getDimension(R.dimen.dp_18)
                        )
                        binding.tvNSPTitle.apply {
                            setTextColor(ContextCompat.getColor(context, R.color.dark_purple))
                        }
                        setSectionVisibility(
                            isStartGradient = false,
                            isGradient = true,
                            isTitle = true,
                            isLiveBadge = true,
                            isEcLogo = false,
                            isImage = false,
                            isViewAll = true
                        )
                    }
                    // Show "View All" button only if there are items and section_url
                    if (section.isNullOrEmpty() || data.section_url.isNullOrEmpty()) {
                        binding.viewAll.visibility = View.GONE
                    } else {
                        binding.viewAll.setOnClickListener {
                            onBannerViewAllClick(data, it)
                        }
                    }

                    binding.recyclerView.adapter = BannerAdapter2(
                        data.sections, clickListener, data.section_url
                    )
                }

                else -> {

                }
            }
        }
    }

    // Grows the list to the tallest of the reported height and the sections' own max heights.
    private fun updateHeight(height: Double, data: Data, recyclerView: RecyclerView) {
        // With no sections there is nothing to measure, and the list keeps its current minimum
        // height.
        if (data.sections.isNullOrEmpty()) {
            return
        }
        // The result starts from the reported height and takes the largest value. For example, a
        // reported 180.0 with section maxHeights of 150.0 and 240.4 gives 240.4, stored as 240 px
        // after rounding. A null maxHeight is skipped.
        var maxHeight = height
        for (section in data.sections as ArrayList<Section>) {
            val sectionHeight = section.maxHeight
            if (sectionHeight != null && sectionHeight > maxHeight) {
                maxHeight = sectionHeight
            }
        }
        recyclerView.minimumHeight = maxHeight.roundToInt()
        // requestLayout makes the new minimum height take effect; setting the value alone does not
        // re-measure the list.
        recyclerView.requestLayout()
    }

    /**
     * The banner and header View All handlers make the same call with section_url, design_type and
     * label_text.
     */
    private fun onBannerViewAllClick(data: Data, view: View) {
        CommonUtils.openViewALLScreen(
            view,
            data.section_url,
            data.design_type,
            data.label_text
        )
    }

    private fun onTitleViewAllClick(data: Data, view: View) {
        CommonUtils.openViewALLScreen(
            view,
            data.section_url,
            data.design_type,
            data.label_text
        )
    }

    /**
     * Each flag maps to one overlay view, which is set to VISIBLE when the flag is true and GONE
     * otherwise. Every call sets the whole overlay state at once, which is how a branch clears
     * what an earlier bind showed.
     */
    private fun setSectionVisibility(
        isStartGradient: Boolean,
        isGradient: Boolean,
        isTitle: Boolean,
        isLiveBadge: Boolean,
        isEcLogo: Boolean,
        isImage: Boolean,
        isViewAll: Boolean
    ) {
        binding.ivStartGradient.visibility =
            if (isStartGradient) View.VISIBLE else View.GONE
        binding.ivTSPGradient.visibility = if (isGradient) View.VISIBLE else View.GONE
        binding.tvNSPTitle.visibility = if (isTitle) View.VISIBLE else View.GONE
        binding.ivECLogo.visibility = if (isEcLogo) View.VISIBLE else View.GONE
        binding.imageView.visibility = if (isImage) View.VISIBLE else View.GONE
        binding.viewAll.visibility = if (isViewAll) View.VISIBLE else View.GONE
    }
}
