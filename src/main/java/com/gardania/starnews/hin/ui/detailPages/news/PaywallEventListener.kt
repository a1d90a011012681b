/*
 * Turns Sytaro paywall callbacks into fragment state, analytics events and navigation.
 * onShowPaywall and onShowMeterBanner write pageTitle, pageSubtitle and landingBundle on the
 * fragment, and the CTA and login handlers read those fields, so event names and navigation
 * arguments reflect the latest show callback. Navigation runs through homeActivity.runOnUiThread
 * and is skipped when homeActivity is null. The subscribe, sign-in, pass, ad-free, error and
 * params callbacks do nothing.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import android.os.Bundle
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics

/**
 * Relays Sytaro paywall callbacks to NewsDetailFragment: stores paywall details on the fragment,
 * logs analytics events and opens the premium or login screen.
 */
class PaywallEventListener(private val unitTitle: String, private val fragment: NewsDetailFragment) :
    OnSytaroListener {

    override fun onSuccess(clientId: String, contentId: String) {
        // postValue may be called from any thread, so success is reported whatever thread the
        // framework calls on.
        fragment.viewModel.successLiveData
            .postValue(true)
    }

    override fun onSubscribe(clientId: String, contentId: String) {
    }

    override fun onSignIn(clientId: String, contentId: String) {
    }

    override fun onBuyPass(clientId: String, contentId: String) {
    }

    override fun onAdFree(clientId: String, contentId: String?) {
    }

    override fun onError(clientId: String, contentId: String, errorMsg: String) {
    }

    override fun onCustomLinkSlot(label: String?, contentId: String) {

        var pageTitleShow: String
        var pageSubtitleShow: String
            pageSubtitleShow = "paywall_widget_details"
        // Only the exact pageTitle "REGULAR" selects the paywall event name; any other value gives
        // the meterwall one.
        pageTitleShow = if(fragment.pageTitle == "REGULAR"){
            "paywall_cta_click"
        } else{
            "meterwall_cta_click"
        }
        val b= Bundle()
        // The key here is paywall_widget_details in every case, since pageSubtitleShow is set
        // unconditionally above.
        b.putString(pageSubtitleShow,fragment.pageSubtitle)
        b.putString("cta_buttom_text", "Subscribe Now")
        // A null channel id leaves content_language null in the bundle.
        b.putString("content_language",CommonUtils.getCurrentChannelId()?.lowercase())
        CommonAnalytics.addDynamicEvents(pageTitleShow, bundle = b)

        // The analytics event above is logged even when homeActivity is null and navigation is
        // skipped.
        fragment.homeActivity?.runOnUiThread {
            openPremiumScreen(fragment)
        }

    }

    override fun onGoogleLoginClick() {
       fragment.homeActivity?.runOnUiThread {
            openLoginScreen(fragment)
        }
    }

    override fun onShowPaywall(
        eventLocation: String,
        eventType: String,
        paywallDisplayType: String,
        paywallType: String,
        paywallId: String
    ) {
        //event contains several details related to the paywall like event location,event type,paywall type,paywall id
        fragment.pageTitle = paywallType
        // Example: type REGWALL, display FULL and id 42 give "REGWALL | FULL | 42".
        fragment.pageSubtitle = "$paywallType | $paywallDisplayType | $paywallId"
        // landingBundle is later handed to the premium screen, so these keys carry the paywall
        // context there.
        fragment.landingBundle.putString("paywallId", paywallId)
        fragment.landingBundle.putString("clicked_widget_details", fragment.pageSubtitle)

        // Only the exact value REGWALL counts as a login wall; every other type is logged as a
        // paywall impression.
        if (paywallType == "REGWALL")
        {
            val b= Bundle()
            b.putString("login_widget_details",fragment.pageSubtitle)
            b.putString("content_language",CommonUtils.getCurrentChannelId()?.lowercase())
            CommonAnalytics.addDynamicEvents("login_widget_impression", bundle = b)

        }
        else
        {
            val b= Bundle()
            b.putString("paywall_widget_details",fragment.pageSubtitle)
            b.putString("content_language",CommonUtils.getCurrentChannelId()?.lowercase())
            CommonAnalytics.addDynamicEvents("paywall_widget_impression", bundle = b)

        }
    }

    override fun onShowMeterBanner(
        eventLocation: String,
        eventType: String,
        paywallType: String,
        meterBannerId: String
    ) {
        //event contains different details related to the meter banner like meter banner id

        fragment.pageSubtitle = "$paywallType | $meterBannerId"
        // pageTitle is left unchanged here, so a later CTA click takes its event name from the
        // last onShowPaywall type.
        fragment.landingBundle.putString("clicked_widget_details", fragment.pageSubtitle)
        val b= Bundle()
        b.putString("meterwall_widget_details",fragment.pageSubtitle)
        b.putString("content_language",CommonUtils.getCurrentChannelId()?.lowercase())
        CommonAnalytics.addDynamicEvents("meterwall_widget_impression", bundle = b)

    }

    override fun eventParams(
        paywallId: String,
        contentId: String,
        paywallType: String,
        clientId: String,
        anonId: String

    ) {
        //provides params like paywall id, content id, paywall type, client id and anon id
    }

    private fun openPremiumScreen(fragment: NewsDetailFragment) {
        // The landingBundle filled by the show callbacks is passed on here as the navigation
        // arguments.
        CommonUtils.navigateToPremiumScreens(
            fragment.binding.root, 912, fragment.homeActivity?.navController,
            fragment.landingBundle
        )
    }

    private fun openLoginScreen(fragment: NewsDetailFragment) {
        // A fresh bundle carries only the current subtitle, unlike the premium path, which passes
        // landingBundle.
        val bundle = Bundle()
        bundle.putString("login_widget_details",fragment.pageSubtitle)
        fragment.homeActivity?.redirectLogin(bundle)
    }

}
