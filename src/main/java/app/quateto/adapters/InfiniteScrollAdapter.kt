/*
 * Shows a fixed-size window of news slider pages, held in list, in a ViewPager2. A callback set up
 * at construction posts a shift when a move reaches either end. Forward appends the next pageSize
 * dataset items, wrapping past its end, and drops as many from the front. Backward prepends the
 * dataset's last pageSize items and drops as many from the back.
 */
package app.quateto.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.NewsSliderLongImageBinding
import app.home.holder.NewsSliderViewHolder

class InfiniteScrollAdapter(
    private var dataset: List<@JvmSuppressWildcards Any?>,
    private var viewPager2: ViewPager2,
    private  var list:  ArrayList<Any?>,
    private var pageSize: Int,

) : DataAdapter(list) {

    private var currentPosition = 0

    // dataset index of the next item appended by a forward shift
    private var forwardOffset = 0

    init {
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // determine scroll direction **before** we update currentPosition
                if (position >= getItems().size - 2 && position > currentPosition) {
                    shiftAfterPageChange(forward = true)
                } else if (position <= 1 && position < currentPosition) {
                    shiftAfterPageChange(forward = false)
                }
                currentPosition = position
            }
        })
    }


    private fun shiftAfterPageChange(forward: Boolean) {
        viewPager2.post {   // runs after the current page change callback has returned
            if (forward) {
                // append the next pageSize items of the dataset, wrapping around at its end
                list.addAll((dataset.drop(forwardOffset) + dataset).take(pageSize))
                // coerceAtLeast(1) keeps the modulo from dividing by zero when the dataset is
                // empty.
                forwardOffset = (forwardOffset + pageSize) % dataset.size.coerceAtLeast(1)
                notifyItemRangeInserted(list.size - pageSize, pageSize)
                // drop the first pageSize items
                list.subList(0, pageSize).clear()
                notifyItemRangeRemoved(0, pageSize)
            } else {
                // prepend the last pageSize items of the dataset
                list.addAll(0, dataset.takeLast(pageSize))
                notifyItemRangeInserted(0, pageSize)
                // drop the last pageSize items
                list.subList(list.size - pageSize, list.size).clear()
                // After the clear, list.size is the index the removed range started at.
                notifyItemRangeRemoved(list.size, pageSize)
            }
        }
    }
    override fun bindViewHolder(holder: NewsDataViewHolder, position: Int) {
        // onCreateViewHolder makes only NewsSliderViewHolder, so this cast holds for holders from
        // this adapter.
        val vh = holder as NewsSliderViewHolder
        bindItem(vh, position)
    }

    fun getItems(): ArrayList<Any?> {
        return list
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun bindItem(holder: NewsSliderViewHolder, position: Int) {
        // Calls DataAdapter's bindViewHolder, not this class's override, so there is no recursion.
        super.bindViewHolder(
            holder,
            position
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsSliderViewHolder {
        val itemBinding = NewsSliderLongImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder =
            NewsSliderViewHolder(itemBinding)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as NewsSliderViewHolder
        bindItem(vh, position)
    }
}
