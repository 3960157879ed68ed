/*
 * Configuration screen for a home-screen widget: it loads memos through WidgetRenderer and shows
 * WidgetRenderer.memoList in the memo_list view through a NoteListAdapter. Item clicks go to a
 * WidgetItemClickListener built on this activity, and the widget id from the launching intent is
 * kept in appWidgetId.
 */
package notes.todo.memoboard;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.ListView;

import app.widget.NoteListAdapter;
import app.widget.WidgetItemClickListener;
import app.widget.WidgetRenderer;

public final class AppWidgetConfigurationActivity extends Activity {
    public static final int DEFAULT_STATE = 0;
    public int appWidgetId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so that leaving the screen without a later result cancels
        // placement of the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_widget_configuration);
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Runs before WidgetRenderer.memoList is handed to the adapter.
        WidgetRenderer.loadMemos(applicationContext);

        NoteListAdapter noteListAdapter = new NoteListAdapter(this, WidgetRenderer.memoList);
        ListView listView = findViewById(R.id.memo_list);
        listView.setAdapter(noteListAdapter);
        listView.setOnItemClickListener(new WidgetItemClickListener(this));

        appWidgetId = 0;
        // When the intent has no extras at all, appWidgetId stays 0 and the activity stays open.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Close when the launching intent carries no valid widget id
            if ((this.appWidgetId = bundle.getInt("appWidgetId", 0)) == 0) {
                finish();
            }
        }
    }
}
