package com.gardania.starnews.hin.ui.quateto

import android.os.Bundle
import android.view.View
import app.binding.WatchAdsBinding
import com.gardania.starnews.hin.baseClasses.BaseFragment
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.ads.AdViewAds

class QuateToFragment : BaseFragment<WatchAdsBinding>() {

    companion object {
        fun newInstance(
            quateTo: QuateToModel,
            position: Int,
            screenType: String
        ): QuateToFragment {
            val fragment = QuateToFragment()
            fragment.quateTo = quateTo
            fragment.position = position
            fragment.screenType = screenType
            return fragment
        }
    }

    private var quateTo: QuateToModel? = null
    private var position: Int = 0
    private var screenType: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "watch" screen uses the watch ad code, any other screen the shorts ad code
        val adCode: String = when {
            screenType == "watch" -> {
                if (AppData.mSelectedChannelConfig?.adcode_watch.isNullOrEmpty()) "" else AppData.mSelectedChannelConfig?.adcode_watch
                    ?: ""
            }

            // Reached only on non-watch screens; with no shorts code either, adCode stays "".
            AppData.mSelectedChannelConfig?.adcode_shorts.isNullOrEmpty().not() -> {
                if (AppData.mSelectedChannelConfig?.adcode_shorts.isNullOrEmpty()) "" else AppData.mSelectedChannelConfig?.adcode_shorts
                    ?: ""
            }

            else -> {
                ""
            }
        }

        // Ads load only when the code picked for this screen type is set.
        if (adCode.isNotEmpty()) {
            AdViewAds.implementWatchAds(binding.adView, adCode)
        }
    }

    override fun getViewBinding(): WatchAdsBinding = WatchAdsBinding.inflate(layoutInflater)
}
