// Stand-in for the Razorpay checkout's result (a billing service, not rebuilt): the data a payment attempt answered.
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {
    private final JSONObject data;

    public PaymentData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
