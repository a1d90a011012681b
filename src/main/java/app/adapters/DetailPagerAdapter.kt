/*
 * Builds one detail-page fragment per Section for a ViewPager2, choosing the fragment by the
 * item's news_type. News and gallery pages get the full post URL under "data" and the post URL
 * under "extra_data". Videos get the whole Section as a parcelable plus a slug and the type. Live
 * blogs get a URL built from the app config. Any unmatched type gets an empty NewsDetailFragment.
 */
package app.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailFragment
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailFragment
import com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerFragment
import com.gardania.starnews.hin.ui.liveblog.LiveBlogFragment
import com.gardania.starnews.hin.utils.AbpUrlUtil
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils

class DetailPagerAdapter(fa: Fragment, private val list: ArrayList<Section>) : FragmentStateAdapter(fa) {

    /**
     * The page count follows the list passed in at construction; changes to that list are not
     * reported to the pager from here.
     */
    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment {
        if (list[position] == null) return NewsDetailFragment.newInstance("")
        val item = list[position]
        when (item.news_type) {
            "news" -> {
                val url = AbpUrlUtil.getPostUrl(item.id, item.selectedLanguage)
                val fullPostUrl = CommonUtils.getFullPostUrl(item.id, "news")
                return NewsDetailFragment()
                    .apply { arguments = Bundle().apply {
                        putString("data", fullPostUrl)
                        putString("extra_data", url)
                    } }
            }

            "short-video", "video" -> {
                // Regular and short videos share one player fragment. The news_type is passed
                // under "type" so the player sees which of the two it got.
                val slug = AbpUrlUtil.getVideoPostUrl(item.id, item.selectedLanguage)
                return VideoPlayerFragment()
                    .apply { arguments = Bundle().apply {
                        putParcelable("data", item)
                        putString("extra_data", slug)
                        putString("type", item.news_type)
                    } }
            }

            "quote" -> {

                // The live blog URL is the configured liveBlogUrl with the item's abp_liveblog_id
                // appended directly, with no separator added.
                val url = StringBuffer().apply {
                    append(AppData.mAppConfig?.config?.liveBlogUrl).append(item.abp_liveblog_id)
                }
                return LiveBlogFragment().apply { arguments = Bundle().apply {
                    putString("data", url.toString())
                } }
            }

            "gallery" -> {
                val url = AbpUrlUtil.getPostUrl(item.id, item.selectedLanguage)
                val fullPostUrl = CommonUtils.getFullPostUrl(item.id, "gallery")
                return GalleryDetailFragment()
                    .apply { arguments = Bundle().apply {
                        putString("data", fullPostUrl)
                        putString("extra_data", url)
                    } }
            }
            else -> return NewsDetailFragment.newInstance("")
        }
    }
}
