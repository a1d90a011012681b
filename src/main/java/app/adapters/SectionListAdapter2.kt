/*
 * Renders Section items as breaking-news rows tinted with colors from one Data object.
 * onBindViewHolder casts the holder and hands off to bindItem, which reads items[position] and
 * sets the title, thumbnail and type icon. bindItem also calls resolveColor to choose the light or
 * dark hex for the current theme. The background color tints both the container and the title, and
 * the label color sets the title text. A tap opens the detail screen with the item and the
 * sections list.
 */
package app.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.NewBreakingNewsItemBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

public class SectionListAdapter2(
    private val items: ArrayList<Section>,
    private val parentData: Data,
    private val sections: List<Section>,
    private val listener: StatusViewModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // dark theme prefers the dark color, otherwise only the light one is used
    private fun resolveColor(light: String?, dark: String?, context: Context?): Int {
        // With a dark theme, a null dark value and a light value of "#FFFFFF" give "#FFFFFF". With
        // both values null, or with a null context and a null light value, the hex is "#000000".
        val hex = if (context != null && CommonUtils.isDarkTheme(context)) {
            dark ?: light
        } else {
            light
        } ?: "#000000"
        // Color.parseColor throws on a malformed or empty string, which falls back to
        // "#000000".
        return try {
            Color.parseColor(hex)
        } catch (e: Exception) {
            Color.parseColor("#000000")
        }
    }

    /**
     * Every step runs in one try that swallows exceptions. A failure, such as a bad position,
     * leaves the earlier views set and the later ones untouched, including the click listener.
     */
    fun bindItem(holder: ItemViewHolder, position: Int) {

        try {
            holder.binding.titleText.text = items[position].title
            ImageUtil.set16X9(holder.binding.ivItemImage, R.dimen.width_podcast_view_all_1X1,
                items.get(position).thumbnail_url)
            holder.binding.newsTypeIcon.setImageResource(ImageUtil.getNewsIcon(items.get(position).news_type))

            holder.binding.container.backgroundTintList =
                ColorStateList.valueOf(resolveColor(parentData.bg_color, parentData.bg_color_dark, holder.binding.container.context))
            // The title background reuses the container's background color, resolved a second
            // time.
            holder.binding.titleText.backgroundTintList =
                ColorStateList.valueOf(resolveColor(parentData.bg_color, parentData.bg_color_dark, holder.binding.container.context))
            holder.binding.titleText.setTextColor(
                resolveColor(parentData.label_color, parentData.label_color_dark, holder.binding.titleText.context)
            )

            // items[position] is read when the row is tapped, not when it is bound, so it returns
            // whatever entry sits at that index at tap time.
            holder.binding.nbkClickLayout.setOnClickListener { view ->
                CommonUtils.openDetailScreen(view, items[position], sections, listener)
            }

            val premimum = items[position].premimum
            // Both badges are set on every bind, so a recycled row drops a badge from an earlier
            // item; a null flag hides the badge.
            holder.binding.includeCnbnPremiumBadge.visibility =
                if (premimum != null && premimum.isPremiumArticle()) View.VISIBLE else View.GONE
            val isSponsored = items[position].isSponsored
            holder.binding.includeTsSponsorBadge.visibility =
                if (isSponsored != null && isSponsored.isArticleSponsored()) View.VISIBLE else View.GONE

        } catch (e: Exception) {
        }
    }

    inner class ItemViewHolder(val binding: NewBreakingNewsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = NewBreakingNewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        bindItem(holder as ItemViewHolder, position)
    }
}
