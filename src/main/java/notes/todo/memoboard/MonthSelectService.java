/*
 * Builds a CalendarWidgetFactory for a collection widget from the application context, the month
 * and two colors read from the intent extras, and a trailing constant 0.
 */
package notes.todo.memoboard;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.CalendarWidgetFactory;

public final class MonthSelectService extends RemoteViewsService {
    @Override // android.widget.RemoteViewsService
    public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Throws on a null intent before any extra is read.
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Absent extras fall back to month 1, background -1 and font color -16777216.
        int month = intent.getIntExtra("month", 1);
        int backgroundColor = intent.getIntExtra("backgroundColor", -1);
        int fontColor = intent.getIntExtra("fontColor", -16777216);
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return new CalendarWidgetFactory(applicationContext, month, backgroundColor, fontColor, 0);
    }
}
