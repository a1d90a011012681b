/*
 * Shows a fixed-size window of pages, held in list, in a ViewPager2. A callback set up at
 * construction tracks the selected positions. Near either end, it posts a shift that adds pageSize
 * dataset items on that side and removes pageSize from the other.
 */
package app.quateto.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import app.adapters2.DataAdapter
import com.gardania.starnews.hin.network.model.Section
import app.binding.ItemCardMediumBinding
import app.home.holder.CardMediumViewHolder
import app.viewmodel.StatusViewModel

class CircularPagerAdapter(
    private var dataset: List<@JvmSuppressWildcards Any?>,
    private val circular: Boolean = false,
    var viewPager2: ViewPager2,
    private  var list:  ArrayList<Any?>,
    var pageSize: Int,
    private val pageCallbackHelper: StatusViewModel? = null,
) : DataAdapter(list) {

    /**
     * Previous selected position, starting at 0; each new position is compared with it to get the
     * direction.
     */
    private var currentPosition = 0

    init {
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // determine scroll direction **before** we update currentPosition
                     val moveForward = currentPosition < position
                if(moveForward){
                    // E.g. 9 items, pageSize 3: selecting 7 or 8 triggers the shift, and the
                    // posted block grows the list to 12, then cuts it back to 9.
                    if (position >= getItems().size - 2){
                        // The list changes and their notifications all run together in one later post.
                        viewPager2.post {
                            extendWindow(forward = true)
                            notifyItemRangeInserted(getItems().size - pageSize, pageSize)
                            trimWindow(forward = true)
                            notifyItemRangeRemoved(0, pageSize)
                        }                    }
                }else{
                    // Leaves out a reselected same position, which the else branch also receives.
                    if(currentPosition > position){
                        if (position<=1){
                            viewPager2.post {
                                extendWindow(forward = false)
                                notifyItemRangeInserted(0, pageSize)
                                trimWindow(forward = false)
                                // The list has already shrunk, so its size is the first removed
                                // index.
                                notifyItemRangeRemoved(getItems().size, pageSize)
                            }

                        }
                    }
                }
                currentPosition = position
            }
        })
    }
    fun extendWindow(forward: Boolean) {
        if (forward) {
            // Always appends dataset[0] to dataset[pageSize - 1]; a dataset with fewer than
            // pageSize items makes this throw.
            for (i in 0 until pageSize) list.add(dataset[i])
        } else {
            for (i in 0 until pageSize)
                // Inserting at 0 from the back keeps dataset order: pageSize 3 puts d2, then d1,
                // then d0, giving [d0, d1, d2].
                list.add(0, dataset[pageSize - 1 - i])   // keep order
        }
    }


    fun trimWindow(forward: Boolean) {
        if (forward) {
            // Descending order keeps each remaining index valid after the removals before it.
            for (i in pageSize - 1 downTo 0) list.removeAt(i)
        } else {
            repeat(pageSize) { list.removeAt(list.size - 1) }
        }
    }



    fun getItems(): ArrayList<Any?> {
        return list
    }
    override fun getItemCount(): Int {
        return list.size
    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardMediumViewHolder {
        val binding = ItemCardMediumBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CardMediumViewHolder(
            binding = binding,
            isDarkMode = circular,
            dataset = dataset as List<Section>,
            listener = pageCallbackHelper,
        )
    }
}
