/*
 * Draws a ticker-style section header from a Data item. It shows a label row with a "view all"
 * link, a coloured strip with the label news, and a scrolling row of text items. Colours are
 * parsed from hex strings on the item, and the dark variants are used when the app is in dark
 * theme. All the work runs in one try block, so if a step fails, the steps before it stay applied
 * and the steps after it are skipped.
 */
package app.breakingnews

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.utils.CommonUtils
import app.adapters2.NewsDataViewHolder
import app.binding.TickerStripeBinding
import app.binding.ViewTickItemBinding

class SectionHeaderViewHolder(private val binding: TickerStripeBinding) :
    NewsDataViewHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        bindSection(item as Data, position)
    }

    private fun onViewAllClick(item: Data, view: View){
        // Passes the section URL, design type and label text to the shared view-all opener.
        CommonUtils.openViewALLScreen(view,item.section_url, item.design_type,item.label_text)
    }

    fun bindSection(item: Data, position: Int) {
        try {
            val title: String = item.heading?:""

            // The list holds only the heading, so the loop below inflates exactly one ticker item.
            val subTitleList = mutableListOf<String>()

            subTitleList.add(title)

            // "View all" is shown only when section_url is not empty.
            binding.budgetInclude.viewAll.visibility =
                if (item.section_url.length > 0) View.VISIBLE else View.GONE

            // With a label, the header row is shown and clParent gets a top margin of dp_10.
            // Without one, the margin is zero. Both branches set the margin, so a recycled holder
            // never keeps the margin from the other case.
            if (item.label_text.length > 0) {
                binding.budgetInclude.constraint.visibility = View.VISIBLE
                val dp_10 = binding.clParent.context.resources.getDimensionPixelSize(R.dimen.dp_10)
                val layoutParams = binding.clParent.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0, dp_10, 0, 0)
                binding.clParent.layoutParams = layoutParams
            } else {
                binding.budgetInclude.constraint.visibility = View.GONE
                val layoutParams = binding.clParent.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                binding.clParent.layoutParams = layoutParams
            }
            binding.budgetInclude.viewAll.setOnClickListener {
                onViewAllClick(item, it)
            }
            binding.budgetInclude.tvHeaderTitle.text = item.label_text?:""
            binding.tvBudgetTitle.text = item.label_news?:""
            Glide.with(binding.ivBudgetDot.context).load(R.drawable.dot_notch).into(binding.ivBudgetDot)

            // Color.parseColor throws IllegalArgumentException on a malformed colour string. The
            // catch below handles it, and the text colours and ticker items after this point are
            // then not applied.
            binding.clParent.setBackgroundColor(Color.parseColor(
                if (CommonUtils.isDarkTheme(binding.clParent.context)) item.bg_color_dark else item.bg_color))

            binding.tvBudgetTitle.setTextColor(
                Color.parseColor(
                    if (CommonUtils.isDarkTheme(binding.tvBudgetTitle.context)) item.label_color_dark else item.label_color,
                )
            )
            binding.ivLine.setBackgroundColor(
                Color.parseColor(
                    if (CommonUtils.isDarkTheme(binding.tvBudgetTitle.context)) item.label_color_dark else item.label_color,
                )
            )

            // Old items are removed first, so binding a recycled holder again does not pile up
            // ticker rows.
            binding.llTextView.removeAllViews()
            for (i in subTitleList) {
                val viewBinding = ViewTickItemBinding.inflate(
                    LayoutInflater.from(binding.llTextView.context),
                    binding.llTextView,
                    false
                )
                viewBinding.textView.setTextColor(
                    Color.parseColor(
                        if (CommonUtils.isDarkTheme(viewBinding.textView.context)) item.label_color_dark else item.label_color,
                    )
                )
                viewBinding.textView.text = i
                // A TextView that uses marquee ellipsizing scrolls only while it is selected.
                viewBinding.textView.isSelected = true
                binding.llTextView.addView(viewBinding.root)
            }

        } catch (e: Exception) {
            // Invalid colours or missing data leave the header as it is
        }
    }


}
