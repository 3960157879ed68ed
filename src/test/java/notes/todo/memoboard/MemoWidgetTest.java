/*
 * Tests the small and middle memo widgets, their configuration activity, and WidgetRenderer's memo
 * loading and day labels under Robolectric. Notes go into the preferences as one "allNotes" JSON
 * object built from memo(); draw() binds a widget, maps it to a note id and has the host update
 * and inflate it, so each test reads text by view id. The tests cover the due-date countdown,
 * including across a clock change, the layout for each mix of title and due date, the placeholder,
 * dropping the mapping on delete, the configuration flow and the label thresholds.
 */
package notes.todo.memoboard;

import static notes.todo.memoboard.WidgetHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.widget.NoteDetail;
import app.widget.WidgetRenderer;

@RunWith(RobolectricTestRunner.class)
public class MemoWidgetTest {
    /** A due time as Flutter stores it: the local wall-clock time, written as if it were UTC. */
    private static long dueInDays(int days) {
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_YEAR, days);
        // Noon keeps the day count clear of midnight on either side.
        due.set(Calendar.HOUR_OF_DAY, 12);
        due.set(Calendar.MINUTE, 0);
        // Adding the raw offset relabels local wall time as UTC: at UTC+2 local noon is 10:00 UTC,
        // and adding 2 hours gives 12:00 UTC.
        return due.getTimeInMillis() + TimeZone.getDefault().getRawOffset();
    }

    private static String memo(String title, String contents, long... dueTimes) {
        StringBuilder due = new StringBuilder();
        for (long time : dueTimes) {
            due.append(due.length() == 0 ? "" : ",").append(time);
        }
        // Each note has pageNo 2 and is unlocked; title and contents are pasted in without
        // escaping, so callers pass plain text, and no due times give an empty array.
        return "{\"title\":\"" + title + "\",\"contentsText\":\"" + contents + "\",\"pageNo\":2,\"dueDateTimes\":[" + due + "],\"isLocked\":false}";
    }

    private static void putNotes(String notes) {
        // The note pairs are wrapped in braces and stored under the "allNotes" key.
        WidgetHost.putMemos(Collections.singletonMap("allNotes", "{" + notes + "}"));
    }

    /** Binds a widget, maps it to the memo and lets the host draw it. */
    private static View draw(Class<? extends android.appwidget.AppWidgetProvider> provider, String memoId) {
        int id = WidgetHost.bind(provider);
        // The mapping is written before the update, so the drawing finds the note id for this
        // widget.
        WidgetHost.map(id, memoId);
        WidgetHost.update(provider, id);
        return WidgetHost.view(id);
    }

    @Test
    public void smallWidgetShowsItsMemoAndOpensTheAppAtIt() {
        // Two due times: the one in three days is the next; the past one is passed over.
        putNotes("\"a\":" + memo("Shopping", "milk", dueInDays(-2), dueInDays(3)));
        View view = draw(SmallWidgetProvider.class, "a");

        assertEquals("Shopping", text(view, "memo_title"));
        assertEquals("milk", text(view, "memo_contents"));
        assertTrue(text(view, "memo_due_date").length() > 0);
        // The count and its unit are separate views: a due time three days ahead shows "3" and "
        // days left".
        assertEquals("3", text(view, "memo_due_count"));
        assertEquals(" days left", text(view, "memo_due_suffix"));

        view.findViewById(WidgetHost.id("widget_root")).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The link carries the note id, the pageNo from the note's JSON and the widget size.
        assertEquals("ZZinNoteWidget://zzinnoteinfo?id=a&pageNo=2&type=small", opened.getDataString());
        // Job 7: the app starts with the link as its data.
        Activity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals(opened.getData(), main.getIntent().getData());
    }

    @Test
    public void middleWidgetShowsTodayBesideItsMemo() {
        putNotes("\"a\":" + memo("Shopping", "milk", dueInDays(1)));
        View view = draw(MiddleWidgetProvider.class, "a");

        // The middle widget shows today's day of month, month and weekday beside the note.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), text(view, "today_day"));
        assertTrue(text(view, "today_month").length() > 0);
        assertTrue(text(view, "today_weekday").length() > 0);
        assertEquals("Shopping", text(view, "memo_title"));
        // The middle layouts put the due date and the prefix in one view.
        assertTrue(text(view, "memo_due_prefix").endsWith(") PM 12:00   "));
        assertEquals("1", text(view, "memo_due_count"));
        assertEquals(" day left", text(view, "memo_due_suffix"));
    }

    @Test
    public void theDayCountHoldsAcrossTheSpringForwardHour() {
        // Clocks go forward at 02:00 tomorrow, so one of the days up to the due date has 23 hours.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.add(Calendar.DAY_OF_YEAR, 1);
        int startMonth = day.get(Calendar.MONTH);
        int startDay = day.get(Calendar.DAY_OF_MONTH);
        day.add(Calendar.DAY_OF_YEAR, 9);
        TimeZone saved = TimeZone.getDefault();
        // A zone with raw offset 0 whose daylight time starts at 02:00 (7200000 ms) on the next
        // UTC day and ends ten days later; the due date three days out still has to count as 3
        // across the 23-hour day.
        TimeZone.setDefault(new SimpleTimeZone(0, "Spring", startMonth, startDay, 0, 7200000, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 7200000));
        try {
            putNotes("\"a\":" + memo("Trip", "bags", dueInDays(3)));
            assertEquals("3", text(draw(SmallWidgetProvider.class, "a"), "memo_due_count"));
        } finally {
            // The saved default zone is restored even when the assertion fails, so later tests
            // keep the device zone.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void eachSizeHasALayoutForEachMixOfTitleAndDueDate() {
        putNotes("\"both\":" + memo("T", "c", dueInDays(1)) + ",\"title\":" + memo("T", "c")
                + ",\"due\":" + memo("", "c", dueInDays(1)) + ",\"none\":" + memo("", "c"));
        // Both sizes must pick a layout for each of the four notes: title and due date, title
        // only, due date only, and neither.
        for (Class<? extends android.appwidget.AppWidgetProvider> provider : Arrays.asList(SmallWidgetProvider.class, MiddleWidgetProvider.class)) {
            View both = draw(provider, "both");
            assertNotNull(text(both, "memo_title"));
            assertNotNull(text(both, "memo_due_count"));
            View title = draw(provider, "title");
            assertNotNull(text(title, "memo_title"));
            // text() gives null where the chosen layout has no such view.
            assertNull(text(title, "memo_due_count"));
            View due = draw(provider, "due");
            assertNull(text(due, "memo_title"));
            assertNotNull(text(due, "memo_due_count"));
            View none = draw(provider, "none");
            assertNull(text(none, "memo_title"));
            assertNull(text(none, "memo_due_count"));
            assertEquals("c", text(none, "memo_contents"));
        }
    }

    @Test
    public void aWidgetWithNoMemoShowsThePlaceholderAndDeletingDropsTheMapping() {
        putNotes("\"a\":" + memo("Shopping", "milk"));
        // "gone" is not among the notes, so the widget falls back to the placeholder title and
        // contents.
        View view = draw(SmallWidgetProvider.class, "gone");
        assertEquals("ZZinNote", text(view, "memo_title"));
        assertEquals("ZZinNote for simple memo, note, and todo", text(view, "memo_contents"));

        int id = WidgetHost.bind(MiddleWidgetProvider.class);
        WidgetHost.map(id, "a");
        WidgetHost.broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(WidgetHost.context(), MiddleWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // The mapping is stored under the widget id as a string, and the delete broadcast must
        // remove it.
        assertFalse(WidgetHost.context().getSharedPreferences("ZZinNoteWidgetPreferences", 0).contains(String.valueOf(id)));
    }

    @Test
    public void configurationScreenMapsTheTappedMemoAndDrawsTheWidget() {
        putNotes("\"a\":" + memo("First", "one") + ",\"b\":" + memo("Second", "two"));
        int id = WidgetHost.bind(SmallWidgetProvider.class);
        Intent launch = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(WidgetHost.context(), AppWidgetConfigurationActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        AppWidgetConfigurationActivity activity = Robolectric.buildActivity(AppWidgetConfigurationActivity.class, launch).setup().get();
        ListView list = activity.findViewById(WidgetHost.id("memo_list"));
        assertEquals(2, list.getAdapter().getCount());
        // The list shows the notes in stored order, so row 0 is note "a".
        assertEquals("one", ((NoteDetail) list.getAdapter().getItem(0)).contentsText);

        list.performItemClick(null, 1, 1);
        // Tapping row 1 stores note "b" under the widget id.
        assertEquals("b", activity.getSharedPreferences("ZZinNoteWidgetPreferences", 0).getString(String.valueOf(id), null));
        assertEquals("Second", text(WidgetHost.view(id), "memo_title"));
        // The activity then draws the widget, returns RESULT_OK with the widget id, and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configurationScreenClosesWithoutAWidgetIdAndCancelsWhenLeftEarly() {
        Intent noId = new Intent(WidgetHost.context(), AppWidgetConfigurationActivity.class).putExtra("other", 1);
        // Without a widget id the activity finishes at once.
        assertTrue(Robolectric.buildActivity(AppWidgetConfigurationActivity.class, noId).setup().get().isFinishing());

        Intent launch = new Intent(WidgetHost.context(), AppWidgetConfigurationActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        AppWidgetConfigurationActivity activity = Robolectric.buildActivity(AppWidgetConfigurationActivity.class, launch).setup().get();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Leaving with back before a tap returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void loadMemosKeepsTheNotesBeforeAMalformedOneAndFallsBackToThePlaceholder() {
        // Note "b" lacks most fields; loading keeps "a", stops at "b", and drops "c" after it.
        putNotes("\"a\":" + memo("A", "one") + ",\"b\":{\"title\":\"B\"},\"c\":" + memo("C", "three"));
        WidgetRenderer.loadMemos(WidgetHost.context());
        assertEquals(1, WidgetRenderer.memoList.size());
        assertEquals("a", ((NoteDetail) WidgetRenderer.memoList.get(0)).id);

        // Text that does not parse keeps the notes loaded before.
        WidgetHost.putMemos(Collections.singletonMap("allNotes", "{not json"));
        WidgetRenderer.loadMemos(WidgetHost.context());
        // Text that fails to parse leaves memoList as it was.
        assertEquals("a", ((NoteDetail) WidgetRenderer.memoList.get(0)).id);

        putNotes("");
        WidgetRenderer.loadMemos(WidgetHost.context());
        // An empty object yields a single placeholder note with id "0", and findMemoById returns
        // that placeholder for an unknown id.
        assertEquals("0", ((NoteDetail) WidgetRenderer.memoList.get(0)).id);
        assertEquals("0", WidgetRenderer.findMemoById("missing").id);
    }

    @Test
    public void dayLabelsCountDaysMonthsAndYearsBothWays() {
        // The first slot is empty in every case; zero days gives "today" alone.
        assertArrayEquals(new String[] {"", "today", ""}, WidgetRenderer.getDayLabels(0));
        assertArrayEquals(new String[] {"", "1", " day left"}, WidgetRenderer.getDayLabels(1));
        assertArrayEquals(new String[] {"", "30", " days left"}, WidgetRenderer.getDayLabels(30));
        // Up to 30 days the count stays in days; 45 days is still 1 month but 46 is 2, and 547
        // days is 1 year but 548 is 2.
        assertArrayEquals(new String[] {"", "1", " month left"}, WidgetRenderer.getDayLabels(45));
        assertArrayEquals(new String[] {"", "2", " months left"}, WidgetRenderer.getDayLabels(46));
        assertArrayEquals(new String[] {"", "1", " year left"}, WidgetRenderer.getDayLabels(547));
        assertArrayEquals(new String[] {"", "2", " years left"}, WidgetRenderer.getDayLabels(548));
        // Negative counts say "ago"; -31 is already a month and -365 a year.
        assertArrayEquals(new String[] {"", "30", " days ago"}, WidgetRenderer.getDayLabels(-30));
        assertArrayEquals(new String[] {"", "1", " month ago"}, WidgetRenderer.getDayLabels(-31));
        assertArrayEquals(new String[] {"", "1", " year ago"}, WidgetRenderer.getDayLabels(-365));
    }
}
