package com.gardania.starnews.hin.oldgen;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ABPApplication;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.widget.ABPAppWidgetProvider;
import com.gardania.starnews.hin.widget.ABPWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = ABPApplication.class)
public class WidgetTest {

    @Test
    public void widgetShowsTheChannelsStoriesOneByOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance(context).setWidgetLanguageName("English");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(ABPAppWidgetProvider.class, R.layout.abp_appwidget_layout);
        try (StandIn standIn = new StandIn()) {
            ServiceController<ABPWidgetService> service = Robolectric.buildService(ABPWidgetService.class).create();
            Intent refresh = new Intent(ABPAppWidgetProvider.ACTION_REFRESH).putExtra("appWidgetIds", new int[] {id});
            service.withIntent(refresh).startCommand(0, 1);
            StandIn.waitFor(() -> "Markets close higher".contentEquals(title(widgets, id)));

            service.withIntent(new Intent(ABPAppWidgetProvider.ACTION_NEXT).putExtra("appWidgetIds", new int[] {id})).startCommand(0, 2);
            StandIn.waitFor(() -> "Budget passed in parliament".contentEquals(title(widgets, id)));
            service.destroy();
        }
    }

    private static CharSequence title(ShadowAppWidgetManager widgets, int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_news_title)).getText();
    }
}
