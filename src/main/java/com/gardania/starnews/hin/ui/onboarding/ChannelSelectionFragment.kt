/*
 * Lets the user pick a channel from the app config's channel list, restoring that config from JSON
 * saved in PreferenceStore when none is in memory. onViewCreated fills channelModels, attaches a
 * ChannelAdapter and observes premium data, in that order. When a channel is tapped, offline users
 * get a toast. Logged-in users park the tap in pendingChannel and request premium data, and the
 * observer records isUserSubscribed and then selects the channel on either success or error.
 * Guests select at once. selectChannel stores the choice in AppData and, one second later, opens
 * HomeActivity as a new task.
 */
package com.gardania.starnews.hin.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChannelAdapter
import app.binding.ChannelSelectionBinding
import com.sytaro.framework.core.SytaroWrapper
import com.google.gson.Gson
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.AppConfigModel
import com.gardania.starnews.hin.model.ChannelModel
import com.gardania.starnews.hin.model.user.UserSubscriptionBaseModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.auth.AuthViewModel
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.getUserData
import com.gardania.starnews.hin.utils.isUserLoggedIn
import java.util.Locale
import app.audio.PreferenceStore
import com.gardania.starnews.hin.baseClasses.BaseFragment as BaseBindingFragment
import app.listeners.ChannelClickListener

class ChannelSelectionFragment : BaseBindingFragment<ChannelSelectionBinding>(), ChannelClickListener {
    private val authViewModel: AuthViewModel by viewModels()

    /**
     * -1 means no channel is highlighted yet; each new ChannelAdapter is built with this value.
     */
    private var selectedPosition: Int = -1
    private lateinit var adapter: ChannelAdapter
    private val channelModels = ArrayList<ChannelModel>()
    /**
     * Channel code and list position of a tap that waits for the premium lookup; only logged-in
     * taps set it.
     */
    private var pendingChannel: Pair<String, Int>? = null


    override fun getViewBinding(): ChannelSelectionBinding {
        return ChannelSelectionBinding.inflate(layoutInflater)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stop here if the channel config could not be restored
        if (isChannelConfigMissing()) {
            return
        }

        // channelModels is filled before setupAdapter, so the adapter gets the full list when it
        // is created.
        loadChannels()
        setupAdapter()
        // Observing starts before any tap, so every premium result reaches the handlers that
        // finish a pending selection.
        observeSubscription()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen logs the event again.
        CommonAnalytics.addDynamicEvents(
            event_name = "language selection",
            screen_name = ChannelSelectionFragment::class.java.simpleName
        )
    }
    /**
     * Returns true when neither memory nor preferences hold a non-empty channel list; as a side
     * effect, a usable saved config replaces AppData.mAppConfig. Example: memory config null and
     * saved JSON with three channels gives the assignment and false; saved value empty gives true.
     */
    private fun isChannelConfigMissing(): Boolean {
        // Check if AppData.mAppConfig or channels are missing
        val hasInMemory = !(AppData.mAppConfig == null || AppData.mAppConfig?.channels.isNullOrEmpty())
        if (!hasInMemory) {
            // Fall back to the config saved in preferences
            val preferencesData = PreferenceStore["AppConfigData", ""]
            if (preferencesData.isNotEmpty()) {
                val savedData = Gson().fromJson(preferencesData, AppConfigModel::class.java)
                if (savedData != null && savedData.channels.isNotEmpty()) {
                    AppData.mAppConfig = savedData
                    if (AppData.mAppConfig?.channels == null) {
                        return true // Channels still missing after restoring the saved config
                    }
                    return false
                }
            }
            return true
        }
        return false
    }

    private fun setupAdapter() {
        adapter = ChannelAdapter(channelModels, this, selectedPosition)
        binding.recyclerView.adapter = adapter
    }

    private fun observeSubscription() {
        // Bound to viewLifecycleOwner, so the observer is removed together with the fragment's
        // view.
        authViewModel.premiumData.observe(viewLifecycleOwner) { premiumData ->
            when (premiumData) {
                is NetworkResult.Loading -> { /* Do nothing */
                }
                is NetworkResult.Error -> selectPendingChannel()
                is NetworkResult.Success -> applySubscriptionStatus(premiumData.data)
                null -> {}
            }
        }
    }


    private fun selectPendingChannel() {
        PreferenceStore["isUserSubscribed"] = false
        pendingChannel?.let { (channel, position) ->
            selectChannel(position, channel)
        }
    }


    private fun applySubscriptionStatus(data: UserSubscriptionBaseModel?) {
        // Subscribed only if premium_subscription is present and status is exactly "200"; status
        // "200" with no premium_subscription stores false.
        PreferenceStore["isUserSubscribed"] = (data?.data?.premium_subscription != null && data?.status == "200")
        data?.status

        pendingChannel?.let { (channel, position) ->
            selectChannel(position, channel)
        }
    }

    private fun loadChannels() {
        val channels = AppData.mAppConfig?.channels ?: return
        for (i in channels.indices) {
            // Reads each entry from AppData again and skips null entries instead of stopping.
            val channel = AppData.mAppConfig?.channels?.get(i) ?: continue
            // Only the name, native name and state image are copied into the list model.
            channelModels.add(ChannelModel().apply {
                channelName = channel.channelName
                nativeChannelName = channel.channelName_native
                channelStateImage = channel.stateImage
            })
        }
    }

    override fun onItemClick(data: String, view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {


        // Offline taps show a toast and leave the selection and pendingChannel unchanged.
        if (!isNetworkAvailable()) {
            CommonUtils.showToast(getString(R.string.please_check_your_internet_connection), requireContext())

            return
        }

        if (isUserLoggedIn()) {
            // Saved so the premium observer can finish this selection when the result arrives.
            pendingChannel = Pair(data, position)
            val rowId = getUserData()?.abpId ?: ""
            // The channel number is looked up from the lowercased channel code.
            val channelId = AppData.getChannelNumber(data.lowercase())

            authViewModel.getPremiumUserData(rowId, channelId)
        } else {
            // Guests skip the premium lookup and select right away.
            selectChannel(position, data)
        }
    }

    private fun selectChannel(position: Int, channelCode: String) {
        selectedPosition = position
        // A new adapter is attached instead of notifying the old one, so the highlight is redrawn
        // from selectedPosition.
        adapter = ChannelAdapter(channelModels, this, selectedPosition)
        binding.recyclerView.adapter = adapter
        // Update AppData
        AppData.channelName = channelCode
        AppData.updateConfigModel()
        Utils.addUserProperty(channelCode.lowercase(Locale.getDefault()))
        baseActivity.hideProgress()
        // Open the home screen after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // The one-second delay lets the fragment detach or the activity finish meanwhile, so
            // navigation happens only if neither occurred.
            if (isAdded && !homeActivity!!.isFinishing) {
                ABPLiveApplication.isAdLoaded = true
                // Switches the Sytaro client ID to the one for the chosen channel, using its
                // lowercased name.
                SytaroWrapper.changeClientId(CommonUtils.getSytaroIDByChannel(AppData.channelName.lowercase()))
                val intent = Intent(homeActivity, HomeActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK makes HomeActivity the root of a new task, removing
                    // onboarding screens from the back stack.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                ABPLiveApplication.isAdsEnabled = false
                intent.putExtra("releaseJIO", false)
                startActivity(intent)
            }
        }, 1000)
    }
}
