/*
 * Shows the activity-shared list of Section items as a horizontally paged detail view, with left
 * and right arrow buttons and a swipe help overlay shown until dismissed. Each non-empty list from
 * the shared view model rebuilds the adapter and then jumps to the stored position. The
 * fragment-scoped view model's navigationEvent carries the selected index: onPause posts the
 * current item, its observer re-applies an index that is in range and differs from the current
 * one, and onDestroy posts null, which the observer ignores. currentPage, set by the page
 * callback, drives arrow visibility and arrow clicks.
 */
package com.gardania.starnews.hin.ui.detailPages.slidingPager

import app.adapters.DetailPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.gardania.starnews.hin.baseClasses.BaseFragment as BaseBindingFragment
import com.gardania.starnews.hin.utils.setSingleClickListener
import app.binding.SlidingArticleBinding
import listeners.HelpMarkTouchListener
import app.audio.PreferenceStore
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Section

class SlidingArticleFragment : BaseBindingFragment<SlidingArticleBinding>() {
    private val sharedViewModel: StatusViewModel by activityViewModels()
    private var articles: ArrayList<Section> = arrayListOf()//cached data
    private lateinit var adapter: DetailPagerAdapter
    private val viewModel: StatusViewModel by viewModels()
    /**
     * Starting index, read in onCreate from the "position" argument, or 0 when it is absent.
     */
    private var currentPosition: Int? = -1
    /**
     * Last index reported by onPageSelected; stays -1 until the first page is selected.
     */
    private var currentPage = -1
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun getViewBinding(): SlidingArticleBinding {
        return SlidingArticleBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentPosition = arguments?.getInt("position", 0) ?: 0
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                viewModel.navigationEvent.postValue(null)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        currentPosition = binding.viewPager.currentItem
        viewModel.navigationEvent.postValue(currentPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.data.observe(viewLifecycleOwner) { data ->
            if (data != null && (data as ArrayList<*>).isNotEmpty()) {
                articles = data as ArrayList<Section>
                setupAdapter()
                // Posted so the jump runs on a later pass of the message queue, after the adapter
                // swap above has been applied.
                binding.viewPager.post { restorePosition() }
            } else {
                // A null or empty list only hides both arrows; the pager keeps any adapter it
                // already had.
                binding.ivLeft.visibility = HIDDEN_VISIBILITY
                binding.ivRight.visibility = HIDDEN_VISIBILITY
            }
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { pos ->
            if (pos == null) return@observe
            if (articles.isNotEmpty()) {
                // Only an in-range index that differs from currentPosition rebuilds the adapter
                // and jumps; e.g. with 3 articles, pos 5 is ignored, and a pos equal to the index
                // just saved in onPause changes nothing.
                if ((pos as Int) < articles.size && (currentPosition != pos)) {
                    currentPosition = pos
                    setupAdapter()
                    binding.viewPager.setCurrentItem(currentPosition!!, false)
                }
            }
        }
        setupCoachMark()
        setupClicks()
    }

    private fun setupAdapter() {
        adapter = DetailPagerAdapter(this, articles)
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 1
        // setupAdapter runs on every data change and navigation event, so the old callback is
        // removed first and only one stays registered.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onPageChanged(position)
                // A single article hides both arrows; otherwise the left arrow hides on the first
                // page and the right arrow hides on the last.
                if (articles.size == 1) {
                    binding.ivLeft.visibility = HIDDEN_VISIBILITY
                    binding.ivRight.visibility = HIDDEN_VISIBILITY
                } else {
                    binding.ivLeft.visibility = if (position == 0) HIDDEN_VISIBILITY else View.VISIBLE
                    binding.ivRight.visibility =
                        if (position == articles.size - 1) HIDDEN_VISIBILITY else View.VISIBLE
                }
                currentPage = position
            }
        }
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
    }

    private fun onPageChanged(position: Int) {
    }

    private fun setupCoachMark() {
        // Stored flag decides whether the overlay appears; hideCoachMark sets it to true.
        val isAbpSlidingHelpMarkDisplayed =
            PreferenceStore.getValue("isAbpSlidingHelpMarkDisplayed", false)
        binding.flCoachMark.visibility =
            if (!isAbpSlidingHelpMarkDisplayed) View.VISIBLE else HIDDEN_VISIBILITY
        binding.flCoachMark.setOnTouchListener(HelpMarkTouchListener(object :
            HelpMarkTouchListener.WatchEventListener {
            override fun onSwipeRight() {
                hideCoachMark()
            }

            override fun onSwipeLeft() {
                hideCoachMark()
            }
        }))
    }

    private fun setupClicks() {
        binding.ivClose.setSingleClickListener { hideCoachMark() }
        binding.ivLeft.setSingleClickListener {
            if (articles.isNotEmpty()) {
                // Steps back one page; from page 0, or from -1 before any selection, it wraps to
                // the last index, e.g. index 4 of 5 articles.
                val position = if (currentPage > 0) {
                    currentPage - 1
                } else if (articles.isEmpty()) {
                    0
                } else {
                    articles.size - 1
                }
                if (position >= 0) {
                    binding.viewPager.setCurrentItem(position, false)
                }
            }
        }
        binding.ivRight.setSingleClickListener {
            if (articles.isNotEmpty()) {
                // Steps forward one page; e.g. with 5 articles and currentPage 2 it moves to 3.
                val position = if (currentPage < articles.size) {
                    currentPage + 1
                } else {
                    0
                }
                if (position <= articles.size + 1) {
                    binding.viewPager.setCurrentItem(position, false)
                }
            }
        }
    }

    private fun hideCoachMark() {
        // Saving the flag keeps the overlay hidden whenever setupCoachMark runs again.
        PreferenceStore.putValue("isAbpSlidingHelpMarkDisplayed", true)
        binding.flCoachMark.visibility = HIDDEN_VISIBILITY
    }

    private fun restorePosition() {
        // restore the saved position
        if (currentPosition != null && currentPosition!! >= 0) {
            binding.viewPager.setCurrentItem(currentPosition!!, false)
        }
    }

    companion object {
        const val HIDDEN_VISIBILITY = View.GONE

    }
}
