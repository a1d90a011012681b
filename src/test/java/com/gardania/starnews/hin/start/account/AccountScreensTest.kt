/*
 * Robolectric tests that drive HomeActivity through a StartHost from a signed-out or signed-in
 * start to onboarding, Google sign-in, profile edits, plan purchase, the account dashboard,
 * paywalled articles and logout, checking screens and the records on host.server. The private
 * helpers build on one another: signedInUser seeds preferences, signedIn launches past the splash,
 * tap and open turn a view into a touch and a wait for the resulting fragment, and started drains
 * the shadow's queue of started activities. call talks to the test server directly, and paidOrder
 * chains three calls to make a paid order that the app then reads back. clear runs before and
 * after every test, because preferences, Firebase auth and the paywall plugin's settings outlive a
 * single test.
 */
package com.gardania.starnews.hin.start.account

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.InputDevice
import android.view.ContextThemeWrapper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.audio.PreferenceStore
import app.adapters.ChannelAdapter
import app.binding.SubscriptionPlanItemBinding
import app.databinding.PaywallCardBinding
import app.listeners.ChannelClickListener
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.start.StartHost
import com.gardania.starnews.hin.start.afterSplash
import com.gardania.starnews.hin.start.bottomBar
import com.gardania.starnews.hin.start.destination
import com.gardania.starnews.hin.start.screen
import com.gardania.starnews.hin.navigator.AppNavigatorImpl
import com.gardania.starnews.hin.model.ChannelModel
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.auth.AuthFragment
import com.gardania.starnews.hin.ui.auth.AuthViewModel
import com.gardania.starnews.hin.ui.auth.ProfileFragment
import com.gardania.starnews.hin.ui.country_picker.CountryPickerBottomSheetFragment
import com.gardania.starnews.hin.ui.dashboard.AccountFragment
import com.gardania.starnews.hin.ui.dashboard.BillingDetailsFragment
import com.gardania.starnews.hin.ui.dashboard.CurrentPlanFragment
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailFragment
import com.gardania.starnews.hin.ui.onboarding.ChannelSelectionFragment
import com.gardania.starnews.hin.ui.onboarding.OnboardingFragment
import com.gardania.starnews.hin.ui.premium.OrderSummeryFragment
import com.gardania.starnews.hin.ui.premium.PaymentActivity
import com.gardania.starnews.hin.ui.premium.PremiumPlanFragment
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Constants.IZOOTOKEYS
import com.gardania.starnews.hin.utils.getUserData
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sytaro.framework.core.SytaroConfiguration
import com.sytaro.framework.core.SytaroWrapper
import com.sytaro.helpers.PluginPreferences
import com.sytaro.views.WebViewActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch

/**
 * The account's jobs on the home screen against the stand-in server: onboarding, sign-in, the profile, a premium
 * purchase that the billing stand-in refuses, the account dashboard and logout.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /** A reader who has chosen [channel] and signed in as the stand-in's user u1. */
    private fun StartHost.signedInUser(channel: String = "hindi") {
        // returningUser runs first and the user JSON is written after it; the JSON's user_login_id
        // u1 and abp_uuid anon-u1 are the ids that paidOrder and the tests' server calls use.
        returningUser(channel)
        PreferenceStore.put("user_data_", """{"user_login_id":"u1","abp_uuid":"anon-u1","user_name":"Asha","user_email":"asha@example.com"}""")
    }

    /**
     * Seeds the signed-in user before launch so the start already sees it, then waits out the
     * splash with afterSplash before handing the activity back.
     */
    private fun StartHost.signedIn(): HomeActivity = signedInUser().let { launch().get().also { afterSplash(it) } }

    /** A reader's tap on [view], scrolled into sight first (the screen is small). */
    private fun StartHost.tap(view: View) {
        // The rectangle is in the view's own coordinates, so (0, 0, width, height) asks every
        // scrolling ancestor to bring the whole view into sight at once.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        // Lets the scroll and layout settle so that Touch.tap aims at the view's new place rather
        // than where it was before scrolling.
        runFor(100)
        Touch.tap(view)
    }

    /**
     * A reader's tap on the control of Compose [content] that reads [word], by a touch at its place, scrolled into sight
     * with [clearBelow] px free under it.
     */
    private fun StartHost.tap(content: ComposeView, word: String, clearBelow: Int = 0) {
        // Re-queried on each call because scrolling moves the node; single throws when no node or
        // more than one node carries the text, so word must be unique on the screen.
        fun bounds() = (content.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == word } == true }.boundsInWindow
        // boundsInWindow is in window coordinates while requestRectangleOnScreen wants the view's
        // own; subtracting the view's window offset converts them, e.g. a node top of 900 in a
        // view placed at 300 gives 600.
        val at = IntArray(2).also { content.getLocationInWindow(it) }
        // Adding clearBelow to the bottom edge makes the scroll also uncover that many pixels
        // under the control, so a floating view there no longer covers it.
        bounds().run { content.requestRectangleOnScreen(Rect(left.toInt() - at[0], top.toInt() - at[1], right.toInt() - at[0], bottom.toInt() - at[1] + clearBelow), true) }
        runFor(100)
        val place = bounds()
        // The node must have a size and end above the root view's bottom edge; otherwise the touch
        // would land off screen or on nothing.
        assertTrue("$word at $place", place.width > 0 && place.height > 0 && place.bottom <= content.rootView.height)
        val now = SystemClock.uptimeMillis()
        // ACTION_DOWN is 0 and ACTION_UP is 1, so the down is stamped now and the up 50 ms later;
        // both go to the root view at window coordinates, so whatever view lies on top at that
        // point receives the touch.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            content.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50L * action, action, place.center.x, place.center.y, 0)
                .apply { source = InputDevice.SOURCE_TOUCHSCREEN })
        }
        // Runs the click handlers and any navigation they post before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps [view] by a touch at its place and runs the looper until the home screen shows an [F]. */
    private inline fun <reified F : Fragment> StartHost.open(activity: HomeActivity, view: View): F {
        // Taps and then waits on the looper until the home screen's current fragment is a resumed
        // F; the simple class name is the label for the wait.
        tap(view)
        // Any other screen, or an F that never resumes, keeps the wait going until until gives up,
        // so a tap that opens the wrong page is caught here.
        until(F::class.java.simpleName) { (activity.screen as? F)?.isResumed == true }
        return activity.screen as F
    }

    /** The last Activity that [activity] has started of class [type], if any. */
    private fun started(activity: HomeActivity, type: Class<*>): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull { it.component?.className == type.name }

    /** The stand-in's answer to [path], posting [body] (a form, or JSON when it starts with a brace) when given. */
    private fun StartHost.call(path: String, body: String? = null): JsonObject {
        // server.url() plus path; without a body the request stays a GET.
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        if (body != null) {
            // Setting doOutput makes HttpURLConnection send a POST.
            connection.doOutput = true
            // A body starting with a brace is sent as JSON and any other body as a form, e.g.
            // paidOrder's cart call is a form and its order update is JSON.
            connection.setRequestProperty("Content-Type", if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // The reply must be a JSON object; an error status makes getInputStream throw, so a
        // failing call fails the test here.
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /** A paid order for u1, which only a test makes (the billing stand-in refuses every payment). */
    private fun StartHost.paidOrder() {
        // The cart is made for anon-u1 with package p-12 at price 999, and its abpCartId is what
        // the order call needs next.
        val cart = call("/api/v1/cart/store", "user_login_id=anon-u1&package_id=p-12&final_price=999")["abpCartId"].asString
        // The order reply carries both abpOrderId and pgOrderId, and the update below uses both.
        val order = call("/api/v1/order/store", "abp_cart_id=$cart&payment_service=razorpay")
        // Marks the order with status "4"; after this, the account tests see a subscription for u1
        // with payment method razorpay.
        call("/api/v1/order/update", """{"abp_order_id":"${order["abpOrderId"].asString}","pg_order_id":"${order["pgOrderId"].asString}","status":"4"}""")
    }

    /** The app keeps its preferences object for the process: each test starts with them empty and leaves them so. */
    @Before
    @After
    fun clear() {
        // commit rather than apply writes the clear at once, so the next launch can't read the
        // last test's values.
        PreferenceStore.getPrefs(RuntimeEnvironment.getApplication(), "common_prefs").edit().clear().commit()
        FirebaseAuth.getInstance().signOut()
        // Empties the paywall plugin's session, user, client user and login challenge, which the
        // paywall and logout tests set and check.
        PluginPreferences.run { setSessionId(""); setUserId(""); setClientUserId(""); setLoginChallenge("") }
        SytaroWrapper.changeClientId("")
    }

    /**
     * Skipping sign-in leads to onboarding, and choosing the channel in row 1 ("English") restarts
     * HomeActivity as a new task on that channel.
     */
    @Test
    fun onboardingStoresTheChosenChannelAndRestartsTheHomeScreenOnIt() = StartHost().use { host ->
        AppData.channelName = ""
        // An empty user_data_ makes the start treat the reader as signed out, so afterSplash lands
        // on the auth screen.
        PreferenceStore.put("user_data_", "")
        val activity = host.launch().get()
        assertEquals(R.id.navigation_auth, host.afterSplash(activity))
        val onboarding = host.open<OnboardingFragment>(activity, (activity.screen as AuthFragment).binding.skipCard)
        // The channel list is a child fragment of onboarding and only exists once that child has
        // resumed.
        host.until("the channel page") { onboarding.childFragmentManager.fragments.any { it is ChannelSelectionFragment && it.isResumed } }
        val list = (onboarding.childFragmentManager.fragments.single() as ChannelSelectionFragment).binding.recyclerView
        // Waits for row 1 to be laid out; its view holder is null until the adapter has bound it.
        host.until("the channels") { list.findViewHolderForAdapterPosition(1) != null }
        host.tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("English", AppData.channelName)

        // Gives the delayed restart 1200 ms to fire before the started intents are read.
        host.runFor(1200)
        val restart = started(activity, HomeActivity::class.java)!!
        // FLAG_ACTIVITY_CLEAR_TASK shows the restart replaces the task instead of stacking a
        // second home screen.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The restart intent is launched by hand, since Robolectric records started activities
        // without running them.
        host.afterSplash(host.launch(restart).get())
        assertEquals("English", AppData.mSelectedChannelConfig!!.channelName)
    }

    @Test
    fun aChannelRowRecycledFromTheChosenChannelLosesItsHighlight() {
        // Rows are inflated under ThemeHindi so that theme attributes in the row layout resolve.
        val themed = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ThemeHindi)
        val channels = listOf("Hindi", "English").map { name -> ChannelModel().apply { channelName = name } }
        val list = ChannelAdapter(channels, object : ChannelClickListener {
            override fun onItemClick(data: String, view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {}
        }, 0) // Hindi chosen
        // One holder is bound to row 0, the chosen and highlighted one, and then rebound to row 1,
        // as a RecyclerView does when it reuses a row.
        val recycled = list.createViewHolder(FrameLayout(themed), 0).also { list.bindViewHolder(it, 0); list.bindViewHolder(it, 1) }
        // A holder only ever bound to row 1 gives the reference colour for an unchosen row.
        val fresh = list.createViewHolder(FrameLayout(themed), 0).also { list.bindViewHolder(it, 1) }
        fun nameColour(row: RecyclerView.ViewHolder) = row.itemView.findViewById<TextView>(R.id.tv_channel_name)!!.currentTextColor
        // Equal colours mean that binding an unchosen row resets the highlight left by the chosen
        // one.
        assertEquals(nameColour(fresh), nameColour(recycled))
    }

    /**
     * With the credential service off and no device account, sign-in does nothing; once a Google
     * account exists, the same button signs in and stores the user.
     */
    @Test
    fun signInWithNoAccountStaysSignedOutAndWithTheDeviceAccountStoresTheUser() = StartHost().use { host ->
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        host.returningUser()
        PreferenceStore.put("user_data_", "")
        val activity = host.launch().get()
        assertEquals(R.id.navigation_auth, host.afterSplash(activity))
        val auth = activity.screen as AuthFragment
        // The agreement box is ticked first so that the Google button starts sign-in.
        host.tap(auth.binding.agreementCheckBox)
        host.tap(auth.binding.googleLoginCard)
        // No account exists yet, so after a second the reader is still on the auth screen and
        // signed out.
        host.runFor(1000)
        assertEquals(R.id.navigation_auth, activity.destination)
        assertFalse(isUserLoggedIn())

        // Adds a device account of type com.google, which the second tap finds.
        shadowOf(AccountManager.get(host.app)).addAccount(Account("meera@example.com", "com.google"))
        host.tap(auth.binding.googleLoginCard)
        host.until("the sign-in to hand on") { activity.destination == R.id.mainFragment }
        val user = getUserData()!!
        assertEquals("meera@example.com", user.userEmail)
        // the stand-in stored the reader and gave it an id; the profile fetched for it has no subscription
        assertEquals(user.abpId, host.call("/api/v1/google-authenticated-data/user/${user.id}")["data"].asJsonObject["abp_uuid"].asString)
        // The default passed is true, so reading false proves a false value was stored.
        assertFalse(PreferenceStore.get("isUserSubscribed", true))
    }

    /**
     * A signed-out reader opening the plans is sent to sign-in, and signing in carries on to
     * billing instead of returning to the plans.
     */
    @Test
    fun aSignedOutReaderChoosingAPlanSignsInAndGoesOnToBillingDetails() = StartHost().use { host ->
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // The device account is added before launch, so the single tap on the Google button signs
        // in.
        shadowOf(AccountManager.get(host.app)).addAccount(Account("meera@example.com", "com.google"))
        host.returningUser()
        PreferenceStore.put("user_data_", "")
        val activity = host.launch().get()
        assertEquals(R.id.navigation_auth, host.afterSplash(activity))
        host.tap((activity.screen as AuthFragment).binding.skipCard)
        host.until("the read tab") { activity.destination == R.id.mainFragment }
        // as a premium row or a paywall opens the plans
        CommonUtils.navigateToPremiumScreens(activity.findViewById(R.id.nav_host_fragment_activity_home)!!, 912)
        // The plans page counts as loaded once its amount text is filled.
        host.until("the plans") { (activity.screen as? PremiumPlanFragment)?.binding?.planAmountText?.text?.isNotEmpty() == true }
        val plans = activity.screen as PremiumPlanFragment
        // Signed out, the plans button leads to the auth screen rather than to billing.
        val auth = host.open<AuthFragment>(activity, plans.binding.viewPlansText)
        host.tap(auth.binding.agreementCheckBox)
        host.open<BillingDetailsFragment>(activity, auth.binding.googleLoginCard)
        assertEquals("meera@example.com", getUserData()!!.userEmail)
    }

    @Test
    fun profileEditRefusesAnEmptyNameAndSavesThePickedCountryCode() = StartHost().use { host ->
        val activity = host.signedIn()
        // The top_user view opens the account screen, whose edit row opens the profile.
        val account = host.open<AccountFragment>(activity, activity.findViewById<View>(R.id.top_user)!!)
        val profile = host.open<ProfileFragment>(activity, account.binding.clEditProfile)
        // "Detect my location", scrolled up to the Save button below the fields, asks for the location and saves nothing
        host.tap(profile.binding.clFetchLocation)
        // The list is compared in order, so coarse location must be requested before fine.
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // No toast yet shows that asking for the location saved nothing.
        assertNull(ShadowToast.getTextOfLatestToast())
        profile.binding.etName.setText("")
        host.tap(profile.binding.cvSubmit)
        // Saving with an empty name is refused with this toast.
        assertEquals("Please enter valid name", ShadowToast.getTextOfLatestToast())

        profile.binding.etName.setText("Asha Rao")
        profile.binding.etPhone.setText("9876543210")
        // Tapping the country code opens the picker as a child bottom sheet of the profile, which
        // attaches within the 300 ms run below.
        host.tap(profile.binding.etCountryCode)
        host.runFor(300)
        val sheet = profile.childFragmentManager.fragments.single { it is CountryPickerBottomSheetFragment }.requireView()
        // setQuery with submit false still filters the list as the text changes.
        sheet.findViewById<SearchView>(R.id.etSearch)!!.setQuery("ind", false)
        val countries = sheet.findViewById<RecyclerView>(R.id.rvList)!!
        // The filter leaves exactly two countries, and the second row must be bound before it can
        // be tapped.
        host.until("the countries found") { countries.adapter!!.itemCount == 2 && countries.findViewHolderForAdapterPosition(1) != null }
        host.tap(countries.findViewHolderForAdapterPosition(1)!!.itemView)
        // Picking the second match fills the field with "+62".
        assertEquals("+62", profile.binding.etCountryCode.text.toString())
        host.tap(profile.binding.cvSubmit)
        host.until("the profile saved") { ShadowToast.getTextOfLatestToast() == "Profile updated successfully" }
        val stored = host.call("/api/v1/google-authenticated-data/user/u1")["data"].asJsonObject
        // Name and code are joined so one assertion checks both fields of the server's record.
        assertEquals("Asha Rao +62", stored["user_name"].asString + " " + stored["mobile_code"].asString)
        // The locally stored user is updated as well as the server's record.
        assertEquals("+62", getUserData()!!.countryCode)
    }

    /**
     * The picker sheet survives an activity recreate and, once restored, still writes into the new
     * profile fragment.
     */
    @Test
    fun theCountryPickerComesBackAfterARotationAndStillFillsTheCountryCode() = StartHost().use { host ->
        host.signedInUser()
        // The controller is kept so that the activity can be recreated later.
        val controller = host.launch()
        val activity = controller.get().also { host.afterSplash(it) }
        val account = host.open<AccountFragment>(activity, activity.findViewById<View>(R.id.top_user)!!)
        host.tap(host.open<ProfileFragment>(activity, account.binding.clEditProfile).binding.etCountryCode)
        host.runFor(300)
        controller.recreate() // the sheet is open when the device rotates
        // After recreate, controller.get() is the new activity, whose restored profile fragment
        // must own the sheet again.
        val profile = controller.get().screen as ProfileFragment
        host.until("the sheet again") { profile.childFragmentManager.fragments.singleOrNull { it is CountryPickerBottomSheetFragment }?.view != null }
        val sheet = profile.childFragmentManager.fragments.single { it is CountryPickerBottomSheetFragment }.requireView()
        val countries = sheet.findViewById<RecyclerView>(R.id.rvList)!!
        // With no query the list is unfiltered, and its second row gives "+1".
        host.until("the countries") { countries.findViewHolderForAdapterPosition(1) != null }
        host.tap(countries.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("+1", profile.binding.etCountryCode.text.toString())
    }

    /**
     * A yearly plan passes through billing details and the order summary to PaymentActivity, which
     * reports a failed payment that the server's records match; Try again then allows a second
     * order.
     */
    @Test
    fun aPlanGoesThroughCartAndOrderToAPaymentTheBillingStandInRefuses() = StartHost().use { host ->
        val activity = host.signedIn()
        // The premium tab of the bottom bar opens the plans.
        val plans = host.open<PremiumPlanFragment>(activity, activity.bottomBar.findViewById(R.id.navigation_premium)!!)
        // Waits for the amount text to end in 99, which shows the plans' prices have loaded.
        host.until("the plans") { plans.binding.planAmountText.text.endsWith("99") }
        // Selecting tab 1 picks the plan that the summary names as yearly.
        plans.binding.tabLayout.getTabAt(1)!!.select()
        val billing = host.open<BillingDetailsFragment>(activity, plans.binding.viewPlansText)
        billing.binding.phoneField.setText("9876543210")
        billing.binding.addressField.setText("1 Park Street")
        billing.binding.zipcodeField.setText("700016")
        // With phone, address and zip code filled in, Pay now moves on to the order summary.
        val summary = host.open<OrderSummeryFragment>(activity, billing.binding.payNowText)
        assertEquals("Star News Premium - Yearly", summary.binding.tvName.text.toString())
        host.tap(summary.binding.tvPayNow) // before the agreement is ticked it orders nothing
        host.runFor(500)
        // started drains the queue of started activities, so this also throws away anything
        // started before this point.
        assertNull(started(activity, PaymentActivity::class.java))
        host.tap(summary.binding.chkAgreement)
        host.tap(summary.binding.tvPayNow)

        var started: Intent? = null
        // The intent is captured inside the wait because started consumes it, and a second call
        // would no longer find it.
        host.until("the payment screen") { started(activity, PaymentActivity::class.java)?.also { started = it } != null }
        // PaymentActivity is launched by hand with the captured intent.
        val payment = host.launch(PaymentActivity::class.java, started).get()
        host.until("the payment's answer") { payment.findViewById<TextView>(R.id.tvStatus)!!.text.toString() == "Payment Unsuccessful" }
        val viewPlans = payment.findViewById<TextView>(R.id.tvViewPlans)!!
        // The view-plans link must be laid out and shown with text, not only present.
        assertTrue(viewPlans.isShown && viewPlans.width > 0 && viewPlans.height > 0 && viewPlans.text.isNotEmpty())
        // The server's profile for anon-u1 has no premium subscription and exactly one order.
        val profile = host.call("/api/v1/profile/anon-u1/1")["data"].asJsonObject
        assertNull(profile["premium_subscription"])
        val order = profile["abporders"].asJsonArray.single().asJsonObject
        // The single order's payment_status and status read "fail" and "5".
        assertEquals("fail 5", order["payment_status"].asString + " " + order["status"].asString)
        assertFalse(PreferenceStore.get("isUserSubscribed", true))

        // Try again finishes the payment screen, leaving the summary underneath.
        host.tap(payment.findViewById(R.id.tvTryAgain)!!) // back to the summary, whose Pay now orders again
        assertTrue(payment.isFinishing)
        host.tap(summary.binding.tvPayNow)
        // The first start was consumed at 315, so this wait passes only on a new PaymentActivity
        // start from the second Pay now.
        host.until("the second payment screen") { started(activity, PaymentActivity::class.java) != null }
    }

    /**
     * Without an order the account hides its subscription row; after paidOrder the row shows and
     * opens the current plan with its payment details.
     */
    @Test
    fun theAccountShowsTheCurrentPlanOnlyForASubscriber() = StartHost().use { host ->
        val activity = host.signedIn()
        // statusData belongs to the activity-scoped AuthViewModel, and a non-null value means the
        // profile fetch has answered.
        val status = ViewModelProvider(activity)[AuthViewModel::class.java].statusData
        var account = host.open<AccountFragment>(activity, activity.findViewById<View>(R.id.top_user)!!)
        host.until("the profile") { status.value != null }
        // Checked after the profile's answer, so the hidden row reflects a reader without a
        // subscription rather than a profile still loading.
        assertFalse(account.binding.clSubscription.isVisible)
        // Closing the account lets the next tap on top_user open it fresh.
        host.tap(account.binding.ivClose)

        host.paidOrder()
        // Gives the server's new order time to settle before the account is opened again.
        host.runFor(300)
        // F is inferred from account's declared type, AccountFragment.
        account = host.open(activity, activity.findViewById<View>(R.id.top_user)!!)
        host.until("the subscription") { account.binding.clSubscription.isVisible }
        val plan = host.open<CurrentPlanFragment>(activity, account.binding.clSubscription)
        val rows = plan.binding.includedRecyclerView.recyclerviewList
        // Two items are expected, and the plan's row sits at position 1.
        host.until("the current plan") { rows.adapter?.itemCount == 2 }
        assertFalse(plan.binding.tvNoData.isVisible)
        // Rebinds the row's view on each call, so every check reads the holder that is currently
        // bound.
        fun row() = SubscriptionPlanItemBinding.bind(rows.findViewHolderForAdapterPosition(1)!!.itemView)
        host.tap(row().cvViewPaymentDetails)
        host.until("the payment details") { row().llPaymentDetails.isShown }
        // razorpay is the payment_service that paidOrder gave the order.
        assertEquals("razorpay", row().tvPaymentMethod.text.toString())
        // The back icon returns to a resumed account screen.
        assertTrue(host.open<AccountFragment>(activity, plan.binding.backIcon).isResumed)
    }

    /**
     * An article opened from the start for a reader with no entitlement: the stand-in's journey gives it the regular
     * paywall, whose plan opens the web checkout; paid there (by the test), the checkout's redirect bridge hands the
     * session back, and the article, resumed, checks again and shows its second part.
     */
    @Test
    fun aPremiumArticlesPaywallGoesToTheCheckoutWhoseRedirectUnlocksTheArticle() = StartHost().use { host ->
        host.signedInUser()
        // The paywall plugin's client user is set to anon-u1, the id paidOrder buys for.
        PluginPreferences.setClientUserId("anon-u1")
        val controller = host.launch()
        val activity = controller.get()
        host.afterSplash(activity)
        // the paywall's client id, as choosing the channel gives it (the app's start asks before the config has loaded)
        SytaroWrapper.changeClientId(CommonUtils.getSytaroIDByChannel("hindi"))
        // A notification-style intent sent to the running activity opens story 1003 in the hindi
        // channel as a news article.
        controller.newIntent(Intent(host.app, HomeActivity::class.java).putExtra(IZOOTOKEYS.IS_LAUNCH_NOTIFICATION, true)
            .putExtra(IZOOTOKEYS.NOTIFICATION_LANG_TYPE, "hindi").putExtra(IZOOTOKEYS.NEWS_TYPE, "news").putExtra(IZOOTOKEYS.STORY_ID, "1003"))
        host.until("the article") { (activity.screen as? NewsDetailFragment)?.isResumed == true }
        val article = activity.screen as NewsDetailFragment
        // The paywall shows as a child view added to sytaroFrame.
        host.until("the paywall") { article.binding.sytaroFrame.childCount > 0 }
        // The article's second part stays hidden while the wall is up.
        assertFalse(article.binding.newsDetailWebviewSecond.isVisible)
        // The wall's card is a data-binding layout, so its binding is taken from the frame's first
        // child.
        val wall = DataBindingUtil.getBinding<PaywallCardBinding>(article.binding.sytaroFrame.getChildAt(0))!!.titleLayout
        // the stand-in's coupon for a pass, which the wall offers
        host.until("the coupon") { wall.couponLeftText.isShown && wall.couponLeftText.text.toString() == "Use Coupon READFREE to read for FREE" }
        // The coupon button opens the web checkout in WebViewActivity.
        host.tap(wall.couponButton)
        var checkout: Intent? = null
        host.until("the checkout") { started(activity, WebViewActivity::class.java)?.also { checkout = it } != null }
        // The redirect URL is the server's address with https in place of http, followed by
        // /premium-plans?.
        assertTrue(checkout!!.getStringExtra(WebViewActivity.redirectUrlKey)!!.startsWith(host.server.url().replace("http:", "https:") + "/premium-plans?"))

        // The purchase is made directly on the server before the checkout page loads.
        host.paidOrder()
        val web = host.launch(WebViewActivity::class.java, checkout).get()
        // the checkout page fills the screen (Robolectric's WebView itself measures 0x0)
        assertTrue(web.binding.webView.isShown && web.binding.swipeRefreshLayout.width > 0 && web.binding.swipeRefreshLayout.height > 0)
        // The bridge is called as the checkout page would call it, handing over user u1 and
        // session-6.
        WebViewActivity.RedirectionBridge(web).redirectToContentFromSubs("u1", "session-6")
        // The web activity's result is passed back to the home activity as the reply to the
        // checkout intent.
        shadowOf(activity).receiveResult(checkout, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        // Pausing and resuming the activity makes the article check the entitlement again.
        controller.pause().resume()
        host.until("the second part") { article.binding.newsDetailWebviewSecond.isVisible }
        // Once unlocked, the second part shows and the paywall frame is hidden.
        assertFalse(article.binding.sytaroFrame.isVisible)
    }

    /** The profile fetched at the start tells a returning subscriber's subscription. */
    @Test
    fun aReturningSubscriberStartsSubscribed() = StartHost().use { host ->
        host.signedInUser()
        // The order exists before launch, so the profile fetched at start already reports the
        // subscription.
        host.paidOrder()
        // the splash hands on after the reels reply without waiting for the profile, and its leaving cancels the
        // profile's call: the reels reply waits until the profile has answered
        val profileAnswered = CountDownLatch(1)
        // The server holds its reply to /section/reels until the latch is counted down.
        host.server.hold("/section/reels", profileAnswered)
        val activity = host.launch().get()
        // The subscription flag is stored while the splash is still waiting on reels.
        host.until("the subscription") { PreferenceStore.get("isUserSubscribed", false) }
        // Releasing reels lets the splash hand on to the main screen.
        profileAnswered.countDown()
        assertEquals(R.id.mainFragment, host.afterSplash(activity))
        // Leaving the splash keeps the stored subscription flag.
        assertTrue(PreferenceStore.get("isUserSubscribed", false))
    }

    /**
     * A free story behind the registration wall, for a reader who skipped sign-in: its Google button opens sign-in, on
     * the main thread (a throw on another thread would end the app's process on a device).
     */
    @Test
    fun aSignedOutReadersRegistrationWallOpensTheSignIn() = StartHost().use { host ->
        val crashes = mutableListOf<Throwable>()
        // Any throw on another thread is collected instead of being lost, and the previous handler
        // is kept to be put back.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // An english reader with no stored user, who then skips sign-in.
        host.returningUser("english")
        PreferenceStore.put("user_data_", "")
        val activity = host.launch().get()
        assertEquals(R.id.navigation_auth, host.afterSplash(activity))
        host.tap((activity.screen as AuthFragment).binding.skipCard)
        host.until("the read tab") { activity.destination == R.id.mainFragment }
        // The paywall client id for english is set directly, as choosing the channel would set it.
        SytaroWrapper.changeClientId(CommonUtils.getSytaroIDByChannel("english"))
        // Navigates straight to news article 1004, which the server puts behind the registration
        // wall.
        AppNavigatorImpl(activity).navigateTo(Section().apply { id = "1004"; news_type = "news" }, false)
        host.until("the article") { (activity.screen as? NewsDetailFragment)?.isResumed == true }
        val article = (activity.screen as NewsDetailFragment).binding
        val frame = article.sytaroFrame
        host.until("the registration wall") { frame.childCount > 0 }
        // The registration wall is Compose content inside the frame's first child.
        val wall = frame.getChildAt(0).findViewById<ComposeView>(R.id.composeView)!!
        // Waits until the ComposeView has its content child, which the semantics lookup in tap
        // needs.
        host.until("its content") { wall.childCount > 0 }
        // the paywall SDK's floating account button (200 px at the bottom right) covers the button's centre on this
        // small screen: the reader scrolls it clear
        val fab = article.mainLayout.getChildAt(article.mainLayout.childCount - 1)
        // Asks for the button's height plus 16 px clear under the text, so the touch reaches the
        // wall's button.
        host.tap(wall, "Sign in with Google", fab.height + 16)
        host.until("the sign-in") { (activity.screen as? AuthFragment)?.isResumed == true }
        // The previous handler is put back before the assertion.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        // An empty list means nothing was thrown on any thread while sign-in opened.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** The paywall SDK's session ends through ui.clearUserData: the stand-in sees it end, and the user goes. */
    @Test
    fun logoutClearsTheUserAndEndsThePaywallSession() = StartHost().use { host ->
        val activity = host.signedIn()
        // The plugin's client user and session are set so that logout has a session to end.
        PluginPreferences.setClientUserId("anon-u1")
        PluginPreferences.setSessionId("session-7")
        // Starts session-7 on the server, as an article's check does.
        host.call("/api/v1/journey?clientContentId=1001&sessionId=session-7&userId=anon-u1") // as an article's check starts it
        val account = host.open<AccountFragment>(activity, activity.findViewById<View>(R.id.top_user)!!)
        host.tap(account.binding.tvLogout)
        // Logout asks first; the dialog's positive button confirms it.
        host.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        // The plugin's session id is emptied once its logout has run.
        host.until("the paywall session's logout") { PluginPreferences.getSessionId(SytaroConfiguration.TAG).isEmpty() }
        val refresh = URL(host.server.url() + "/api/v1/auth/refresh-session?sessionId=session-7").openConnection() as HttpURLConnection
        // A POST to refresh session-7 answering 401 shows the server ended the session.
        assertEquals(401, refresh.apply { requestMethod = "POST" }.responseCode)
        assertFalse(isUserLoggedIn())
        assertEquals("", PluginPreferences.getClientUserId(SytaroConfiguration.TAG))
        // The reader is signed out and left on the main screen.
        assertEquals(R.id.mainFragment, activity.destination)
    }
}
