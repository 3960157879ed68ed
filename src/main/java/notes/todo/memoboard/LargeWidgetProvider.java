/*
 * Redraws calendar widgets through WidgetRenderer.updateCalendarWidget on every update and every
 * resize. Each redraw uses the year and month in WidgetRenderer's static selectedYear and
 * selectedMonth fields, so every instance shows whatever month those fields hold when the call is
 * made.
 */
package notes.todo.memoboard;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.widget.WidgetRenderer;

@TargetApi(3)
public final class LargeWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(newOptions, "newOptions");

        // Base handling runs first, and the redraw follows only when a context was supplied, since
        // context is not null-checked like the other arguments.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        if (context != null) {
            WidgetRenderer.updateCalendarWidget(context, appWidgetManager, appWidgetId, 1, WidgetRenderer.selectedYear, WidgetRenderer.selectedMonth);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

        // Each id is drawn independently, and an empty array draws nothing.
        for (int appWidgetId : appWidgetIds) {
            WidgetRenderer.updateCalendarWidget(context, appWidgetManager, appWidgetId, 1, WidgetRenderer.selectedYear, WidgetRenderer.selectedMonth);
        }
    }
}
