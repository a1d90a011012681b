/*
 * Binds an ad row in a news list: the Section's id names the ad unit and its adServer value
 * chooses Google native ads or a Jio dynamic display ad, both drawn into the ItemAdsBinding via
 * AdViewAds.
 */
package com.gardania.starnews.hin.ui.viewHolder

import android.app.Activity
import app.adapters2.NewsDataViewHolder
import app.binding.ItemAdsBinding
import com.galsavik.jioads.adinterfaces.JioAdView
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.ads.AdViewAds

class GoogleAdsVH(private var binding: ItemAdsBinding, private val activity: Activity?, private val allowNative: Boolean) :
    NewsDataViewHolder(binding.root) {
    override fun bind(item: Any?, position: Int) {
        // Any item that is not a Section throws ClassCastException here.
        bindItem(item as Section, position)
    }

    fun bindItem(item: Section, pos: Int) {

        if (item.id.isEmpty()) {
            return
        }

        if(item.adServer == "google"){
            AdViewAds.implementNativeAds(binding, item.id, allowNative)
        } else if(activity != null){
            val adView = JioAdView(binding.root.context, item.id, JioAdView.AD_TYPE.DYNAMIC_DISPLAY)
            AdViewAds.implementJioAds(binding, adView) {
                it.loadAd()
            }
        }
    }
}
