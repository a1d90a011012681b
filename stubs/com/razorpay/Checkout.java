// Stand-in for the Razorpay checkout (a billing service, not rebuilt): no payment ever goes through.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Checkout {
    private String keyId = "";

    /** Nothing to warm up: no checkout page is loaded. */
    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    /**
     * Answers, after the caller returns, that the payment did not go through: the activity, when it listens
     * for results, gets onPaymentError with the order of the options and an error naming the reason.
     */
    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultWithDataListener)) return;
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        JSONObject data = new JSONObject();
        try {
            data.put("razorpay_order_id", options.optString("order_id", ""));
            data.put("error", new JSONObject()
                    .put("reason", "payment_failed")
                    .put("description", "Payments are not available in this build"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String description = data.optJSONObject("error").optString("description");
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPaymentError(2, description, new PaymentData(data)));
    }
}
