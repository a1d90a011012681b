package com.gardania.starnews.hin.ui.quateto

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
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
            // Kept in the arguments, which a fragment recreated after rotation or a process restore gets back
            fragment.arguments = bundleOf("quateTo" to quateTo, "position" to position, "screenType" to screenType)
            return fragment
        }
    }

    private val quateTo: QuateToModel? get() = arguments?.let { BundleCompat.getParcelable(it, "quateTo", QuateToModel::class.java) }
    private val position: Int get() = arguments?.getInt("position") ?: 0
    private val screenType: String? get() = arguments?.getString("screenType")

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
