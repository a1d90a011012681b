/*
 * Binds a Data item into a titled block: its sections become a tab strip, and the picked section's
 * news_list fills a vertical story list beneath it. bindItem marks the section at selectedIndex as
 * selected, then builds the tab adapter and the story list. A tab tap stores its position and
 * rebuilds only the story list, leaving the tabs as they are.
 */
package com.gardania.starnews.hin.adapters.viewholders

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.SectionAdapter
import app.adapters.TopStoriesAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.TopStoryTabPremiumBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section

/**
 * The premium top stories row: a title, a tab per section and the picked tab's stories below.
 */
class TopStoryTabPremiumVH(
    private val binding: TopStoryTabPremiumBinding,
    private val activity: Activity?,
    private val listener: StatusViewModel?
) : NewsDataViewHolder(binding.root) {

    /**
     * Lives as long as the holder, so a recycled holder opens on the tab it last showed.
     */
    private var selectedIndex: Int = 0

    override fun bind(baseData: Any?, index: Int) {
        // Any item other than Data fails this cast with a ClassCastException.
        bindItem(baseData as Data, index)
    }

    fun bindItem(data: Data, index: Int) {
        if (data.sections.isNullOrEmpty()) {
            binding.parentLayout.visibility = View.GONE
            return
        }
        binding.parentLayout.visibility = View.VISIBLE
        val sections = data.sections
        binding.tvTitle.text = data.label_text
        // A stale index is reset: if tab 3 was picked earlier and only 2 sections come now, tab 0
        // is shown.
        if (selectedIndex >= sections.size) selectedIndex = 0
        for (i in sections.indices) {
            sections[i].isSelected = i == selectedIndex
        }
        setupTabLayout(sections)
        // A section whose news_list is null shows an empty list.
        setupNewsRecycler(sections[selectedIndex].news_list ?: arrayListOf())
    }

    private fun setupNewsRecycler(list: ArrayList<Section>) {
        val recyclerView = binding.includedRecyclerview.recyclerviewList
        // Each call builds a new layout manager and adapter, so a tab switch replaces the whole
        // story list.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = TopStoriesAdapter(list, listener)
    }

    private fun setupTabLayout(list: List<Section>) {
        val adapter = SectionAdapter(list) { pos ->
            selectedIndex = pos
            setupNewsRecycler(list[pos].news_list ?: arrayListOf())
        }
        adapter.selectedPosition = selectedIndex
        binding.headingRecycler.adapter = adapter
    }
}
