/*
 * Shows one bullet news label and, on tap, opens the bullet news pager from the main screen with
 * the item's section URL. bind casts the item to Data, and bindItem sets the label and the click
 * handler. The companion's onBulletClick then navigates through the holder's context, which it
 * treats as both the HomeActivity and the LifecycleOwner.
 */
package com.gardania.starnews.hin.adapters.viewholders

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.adapters2.NewsDataViewHolder
import app.binding.ItemBulletNewsBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.ui.HomeActivity

class BulletNewsVH(private val binding: ItemBulletNewsBinding, val context: Context?) :
    NewsDataViewHolder(binding.root) {


    override fun bind(baseData: Any?, index: Int) {
        bindItem(baseData as Data, index)
    }

    fun bindItem(data: Data, index: Int) {
        binding.tvBulletNewsTitle.text = data.label_text
        binding.root.setOnClickListener { onBulletClick(this,data,it) }

    }

    companion object {

        private fun onBulletClick(vh: BulletNewsVH, data: Data, view: View) {
            // The current destination is read at tap time, before the coroutine waits for the
            // resumed state. A context that is null or not a HomeActivity makes this cast throw.
            val actionfrom = (vh.context as HomeActivity).navController.currentDestination
            val bandhleNew = Bundle()
            // The pager receives the section URL under the key "data".
            bandhleNew.putString("data", data.section_url)
            (vh.context as LifecycleOwner).lifecycleScope.launchWhenResumed {
                // Only open the bullet news pager from the main screen
                if (actionfrom != null && actionfrom.id != R.id.bulletNewspager) {
                    // Navigation runs only after the activity is resumed, and only if the
                    // destination read at tap time was mainFragment. Taps from any other
                    // destination, including the pager itself, do nothing.
                    if (actionfrom != null && actionfrom.id == R.id.mainFragment) {
                        (vh.context as HomeActivity).navController.navigate(
                            R.id.action_mainFragment_to_bulletnewsPager,
                            bandhleNew
                        )
                    }
                }
            }

        }
    }

}
