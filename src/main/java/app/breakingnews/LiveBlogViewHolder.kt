/*
 * Renders a live-blog block in a news list. The adapter calls bind with a Data object, and
 * bindItem casts it and either collapses the container when there are no sections or fills in the
 * title, the timeline rows and the icon. Each section becomes one inflated LiveBlogRowBinding row
 * appended to listViewBlogs. The read-full-blog text and the arrow forward their taps to the list
 * container's own click handler, which opens the detail screen through CommonUtils.
 */
package app.breakingnews

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import app.adapters2.NewsDataViewHolder
import app.binding.LiveBlogRowBinding
import app.binding.ViewLiveblogSectionBinding
import com.bumptech.glide.Glide
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils

/**
 * isPremium only affects the container background set in bindItem.
 */
class LiveBlogViewHolder(
    private val binding: ViewLiveblogSectionBinding,
    private val context: Context?,
    private val isPremium: Boolean
) : NewsDataViewHolder(binding.root) {

    override fun bind(dataRoot: Any?, position: Int) {
        // The cast assumes the adapter passes a Data; any other type throws ClassCastException
        // here, before bindItem's try block is reached.
        bindItem(dataRoot as Data, position)
    }

    private fun addTimelineItems(sections: List<Section?>) {
        try {
            // Rows from an earlier bind are removed first, because a recycled holder would
            // otherwise keep appending rows to the same container.
            binding.listViewBlogs.removeAllViews()
            for (section in sections) {
               val liveBlogRowBinding = LiveBlogRowBinding.inflate(LayoutInflater.from(binding.listViewBlogs.context), binding.listViewBlogs, false)

               liveBlogRowBinding.articleTitle.text = section?.title ?: ""
               liveBlogRowBinding.articleTime.text = section?.time ?: ""
               // A missing dot_color falls back to #F80505 for both the dot and the timeline line,
               // so the two always share one color.
               liveBlogRowBinding.blogDot.setColorFilter(Color.parseColor(section?.dot_color ?: "#F80505"))
               liveBlogRowBinding.lineIcon.setColorFilter(Color.parseColor(section?.dot_color ?: "#F80505"))
               binding.listViewBlogs.setOnClickListener {
                   onItemClick(section!!, it)
               }
               binding.listViewBlogs.addView(liveBlogRowBinding.root)
            }
        } catch (e: Exception) {
        }
    }

    private fun onItemClick(news: Section, it: View) {
        CommonUtils.openDetailScreen(it, news)
    }

    private fun onTitleClick(liveBlogAdapter: LiveBlogViewHolder, it: View) {
        // Header and footer taps both go through performClick, so they trigger whatever click
        // listener the row loop last set on listViewBlogs.
        liveBlogAdapter.binding.listViewBlogs.performClick()
    }

    private fun onFooterClick(liveBlogAdapter: LiveBlogViewHolder, it: View) {
        liveBlogAdapter.binding.listViewBlogs.performClick()
    }

    fun bindItem(data: Data, position: Int) {
       try {
           // A null or empty section list sets the whole block to GONE so it takes no space in the
           // list.
           if (data.sections == null || (data.sections?.isEmpty() == true)) {
               binding.container.visibility = View.GONE
           } else {
               if(isPremium) {
                   binding.container.setBackgroundResource(R.color.premium_screen_background)
               }
               binding.tvLiveBlogTitle.text = data.label_text ?: "Live Blog"
               addTimelineItems(data.sections)
               binding.tvReadFullBlog.setOnClickListener { onTitleClick(this, it) }
               binding.ivArrow.setOnClickListener { onFooterClick(this, it) }

               Glide.with(binding.ivIcon.context).load(R.drawable.dot_notch).into(binding.ivIcon)
           }
       } catch (e: Exception) {
       }
    }
}
