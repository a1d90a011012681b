/*
 * Turns one Data block into a header plus a looping horizontal pager of its sections. bind filters
 * the sections, repeats them to feed CircularPagerAdapter, configures the ViewPager2, decides
 * whether the header's view-all link appears, and adds the margin decoration once. The pager keeps
 * its decoration across rebinds.
 */
package app.home.holder

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.adapters2.NewsDataViewHolder
import app.binding.ItemNewsSliderLongimagePagerBinding
import app.quateto.adapters.CircularPagerAdapter
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.slider.HorizontalMarginItemDecoration
import com.gardania.starnews.hin.utils.slider.SliderTransformer

class SectionSliderViewHolder(private val binding: ItemNewsSliderLongimagePagerBinding) :
    NewsDataViewHolder(binding.root) {
    private fun openViewAllScreen(item: Data, view: View) {
        CommonUtils.openViewALLScreen(view, item.section_url, item.design_type)
    }

    override fun bind(bound: Any?, position: Int) {
        val item = bound as Data
        binding.includeHeader.tvHeaderTitle.setText(item.label_text)

        val list: List<Section> = item.sections

        // validItems is what the pager shows. list is read again below only for the view-all test.
        val validItems = AppData.getFilterSectionList(list)
        val actualSize = validItems.size
        val data = ArrayList<Any?>()
        data.addAll(validItems)
        // Repeat the items so the pager can scroll in a loop
        if (actualSize > 1) {
            data.addAll(validItems)
            data.addAll(validItems)
        }
        // Clears the pager's adapter and returns when no section passes the filter.
        if (validItems.isEmpty()) {
            // This runs after the header title is set, so an empty block still shows its title.
            // The view-all and decoration steps below are skipped.
            binding.homeNewsSliderViewpager.adapter = null
            return
        }

        val pagerAdapter =
            CircularPagerAdapter(
                validItems as MutableList<Section>,
                false,
                binding.homeNewsSliderViewpager,
                data,
                actualSize
            )

        binding.homeNewsSliderViewpager.apply {
            adapter = pagerAdapter
            clipChildren = false
            currentItem = 1
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            offscreenPageLimit = 2
            setPageTransformer(SliderTransformer())
        }
        // Hides "view all" when there is no section url or the first section's news_type is
        // "category". Otherwise it shows and opens the view-all screen.
        if (item.section_url.isEmpty() || item.sections[0].news_type == "category") {
            binding.includeHeader.viewAll.visibility = View.GONE
        } else {
            binding.includeHeader.viewAll.visibility = View.VISIBLE
            binding.includeHeader.viewAll.setOnClickListener {
                openViewAllScreen(item, it)
            }
        }

        // Without this check, each rebind of a recycled holder would add another margin decoration
        // and widen the gaps.
        if (binding.homeNewsSliderViewpager.itemDecorationCount == 0) binding.homeNewsSliderViewpager.addItemDecoration(
            HorizontalMarginItemDecoration(
                ABPLiveApplication.appContext,
                R.dimen.dp_8
            )
        )
    }
}
