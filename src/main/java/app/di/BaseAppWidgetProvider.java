/*
 * Declares an empty abstract AppWidgetProvider that is only useful as a supertype.
 */
package app.di;

import android.appwidget.AppWidgetProvider;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {
}
