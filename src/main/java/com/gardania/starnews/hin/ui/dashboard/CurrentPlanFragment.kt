/*
 * Shows the user's current subscription plan, built from status data in the AuthViewModel that the
 * host activity shares. Each status emission rebuilds the list. The order whose pg_order_id
 * matches the premium subscription's id is listed under a header row. If nothing matches, a
 * no-data view is shown instead. The back and close icons both navigate up.
 */
package com.gardania.starnews.hin.ui.dashboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardania.starnews.hin.baseClasses.BaseFragment
import com.gardania.starnews.hin.model.user.AbpOrder
import com.gardania.starnews.hin.ui.auth.AuthViewModel
import app.binding.FragmentCurrentPlanBinding
import adapter.SubscriptionPlanAdapter

class CurrentPlanFragment : BaseFragment<FragmentCurrentPlanBinding>() {

    /**
     * activityViewModels scopes the AuthViewModel to the activity, so status loaded by other
     * screens in it reaches this one.
     */
    private val viewModelDelegate: Lazy<AuthViewModel> = activityViewModels()
    private fun getAuthViewModel(): AuthViewModel = viewModelDelegate.value
    private val planModels = ArrayList<SubscriptionPlanModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefresh.setOnRefreshListener { stopRefreshing() }
        binding.backIcon.setOnClickListener { navigateUpOnClick(it) }
        binding.closeIcon.setOnClickListener { navigateUpOnSecondClick(it) }

        observeSubscription()
    }

    private fun observeSubscription() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a null
        // status leaves the list as it was.
        getAuthViewModel().statusData.observe(viewLifecycleOwner) { status ->
            status?.let {
                refreshPlans(
                    paymentOrderId = status.premium_subscription?.pg_order_id.orEmpty(),
                    orders = status.abporders ?: arrayListOf()
                )
            }
        }
    }

    /**
     * For example, id "A" with orders whose ids are "B" and "A" yields a header row plus order
     * "A". An empty id or no match yields an empty list, which shows tvNoData.
     */
    private fun refreshPlans(paymentOrderId: String, orders: ArrayList<AbpOrder>) {
        // The same list instance backs the adapter, so without clearing it each emission would
        // append duplicate rows.
        planModels.clear()
        if (orders.isNotEmpty()) {
            // Only the order matching the active premium subscription is listed
            val currentOrder = paymentOrderId.takeIf { it.isNotEmpty() }?.let { id ->
                orders.firstOrNull { it.pg_order_id == id }
            }
            if (currentOrder != null) {
                planModels.add(SubscriptionPlanModel(isHeader = true, headerText = "Current Plan"))
                planModels.add(SubscriptionPlanModel(isCurrentPlan = true, abpOrder = currentOrder))
            }
        }
        binding.includedRecyclerView.recyclerviewList.apply {
            visibility = if (planModels.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvNoData.visibility = if (planModels.isEmpty()) View.VISIBLE else View.GONE
            // A fresh layout manager and adapter are attached on every rebuild.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = SubscriptionPlanAdapter(planModels)
        }
    }

    private fun stopRefreshing() {
        // Only hides the spinner; rows change only when statusData emits again.
        binding.swipeRefresh.isRefreshing = false
    }

    private fun navigateUpOnClick(view: View) {
        view.findNavController().navigateUp()
    }

    private fun navigateUpOnSecondClick(view: View) {
        view.findNavController().navigateUp()
    }

    override fun getViewBinding(): FragmentCurrentPlanBinding {
        return FragmentCurrentPlanBinding.inflate(layoutInflater)
    }
}
