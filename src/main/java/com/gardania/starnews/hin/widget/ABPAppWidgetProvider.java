/*
 * Keeps ConfigManager's widget-present flag in step with whether any widget exists, and stops the
 * scheduled refresh alarm of each widget the user removes. onEnabled and onDisabled set the flag.
 * onDeleted rebuilds the refresh PendingIntent for each removed widget so that AlarmManager can
 * match it and cancel it. The other callbacks only delegate to the base class.
 */
package com.gardania.starnews.hin.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.gardania.starnews.hin.config.manager.ConfigManager;

public class ABPAppWidgetProvider extends AppWidgetProvider {
	/**
	 * The service and the settings activity compare against these same action strings as literals.
	 */
	public static final String ACTION_REFRESH = "com.gardania.starnews.hin.REFRESH";
	public static final String ACTION_NEXT = "com.gardania.starnews.hin.NEXT";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		ConfigManager.getInstance().setWidgetPresent(true);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		ConfigManager.getInstance().setWidgetPresent(false);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		for (int widgetId : appWidgetIds) {
			AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, ABPWidgetService.class);
			intent.setAction(ACTION_REFRESH);
			
			// The component, action and request code (the widget id) match those the settings
			// activity used when it scheduled the alarm, and PendingIntent matching ignores
			// extras, so no appWidgetIds extra is needed for the cancel to find it.
			PendingIntent pendingIntent =  PendingIntent.getService(context, widgetId, intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarm.cancel(pendingIntent);
		}
	}

	@Override
	public void onReceive(@NonNull Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	

}
