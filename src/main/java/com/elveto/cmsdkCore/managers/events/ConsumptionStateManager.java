/*
 * Reports playback positions to the server and reads stored consumption state for the current
 * user. Both entry points build a request map or builder and queue it through
 * RequestsPipelineManager at medium priority with the current user's primary id. A response
 * processor then turns the reply into callbacks: event methods for reports, and
 * ConsumptionStateReadCallback calls posted to the main thread for reads. The singleton takes its
 * context from Configuration.GLOBALCONTEXT on first use, so that context must be set before
 * getInstance is first called.
 */
package com.elveto.cmsdkCore.managers.events;

import android.os.Handler;
import android.text.TextUtils;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.consumption.ConsumptionStateReadCallback;
import com.elveto.cmsdkCore.consumption.ConsumptionStateReadHolder;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.events.ConsumptionEvent;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.comm.ConsumptionStateReadRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.ConsumptionStateUpdateRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory;
import com.elveto.cmsdkCore.managers.comm.base.RequestProcessor;
import com.elveto.cmsdkCore.managers.comm.base.RequestsPipelineManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsumptionStateManager extends BaseManager {
	private static final String TAG = "ConsumptionStateManager";
	
	/**
	 * Volatile, and assigned only after initialize finishes, so other threads never see an
	 * instance without a context or handler.
	 */
	private static volatile ConsumptionStateManager mInstance;
	
	private Handler mMainThreadHandler;
	
	public static ConsumptionStateManager getInstance() {
		if (mInstance == null) {
			synchronized (ConsumptionStateManager.class) {
				if (mInstance == null) {
					ConsumptionStateManager instance = new ConsumptionStateManager();
					instance.initialize();
					mInstance = instance;
				}
			}
		}
		
		return mInstance;
	}
	
	private ConsumptionStateManager() {
		
	}
	
	private void initialize() {
		mContext = Configuration.GLOBALCONTEXT;
		// A handler on the main looper lets read callbacks run on the UI thread whichever thread
		// processes the response.
		mMainThreadHandler = new Handler(mContext.getMainLooper());
	}
	
	/**
	 * Every rejected path calls event.onPositionReportingFailed, including a disabled SDK, no
	 * active session, no current user or an invalid media id. A null event is ignored silently.
	 */
	public void reportConsumptionPosition(final ConsumptionEvent event) {
		if (event != null && MediaEvent.checkValidMediaId(event.getMediaId())) {
			if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
				event.onPositionReportingFailed();
				return;
			}
			if (!SignupManager.getInstance().hasActiveSessionForEventsAndTags()) {
				Logger.log(TAG, "Can't report position - Invalid Session");
				event.onPositionReportingFailed();
				return;
			}
			DbUserEntry currentUser = SignupManager.getInstance().getCurrentUser();
			if (currentUser == null) {
				Logger.log(TAG, "No current user!");
				event.onPositionReportingFailed();
				return;
			}
			
			Map<Object, Object> resultMap = new HashMap<Object, Object>();

			resultMap.put("media_id", 			event.getMediaId());
			resultMap.put("media_kind", 		event.getMediaKind());
			resultMap.put("metric", 			"seconds");
			String location = "location";
			// Integer division by 1000 matches the "seconds" metric; for example, 90500 becomes
			// 90, and fractions are dropped.
			long pos = event.getPosition() / 1000;
			resultMap.put(location, pos);
			int lifetimeDays = event.getLifeTimeDays();
			// Lifetime and total duration are sent only when positive, so a zero or unknown value
			// is left out rather than sent as 0.
			if (lifetimeDays > 0) {
				resultMap.put("lifetime_days", lifetimeDays);
			}
			long mediaDuration = event.getMediaDuration();
			if (mediaDuration > 0) {
				resultMap.put("total_duration", mediaDuration / 1000);
			}
			String userProfile = currentUser.getProfile();
			if (!TextUtils.isEmpty(userProfile)) {
				resultMap.put("user_profile", userProfile);
			}
			// The watched time since the last report is always sent, even when it is zero.
			resultMap.put("total_watched_duration", event.getWatchedDurationSinceLastReportPosition() / 1000);
			
			// Captured now so the callback reports the value from when the request was made.
			final long duration = event.getDuration();
			
			RequestHolderFactory.BaseManagerWsResponseProcessor<ConsumptionStateManager> responseProcessor =
					new RequestHolderFactory.BaseManagerWsResponseProcessor<ConsumptionStateManager>(this){
				@Override
				public void onProcessResponse(ConsumptionStateManager manager, Map<?, ?> response) {
					if (response != null) {
						event.onPositionReported(duration);
					} else {
						event.onPositionReportingFailed();
					}
				}
			};
			
			RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.
					createRequestHolder(mContext, RequestHolderFactory.Priority.MEDIUM, currentUser.getPrimaryId(),
					new ConsumptionStateUpdateRequestBuilder(resultMap), responseProcessor));
		} else {
			if (event != null) {
				event.onPositionReportingFailed();
			}
		}
	}
	
	/**
	 * The callback must not be null. The no-user failure is called on the caller's thread, while
	 * every other outcome is posted to the main thread.
	 */
	public void readConsumptionState(String mediaId, CMSDKTypes.ContentType contentType, final ConsumptionStateReadCallback consumptionStateReadCallback) {
		DbUserEntry currentUser = SignupManager.getInstance().getCurrentUser();
		if (currentUser == null) {
			Logger.log(TAG, "No current user!");
			consumptionStateReadCallback.onConsumptionStateReadFailure();
			return;
		}
		
		RequestHolderFactory.BaseManagerWsResponseProcessor<ConsumptionStateManager> responseProcessor =
				new RequestHolderFactory.BaseManagerWsResponseProcessor<ConsumptionStateManager>(this) {
			@Override
			public void onProcessResponse(ConsumptionStateManager manager, Map<?, ?> response) {
				final ConsumptionStateReadHolder result;
				// Parsing runs on the thread that handles the response. A parse exception first
				// posts a failure callback and is then rethrown to that thread.
				try {
					result = getMediaEventsReadHolderFromResponse(manager, response);
				} catch (Throwable t) {
					// report the failure to the caller, then propagate the error
					mMainThreadHandler.post(new Runnable() {
						@Override
						public void run() {
							consumptionStateReadCallback.onConsumptionStateReadFailure();
						}
					});
					throw t;
				}
				mMainThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null result covers a missing manager, a null response, a non-success
						// code or missing data.
						if (result == null) {
							consumptionStateReadCallback.onConsumptionStateReadFailure();
						} else {
							consumptionStateReadCallback.onConsumptionStateReadSuccess(result);
						}
					}
				});
			}
		};
		
		RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.
				createRequestHolder(mContext, RequestHolderFactory.Priority.MEDIUM, currentUser.getPrimaryId(),
				new ConsumptionStateReadRequestBuilder(mediaId, contentType, currentUser.getProfile()), responseProcessor));
	}
	
	/**
	 * Returns null for unusable responses and an empty holder when result_items is missing or not
	 * an ArrayList. A missing media_id or media_kind throws, which reaches the catch in
	 * readConsumptionState.
	 */
	protected ConsumptionStateReadHolder getMediaEventsReadHolderFromResponse(ConsumptionStateManager manager, Map<?, ?> response) {
		ConsumptionStateReadHolder result = null;
		if (manager != null) {
			if (response != null && response.get(RequestProcessor.CODE).toString().equals(RequestProcessor.SUCCESS_CODE)) {
				Map<?, ?> data = (Map<?, ?>) response.get(RequestProcessor.DATA);
				if (data != null) {
					Object resultItemsObj = data.get(RequestProcessor.RESULT_ITEMS);
					if (!(resultItemsObj instanceof ArrayList<?>)) {
						return new ConsumptionStateReadHolder(new ArrayList<ConsumptionStateReadHolder.ConsumptionStateReadEntry>());
					}
					ArrayList<?> resultItems = (ArrayList<?>) resultItemsObj;
					
					ArrayList<ConsumptionStateReadHolder.ConsumptionStateReadEntry> resultList = new ArrayList<ConsumptionStateReadHolder.ConsumptionStateReadEntry>();
					for (Object resultItemObj: resultItems) {
						Map<?, ?> resultItemMap = (Map<?, ?>) resultItemObj;
						String mediaId = resultItemMap.get("media_id").toString();
						String mediaKind = resultItemMap.get("media_kind").toString();
						
						long location = 0;
						// Each numeric field is parsed on its own, so a missing or non-numeric
						// value, such as "abc", gives 0 for that field only and the entry is still
						// added.
						try {
							location = Long.parseLong(resultItemMap.get("location").toString());
						}catch (Throwable t) {
							Logger.log(TAG, "Failed to fetch location", t);
						}
						long mediaDuration = 0;
						try {
							mediaDuration = Long.parseLong(resultItemMap.get("total_duration").toString());
						}catch (Throwable t) {
							Logger.log(TAG, "Failed to fetch mediaDuration", t);
						}
						long totalWatchedDuration = 0;
						try {
							totalWatchedDuration = Long.parseLong(resultItemMap.get("total_watched_duration").toString());
						}catch (Throwable t) {
							Logger.log(TAG, "Failed to fetch totalWatchedDuration", t);
						}
						
						resultList.add(new ConsumptionStateReadHolder.ConsumptionStateReadEntry(mediaId, mediaKind, location, mediaDuration, totalWatchedDuration));
					}
					
					result = new ConsumptionStateReadHolder(resultList);
				}
			}
		}
		
		return result;
	}

	/**
	 * There is no pending work to cancel.
	 */
	@Override
	public void cancel() {
		
	}
}
