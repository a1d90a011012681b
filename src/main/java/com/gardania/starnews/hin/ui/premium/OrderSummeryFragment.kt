/*
 * Shows the checkout summary for a chosen premium plan and starts its payment. The plan arrives
 * from the activity-scoped PremiumViewModel through plansResponse. The pay button asks the same
 * view model to create an order, and a successful createOrderEvent that carries an order id hands
 * the plan to initRazorPayActivity. The payment flow reports back through a local broadcast named
 * closePaymentScreens, which onResume registers and onDestroyView removes; onPaymentResult then
 * pops the back stack. A loader overlay is shown on every resume and hidden 2.5 seconds later by a
 * posted task that is cancelled on pause and on view destruction.
 */
package com.gardania.starnews.hin.ui.premium

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import premium.HiltOrderSummaryFragment
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.Plans
import com.gardania.starnews.hin.model.premium.ABPOrderModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Constants
import com.gardania.starnews.hin.utils.getCurrencySymbol
import com.gardania.starnews.hin.utils.getPlanDuration
import com.gardania.starnews.hin.utils.getUserData
import com.gardania.starnews.hin.utils.isYearlyOrMonthlyDuration
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.safeRoundToInt
import com.gardania.starnews.hin.utils.setBoldClickableText
import app.binding.OrderSummaryBinding

class OrderSummeryFragment : HiltOrderSummaryFragment<OrderSummaryBinding>() {

    /**
     * Set only by the plansResponse observer and null until the view model publishes a plan, so
     * order params and analytics built before then carry null plan fields.
     */
    private var plans: Plans? = null
    /**
     * Read from the CART_ID argument and sent as the cart id of the order request.
     */
    private var cartId: String? = null
    private val mPremiumViewModel: PremiumViewModel by activityViewModels()
    /**
     * These start as empty strings but become null when arguments exist without the key, because
     * Bundle.getString returns null then; paywallId is defaulted back to an empty string where it
     * is tracked.
     */
    private var landingPageTitle: String? = ""
    private var paywallId: String? = ""
    private var websiteUrl: String? = ""
    private var clickedWidgetDetails: String? = ""

    override fun getViewBinding(): OrderSummaryBinding {
        return OrderSummaryBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read once per fragment instance; without arguments every field keeps its
        // initial value.
        arguments?.let { args ->
            cartId = args.getString("CART_ID")
            websiteUrl = args.getString("websiteUrl")
            landingPageTitle = args.getString("landingPageTitle")
            paywallId = args.getString("paywallId")
            clickedWidgetDetails = args.getString("clicked_widget_details")
        }
    }

    override fun onDestroyView() {
        // Cancels the pending loader hide so it cannot fire after the view is gone.
        binding.rlLoader.removeCallbacks(hideLoaderTask)
        super.onDestroyView()
        // The receiver stays registered across onPause and is removed only here; onPaymentResult
        // itself ignores broadcasts while the fragment is not visible.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(paymentCloseReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Stops the 2500 ms hide timer; onResume posts a fresh one.
        binding.rlLoader.removeCallbacks(hideLoaderTask)
    }

    override fun onResume() {
        super.onResume()
        // The loader covers the screen for 2500 ms on each resume, including the return from the
        // payment screen.
        binding.rlLoader.visibility = View.VISIBLE

        // Removing first keeps a single pending hide task even if onResume runs twice without
        // onPause in between.
        binding.rlLoader.removeCallbacks(hideLoaderTask)
        binding.rlLoader.postDelayed(hideLoaderTask, 2500)
        val intentFilter = IntentFilter("closePaymentScreens")
        // LocalBroadcastManager keeps one entry per registerReceiver call, so unregistering first
        // stops repeated resumes from delivering each broadcast several times.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(paymentCloseReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(paymentCloseReceiver, intentFilter)
    }

    /**
     * Accepts only the closePaymentScreens action; a missing status extra arrives as -1, which
     * onPaymentResult handles with a toast and no navigation.
     */
    private val paymentCloseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "closePaymentScreens") {
                onPaymentResult(
                    intent.getIntExtra("status", -1),
                    intent.getStringExtra("message"),
                    intent.getStringExtra("type")
                )
            }
        }
    }

    /**
     * Held as one Runnable instance so that removeCallbacks cancels exactly what postDelayed
     * queued.
     */
    private val hideLoaderTask = Runnable {
        hideLoader()
    }

    private fun hideLoader() {
        // isAdded guards against the task running after the fragment is detached.
        if (isAdded) {
            binding.rlLoader.setVisibility(View.GONE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupListeners()
        setupTextViews()
        // Checks connectivity, disables the button to block repeated taps until createOrderEvent
        // answers, requests the order, then logs the tracking and analytics events.
        binding.tvPayNow.setOnClickListener { payNowView ->
            if (isNetworkAvailable().not()) {
                Toast.makeText(
                    context,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            payNowView.isEnabled = false

            // Params come from the view model's createOrderParams, built from the current plan,
            // the cart id and the recurring checkbox state.
            mPremiumViewModel.createOrder(
                mPremiumViewModel.createOrderParams(plans, cartId, binding.chkRecurring.isChecked)
            )

            mPremiumViewModel.trackEvent(
                "CLICK",
                "SRP",
                plans?.articleID ?: "",
                "P2P",
                getUserData()?.abpId ?: ""
            ) {
                // A null plan or price gives 0.0, and any exception thrown while converting
                // final_price also falls back to 0.0.
                addProperty(
                    "amount",
                    runCatching { plans?.final_price?.toDouble() ?: 0.0 }.getOrDefault(0.0)
                )
                addProperty("currency", plans?.package_currency ?: "")
                addProperty("tierId", plans?.tierId ?: "")
                addProperty("subId", plans?.subscriptionId ?: "")

                addProperty("paywallId", paywallId ?: "")
                addProperty("purchaseType", "SUBSCRIPTION")
            }

            CommonAnalytics.addDynamicEvents(
                "paywall_checkout_pay_now",
                bundle = Bundle().apply {
                    // Kotlin string templates print null as the word null, so with no plan loaded
                    // this value reads null | null | null.
                    putString(
                        "subscription_plan_details",
                        "${plans?.productName} | ${plans?.package_name} | ${plans?.total_price?.safeRoundToInt()}"
                    )
                    putString(
                        "clicked_widget_details",
                        clickedWidgetDetails
                    )
                    putString(
                        "content_cmsid",
                        plans?.articleID ?: ""
                    )
                    putString("value", "${plans?.final_price?.safeRoundToInt()}")
                    putString("currency", plans?.package_currency)
                    putString(
                        "content_language",
                        CommonUtils.getCurrentChannelId()?.lowercase()
                    )

                }
            )
        }
        binding.ivBack.setOnClickListener { homeActivity?.navController?.popBackStack() }
        binding.tvText.setBoldClickableText(
            "Newsroom Support" to {
                // Opens the web page screen only when the configured support link is non-empty;
                // the link travels as tab_url.
                if (AppData.mAppConfig?.config?.support_link?.isNotEmpty() == true) {
                    val bundle = Bundle().apply {
                        putString(
                            "tab_url",
                            AppData.mAppConfig?.config?.support_link
                        )
                    }
                    homeActivity?.navController?.navigate(R.id.webpage_fragment, bundle)
                }
            },
            "support@newsroom.example" to {
                onSupportEmailClick()

            }
        )
        // Pay now is enabled only while the agreement box is checked; the order callbacks also set
        // it back to enabled.
        binding.chkAgreement.setOnCheckedChangeListener { _, isChecked ->
            binding.tvPayNow.isEnabled = isChecked
        }

        binding.tvAgreement.setBoldClickableText(
            "Terms & Condition" to {
                if (AppData.mAppConfig?.config?.term_conditional?.isNotEmpty() == true) {
                    val bundle = Bundle().apply {
                        putString(
                            "tab_url",
                            AppData.mAppConfig?.config?.term_conditional
                        )
                    }
                    homeActivity?.navController?.navigate(R.id.webpage_fragment, bundle)
                }
            }
        )
    }

    private fun observeViewModel() {
        // Null emissions are ignored, so the last non-null plan stays bound.
        mPremiumViewModel.plansResponse.observe(viewLifecycleOwner) { plans ->
            plans?.let {
                this.plans = it
                bindPlans(it)
            }
        }

        // Loading is ignored, which leaves the pay button disabled until Success or Error enables
        // it again.
        mPremiumViewModel.createOrderEvent.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> {}
                is NetworkResult.Success -> {
                    categoryNBaseResponseUICallback(result.data as ABPOrderModel?)
                }

                is NetworkResult.Error -> {
                    errorUICallback(result.message)
                }
            }
        }
    }

    /**
     * Attaches the pay, back and agreement listeners; submitOrder is the pay handler set here.
     */
    private fun setupListeners() = binding.apply {
        tvPayNow.setOnClickListener { submitOrder() }
        ivBack.setOnClickListener { homeActivity?.navController?.popBackStack() }
        chkAgreement.setOnCheckedChangeListener { _, isChecked ->
            tvPayNow.isEnabled = isChecked
        }
    }

    private fun setupTextViews() {
        binding.tvText.setBoldClickableText(
            "Newsroom Support" to { onSupportLinkClick() },
            "support@newsroom.example" to { onSupportEmailClick() }
        )

        binding.tvAgreement.setBoldClickableText(
            "Terms & Condition" to { onTermsClick() }
        )
    }

    private fun bindPlans(plans: Plans) = binding.apply {
        tvName.text = "${plans.productName} - ${plans.package_name}"
        tvAmount.text =
            "${plans.package_currency.getCurrencySymbol()}${plans.final_price.toString()}"
        tvDuration.text =
            "${plans.packageDuration.isYearlyOrMonthlyDuration()}${plans.packageDuration.getPlanDuration()}"
        tvDescription.text = plans.packageDescription

    }

    companion object

    private fun categoryNBaseResponseUICallback(model: ABPOrderModel?) {
        binding.tvPayNow.isEnabled = true
        // An order proceeds only when a plan is loaded and the server returned a non-empty
        // abpOrderId, and the !! below relies on this null check of plans. Otherwise the server
        // message, or a generic error when the model or its message is null, is shown.
        if (plans != null && !model?.abpOrderId.isNullOrEmpty()) {
            initRazorPayActivity(
                plans!!,
                model,
                clickedWidgetDetails
            )
        } else {
            Toast.makeText(
                activity,
                model?.message ?: getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Re-enables pay so the user can retry, and shows the error text.
     */
    private fun errorUICallback(message: String?) {
        binding.tvPayNow.isEnabled = true
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun onPaymentResult(status: Int?, message: String?, type: String?) {
        // Broadcasts that arrive while the fragment is not visible are dropped entirely, with no
        // toast and no navigation.
        if (!isVisible) return
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        val bundle = Bundle().apply {
            putInt("status", status ?: -1)
            putString("message", message)
            putString("type", type)
        }
        // Only statuses 1 and 2 navigate. For example, status 2 with type PremiumPlanFragment pops
        // back to the plan screen and keeps it, while status 1, or status 2 from any other source,
        // removes the plan screen as well.
        if (status == 1 || status == 2) {
            // Status 2 coming from the plan screen keeps the plan screen on the back stack
            if (status == 2 && type == PremiumPlanFragment::class.java.simpleName) {
                homeActivity?.navController?.popBackStack(R.id.navigation_premium_plan, false)
            } else {
                homeActivity?.navController?.popBackStack(R.id.navigation_premium_plan, true)
            }
        }
    }

    private fun onSupportEmailClick() {
        try {
            // ACTION_SENDTO with a mailto uri limits the handlers to mail apps; the chooser lets
            // the user pick one, and any exception while starting it shows a toast instead.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:") // Only email apps should handle this
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@newsroom.example"))
            }
            startActivity(Intent.createChooser(emailIntent, "Send Email"))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "No email apps found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onSupportLinkClick() {

        // Nothing happens when the config or the support link is null.
        AppData.mAppConfig?.config?.support_link?.let { supportLink ->
            val bundle = Bundle().apply {
                putString(
                    "tab_url",
                    supportLink
                )
            }
            homeActivity?.navController?.navigate(R.id.webpage_fragment, bundle)
        }

    }

    private fun onTermsClick() {
        // Nothing happens when the config or the terms link is null.
        AppData.mAppConfig?.config?.term_conditional?.let { termConditional ->
            val bundle = Bundle().apply {
                putString(
                    "tab_url",
                    termConditional
                )
            }
            homeActivity?.navController?.navigate(R.id.webpage_fragment, bundle)
        }
    }

    private fun submitOrder() {
        // Same connectivity guard as the pay handler set in onViewCreated; the button stays
        // enabled when offline.
        if (isNetworkAvailable().not()) {
            Toast.makeText(
                context,
                getString(R.string.please_check_your_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        binding.tvPayNow.isEnabled = false

        // Analytics are logged as soon as the request is sent, before its result is known.
        mPremiumViewModel.createOrder(buildPaymentParams())

        logConsentEvent()
        logCheckoutAnalytics()
    }


    /**
     * Values built with toString() become the text null when the plan or field is null, while the
     * others stay real nulls in the map. packageFinalPrice carries total_price, and both
     * final_price and package_price carry final_price. is_recurring is 1 when the recurring box is
     * checked and 0 otherwise.
     */
    private fun buildPaymentParams(): HashMap<String, Any?> {
        val abpId = getUserData()?.abpId ?: ""
        return hashMapOf(
            "payment_service" to "razorpay",
            "user_login_id" to abpId,
            "abp_cart_id" to cartId,

            "final_price" to plans?.final_price.toString(),
            "packageDescription" to plans?.packageDescription.toString(),
            "packageDuration" to plans?.packageDuration.toString(),
            "packageFinalPrice" to plans?.total_price.toString(),
            "packageId" to plans?.package_id.toString(),
            "packageName" to plans?.package_name.toString(),
            "package_currency" to plans?.package_currency,
            "package_discount" to plans?.package_discount.toString(),
            "package_discountType" to plans?.package_discountType,
            "package_english" to plans?.package_english,
            "package_price" to plans?.final_price.toString(),
            "package_slug" to plans?.package_slug.toString(),
            "package_status" to plans?.package_status,
            "productName" to plans?.productName.toString(),
            "product_description" to plans?.productDescription.toString(),
            "product_english" to plans?.productEnglish,
            "product_id" to plans?.productId.toString(),
            "product_image" to plans?.productImage,
            "product_slug" to plans?.productSlug.toString(),
            "product_status" to plans?.productStatus,

            "is_recurring" to if (binding.chkRecurring.isChecked) "1" else "0",
            "device_type" to Constants.USER_CONSTANT.DEVICE_TYPE
        )
    }


    /**
     * Sends the same tracking payload as the pay handler in onViewCreated, with the amount falling
     * back to 0.0 on a null or unconvertible price.
     */
    private fun logConsentEvent() {
        mPremiumViewModel.trackEvent(
            "CLICK",
            "SRP",
            plans?.articleID ?: "",
            "P2P",
            getUserData()?.abpId ?: ""
        ) {
            addProperty(
                "amount",
                runCatching { plans?.final_price?.toDouble() ?: 0.0 }.getOrDefault(0.0)
            )
            addProperty("currency", plans?.package_currency ?: "")
            addProperty("tierId", plans?.tierId ?: "")
            addProperty("subId", plans?.subscriptionId ?: "")

            addProperty("paywallId", paywallId ?: "")
            addProperty("purchaseType", "SUBSCRIPTION")
        }
    }


    /**
     * Sends the same paywall_checkout_pay_now event and bundle as the pay handler in
     * onViewCreated.
     */
    private fun logCheckoutAnalytics() {
        CommonAnalytics.addDynamicEvents(
            "paywall_checkout_pay_now",
            bundle = Bundle().apply {
                putString(
                    "subscription_plan_details",
                    "${plans?.productName} | ${plans?.package_name} | ${plans?.total_price?.safeRoundToInt()}"
                )
                putString(
                    "clicked_widget_details",
                    clickedWidgetDetails
                )
                putString(
                    "content_cmsid",
                    plans?.articleID ?: ""
                )
                putString("value", "${plans?.final_price?.safeRoundToInt()}")
                putString("currency", plans?.package_currency)
                putString(
                    "content_language",
                    CommonUtils.getCurrentChannelId()?.lowercase()
                )

            }
        )
    }
}
