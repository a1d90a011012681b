/*
 * Gives a ViewPager2 exactly one onboarding page: getItemCount is fixed at 1, so createFragment
 * ignores position and always builds a new ChannelSelectionFragment.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gardania.starnews.hin.ui.onboarding.ChannelSelectionFragment

class OnboardingPagerAdapter(
    fm: Fragment
) : FragmentStateAdapter(fm) {

    override fun getItemCount() = 1

    override fun createFragment(position: Int): Fragment {
        return ChannelSelectionFragment()
    }
}
