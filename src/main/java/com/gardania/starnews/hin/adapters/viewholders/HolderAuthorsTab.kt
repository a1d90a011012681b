/*
 * Renders a titled block of author tabs, with a news list for the selected tab below it. When
 * there are no sections, bindItem hides all three views. Otherwise it builds a SectionAdapter for
 * the tab row and a BannerAdapter for the selected section's news. selectedIndex is shared by
 * binds and the tab callback: a tap stores the new index and swaps the news list, and the next
 * bind marks that section selected and restores it.
 */
package com.gardania.starnews.hin.adapters.viewholders

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.BannerAdapter
import app.adapters.SectionAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.AuthorTabHolderBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section

class HolderAuthorsTab(
    private val binding: AuthorTabHolderBinding,
    private val activity: Activity?,
    private val listener: StatusViewModel?
) :
    NewsDataViewHolder(binding.root) {

    /**
     * This value survives rebinds, so a recycled holder opens on the tab last chosen on it.
     */
    private var selectedIndex: Int = 0

    override fun bind(baseData: Any?, index: Int) {
        bindItem(baseData as Data, index)

    }

    fun bindItem(data: Data, index: Int) {
        // Empty or null sections hide the title, the tab list and the news recycler.
        if (data.sections.isNullOrEmpty()) {
            binding.tvTitle.visibility = View.GONE
            binding.headingList.visibility = View.GONE
            binding.includedRecycler.recyclerviewList.visibility = View.GONE
            return
        }
        val sections = data.sections
        // For example, if selectedIndex is 3 and the holder is rebound to two sections, it becomes
        // 0. This happens before the tab adapter gets it as selectedPosition.
        if (selectedIndex >= sections.size) selectedIndex = 0
        binding.tvTitle.visibility = View.VISIBLE
        binding.headingList.visibility = View.VISIBLE
        // All three views are made visible again, because an earlier empty item may have hidden
        // them on this recycled holder.
        binding.includedRecycler.recyclerviewList.visibility = View.VISIBLE
        binding.tvTitle.text = data.label_text
        setupTabLayout(sections)

        sections?.let {
            if (it.isNotEmpty()) {
                for (i in it.indices) {
                    // This writes isSelected on the Section objects themselves, so exactly one
                    // section in the list ends up flagged.
                    it[i].isSelected = i == selectedIndex
                }

                // A carried-over index past the end of a shorter list has already been reset to
                // the first tab.
                if (it.size > selectedIndex) {
                    sections[selectedIndex].news_list.let {
                        // A null news_list gives an empty list, so the recycler still gets a new
                        // adapter and no earlier news is left showing.
                        setupNewsRecycler(it ?: arrayListOf())
                    }
                }
            }
        }
    }

    fun setSelectedTab(position: Int) {
        selectedIndex = position
    }

    private fun setupNewsRecycler(list: ArrayList<Section>) {
        // Each call makes a new adapter and layout manager, so every bind and every tab tap
        // replaces the recycler's whole content.
        val adapter = BannerAdapter(list, listener)
        val layoutManager = LinearLayoutManager(activity)
        val reyclerView = binding.includedRecycler.recyclerviewList
        reyclerView.layoutManager = layoutManager
        reyclerView.adapter = adapter
    }

    private fun setupTabLayout(list: List<Section>) {
        val adapter = SectionAdapter(list) { pos ->
            setSelectedTab(pos)
            // This callback itself does not rewrite the sections' isSelected flags. Those are set
            // again on the next bind from the stored index.
            setupNewsRecycler(list[pos].news_list ?: arrayListOf())
        }
        adapter.selectedPosition = selectedIndex
        binding.headingList.setAdapter(adapter)
    }

}
