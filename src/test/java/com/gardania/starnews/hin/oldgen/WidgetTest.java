/*
 * Tests the home-screen widget end to end. ABPWidgetService is driven with refresh and next
 * intents against StandIn's server, and its output is read back through ShadowAppWidgetManager,
 * which keeps the view built for each widget id. A title tap is followed through LauncherActivity
 * into HomeActivity. The settings activity is checked for scheduling a repeating AlarmManager
 * refresh that ends when the widget is deleted, and for closing with a toast when its config
 * cannot load. Widget language, reader language and launch count are kept in the shared
 * PreferencesManager, so each test sets them before anything reads them.
 */
package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.storyfeeds.manager.GeneralManager;
import com.gardania.starnews.hin.utils.LauncherActivity;
import com.gardania.starnews.hin.widget.ABPAppWidgetProvider;
import com.gardania.starnews.hin.widget.ABPWidgetService;
import com.gardania.starnews.hin.widget.ABPWidgetSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class WidgetTest {

    @Test
    public void widgetShowsTheChannelsStoriesOneByOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(context).setWidgetLanguageName("English");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget registers a widget instance for the provider with the given layout and
        // returns its id, which every intent below carries.
        int id = widgets.createWidget(ABPAppWidgetProvider.class, R.layout.abp_appwidget_layout);
        try (StandIn standIn = new StandIn()) {
            ServiceController<ABPWidgetService> service = Robolectric.buildService(ABPWidgetService.class).create();
            // "appWidgetIds" is the key AppWidgetManager.EXTRA_APPWIDGET_IDS stands for, so the
            // service reads the array as it would from the framework.
            Intent refresh = new Intent(ABPAppWidgetProvider.ACTION_REFRESH).putExtra("appWidgetIds", new int[] {id});
            // startCommand(0, 1) passes no flags and start id 1; the next command below uses start
            // id 2, so the two starts stay distinct.
            service.withIntent(refresh).startCommand(0, 1);
            StandIn.waitFor(() -> "Markets close higher".contentEquals(title(widgets, id)));
            // Its next button's PendingIntent is immutable, as Android 12 and later require of it.
            PendingIntent next = PendingIntent.getService(context, id, new Intent(context, ABPWidgetService.class)
                    .setAction(ABPAppWidgetProvider.ACTION_NEXT), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            assertTrue(shadowOf(next).isImmutable());

            // ACTION_NEXT must move the same widget from the first story to the second.
            service.withIntent(new Intent(ABPAppWidgetProvider.ACTION_NEXT).putExtra("appWidgetIds", new int[] {id})).startCommand(0, 2);
            StandIn.waitFor(() -> "Budget passed in parliament".contentEquals(title(widgets, id)));
            service.destroy();
        }
    }

    @Test
    public void widgetTitleOfTheReadersLanguageOpensItsStoryInTheHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesManager prefs = PreferencesManager.getInstance(context);
        prefs.setWidgetLanguageName("English");
        prefs.setLanguageName("English");
        prefs.setAppLaunchCountForChannel(1);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(ABPAppWidgetProvider.class, R.layout.abp_appwidget_layout);
        try (StandIn standIn = new StandIn()) {
            // A home was shown earlier in the process and is still open.
            ActivityController<HomeActivity> earlier = Robolectric.buildActivity(HomeActivity.class).setup();
            StandIn.waitFor(() -> earlier.get().findViewById(R.id.main_relative_layout) != null
                    && !GeneralManager.getNewsInstance().getNewsExpressResponse().isEmpty());
            ServiceController<ABPWidgetService> service = Robolectric.buildService(ABPWidgetService.class).create();
            service.withIntent(new Intent(ABPAppWidgetProvider.ACTION_REFRESH).putExtra("appWidgetIds", new int[] {id})).startCommand(0, 1);
            StandIn.waitFor(() -> "Markets close higher".contentEquals(title(widgets, id)));
            // The launcher shows the widget in its window, where a finger taps the title.
            Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
            launcher.setContentView(widgets.getViewFor(id));
            StandIn.waitFor(() -> launcher.findViewById(R.id.widget_news_title).getHeight() > 0);
            Touch.tap(launcher.findViewById(R.id.widget_news_title));
            // The tap fires the title's PendingIntent, which the application records as its next
            // started activity. That intent goes to LauncherActivity, whose own started intent
            // opens the home.
            Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity opener = Robolectric.buildActivity(LauncherActivity.class, tapped).setup().get();
            Intent open = shadowOf(opener).getNextStartedActivity();
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, open).setup();
            HomeActivity home = controller.get();
            StandIn.waitFor(() -> StandIn.shows(home.getWindow().getDecorView(), "Business desk")
                    && home.getSupportFragmentManager().findFragmentByTag("com.gardania.starnews.hin.splash_dialog") == null);
            // The two homes are destroyed and the service is stopped inside the try, before
            // close() stops the server.
            controller.pause().stop().destroy();
            earlier.pause().stop().destroy();
            service.destroy();
        }
    }

    @Test
    public void settingsScheduleTheRefreshUntilTheWidgetIsRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(ABPAppWidgetProvider.class, R.layout.abp_appwidget_layout);
        try (StandIn standIn = new StandIn()) {
            Intent intent = new Intent(context, ABPWidgetSettingsActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            ABPWidgetSettingsActivity settings = Robolectric.buildActivity(ABPWidgetSettingsActivity.class, intent).setup().get();
            StandIn.waitFor(() -> settings.findViewById(R.id.widget_btn_done).isShown());
            // The order matters: the five-minute option is chosen first, then Done applies it.
            for (int control : new int[] {R.id.five_min_btn, R.id.widget_btn_done}) {
                View view = settings.findViewById(control);
                // requestRectangleOnScreen with immediate=true asks the scrolling parents to bring
                // the whole control into view at once.
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled to, as a reader does
                Touch.tap(view);
            }
            ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            // 5 × 60 × 1000 = 300000 ms, the five-minute interval chosen above.
            assertEquals(5 * 60 * 1000, alarm.getIntervalMs());
            assertTrue(shadowOf(alarm.operation).isImmutable());

            // The broadcast is made explicit to the provider, as the framework's delete is, and
            // carries the widget id; the wait then holds until no alarm is left scheduled.
            context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                    .setComponent(new ComponentName(context, ABPAppWidgetProvider.class))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            StandIn.waitFor(() -> alarms.getNextScheduledAlarm() == null);
        }
    }

    @Test
    public void settingsWhoseConfigCannotLoadCloseWithAMessage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(ABPAppWidgetProvider.class, R.layout.abp_appwidget_layout);
        try (StandIn standIn = new StandIn()) {
            // The host property still names the server's address after it stops, so the settings'
            // config request gets no answer.
            standIn.server.stop(); // no network
            Intent intent = new Intent(context, ABPWidgetSettingsActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            ABPWidgetSettingsActivity settings = Robolectric.buildActivity(ABPWidgetSettingsActivity.class, intent).setup().get();
            // The progress bar going GONE marks the load as over; only then are the finish and the
            // toast checked.
            StandIn.waitFor(() -> settings.findViewById(R.id.widget_progress_bar).getVisibility() == View.GONE);
            assertTrue(settings.isFinishing());
            assertEquals("Unable to load widget settings", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * getViewFor returns the view built from the widget's latest RemoteViews, so each call reads
     * the title as it is now.
     */
    private static CharSequence title(ShadowAppWidgetManager widgets, int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_news_title)).getText();
    }
}
