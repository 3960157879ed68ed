/*
 * Drives the large calendar widget in Robolectric through WidgetHost: seeds per-month memo JSON in
 * the preferences, adds or binds a LargeWidgetProvider widget, then reads both the inflated view
 * and its RemoteViews. The tests cover the day grid with spill-over days from the neighbouring
 * months, each day's memo rows, the click intents, the month and year pickers reached through the
 * header labels, and months whose memos fail to parse or whose device locale uses other digits.
 * WidgetRenderer's static selectedYear and selectedMonth are shared by all of these tests and
 * reset before each one.
 */
package notes.todo.memoboard;

import static notes.todo.memoboard.WidgetHost.id;
import static notes.todo.memoboard.WidgetHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.widget.WidgetRenderer;

@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetTest {
    /**
     * The drawable resource ids expected as the background of today's cell and of every other
     * cell; marker() reads them back for comparison.
     */
    private static final int TODAY_MARKER = R.drawable.calendar_today_background;
    private static final int DAY_MARKER = R.drawable.calendar_day_background;

    @Before
    public void startAtToday() {
        // The renderer keeps the shown month in static fields, which outlive a test.
        WidgetRenderer.selectedYear = -1;
        // Both are set to -1 before each test; the first test expects the widget to open at
        // today's month after this reset.
        WidgetRenderer.selectedMonth = -1;
    }

    private static String key(int year, int month) {
        // The key is the year in four digits followed by the 1-based month in two, so year 5 and
        // month 7 give "000507".
        return String.format("%04d%02d", year, month);
    }

    /** The grid cell (1-based) of a day of the month shown, with the grid starting on Sunday. */
    private static int cell(Calendar month, int day) {
        // The clone keeps the caller's calendar unmoved.
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so a month whose first day is a Tuesday (3) puts day 1
        // in cell 3 and day 5 in cell 7.
        return first.get(Calendar.DAY_OF_WEEK) - 1 + day;
    }

    private static int marker(View view, int cell) {
        ImageView background = view.findViewById(id("imageViewBackground" + cell));
        // Robolectric's drawable shadow reports which resource the drawable was created from, and
        // that is compared against TODAY_MARKER or DAY_MARKER.
        return shadowOf(background.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void largeWidgetDrawsThisMonthWithEachDaysMemos() throws Exception {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // The month is made 1-based to match the memo keys and WidgetRenderer.selectedMonth.
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        Calendar previous = (Calendar) today.clone();
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        // The last day of the previous month is the day expected in the cell just before day 1.
        int previousLength = previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        Map<String, String> memos = new HashMap<>();
        // Today gets two memos: one with a title holding angle brackets, which must show
        // literally, and one with only a body, whose newline must show as a space.
        memos.put(key(year, month), "{\"" + day + "\":[{\"txt\":\"Dentist <2pm>\",\"memo\":\"\"},{\"txt\":\"\",\"memo\":\"Call\\nmom\"}]}");
        // A single memo on the previous month's last day, expected in the spill-over cell before
        // day 1.
        memos.put(key(previous.get(Calendar.YEAR), previous.get(Calendar.MONTH) + 1), "{\"" + previousLength + "\":[{\"txt\":\"Rent\"}]}");
        WidgetHost.putMemos(memos);

        int widget = WidgetHost.add(LargeWidgetProvider.class);
        View view = WidgetHost.view(widget);
        // The inflated view answers text lookups, while the RemoteViews are needed for list rows,
        // click intents and templates.
        RemoteViews views = WidgetHost.remoteViews(widget);

        int first = cell(today, 1);
        int length = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals("1", text(view, "dayText" + first));
        // A sixth week row exists only when first + length passes 36; first 6 and length 31 give
        // 37, so the month ends in cell 36 and that cell has text.
        assertEquals(first + length > 36, text(view, "dayText36") != null);
        int todayCell = cell(today, day);
        assertEquals(TODAY_MARKER, marker(view, todayCell));
        // Any other cell carries the plain day marker; cell 2 is checked instead when today sits
        // in cell 1.
        assertEquals(DAY_MARKER, marker(view, todayCell == 1 ? 2 : 1));
        // The cells after the month, where there are any, show the next month's first days.
        if (first + length <= (first + length > 36 ? 42 : 35)) {
            assertEquals("1", text(view, "dayText" + (first + length)));
        }
        assertEquals(Arrays.asList("Dentist <2pm>", "Call mom"), WidgetHost.rows(views, id("listview" + todayCell)));
        // first > 1 means the month does not start on Sunday, so cell first - 1 holds the previous
        // month's last day and its memos.
        if (first > 1) {
            assertEquals(String.valueOf(previousLength), text(view, "dayText" + (first - 1)));
            assertEquals(Collections.singletonList("Rent"), WidgetHost.rows(views, id("listview" + (first - 1))));
        }

        // A tap on a day, or on one of its memos, opens the app at that date.
        Intent open = shadowOf(WidgetHost.click(views, id("day" + todayCell))).getSavedIntent();
        // assertSame shows the day cell's click and the memo list's template are one object, so a
        // tap on either leads to the same intent.
        assertSame(WidgetHost.click(views, id("day" + todayCell)), WidgetHost.template(views, id("listview" + todayCell)));
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        String link = open.getDataString();
        // Only the fixed start and end of the link are checked, since dateTime varies; it is
        // parsed as epoch milliseconds below and only its day of month is compared.
        assertTrue(link, link.startsWith("ZZinNoteWidget://zzinnoteinfo?dateTime=") && link.endsWith("&open=2&type=calendarAndroid"));
        Calendar opened = Calendar.getInstance();
        opened.setTimeInMillis(Long.parseLong(open.getData().getQueryParameter("dateTime")));
        assertEquals(day, opened.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void theLabelsMoveTheCalendarToAPickedMonthOrYearAndBackToToday() throws Exception {
        int widget = WidgetHost.add(LargeWidgetProvider.class);
        Calendar today = Calendar.getInstance();
        int thisYear = today.get(Calendar.YEAR);

        // In English the first label shows the month and opens the month picker.
        WidgetHost.send(WidgetHost.click(WidgetHost.remoteViews(widget), id("header_label1")), null);
        RemoteViews picker = WidgetHost.remoteViews(widget);
        // After the click the widget is redrawn as the month picker, whose rows come from a
        // RemoteViewsFactory built from the list's adapter intent.
        RemoteViewsService.RemoteViewsFactory months = WidgetHost.factory(WidgetHost.adapterIntent(picker, id("month_list")));
        assertEquals(12, months.getCount());
        // Row index 2 is the third month; its fill-in intent sent through the list's template
        // selects it, stored 1-based as 3.
        Intent march = WidgetHost.fillIn(months.getViewAt(2), R.id.calendar_item_text);
        WidgetHost.send(WidgetHost.template(picker, id("month_list")), march);
        assertEquals(3, WidgetRenderer.selectedMonth);
        Calendar shown = Calendar.getInstance();
        shown.set(thisYear, Calendar.MARCH, 1);
        // The grid now shows that month of this year, with day 1 in the cell that cell() computes
        // for it.
        assertEquals("1", text(WidgetHost.view(widget), "dayText" + cell(shown, 1)));

        // The second label opens the year picker, whose two lists run from 1900 to 2200.
        WidgetHost.send(WidgetHost.click(WidgetHost.remoteViews(widget), id("header_label2")), null);
        picker = WidgetHost.remoteViews(widget);
        RemoteViewsService.RemoteViewsFactory before = WidgetHost.factory(WidgetHost.adapterIntent(picker, id("year_list1")));
        RemoteViewsService.RemoteViewsFactory after = WidgetHost.factory(WidgetHost.adapterIntent(picker, id("year_list2")));
        // The two year lists together hold 1900 through 2200 inclusive, 301 years.
        assertEquals(2201 - 1900, before.getCount() + after.getCount());
        assertEquals(1900, WidgetHost.fillIn(before.getViewAt(0), R.id.calendar_item_text).getIntExtra("year", 0));
        // Index 3 of the second list is expected to be next year, so that list starts at this year
        // minus 2.
        Intent nextYear = WidgetHost.fillIn(after.getViewAt(3), R.id.calendar_item_text);
        WidgetHost.send(WidgetHost.template(picker, id("year_list2")), nextYear);
        assertEquals(thisYear + 1, WidgetRenderer.selectedYear);
        // Picking a year keeps the month picked before.
        assertEquals(3, WidgetRenderer.selectedMonth);

        // From a picker, the label of the month away from today returns to it, and "today" to today.
        WidgetHost.send(WidgetHost.click(WidgetHost.remoteViews(widget), id("header_label1")), null);
        picker = WidgetHost.remoteViews(widget);
        // The selected-month label ends with the picked year, which is next year here.
        assertTrue(text(WidgetHost.view(widget), "selected_month_label").endsWith(String.valueOf(thisYear + 1)));
        WidgetHost.send(WidgetHost.click(picker, id("today_label")), null);
        // The today label sets both fields back to the current year and 1-based month.
        assertEquals(today.get(Calendar.MONTH) + 1, WidgetRenderer.selectedMonth);
        assertEquals(thisYear, WidgetRenderer.selectedYear);
        assertNotNull(text(WidgetHost.view(widget), "dayText1"));

        // A broadcast with another action leaves the widget as it is.
        RemoteViews drawn = WidgetHost.remoteViews(widget);
        // The action is one the receiver does not handle; assertSame below shows no new
        // RemoteViews were pushed.
        WidgetHost.broadcast(new Intent("other").setClass(WidgetHost.context(), WidgetClickReceiver1.class).putExtra("appWidgetId", widget).putExtra("mode", 3));
        assertSame(drawn, WidgetHost.remoteViews(widget));
    }

    @Test
    public void gridSizeAndNeighbourDaysAtTheTurnOfTheYear() {
        // bind gives a widget id without drawing, and each month is then drawn directly through
        // updateCalendarWidget with the year and the 1-based month.
        int widget = WidgetHost.bind(LargeWidgetProvider.class);
        // December 2026 starts on a Tuesday and has 31 days: 2 + 31 cells fit in five weeks.
        WidgetRenderer.updateCalendarWidget(WidgetHost.context(), WidgetHost.manager(), widget, 1, 2026, 12);
        View december = WidgetHost.view(widget);
        // The two leading cells hold the previous month's 29th and 30th, and the month fills cells
        // 3 to 33.
        assertEquals("29", text(december, "dayText1"));
        assertEquals("1", text(december, "dayText3"));
        // Cell 34 is the next month's 1st; cell 36 has no text because only five weeks are drawn.
        assertEquals("1", text(december, "dayText34"));
        assertNull(text(december, "dayText36"));
        // January 2027 starts on a Friday: 5 + 31 cells need six weeks; it opens with December's end.
        WidgetRenderer.updateCalendarWidget(WidgetHost.context(), WidgetHost.manager(), widget, 1, 2027, 1);
        View january = WidgetHost.view(widget);
        // Cells 1 to 5 hold the previous month's 27th to 31st.
        assertEquals("27", text(january, "dayText1"));
        assertEquals("1", text(january, "dayText6"));
        // The month fills cells 6 to 36, so cells 37 to 42 hold the next month's 1st to 6th.
        assertEquals("1", text(january, "dayText37"));
        assertEquals("6", text(january, "dayText42"));
    }

    @Test
    public void aMonthWhoseMemosDoNotParseShowsNoMemos() throws Exception {
        // Day 5 maps to a string instead of a list of memo objects.
        WidgetHost.putMemos(Collections.singletonMap("202701", "{\"5\":\"not a list\"}"));
        int widget = WidgetHost.bind(LargeWidgetProvider.class);
        WidgetRenderer.updateCalendarWidget(WidgetHost.context(), WidgetHost.manager(), widget, 1, 2027, 1);
        // January 5th, 2027 is cell 10.
        assertEquals("5", text(WidgetHost.view(widget), "dayText10"));
        // The day number is still drawn, but its list is empty.
        assertEquals(Collections.emptyList(), WidgetHost.rows(WidgetHost.remoteViews(widget), id("listview10")));
    }

    @Test
    @Config(qualifiers = "ar-rEG")
    public void aDeviceWithArabicDigitsStillFindsTheMonthsMemos() throws Exception {
        // The Flutter side stores month keys in ASCII digits, whatever the device's locale.
        WidgetHost.putMemos(Collections.singletonMap("202701", "{\"5\":[{\"txt\":\"Rent\"}]}"));
        int widget = WidgetHost.bind(LargeWidgetProvider.class);
        WidgetRenderer.updateCalendarWidget(WidgetHost.context(), WidgetHost.manager(), widget, 1, 2027, 1);
        // The key is stored in ASCII digits while the device uses Arabic-Indic digits; finding
        // "Rent" shows the lookup does not build the key in the device's digits.
        assertEquals(Collections.singletonList("Rent"), WidgetHost.rows(WidgetHost.remoteViews(widget), id("listview10")));
    }
}
