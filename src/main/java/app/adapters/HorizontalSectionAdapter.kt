/*
 * Builds rows whose holders are ArticleSliderViewHolder instances over a newly inflated
 * photo-slider layout, each given the dataset and the optional StatusViewModel click handler.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.adapters2.DataAdapter
import app.binding.PhotoSliderPremiumBinding
import app.breakingnews.ArticleSliderViewHolder
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Section

class HorizontalSectionAdapter(
    private var dataset: List<Section>,
    private var viewPager2: ViewPager2,
    private var list: ArrayList<Section>,
    private var pageIndex: Int,
    private val clickHandler : StatusViewModel? = null
) : DataAdapter(list) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleSliderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The holder receives dataset, while the base DataAdapter was built from list, so the two
        // may hold different items.
        return ArticleSliderViewHolder(PhotoSliderPremiumBinding.inflate(inflater, parent, false), dataset,clickHandler)
    }
}
