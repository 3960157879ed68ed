/*
 * Backs a list in the widget configuration activity with a caller-owned list of NoteDetail, one
 * row per note showing only its body text. The list is held by reference, so changes to it appear
 * once the adapter is notified.
 */
package app.widget;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import notes.todo.memoboard.AppWidgetConfigurationActivity;
import notes.todo.memoboard.R;

public final class NoteListAdapter extends BaseAdapter {
    public final AppWidgetConfigurationActivity activity;
    public final ArrayList notes;

    public NoteListAdapter(AppWidgetConfigurationActivity appWidgetConfigurationActivity, ArrayList arrayList) {
        // Throws at construction if the list is null.
        Intrinsics.checkNotNullParameter(arrayList, "notesList");
        this.activity = appWidgetConfigurationActivity;
        this.notes = arrayList;
    }

    @Override
    public final int getCount() {
        return this.notes.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.notes.get(position);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is passed in and inflates list_item only otherwise.
        // attachToRoot is false, so the list adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.list_item_text)).setText(((NoteDetail) this.notes.get(position)).contentsText);
        return view;
    }
}
