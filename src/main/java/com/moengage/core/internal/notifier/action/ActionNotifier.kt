/*
 * Turns tracked events and user attributes into key-value payloads. Each payload is wrapped in an
 * ActionPayload with its Action type and fanned out to every observer in a synchronized set. Every
 * failure, whether building the payload, logging or inside one observer, is logged at level 1 and
 * swallowed. Because of this, tracking callers never receive an exception from here.
 */
package com.moengage.core.internal.notifier.action

import com.moengage.core.internal.data.events.transformAttributes
import com.moengage.core.internal.data.getDataType
import datamap.buildDataMap
import model.Event
import model.SdkInstance
import model.UserAttribute
import org.json.JSONObject
import payload.ActionPayload
import java.util.Collections

/**
 * This class will hold all the observers and push updates to the observers when required.
 */
internal class ActionNotifier(private val sdkInstance: SdkInstance) {

    private val tag = "Core_ActionNotifier"

    /**
     * This will hold all the observers that get registered.
     */
    private val observers = Collections.synchronizedSet(mutableSetOf<ActionObserver>())

    /**
     * This method will notify all the registered observers with the data Packet passed.
     */
    private fun notifyObservers(payload: ActionPayload) {
        try {
            sdkInstance.logger.log { "$tag notifyObservers() : Notifying observers - $payload" }
            // A synchronizedSet must be locked by hand while it is iterated, or an add during
            // forEach could throw ConcurrentModificationException. Observers run while the lock is
            // held, so a slow observer delays every other notification.
            synchronized(observers) {
                observers.forEach {
                    // A failing observer must not stop the remaining ones.
                    try {
                        it.update(payload)
                    } catch (t: Throwable) {
                        sdkInstance.logger.log(1, t) { "$tag notifyObservers() : " }
                    }
                }
            }
        } catch (t: Throwable) {
            // Catches failures outside the per-observer try, such as logging the payload.
            sdkInstance.logger.log(1, t) { "$tag notifyObservers() : " }
        }
    }

    fun onEventTracked(event: Event) {
        try {
            // For an event with three attributes, the map holds the name, the raw attributes,
            // their transformed form, the interactive flag and the data point as a JSONObject. If
            // any put or the JSONObject construction throws, the catch below logs it and no
            // observer is notified.
            val payload = buildDataMap {
                put("eventName", event.name)
                put("eventAttributes", event.attributes)
                put("eventAttributeTransformed", event.attributes.transformAttributes())
                put("isInteractive", event.isInteractive)
                put("datapoint", JSONObject(event.dataPoint))
            }
            sdkInstance.logger.log { "$tag onEventTracked() : Data: $payload" }
            notifyObservers(ActionPayload(Action.EVENT_TRACKED, true, payload))
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag onEventTracked() : " }
        }
    }

    fun onUserAttributeTracked(attribute: UserAttribute) {
        try {
            val payload = buildDataMap {
                put("name", attribute.name)
                put("value", attribute.value)
                // The detected type is stored as a string next to the raw name and value.
                put("datatype", attribute.value.getDataType().toString())
            }
            sdkInstance.logger.log { "$tag onUserAttributeTracked() : Data: $payload" }
            notifyObservers(ActionPayload(Action.USER_ATTRIBUTE_TRACKED, true, payload))
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag onUserAttributeTracked() : " }
        }
    }
}
