/*
 * Supplies the cells of a widget's calendar picker grid, one RemoteViews per position, in one of
 * three modes fixed at construction. Mode 0 lists the months of the year. Mode 1 lists the years
 * from 1900 to three before the selected year. Any other value lists the years from two before the
 * selected year through 2200. Every cell uses the same layout and background color, draws the
 * selected entry in a highlight color, and carries a fill-in intent with the picked "month" or
 * "year". Nothing changes after construction, so the lifecycle callbacks do no work.
 */
package app.widget;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.Calendar;
import java.util.Locale;

import notes.todo.memoboard.R;

public final class CalendarWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public final int backgroundColor;
    public final Context context;
    // The selected month for viewType 0, else the selected year.
    public final int selected;
    public final int textColor;
    /**
     * Picks the mode, and every method switches on it: 0 for months, 1 for earlier years, anything
     * else for later years.
     */
    public final int viewType;

    public CalendarWidgetFactory(Context context, int selected, int backgroundColor, int textColor, int viewType) {
        this.viewType = viewType;
        this.context = context;
        this.selected = selected;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public final int getCount() {
        // Type 1 and the default type together cover 1900 to 2200 with no gap. For a selected
        // year of 2024, type 1 has 122 items (1900–2021) and the default has 179 items (2022–2200).
        switch (this.viewType) {
            // Twelve months, at positions 0 to 11.
            case 0:
                return 12;
            case 1:
                // Positions 0 to selected − 1903 map to years 1900 to selected − 3. A selected
                // year at or below 1902 gives a count of zero or less.
                return this.selected - 1902;
            default:
                // Works out to 2203 − selected, covering years selected − 2 through 2200.
                return 2201 - (this.selected - 2);
        }
    }

    /**
     * Ids are the positions in every mode. Within one factory a position always yields the same
     * entry, which keeps them stable.
     */
    @Override
    public final long getItemId(int position) {
        switch (this.viewType) {
            case 0:
                return position;
            case 1:
                return position;
            default:
                return position;
        }
    }

    /**
     * Null in every mode, so the host's default loading view is shown while cells are built.
     */
    @Override
    public final RemoteViews getLoadingView() {
        switch (this.viewType) {
            case 0:
                return null;
            case 1:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        switch (this.viewType) {
            case 0:
                // Month names follow the default locale on API 24 and later, and the system
                // resources' configuration locale below that. checkNotNull throws if either is
                // null.
                Locale locale;
                if (Build.VERSION.SDK_INT >= 24) {
                    locale = Locale.getDefault();
                    Intrinsics.checkNotNull(locale);
                } else {
                    locale = Resources.getSystem().getConfiguration().locale;
                    Intrinsics.checkNotNull(locale);
                }
                Calendar calendar = Calendar.getInstance();
                // The year is fixed at 2024 and the day at 1, which exists in every month, so
                // setting the month by position always lands on a valid date. Position 0 is
                // January.
                calendar.set(2024, position, 1);
                RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.calendar_grid_item);
                // Fields 2 and 2 are Calendar.MONTH in the LONG style, giving the full month name,
                // for example "March" for position 2 in English.
                remoteViews.setTextViewText(R.id.calendar_item_text, calendar.getDisplayName(2, 2, locale));
                remoteViews.setInt(R.id.calendar_item_text, "setBackgroundColor", this.backgroundColor);
                // i is the 1-based month number: position 0 gives 1. It is both compared with
                // selected and sent as the "month" extra.
                int i = position + 1;
                // The selected entry is drawn in the highlight color.
                if (i == this.selected) {
                    remoteViews.setTextColor(R.id.calendar_item_text, -37023);
                } else {
                    remoteViews.setTextColor(R.id.calendar_item_text, this.textColor);
                }
                // The fill-in intent is merged into the collection's click template, so a tap on
                // this cell delivers its month.
                Intent intent = new Intent();
                intent.putExtra("month", i);
                remoteViews.setOnClickFillInIntent(R.id.calendar_item_text, intent);
                return remoteViews;
            case 1:
                RemoteViews remoteViews2 = new RemoteViews(this.context.getPackageName(), R.layout.calendar_grid_item);
                // Position 0 is 1900, so position 100 is 2000.
                int i2 = position + 1900;
                remoteViews2.setTextViewText(R.id.calendar_item_text, String.valueOf(i2));
                remoteViews2.setInt(R.id.calendar_item_text, "setBackgroundColor", this.backgroundColor);
                if (i2 == this.selected) {
                    remoteViews2.setTextColor(R.id.calendar_item_text, -37023);
                } else {
                    remoteViews2.setTextColor(R.id.calendar_item_text, this.textColor);
                }
                Intent intent2 = new Intent();
                intent2.putExtra("year", i2);
                remoteViews2.setOnClickFillInIntent(R.id.calendar_item_text, intent2);
                return remoteViews2;
            default:
                RemoteViews remoteViews3 = new RemoteViews(this.context.getPackageName(), R.layout.calendar_grid_item);
                // The list starts two years before the selected year. For a selected year of 2024,
                // position 0 shows 2022.
                remoteViews3.setTextViewText(R.id.calendar_item_text, String.valueOf((this.selected - 2) + position));
                remoteViews3.setInt(R.id.calendar_item_text, "setBackgroundColor", this.backgroundColor);
                // True only at position 2. For a selected year of 2024, that cell shows 2024 and
                // is highlighted.
                if ((this.selected - 2) + position == this.selected) {
                    remoteViews3.setTextColor(R.id.calendar_item_text, -37023);
                } else {
                    remoteViews3.setTextColor(R.id.calendar_item_text, this.textColor);
                }
                Intent intent3 = new Intent();
                intent3.putExtra("year", (this.selected - 2) + position);
                remoteViews3.setOnClickFillInIntent(R.id.calendar_item_text, intent3);
                return remoteViews3;
        }
    }

    @Override
    public final int getViewTypeCount() {
        switch (this.viewType) {
            case 0:
                return 1;
            case 1:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final boolean hasStableIds() {
        switch (this.viewType) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }

    /**
     * Nothing to load or release, because every cell is computed from the constructor arguments.
     */
    @Override
    public final void onCreate() {
        switch (this.viewType) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDataSetChanged() {
        switch (this.viewType) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        switch (this.viewType) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
