/*
 * Background job that redraws one home-screen widget, choosing the renderer by the class name of
 * the provider that owns the widget id given in the input data. Calendar widgets are redrawn for
 * the default view; memo widgets read their memo id from shared preferences, load the memos, then
 * find and draw that memo at the matching size. Any exception along the way is turned into
 * Result.Failure instead of propagating.
 */
package notes.todo.memoboard;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.widget.NoteDetail;
import widget.WidgetSize;
import app.widget.WidgetRenderer;

public final class updateWorker extends Worker {

    public updateWorker(Context ctx, WorkerParameters params) {
        super(ctx, params);
    }

    @Override
    public Result doWork() {
        try {
            Context context = this.getApplicationContext();
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int appWidgetId = this.getInputData().getInt("appWidgetId", 0);
            String provider = appWidgetManager.getAppWidgetInfo(appWidgetId).provider.getClassName();
            // The large widget shows the calendar; the other sizes show the memo stored for the widget id.
            if (provider.equals("notes.todo.memoboard.LargeWidgetProvider")) {
                // Mode 1 with year and month -1 are the same values the click receivers use when
                // those extras are missing.
                WidgetRenderer.updateCalendarWidget(context, appWidgetManager, appWidgetId, 1, -1, -1);
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ZZinNoteWidgetPreferences", 0);

                String memoId = String.valueOf(sharedPreferences.getString(String.valueOf(appWidgetId), "0"));
                WidgetRenderer.loadMemos(context);
                NoteDetail memo = WidgetRenderer.findMemoById(memoId);

                if (provider.equals("notes.todo.memoboard.SmallWidgetProvider")) {
                    WidgetRenderer.updateMemoWidget(context, appWidgetManager, appWidgetId, WidgetSize.Small, memo);
                } else {
                    WidgetRenderer.updateMemoWidget(context, appWidgetManager, appWidgetId, WidgetSize.Middle, memo);
                }
            }

            return new Result.Success();
        } catch (Exception e) {
            return new Result.Failure();
        }
    }
}
