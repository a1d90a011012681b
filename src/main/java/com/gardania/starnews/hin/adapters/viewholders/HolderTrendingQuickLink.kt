/*
 * Shows a row of trending quick-link chips, one per section, and opens a section's view-all screen
 * when its chip is tapped. With null or empty sections, the whole parent layout is hidden and no
 * adapter is set.
 */
package com.gardania.starnews.hin.adapters.viewholders

import android.view.View
import app.adapters.QuickLinkChipAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.TrendingQuickLinksBinding
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.utils.CommonUtils

class HolderTrendingQuickLink(
    val binding: TrendingQuickLinksBinding,
) : NewsDataViewHolder(binding.root) {

    override fun bind(baseData: Any?, index: Int) {
        bindItem(baseData as Data, index)
    }

    fun bindItem(data: Data, index: Int) {

        if (data.sections.isNullOrEmpty()) {
            binding.clParent.visibility = View.GONE
            return
        } else {
            // Visibility is set back explicitly, because an earlier item with no sections may have
            // hidden this recycled holder.
            binding.clParent.visibility = View.VISIBLE
        }

        val adapter = QuickLinkChipAdapter(data.sections) { pos ->
                    val detailUrl = data.sections[pos].detail_url
                    // A chip whose section has no detail_url does nothing on tap. Otherwise the
                    // section's title becomes the screen title.
                    if (detailUrl != null) {
                        CommonUtils.openViewALLScreen(
                            binding.root, detailUrl,
                            title = data.sections[pos].title
                        )
                    }

            }
        binding.rvQuickLinks.setAdapter(adapter)
    }
}
