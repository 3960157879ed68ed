/*
 * Keeps small memo widgets drawn and tracks which memo each one shows. The mapping lives in a
 * shared preferences file, keyed by the widget id as a string and holding a memo id, with "0" read
 * when no entry exists. Both redraw paths call WidgetRenderer.loadMemos before findMemoById, then
 * render at WidgetSize.Small, while onDeleted drops the mapping entries of removed ids.
 */
package notes.todo.memoboard;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.widget.NoteDetail;
import widget.WidgetSize;
import app.widget.WidgetRenderer;

@TargetApi(3)
public final class SmallWidgetProvider extends AppWidgetProvider {
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // With a null context neither the preferences nor the renderer can be reached, so the
        // resize is ignored.
        if (context != null) {
            NoteDetail findMemoById;
            SharedPreferences sharedPreferences = context.getSharedPreferences("ZZinNoteWidgetPreferences", 0);
            WidgetRenderer.loadMemos(context);
            findMemoById = WidgetRenderer.findMemoById(String.valueOf(sharedPreferences.getString(String.valueOf(appWidgetId), "0")));
            WidgetRenderer.updateMemoWidget(context, appWidgetManager, appWidgetId, WidgetSize.Small, findMemoById);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        if (appWidgetIds != null && context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ZZinNoteWidgetPreferences", 0);
            int count = appWidgetIds.length;

            for(int index = 0; index < count; ++index) {
                int appWidgetId = appWidgetIds[index];
                // Each id gets its own edit and asynchronous apply; removing an id that was never
                // stored has no effect.
                sharedPreferences.edit().remove(String.valueOf(appWidgetId)).apply();
            }

        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ZZinNoteWidgetPreferences", 0);
        // Memos are loaded once for the whole batch, before any lookup in the loop.
        WidgetRenderer.loadMemos(context);
        int count = appWidgetIds.length;

        for(int index = 0; index < count; ++index) {
            int appWidgetId = appWidgetIds[index];
            NoteDetail memo = WidgetRenderer.findMemoById(String.valueOf(sharedPreferences.getString(String.valueOf(appWidgetId), "0")));
            WidgetRenderer.updateMemoWidget(context, appWidgetManager, appWidgetId, WidgetSize.Small, memo);
        }

    }
}
