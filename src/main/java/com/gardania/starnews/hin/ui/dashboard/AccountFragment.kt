/*
 * Shows the signed-in user's account screen and keeps its premium sections in line with the
 * server's answer. onViewCreated sets the listeners and the observer first. For a logged-in user
 * it then fills in the name, city and picture, shows the premium views from the cached
 * isUserSubscribed flag, and asks the activity-shared AuthViewModel for premium data. The observer
 * then rewrites that flag and the views from the result, so the cached value only decides what is
 * shown until the answer arrives.
 */
package com.gardania.starnews.hin.ui.dashboard

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import app.binding.AccountBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.auth.AuthViewModel
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.UtilTime
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.gardania.starnews.hin.utils.userData
import dashboard.hilt.HiltAccountFragment
import app.audio.PreferenceStore

class AccountFragment : HiltAccountFragment<AccountBinding>() {

    /**
     * Scoped to the activity, so premiumData and statusData are the same instances that other
     * fragments of that activity use.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    override fun getViewBinding() = AccountBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupObserver()
        // A logged-out user or null userData leaves the layout as inflated and sends no request.
        if (isUserLoggedIn() && userData != null) {
            val user = userData
            // A null userName shows "User". A null city becomes an empty string, and the next
            // statement then hides the location view.
            binding.tvUserName.text = user?.userName ?: "User"
            binding.tvLocation.text = user?.city ?: ""

            binding.tvLocation.visibility =
                if (user?.city.isNullOrEmpty()) View.GONE else View.VISIBLE

            // For a null or empty picture no load is started, and the view keeps its layout image.
            if (!user?.userPicture.isNullOrEmpty()) {
                ImageUtil.loadImage(binding.ivProfile, user?.userPicture!!)
            }
            // The cached flag defaults to false when it was never stored. All three premium views
            // follow it together.
            val isSubscribed = PreferenceStore.get("isUserSubscribed", false)
            binding.clPremiumView.visibility = if (isSubscribed) View.VISIBLE else View.GONE
            binding.cvPremiumBadge.visibility = if (isSubscribed) View.VISIBLE else View.GONE
            binding.clSubscription.visibility = if (isSubscribed) View.VISIBLE else View.GONE


            if (isNetworkAvailable()) {
                // A missing abpId or channel number is sent as an empty string; the call is not
                // skipped.
                viewModel.getPremiumUserData(
                    user?.abpId ?: "",
                    AppData.mSelectedChannelConfig?.channelnumber ?: ""
                )
            } else {
                // Without a network the request is skipped, so the premium views keep the cached
                // state.
                Toast.makeText(
                    context,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun setupClickListeners() {
        binding.ivClose.setOnClickListener {
            it.findNavController().navigateUp()
        }

        binding.clEditProfile.setOnClickListener {
            try {
                // Navigation runs only while the fragment is visible, and any exception from it is
                // swallowed, so the tap then does nothing.
                if (isVisible) it.findNavController()
                    .navigate(R.id.action_navigation_account_to_navigation_profile)
            } catch (_: Exception) {
            }
        }

        binding.clSubscription.setOnClickListener {
            it.findNavController()
                .navigate(R.id.action_navigation_account_to_navigation_current_plan)
        }

        binding.tvLogout.setOnClickListener {
            homeActivity?.performLogout()
        }

        binding.tvCancelSub.setOnClickListener {  }
    }

    private fun setupObserver() {
        // Bound to viewLifecycleOwner, so updates stop when this view is destroyed and start again
        // for a new view.
        viewModel.premiumData.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Loading -> {
                }

                is NetworkResult.Error -> {
                    // Any error clears the cached flag, but the views keep whatever the cached
                    // value had shown.
                    PreferenceStore.put(
                        "isUserSubscribed",
                        false
                    )
                }

                is NetworkResult.Success -> {
                    // A success with null data at either level changes neither the cache nor the
                    // views. Otherwise, subscribed means premium_subscription is non-null, and
                    // that same test drives the flag and all three views.
                    it.data?.let { data ->
                        data.data?.let { subscriptionData ->
                            PreferenceStore.put(
                                "isUserSubscribed",
                                subscriptionData.premium_subscription != null
                            )
                            // Published through the activity-scoped view model, so any other
                            // observer of statusData gets the same subscription data.
                            viewModel.statusData.value = subscriptionData

                            binding.cvPremiumBadge.visibility =
                                if (subscriptionData.premium_subscription == null) View.GONE else View.VISIBLE
                            binding.clPremiumView.visibility =
                                if (subscriptionData.premium_subscription == null) View.GONE else View.VISIBLE
                            binding.clSubscription.visibility =
                                if (subscriptionData.premium_subscription == null) View.GONE else View.VISIBLE

                            // Both dates must be non-empty to show the range. For example, a start
                            // date with an empty end date gives blank text rather than half a
                            // range.
                            binding.tvSubDuration.text =
                                if (subscriptionData.premium_subscription?.start_date.isNullOrEmpty() || subscriptionData.premium_subscription?.end_date.isNullOrEmpty())
                                    ""
                                else
                                    "Valid from: ${
                                        UtilTime.getFormattedDate(subscriptionData.premium_subscription?.start_date)
                                    } - ${
                                        UtilTime.getFormattedDate(subscriptionData.premium_subscription?.end_date)
                                    }"
                        }
                    }
                }
            }
        }
    }
}
