/*
 * Turns callbacks from the Sytaro paywall SDK into analytics events, screen navigation and a
 * success signal for the related-news detail fragment. The show callbacks write state onto the
 * fragment: the wall type, a pipe-joined widget-details string and entries in its analyticsBundle.
 * onCustomLinkSlot and the login path later read that state for their events and for the screens
 * they open, so what they send depends on which show callback ran last. Navigation is posted to
 * the activity's UI thread and skipped when homeActivity is null.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import android.os.Bundle
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics

class RelatedNewsPaywallListener(
    private val sourceId: String,
    private val fragment: RelatedNewsDetailFragment,
) : OnSytaroListener {

    override fun eventParams(
        paywallId: String,
        contentId: String,
        paywallType: String,
        clientId: String,
        anonId: String,
    ) {
    }

    override fun onAdFree(clientId: String, msg: String?) {
    }

    override fun onBuyPass(clientId: String, contentId: String) {
    }

    /**
     * Logs the CTA click, named paywall_cta_click only when the stored type is "REGULAR" and
     * meterwall_cta_click for any other value, then opens the premium screen.
     */
    override fun onCustomLinkSlot(msg: String?, contentId: String) {
        "onCustomLinkSlot: $msg $contentId"
        val params = Bundle()
        val eventName =
            if (getPaywallMode(fragment) == "REGULAR") "paywall_cta_click" else "meterwall_cta_click"
        params.putString(
            "paywall_widget_details",
            getWidgetDetails(fragment)
        )
        params.putString("cta_buttom_text", "Subscribe Now")
        // The channel id is lowercased with Locale.ROOT so the value does not depend on the device
        // locale; a null channel id is put as null.
        params.putString(
            "content_language",
            CommonUtils.getCurrentChannelId()?.lowercase(java.util.Locale.ROOT)
        )
        CommonAnalytics.addDynamicEvents(
            eventName,
            bundle = params
        )
        fragment.homeActivity?.runOnUiThread {
            showPremiumScreen(fragment)
        }
    }

    /**
     * The analytics bundle sent with this navigation holds the paywallId and
     * clicked_widget_details put there by the show callbacks.
     */
    private fun showPremiumScreen(fragment: RelatedNewsDetailFragment) {
        CommonUtils.navigateToPremiumScreens(
            fragment.binding.root,
            R.id.paywallScreenFragment,
            fragment.homeActivity?.navController,
            getAnalyticsBundle(fragment)
        )
    }

    override fun onError(clientId: String, contentId: String, errorMsg: String) {
        "onError: $errorMsg"
    }

    override fun onGoogleLoginClick() {
        fragment.homeActivity?.runOnUiThread {
            openLoginScreen(fragment)
        }
    }

    private fun openLoginScreen(fragment: RelatedNewsDetailFragment) {
        val bundle = Bundle()
        // Carries the widget details from the last show callback into the login flow.
        bundle.putString("login_widget_details", getWidgetDetails(fragment))
        fragment.homeActivity?.redirectLogin(bundle)
    }

    override fun onShowMeterBanner(
        eventLocation: String,
        eventType: String,
        paywallType: String,
        meterBannerId: String,
    ) {
        "onShowMeterBanner => eventLocation:$eventLocation eventType:$eventType paywallType:$paywallType meterBannerId:$meterBannerId\" "
        // For paywallType "METER" and id "b7" this stores "METER | b7". paywallType itself is left
        // unchanged, so a later CTA click keeps the earlier event name.
        setWidgetDetails(fragment, "$paywallType | $meterBannerId")
        // Written into the fragment's analyticsBundle, the same property that showPremiumScreen
        // passes to navigation.
        getAnalyticsBundle(fragment).putString(
            "clicked_widget_details",
            getWidgetDetails(fragment)
        )
        val params = Bundle()
        params.putString(
            "meterwall_widget_details",
            "$paywallType | $meterBannerId"
        )
        params.putString(
            "content_language",
            CommonUtils.getCurrentChannelId()?.lowercase(java.util.Locale.ROOT)
        )
        CommonAnalytics.addDynamicEvents(
            "meterwall_widget_impression",
            bundle = params
        )
    }

    /**
     * Builds the details as "paywallType | paywallDisplayType | paywallId", then logs
     * login_widget_impression for "REGWALL" and paywall_widget_impression for any other type.
     */
    override fun onShowPaywall(
        eventLocation: String,
        eventType: String,
        paywallDisplayType: String,
        paywallType: String,
        paywallId: String,
    ) {
        "onShowPaywall => eventLocation:$eventLocation eventType:$eventType paywallDisplayType:$paywallDisplayType paywallType:$paywallType paywallId:$paywallId"
        // onCustomLinkSlot reads this stored type to choose its event name.
        setPaywallType(fragment, paywallType)
        setWidgetDetails(fragment, "$paywallType | $paywallDisplayType | $paywallId")
        getAnalyticsBundle(fragment).putString("paywallId", paywallId)
        getAnalyticsBundle(fragment).putString(
            "clicked_widget_details",
            getWidgetDetails(fragment)

        )
        if (paywallType == "REGWALL") {
            val bundle = Bundle()
            bundle.putString(
                "login_widget_details",
                getWidgetDetails(fragment)
            )
            bundle.putString(
                "content_language",
                CommonUtils.getCurrentChannelId()?.lowercase(java.util.Locale.ROOT)
            )
            CommonAnalytics.addDynamicEvents(
                "login_widget_impression",
                bundle = bundle
            )
        } else {
            val params = Bundle()
            params.putString(
                "paywall_widget_details",
                getWidgetDetails(fragment)
            )
            params.putString(
                "content_language",
                CommonUtils.getCurrentChannelId()?.lowercase(java.util.Locale.ROOT)
            )
            CommonAnalytics.addDynamicEvents(
                "paywall_widget_impression",
                bundle = params
            )
        }
    }

    override fun onSignIn(clientId: String, contentId: String) {
    }

    override fun onSubscribe(clientId: String, contentId: String) {
    }

    override fun onSuccess(clientId: String, contentId: String) {
        // postValue may be called from any thread, and observers receive true on the main thread.
        fragment.viewModel.successLiveData.postValue(true)
    }
}

// The listener keeps the paywall's type and details, and the bundle for the premium screen, on its fragment.
private fun getPaywallMode(fragment: RelatedNewsDetailFragment) = fragment.paywallType
private fun setPaywallType(fragment: RelatedNewsDetailFragment, type: String) { fragment.paywallType = type }
private fun getWidgetDetails(fragment: RelatedNewsDetailFragment) = fragment.widgetDetails
private fun setWidgetDetails(fragment: RelatedNewsDetailFragment, details: String) { fragment.widgetDetails = details }
private fun getAnalyticsBundle(fragment: RelatedNewsDetailFragment) = fragment.analyticsBundle
