package app.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import notes.todo.memoboard.AppWidgetConfigurationActivity;
import notes.todo.memoboard.SmallWidgetProvider;

import widget.WidgetSize;

/**
 * Maps the tapped memo to the widget being configured, draws the widget with it and closes the
 * configuration screen with RESULT_OK.
 */
public final class WidgetItemClickListener implements AdapterView.OnItemClickListener {
    public final AppWidgetConfigurationActivity activity;

    public WidgetItemClickListener(AppWidgetConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppWidgetConfigurationActivity activity = this.activity;
        int appWidgetId = activity.appWidgetId;
        NoteDetail memo = (NoteDetail) WidgetRenderer.memoList.get(position);
        // The same preferences, key and value that the providers and updateWorker read.
        activity.getSharedPreferences("ZZinNoteWidgetPreferences", 0).edit().putString(String.valueOf(appWidgetId), memo.id).apply();
        // The host does not update a widget while its configuration screen is open, so it is drawn
        // here, at its provider's size as updateWorker picks it.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
        String provider = appWidgetManager.getAppWidgetInfo(appWidgetId).provider.getClassName();
        WidgetSize size = provider.equals(SmallWidgetProvider.class.getName()) ? WidgetSize.Small : WidgetSize.Middle;
        WidgetRenderer.updateMemoWidget(activity, appWidgetManager, appWidgetId, size, memo);
        Intent result = new Intent();
        result.putExtra("appWidgetId", appWidgetId);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
