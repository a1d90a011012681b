/*
 * Turns each row type number into an inflated layout binding wrapped in a NewsDataViewHolder.
 * Every branch inflates from the parent's context with attachToParent false, because RecyclerView
 * attaches item views itself. The constructor's isPremium and isEnabled flags and sharedViewModel
 * go to different holders, sometimes under other parameter names such as isFeatured and
 * clickListener. One RecycledViewPool is shared by every SectionViewHolder2 this factory makes.
 * Types with no branch fall through to an empty-item holder.
 */
package app.adapters2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsViewHolder
import app.ads.BannerViewHolder
import app.binding.AuthorTabHolderBinding
import app.binding.BannerFixBinding
import app.binding.BreakingNewsBinding
import app.binding.EmptyItemBinding
import app.binding.HorizontalListBinding
import app.binding.IframeCardBinding
import app.binding.ItemAdsBinding
import app.binding.ItemBulletNewsBinding
import app.binding.ItemNewBreakingNewsBinding
import app.binding.ItemNewsSliderLongimagePagerBinding
import app.binding.LiveTvItemBinding
import app.binding.SectionElectionResultBinding
import app.binding.StackViewItemBinding
import app.binding.SubTabElectionBinding
import app.binding.TabolaLayoutBinding
import app.binding.TickerStripeBinding
import app.binding.TopStoriesItemBinding
import app.binding.TopStoryTabPremiumBinding
import app.binding.TrendingQuickLinksBinding
import app.binding.VerticalListBinding
import app.binding.VideoInfoItemBinding
import app.binding.VideoListingPremiumBinding
import app.binding.ViewLiveblogSectionBinding
import app.binding.YoutubeIframeItemBinding
import app.breakingnews.AbpAdsViewHolder
import app.breakingnews.BreakingNewsHolder
import app.breakingnews.BreakingNewsViewHolder
import app.breakingnews.ElectionViewHolder as ElectionResultViewHolder
import app.breakingnews.WebContentViewHolder as IframeViewHolder
import app.breakingnews.LiveBlogViewHolder
import app.breakingnews.LiveTvViewHolder
import app.breakingnews.SectionHeaderViewHolder
import app.breakingnews.SectionRowViewHolder
import app.breakingnews.SectionViewHolder
import app.breakingnews.SectionViewHolder2
import app.breakingnews.SectionViewHolder3
import app.breakingnews.TaboolaViewHolder
import app.breakingnews.SectionRowViewHolder2 as TopStoriesViewHolder
import app.breakingnews.VideoViewHolder
import app.breakingnews.WebContentViewHolder
import app.breakingnews.YoutubePlayerViewHolder
import app.home.holder.SliderHolder
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.adapters.viewholders.BulletNewsVH
import com.gardania.starnews.hin.adapters.viewholders.HolderAuthorsTab
import com.gardania.starnews.hin.adapters.viewholders.HolderTrendingQuickLink
import com.gardania.starnews.hin.adapters.viewholders.SubTabElectionVH
import com.gardania.starnews.hin.adapters.viewholders.TopStoryTabPremiumVH

/**
 * Builds holders for the row types from DataAdapter.getItemViewType. selectionCallback and actionCallback
 * receive each newly created live or YouTube holder.
 */
class ViewHolderFactory(
    private val context: Context? = null,
    private val activity: Activity? = null,
    private val sharedViewModel: StatusViewModel? = null,
    private var isPremium: Boolean = false,
    private var isEnabled: Boolean = false,
    private var selectionCallback: ((LiveTvViewHolder) -> Unit),
    private var actionCallback: ((YoutubePlayerViewHolder) -> Unit)
) {
    /**
     * Created once per factory and passed to every SectionViewHolder2, covering types 6, 13, 15,
     * 26, 52, 53, 54, 58, 62, 63 and 66, so all those holders receive the same pool.
     */
    private var recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * viewType is expected to come from DataAdapter.getItemViewType. For example, design_type
     * "news_slider_medium" yields 7, which builds a SliderHolder on the long image pager layout.
     */
    fun createViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ItemBulletNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BulletNewsVH(binding, context)
            }

            3, 2 -> {
                val liveTvBinding = LiveTvItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                // One layout serves both types. True means 3 (evvolin) and false means 2
                // (live_tv).
                val useEvvolin = viewType == 3
                // Falls back to the parent's context when the factory was built without one.
                LiveTvViewHolder(liveTvBinding, context ?: parent.context, useEvvolin).apply {
                    // The callback fires once per created holder, not on each bind, and before any
                    // data is bound.
                    selectionCallback.invoke(this)
                }
            }

            4 -> {
                val binding = BreakingNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Type 4 (breaking_news) uses a different layout and holder from type 51
                // (breaking_news_new).
                BreakingNewsViewHolder(binding, sharedViewModel)
            }

            5 -> {
                val binding = TopStoriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // TopStoriesViewHolder is SectionRowViewHolder2 under an import alias. Only type 5
                // (top_stories) reaches it.
                TopStoriesViewHolder(binding, viewType, sharedViewModel, isEnabled)
            }

            // Six slider design types share one layout and holder. Type 65 below is built the same
            // way in its own branch.
            7, 9, 10, 14, 37, 38 -> {
                val binding = ItemNewsSliderLongimagePagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SliderHolder(binding, isPremium, sharedViewModel, isEnabled)
            }

            8 -> {
                val binding = IframeCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                IframeViewHolder(binding)
            }

            11, 67 -> {
                val binding = VerticalListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Types 56 and 57 further down build the identical holder in separate branches.
                SectionViewHolder3(binding, viewType, null, false, isPremium, sharedViewModel, isEnabled)
            }

            12 -> {
                val binding = VerticalListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Same layout and holder as 11 and 67, but no sharedViewModel is passed.
                SectionViewHolder3(binding, viewType, null, false, isPremium, isPremium = isEnabled)
            }

            13, 15, 26, 52, 53 -> {
                val binding = HorizontalListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // isEnabled reaches this holder as isFeatured. Types 62 and 63 below are built the
                // same way.
                SectionViewHolder2(binding, viewType, recycledViewPool, isPremium = isPremium, activity = activity, isFeatured = isEnabled)
            }

            25 -> {
                val binding = StackViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // tv_shows_reminder_slider (25) is the only type that uses the stack view layout.
                SectionRowViewHolder(binding, viewType)
            }

            // The expression parses as activity ?: (context as Activity). For types 27, 34, 35 and
            // 36 with no activity set, context must be a non-null Activity or the cast throws.
            27, 34, 35, 36 -> {
                val binding = VideoInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // A factory built with only a context (the live TV page's) hands on that context's activity.
                VideoViewHolder(binding, viewType, activity ?: context as Activity)
            }

            39 -> {
                val adViewBinding = ItemAdsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Ad rows (google_ads) get only the isEnabled flag.
                AdsViewHolder(adViewBinding, isEnabled)
            }

            41 -> {
                val binding = BannerFixBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BannerViewHolder(binding)
            }

            44 -> {
                val binding = IframeCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // WebContentViewHolder is the same class imported as IframeViewHolder for type 8,
                // so dynamic_banner and iframes rows share both layout and holder class.
                WebContentViewHolder(binding)
            }
            45 -> {
                val tabolaLayoutBinding = TabolaLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // context is passed as is and may be null here, unlike the live TV branch, which
                // falls back to parent.context.
                TaboolaViewHolder(tabolaLayoutBinding, context)
            }

            46 -> {
                val binding = ViewLiveblogSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LiveBlogViewHolder(binding, context, isEnabled)
            }

            47 -> {
                val binding = SectionElectionResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // ElectionResultViewHolder is ElectionViewHolder under an alias. DataAdapter maps
                // previous_results to 47.
                ElectionResultViewHolder(binding)
            }

            50 -> {
                val binding = TickerStripeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // budget_ticker rows (50) use the ticker stripe layout with
                // SectionHeaderViewHolder.
                SectionHeaderViewHolder(binding)
            }

            51 -> {
                val binding = ItemNewBreakingNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // breaking_news_new rows get activity and sharedViewModel. Either may be null when
                // the factory was built without them.
                BreakingNewsHolder(binding, activity, sharedViewModel)
            }

            55 -> {
                val binding = YoutubeIframeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Same once-per-creation callback as the live TV branch. Here context is not
                // replaced by parent.context when it is null.
                YoutubePlayerViewHolder(binding, context).apply {
                    actionCallback.invoke(this)
                }
            }

            59 -> {
                val binding = TopStoryTabPremiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TopStoryTabPremiumVH(binding, activity, sharedViewModel)
            }
            60 ->{
                val binding = TrendingQuickLinksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HolderTrendingQuickLink(binding)
            }
            61 ->{
                val binding = AuthorTabHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HolderAuthorsTab(binding, activity, sharedViewModel)
            }

            64 ->{
                val binding = VideoListingPremiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // video_listing_premium rows (64) get a SectionViewHolder on their own layout,
                // with only sharedViewModel passed.
                SectionViewHolder(binding, sharedViewModel)
            }

            65 -> {
                val binding = ItemNewsSliderLongimagePagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SliderHolder(binding, isPremium, sharedViewModel, isEnabled)
            }
            62, 63 -> {
                val binding = HorizontalListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SectionViewHolder2(binding, viewType, recycledViewPool, isPremium = isPremium, activity = activity, isFeatured = isEnabled)
            }

            57 -> {
                val binding = VerticalListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SectionViewHolder3(binding, viewType, null, false, isPremium, sharedViewModel, isEnabled)
            }

            6, 54, 58, 66 -> {
                val binding = HorizontalListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // These types pass sharedViewModel but not isEnabled, unlike the other
                // SectionViewHolder2 rows.
                SectionViewHolder2(binding, viewType, recycledViewPool, isPremium = isPremium, activity = activity, clickListener = sharedViewModel)
            }

            56 -> {
                val binding = VerticalListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SectionViewHolder3(binding, viewType, null, false, isPremium, sharedViewModel, isEnabled)
            }

            // DataAdapter.getItemViewType never returns 68, so this branch runs only when some
            // other source supplies that type.
            68 ->{
                val binding = SubTabElectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SubTabElectionVH(binding, this.activity, sharedViewModel)
            }

            else -> {
                // Catches every unlisted type, such as DataAdapter's default 23 or the 24 from
                // vertical_videos. AbpAdsViewHolder wraps the empty item layout.
                val binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AbpAdsViewHolder(binding)
            }


        }
    }
}
