package com.elveto.cmsdkCore.logic.events;

import android.content.Context;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.events.CMSDKInternalEventUtils;
import com.elveto.cmsdkCore.events.ConsumptionEvent;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.managers.events.EventManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ActiveConsumptionEventsTracker extends BaseManager {

    private final static String TAG = "ActiveConsumptionEventsTracker";
    private static final Object objSync = new Object();
    private static final Object objSyncTT = new Object();
    private static volatile ActiveConsumptionEventsTracker mInstance;

    /**
     * Serialization of partial information about the consumption event will
     * only happen every DELAY_SERIALIZE_CONSUMPTION_EVENT milliseconds
     */
    private static final long DELAY_SERIALIZE_CONSUMPTION_EVENT = 750;

    /**
     * Collection of started consumption events that
     * has been started and not stopped yet
     */
    private ArrayList<ConsumptionEvent> mActiveConsumptionEvents;
    /**
     * The unique IDs of the started consumption events that
     * has been started and not stopped yet
     */
    private ArrayList<String> mConsumptionEventsIds;
    /**
     * Collection of error containers that have saved prevously, and which merger will be saved
     */
    private ArrayList<ErrorContainer> mActiveErrorContainer;

    private boolean mIsMultiplePlayersAllowedMode = false;
    private Timer mtIntervalSerializeUpdatedConsumptionEvent = null;
    private ConsumptionEventsSerializationTimerTask ttSerializeUpdatedConsumptionEvents = null;

    ///////////////////////////////////////////////////////
    ////////////////////// I N S T A N C E /////////////////////
    //////////////////////////////////////////////////////
    public static ActiveConsumptionEventsTracker getInstance() {
        if (mInstance == null) {
            synchronized (ActiveConsumptionEventsTracker.class) {
                // Second check under the lock so concurrent first calls create only one instance.
                if (mInstance == null) {
                    ActiveConsumptionEventsTracker instance = new ActiveConsumptionEventsTracker();
                    instance.initialize();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Initialization.
     */
    private void initialize() {
        /* Get the saved IDs of the started consumption events that
           has been started and not stopped yet */
        mConsumptionEventsIds = PersistentConfiguration.getInstance().deserializeActiveConsumptionEventsIds();
        // A missing stored list becomes empty, so later code never checks these lists for null.
        if(mConsumptionEventsIds == null){
            mConsumptionEventsIds = new ArrayList<String>();
        }
        /* Initialize the collection
            of started consumption events that
            has been started and not stopped yet */
        mActiveConsumptionEvents = new ArrayList<ConsumptionEvent>();
        /* Restore the error containers that have been saved prevously */
        mActiveErrorContainer = PersistentConfiguration.getInstance().deserializeErrorContainers();
        if (mActiveErrorContainer == null) {
            mActiveErrorContainer = new ArrayList<ErrorContainer>();
        }
    }

    ///////////////////////////////////////////////////////
    ////////////////////// M E T H O D S /////////////////////
    //////////////////////////////////////////////////////
    public void setMultiplePlayersAllowedMode(boolean multiplePlayersAllowedMode) {
        mIsMultiplePlayersAllowedMode = multiplePlayersAllowedMode;
    }

    public boolean shouldBeMultiplePlayersAllowed(){
        return mIsMultiplePlayersAllowedMode;
    }



    /**
     * Report all consumption events that has been started but not stopped yet by this moment.
     * If the app has crashed , then there will be consumption events that are saved on the
     * device but haven't been reported.
     * For that reason, it is good the init point of the SDK to check the saved consumption events,
     * and, if there are any, to report them (accepting that the last usage of this app session, that
     * reported this consumption event just before the crash as been terminated with wrong info,
     * but at least the consumption_event - that in this case has been
     * taged 'auto_send' = 'true', will be reported and debugged.
     * @param context context
     */
    public void reportStoredConsumptionEvents(Context context){
        synchronized(objSync){

            // Events left from an earlier run are known here only by their stored ids;
            // mActiveConsumptionEvents always starts empty.
            if(!mConsumptionEventsIds.isEmpty()) {

                ////// Report stored consumption events //////
                for (String consumptionEventId : mConsumptionEventsIds) {
                    ConsumptionEvent consumptionEvent = PersistentConfiguration.getInstance().deserializeConsumptionEventById(consumptionEventId);
                    // An id whose stored event cannot be loaded is skipped and dropped along with
                    // the rest on clear.
                    if(consumptionEvent != null){
                        // true marks these as stored before, so an unreportable one is sent at
                        // once as a player_error event instead of joining the error containers.
                        autosendOutConsumptionEvent(context, consumptionEvent, true);
                    }
                }
                mConsumptionEventsIds.clear();

            }
            // Always runs, so every pending error container is reported and the stored list
            // emptied, even when no events were left over.
            reportErrorContainers(context);
        }
    }

    /**
     * Register a started consumption that will be reported when it is completed and closed, and that is
     * saved until this.
     * @param context context
     * @param consumptionEvent event to be tracked
     */
    public void startConsumptionEvent(Context context, ConsumptionEvent consumptionEvent) {
        // A null context or event, or one rejected by checkValidEvent, is ignored.
        if(context != null && consumptionEvent != null && EventManager.getInstance().checkValidEvent(consumptionEvent)){

            // With several players allowed, events run side by side and no error container check
            // happens.
            if(shouldBeMultiplePlayersAllowed()){

                synchronized(objSync){
                    doStartConsumptionEvent(context, consumptionEvent);
                }

            }else {

                synchronized(objSync) {

                    ////// Stop first other potential ongoing consumption events //////
                    if (!mActiveConsumptionEvents.isEmpty()) {
                        // Single-player mode: any event still running is closed with
                        // auto_send=true, and unreportable ones are merged into the error
                        // containers.
                        for (ConsumptionEvent startedConsumptionEvent : mActiveConsumptionEvents) {
                            autosendOutConsumptionEvent(context, startedConsumptionEvent, false);
                        }
                        mConsumptionEventsIds.clear();
                        mActiveConsumptionEvents.clear();
                    }

                    // Runs after the closing loop, so containers it just added are kept when the
                    // new event has the same mediaId and kind, and are reported at once otherwise.
                    checkErrorContainers(context, consumptionEvent, false);
                    doStartConsumptionEvent(context, consumptionEvent);
                }
            }
        }
    }

    /**
     * Track the current state of the active consumption event
     * @param context context
     * @param consumptionEvent event to be tracked
     */
    public void updateTrackedConsumptionEvent(Context context, ConsumptionEvent consumptionEvent) {
        if(context != null && consumptionEvent != null && EventManager.getInstance().checkValidEvent(consumptionEvent)){
            // Only events started through this tracker and not yet stopped are saved; indexOf
            // matches by equals.
            synchronized(objSync) {

                if(!mActiveConsumptionEvents.isEmpty()) {

                    // Check if the updated consumption event is started (is among the others), or is possibly reported (and have been remove from this collection
                    int index = mActiveConsumptionEvents.indexOf(consumptionEvent);

                    if (index == -1) {
                        return;
                    }

                    ////// Do lazily save the consumption event state for crash rescue purpose
                    if(mtIntervalSerializeUpdatedConsumptionEvent==null || ttSerializeUpdatedConsumptionEvents==null) {
                        // The first update creates the timer with this event; later ones are
                        // queued on its task.
                        createConsumptionEventsSerializationTimerTask(context, consumptionEvent);
                    } else {
                        // The same event may be queued several times within one interval; each run
                        // saves every entry and then empties the queue.
                        ttSerializeUpdatedConsumptionEvents.addChangedEvent(consumptionEvent);
                    }
                }
            }
        }
    }

    /**
     * Report a consumption event that is completed and closed, and which otherwise is stopped being
     * saved until this.
     * @param context context
     * @param consumptionEvent event to be reported
     * @return true if the consumption event has been sent to the cluster
     */
    public boolean stopConsumptionEvent(Context context, ConsumptionEvent consumptionEvent) {
        if(context != null && consumptionEvent != null && EventManager.getInstance().checkValidEvent(consumptionEvent)){

            boolean sent = false;

            synchronized (objSync) {
                //////// remove active consumption event; one that is no longer active was already closed
                if (!mActiveConsumptionEvents.remove(consumptionEvent)) {
                    return false;
                }
            }

            // Reporting happens outside objSync. An event that cannot be reported goes into the
            // error containers instead, and the method returns false.
            if(consumptionEvent.canBeReported()) {
                //////// publish the consumption event //////
                sent = EventManager.getInstance().reportEvent(consumptionEvent);
            }
            else {
                Logger.log(TAG, "stopConsumptionEvent: skipped consumption event reporting: " + consumptionEvent.getMediaId() + "/" + consumptionEvent.getMediaKind() );
                this.appendNewErrorContainerFromConsumptionEvent(context, consumptionEvent);
            }

            synchronized (objSync) {

                mConsumptionEventsIds.remove(consumptionEvent.getSerializationEventId());
                //////// remove stored consumption event
                PersistentConfiguration.getInstance().serializeConsumptionEventById(context, null, consumptionEvent.getSerializationEventId());
                PersistentConfiguration.getInstance().serializeConsumptionEventIds(context, mConsumptionEventsIds);

                // The timer runs only while some event is active; the next update creates a new
                // one.
                if(mActiveConsumptionEvents.isEmpty()){
                    if(mtIntervalSerializeUpdatedConsumptionEvent != null){
                        this.stopConsumptionEventsSerializationTimerTask();
                    }
                }
            }
            return sent;
        }

        return false;
    }

    ///////////////////////////////////////////////////////
    /////////////// P R I V A T E - M E T H O D S ///////////////
    //////////////////////////////////////////////////////
    /**
     * Force the closing of the consumption event
     * @param context context
     */
    private void autosendOutConsumptionEvent(Context context, ConsumptionEvent consumptionEvent, boolean wasStoredBefore) {
        // Add anotation in consumption event that automatic closing caused the competion
        CMSDKInternalEventUtils.addExtraData(consumptionEvent, "auto_send", String.valueOf(true));
        doReportAndRemoveStoredConsumptionEvent(context, consumptionEvent, wasStoredBefore);
    }

    /**
     * Does not touch mConsumptionEventsIds or mActiveConsumptionEvents; callers clear those
     * themselves.
     */
    private void doReportAndRemoveStoredConsumptionEvent(Context context, ConsumptionEvent consumptionEvent, boolean wasStoredBefore) {
        //////// publish the consumption event //////
        if(consumptionEvent.canBeReported()) {
            EventManager.getInstance().reportEvent(consumptionEvent);
        }
        else{
            Logger.log(TAG, "doReportAndRemoveStoredConsumptionEvent: skipped consumption event reporting: " + consumptionEvent.getMediaId() + "/" + consumptionEvent.getMediaKind() );
            // Events from an earlier run are reported as player_error right away. Events from this
            // run are merged into the error containers so further errors on the same media can add
            // up.
            if(wasStoredBefore){
                ErrorContainer errorContainer = new ErrorContainer(consumptionEvent);
                errorContainer.report();
            } else
                this.appendNewErrorContainerFromConsumptionEvent(context, consumptionEvent);
        }
        //////// remove stored consumption event
        PersistentConfiguration.getInstance().serializeConsumptionEventById(context, null, consumptionEvent.getSerializationEventId());
    }

    /**
     * To serialize the specific consuption event with its unique ID, and updadte the collection of the saved unique
     * consuption events.
     * @param context context
     * @param consumptionEvent consuption event to add
     */
    private void doStartConsumptionEvent(Context context, ConsumptionEvent consumptionEvent) {
        // Starting the same event twice adds two entries, and the remove in stopConsumptionEvent
        // takes out only the first.
        mActiveConsumptionEvents.add(consumptionEvent);

        mConsumptionEventsIds.add(consumptionEvent.getSerializationEventId());
        // Saved at once so a crash before stop still leaves the event for
        // reportStoredConsumptionEvents.
        PersistentConfiguration.getInstance().serializeConsumptionEventById(context, consumptionEvent, consumptionEvent.getSerializationEventId());
        PersistentConfiguration.getInstance().serializeConsumptionEventIds(context, mConsumptionEventsIds);
    }

    /**
     * Check and possible update if any error container should be update by the consumption startEvent that is being started
     * @param context the android context
     * @param consumptionEvent the consumption event that is being started
     * @param mergeWithFoundErrorContainer if the merger should be done
     * @return if matching error container has been found
     */
    private boolean checkErrorContainers(Context context, ConsumptionEvent consumptionEvent, boolean mergeWithFoundErrorContainer) {
        // Only the first matching container is used. For example, with a container for media A
        // holding 2 errors, merging an unreportable A event with 3 errors raises it to 5. A B
        // event instead causes every container to be reported (A's with error_cnt "2"), the list
        // is cleared, and false is returned.
        if (!mActiveErrorContainer.isEmpty()) {
            for (ErrorContainer errorContainer : mActiveErrorContainer) {
                if (errorContainer.hasDataOf(consumptionEvent)) {
                    if (mergeWithFoundErrorContainer) {
                        errorContainer.updateFrom(consumptionEvent);
                        PersistentConfiguration.getInstance().serializeErrorContainers(context, mActiveErrorContainer);
                    }
                    return true;
                }
            }

            // Report any pending error container, as the seekconsumpition surely doesn't match them and wont't be added to the storage
            this.reportErrorContainers(context);
        }

        return false;
    }

    private void reportErrorContainers(Context context) {
        if(!mActiveErrorContainer.isEmpty()){
            for (ErrorContainer errorContainer : mActiveErrorContainer) {
                errorContainer.report();
            }
            mActiveErrorContainer.clear();
            // Saving the empty list keeps reported containers from being reported again on the
            // next start.
            PersistentConfiguration.getInstance().serializeErrorContainers(context, mActiveErrorContainer);
        }
    }

    /**
     * Serialize an error container object, that contains relevant data of a consumption event that won't be reported
     * @param context
     * @param consumptionEvent consumption event that won' be reported
     */
    private void appendNewErrorContainerFromConsumptionEvent(Context context, ConsumptionEvent consumptionEvent) {
        // Java monitors are reentrant, so callers already holding objSync, such as the closing
        // loop in startConsumptionEvent, do not block here.
        synchronized(objSync) {
            // When no container matches, the list has already been reported and emptied, so the
            // new container starts a fresh list.
            if (!this.checkErrorContainers(context, consumptionEvent, true)) {
                mActiveErrorContainer.add(new ErrorContainer(consumptionEvent));
                PersistentConfiguration.getInstance().serializeErrorContainers(context, mActiveErrorContainer);
            }
        }
    }

    /**
     * To create the timer task that will be serializing the consuption events that has had tracked changes
     * @param context context
     * @param consumptionEvent consumption event to add
     */
    private synchronized void createConsumptionEventsSerializationTimerTask(Context context, ConsumptionEvent consumptionEvent) {
        // Checked again under this object's monitor, so only one timer exists at a time.
        if(mtIntervalSerializeUpdatedConsumptionEvent == null) {
            mtIntervalSerializeUpdatedConsumptionEvent = new Timer();
            ttSerializeUpdatedConsumptionEvents = new ConsumptionEventsSerializationTimerTask(context, consumptionEvent);
            // Delay 0: the first save runs immediately, then every 750 ms.
            mtIntervalSerializeUpdatedConsumptionEvent.schedule(ttSerializeUpdatedConsumptionEvents, 0, DELAY_SERIALIZE_CONSUMPTION_EVENT);
        }
    }

    /**
     * To stop, cancel and remove the timer that has been serializing the consuption events that have had tracked changes
     */
    private synchronized void stopConsumptionEventsSerializationTimerTask() {
        if(mtIntervalSerializeUpdatedConsumptionEvent != null) {
            mtIntervalSerializeUpdatedConsumptionEvent.cancel();
            mtIntervalSerializeUpdatedConsumptionEvent.purge();
            // A cancelled java.util.Timer cannot be scheduled again, so both fields are cleared
            // and a new Timer is built on the next update.
            mtIntervalSerializeUpdatedConsumptionEvent = null;
            ttSerializeUpdatedConsumptionEvents = null;
        }
    }

    ///////////////////////////////////////////////////////
    ///////////////// O B J E C T/////////////////
    //////////////////////////////////////////////////////
    /**
     * Class that will hold the cummulative error count, of a consumption event that is not reported
     */
    public static class ErrorContainer implements Serializable {

        /**
         * Changing this makes containers saved by earlier runs fail to deserialize.
         */
        private static final long serialVersionUID = 1417237979416064716L;

        protected String mediaId;
        protected String mediaKind;
        protected int errorCount = 0;

        public ErrorContainer(){ }

        ErrorContainer(ConsumptionEvent consumptionEvent){
            mediaId = consumptionEvent.getMediaId();
            mediaKind = consumptionEvent.getMediaKind();
            errorCount = consumptionEvent.getErrorCount();
        }

        boolean hasDataOf(ConsumptionEvent consumptionEvent){
            // Both mediaId and mediaKind must be non-null and equal; a container with a null id
            // never matches.
            return mediaId != null && mediaId.equals(consumptionEvent.getMediaId()) && mediaKind != null && mediaKind.equals(consumptionEvent.getMediaKind());
        }

        void updateFrom(ConsumptionEvent consumptionEvent){
            // Counts add up across unreportable events of the same media until the container is
            // reported.
            this.errorCount += consumptionEvent.getErrorCount();
        }

        public void report(){
            HashMap<String, String> errorEventExtraData = new HashMap<String, String>();
            // The accumulated count is sent as the error_cnt extra data of a player_error media
            // event.
            errorEventExtraData.put("error_cnt", String.valueOf(this.errorCount));

            EventManager.getInstance().reportEvent(new MediaEvent(
                    this.mediaId,
                    CMSDKTypes.contentTypeStringToEnumOrTrack(this.mediaKind),
                    "player_error",
                    errorEventExtraData
            ));

        }
    }

    ///////////////////////////////////////////////////////
    ////////// T I M E R - T A S K - I N S T A N C E /////////////////
    //////////////////////////////////////////////////////
    private class ConsumptionEventsSerializationTimerTask extends TimerTask {

        private Context context;
        private ArrayList<ConsumptionEvent> consumptionEventsChanged;

        ConsumptionEventsSerializationTimerTask(Context context, ConsumptionEvent consumptionEvent) {
            this.consumptionEventsChanged = new ArrayList<ConsumptionEvent>();
            this.context = context;
            this.consumptionEventsChanged.add(consumptionEvent);
        }

        void addChangedEvent(ConsumptionEvent consumptionEvent) {
            synchronized (objSyncTT) {
                this.consumptionEventsChanged.add(consumptionEvent);
            }
        }

        @Override
        public void run() {
            // objSyncTT guards only the queue and is separate from objSync, so saving does not
            // block start and stop.
            synchronized(objSyncTT) {
                if (!consumptionEventsChanged.isEmpty()) {
                    for(ConsumptionEvent consumptionEvent : consumptionEventsChanged){
                        // Only events whose isStarted is true are written; the others are dropped
                        // when the queue is cleared.
                        if (consumptionEvent.isStarted()) {
                            PersistentConfiguration.getInstance().serializeConsumptionEventById(context, consumptionEvent, consumptionEvent.getSerializationEventId());
                        }
                    }
                    consumptionEventsChanged.clear();
                }
            }
        }
    }
}
