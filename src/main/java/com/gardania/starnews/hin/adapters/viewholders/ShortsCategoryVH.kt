/*
 * Binds one shorts Section into a card showing an image, the category name, the title, and premium
 * and sponsor badges. It also routes taps to one of two screens. The constructor fixes the routing
 * and the image shape for the holder's whole life. A non-empty tabUrl sends taps to
 * navigation_shorts. Otherwise CommonUtils.openDetailScreen receives the item together with the
 * whole dataset and the listener.
 */
package com.gardania.starnews.hin.adapters.viewholders

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import app.adapters2.NewsDataViewHolder
import app.binding.ShortsCategoryBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle
import com.gardania.starnews.hin.utils.setSingleClickListener

class ShortsCategoryVH(private var binding: ShortsCategoryBinding,
                     private val dataset: List<Section>,
                     private val listener : StatusViewModel?,
                     private val tabUrl : String? = null,
                     private val wideImage : Boolean=false) : NewsDataViewHolder(binding.root) {

    override fun bind(baseData: Any?, index: Int) {
        bindItem(baseData as Section, index)
    }

    fun bindItem(data: Section, index: Int) {
       // The image is loaded only when the view type is 54. For other view types this bind leaves
       // ivShortsImage untouched.
       if(itemViewType == 54){
           if (wideImage)
              // wideImage chooses between the width-based 9x16 loader and the fixed size from the
              // width_news_slider_large_9X14 dimen.
              ImageUtil.setImageWidth9x16(binding.ivShortsImage,data.thumbnail_url)
           else
               ImageUtil.set9X16(binding.ivShortsImage,R.dimen.width_news_slider_large_9X14,data.thumbnail_url)
       }

        binding.shortsTitle.text = data.section_name_english
        binding.shortsContent.text = data.title

        // Both badges are set to VISIBLE or GONE on every bind, so a recycled card never keeps an
        // earlier item's badge. A null flag counts as not premium and not sponsored.
        binding.includeRbPremiumBadge.visibility =
            if (data.premimum?.isPremiumArticle() == true) View.VISIBLE else View.GONE
        binding.includeTsSponsorBadge.visibility =
            if (data.isSponsored?.isArticleSponsored() == true) View.VISIBLE else View.GONE

        // The lambda captures this bind's data, so a tap always acts on the item bound last.
        binding.cardView.setSingleClickListener {
            if (!tabUrl.isNullOrEmpty()){
                val bundle  =Bundle().apply {
                    putString("tab_url",tabUrl)
                    // The shorts destination receives the tab URL under "tab_url" and this item's
                    // id under "extra_id".
                    putString("extra_id",data.id)
                }
                it.findNavController().navigate(R.id.navigation_shorts,bundle)
            }else {
                CommonUtils.openDetailScreen(it, data, dataset, listener)
            }
        }
    }
}
