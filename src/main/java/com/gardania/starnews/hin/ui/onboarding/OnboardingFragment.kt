/*
 * Shows the onboarding pages in a ViewPager2 fed by an OnboardingPagerAdapter that is created with
 * this fragment. While the binding is inflated, the pager and R.id.rv_pager_onboarding are passed
 * to CommonUtils.applyViewPager2RecyclerViewId. Once the view exists, the adapter is attached and
 * all pages are asked to redraw.
 */
package com.gardania.starnews.hin.ui.onboarding

import android.os.Bundle
import android.view.View
import app.adapters.OnboardingPagerAdapter
import app.binding.OnboardingFragmentBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.baseClasses.BaseFragment
import com.gardania.starnews.hin.utils.CommonUtils

class OnboardingFragment : BaseFragment<OnboardingFragmentBinding>() {

    companion object {}

    override fun getViewBinding(): OnboardingFragmentBinding {
        val binding = OnboardingFragmentBinding.inflate(layoutInflater)
        // Called right after inflation, before the binding is returned and its view is attached.
        CommonUtils.applyViewPager2RecyclerViewId(binding.onboardingPager, R.id.rv_pager_onboarding)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding){
            val onBoardingAdapter = OnboardingPagerAdapter(this@OnboardingFragment)

            onboardingPager.adapter = onBoardingAdapter
            // Called right after the adapter is set, forcing a full rebind of every page.
            onBoardingAdapter.notifyDataSetChanged()
        }
    }
}
