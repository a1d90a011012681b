/*
 * Builds the root view of an HTML in-app and makes the device back key close it. createInApp
 * creates a RelativeLayout as wide as viewDimension, full height, and shifted down by topOffset.
 * It lets the base class prepare it and add a web view for the campaign's cached files. It then
 * attaches back handling to each direct WebView child and to the container. A back press goes
 * through dismissInApp to the shared ActionHandler as a DISMISS action for this payload.
 */
package com.moengage.inapp.internal.engine

import action.ActionData
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import campaign.InAppPayload
import campaign.ViewCreationMeta
import com.moengage.inapp.internal.ActionHandler
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.repository.InAppFileManager
import com.moengage.inapp.model.enums.ActionType
import sdk.SdkInstance

internal class HtmlInAppViewEngine(
    context: Context,
    sdkInstance: SdkInstance,
    payload: InAppPayload,
    viewCreationMeta: ViewCreationMeta

) : HtmlViewEngine(context, sdkInstance, payload, viewCreationMeta) {

    private val TAG = "InApp_8.8.0_HtmlInAppViewEngine"

    private fun handleBackPress(view: View) {
        sdkInstance.logger.log {
            "$TAG handleBackPress() : "
        }

        // Set focus controls to true.
        // This ensures that the back button can be detected.
        view.isClickable = true
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnFocusChangeListener { focusChangedView, hasFocus ->
            sdkInstance.logger.log {
                "$TAG handleBackPress(): onFocusChanged() : id: ${focusChangedView.id} hasFocus:$hasFocus focusId: ${focusChangedView.findFocus()?.id}"
            }
        }

        view.setOnKeyListener { _, keyCode, event ->
            try {
                sdkInstance.logger.log {
                    "$TAG handleBackPress() : onKey() : $keyCode ${event.action}"
                }

                // Check if the back button was pressed
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                    sdkInstance.logger.log {
                        "$TAG handleBackPress() : on back button pressed"
                    }
                    dismissInApp()

                    // The back button was pressed, return true to consume the event
                    return@setOnKeyListener true
                }
                false
            } catch (e: Throwable) {
                // On an exception the event is left unconsumed, so normal back handling can still
                // run.
                sdkInstance.logger.log(1, e) {
                    "$TAG handleBackPress(): onKey() : "
                }
                false
            }
        }
    }

    private fun dismissInApp() {
        // If the base class has not set inAppView yet, nothing happens.
        val currentWebView = inAppView ?: return
        ActionHandler(InAppModuleManager.getActivity(), sdkInstance).onActionPerformed(
            currentWebView,
            ActionData(ActionType.DISMISS),
            payload
        )
    }

    override fun createInApp(): View {
        val relativeLayout = RelativeLayout(InAppModuleManager.getActivity())
        relativeLayout.id = 20001
        val layoutParams =
            RelativeLayout.LayoutParams(viewDimension.width, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(0, topOffset, 0, 0)
        relativeLayout.layoutParams = layoutParams
        prepareContainer(sdkInstance = sdkInstance, parent = relativeLayout)
        addWebView(
            parent = relativeLayout,
            campaignPath = InAppFileManager(context, sdkInstance).getCampaignPath(
                payload.
                cacheId
            )
        )
        // Back handling is attached to the container and the web view, and only after the
        // web view has been added.
        for (i in 0 until relativeLayout.childCount) {
            // Only direct children are checked, so a WebView nested deeper gets no key listener.
            val child = relativeLayout.getChildAt(i)
            if (child is WebView) handleBackPress(child)
        }
        // The container is handled after its web view, so its requestFocus call is the last one
        // made.
        handleBackPress(relativeLayout)

        return relativeLayout
    }
}
