/*
 * Keeps the device's registered geofences in step with campaigns fetched from the server and turns
 * geofence transitions into tracked events. On app open, when location access is allowed and a
 * fetch is due, the last known location is read asynchronously, and a background job fetches
 * campaigns for it, registers them as fences and stores them. Transition broadcasts arrive at
 * onGeofenceHit, which first notifies hit listeners, then matches each triggering fence to stored
 * campaign metadata, tracks an event and saves the hit. Registered fence ids are always read back
 * from the per-instance repository, so the order of saving and removing matters.
 */
package com.moengage.geofence.internal

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.utils.CoreUtils

import utils.TimeUtils

import model.SdkInstance

import geo.GeoLocation

import campaign.GeoCampaign

import clock.Clock

import jobs.Job

import payload.GeofenceHitData

/**
 * One controller serves one SdkInstance, and all storage goes through that instance's repository
 * and cache.
 */
internal class GeofenceController(private val sdkInstance: SdkInstance) {

    private val tag = "Geofence_4.3.0_GeofenceController"

    /**
     * An indicator for identifying whether the fetch has occurred successfully or not since SDK
     * start.
     *
     * Once fetched, [onAppOpen] fetches again only if the last sync is older than 15 minutes.
     */
    private var hasFetched = false

    fun onAppOpen(context: Context) {
        sdkInstance.logger.log { "$tag onAppOpen() : " }
        if (!LocationAccessEvaluator().isLocationAccessible(context)) return
        val repository = GeofenceInstanceProvider.getRepositoryForInstance(context, sdkInstance)

        // The first open after start always fetches, since hasFetched is false; after that, a last
        // sync at 10:00 with now at 10:10 gives 600000 ms, under the 900000 ms window, so the
        // method returns, while at 10:20 it fetches again.
        if (hasFetched && repository.getLastSyncTime() + (15 * 60 * 1000) > TimeUtils.currentMillis()) return
        val locationClient = LocationServices.getFusedLocationProviderClient(context)
        // The listener runs when the location task completes; if the task failed, reading its
        // result throws, the catch logs it and no fetch happens.
        locationClient.lastLocation.addOnCompleteListener { task ->
            try {
                sdkInstance.logger.log { "$tag onAppOpen() : Location fetch complete" }
                var location = GeoLocation(0.0, 0.0) // Used when no last known location is available
                task.result?.let {
                    location = GeoLocation(latitude = it.latitude, longitude = it.longitude)
                }
                sdkInstance.logger.log { "$tag onAppOpen() : Location: $location" }
                fetchAndUpdateFences(context, location)
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "$tag onAppOpen() : " }
            }
        }
    }

    private fun fetchAndUpdateFences(context: Context, location: GeoLocation) {
        // The network fetch and storage work run as a background job on the instance's task
        // handler, not on the location listener's thread.
        val getCampaignsJob = Job(
            tag = "GEOFENCE_FETCH",
            isBackgroundTask = true
        ) {
            try {
                val repository = GeofenceInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                val campaigns = repository.fetchCampaigns(location).campaigns
                sdkInstance.logger.log { "$tag fetchAndUpdateFences() : Campaigns: $campaigns" }
                // The flag is set only after fetchCampaigns returns without throwing, so a failed
                // fetch leaves the next app open free to retry.
                hasFetched = true
                GeofenceModuleManager.getInstance().onCampaignsFetched(context)
                // setGeofence removes fences using ids still stored for the previous campaigns,
                // which only works because saveCampaigns runs after it.
                setGeofence(context, campaigns)
                repository.saveCampaigns(campaigns)
            } catch (t: Throwable) {
                // This case is logged without the throwable, and every other failure is logged
                // with it.
                if (t is NetworkRequestDisabledException) {
                    sdkInstance.logger.log(1) {
                        "$tag fetchAndUpdateFences() : Account or SDK Disabled."
                    }
                } else {
                    sdkInstance.logger.log(1, t) {
                        "$tag fetchAndUpdateFences() : "
                    }
                }
            }
        }
        sdkInstance.taskHandler.execute(getCampaignsJob)
    }

    fun setGeofence(context: Context, campaigns: List<GeoCampaign>) {
        try {
            // An empty list returns before removeAllGeofences, so previously registered fences
            // stay in place.
            if (campaigns.isEmpty()) return
            val geofences = createGeofences(campaigns)
            removeAllGeofences(context)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast intent across calls; on
            // Android 12 and later a mutability flag is required, and it is mutable so the
            // geofencing service can add the event extras.
            val intent = PendingIntent.getBroadcast(
                context, 0,
                Intent(context, GeoFenceBroadcastReceiver::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or
                    PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Enter and dwell initial triggers make fences fire at once if the device is already
            // inside them when they are registered.
            val geofencingRequest = GeofencingRequest.Builder()
                .addGeofences(geofences)
                .setInitialTrigger(
                    GeofencingRequest.INITIAL_TRIGGER_ENTER or GeofencingRequest.INITIAL_TRIGGER_DWELL
                )
                .build()
            val geofencingClient = LocationServices.getGeofencingClient(context)
            // Registration completes asynchronously; failure is only logged at a different level
            // and is not retried.
            geofencingClient
                .addGeofences(geofencingRequest, intent)
                .addOnSuccessListener {
                    sdkInstance.logger.log { "$tag setGeofence() : Fences set" }
                }
                .addOnFailureListener { ex ->
                    sdkInstance.logger.log(2) {
                        "$tag setGeofence() : Fences could not be set, message: ${ex.message}"
                    }
                }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "$tag setGeofence() : "
            }
        }
    }

    /**
     * A value of -1 for loitering delay or responsiveness leaves that builder setting at its
     * default.
     */
    private fun createGeofences(campaigns: List<GeoCampaign>): List<Geofence> {
        val fences = ArrayList<Geofence>(campaigns.size)
        campaigns.forEach {
            val builder = Geofence.Builder()
                .setCircularRegion(it.location.latitude, it.location.longitude, it.radius)
                .setRequestId(it.requestId)
                .setTransitionTypes(it.transitionType)
            builder.setExpirationDuration(it.expiryDuration)
            if (it.loiteringDelay != -1) {
                builder.setLoiteringDelay(it.loiteringDelay)
            }
            if (it.responsiveness != -1) {
                builder.setNotificationResponsiveness(it.responsiveness)
            }
            fences.add(builder.build())
        }
        return fences
    }

    fun clearData(context: Context) {
        try {
            sdkInstance.logger.log { "$tag clearData() : " }
            // Fences must be removed before the repository is cleared, because removeAllGeofences
            // reads their ids from it and would find none afterwards.
            removeAllGeofences(context)
            GeofenceInstanceProvider.getRepositoryForInstance(context, sdkInstance).clearData()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "$tag clearData() : "
            }
        }
    }


    /**
     * Removal targets the geo ids stored in the repository, and the returned task is neither
     * awaited nor checked.
     */
    fun removeAllGeofences(context: Context) {
        val ids = GeofenceInstanceProvider.getRepositoryForInstance(context, sdkInstance).getGeoIds()
        // With no stored ids the geofencing client is not called at all.
        if (ids.isEmpty()) {
            return
        }
        LocationServices.getGeofencingClient(context).removeGeofences(ids)
    }

    fun onGeofenceHit(context: Context, intent: Intent) {
        try {
            sdkInstance.logger.log { "$tag onGeofenceHit() : " }
            val hitData = GeofenceHitData(CoreUtils.accountMetaForInstance(sdkInstance), intent)
            // Each listener is notified on its own so that one failing listener does not stop the rest.
            for (listener in GeofenceInstanceProvider.getCacheForInstance(sdkInstance).geofenceHitListeners) {
                try {
                    listener.onGeofenceHit(hitData)
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "$tag onGeofenceHit() : " }
                }
            }
            // An unparseable intent, no triggering fences or a transition other than enter, exit
            // or dwell each end processing quietly.
            val event = GeofencingEvent.fromIntent(intent) ?: return
            val triggeringFences = event.triggeringGeofences ?: return
            val transitionType = getTransitionType(event.geofenceTransition) ?: return
            val geofences = GeofenceInstanceProvider.getRepositoryForInstance(context, sdkInstance).getCampaignMetas()

            triggeringFences.forEach { fence ->
                sdkInstance.logger.log { "$tag onGeofenceHit() : Processing fence: $fence" }
                // The geo id is whatever follows the first underscore, so "abc_123" gives "123",
                // and an id with no underscore gives index -1 + 1 = 0 and stays whole.
                val geoId = fence.requestId.substring(fence.requestId.indexOf("_") + 1)
                // singleOrNull gives null for no match or for duplicates. A null result skips
                // only this fence, and the remaining fences are still processed.
                val geofence = geofences.singleOrNull { it.geoId == geoId } ?: return@forEach
                // The event is tracked before the hit is saved, so a failure while saving still
                // leaves the event tracked.
                trackGeofenceHit(context, geofence.campaignId, transitionType, event.triggeringLocation, geoId)
                GeofenceInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                    .saveGeofenceHit(geoId, transitionType, Clock.currentTime())
            }
        } catch (t: Throwable) {
            if (t is NetworkRequestDisabledException) {
                sdkInstance.logger.log(1) {
                    "$tag onGeofenceHit() : Account or SDK Disabled."
                }
            } else {
                sdkInstance.logger.log(1, t) {
                    "$tag onGeofenceHit() : "
                }
            }
        }
    }

    /**
     * Sends a non-interactive hit event to the instance given by its id, and the trigger location
     * may be null.
     */
    private fun trackGeofenceHit(
        context: Context,
        campaignId: String,
        transitionType: String,
        location: Location?,
        geoId: String
    ) {
        val properties = Properties()
            .addAttribute("campaign_id", campaignId)
            .addAttribute("transition_type", transitionType)
            .addAttribute("trigger_location", location)
            .addAttribute("geo_id", geoId)
            .setNonInteractive()

        MoEAnalyticsHelper.trackEvent(
            context,
            "MOE_GEOFENCE_HIT",
            properties,
            sdkInstance.instanceMeta.instanceId
        )
    }

    /**
     * Any code other than the three transitions maps to null, which stops onGeofenceHit.
     */
    private fun getTransitionType(type: Int): String? {
        return when (type) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "enter"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "exit"
            Geofence.GEOFENCE_TRANSITION_DWELL -> "dwell"
            else -> null
        }
    }
}
