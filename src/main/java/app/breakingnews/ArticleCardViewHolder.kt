/*
 * Shows one Section as a story card. The adapter calls bind, which casts the item and hands it to
 * bindTsCard. bindTsCard sets the title, the premium and sponsored badges, and a click that opens
 * the detail screen.
 */
package app.breakingnews

import android.view.View
import app.adapters2.NewsDataViewHolder
import app.binding.WebStoryCardBinding
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class ArticleCardViewHolder(private var binding: WebStoryCardBinding) :
    NewsDataViewHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        // The cast uses `as`, so an item that is not a Section throws ClassCastException here.
        bindTsCard(item as Section, position)
    }

    fun bindTsCard(item: Section, position: Int) {
        binding.storyLabel.text = item.title
        // A null premimum makes the safe call yield null, which is not equal to true, so the badge
        // is hidden.
        binding.includeTsPremiumBadge.visibility = if (item.premimum?.isPremiumArticle() == true
        ) {
            View.VISIBLE
        } else
            View.GONE
        binding.includeTsSponsorBadge.visibility = if (item.isSponsored?.isArticleSponsored() == true
        ) {
            View.VISIBLE
        } else
            View.GONE
        // Only the item is passed on, with no list or listener.
        binding.root.setOnClickListener { view ->
            CommonUtils.openDetailScreen(view, item)
        }
    }

}
