/*
 * Renders a header with an optional view-all link, a row of selectable section tabs, and a
 * thumbnail news list for the chosen tab. When sections are null or empty, bindItem hides the
 * parent and the header. Otherwise it fills the header, clamps selectedIndex, builds a
 * SectionSelectAdapter, then sets a ThumbnailListAdapter for the selected section. selectedIndex
 * is shared by the tab callback and later binds, so the tab last chosen on this holder is kept
 * when it is rebound.
 */
package com.gardania.starnews.hin.adapters.viewholders

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.SectionSelectAdapter
import app.adapters.ThumbnailListAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.SubTabElectionBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils

class SubTabElectionVH(
    private val binding: SubTabElectionBinding,
    private val activity: Activity?,
    private val listener: StatusViewModel?,
) : NewsDataViewHolder(binding.root) {

    /**
     * Starts at the first tab, and is reset to 0 whenever it is not below the section count.
     */
    private var selectedIndex: Int = 0

    override fun bind(baseData: Any?, index: Int) {
        bindItem(baseData as Data, index)
    }

    fun bindItem(data: Data, index: Int) {
        val sections = data.sections
        val isVisible = !sections.isNullOrEmpty()
        binding.clParent.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.includedTabs.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (!isVisible) return
        
        // A null label is shown as an empty title.
        binding.includedTabs.tvHeaderTitle.text = data.label_text ?: ""
        val hasSectionUrl = !data.section_url.isNullOrEmpty()
        binding.includedTabs.viewAll.visibility = if (hasSectionUrl) View.VISIBLE else View.GONE
        // The listener is set even when viewAll is gone, but a gone view takes no clicks. So it
        // only fires when section_url is non-empty.
        binding.includedTabs.viewAll.setOnClickListener { onViewAllClick(data, it) }

        sections?.let { sectionList ->
            if (selectedIndex >= sectionList.size) selectedIndex = 0
            setupTabLayout(sectionList)

            if (sectionList.isNotEmpty()) {
                for (i in sectionList.indices) {
                    // This writes isSelected on the Section objects themselves, so exactly one
                    // section in the list is flagged.
                    sectionList[i].isSelected = i == selectedIndex
                }

                // An index past the end of a shorter list is reset to the first section above,
                // so one section is marked selected and the recycler gets a new adapter.
                if (sectionList.size > selectedIndex) {
                    sectionList[selectedIndex].news_list.let {
                        // A null news_list gives an empty list, so the recycler still gets a new
                        // adapter and no earlier news is left showing.
                        setupNewsRecycler(it ?: arrayListOf())
                    }
                }
            }
        }
    }

    private fun onViewAllClick(data: Data, view: View) {
        // section_url and label_text are passed exactly as they are, including null.
        CommonUtils.openViewALLScreen(view, data.section_url, title = data.label_text)
    }

    private fun setupNewsRecycler(list: ArrayList<Section>) {
        // Each call makes a new adapter and layout manager, replacing the whole list on every bind
        // and every tab tap.
        val adapter = ThumbnailListAdapter(list, listener)
        val layoutManager = LinearLayoutManager(activity)
        val recyclerView = binding.includedRecyclerview.recyclerviewList
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    private fun setupTabLayout(list: List<Section>) {
        val adapter = SectionSelectAdapter(list, binding.rvHeading) { pos ->
            selectedIndex = pos
            // A tab tap stores its position so the next bind restores it, and shows that tab's
            // news. The callback itself does not rewrite the isSelected flags.
            setupNewsRecycler(list[pos].news_list ?: arrayListOf())
        }
        adapter.selectedPosition = selectedIndex
        binding.rvHeading.adapter = adapter
    }

}
