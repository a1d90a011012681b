/*
 * Singleton entry point that binds one Context, starts the library's database, foreground
 * tracking, location reading, custom service and batch-job scheduling, and forwards event objects
 * to ApiCall. The two-argument init also requests a remote config at most once per calendar day.
 * onResponse stores the batch and subscription intervals and the pop-up day thresholds from that
 * config in preferences. The rating and push pop-up checks compare those thresholds with stored
 * last-shown dates and write their verdicts to two static flags. Almost every public method
 * silently does nothing until init has stored a non-null context, so init must be called first.
 */
package com.lornenia.buildingV1;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.jobdispatcher.GooglePlayServiceUtil;
import com.lornenia.buildingV1.jobdispatcher.ScheduleJob;
import com.lornenia.buildingV1.models.Event;
import com.lornenia.buildingV1.models.UserLoginEvent;
import com.lornenia.buildingV1.receiver.BatchEventReceiver;
import com.lornenia.buildingV1.receiver.NetworkChangeReceiver;
import com.lornenia.buildingV1.services.ResponseListener;
import com.lornenia.buildingV1.services.ServerRequest;
import com.lornenia.buildingV1.util.ApiCall;
import com.lornenia.buildingV1.util.CryptLib;
import com.lornenia.buildingV1.util.Foreground;
import com.lornenia.buildingV1.util.LorneniaConstants;
import com.lornenia.buildingV1.util.LorneniaCustomService;
import com.lornenia.buildingV1.util.LorneniaUtil;
import com.lornenia.buildingV1.util.UserDeviceLocation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResponseListener so configRequest can pass this instance as the callback, and
 * onResponse receives the config reply.
 */
public class LorneNia implements LorneniaConstants.RequestConstant, LorneniaConstants.EventName, LorneniaConstants.PrefsKey,
		ResponseListener {

	/**
	 * Written from the worker thread started in setRatingAndPushPopUp, and synchronously by
	 * setRateNowApplicableForDevice; a check that returns early leaves the previous value in
	 * place.
	 */
	public static boolean isRatingPopUpForApp;
	public static boolean isNotificationPopUpForApp;

	/**
	 * Preference key for the batch interval that setLorneniaPushConfigValue compares against and
	 * overwrites.
	 */
	public static final String BATCH_EVENT_TIME = "batchEventTime";

	/**
	 * Stays null until the first successful init; the null check here both makes init run once and
	 * gates nearly every other method.
	 */
	private Context context;

	/**
	 * Every stored pop-up last date and every "today" passed to the day counter use this
	 * day-month-year pattern, so both sides of a comparison are written the same way.
	 */
	private final String DATE_FORMAT = "dd-MM-yyyy";

	/**
	 * The path segment equal to PROPERTY_ID is replaced with the caller's property id before the
	 * config request is sent.
	 */
	private String configUrl = "https://lornenia-lib-analytics.pi-stats.com/propertyId/config";
	private static final String PROPERTY_ID = "propertyId";
	/**
	 * Preference key for the subscription interval stored from the config response.
	 */
	private static final String REGISTRATION_SUBSCRIPTION_EVENT_TIME = "registrationSubscriptionEventTime";

	private LocationRequest mLocationRequest;
	private GoogleApiClient mGoogleApiClient;

	public String osVersionName;
	public String versionName;

	private static LorneNia lorneNia;

	private LorneNia() {
	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls cannot create
	 * two.
	 */
	public static synchronized LorneNia getInstance() {
		if (lorneNia == null) {
			lorneNia = new LorneNia();
		}
		return lorneNia;
	}

	/**
	 * 1) Initializes the database handler and the Foreground class
	 * 
	 * 2) It fires subscription event and batch event
	 * 
	 * 3) It requests the device location, starts the custom service and
	 * schedules the batch job when Google Play services are available
	 * 
	 * 4) It stores the encrypted serial number if not stored yet
	 * 
	 * The config API call is not made here.
	 */
	public void init(Context context) {
		try {
			// A second call, including the one init(Context, String) makes on every call, returns
			// here and keeps the first context.
			if (context == null || this.context != null) {
				return;
			}
			LorneniaLogger.commonLog("init called");
			// The context is assigned before the remaining steps, so if a later step throws, a
			// retry stops at the guard above.
			this.context = context;

			DatabaseHandler.getInstance(this.context);
			Foreground.getInstance().init(this.context);

			LorneniaUtil.fireSubscriptionEvent(this.context);
			LorneniaUtil.fireBatchEvent(this.context);
			PackageInfo pInfo = LorneniaUtil.getPackageInfo(context);
			if (pInfo != null) {
				// versionName stays null when package info cannot be read.
				versionName = pInfo.versionName;
			}
			osVersionName = LorneniaUtil.getOsVersionCodeName();

			UserDeviceLocation.getInstance().readLocation(context);
			context.startService(new Intent(context, LorneniaCustomService.class));

			// When Play services are available, an existing "timeIntervalAction" alarm is
			// cancelled before the job is scheduled, leaving the scheduled job as the batch
			// trigger.
			if (GooglePlayServiceUtil.isGooglePlayServiceAvailable(context)) {
				LorneniaLogger.jobScedulerLog("Google play service available");
				if (isBatchAlarmAlreadyActive()) {
					stopBatchEventTimeInterval(context);
				}
				ScheduleJob.getInstance().scheduleJob(context);
			}
			String serialNumber = LorneniaPreferenceManager.getString(
					"serialNumber", this.context);
			LorneniaLogger.commonLog("serialNumber==" + serialNumber);
			// The serial number is read, encrypted and stored only while the preference is absent,
			// so later inits keep the first stored value.
			if (serialNumber == null) {
				LorneniaLogger.commonLog("serialNumber within condtion=="
						+ serialNumber);
				String actualSerialNumber = LorneniaUtil
						.getManufacturerSerialNumber();
				LorneniaLogger.commonLog("serialNumberWithoutEncryption=="
						+ actualSerialNumber);
				String encryptedSerialNumber = CryptLib.getInstance()
						.encryptMsg(actualSerialNumber);
				LorneniaLogger.commonLog("serialNumberWitEncryption=="
						+ encryptedSerialNumber);
				LorneniaPreferenceManager.putString("serialNumber",
						encryptedSerialNumber, this.context);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Calls {@link #init(Context)}, fires the config call to lornenia once a
	 * day and evaluates the rating and push pop ups.
	 * 
	 * @param context
	 * @param propertyId
	 */
	public void init(Context context, String propertyId) {
		// Runs init every time (a no-op after the first), then the daily config check, then both
		// pop-up checks, which run on every call.
		if (context == null)
			return;
		try {
			init(context);
			// True only when the stored config date falls on a different calendar day from today.
			if (isRequiredConfigRequest(context)) {
				configUrl = configUrl.replace(PROPERTY_ID, propertyId);
				configRequest(configUrl, context);
			}
			setRatingAndPushPopUp(context);
		} catch (Exception e) {

		}

	}

	/**
	 * Both checks read preferences, so they run on a new thread; they use the stored context
	 * rather than the argument.
	 */
	private void setRatingAndPushPopUp(final Context context) {
		if (this.context == null)
			return;
		new Thread(new Runnable() {

			@Override
			public void run() {
				performAppRatingPopUp(LorneNia.this.context);
				performPushOnOffPopUp(LorneNia.this.context);
			}
		}).start();
	}

	/**
	 * Recomputes isRatingPopUpForApp from the stored flags and dates each time it runs, for
	 * example right after a rate button is handled.
	 */
	private void performAppRatingPopUp(Context context) {
		if (this.context == null)
			return;
		String currentDate = LorneniaUtil
				.getCurrentDate(DATE_FORMAT);
		isRatingPopUpForApp = isOpenDialog(this.context, 1,
				currentDate);
	}

	private void performPushOnOffPopUp(Context context) {
		if (this.context == null)
			return;
		// If the system has notifications switched off for the app, the push pop-up flag is left
		// unchanged.
		boolean isNotificationEnabledForApp = NotificationManagerCompat.from(
				context).areNotificationsEnabled();

		if (!isNotificationEnabledForApp) {
			return;
		}
		// The preference defaults to true and is set only by optInEvent or optOutEvent, so the
		// push pop-up is considered only after an opt-out.
		boolean isNotificationOnForDevice = LorneniaPreferenceManager
				.getBooleanDefaultTrue("isNotificationOnForDevice",
						this.context);
		if (isNotificationOnForDevice) {
			return;
		}
		String currentDate = LorneniaUtil
				.getCurrentDate(DATE_FORMAT);
		isNotificationPopUpForApp = isOpenDialog(this.context, 2,
				currentDate);
	}

	// popUpType: 1 = rating pop up, 2 = push pop up
	private boolean isOpenDialog(Context context, int popUpType,
			String currentDate) {
		if (this.context == null)
			return false;
		// Type 2 depends only on elapsed days. Type 1 returns true at once the first time it is
		// applicable and no last date exists. After a last date exists it needs the day count
		// covered and no recorded rate-now. Example: applicable, last date set, ratingPopUpDays 7,
		// eight days elapsed, isRateNow false gives true.
		if (2 == popUpType) {
			return isNoOfDaysCoveredForPopUp(this.context, popUpType,
					currentDate);
		} else if (1 == popUpType) {
			boolean isRateNowApplicable = LorneniaPreferenceManager
					.getBooolean("isRateNowApplicable",
							this.context);
			String ratingPopUpLastDate = LorneniaPreferenceManager.getString(
					"ratingPopUpLastDate", this.context);
			if (isRateNowApplicable
					&& (ratingPopUpLastDate == null || ratingPopUpLastDate
							.isEmpty())) {
				return true;
			} else if (isRateNowApplicable) {
				boolean condition = isNoOfDaysCoveredForPopUp(this.context,
						popUpType, currentDate);
				if (condition) {
					boolean isRateNow = LorneniaPreferenceManager.getBooolean(
							"isRateNow", this.context);
					return !isRateNow;
				}
			}
		}
		return false;
	}

	/**
	 * @return true if number of days is covered for particular pop up
	 */
	private boolean isNoOfDaysCoveredForPopUp(Context context, int popUpType,
			String currentDate) {
		if (this.context == null)
			return false;
		// Starts at -1, so an unknown popUpType, or a type with no stored day count, never
		// qualifies.
		int popUpDays = -1;
		String popUpDate = "";
		if (popUpType == 1) {
			popUpDays = LorneniaPreferenceManager.getIntDefaultMinus(
					"ratingPopUpDays", this.context);
			popUpDate = LorneniaPreferenceManager.getString(
					"ratingPopUpLastDate", this.context);
		} else if (popUpType == 2) {
			popUpDays = LorneniaPreferenceManager.getIntDefaultMinus(
					"pushPopUpDays", this.context);
			popUpDate = LorneniaPreferenceManager.getString("pushPopUpLastDate",
					this.context);
		}
		int noOfDays = LorneniaUtil.countNumberOfDaysBetweenTowDates(popUpDate,
				currentDate);
		// Example: pushPopUpDays 3 with the last date three days before today gives 3 >= 3, true;
		// two days gives false. A value of 0 qualifies on the same day.
		if (popUpDays >= 0) {
			if (noOfDays >= popUpDays) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * This method can be called from custom dialog to set property
	 * isRateNowApplicable. This method will be called only when user has press
	 * any button.
	 * 
	 * @param rContext
	 * @param isRateNowApplicable
	 */
	public void setRateNowApplicableForDevice(Context rContext,
			boolean isRateNowApplicable) {
		if (context == null)
			return;
		// Stores the flag, then recomputes the rating flag on the caller's thread. rContext is not
		// used; the stored context is.
		LorneniaPreferenceManager.putBoolean("isRateNowApplicable",
				isRateNowApplicable, this.context);
		performAppRatingPopUp(this.context);
	}

	/**
	 * This method should be called from custom dialog to set property
	 * isAskMeLaterAvailable. This method will be called only when user has
	 * pressed rate later button
	 */
	public void performRateLater() {
		if (context == null)
			return;
		String currentDate = LorneniaUtil
				.getCurrentDate(DATE_FORMAT);
		// Records the version code and today as the last rating date. Setting
		// isAskMeLaterAvailable makes later config responses write rate_later, rather than
		// rate_app_days, into ratingPopUpDays.
		LorneniaPreferenceManager.putInt("appVersionCode",
				LorneniaUtil.getAppVersionCode(context), context);
		LorneniaPreferenceManager.putString("ratingPopUpLastDate",
				currentDate, context);
		LorneniaPreferenceManager.putBoolean("isAskMeLaterAvailable", true,
				context);
		// Clearing applicability makes isOpenDialog return false for the rating pop-up until
		// something sets it true again.
		setRateNowApplicableForDevice(context, false);
	}

	/**
	 * This method should be called from custom dialog to set property
	 * isRateNow. This method will be called only when user has pressed rate now
	 * button
	 */
	public void performRateNow() {
		if (context == null)
			return;
		String currentDate = LorneniaUtil
				.getCurrentDate(DATE_FORMAT);
		LorneniaPreferenceManager.putInt("appVersionCode",
				LorneniaUtil.getAppVersionCode(context), context);
		LorneniaPreferenceManager.putString("ratingPopUpLastDate",
				currentDate, context);
		// Once isRateNow is true, isOpenDialog refuses the rating pop-up even after enough days
		// have passed.
		LorneniaPreferenceManager.putBoolean("isRateNow", true, context);
		setRateNowApplicableForDevice(context, false);
	}

	/**
	 * Writing today's date restarts the push pop-up day count. Both dialog answers and optOutEvent
	 * call it.
	 */
	private void setPushPopUpLastDate() {
		if (context == null)
			return;
		String currentDate = LorneniaUtil
				.getCurrentDate(DATE_FORMAT);
		LorneniaPreferenceManager.putString("pushPopUpLastDate", currentDate,
				context);
	}

	/**
	 * This method should be called from custom dialog to set property
	 * pushPopUpLastDate
	 */
	public void performPushPopUpNo() {
		if (context == null)
			return;
		setPushPopUpLastDate();
	}

	/**
	 * This method should be called from custom dialog to set property
	 * pushPopUpLastDate
	 */
	public void performPushPopUpYes() {
		if (context == null)
			return;
		setPushPopUpLastDate();
	}

	private void configRequest(String url, Context context) {
		if (this.context == null)
			return;
		// Request type 1 is what onResponse checks to treat the reply as config.
		ServerRequest.executeConfigRequest(url, 1, this.context,
				this);
	}

	/**
	 * 
	 * This method is to fire registration event
	 * 
	 * @param eventRegistration
	 */
	public void registrationEvent(Event eventRegistration) {
		// Like the other event forwarders, the event is dropped before init, and any exception
		// from ApiCall is swallowed.
		try {
			if (context != null)
				ApiCall.registrationEvent(eventRegistration, context);
		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * This method is to fire subscription event
	 * 
	 * @param eventSubscription
	 */
	public void subscriptionEvent(Event eventSubscription) {
		try {
			if (context != null)
				ApiCall.subsCricptionEvent(eventSubscription, context);
		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * This method is to fire subscription on wrong push notification event
	 * 
	 * @param eventSubscription
	 */
	public void subscriptionOnWrongPushEvent(Event eventSubscription) {
		try {
			if (context != null)
				ApiCall.subsCricptiononWrongPushEvent(eventSubscription, context);
		} catch (Exception e) {

		}
	}

	/**
	 * Read by performPushOnOffPopUp, which treats a missing value as true.
	 */
	private void setPrefIsNotificationForDevice(boolean isNotificationAllowed) {
		LorneniaPreferenceManager.putBoolean(
				"isNotificationOnForDevice", isNotificationAllowed,
				context);
	}

	/**
	 * 
	 * This method is to fire optIn event
	 * 
	 * @param eventOptin
	 */
	public void optInEvent(Event eventOptin) {
		try {
			if (context != null) {
				// With the preference true, the push pop-up check returns early from now on.
				setPrefIsNotificationForDevice(true);
				ApiCall.optInEvent(eventOptin, context);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * This method is to fire optOut event
	 * 
	 * @param eventOptout
	 */
	public void optOutEvent(Event eventOptout) {
		try {
			if (context != null) {
				// The opt-out also resets pushPopUpLastDate, so the push pop-up waits
				// pushPopUpDays counted from the opt-out day.
				setPrefIsNotificationForDevice(false);
				setPushPopUpLastDate();
				ApiCall.optOutEvent(eventOptout, context);
			}
		} catch (Exception e) {

		}
	}

	public void pageLoadEvent(Event eventPageLoad) {
		try {
			if (context != null)
				ApiCall.pageLoadEvent(eventPageLoad, context);
		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * This method is to fire notification landed event
	 * 
	 * @param eventNotificationLanded
	 */
	public void notificatinLandedEvent(Event eventNotificationLanded) {
		try {
			if (context != null)
				ApiCall.notificationLandedEvent(eventNotificationLanded, context);
		} catch (Exception e) {

		}
	}

	public void userEvent(UserLoginEvent userLoginEvent) {
		try {
			if (context != null)
				ApiCall.userEvent(userLoginEvent, context);
		} catch (Exception e) {

		}
	}

	public void stopBatchEventTimeInterval(Context context) {
		if (this.context == null)
			return;
		try {
			AlarmManager mAlarmManager = (AlarmManager) this.context
					.getSystemService(Context.ALARM_SERVICE);
			Intent batchIntent = new Intent(this.context,
					BatchEventReceiver.class);
			batchIntent.setAction("timeIntervalAction");
			// The request code 0 and the action must match the ones used for the alarm, or cancel
			// targets a different PendingIntent. These flags create the PendingIntent if it is
			// absent.
			PendingIntent mAlarmSender = PendingIntent.getBroadcast(
					this.context, 0, batchIntent, PendingIntent.FLAG_IMMUTABLE);
			// Cancels the alarm registered with the matching PendingIntent, then cancels the
			// PendingIntent itself if one exists, so isBatchAlarmAlreadyActive reports false
			// afterwards.
			mAlarmManager.cancel(mAlarmSender);
			mAlarmSender = PendingIntent.getBroadcast(this.context, 0,
					batchIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
			if (mAlarmSender != null) {
				mAlarmSender.cancel();
			}
		} catch (Exception ex) {

		}
	}

	private boolean isBatchAlarmAlreadyActive() {
		boolean isAlarmActive = false;
		try {
			Intent batchIntent = new Intent(context, BatchEventReceiver.class);
			batchIntent.setAction("timeIntervalAction");
			// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so its existence
			// is used as the sign that the alarm is set.
			PendingIntent checkAlaram = PendingIntent.getBroadcast(context, 0,
					batchIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
			if (checkAlaram != null)
				isAlarmActive = true;
		} catch (Exception ex) {

		}
		return isAlarmActive;
	}

	/**
	 * @param context
	 * @param subscriptionEventTime
	 * @param batchEventTime
	 */
	public void setLorneniaPushConfigValue(Context context,
			int subscriptionEventTime, int batchEventTime) {
		try {
			if (this.context == null) {
				return;
			}
			int preBatcheventTime = LorneniaPreferenceManager.getInt(
					BATCH_EVENT_TIME, this.context);
			int preRegistrationSubscriptionEventTime = LorneniaPreferenceManager
					.getInt(REGISTRATION_SUBSCRIPTION_EVENT_TIME, this.context);
			// A value is written only when it is non-zero and differs from the stored one.
			// Example: stored 0 and config 30 stores 30 and reschedules the job; stored 30 and
			// config 30, or config 0, changes nothing.
			if (batchEventTime != 0
					&& (preBatcheventTime == 0 || preBatcheventTime != batchEventTime)) {
				LorneniaPreferenceManager.putInt(BATCH_EVENT_TIME, batchEventTime,
						this.context);
				// Only a change to the batch interval reschedules the job; a subscription interval
				// change is only stored.
				ScheduleJob.getInstance().scheduleJob(this.context);
			}
			if (subscriptionEventTime != 0
					&& (preRegistrationSubscriptionEventTime == 0 || preRegistrationSubscriptionEventTime != subscriptionEventTime)) {
				LorneniaPreferenceManager.putInt(REGISTRATION_SUBSCRIPTION_EVENT_TIME,
						subscriptionEventTime, this.context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void printLog(String msg) {
	}

	public void turnOffDozeMode(final Activity activity,
			final String description) {
		if (context == null || activity == null)
			return;
		try {
			// The flag is set before any dialog is shown, so the prompt is attempted at most once,
			// even when no activity resolves.
			if (LorneniaPreferenceManager.getBooolean(
					"isAlreadyAutoStartManagerDialogDisplay", context)) {
				return;
			}
			LorneniaPreferenceManager.putBoolean(
					"isAlreadyAutoStartManagerDialogDisplay", true,
					context);
			final Intent intent = new Intent();
			String manufacturer = Build.MANUFACTURER;
			// For three manufacturers the intent targets an explicit auto-start settings screen;
			// other manufacturers leave the intent without a component.
			if ("xiaomi".equalsIgnoreCase(manufacturer)) {
				intent.setComponent(new ComponentName(
						"com.miui.securitycenter",
						"com.miui.permcenter.autostart.AutoStartManagementActivity"));
			} else if ("oppo".equalsIgnoreCase(manufacturer)) {
				intent.setComponent(new ComponentName(
						"com.coloros.safecenter",
						"com.coloros.safecenter.permission.startup.StartupAppListActivity"));
			} else if ("vivo".equalsIgnoreCase(manufacturer)) {
				intent.setComponent(new ComponentName(
						"com.vivo.permissionmanager",
						"com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
			}

			List<ResolveInfo> list = context.getPackageManager()
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			// The dialog is shown only when the package manager resolves at least one activity for
			// the intent.
			if (list.size() > 0) {
				showDialog(intent, activity, description);
			}

		} catch (Exception e) {
			System.out.print(e);
		}
	}

	public void turnOffDozeMode(final Fragment fragment,
			final String description) {
		if (context == null || fragment == null)
			return;
		// getActivity() can return null; the activity overload then returns at its null check.
		turnOffDozeMode(fragment.getActivity(), description);
	}

	private void showDialog(final Intent intent, final Activity activity,
			final String description) {
		// Posted to the UI thread so the dialog can be built even when this is called from another
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage(description);
					builder.setPositiveButton("Turn off",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// NEW_TASK is set right before the settings screen is launched
									// from the positive button.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
									dialog.dismiss();
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				} catch (Exception ex) {
					System.out.print(ex);
				}
			}
		});
	}

	@Override
	public void onResponse(int RequestType, String statusCode, String response) {
		// request type 1 is the config request
		if (RequestType == 1 && context != null) {
			try {
				JSONObject jsonResponse = new JSONObject(response);

				// Both interval keys are required; if either is missing getInt throws, and neither
				// the pop-up days nor the intervals are stored for that response.
				int batchEventTime = jsonResponse.getInt("batchEventTime");
				int subscriptionEventTime = jsonResponse
						.getInt("subscriptionEventTime");

				setPopUpDays(jsonResponse);

				setLorneniaPushConfigValue(context, subscriptionEventTime,
						batchEventTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Each key is optional. The rating threshold comes from rate_later after a rate-later press
	 * and from rate_app_days otherwise.
	 */
	private void setPopUpDays(JSONObject jsonResponse) throws Exception {
		if (jsonResponse.has("push_notification_days")) {
			int pushPopUpDays = jsonResponse
					.getInt("push_notification_days");
			LorneniaPreferenceManager.putInt("pushPopUpDays",
					pushPopUpDays, context);
		}
		boolean isAskLaterAvailable = LorneniaPreferenceManager.getBooolean(
				"isAskMeLaterAvailable", context);
		if (isAskLaterAvailable) {
			if (jsonResponse.has("rate_later")) {
				int rateAppDays = jsonResponse.getInt("rate_later");
				LorneniaPreferenceManager.putInt("ratingPopUpDays",
						rateAppDays, context);
			}
		} else {
			if (jsonResponse.has("rate_app_days")) {
				int rateAppDays = jsonResponse.getInt("rate_app_days");
				LorneniaPreferenceManager.putInt("ratingPopUpDays",
						rateAppDays, context);
			}
		}
	}

	private boolean isRequiredConfigRequest(Context context) {
		// Both calendars are truncated to midnight before comparing. Example: a stored time of
		// 15:00 earlier today and a current time of 09:00 both become today's midnight, giving
		// false.
		Calendar todayDate = Calendar.getInstance();
		removeTime(todayDate);
		Date date = todayDate.getTime();
		Calendar preCalendar = Calendar.getInstance();
		preCalendar.setTimeInMillis(LorneniaPreferenceManager.getLong(
				"configRequestDateInMillisecondWithoutTimeStamp",
				context));
		removeTime(preCalendar);
		Date preDate = preCalendar.getTime();
		if (date.compareTo(preDate) == 0) {
			return false;
		}
		return true;
	}

	private void removeTime(Calendar calendar) {
		// Truncation uses the calendar's default time zone, so the day boundary is local midnight.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	private void registerNetworkChangeReceiver(Context context) {
		// Registers a new receiver instance for connectivity-change broadcasts on the given
		// context each time it is called.
		NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
		context.registerReceiver(
				networkChangeReceiver,
				new IntentFilter(
						android.net.ConnectivityManager.CONNECTIVITY_ACTION));
	}

}
