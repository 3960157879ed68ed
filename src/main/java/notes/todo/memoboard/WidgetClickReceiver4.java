/*
 * Responds to the fourth update action by redrawing the calendar widget named in the intent,
 * reading year, month and mode extras with defaults of -1, -1 and 1 and widget id 0 before calling
 * WidgetRenderer.updateCalendarWidget.
 */
package notes.todo.memoboard;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import app.widget.WidgetRenderer;

public final class WidgetClickReceiver4 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            String action = intent.getAction();
            // Only the text before the first ':' is compared, so appended suffixes do not prevent
            // a match.
            if (StringsKt.substringBefore(action, ":", action).equals("com.zzinnote.UPDATE_LARGE_WIDGET4")) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                int appWidgetId = intent.getIntExtra("appWidgetId", 0);
                int year = intent.getIntExtra("year", -1);
                int month = intent.getIntExtra("month", -1);
                int mode = intent.getIntExtra("mode", 1);
                WidgetRenderer.updateCalendarWidget(context, appWidgetManager, appWidgetId, mode, year, month);
            }
        }

    }
}
