/*
 * Feeds ViewPager2 one fragment per tab in tabs, chosen by exact match on the tab's news_type.
 * Each fragment receives the tab's section_url under "tab_url" in its arguments Bundle.
 * FragmentStateAdapter creates fragments on demand as pages are needed, so createFragment may run
 * more than once for a position.
 */
package app.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.taboola.TaboolaFragment
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.ui.WebPageFragment
import com.gardania.starnews.hin.ui.commonsection.CommonSectionFragment
import com.gardania.starnews.hin.ui.home.HomeFragment
import com.gardania.starnews.hin.utils.isPremiumArticle

class SectionPagerAdapter(fm: Fragment, private val tabs: List<DataNew>) :
    FragmentStateAdapter(fm) {

    override fun createFragment(position: Int): Fragment {
        // Any other value, including null, falls through to CommonSectionFragment.
        return when (tabs[position].news_type) {
            "home" -> {
                val homeFragment = HomeFragment()
                val arg = Bundle()
                arg.putString("tab_url",tabs[position].section_url)
                homeFragment.arguments = arg
                homeFragment
            }
            "web" -> {
                val webPageFragment = WebPageFragment.newInstance()

                val arg = Bundle()
                arg.putString("tab_url",tabs[position].section_url)
                webPageFragment.arguments = arg
                webPageFragment

            }
            "taboola" -> {
                val webPageFragment = TaboolaFragment.create()
                val arg = Bundle()
                arg.putString("tab_url",tabs[position].section_url)
                webPageFragment.arguments = arg
                webPageFragment
            }
            else -> {
                val commonSectionFragment = CommonSectionFragment()
                val arg = Bundle()
                arg.putString("tab_url",tabs[position].section_url)
                // Only the common section gets "extra_data", the result of isPremiumArticle on the
                // tab's isPremium value.
                arg.putBoolean("extra_data", tabs[position].isPremium.isPremiumArticle())
                commonSectionFragment.arguments = arg
                commonSectionFragment
            }

        }
    }

    /**
     * Pages run from 0 to tabs.size - 1, and createFragment indexes tabs directly with these
     * positions.
     */
    override fun getItemCount(): Int {
        return tabs.size
    }
}
