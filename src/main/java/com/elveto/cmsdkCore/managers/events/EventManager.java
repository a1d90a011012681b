/*
 * Keeps one shared event manager that routes each reported event to a per-table sender and flushes
 * those senders, both on a Timer and through a background task. Building the instance reads the
 * event tables from the database and creates two sender maps keyed by table name: a regular set
 * and a special-flush set. Reporting validates the event, resolves the current or silent user, and
 * hands the event to the sender for its table. Flushing walks one of the two maps under objSync,
 * the same lock used for sender lookup, so reporting and flushing do not overlap on the maps.
 */
package com.elveto.cmsdkCore.managers.events;

import android.os.AsyncTask;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.dao.WithEventsCounterpart;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.ConsumptionEvent;
import com.elveto.cmsdkCore.events.Event;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.logic.events.senders.BaseEventsSender;
import com.elveto.cmsdkCore.managers.CMSDKCoreManager;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EventManager extends BaseManager {

	private static final String TAG = "EventManager";
	/**
	 * Volatile so a thread that skips the lock in getInstance sees a fully initialized manager.
	 */
	private static volatile EventManager mInstance;
	//Use this if only one instance of async task for each eventManager is needed
	private AsyncTask<Void,?,?> runningTask;
	
	private static final boolean TEST_ENABLE_IMMEDIATE_FLUSH = false;

	private TimerTask mFlushTask;

	private Timer mtInterval;
	/**
	 * Zero delay makes the first periodic flush fire as soon as reschedulePeriodicFlush schedules
	 * it, which first happens during initialize.
	 */
	private static final long DELAY = 0;

	/**
	 * Static lock shared by initialization, sender lookup and both flush paths; a long flush
	 * therefore delays event reporting.
	 */
	private static final Object objSync = new Object();
	private Map<String, BaseEventsSender> eventsSendersMap = new HashMap<String, BaseEventsSender>();
	private Map<String, BaseEventsSender> eventsSendersSpecialFlushMap = new HashMap<String, BaseEventsSender>();

	/**
	 * Double-checked locking: initialize runs before the instance is published, so callers never
	 * get a manager with empty sender maps.
	 */
	public static EventManager getInstance() {
		if (mInstance == null) {
			synchronized (EventManager.class) {
				if(mInstance == null){
					EventManager em = new EventManager();
					em.initialize();
					mInstance = em;
				}
			}
		}
		return mInstance;
	}

	private EventManager(){}

	private void initialize(){
		// Whatever context is in Configuration.GLOBALCONTEXT at first access is kept for every
		// sender created below.
		mContext = Configuration.GLOBALCONTEXT;
		synchronized (objSync) {
			CMSDKDatabaseFetcher fetcher = new CMSDKDatabaseFetcher(mContext);
			List<Itemable> listEvents = fetcher.buildEventsItemablesList(false);

			for(Itemable itmb : listEvents){
				if(itmb instanceof WithEventsCounterpart){
					// Only tables implementing WithEventsCounterpart get a sender; a repeated
					// table name replaces the earlier sender.
					eventsSendersMap.put(itmb.getTableName(), new BaseEventsSender(mContext, itmb));
				}
			}

			// The true flag yields the special-flush tables; these are flushed only when
			// flushEvents or flushEventsIfNoServerFailure is called with useSpecialFlush set,
			// never by the timer.
			listEvents = fetcher.buildEventsItemablesList(true);

			for(Itemable itmb : listEvents){
				if(itmb instanceof WithEventsCounterpart){
					eventsSendersSpecialFlushMap.put(itmb.getTableName(), new BaseEventsSender(mContext, itmb));
				}
			}
		}

		reschedulePeriodicFlush();
	}

	private TimerTask getNewTimerTask() {
		return new TimerTask() {
			public void run() {
				Logger.log(TAG, "Interval - "+ PersistentConfiguration.getInstance().getEventsBatchTimeInterval());
				// Runs on the Timer thread and flushes only the regular map, honoring the
				// server-failure back-off; the result is ignored.
				flushEventsIfNoServerFailure(false);
			}
		};
	}

	/**
	 * Replaces any existing timer so only one periodic flush is active, and rereads the interval
	 * so a changed batch interval takes effect; Timer.schedule rejects a non-positive period.
	 */
	public void reschedulePeriodicFlush() {
		if(mtInterval != null){
			mtInterval.cancel();
			mtInterval.purge();
		}
		mtInterval = new Timer();
		mFlushTask = getNewTimerTask();
		Logger.log(TAG, "reschedulePeriodicFlush Interval - "+ PersistentConfiguration.getInstance().getEventsBatchTimeInterval());
		mtInterval.schedule(mFlushTask, DELAY, PersistentConfiguration.getInstance().getEventsBatchTimeInterval());
	}
	
	/**
	 * Nothing is checked when no current user exists; otherwise every sender in both maps runs
	 * checkEvents.
	 */
	public void checkEventsLists() {
		DbUserEntry uEntry = SignupManager.getInstance().getCurrentUser();
		if(uEntry == null){
			Logger.log(TAG, "checkEventsLists: No current user!");
			return;
		}
		for(String tName : eventsSendersMap.keySet()){
			eventsSendersMap.get(tName).checkEvents();
		}
		
		for(String tName : eventsSendersSpecialFlushMap.keySet()){
			eventsSendersSpecialFlushMap.get(tName).checkEvents();
		}
	}

	/**
	 * Only media and consumption events are checked, by media id; any other event type is valid.
	 * An event failing the MediaEvent check returns false before the ConsumptionEvent check.
	 */
	public boolean checkValidEvent(Event e){
		boolean isValidEvent = true;
		if(e instanceof MediaEvent){
			MediaEvent mE = (MediaEvent) e;
			isValidEvent = MediaEvent.checkValidMediaId(mE.getMediaId());
		}
		if(!isValidEvent){
			return false;
		}

		if(e instanceof ConsumptionEvent){
			ConsumptionEvent cE = (ConsumptionEvent) e;
			isValidEvent = MediaEvent.checkValidMediaId(cE.getMediaId());
		}
		
		return isValidEvent;
	}

	/**
	 * 
	 * @param e
	 * @return false if the event is invalid or reporting is disabled. Otherwise - true;
	 */
	public boolean reportEvent(Event e){
		if(!checkValidEvent(e)) return false;

		if(PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime())return false;
		// The boolean from this overload is dropped, so true here means only that validation and
		// the enabled check passed, not that a user and sender were found.
		reportEvent(e, false);
		
		return true;
	}

	/**
	 * 
	 * @param e
	 * @return false if the event is invalid or reporting is disabled. Otherwise - true;
	 */
	public boolean reportEventOfSilentUser(Event e){
		if(!checkValidEvent(e)) return false;

		if(PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime())return false;
		reportEventOfSilentUser(e, false);
		return true;
	}

	/**
	 * Only a RUNNING task gets an interrupting cancel; the reference is cleared in every case, so
	 * the next flushEventsAsync builds a new task.
	 */
	public void cancel(){
		if(runningTask != null){
			if(runningTask.getStatus() == AsyncTask.Status.RUNNING){
				runningTask.cancel(true);
			}
		}
		runningTask = null;
	}

	public boolean isRunning(){
		return (runningTask!= null && (runningTask.getStatus() == AsyncTask.Status.RUNNING || runningTask.getStatus() == AsyncTask.Status.PENDING) );
	}

	/**
	 * If a task is still running, the call does nothing and its useSpecialFlush and
	 * ignoreServerFailure are not applied; example: a special flush requested during a regular one
	 * is not run.
	 */
	public void flushEventsAsync(boolean useSpecialFlush, boolean ignoreServerFailure){
		// Reuse the current task unless it is missing, finished or cancelled
		if(runningTask == null ||
				runningTask.getStatus() == AsyncTask.Status.FINISHED ||
				runningTask.isCancelled()){
			runningTask = new FlushEventsAsyncTask(useSpecialFlush, this, ignoreServerFailure);
		}
		// A reused task that is still PENDING is started here; a RUNNING one is left alone.
		if(runningTask.getStatus() != AsyncTask.Status.RUNNING){
            runningTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * 
	 * @param e
	 * @param checkValidation
	 * @return true if queued. Otherwise - false;
	 */
	private boolean reportEventOfSilentUser(Event e, boolean checkValidation){
		boolean result = false;
		if(e == null) return result;

		if(!checkValidEvent(e)) return result;

		// Uses the silent user instead of the current user; otherwise identical to the public
		// two-argument reportEvent.
		DbUserEntry uEntry = SignupManager.getInstance().getCurrentSilentUser();
		if(uEntry == null){
			Logger.log(TAG, "reportEventOfSilentUser: No current silent user!");
			return result;
		}

		result = doReportEventOfUser(uEntry, e);
		return result;
	}

	/**
	 * 
	 * @param e
	 * @param checkValidation
	 * @return true if queued. Otherwise - false;
	 */
	public boolean reportEvent(Event e, boolean checkValidation){

		boolean result = false;
		if(e == null)return result;
		if(!checkValidEvent(e)) return result;

		DbUserEntry uEntry = SignupManager.getInstance().getCurrentUser();
		if(uEntry == null){
			Logger.log(TAG, "reportEvent: No current user!");
			return result;
		}

		result = doReportEventOfUser(uEntry, e);
		return result;
	}

	/**
	 * Looks up the regular map first, so a table present in both maps is always served by the
	 * regular sender.
	 */
	private boolean doReportEventOfUser(DbUserEntry uEntry,Event e){
		BaseEventsSender es;
		synchronized (objSync) {
			es = eventsSendersMap.get(e.getTableName());
			if(es == null){
				es = eventsSendersSpecialFlushMap.get(e.getTableName());
			}
		}
		if(es == null){
			Logger.log(TAG, "reportEvent: No registered sender!");
			return false;
		}

		// Called outside objSync, so a flush holding the lock only delays the lookup above, not
		// the sender's own reporting.
		es.reportEvent(e, uEntry);

		return true;
	}

	/**
	 * No event validation happens here, and every event goes to the sender of the first event's
	 * table; example: a list mixing two tables is stored entirely by the first table's sender.
	 */
	public boolean reportEvents(List<Event> eList, boolean checkValidation){
		boolean result = false;
		if(eList== null || eList.isEmpty()) return result;

		DbUserEntry uEntry = SignupManager.getInstance().getCurrentUser();

		if(uEntry == null){
			Logger.log(TAG, "reportEvents: No current user!");
			return result;
		}
		BaseEventsSender es;
		Event sampleEvent = eList.get(0);
		synchronized (objSync) {
			es = eventsSendersMap.get(sampleEvent.getTableName());
			if(es == null){
				es = eventsSendersSpecialFlushMap.get(sampleEvent.getTableName());
			}
		}
		if(es == null){
			Logger.log(TAG, "reportEvent: No registered sender!");
			return result;
		}

		es.reportEvents(eList, uEntry);
		result = true;

		return result;
	}

	/**
	 * objSync is held for every sender's flush, so reporting an event waits until the flush
	 * finishes. Returns false if a sender skipped its flush for the server-failure back-off.
	 */
	private boolean flushEventsIfNoServerFailure(boolean useSpecialFlush){
		// Starts true and becomes false when any sender declines, but every sender in the map is
		// still attempted.
		boolean result = true;
		if(useSpecialFlush){

			synchronized (objSync) {
				for(String tname : eventsSendersSpecialFlushMap.keySet()){
					BaseEventsSender st = eventsSendersSpecialFlushMap.get(tname);
					if(!st.flushAllEventsIfNoServerFailure()) result = false;
				}
			}
		} else {

			synchronized (objSync) {
				for(String tname : eventsSendersMap.keySet()){
					BaseEventsSender st = eventsSendersMap.get(tname);
					if(!st.flushAllEventsIfNoServerFailure()) result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Flushes every sender in the chosen map regardless of server-failure back-off and always
	 * reports true.
	 */
	public boolean flushEvents(boolean useSpecialFlush){
		
		if(useSpecialFlush){

			synchronized (objSync) {
				for(String tname : eventsSendersSpecialFlushMap.keySet()){
					BaseEventsSender st = eventsSendersSpecialFlushMap.get(tname);
					st.flushAllEvents();
				}
			}
		} else {

			synchronized (objSync) {
				for(String tname : eventsSendersMap.keySet()){
					BaseEventsSender st = eventsSendersMap.get(tname);
					st.flushAllEvents();
				}
			}
		}
		return true;
	}

	/**
	 * Holds the manager weakly and runs one flush on the thread pool with the flags given at
	 * construction.
	 */
	private static class FlushEventsAsyncTask extends AsyncTask<Void, Void, Void> {
		private boolean useSpecialFlush;
		private WeakReference<EventManager> reference;
		private boolean ignoreServerFailure;

		private FlushEventsAsyncTask(boolean useSpecialFlush,EventManager em, boolean ignoreServerFailure ){
			this.useSpecialFlush = useSpecialFlush;
			this.ignoreServerFailure = ignoreServerFailure;
			reference = new WeakReference<EventManager>(em);
		}

		@Override
		protected Void doInBackground(Void... params) {

			EventManager mCM = reference.get();
			if(mCM == null) {
				Logger.log(TAG, "FlushEventsAsyncTask: no eventManager!");
				return null;
			}
			Logger.log(TAG, "FlushEventsAsyncTask:uSF="+useSpecialFlush);
			boolean result = false;
			// With ignoreServerFailure the result is always true, so a special flush of this kind
			// always reaches the cancel below when a global context is set.
			if(ignoreServerFailure){

				result = mCM.flushEvents(useSpecialFlush);

			} else {
				result = mCM.flushEventsIfNoServerFailure(useSpecialFlush);
			}
			if(result){

				// A flush skipped for the server-failure back-off returns false and keeps the
				// scheduled special-flush job; any other special flush, a failed one too, cancels it.
				if(useSpecialFlush && Configuration.GLOBALCONTEXT != null ){
					CMSDKCoreManager.ScheduledSpecialEventsFlushJob.cancelScheduledJob(Configuration.GLOBALCONTEXT);
				}
			}
			return null;
		}

	}
}
