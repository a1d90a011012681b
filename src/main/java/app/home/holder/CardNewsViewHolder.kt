/*
 * Binds a Section into a card with image, title, type icon and badge visibility. A click on the
 * card view opens the item's detail screen through a NavController.
 */
package app.home.holder

import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import app.adapters2.NewsDataViewHolder
import app.binding.ItemPodcastViewAllBinding
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class CardNewsViewHolder(
    private val binding: ItemPodcastViewAllBinding,
    private val homeActivity: HomeActivity?
) : NewsDataViewHolder(binding.root) {
    private fun openDetailScreen(item: Section, view: View) {
        // Uses the activity's navController when homeActivity is non-null. Otherwise it looks the
        // controller up from the clicked view, and findNavController throws if that view has no
        // NavController.
        val navController = homeActivity?.navController ?: view.findNavController()
        CommonUtils.openDetailScreen(navController, item)
    }

    override fun bind(bound: Any?, position: Int) {
        val item = bound as Section
        ImageUtil.setImage50_16x9(binding.image, item.thumbnail_url)
        binding.description.setText(item.title)
        binding.typeImage.setImageResource(ImageUtil.getNewsIcon(item.news_type))
        // Each badge shows only when its field is non-null and its check returns true.
        binding.includePdsPremiumBadge.isVisible = item.premimum?.let { it.isPremiumArticle() } == true
        binding.includeTsSponsorBadge.isVisible = item.isSponsored?.let { it.isArticleSponsored() } == true

        binding.cardView.setOnClickListener {
            openDetailScreen(item, it)
        }
    }
}
