/*
 * Renders a paywall into the client's container view: it builds a template key from the config,
 * inflates the matching layout already attached to that container, styles its plan cards and wires
 * its clicks. showPaywall hands the shared Sytaro instance to inflatePaywallView, which chooses
 * the branch and attaches every click listener. In the two- and three-plan layouts the chosen plan
 * lives in one Ref.ObjectRef box holding (purchase type, url). The card listeners rewrite that box
 * through the select functions, and the coupon button's slot handler reads it at click time, so
 * the last card tapped decides the action. Slot handlers start Sytaro calls in coroutines on the
 * given scope and call the OnSytaroListener directly, and registerCallback installs this object as
 * Sytaro's regular paywall callback.
 */
package ai.sytaro.regularpaywalls

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroWrapper
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import app.databinding.PaywallCardBinding
import app.databinding.PaywallMainBinding
import app.databinding.PaywallVariantBinding
import app.databinding.SubmitButtonBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import renderer.PaywallRenderer
import paywall.IncludeIds

/**
 * A PaywallRenderer that picks one of several layouts from the config's template key. It wires
 * each layout's plan cards and call-to-action to Sytaro and the client listener.
 */
object RegularPaywall: PaywallRenderer {
    private val TAG = RegularPaywall::class.java.simpleName

    /**
     * All four login handlers do the same thing: they launch onLoginClick. When sytaro is null
     * the click does nothing.
     */
    private fun onDefaultLoginClick(scope: CoroutineScope, sytaro: Sytaro?, view: View) {
        // The call is launched on the caller's scope, so the click listener returns at once
        // without waiting for onLoginClick to finish.
        scope.launch{sytaro?.onLoginClick()}
    }
    /**
     * Acts on the stored plan when the card layout's coupon button is clicked on the fallback
     * template path. The first half of the box picks the branch. Unlike the other slot handlers,
     * its Custom URL branch reads redirectUrl straight from contentDivBtn, not from the box. It
     * also opens that address itself with an ACTION_VIEW intent on the client activity.
     */
    private fun onPaywallSlotClick(
        typeOfPurchase: Ref.ObjectRef<Pair<String?, String?>>,
        scope: CoroutineScope,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String,
        paywallConfig: PaywallConfig,
        clientActivity: Activity,
        sytaro: Sytaro?,
        view: View
    ){
        // element!! throws NullPointerException if the box was never filled; each caller in this
        // object fills it before attaching the listener. A null type, or any string other than the
        // four matched here, reaches onNoPlanSelected.
        when (typeOfPurchase.element!!.first) {
            "content" ->
                scope.launch { sytaro?.onBuyNowClick() }
            "Custom URL" -> {
                // The listener is told before the intent is tried, so it is called even when no
                // app can open the link.
                onSytaroListener.onCustomLinkSlot(paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.redirectUrl, contentId)
                // Uri.parse does not validate the string, so a malformed address only shows up
                // when startActivity runs.
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse(paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.redirectUrl))
                try {
                    // If no installed app can handle the URI, the ActivityNotFoundException is
                    // caught and the click ends with only the listener call done.
                    clientActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
            "pass" -> {
                // The Sytaro call runs in a launched coroutine while the listener call runs
                // synchronously, so this code does not order the two.
                scope.launch { sytaro?.onBuyPassClick() }
                onSytaroListener.onBuyPass(wrapper.clientId, contentId)
            }
            "subscription" -> {
                // The subscription's url (the pair's second half) names the plan to open.
                scope.launch { sytaro?.onCustomPaywallSubscriptionClick(typeOfPurchase.element.second ?: "") }
                // The listener receives the client and content ids, while Sytaro receives the plan
                // url from the box.
                onSytaroListener.onSubscribe(wrapper.clientId, contentId)
            }
            else -> scope.launch { sytaro?.onNoPlanSelected() }
        }
    }
    /**
     * Slot handler for the REGULAR3A1 card layout. It has the same branches as onPaywallSlotClick,
     * except that Custom URL only reports contentDivBtn.redirectUrl to the listener and starts no
     * activity.
     */
    private fun onContentLayoutSlotClick(
        typeOfPurchase: Ref.ObjectRef<Pair<String?, String?>>,
        scope: CoroutineScope,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String,
        paywallConfig: PaywallConfig,
        sytaro: Sytaro?,
        view: View
    ) {
        // As in the other slot handlers, a null or unrecognised type falls to onNoPlanSelected.
        when (typeOfPurchase.element!!.first) {
            "content" ->
                scope.launch { sytaro?.onBuyNowClick() }
            "Custom URL" ->
                onSytaroListener.onCustomLinkSlot(paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.redirectUrl, contentId)
            "pass" -> {
                scope.launch { sytaro?.onBuyPassClick() }
                onSytaroListener.onBuyPass(wrapper.clientId, contentId)
            }
            "subscription" -> {
                // When the pair's second half is null, Sytaro gets an empty string rather than
                // null.
                scope.launch { sytaro?.onCustomPaywallSubscriptionClick(typeOfPurchase.element.second ?: "") }
                onSytaroListener.onSubscribe(wrapper.clientId, contentId)
            }
            else -> scope.launch { sytaro?.onNoPlanSelected() }
        }
    }
    /**
     * Login handler attached to the REGULAR3A2 main layout's login text.
     */
    private fun onMainLoginClick(scope: CoroutineScope, sytaro: Sytaro?, view: View) {
        scope.launch{sytaro?.onLoginClick()}
    }
    /**
     * Marks the REGULAR3A2 layout's second card as chosen and loads the pass slot into the shared
     * box that the coupon button's handler reads. The chosen card gets a blue stroke, and the
     * first card goes back to its configured content border colour.
     */
    private fun selectPassPlan(
        mainBinding: PaywallMainBinding,
        paywallConfig: PaywallConfig,
        typeOfPurchase: Ref.ObjectRef<Pair<String?, String?>>,
        view: View
    ){
        mainBinding.secondPlan.cardView.setStrokeColor(Color.BLUE)
        // An empty borderColor falls back to grey. A non-empty string goes to Color.parseColor,
        // which throws IllegalArgumentException if it is not a colour it can read, and the click
        // then fails.
        if (paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.borderColor!="") {
            mainBinding.firstPlan.cardView.setStrokeColor(Color.parseColor(paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.borderColor))
        } else mainBinding.firstPlan.cardView.setStrokeColor(Color.GRAY)
        // The type is written before the url, and the Custom URL check below reads the new type,
        // so these three steps must stay in this order.
        typeOfPurchase.element = typeOfPurchase.element.copy(
            first = paywallConfig.data.configuration.mobile.json.slotData.slot.passDivBtn.value
        )
        typeOfPurchase.element = typeOfPurchase.element.copy(
            second = paywallConfig.data.configuration.mobile.json.slotData.slot.passDivBtn.url
        )
        // For example, value "Custom URL", url "u" and redirectUrl "r" end as ("Custom URL", "r"),
        // while value "pass" with url "u" stays ("pass", "u").
        if(typeOfPurchase.element.first=="Custom URL")
            typeOfPurchase.element = typeOfPurchase.element.copy(
                second = paywallConfig.data.configuration.mobile.json.slotData.slot.passDivBtn.redirectUrl
            )
    }
    /**
     * Returns a root view that is already attached to clientContainerView. Missing config fields
     * below the template key throw NullPointerException rather than falling back.
     */
    private fun inflatePaywallView(
        clientActivity: Activity,
        clientRootView: ConstraintLayout,
        clientContainerView: FrameLayout,
        detailsResponse: PaywallDetailsResponse,
        paywallConfig: PaywallConfig,
        showClose: Boolean,
        scope: CoroutineScope,
        sytaroObject: Sytaro?,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String
    ) :  View {
        // Template key: paywall type + template name + number of CTAs
        var paywallType: String = ""
        // The key joins the three fields with no separator, so only the joined string has to match
        // a branch. For example, "REGULAR" + "3A" + "1" gives "REGULAR3A1". A null leaf field is
        // rendered as "null" and falls through to the else branch. A missing parent throws a
        // NullPointerException and is caught here.
        try {
            paywallType = "${paywallConfig.data.configuration.mobile.templateId.paywallType}" +
                    "${paywallConfig.data.configuration.mobile.templateId.name}" +
                    "${paywallConfig.data.configuration.mobile.templateId.number_of_cta}"
        } catch (e: Exception) {
            // An empty key matches no branch, so a broken templateId falls through to the card
            // layout in the else branch.
            paywallType = ""
        }
        // A config whose data.name is exactly this string overrides any template key and gets the
        // single-button layout.
        if (paywallConfig.data.name == "Dont_edit_this_wall_app") {
            paywallType = "Dont_edit_this_wall_app"
        }
        // Each branch inflates its layout into clientContainerView with attach set to true and
        // returns the binding's root. REGULAR3A1 and the else branch use the same card layout but
        // differ in their slot handler.
        when (paywallType) {
            "REGULAR3A1" -> {
                val paywallCardBinding = DataBindingUtil.inflate<PaywallCardBinding>(
                    LayoutInflater.from(clientActivity),
                    IncludeIds.paywallCardLayout,
                    clientContainerView,
                    true
                )
                var view = paywallCardBinding.root
                // FULLPAGE and POPUP both darken contentLayout with translucent black; only POPUP
                // changes a constraint. Any other displayType keeps the colours and constraints
                // the layout file defines.
                if (paywallConfig.data.configuration.mobile.templateId.displayType == "FULLPAGE") {
                    paywallCardBinding.contentLayout.setBackgroundColor(Color.BLACK)
                    // setBackgroundColor has to come first because it installs the drawable whose
                    // alpha is set here; 200 of 255 makes it about 78 percent opaque.
                    paywallCardBinding.contentLayout.background.alpha = 200
                    var layoutParams =
                        paywallCardBinding.rootLayout.layoutParams as ConstraintLayout.LayoutParams
                    paywallCardBinding.rootLayout.layoutParams = layoutParams
                } else if (paywallConfig.data.configuration.mobile.templateId.displayType == "POPUP") {
                    paywallCardBinding.contentLayout.setBackgroundColor(Color.BLACK)
                    paywallCardBinding.contentLayout.background.alpha = 200
                    var layoutParams =
                        paywallCardBinding.rootLayout.layoutParams as ConstraintLayout.LayoutParams
                    // This pins the top edge to the parent's top. The params are assigned back so
                    // the view lays out again with the new constraint.
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    paywallCardBinding.rootLayout.layoutParams = layoutParams
                }
                // The same json config goes to this binding and to its plan and title layouts, and
                // the title layout then gets its coupon code and submit-button styles.
                paywallCardBinding!!.config = paywallConfig.data.configuration.mobile.json
                paywallCardBinding!!.planLayout.setConfig(paywallConfig.data.configuration.mobile.json)
                paywallCardBinding!!.titleLayout.setConfig(paywallConfig.data.configuration.mobile.json)
                // The coupon code is null when the response has no couponForPass.
                paywallCardBinding!!.titleLayout.setCouponCode(detailsResponse.couponForPass?.code)
                paywallCardBinding!!.titleLayout.setSubmitBtnExtra(paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn)
                paywallCardBinding!!.titleLayout.setSubmitBtn(paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn)
                // The lambda's view parameter is the clicked login text, and it shadows the local
                // root view.
                paywallCardBinding!!.titleLayout.loginText.setOnClickListener { view: View ->
                    onCardLoginClick(
                        scope,
                        sytaroObject,
                        view
                    )
                }
                // The coupon row is hidden only when a wrapper instance exists and reports logged
                // in; a null instance leaves the row shown.
                if (SytaroWrapper.getINSTANCE()?.isLoggedIn() == true) {
                    paywallCardBinding.titleLayout.couponRow.visibility = View.GONE
                }
                paywallCardBinding.buttonLayout.setBorder(paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn)
                paywallCardBinding.buttonLayout.setTitleStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivTitle)
                paywallCardBinding.buttonLayout.setPriceStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivPrice)
                // These coroutines are only launched here, and nothing waits for them, so the
                // border and price styling may be applied after this method has returned the view.
                scope.launch { styleBorder(paywallConfig, paywallCardBinding) }
                scope.launch { setPriceSubtitle(paywallConfig, paywallCardBinding, detailsResponse) }
                // The card layout has no card click listeners, so this pair set from contentDivBtn
                // stays as it is after setup.
                var typeOfPurchase = Ref.ObjectRef<Pair<String?, String?>>().apply {
                    element = Pair(
                        paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.value,
                        paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.url
                    )
                }
                if (typeOfPurchase.element.first == "Custom URL") typeOfPurchase.element =
                    typeOfPurchase.element.copy(second = paywallConfig.data.configuration.mobile.json.slotData.slot.passDivBtn.redirectUrl)
                // The handler reads the box when the button is clicked, not when the listener is
                // attached.
                paywallCardBinding!!.titleLayout.couponButton.setOnClickListener { view: View ->
                    onContentLayoutSlotClick(
                        typeOfPurchase,
                        scope,
                        onSytaroListener,
                        wrapper,
                        contentId,
                        paywallConfig,
                        sytaroObject,
                        view
                    )
                }

                return view
            }
            "REGULAR3A2" -> {
                // Two-plan layout: firstPlan shows the content slot and secondPlan the pass slot,
                // matching the border and text styles set below.
                val paywallMainBinding = DataBindingUtil.inflate<PaywallMainBinding>(
                    LayoutInflater.from(clientActivity),
                    IncludeIds.paywallMainLayout,
                    clientContainerView,
                    true
                )
                var view = paywallMainBinding.root
                // In this layout the roles are swapped compared with the card layout: rootLayout
                // is darkened and contentLayout's params are changed.
                if (paywallConfig.data.configuration.mobile.templateId.displayType == "FULLPAGE") {
                    paywallMainBinding.rootLayout.setBackgroundColor(Color.BLACK)
                    paywallMainBinding.rootLayout.background.alpha = 200
                    var layoutParams =
                        paywallMainBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
                    paywallMainBinding.contentLayout.layoutParams = layoutParams
                } else if (paywallConfig.data.configuration.mobile.templateId.displayType == "POPUP") {
                    paywallMainBinding.rootLayout.setBackgroundColor(Color.BLACK)
                    paywallMainBinding.rootLayout.background.alpha = 200
                    var layoutParams =
                        paywallMainBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
                    // The content's top is pinned to the parent's top. The
                    // assignment back applies the change.
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    paywallMainBinding.contentLayout.layoutParams = layoutParams
                }
                paywallMainBinding!!.config = paywallConfig.data.configuration.mobile.json
                paywallMainBinding!!.buttonLayout.setConfig(paywallConfig.data.configuration.mobile.json)
                paywallMainBinding!!.titleLayout.setConfig(paywallConfig.data.configuration.mobile.json)
                paywallMainBinding!!.titleLayout.setSubmitBtnExtra(paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn)
                paywallMainBinding!!.titleLayout.setSubmitBtn(paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn)
                paywallMainBinding!!.titleLayout.loginText.setOnClickListener { view: View ->
                    onMainLoginClick(
                        scope,
                        sytaroObject,
                        view
                    )
                }
                // Same rule as the card branches: the row hides only for a wrapper instance that
                // reports logged in.
                if (SytaroWrapper.getINSTANCE()?.isLoggedIn() == true) {
                    paywallMainBinding.titleLayout.couponRow.visibility = View.GONE
                }
                paywallMainBinding.titleLayout.setCouponCode(detailsResponse.couponForPass?.code)
                // secondPlan takes every pass style and firstPlan every content style.
                // selectPassPlan and selectContentPlan rely on the same pairing when they restore
                // the other card's border colour.
                paywallMainBinding.secondPlan.setBorder(paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn)
                paywallMainBinding.firstPlan.setBorder(paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn)
                paywallMainBinding.secondPlan.setTitleStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.passDivTitle)
                paywallMainBinding.firstPlan.setTitleStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivTitle)
                paywallMainBinding.secondPlan.setPriceStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.passDivPrice)
                paywallMainBinding.firstPlan.setPriceStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivPrice)
                // Plan prices are filled in a coroutine, so they may appear after the view is
                // returned.
                scope.launch { updatePlanPrices(paywallConfig, paywallMainBinding, detailsResponse) }
                // The box starts on the content slot, so a coupon-button click before any card tap
                // acts on contentDivBtn.
                var typeOfPurchase = Ref.ObjectRef<Pair<String?, String?>>().apply {
                    element = Pair(
                        paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.value,
                        paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.url
                    )
                }
                // Here the Custom URL target comes from contentDivBtn.redirectUrl, which
                // selectContentPlan also uses. The starting box therefore holds the same pair a
                // tap on the first card would leave.
                if (typeOfPurchase.element.first == "Custom URL") typeOfPurchase.element =
                    typeOfPurchase.element.copy(second = paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.redirectUrl)
                // Border styling runs in its own coroutine, with no order against the price
                // coroutine above.
                scope.launch { updatePlanBorders(paywallConfig, paywallMainBinding) }
                // Both card listeners and the coupon button share this one box, so the card tapped
                // last decides what the coupon button does.
                paywallMainBinding.secondPlan.cardView.setOnClickListener{view: View -> selectPassPlan(paywallMainBinding, paywallConfig, typeOfPurchase, view)}
                paywallMainBinding.firstPlan.cardView.setOnClickListener{view: View -> selectContentPlan(paywallConfig, paywallMainBinding, typeOfPurchase, view)}
                // onPassLayoutSlotClick takes the Custom URL target from the box, so it follows
                // whichever card set it.
                paywallMainBinding.titleLayout.couponButton.setOnClickListener { view: View ->
                    onPassLayoutSlotClick(
                        typeOfPurchase,
                        scope,
                        onSytaroListener,
                        wrapper,
                        contentId,
                        sytaroObject,
                        view
                    )
                }
                return view
            }
            "REGULAR3A3" -> {
                // Three-plan layout: firstPlan shows the subscription slot, secondPlan the content
                // slot and thirdPlan the pass slot, as the styles below assign them.
                val paywallVariantBinding = DataBindingUtil.inflate<PaywallVariantBinding>(
                    LayoutInflater.from(clientActivity),
                    IncludeIds.paywallVariantLayout,
                    clientContainerView,
                    true
                )
                var view = paywallVariantBinding.root
                if (paywallConfig.data.configuration.mobile.templateId.displayType == "FULLPAGE") {
                    paywallVariantBinding.rootLayout.setBackgroundColor(Color.BLACK)
                    paywallVariantBinding.rootLayout.background.alpha = 200
                    var layoutParams =
                        paywallVariantBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
                    paywallVariantBinding.contentLayout.layoutParams = layoutParams
                } else if (paywallConfig.data.configuration.mobile.templateId.displayType == "POPUP") {
                    paywallVariantBinding.rootLayout.setBackgroundColor(Color.BLACK)
                    paywallVariantBinding.rootLayout.background.alpha = 200
                    var layoutParams =
                        paywallVariantBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
                    // The content's top is pinned to the parent's top. The
                    // assignment back applies the change.
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    paywallVariantBinding.contentLayout.layoutParams = layoutParams
                }
                paywallVariantBinding!!.config = paywallConfig.data.configuration.mobile.json
                paywallVariantBinding!!.buttonLayout.setConfig(paywallConfig.data.configuration.mobile.json)
                paywallVariantBinding!!.titleLayout.setConfig(paywallConfig.data.configuration.mobile.json)
                paywallVariantBinding!!.titleLayout.setCouponCode(detailsResponse.couponForPass?.code)
                paywallVariantBinding!!.titleLayout.setSubmitBtnExtra(paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn)
                paywallVariantBinding!!.titleLayout.setSubmitBtn(paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn)
                paywallVariantBinding!!.titleLayout.loginText.setOnClickListener { view: View ->
                    onVariantLoginClick(
                        scope,
                        sytaroObject,
                        view
                    )
                }
                if (SytaroWrapper.getINSTANCE()?.isLoggedIn() == true) {
                    paywallVariantBinding.titleLayout.couponRow.visibility = View.GONE
                }
                // Each card takes the border, title and price styles of its own slot, and the
                // three select functions use the same card-to-slot pairing when they restore
                // colours.
                paywallVariantBinding.firstPlan.setBorder(paywallConfig.data.configuration.mobile.json.styleForBackground.border.subDivBtn)
                paywallVariantBinding.thirdPlan.setBorder(paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn)
                paywallVariantBinding.secondPlan.setBorder(paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn)
                paywallVariantBinding.firstPlan.setTitleStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.subDivTitle)
                paywallVariantBinding.thirdPlan.setTitleStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.passDivTitle)
                paywallVariantBinding.secondPlan.setTitleStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivTitle)
                paywallVariantBinding.firstPlan.setPriceStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.subDivPrice)
                paywallVariantBinding.thirdPlan.setPriceStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.passDivPrice)
                paywallVariantBinding.secondPlan.setPriceStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivPrice)
                // Variant prices are filled asynchronously, like the prices in the other layouts.
                scope.launch {
                    updateVariantPrices(
                        paywallConfig,
                        paywallVariantBinding,
                        detailsResponse
                    )
                }
                // The box starts on the content slot, which is the second card in this layout, not
                // the first.
                var typeOfPurchase = Ref.ObjectRef<Pair<String?, String?>>().apply {
                    element = Pair(
                        paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.value,
                        paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.url
                    )
                }
                if (typeOfPurchase.element.first == "Custom URL") typeOfPurchase.element =
                    typeOfPurchase.element.copy(second = paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.redirectUrl)
                // An UpdateVariantBorders object is built and its execute is called inside the
                // launched coroutine.
                scope.launch { UpdateVariantBorders(paywallConfig, paywallVariantBinding).execute() }
                // firstPlan selects the subscription slot, thirdPlan the pass slot and secondPlan
                // the content slot, and all three write the same box.
                paywallVariantBinding.firstPlan.cardView.setOnClickListener{view: View -> selectSubPlan(paywallVariantBinding, paywallConfig, typeOfPurchase, view)}
                paywallVariantBinding.thirdPlan.cardView.setOnClickListener{view: View -> selectPassPlanInSubLayout(paywallConfig, paywallVariantBinding, typeOfPurchase, view)}
                paywallVariantBinding.secondPlan.cardView.setOnClickListener{view: View -> selectContentPlanInSubLayout(paywallConfig, paywallVariantBinding, typeOfPurchase, view)}
                // onSubLayoutSlotClick reads the box at click time, so it acts on whichever of the
                // three cards was tapped last.
                paywallVariantBinding.titleLayout.couponButton.setOnClickListener { view: View ->
                    onSubLayoutSlotClick(
                        typeOfPurchase,
                        scope,
                        onSytaroListener,
                        wrapper,
                        contentId,
                        sytaroObject,
                        view
                    )
                }
                return view
            }
            "Dont_edit_this_wall_app" -> {
                // This layout has only a submit button: displayType, styling, coupon and login
                // handling are all skipped.
                val submitButtonBinding = DataBindingUtil.inflate<SubmitButtonBinding>(
                    LayoutInflater.from(clientActivity),
                    IncludeIds.submitButtonLayout, clientContainerView, true
                )
                var view = submitButtonBinding.root

                // The click reports contentDivBtn.redirectUrl to the listener whatever that slot's
                // type is.
                submitButtonBinding.submitButton.setOnClickListener { view: View ->
                    onCustomLinkClick(
                        onSytaroListener,
                        paywallConfig,
                        contentId,
                        view
                    )
                }

                return view
            }
             else -> {
                // Any other key gets the card layout with onPaywallSlotClick. That includes an
                // empty key from a failed build and a key containing "null", and that handler is
                // the only one that also opens a Custom URL itself.
                val paywallCardBinding = DataBindingUtil.inflate<PaywallCardBinding>(
                    LayoutInflater.from(clientActivity),
                    IncludeIds.paywallCardLayout,
                    clientContainerView,
                    true
                )
                var view = paywallCardBinding.root
                // The same display-type handling as REGULAR3A1, with contentLayout darkened and
                // rootLayout's constraint changed.
                if (paywallConfig.data.configuration.mobile.templateId.displayType == "FULLPAGE") {
                    paywallCardBinding.contentLayout.setBackgroundColor(Color.BLACK)
                    paywallCardBinding.contentLayout.background.alpha = 200
                    var layoutParams =
                        paywallCardBinding.rootLayout.layoutParams as ConstraintLayout.LayoutParams
                    paywallCardBinding.rootLayout.layoutParams = layoutParams
                } else if (paywallConfig.data.configuration.mobile.templateId.displayType == "POPUP") {
                    paywallCardBinding.contentLayout.setBackgroundColor(Color.BLACK)
                    paywallCardBinding.contentLayout.background.alpha = 200
                    var layoutParams =
                        paywallCardBinding.rootLayout.layoutParams as ConstraintLayout.LayoutParams
                    // The root layout's top is pinned to the parent's top. The
                    // assignment back applies the change.
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    paywallCardBinding.rootLayout.layoutParams = layoutParams
                }
                paywallCardBinding.config = paywallConfig.data.configuration.mobile.json
                paywallCardBinding.planLayout.setConfig(paywallConfig.data.configuration.mobile.json)
                paywallCardBinding.titleLayout.setConfig(paywallConfig.data.configuration.mobile.json)
                paywallCardBinding.titleLayout.setCouponCode(detailsResponse.couponForPass?.code)
                paywallCardBinding.titleLayout.setSubmitBtnExtra(paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn)
                paywallCardBinding.titleLayout.setSubmitBtn(paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn)
                paywallCardBinding.titleLayout.loginText.setOnClickListener { view: View ->
                    onDefaultLoginClick(
                        scope,
                        sytaroObject,
                        view
                    )
                }
                // The coupon row is hidden only for a wrapper instance that reports logged in.
                if (SytaroWrapper.getINSTANCE()?.isLoggedIn() == true) {
                    paywallCardBinding.titleLayout.couponRow.visibility = View.GONE
                }
                paywallCardBinding.buttonLayout.setBorder(paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn)
                paywallCardBinding.buttonLayout.setTitleStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivTitle)
                paywallCardBinding.buttonLayout.setPriceStyle(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivPrice)
                // Border and price styling run in separate launched coroutines with no order
                // between them.
                scope.launch { styleBorder(paywallConfig, paywallCardBinding) }
                scope.launch {
                    setPriceSubtitle(
                        paywallConfig,
                        paywallCardBinding,
                        detailsResponse
                    )
                }
                // As in REGULAR3A1, no card listener exists here, so the slot fixed at setup is
                // the one the coupon button acts on.
                var typeOfPurchase = Ref.ObjectRef<Pair<String?, String?>>().apply {
                    element = Pair(
                        paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.value,
                        paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.url
                    )
                }
                if (typeOfPurchase.element.first == "Custom URL") typeOfPurchase.element =
                    typeOfPurchase.element.copy(second = paywallConfig.data.configuration.mobile.json.slotData.slot.passDivBtn.redirectUrl)
                paywallCardBinding.titleLayout.couponButton.setOnClickListener {
                    view: View ->
                    onPaywallSlotClick(
                        typeOfPurchase,
                        scope,
                        onSytaroListener,
                        wrapper,
                        contentId,
                        paywallConfig,
                        clientActivity,
                        sytaroObject,
                        view
                    )
                }
                return view

           }
        }
    }

    /**
     * Marks the REGULAR3A2 first card as chosen: it gets a blue stroke, the second card goes back
     * to the pass border colour or grey, and the box gets the content slot. This sets the other
     * card before the blue one, the reverse of selectPassPlan. Each step touches a different card,
     * so the order does not change the result.
     */
    private fun selectContentPlan(
        paywallConfig: PaywallConfig,
        paywallMainBinding: PaywallMainBinding,
        typeOfPurchase: Ref.ObjectRef<Pair<String?, String?>>,
        view: View
    ) {
        // A non-empty colour string that Color.parseColor cannot read throws
        // IllegalArgumentException during the click.
        if (paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderColor!="") {
            paywallMainBinding.secondPlan.cardView.setStrokeColor(Color.parseColor(paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderColor))
        } else paywallMainBinding.secondPlan.cardView.setStrokeColor(Color.GRAY)
        paywallMainBinding.firstPlan.cardView.setStrokeColor(Color.BLUE)
        // The type must be written before the Custom URL check below, which reads it.
        typeOfPurchase.element = typeOfPurchase.element.copy(
            first = paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.value
        )
        typeOfPurchase.element = typeOfPurchase.element.copy(
            second = paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.url
        )
        if(typeOfPurchase.element.first=="Custom URL")
            typeOfPurchase.element = typeOfPurchase.element.copy(
                second = paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.redirectUrl
            )
    }
    /**
     * Slot handler for REGULAR3A2. It takes no config: its Custom URL branch passes the box's
     * second half, which the select functions set to the chosen slot's redirectUrl.
     */
    private fun onPassLayoutSlotClick(
        typeOfPurchase: Ref.ObjectRef<Pair<String?, String?>>,
        scope: CoroutineScope,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String,
        sytaro: Sytaro?,
        view: View
    ) {
        // For example, after a tap on the pass card whose value is "pass", a click calls
        // onBuyPassClick on Sytaro and onBuyPass on the listener.
        when (typeOfPurchase.element!!.first) {
            "content" ->
                scope.launch { sytaro?.onBuyNowClick() }
            "Custom URL" ->
                onSytaroListener.onCustomLinkSlot(typeOfPurchase.element.second, contentId)
            "pass" -> {
                scope.launch { sytaro?.onBuyPassClick() }
                onSytaroListener.onBuyPass(wrapper.clientId, contentId)
            }
            "subscription" -> {
                scope.launch { sytaro?.onCustomPaywallSubscriptionClick(typeOfPurchase.element.second ?: "") }
                onSytaroListener.onSubscribe(wrapper.clientId, contentId)
            }
            else -> scope.launch { sytaro?.onNoPlanSelected() }
        }
    }
    /**
     * Login handler attached to the REGULAR3A3 variant layout's login text.
     */
    private fun onVariantLoginClick(scope: CoroutineScope, sytaro: Sytaro?, view: View) {
        scope.launch{sytaro?.onLoginClick()}
    }
    /**
     * Highlights the REGULAR3A3 first card and returns the pass and content cards to their
     * configured colours, or grey when a colour is empty. It then loads the subscription slot into
     * the shared box.
     */
    private fun selectSubPlan(
        paywallVariantBinding: PaywallVariantBinding,
        paywallConfig: PaywallConfig,
        typeOfPurchase: Ref.ObjectRef<Pair<String?, String?>>,
        view: View
    ) {
        paywallVariantBinding.firstPlan.cardView.setStrokeColor(Color.BLUE)
        if (paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderColor!="") {
            paywallVariantBinding.thirdPlan.cardView.setStrokeColor(Color.parseColor(paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderColor))
        } else paywallVariantBinding.thirdPlan.cardView.setStrokeColor(Color.GRAY)
        if (paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.borderColor!="") {
            paywallVariantBinding.secondPlan.cardView.setStrokeColor(Color.parseColor(paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.borderColor))
        } else paywallVariantBinding.secondPlan.cardView.setStrokeColor(Color.GRAY)
        // For example, value "subscription" with url "u" leaves ("subscription", "u"), and the
        // slot handler then passes "u" to onCustomPaywallSubscriptionClick.
        typeOfPurchase.element = typeOfPurchase.element.copy(
            first = paywallConfig.data.configuration.mobile.json.slotData.slot.subDivBtn.value
        )
        typeOfPurchase.element = typeOfPurchase.element.copy(
            second = paywallConfig.data.configuration.mobile.json.slotData.slot.subDivBtn.url
        )
        if(typeOfPurchase.element.first=="Custom URL")
            typeOfPurchase.element = typeOfPurchase.element.copy(
                second = paywallConfig.data.configuration.mobile.json.slotData.slot.subDivBtn.redirectUrl
            )
    }
    /**
     * Login handler attached only to the REGULAR3A1 card layout.
     */
    private fun onCardLoginClick(scope: CoroutineScope, sytaro: Sytaro?, view: View) {
        scope.launch{sytaro?.onLoginClick()}
    }
    /**
     * Highlights the REGULAR3A3 third card and loads the pass slot into the box. The first and
     * second cards go back to their subscription and content colours, or grey when empty.
     */
    private fun selectPassPlanInSubLayout(
        paywallConfig: PaywallConfig,
        paywallVariantBinding: PaywallVariantBinding,
        typeOfPurchase: Ref.ObjectRef<Pair<String?, String?>>,
        view: View
    ) {
        if (paywallConfig.data.configuration.mobile.json.styleForBackground.border.subDivBtn.borderColor!="") {
            paywallVariantBinding.firstPlan.cardView.setStrokeColor(Color.parseColor(paywallConfig.data.configuration.mobile.json.styleForBackground.border.subDivBtn.borderColor))
        } else paywallVariantBinding.firstPlan.cardView.setStrokeColor(Color.GRAY)
        // The blue stroke marks the chosen card; the other two are set from config on either side
        // of it.
        paywallVariantBinding.thirdPlan.cardView.setStrokeColor(Color.BLUE)
        if (paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.borderColor!="") {
            paywallVariantBinding.secondPlan.cardView.setStrokeColor(Color.parseColor(paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.borderColor))
        } else paywallVariantBinding.secondPlan.cardView.setStrokeColor(Color.GRAY)
        // The type is written before the url and the Custom URL override, the same order as in the
        // other select functions.
        typeOfPurchase.element = typeOfPurchase.element.copy(
            first = paywallConfig.data.configuration.mobile.json.slotData.slot.passDivBtn.value
        )
        typeOfPurchase.element = typeOfPurchase.element.copy(
            second = paywallConfig.data.configuration.mobile.json.slotData.slot.passDivBtn.url
        )
        if(typeOfPurchase.element.first=="Custom URL")
            typeOfPurchase.element = typeOfPurchase.element.copy(
                second = paywallConfig.data.configuration.mobile.json.slotData.slot.passDivBtn.redirectUrl
            )
    }
    /**
     * Highlights the REGULAR3A3 second card and loads the content slot into the box. The first and
     * third cards go back to their subscription and pass colours, or grey when empty.
     */
    private fun selectContentPlanInSubLayout(
        paywallConfig: PaywallConfig,
        paywallVariantBinding: PaywallVariantBinding,
        typeOfPurchase: Ref.ObjectRef<Pair<String?, String?>>,
        view: View
    ) {
        if (paywallConfig.data.configuration.mobile.json.styleForBackground.border.subDivBtn.borderColor!="") {
            paywallVariantBinding.firstPlan.cardView.setStrokeColor(Color.parseColor(paywallConfig.data.configuration.mobile.json.styleForBackground.border.subDivBtn.borderColor))
        } else paywallVariantBinding.firstPlan.cardView.setStrokeColor(Color.GRAY)
        if (paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderColor!="") {
            paywallVariantBinding.thirdPlan.cardView.setStrokeColor(Color.parseColor(paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderColor))
        } else paywallVariantBinding.thirdPlan.cardView.setStrokeColor(Color.GRAY)
        paywallVariantBinding.secondPlan.cardView.setStrokeColor(Color.BLUE)
        // This yields the same pair the box held at setup, so tapping this card restores the
        // starting choice.
        typeOfPurchase.element = typeOfPurchase.element.copy(
            first = paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.value
        )
        typeOfPurchase.element = typeOfPurchase.element.copy(
            second = paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.url
        )
        if(typeOfPurchase.element.first=="Custom URL")
            typeOfPurchase.element = typeOfPurchase.element.copy(
                second = paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.redirectUrl
            )
    }
    /**
     * Slot handler for REGULAR3A3, with the same branches as onPassLayoutSlotClick. The two are
     * separate functions, so a change to one does not reach the other.
     */
    private fun onSubLayoutSlotClick(
        typeOfPurchase: Ref.ObjectRef<Pair<String?, String?>>,
        scope: CoroutineScope,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String,
        sytaro: Sytaro?,
        view: View
    ) {
        // The first half of the box picks the branch; a null or unknown type goes to
        // onNoPlanSelected.
        when (typeOfPurchase.element!!.first) {
            "content" ->
                scope.launch { sytaro?.onBuyNowClick() }
            "Custom URL" ->
                onSytaroListener.onCustomLinkSlot(typeOfPurchase.element.second, contentId)
            "pass" -> {
                scope.launch { sytaro?.onBuyPassClick() }
                onSytaroListener.onBuyPass(wrapper.clientId, contentId)
            }
            "subscription" -> {
                scope.launch { sytaro?.onCustomPaywallSubscriptionClick(typeOfPurchase.element.second ?: "") }
                onSytaroListener.onSubscribe(wrapper.clientId, contentId)
            }
            else -> scope.launch { sytaro?.onNoPlanSelected() }
        }
    }
    /**
     * Click handler for the single submit button. It makes no Sytaro call; it only forwards
     * contentDivBtn.redirectUrl and the content id to the listener.
     */
    private fun onCustomLinkClick(
        onSytaroListener: OnSytaroListener,
        paywallConfig: PaywallConfig,
        contentId: String,
        view: View
    ) {
        onSytaroListener.onCustomLinkSlot(paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.redirectUrl, contentId)
    }

    /**
     * Every template path returns an already-attached view. Sytaro.getInstance() may be null,
     * and then every Sytaro call from the views does nothing.
     */
    override fun showPaywall(
        clientActivity: Activity,
        clientRootView: ConstraintLayout,
        clientContainerView: FrameLayout,
        detailsResponse: PaywallDetailsResponse,
        paywallConfig: PaywallConfig,
        showClose: Boolean,
        scope: CoroutineScope,
        sytaro: Sytaro?,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String
    ): View {
        // The shared Sytaro instance is used rather than the one passed in
        return inflatePaywallView(clientActivity,clientRootView,clientContainerView,detailsResponse,paywallConfig,showClose,scope,Sytaro.getInstance(),onSytaroListener,wrapper,contentId)
    }

    /**
     * This does nothing when Sytaro.getInstance() returns null, so it must run after that
     * instance exists for the callback to be set.
     */
    fun registerCallback(){
       // The object itself is assigned, so calling this again only reassigns the same singleton.
       Sytaro.getInstance()?.regularPaywallCallback = RegularPaywall
    }

}
