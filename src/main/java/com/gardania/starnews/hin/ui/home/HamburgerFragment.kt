/*
 * Builds the side navigation drawer: a section menu loaded through the view model, a language
 * spinner, a dark-mode switch and a version label. Observers are registered when the view is
 * created. A successful menu response replaces the shared item list, appends a rate-app entry and
 * rebuilds both adapters. Choosing a different language stores it and then looks up premium status
 * for logged-in users, or marks everyone else unsubscribed. Both paths end in restartWithChannel,
 * which switches the Sytaro client id and relaunches HomeActivity in a cleared task.
 */
package com.gardania.starnews.hin.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.viewModels
import app.adapter.ChannelSpinnerAdapter
import app.adapter.HamburgerFragmentBase
import app.binding.HamburgerFragmentBinding
import com.sytaro.framework.core.SytaroWrapper
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.model.user.UserSubscriptionBaseModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.gardania.starnews.hin.utils.userData
import menu.MenuAdapter
import app.audio.PreferenceStore
import listener.OnChannelSelectedListener
import java.util.Locale

class HamburgerFragment : HamburgerFragmentBase<HamburgerFragmentBinding>() {

    /**
     * Replaced by a new MenuAdapter on every successful menu response.
     */
    private var adapter: MenuAdapter? = null
    /**
     * Backs the MenuAdapter. handleMenuItemClick reads it by group position, so it must hold the
     * same items, in the same order, as the list shows.
     */
    private val menuItems = mutableListOf<DataNew>()
    private val viewModel: HamburgerViewModel by viewModels()

    override fun getViewBinding(): HamburgerFragmentBinding {
        return HamburgerFragmentBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so results only reach a live view.
        setUpObservers()
        setUpClickListeners()
        setUpDarkModeSwitch()
        setVersionText()
    }


    /**
     * A ChannelSpinnerAdapter is present only after setUpAdapters has run, which means menu data
     * has arrived once and a redraw is enough. Otherwise nothing has loaded yet, and the menu is
     * fetched.
     */
    fun refreshMenu() {
        (binding.sideMenuHeader.spinnerLanguage.adapter as? ChannelSpinnerAdapter)?.apply {
            notifyDataSetChanged()
        } ?: run {
            fetchHamburgerData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener so the switch stops holding this fragment's lambda once the view
        // is gone.
        binding.darkModeSwitch.setOnCheckedChangeListener(null)
    }


    override fun onPause() {
        super.onPause()
        // Closes any open language dropdown when the fragment pauses, through the reflective call
        // below.
        binding.sideMenuHeader.spinnerLanguage.detachSpinnerFromWindow()
    }

    // Calls the spinner's hidden onDetachedFromWindow so an open dropdown popup is dismissed.
    private fun Spinner.detachSpinnerFromWindow() {
        try {
            val declaredMethod = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
            declaredMethod.isAccessible = true
            declaredMethod.invoke(this)
        } catch (e: Exception) {
        }
    }


    /**
     * Groups that have sub_sections are not handled here. The click listener returns false, so the
     * list expands them itself. Only leaf groups log "nav_click" and open their section.
     */
    private fun handleMenuItemClick(groupPosition: Int) {
        if (menuItems[groupPosition].id == "rate") {
            openPlayStore()
        } else {
            val subSections = menuItems[groupPosition].sub_sections
            if (subSections.isNullOrEmpty()) {
                sendAnalyticsEvent("nav_click", groupPosition, menuItems[groupPosition].title.orEmpty())
                homeActivity?.openSectionScreen(
                    menuItems[groupPosition].section_url.orEmpty(),
                    menuItems[groupPosition].news_type.orEmpty(),
                )
            }
        }
    }

    /**
     * The level label is one-based: group 0 is sent as "lhs_nav_L1".
     */
    private fun sendAnalyticsEvent(eventName: String, groupPosition: Int, sectionName: String) {
        CommonAnalytics.addDynamicEvents(
            event_name = eventName,
            nav_name_level = "lhs_nav_L${groupPosition + 1}",
            nav_cta_text = sectionName,
        )
    }

    private fun setUpObservers() {
        viewModel.apiResponse.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Success -> {
                    // Error and Loading keep the current menu as it is.
                    setMenuItems((it.data as HeaderTab?)?.response)
                }

                is NetworkResult.Error -> {}
                is NetworkResult.Loading -> {}
            }
        }
        // Both outcomes of the premium lookup end in a restart, and an error counts as not
        // subscribed.
        viewModel.premiumUserData.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Success<*> -> {
                    handleSubscription(it.data as UserSubscriptionBaseModel?)
                }

                is NetworkResult.Error<*> -> {
                    handleNotSubscribed()
                }

                is NetworkResult.Loading<*> -> {}
            }
        }
    }


    /**
     * A null response still gives one item, the rate-app entry. Five sections give six items, and
     * the last one has id "rate".
     */
    private fun setMenuItems(menuList: List<DataNew>?) {
        menuItems.apply {
            clear()
            addAll(menuList.orEmpty())
            add(CommonUtils.rateAppDataModel)
        }
        setUpAdapters()
    }


    /**
     * Each call also replaces the spinner adapter, so later refreshMenu calls only take the notify
     * path.
     */
    private fun setUpAdapters() {
        adapter = MenuAdapter(
            stMenuList = menuItems,
            context = (requireActivity() as HomeActivity),
        )
        binding.sideMenuList.setAdapter(adapter)

        binding.sideMenuHeader.spinnerLanguage.setAdapter(
            ChannelSpinnerAdapter(
                AppData.languageSelection,
                binding.sideMenuHeader.spinnerLanguage,
                object : OnChannelSelectedListener {
                    override fun onChannelSelected(item: Any, position: Int) {
                        this.onLanguageSelected(item as String, position)
                    }

                    fun onLanguageSelected(item: String, position: Int) {
                        // Picking the channel that is already active is ignored. Only a real
                        // change starts the save-and-restart path.
                        if (AppData.channelName != item) {
                            changeLanguage(item)
                        }
                    }
                },
            ),
        )
    }

    private fun setVersionText() {
        binding.versionText.text = "Version: 13.7.5"
    }

    private fun setUpClickListeners() {
        binding.sideMenuHeader.apply {
            clHeader.visibility = View.VISIBLE
            ivClose.setOnClickListener { homeActivity?.drawerLayout?.close() }
        }

        binding.sideMenuList.apply {
            setOnGroupClickListener { _, _, groupPosition, _ ->
                handleMenuItemClick(groupPosition)
                // Returning false leaves the click unconsumed, so the list still runs its default
                // expand and collapse.
                return@setOnGroupClickListener false
            }
        }
    }

    /**
     * Does nothing while no channel config is selected. Otherwise the config's menu url goes to
     * the view model, and the result arrives in the apiResponse observer.
     */
    fun fetchHamburgerData() {
        AppData.mSelectedChannelConfig?.let {
            FirebaseCrashlytics.registerLogs(
                "HamburgerFragment getHamBurgerData",
                it.toString(),
            )
            FirebaseCrashlytics.registerLogs(
                "HamburgerFragment getHamBurgerData menu url",
                AppData.mSelectedChannelConfig?.menu!!,
            )
            viewModel.fetchSideMenuData(it.menu)
        }
    }

    private fun handleNotSubscribed() {
        PreferenceStore.save(
            "isUserSubscribed",
            false,
        )
        restartWithChannel()
    }

    private fun handleSubscription(data: UserSubscriptionBaseModel?) {
        // Saves true only when status is the string "200" and premium_subscription is present. A
        // null model saves false.
        PreferenceStore.save(
            "isUserSubscribed",
            data?.data?.premium_subscription != null && data?.status == "200",
        )

        StringBuilder().append("Status: ").append(data?.status)
        restartWithChannel()
    }

    private fun changeLanguage(channelName: String) {
        CommonAnalytics.addDynamicEvents(
            event_name = "lan_selected",
            nav_cta_text = channelName,
        )
        // The new channel is stored before the premium lookup, which reads it for the channel
        // number and the Sytaro client id.
        AppData.channelName = channelName
        Utils.addUserProperty(channelName)
        PreferenceStore.save(
            "languageChanged",
            true,
        )

        // Users who are not logged in skip the network call and restart as unsubscribed.
        if (isUserLoggedIn()) {
            viewModel.fetchPremiumUserData(
                userData?.abpId.orEmpty(),
                AppData.getChannelNumber(AppData.channelName.lowercase()),
            )
        } else {
            handleNotSubscribed()
        }
    }


    private fun restartWithChannel() {
        System.gc()
        StringBuilder().append("onItemClick: CHANNEL: ").append(AppData.channelName.lowercase(Locale.ROOT))
        // The client id is picked from the channel name, lowercased with Locale.ROOT so the key
        // does not change with the device language. For example, a Turkish locale would turn "I"
        // into a dotless "ı".
        SytaroWrapper.changeClientId(
            CommonUtils.getSytaroIDByChannel(
                AppData.channelName.lowercase(Locale.ROOT),
            ),
        )

        ABPLiveApplication.isLanguageChanged = true
        baseActivity.scheduleWidgetWork()
        val intent = Intent(requireActivity(), HomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK finishes the existing activities and makes the new
        // HomeActivity the root, so every screen is rebuilt for the new channel.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun openPlayStore() {
        val appPackageName = baseActivity.packageName

        // Tries the market: scheme first. If no installed app handles it,
        // ActivityNotFoundException switches to the web store URL.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$appPackageName"),
        ).apply {
            // NO_HISTORY keeps the store screen off the back stack. NEW_DOCUMENT together with
            // MULTIPLE_TASK opens it as a separate recents entry.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT,
            )
        }

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName"),
                ),
            )
        }
    }

    private fun setUpDarkModeSwitch() {
        // The setting is stored as the string "On" or "Off". A missing key falls back to "Off", so
        // the switch starts unchecked.
        binding.darkModeSwitch.isChecked =
            PreferenceStore.getString(
                "isDarkModeEnable",
                "Off",
            ) == "On"
        binding.darkModeSwitch.setOnCheckedChangeListener(darkModeListener)
    }

    /**
     * Passes only while the fragment is attached and visible, and only for changes made by touch
     * (isPressed). Changes set in code therefore neither save the setting nor re-theme.
     */
    private val darkModeListener = { _: CompoundButton?, isChecked: Boolean ->
        if (isAdded && isVisible && binding.darkModeSwitch.isPressed) {
            homeActivity?.drawerLayout?.close()
            PreferenceStore.save(
                "isDarkModeEnable",
                if (isChecked) "On" else "Off",
            )
            applyThemeMode(isChecked)
            CommonAnalytics.addDynamicEvents(
                event_name = "theme_change_click",
                nav_cta_text = if (isChecked) "light_to_dark" else "dark_to_light",
            )
        }
    }

    /**
     * The isThemeChanged flag is set before setDefaultNightMode, because that call recreates
     * started AppCompat activities to apply the new mode.
     */
    private fun applyThemeMode(isChecked: Boolean) {
        ABPLiveApplication.isThemeChanged = true
        AppCompatDelegate.setDefaultNightMode(
            if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO,
        )
    }
}
