/*
 * Draws middle-size memo widgets, each bound to one memo through the private SharedPreferences
 * file "ZZinNoteWidgetPreferences", which maps a widget id's decimal string to a memo id. Updates
 * and resizes both reload memos with WidgetRenderer.loadMemos, resolve the stored id with
 * findMemoById, and redraw through updateMemoWidget with WidgetSize.Middle. Deleting a widget
 * removes its entry from that file.
 */
package notes.todo.memoboard;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.widget.NoteDetail;
import app.widget.WidgetRenderer;
import widget.WidgetSize;

@TargetApi(3)
public final class MiddleWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

        SharedPreferences prefs = context.getSharedPreferences("ZZinNoteWidgetPreferences", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        // Loaded once for the whole batch, before any findMemoById lookup in the loop.
        WidgetRenderer.loadMemos(context);

        for (int appWidgetId : appWidgetIds) {
            // Keyed by the widget id as text: for example, id 42 with no entry gives key "42" and
            // memo id "0".
            String memoId = String.valueOf(prefs.getString(String.valueOf(appWidgetId), "0"));
            NoteDetail memo = WidgetRenderer.findMemoById(memoId);

            WidgetRenderer.updateMemoWidget(context, appWidgetManager, appWidgetId, WidgetSize.Middle, memo);
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(newOptions, "newOptions");

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Context is the only argument not checked above, so a null one skips the redraw after the
        // base call.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("ZZinNoteWidgetPreferences", 0);
            Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
            WidgetRenderer.loadMemos(context);
            String memoId = String.valueOf(prefs.getString(String.valueOf(appWidgetId), "0"));
            NoteDetail memo = WidgetRenderer.findMemoById(memoId);

            WidgetRenderer.updateMemoWidget(context, appWidgetManager, appWidgetId, WidgetSize.Middle, memo);
        }
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        // If either the id array or the context is missing, nothing is removed.
        if ((appWidgetIds != null) && (context != null)) {
            SharedPreferences prefs = context.getSharedPreferences("ZZinNoteWidgetPreferences", 0);
            Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");

            for (int id : appWidgetIds) {
                // One edit per id, written asynchronously by apply; ids with no stored entry are
                // unaffected.
                prefs.edit().remove(String.valueOf(id)).apply();
            }
        }
    }
}
