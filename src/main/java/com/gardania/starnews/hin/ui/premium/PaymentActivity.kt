/*
 * Runs a Razorpay checkout for a premium plan handed over in the launching intent, reports the
 * outcome to the backend and returns a result to the caller. onCreate reads the plan and order,
 * waits two seconds, then opens checkout. The Razorpay callbacks feed handlePaymentResult, which
 * records status and message, logs analytics and posts the order status through PremiumViewModel.
 * The view model's order-update and premium-user-data responses drive updateStatusViews, which
 * shows success or failure and starts a ten-second countdown. When the countdown ends, or one of
 * four buttons is tapped, the activity finishes with an Intent carrying status, message and a type
 * naming the next screen.
 */
package com.gardania.starnews.hin.ui.premium

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.Plans
import com.gardania.starnews.hin.model.premium.ABPOrderModel
import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.dashboard.CurrentPlanFragment
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.getUserData
import com.gardania.starnews.hin.utils.safeRoundToInt
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.binding.PaymentBinding
import org.json.JSONObject
import app.audio.PreferenceStore

@AndroidEntryPoint
class PaymentActivity : Hilt_PaymentActivity(), PaymentResultWithDataListener {

    private lateinit var binding: PaymentBinding
    private val viewModel: PremiumViewModel by viewModels()
    /**
     * plans and orderModel come from the intent extras "data" and "extra_data". Checkout only
     * opens when plans has a final_price and orderModel has an abpOrderId.
     */
    private var plans: Plans? = null
    private var orderModel: ABPOrderModel? = null
    private val TAG = PaymentActivity::class.java.simpleName
    // -1 while pending, 1 after a successful payment, 2 after a failed one
    private var status: Int? = -1
    /**
     * Set in handlePaymentResult to the success string or to text from getErrorMessage. It becomes
     * null on failure when paymentData is null.
     */
    private var message: String? = ""
    /**
     * Copied into every analytics bundle this activity sends.
     */
    private var clickedWidgetDetails: String? = ""

    private var countDownTimer: CountDownTimer? = null
    /**
     * Length of the result-screen countdown, ticking every 1000 ms.
     */
    private var timeoutMillis: Long = 10000
    /**
     * handler and finishRunnable are shared by every exit path, so each path can remove a pending
     * finish before finishing or posting it again.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val finishRunnable = Runnable {
        finishWithNoneType()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starts loading Razorpay checkout resources before openCheckout runs.
        Checkout.preload(this)

        // Registers the observers that turn backend responses into the final status screen.
        observeViewModel()
        plans = intent?.getParcelableExtra("data")
        orderModel = intent?.getParcelableExtra("extra_data")
        clickedWidgetDetails = intent?.getStringExtra("clicked_widget_details")


        if (plans?.final_price != null && orderModel != null && orderModel?.abpOrderId != null) {
            // A separate Handler from the field, so removing finishRunnable does not affect this
            // delayed openCheckout.
            Handler(Looper.getMainLooper()).postDelayed({ openCheckout() }, 2000)
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
            // finish() does not return from onCreate, so the timer and click listeners below are
            // still set up.
            finish()
        }

        // Created here but not started; updateStatusViews starts it once the backend has answered.
        countDownTimer = object : CountDownTimer(timeoutMillis, 1000) {
            override fun onFinish() {
                binding.tvCountDown.visibility = View.GONE
                binding.tvCountDown.text = "0"
                // Removing before posting leaves only one finishRunnable in the queue, even if
                // tvExplore posted one just before.
                handler.removeCallbacks(finishRunnable)
                handler.post(finishRunnable)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 9500 ms shows as "9".
                val secondsRemaining = (millisUntilFinished / 1000).toString()
                binding.tvCountDown.visibility = View.VISIBLE
                binding.tvCountDown.text =
                    "You will be redirected to destination page \nin $secondsRemaining seconds"
            }
        }
        // Finishes without setResult, so the caller receives RESULT_CANCELED with no data.
        binding.tvTryAgain.setOnClickListener {
            handler.removeCallbacks(finishRunnable)
            finish()
        }

        // Returns RESULT_OK with type set to PremiumPlanFragment's simple name, for the caller to
        // route on.
        binding.tvViewPlans.setOnClickListener {
            handler.removeCallbacks(finishRunnable)
            val response = Intent()
            response.putExtra("status", status)
            response.putExtra("message", message)
            response.putExtra("type", PremiumPlanFragment::class.java.simpleName)

            setResult(RESULT_OK, response)
            finish()
        }
        // Takes the same exit as the countdown's end: a result with type "none".
        binding.tvExplore.setOnClickListener {
            handler.removeCallbacks(finishRunnable)
            handler.post(finishRunnable)
        }

        // Same as tvViewPlans, but the type names CurrentPlanFragment.
        binding.tvViewPaymentDetails.setOnClickListener {
            handler.removeCallbacks(finishRunnable)
            val response = Intent()
            response.putExtra("status", status)
            response.putExtra("message", message)
            response.putExtra("type", CurrentPlanFragment::class.java.simpleName)

            setResult(RESULT_OK, response)
            finish()
        }
    }

    /**
     * Shared exit for the countdown's end and tvExplore. It puts the current status and message in
     * the result with type "none".
     */
    private fun finishWithNoneType() {
        val response = Intent()
        response.putExtra("status", status)
        response.putExtra("message", message)
        response.putExtra("type", "none")
        setResult(RESULT_OK, response)
        finish()
    }

    /**
     * Cancels the countdown and any queued finish, so neither runs after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        handler.removeCallbacks(finishRunnable)

    }

    /**
     * Failure text is not taken from errorDescription; handlePaymentResult gets it from
     * paymentData through getErrorMessage.
     */
    override fun onPaymentError(errorCode: Int, errorDescription: String?, paymentData: PaymentData?) {
        runOnUiThread { handlePaymentResult(false, paymentData) }
    }

    override fun onPaymentSuccess(razorpayPaymentId: String, paymentData: PaymentData?) {
        runOnUiThread { handlePaymentResult(true, paymentData) }
    }

    /**
     * Stores paymentData in an application-wide field and sets status to 1 or 2. It shows a
     * waiting message, logs a success or failure event, then sends a JSON body to
     * updateOrderStatus. The body is answered through updateOrderStatusEvent in observeViewModel.
     */
    private fun handlePaymentResult(success: Boolean, paymentData: PaymentData?) {
        ABPLiveApplication.paymentData = paymentData
        status = if (success) {
            1
        } else {
            2
        }
        message = if (success) {
            getString(R.string.payment_success)

        } else {
            // With null paymentData, message stays null and the failure analytics reason is null
            // too.
            paymentData?.let { getErrorMessage(paymentData) }
        }
        binding.tvStatus.text = "Please wait..."
        binding.tvMessage.text = "Please wait while we process your payment, \nDO NOT close this page"

        val event = if (success) "paywall_checkout_payment_completed" else "paywall_checkout_payment_failed"
        CommonAnalytics.addDynamicEvents(event, null, null, null, null, null, null, null, null, null, null, null,
            false, false, Bundle().apply {
                putString("subscription_plan_details", "${plans?.productName} | ${plans?.package_name} | ${plans?.total_price?.safeRoundToInt()}")
                putString("clicked_widget_details", clickedWidgetDetails)
                putString("content_cmsid", plans?.articleID ?: "")
                putString("value", plans?.final_price?.safeRoundToInt().toString())
                putString("currency", plans?.package_currency)
                putString("content_language", CommonUtils.currentChannelId?.lowercase())
                if (!success) {
                    putString("payment_failure_reason", paymentData?.let { getErrorMessage(it) })
                }
            })

        // The gateway payment id and signature come from paymentData.data and default to "". The
        // whole PaymentData object is serialized by Gson as pg_response. Status is "4" for success
        // and "5" for failure.
        val paymentDataJson = JsonObject()
        paymentDataJson.addProperty("pg_payment_id", paymentData?.data?.optString("razorpay_payment_id", ""))
        paymentDataJson.addProperty("pg_signature", paymentData?.data?.optString("razorpay_signature", ""))
        paymentDataJson.addProperty("pg_response", Gson().toJson(paymentData))
        paymentDataJson.addProperty("payment_status", if (success) "success" else "fail")
        paymentDataJson.addProperty("status", if (success) "4" else "5")
        paymentDataJson.addProperty("pg_order_id", orderModel?.pgOrderId ?: "")
        paymentDataJson.addProperty("abp_order_id", orderModel?.abpOrderId ?: "")
        paymentDataJson.addProperty("abp_cart_id", orderModel?.abpCartId ?: "")

        // Account and plan identifiers are nested under "coscent_details". Missing channel, tier,
        // subscription and user values become "".
        val details = JsonObject()
        details.addProperty("channel", CommonUtils.currentChannelId?.lowercase()?:"")
        details.addProperty("tierId", plans?.tierId?:"")
        details.addProperty("subscriptionId", plans?.subscriptionId?:"")
        details.addProperty("clientContentId", plans?.articleID)
        details.addProperty("anonId",PreferenceStore.get("abp_UUID", ""))
        details.addProperty("userId",getUserData()?.abpId?:"")
        details.addProperty("returnUrl", "https://google.com")

        paymentDataJson.add("coscent_details", details)

        viewModel.updateOrderStatus(paymentDataJson)
    }

    /**
     * Prefers error.description, then error.reason, then the default text. For example,
     * {"error":{"description":"","reason":"payment_cancelled"}} yields "payment_cancelled". A
     * payload without an "error" object makes optJSONObject return null, so the default text is
     * returned.
     */
    private fun getErrorMessage(paymentData: PaymentData?): String? {
        var errorMessage = "Payment failed due to internal error, try again later"
        errorMessage = if (paymentData?.data?.optJSONObject("error")?.optString("description").isNullOrEmpty()) {
            paymentData?.data?.optJSONObject("error")?.optString("reason", errorMessage)
                ?: errorMessage
        } else {
            paymentData?.data?.optJSONObject("error")?.optString("description", errorMessage)
                ?: errorMessage
        }
        return errorMessage
    }


    /**
     * The order-status response does not update the screen when it succeeds. It triggers
     * getPremiumUserData, and that second response calls updateStatusViews. Either call failing
     * updates the screen at once.
     */
    private fun observeViewModel() {
        viewModel.updateOrderStatusEvent.observe(
            this
        ) {
            when (it) {
                is NetworkResult.Loading -> {
                }

                is NetworkResult.Error -> {
                    // A failed order update marks the user as not subscribed but still shows the
                    // payment result.
                    PreferenceStore.save("isUserSubscribed", false )
                    updateStatusViews()
                }

                is NetworkResult.Success -> {
                    viewModel.getPremiumUserData(getUserData()?.abpId ?: "",
                        AppData.getChannelNumber(AppData.channelName.lowercase()))

                    // subscription_activated is logged only when the payment succeeded and the
                    // backend replied with status "200".
                    if (status == 1 && (it.data as BaseNetworkResponse?)?.status == "200") {
                        CommonAnalytics.addDynamicEvents("subscription_activated", null, null, null, null, null,
                            null, null, null, null, null, null, false, false, Bundle().apply {
                                putString("subscription_plan_details", "${plans?.productName} | ${plans?.package_name} | ${plans?.total_price?.safeRoundToInt()}")
                                putString("clicked_widget_details", clickedWidgetDetails ?: "")
                                putString("content_cmsid", plans?.articleID ?: "")
                                putString("value", plans?.final_price?.safeRoundToInt().toString())
                                putString("currency", plans?.package_currency ?: "")
                                putString("content_language", CommonUtils.currentChannelId?.lowercase())
                                putString("payment_method_name", "razorpay")
                            })
                    }
                }
            }

        }
        viewModel.premiumUserDataResponse.observe(
            this
        ) {
            when (it) {
                is NetworkResult.Loading -> {
                }

                is NetworkResult.Error -> {
                    PreferenceStore.save("isUserSubscribed", false )
                    updateStatusViews()
                }

                is NetworkResult.Success -> {
                    // The flag is true only when the response holds a premium_subscription and its
                    // status is "200".
                    PreferenceStore.save("isUserSubscribed", it.data?.data?.premium_subscription != null && it.data.status == "200")
                    // The GA4 user property is set only for a successful payment that produced a
                    // subscription.
                    if (it.data?.data?.premium_subscription != null && status == 1 ) {
                        CommonAnalytics.setGA4UserProperty(getUserData()?.abpId ?: "", it.data.data)
                    }
                    updateStatusViews()
                }
            }

        }
    }

    /**
     * Status 1 shows the success layout and status 2 the error layout. With status still -1, both
     * layouts stay as they were. The countdown starts in every case.
     */
    private fun updateStatusViews() {
            binding.progressNewsDetail.root.visibility = View.GONE
            binding.statusImage.visibility = View.VISIBLE

        when(status){
            1 -> {
                binding.llErrorView.visibility = View.GONE
                binding.llSuccessView.visibility = View.VISIBLE
                binding.ivBg.visibility = View.VISIBLE
                binding.statusImage.setImageResource(R.drawable.ic_check_black_24dp)
                binding.statusImage.setBackgroundResource(R.drawable.ic_success_bg)
                binding.statusImage.setColorFilter(ContextCompat.getColor(this, R.color.green))
                binding.tvMessage.text = ""
                binding.tvStatus.text = "Payment Successful"

            }
            2 -> {
                binding.llErrorView.visibility = View.VISIBLE
                binding.llSuccessView.visibility = View.GONE
                binding.ivBg.visibility = View.VISIBLE
                binding.statusImage.setImageResource(R.drawable.ic_close_)
                binding.statusImage.setBackgroundResource(R.drawable.ic_failed)
                binding.statusImage.setColorFilter(ContextCompat.getColor(this, R.color.primary))
                binding.tvMessage.text = ""
                binding.tvStatus.text = "Payment Unsuccessful"
            }

        }
        countDownTimer?.start()
    }

    /**
     * Builds Razorpay checkout options. The key id comes from the app config and falls back to "".
     */
    private fun openCheckout() {
        val userData = getUserData()

        val checkout = Checkout()
        checkout.setKeyID(AppData.mAppConfig?.config?.premium_id ?: "")

        val options = JSONObject()
        options.put("name", "Sample Media Company")
        options.put("description", plans?.packageDescription ?: "")
        options.put("send_sms_hash", true)
        options.put("allow_rotation", false)
        options.put("currency", plans?.package_currency ?: "")
        options.put("theme.color", "#F80505")
        // pgOrderId links this checkout to the order created before this activity was opened.
        options.put("order_id", orderModel?.pgOrderId ?: "")

        val prefill = JSONObject()

        // Only non-empty email and phone values are added to prefill, so the gateway form starts
        // blank for missing ones.
        if (!userData?.userEmail.isNullOrEmpty()) {
            prefill.put("email", userData?.userEmail ?: "")
        }
        if (!plans?.userPhone.isNullOrEmpty()) {
            prefill.put("contact", plans?.userPhone)
        }

        options.put("prefill", prefill)
        // Opens the gateway UI. Its outcome comes back through onPaymentSuccess or onPaymentError.
        checkout.open(this, options)

        // This event is logged right after open() is called, not after the user interacts with the
        // gateway.
        CommonAnalytics.addDynamicEvents("paywall_checkout_gateway_loaded", null, null, null, null, null, null,
            null, null, null, null, null, false, false, Bundle().apply {
                putString("subscription_plan_details", "${plans?.productName} | ${plans?.package_name} | ${plans?.total_price?.safeRoundToInt()}")
                putString("clicked_widget_details", clickedWidgetDetails)
                putString("content_cmsid", plans?.articleID ?: "")
                putString("value", plans?.final_price?.safeRoundToInt().toString())
                putString("currency", plans?.package_currency)
                putString("content_language", CommonUtils.currentChannelId?.lowercase())
            })
    }

}
