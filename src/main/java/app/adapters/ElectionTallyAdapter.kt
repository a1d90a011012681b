/*
 * Shows one card per election with one tile per party and a segmented seat bar. bindHolder clears
 * the card, then inflates a tile for each party. It colors each tile with partyColor and gives the
 * bar one segment per party. It marks the card when a party reaches the majority threshold. Any
 * exception during binding leaves the card with no tiles and an empty bar. Tapping a card opens
 * its page_link as a web detail screen.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.ElectionData
import com.gardania.starnews.hin.network.model.ElectionResult
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ProgressItem
import com.gardania.starnews.hin.utils.getProgressValue
import com.gardania.starnews.hin.utils.seatsValue
import app.binding.PartyListCardBinding
import app.binding.TallyPartyItemBinding

class ElectionTallyAdapter(
    val item: ArrayList<ElectionData>,
) : RecyclerView.Adapter<ElectionTallyAdapter.TallyViewHolder>() {

    /**
     * Returns the fallback color when the context is null or no usable hex is found. In dark theme
     * a non-empty dark_color wins; otherwise color is used. A malformed hex makes Color.parseColor
     * throw, which bindHolder's catch handles.
     */
    private fun partyColor(result: ElectionResult?, context: Context?): Int {
        val ctx = context ?: return Color.parseColor("#F80505")
        val isDark = CommonUtils.isDarkTheme(ctx)
        val hex = if (isDark) {
            result?.dark_color?.takeIf { it.isNotEmpty() } ?: result?.color
        } else {
            result?.color
        }
        return Color.parseColor(hex?.takeIf { it.isNotEmpty() } ?: "#F80505")
    }

    private fun bindHolder(holder: TallyViewHolder, position: Int) {
        // Any exception while binding is caught and logged, and the row's party tiles and seat
        // bar are cleared.
        try {
            with(holder) {
                binding.partyList.removeAllViews()
                val electionData = item[position]
                val stateResultSeat = electionData.result

                val progressItemList = ArrayList<ProgressItem>()
                // Holds each party's seat value, with 0 where seat is missing. Its sum is the
                // total used for every segment and for the no-seats check.
                val barList = electionData.result?.map { it.seat?.seatsValue ?: 0f }

                binding.seatBar.setMax(100)
                binding.partyName.text = electionData.title ?: ""

                binding.seatsToWinText.text = "${electionData.target_seat} to win"

                // Half of total_seat. For example, 243 seats gives 121.5, so a party with 121
                // seats passes the check below because 121.5 <= 122. When total_seat is null the
                // threshold is 0, so any party sets majorityFound.
                val majorityTreshHold = (electionData.total_seat?.toFloat()?.div(2)) ?: 0f
                var majorityFound = false

                stateResultSeat?.forEach {
                    var progrssItem: ProgressItem
                    val partyItemBinding = TallyPartyItemBinding.inflate(
                        LayoutInflater.from(binding.partyList.context),
                        this@with.binding.partyList,
                        false
                    )
                    val label = "${it.seat ?: ""}\n${(it.party_name ?: "")}"
                    val progressValue = it.seat?.seatsValue ?: 0f
                    if (!(it.party_logo.isNullOrEmpty())) {
                        Glide.with(partyItemBinding.ivIcon).load(it.party_logo).into(partyItemBinding.ivIcon)
                        partyItemBinding.ivIcon.visibility = View.VISIBLE
                    } else {
                        partyItemBinding.ivIcon.visibility = View.GONE
                    }
                    val colorCode = partyColor(it, partyItemBinding.ivIcon.context)
                    // Every tile gets the same weight, 1/size: four parties give 0.25 each, so
                    // tile widths do not follow seat counts.
                    partyItemBinding.clContainer.layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (1f / stateResultSeat.size)
                    )
                    partyItemBinding.tvAcquiredScore.text = label
                    partyItemBinding.clContainer.setBackgroundColor(colorCode)

                    this@with.binding.partyList.addView(partyItemBinding.clContainer)
                    progrssItem = ProgressItem()
                    // The !! holds here because the loop only runs when result is non-null, which
                    // also makes barList non-null.
                    progrssItem.progressItemPercentage =
                        getProgressValue(barList?.sum()!!, progressValue)
                    progrssItem.color = colorCode
                    progressItemList.add(progrssItem)

                    if (majorityTreshHold <= progressValue + 1) {
                        majorityFound = true
                    }
                }

                if (majorityFound) {
                    binding.viewOverLimitView.visibility = View.VISIBLE
                } else {
                    binding.viewOverLimitView.visibility = View.GONE
                }

                // mutate() keeps the hidden thumb from changing a drawable shared with other bars.
                // Disabling the bar below stops the user from dragging it.
                binding.seatBar.thumb.mutate().alpha = 0
                // No seats counted yet: add a gray segment
                if ((barList?.sum() ?: 0f) == 0f) {
                    val progrssItem = ProgressItem()
                    progrssItem.progressItemPercentage = 100f
                    progrssItem.color = Color.parseColor("#5a5a5a")
                    progressItemList.add(progrssItem)
                }

                binding.seatBar.isEnabled = false
                binding.seatBar.initData(progressItemList)
                binding.seatBar.invalidate()
            }
        } catch (e: Exception) {
            Log.e("ElectionTallyAdapter", "Failed to bind tally row", e)
            holder.binding.partyList.removeAllViews()
            holder.binding.seatBar.initData(ArrayList<ProgressItem>())
            holder.binding.seatBar.invalidate()
        }
    }


    inner class TallyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val binding: PartyListCardBinding = PartyListCardBinding.bind(itemView)

        init {
            binding.cardView.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            // Uses layoutPosition at click time, so the row read is the one currently shown.
            // Nothing opens when page_link is null or empty.
            if (!item[layoutPosition]?.page_link.isNullOrEmpty()) {
                CommonUtils.openDetailScreen(binding.cardView, Section("").apply {
                    detail_url = item[layoutPosition].page_link ?: "https://www.newsportal.example/"
                    news_type = "web"
                    title = item[layoutPosition].title ?: ""
                    section_url = ""
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TallyViewHolder {
        return TallyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_sleek_tally, parent, false
            )
        )
    }

    override fun getItemCount() = item.size

    override fun onBindViewHolder(holder: TallyViewHolder, position: Int) {
        bindHolder(holder, position)
    }
}
