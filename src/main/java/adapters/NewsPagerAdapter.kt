/*
 * Gives ViewPager2 one BulletNewsFragment per DataNew item, which FragmentStateAdapter creates
 * through createFragment as pages are needed.
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.ui.bulletnews.BulletNewsFragment
import listeners.TouchListener

/** The bullet news pager's pages: one BulletNewsFragment per item, each closing through [touchListener]. */
class NewsPagerAdapter(
    fragment: Fragment,
    private val items: List<DataNew>,
    private val touchListener: TouchListener
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment = BulletNewsFragment().apply {
        // The page's item travels as a Parcelable under the key "bulletnews" in the fragment's
        // arguments.
        arguments = Bundle().apply { putParcelable("bulletnews", items[position]) }
        setTouchListener(touchListener)
    }
}
