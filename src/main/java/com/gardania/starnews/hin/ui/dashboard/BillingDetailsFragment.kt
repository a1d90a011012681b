/*
 * Collects billing details for a subscription plan, checks them, and asks the activity-scoped
 * PremiumViewModel to create a cart. The plan arrives through the plansResponse observer and must
 * be present before Continue can pass validation. Submitting builds a parameter map, calls
 * addCart, logs an analytics event and disables the pay button. The addCartEvent observer then
 * re-enables the button and either navigates with the cart id or shows the error. Navigation
 * arguments read in onCreate are passed on to analytics and to the next screen.
 */
package com.gardania.starnews.hin.ui.dashboard

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import dashboard.hilt.HiltBillingDetailsFragment
import app.binding.FragmentBillingDetailsBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.Plans
import com.gardania.starnews.hin.model.premium.ABPCartModel
import com.gardania.starnews.hin.model.user.UserDataModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.premium.PremiumViewModel
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.getUserData
import com.gardania.starnews.hin.utils.isValidMobileNumber
import com.gardania.starnews.hin.utils.safeRoundToInt
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics

class BillingDetailsFragment : HiltBillingDetailsFragment<FragmentBillingDetailsBinding>() {
    /**
     * Scoped to the activity, so the plan and cart results are shared with other fragments of the
     * same activity.
     */
    private val viewModel: PremiumViewModel by activityViewModels()
    /**
     * Stays null until plansResponse emits, and isFormValid blocks submission while it is null.
     */
    private var plans: Plans? = null
    private var userModel: UserDataModel? = null

    /**
     * getString returns null for an absent key, so these empty defaults survive only when
     * arguments itself is null.
     */
    private var articleId: String? = ""
    private var landingPageTitle: String? = ""
    private var paywallId: String? = ""
    private var websiteUrl: String? = ""
    private var clickedWidgetDetails: String? = ""

    override fun getViewBinding() = FragmentBillingDetailsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            articleId = it.getString("extra_id")
            websiteUrl = it.getString("websiteUrl")
            paywallId = it.getString("paywallId")
            landingPageTitle = it.getString("landingPageTitle")
            clickedWidgetDetails = it.getString("clicked_widget_details")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // userModel is filled before the observers are registered, because trackConsentEvent reads
        // its abpId.
        loadUserData()
        setClickListeners()
        setObservers()
    }

    private fun setClickListeners() {
        binding.payNowText.setOnClickListener { onContinueClick(it) }
        binding.backIcon.setOnClickListener { onBackClick(it) }
    }

    private fun onContinueClick(it: View) {
        if (isFormValid()) submitForm()
    }

    private fun onBackClick(it: View) {
        requireActivity().onBackPressed()
    }

    /**
     * The first failing check shows its toast and stops. For example, with no network and a blank
     * email, only the connection message appears. The name field is not checked.
     */
    private fun isFormValid(): Boolean {
        return when {
            !isNetworkAvailable() -> {
                showToast(getString(R.string.please_check_your_internet_connection)); false
            }

            binding.emailField.text.toString().trim()
                .isEmpty() -> {
                showToast("Please enter valid email"); false
            }

            // The phone and pin code both use the isValidMobileNumber helper, with 10 here and 6
            // for the pin code.
            !binding.phoneField.text.toString().trim().isValidMobileNumber(10) -> {
                showToast("Please enter valid phone number"); false
            }

            binding.addressField.text.toString().trim()
                .isEmpty() -> {
                showToast("Please enter valid Address"); false
            }

            !binding.zipcodeField.text.toString().trim().isValidMobileNumber(6) -> {
                showToast("Please enter valid pin code"); false
            }

            // The plan is checked last, so field errors are reported before a missing plan.
            plans == null -> {
                showToast("Something went wrong, try later!!"); false
            }
            else -> true
        }
    }

    private fun loadUserData() {
        userModel = getUserData()
        userModel?.let {
            binding.nameField.setText(it.userName)
            binding.emailField.setText(it.userEmail)
            binding.phoneField.setText(it.phone)
            // Name and email are locked when the stored profile already has them, and are editable
            // only when empty.
            binding.nameField.isEnabled = it.userName.isNullOrEmpty()
            binding.emailField.isEnabled = it.userEmail.isNullOrEmpty()
        }
    }

    /**
     * The name is taken from userModel, not from nameField. final_price and user_login_id fall
     * back to empty strings, while the other plan fields may be null.
     */
    private fun buildPaymentParams() = hashMapOf<String, Any?>(
        "subscription_form_email" to binding.emailField.text.toString().trim(),
        "subscription_form_phone" to binding.phoneField.text.toString().trim(),
        "subscription_pin_code" to binding.zipcodeField.text.toString().trim(),
        "subscription_form_name" to (userModel?.userName.orEmpty()),
        "billing_address" to binding.addressField.text.toString().trim(),
        "product_slug" to plans?.productSlug,
        "product_id" to plans?.productId,
        "site_id" to plans?.siteId,
        "device_type" to "app-android-abplive",
        "product_name" to plans?.productName,
        "package_id" to plans?.package_id,
        "package_slug" to plans?.package_slug,
        "final_price" to plans?.final_price.orEmpty(),
        "payment_service" to "razorpay",
        "user_login_id" to (userModel?.abpId.orEmpty())
    )

    /**
     * isFormValid has already ensured plans is non-null. The button stays disabled until an
     * addCartEvent Success or Error re-enables it.
     */
    private fun submitForm() {
        plans?.let { plan ->
            viewModel.addCart(buildPaymentParams())
            logContinueEvent(plan)
        }
        binding.payNowText.isEnabled = false
    }

    private fun logContinueEvent(plans: Plans){
        CommonAnalytics.addDynamicEvents(
            event_name = "paywall_profile_verified_continue", bundle = Bundle().apply {
                // Formats as "productName | package_name | <safeRoundToInt of total_price>", and a
                // null total becomes the text "null".
                putString("subscription_plan_details", "${(plans.productName)} | ${(plans.package_name)} | ${(plans.total_price)?.safeRoundToInt()}")
                putString("clicked_widget_details", clickedWidgetDetails)
                putString("content_cmsid", articleId)
                // When final_price is null, the safe call yields null and toString turns it into
                // the text "null".
                putString("value", (plans.final_price)?.safeRoundToInt().toString())
                putString("currency", plans.package_currency)
                putString("content_language", CommonUtils.getCurrentChannelId()?.lowercase())
            }
        )
    }

    private fun setObservers() {
        // Null emissions are ignored. Each plan gets this article's id stamped on it and fires a
        // view event.
        viewModel.plansResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                plans = it
                plans?.articleID = articleId
                trackConsentEvent(it)
            }
        }

        viewModel.addCartEvent.observe(viewLifecycleOwner) {
            // Any other result type, such as a loading state, is ignored. The data is cast to a
            // nullable ABPCartModel.
            when (it) {
                is NetworkResult.Success<*> -> onCartCreated(it.data as ABPCartModel?)
                is NetworkResult.Error<*> -> onCartError(it)
                else -> {}
            }
        }
    }

    private fun trackConsentEvent(plans: Plans) {
        viewModel.trackEvent(
            eventType = "VIEW",
            eventLocation = "SRP",
            contentId = articleId.orEmpty(),
            userId = userModel?.abpId.orEmpty()
        ) {
            // Parses the price. For example, "299.00" becomes 299.0, while null or non-numeric
            // text becomes 0.0.
            addProperty("amount", plans.final_price?.toDoubleOrNull() ?: 0.0)
            addProperty("currency", plans.package_currency.orEmpty())
            // These read the fragment field, which the observer set to this same plan just before
            // calling here.
            addProperty("tierId", this@BillingDetailsFragment.plans?.tierId.orEmpty())
            addProperty("subId", this@BillingDetailsFragment.plans?.subscriptionId.orEmpty())
            addProperty("paywallId", paywallId.orEmpty())
        }
    }

    private fun onCartCreated(model: ABPCartModel?) {
        "setObserver: ${model?.abpCartId}"

        binding.payNowText.isEnabled = true
        // Saves the entered phone on the shared plan so that later screens reading plansResponse
        // see it.
        plans?.userPhone = binding.phoneField.text.toString().trim()
        // Setting the value also re-dispatches it to this fragment's own plansResponse observer
        // while the view is active, which calls trackConsentEvent again.
        viewModel.plansResponse.value = plans

        CommonUtils.navigateToPremiumScreens(binding.root, 911, bundle = Bundle().apply {
            // The cart id is null if the Success result carried no model.
            putString("CART_ID", model?.abpCartId)
            putString("landingPageTitle", landingPageTitle)
            putString("websiteUrl", websiteUrl)
            putString("paywallId", paywallId)
            putString("clicked_widget_details", clickedWidgetDetails)
        } )
    }

    private fun onCartError(errorResult: NetworkResult<*>) {
        // The button is re-enabled so the user can retry, and a generic message is shown when the
        // error has none.
        binding.payNowText.isEnabled = true
        showToast(errorResult.message ?: "An error occurred")
    }

    /**
     * Uses the nullable context. Every caller runs from view callbacks while the fragment is
     * attached.
     */
    private fun showToast(msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

}
