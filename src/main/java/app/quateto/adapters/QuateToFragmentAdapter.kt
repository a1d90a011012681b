package app.quateto.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.listeners.OnAdvanceListener

import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.ui.quateto.QuateToFragment
import com.gardania.starnews.hin.ui.quateto.QuateToPlayerFragment
import com.gardania.starnews.hin.ui.quateto.WatchYoutubeFragment

/**
 * The item list is untyped, so every element must be an QuateToModel or the cast in
 * createFragment throws.
 */
class QuateToFragmentAdapter(private val screenType: String, fm: Fragment, private val items: List<*>, private val onAdvanceListener: OnAdvanceListener) :
    FragmentStateAdapter(fm) {

    override fun createFragment(position: Int): Fragment {
        val news_type = (items[position] as QuateToModel).news_type
        if (news_type.equals("ads")) {
            return QuateToFragment.newInstance(
                items[position] as QuateToModel,
                position,screenType
            )
        } else if (news_type.equals("youtube")) {
            return WatchYoutubeFragment.newInstance(
                items[position] as QuateToModel,
                position
            )
        } else {
            // Any news_type other than "ads" or "youtube" gets the player page, the only one given
            // onAdvanceListener.
            return QuateToPlayerFragment.newInstance(
                items[position] as QuateToModel,
                position,
                onAdvanceListener,screenType
            )
        }


    }

    // A page is kept for its item at its place, so a list changed in place (an ad put first) gets new pages
    override fun getItemId(position: Int) = (position.toLong() shl 32) + ((items[position] as QuateToModel).id ?: "").hashCode().toUInt().toLong()

    override fun containsItem(itemId: Long) = items.indices.any { getItemId(it) == itemId }

    override fun getItemCount(): Int {
        return items.size
    }
}
