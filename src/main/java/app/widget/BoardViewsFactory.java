package app.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.List;

import notes.todo.memoboard.R;

/**
 * Supplies the memo rows of one day cell of the calendar widget. items and memos are index-aligned,
 * one entry each per memo of that day, already escaped by TextEscaper. viewType is fixed per
 * service class and kept as CalendarWidgetFactory keeps its own; every value draws alike.
 */
public final class BoardViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    public final List items;
    public final List memos;
    public final int viewType;

    public BoardViewsFactory(Context context, List items, List memos, int viewType) {
        this.context = context;
        this.items = items;
        this.memos = memos;
        this.viewType = viewType;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        // A memo without its own text shows its memo field instead.
        String text = (String) this.items.get(position);
        if (text.isEmpty()) {
            text = (String) this.memos.get(position);
        }
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.calendar_grid_item);
        // fromHtml undoes the escaping and folds line breaks, so the memo stays on one line.
        remoteViews.setTextViewText(R.id.calendar_item_text, Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        // An empty fill-in: a tap on the row sends the cell's template, which opens that day.
        remoteViews.setOnClickFillInIntent(R.id.calendar_item_text, new Intent());
        return remoteViews;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDataSetChanged() {
    }

    @Override
    public final void onDestroy() {
    }
}
