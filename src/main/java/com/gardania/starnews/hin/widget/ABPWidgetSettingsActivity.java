/*
 * Configuration screen shown when a widget is added. It downloads the configuration first, then
 * reveals the channel and refresh-interval choices, saving each selection to PreferencesManager as
 * it changes. Done starts ABPWidgetService with REFRESH for this widget and returns RESULT_OK with
 * the widget id. If auto refresh is on, Done also schedules a repeating alarm that resends that
 * REFRESH intent. Channel choices store a channel_ID looked up by language name in ConfigManager,
 * which is why the controls appear only after the download succeeds. A failed download shows a
 * toast and closes the screen.
 */
package com.gardania.starnews.hin.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.utils.Constans;

import java.util.Calendar;

public class ABPWidgetSettingsActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, Constans.ChannelIds {

	private ToggleButton mAutoRefreshBtn;

	/**
	 * Stays 0 when the intent has no extras, and becomes INVALID_APPWIDGET_ID when the extras lack
	 * the key.
	 */
	private int mAppWidgetId;

	private RadioGroup mChannelRadioGroup;

	/**
	 * Durations in milliseconds: 30 s is 30,000; 5 min is 300,000; 10 min is 600,000; 15 min is
	 * 900,000; 30 min is 1,800,000.
	 */
	enum UpdateIntervals {
		THIRTY_SECONDS(30 * 1000), FIVE_MINUTES(5 * 60 * 1000), TEN_MINUTES(
				10 * 60 * 1000), FIFTEEN_MINUTES(15 * 60 * 1000), THIRTY_MINUTES(
				30 * 60 * 1000);

		private long timeInMilliSecond;

		private UpdateIntervals(long time) {
			timeInMilliSecond = time;
		}

	}

	private RadioGroup mRefreshTimeRadioGroup;
	private TextView mWidgetSettingsTxt;
	private TextView mDisplayBreakingNewsTxt;
	private TextView mAutoRefreshTxt;
	private Button mDoneBtn;
	/**
	 * Starts at the THIRTY_SECONDS value, matching the button checked by default, and changes only
	 * through the interval buttons.
	 */
	private Long mRefreshTime = Long.valueOf(30 * 1000);

	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_settings_layout);
		initViews();

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// Runs after initViews so the progress bar reference is already set.
		downloadConfig();
	}

	/**
	 * initializes all views of the acitivity
	 */
	private void initViews() {
		mProgressBar = (ProgressBar) findViewById(R.id.widget_progress_bar);
		mWidgetSettingsTxt = (TextView) findViewById(R.id.widget_settings_text);
		mDisplayBreakingNewsTxt = (TextView) findViewById(R.id.display_breaking_news_text);
		mAutoRefreshTxt = (TextView) findViewById(R.id.auto_refresh_text);
		mDoneBtn = (Button) findViewById(R.id.widget_btn_done);
		mDoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentUpdate = new Intent(
						getApplicationContext(),
						ABPWidgetService.class);
				// A one-element array in the form the service reads; its first entry becomes the
				// service's next-button request code.
				int[] appWidgetIds = { mAppWidgetId };
				intentUpdate.setAction("com.gardania.starnews.hin.REFRESH");
				intentUpdate.putExtra("appWidgetIds", appWidgetIds);
				startService(intentUpdate);

				Intent resultValue = new Intent();
				resultValue
						.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
				setResult(RESULT_OK, resultValue);
				// With auto refresh off, no alarm is scheduled and the widget updates only when
				// Done is pressed or the next button is tapped.
				if (mAutoRefreshBtn.isChecked()) {
					updateAppWidget(getApplicationContext(), mAppWidgetId,
							mRefreshTime);
				}
				finish();
			}
		});

		mAutoRefreshBtn = (ToggleButton) findViewById(R.id.auto_refresh_btn);
		mAutoRefreshBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setTextGravity(isChecked);
				setRefreshTimeButtons(isChecked);
			}

		});
		// The toggle starts unchecked, so this change fires the listener above, which enables the
		// interval buttons and selects 30 seconds.
		mAutoRefreshBtn.setChecked(true);
		mChannelRadioGroup = (RadioGroup) findViewById(R.id.widget_channel_radio_group);
		RadioButton punjabiRadioButton = (RadioButton)findViewById(R.id.radio_btn_punjabi);
		RadioButton gujaratiRadioButton = (RadioButton)findViewById(R.id.radio_btn_gujarati);
		
		Spannable punjabiText = Utility.getCustomPunjabiText(getApplicationContext());
		Spannable gujaratiText = Utility.getCustomGujaratiText(getApplicationContext());
		
		punjabiRadioButton.setText(punjabiText);
		gujaratiRadioButton.setText(gujaratiText);
		
		mRefreshTimeRadioGroup = (RadioGroup) findViewById(R.id.refresh_time_radio_group);
		mChannelRadioGroup.setOnCheckedChangeListener(this);
		mRefreshTimeRadioGroup.setOnCheckedChangeListener(this);
		// These are reapplied once both radio groups have their listener.
		setTextGravity(mAutoRefreshBtn.isChecked());
		setRefreshTimeButtons(mAutoRefreshBtn.isChecked());

	}

	protected void setRefreshTimeButtons(boolean isChecked) {
		// Turning auto refresh on always resets the selection to 30 seconds; turning it off greys
		// the buttons but keeps the checked one.
		if (isChecked) {
			findViewById(R.id.thirty_sec_btn).setEnabled(true);
			((RadioButton) findViewById(R.id.thirty_sec_btn)).setChecked(true);
			findViewById(R.id.five_min_btn).setEnabled(true);
			findViewById(R.id.ten_min_btn).setEnabled(true);
			findViewById(R.id.fifteen_min_btn).setEnabled(true);
			findViewById(R.id.thirty_min_btn).setEnabled(true);
		} else {
			findViewById(R.id.thirty_sec_btn).setEnabled(false);
			findViewById(R.id.five_min_btn).setEnabled(false);
			findViewById(R.id.ten_min_btn).setEnabled(false);
			findViewById(R.id.fifteen_min_btn).setEnabled(false);
			findViewById(R.id.thirty_min_btn).setEnabled(false);
		}
	}

	private void setTextGravity(boolean isChecked) {
		if (isChecked) {
			// Moves the toggle's text to the side opposite its switched state, with 15 px of
			// padding on that side.
			mAutoRefreshBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			mAutoRefreshBtn.setPadding(0, 0, 15, 0);
		} else {
			mAutoRefreshBtn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			mAutoRefreshBtn.setPadding(15, 0, 0, 0);
		}

	}

	/**
	 * One listener serves both radio groups, so the switch is keyed on the checked button id, and
	 * those ids must differ across the groups.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		PreferencesManager prefManager = PreferencesManager
				.getInstance(getApplicationContext());
		ConfigManager configMgr = ConfigManager.getInstance();
		switch (checkedId) {
		case R.id.radio_btn_hindi:
			prefManager
					.setWidgetLanguageName(configMgr.getChannel("Hindi").channel_ID);
			break;
		case R.id.radio_btn_english:
			prefManager
					.setWidgetLanguageName(configMgr.getChannel("English").channel_ID);
			break;
		case R.id.radio_btn_marathi:
			prefManager
					.setWidgetLanguageName(configMgr.getChannel("Marathi").channel_ID);
			break;
		case R.id.radio_btn_bengali:
			prefManager
					.setWidgetLanguageName(configMgr.getChannel("Bengali").channel_ID);
			break;
		case R.id.radio_btn_punjabi:
			Toast.makeText(getApplicationContext(), "Punjabi is not configured", Toast.LENGTH_SHORT).show();
			// Punjabi is stored only when the configuration has that channel, while the toast
			// shows either way.
			if (configMgr.getChannel("Punjabi") != null) {
				prefManager
						.setWidgetLanguageName(configMgr.getChannel("Punjabi").channel_ID);
			}
			break;
		case R.id.radio_btn_gujarati:
			prefManager
					.setWidgetLanguageName(configMgr.getChannel("Gujarati").channel_ID);
			break;
		case R.id.thirty_sec_btn:
			prefManager
					.setWidgetRefreshTime(UpdateIntervals.THIRTY_SECONDS.timeInMilliSecond);
			// The interval goes both to preferences and to mRefreshTime, which Done uses to
			// schedule the alarm.
			mRefreshTime = UpdateIntervals.THIRTY_SECONDS.timeInMilliSecond;
			break;
		case R.id.five_min_btn:
			prefManager
					.setWidgetRefreshTime(UpdateIntervals.FIVE_MINUTES.timeInMilliSecond);
			mRefreshTime = UpdateIntervals.FIVE_MINUTES.timeInMilliSecond;
			break;
		case R.id.ten_min_btn:
			prefManager
					.setWidgetRefreshTime(UpdateIntervals.TEN_MINUTES.timeInMilliSecond);
			mRefreshTime = UpdateIntervals.TEN_MINUTES.timeInMilliSecond;
			break;
		case R.id.fifteen_min_btn:
			prefManager
					.setWidgetRefreshTime(UpdateIntervals.FIFTEEN_MINUTES.timeInMilliSecond);
			mRefreshTime = UpdateIntervals.FIFTEEN_MINUTES.timeInMilliSecond;
			break;
		case R.id.thirty_min_btn:
			prefManager
					.setWidgetRefreshTime(UpdateIntervals.THIRTY_MINUTES.timeInMilliSecond);
			mRefreshTime = UpdateIntervals.THIRTY_MINUTES.timeInMilliSecond;
			break;
		}
	}

	private void makeViewsVisible() {
		mWidgetSettingsTxt.setVisibility(View.VISIBLE);
		mDisplayBreakingNewsTxt.setVisibility(View.VISIBLE);
		mChannelRadioGroup.setVisibility(View.VISIBLE);
		mAutoRefreshTxt.setVisibility(View.VISIBLE);
		mAutoRefreshBtn.setVisibility(View.VISIBLE);
		mRefreshTimeRadioGroup.setVisibility(View.VISIBLE);
		mDoneBtn.setVisibility(View.VISIBLE);
		((RadioButton) findViewById(R.id.radio_btn_english)).setChecked(true);
		PreferencesManager.getInstance(getApplicationContext())
				.setWidgetLanguageName(
						ConfigManager.getInstance().getChannel("English").channel_ID);
	}

	private void downloadConfig() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		// The flag is set before the download, so it is already true while this screen is open.
		ConfigManager.getInstance().setWidgetPresent(true);
		ConfigManager.getInstance().downoadConfig(
				getString(R.string.config_url), getApplicationContext(),
				new BaseManager.configDownloadListener() {

					@Override
					public void onConfigDownloadFailed() {
						if (mProgressBar != null) {
							mProgressBar.setVisibility(View.GONE);
						}
						Toast.makeText(getApplicationContext(), "Unable to load widget settings", Toast.LENGTH_SHORT).show();
						// Closing here skips setResult, so the result stays at the Activity
						// default.
						finish();
					}

					@Override
					public void onConfigDownloaded(Configuration response) {
						if (mProgressBar != null) {
							mProgressBar.setVisibility(View.GONE);
						}
						// A null response leaves the controls hidden, with only the progress bar
						// removed.
						if (response != null) {
							makeViewsVisible();
						}
					}
				});
	}

	private void updateAppWidget(Context context, int appWidgetId,
			Long selectedTime) {
		final AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Truncates the current time to the start of the hour; at 14:37:12 the first trigger is
		// 14:00:00.000, already past, so AlarmManager fires right away and then every selectedTime
		// ms. RTC does not wake a sleeping device.
		Calendar TIME = Calendar.getInstance();
		TIME.set(Calendar.MINUTE, 0);
		TIME.set(Calendar.SECOND, 0);
		TIME.set(Calendar.MILLISECOND, 0);

		Intent myIntent = new Intent(context, ABPWidgetService.class);
		myIntent.setAction("com.gardania.starnews.hin.REFRESH");
		int[] appWidgetIds = { appWidgetId };
		myIntent.putExtra("appWidgetIds", appWidgetIds);
		// The widget id as request code, together with the REFRESH action, is what
		// ABPAppWidgetProvider.onDeleted rebuilds to cancel the alarm; FLAG_CANCEL_CURRENT drops
		// any earlier PendingIntent for this widget.
		PendingIntent pendingIntent = PendingIntent.getService(context,
				appWidgetId, myIntent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		alarmManager.setRepeating(AlarmManager.RTC, TIME.getTimeInMillis(),
				selectedTime, pendingIntent);
	}
}
