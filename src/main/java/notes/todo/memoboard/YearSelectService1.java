/*
 * Builds the list factory for a year-selection widget: year, background colour and font colour
 * come from intent extras, each with a fixed fallback, and the trailing 1 is passed to
 * CalendarWidgetFactory as is.
 */
package notes.todo.memoboard;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.CalendarWidgetFactory;

public final class YearSelectService1 extends RemoteViewsService {

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        int selectedYear = intent.getIntExtra("year", 2024);
        int backgroundColor = intent.getIntExtra("backgroundColor", -1);
        int fontColor = intent.getIntExtra("fontColor", -16777216);
        return new CalendarWidgetFactory(this.getApplicationContext(), selectedYear, backgroundColor, fontColor, 1);
    }
}
