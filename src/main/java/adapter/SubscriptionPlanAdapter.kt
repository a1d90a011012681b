/*
 * Splits a list of SubscriptionPlanModel items into header rows and plan rows. getItemViewType
 * picks the type from isHeader, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it. Each plan's expanded state is stored on its model's isViewExpanded
 * flag, not on the holder, so it survives recycling and every rebind.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderSectionBinding
import app.binding.SubscriptionPlanItemBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.ui.dashboard.SubscriptionPlanModel

/**
 * The current-plan list: a header row shows its text; a plan row shows its order's package, price, start date and
 * payment method, and its payment details open and close on a tap.
 */
class SubscriptionPlanAdapter(private val items: List<SubscriptionPlanModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class HeaderHolder(val binding: HeaderSectionBinding) : RecyclerView.ViewHolder(binding.root)
    private class PlanHolder(val binding: SubscriptionPlanItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * Type 0 is a header and 1 a plan; onCreateViewHolder and the holder checks in
     * onBindViewHolder rely on this pairing.
     */
    override fun getItemViewType(position: Int) = if (items[position].isHeader) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) HeaderHolder(HeaderSectionBinding.bind(inflater.inflate(R.layout.header_section, parent, false)))
        else PlanHolder(SubscriptionPlanItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is HeaderHolder) {
            holder.binding.tvHeaderTitle.text = item.headerText
            return
        }
        with((holder as PlanHolder).binding) {
            val order = item.abpOrder
            val details = order?.orderdetails
            tvName.text = details?.package_name
            // A missing currency or price becomes an empty string and trim drops the spare space,
            // so currency "USD" with no price shows "USD", and neither shows an empty text.
            tvAmount.text = "${details?.currency.orEmpty()} ${details?.final_price.orEmpty()}".trim()
            tvSubsStartDate.text = order?.start_date
            tvPaymentMethod.text = order?.payment_service
            llPaymentDetails.visibility = if (item.isViewExpanded) View.VISIBLE else View.GONE
            // The tap flips the model's flag and asks for a rebind at the holder's current
            // position, which redraws the details through the visibility line above; the position
            // is read at tap time, so moves since binding are followed.
            cvViewPaymentDetails.setOnClickListener {
                item.isViewExpanded = !item.isViewExpanded
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }
}
