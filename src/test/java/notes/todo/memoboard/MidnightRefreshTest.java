/*
 * Checks, under Robolectric, that the widgets are drawn again after midnight from the memos stored
 * then, that a widget keeps only one pending refresh however often it is drawn, that a refresh for
 * a widget that is not bound fails, and which value types work input accepts. The helpers write
 * the memo JSON, bind and draw a small widget mapped to memo "a", and count the messages waiting
 * on the main looper, which is where the tests look for scheduled refreshes.
 */
package notes.todo.memoboard;

import static notes.todo.memoboard.WidgetHost.id;
import static notes.todo.memoboard.WidgetHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedMessageQueue;

@RunWith(RobolectricTestRunner.class)
public class MidnightRefreshTest {
    /**
     * Replaces the whole "allNotes" JSON with the single memo "a" carrying the given text;
     * contents is spliced in unescaped, so it must hold no quote or backslash.
     */
    private static void putContents(String contents) {
        WidgetHost.putMemos(Collections.singletonMap("allNotes",
                "{\"a\":{\"title\":\"T\",\"contentsText\":\"" + contents + "\",\"pageNo\":1,\"dueDateTimes\":[],\"isLocked\":false}}"));
    }

    /**
     * The mapping is stored before the update broadcast, so the first draw already has the widget
     * mapped to memo "a".
     */
    private static int addSmall() {
        int id = WidgetHost.bind(SmallWidgetProvider.class);
        WidgetHost.map(id, "a");
        WidgetHost.update(SmallWidgetProvider.class, id);
        return id;
    }

    /**
     * Counts every message queued on the paused main looper, delayed ones included, not only
     * refreshes.
     */
    private static int pending() {
        return ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).internalGetSize();
    }

    @Test
    public void atMidnightEachWidgetIsDrawnAgainByItsKind() {
        putContents("before");
        int small = addSmall();
        int large = WidgetHost.add(LargeWidgetProvider.class);
        // The large widget shows its month picker, and the memo changes, before midnight.
        WidgetHost.send(WidgetHost.click(WidgetHost.remoteViews(large), id("header_label1")), null);
        assertNull(text(WidgetHost.view(large), "dayText1"));
        putContents("after");
        // Changing the stored memo alone does not redraw the widget.
        assertEquals("before", text(WidgetHost.view(small), "memo_contents"));

        // Midnight at the start of tomorrow: at 22:30 today this gives 00:00:00 of the next day,
        // with the milliseconds left as they were, which the extra 60000 ms more than covers.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // A minute past: each refresh was timed when its widget was drawn, seconds ago by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(midnight.getTimeInMillis() - System.currentTimeMillis() + 60000));

        // After the idle the small widget shows the new text and the large widget has its day grid
        // back in place of the month picker.
        assertEquals("after", text(WidgetHost.view(small), "memo_contents"));
        assertNotNull(text(WidgetHost.view(large), "dayText1"));
    }

    @Test
    public void aLaterRenderReplacesTheWidgetsPendingRefresh() {
        putContents("memo");
        int small = addSmall();
        // A baseline taken after the first draw, since other messages may already be queued.
        int afterFirst = pending();
        // Drawing the same widget again must leave the count as it was, so its earlier refresh is
        // replaced, not added to.
        WidgetHost.update(SmallWidgetProvider.class, small);
        assertEquals(afterFirst, pending());
        // Another widget has its own refresh.
        addSmall();
        assertEquals(afterFirst + 1, pending());
    }

    @Test
    public void refreshOfAWidgetThatIsNotBoundFails() {
        Map<String, Object> input = new HashMap<>();
        input.put("appWidgetId", 999);
        // The worker is built and run directly, not through WorkManager; no widget is bound under
        // 999 here, and a Failure result is expected, not an exception.
        ListenableWorker.Result result = new updateWorker(WidgetHost.context(), new WorkerParameters(new Data(input))).doWork();
        assertTrue(result instanceof ListenableWorker.Result.Failure);
    }

    @Test
    public void workInputTakesBooleansNumbersAndStringsOnly() {
        Map<String, Object> input = new HashMap<>();
        input.put("appWidgetId", 1);
        input.put("names", new String[] {"a"});
        input.put("days", new long[] {1L});
        input.put("none", null);
        // A String array, a long array and a null value must all pass this check without throwing.
        Data.toByteArrayInternal(new Data(input));
        // A List is neither a listed type nor an array, so the second check must throw; fail() is
        // reached only if it doesn't.
        input.put("list", Collections.emptyList());
        try {
            Data.toByteArrayInternal(new Data(input));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
