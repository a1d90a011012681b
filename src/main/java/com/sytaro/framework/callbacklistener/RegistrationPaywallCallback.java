/*
 * Defines one hook that builds a registration paywall and returns its View. The implementer gets
 * the host activity, its root and container layouts, the fetched paywall details and
 * configuration, a close-button flag and a coroutine scope. It also gets the core objects and
 * listener that it can report through.
 */
package com.sytaro.framework.callbacklistener;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytaro.framework.core.Sytaro;
import com.sytaro.framework.core.SytaroWrapper;
import com.sytaro.models.PaywallDetailsResponse;
import com.sytaro.models.paywallConfig.PaywallConfig;

import kotlinx.coroutines.CoroutineScope;

@Keep
public interface RegistrationPaywallCallback {
    View showRegistrationPaywall(Activity clientActivity, ConstraintLayout clientRootView, FrameLayout clientContainerView,
                                 PaywallDetailsResponse detailsResponse, PaywallConfig paywallConfig,
                                 boolean showClose, CoroutineScope scope, Sytaro sytaro,
                                 OnSytaroListener onSytaroListener, SytaroWrapper wrapper,
                                 String contentId);
}
