/*
 * Abstract RecyclerView holder that adds nothing beyond wrapping the given view.
 */
package app.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
