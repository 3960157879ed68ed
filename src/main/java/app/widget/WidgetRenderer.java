/*
 * Builds the RemoteViews for two home-screen widgets from JSON kept in the "HomeWidgetPreferences"
 * shared preferences: a single-note widget and a month calendar that lists memos per day.
 * loadMemos fills the static memoList, findMemoById picks one entry from it, and updateMemoWidget
 * lays that note out with its next due date and a localized countdown from getDayLabels.
 * updateCalendarWidget draws a year picker, a month picker or a month grid, and for the grid it
 * reloads three months into dayMemoCache through loadMonthMemos and hands each cell's texts to its
 * own list service. Before drawing, both update methods cancel work tagged with the widget id and
 * enqueue one updateWorker request for the next local midnight.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import comparators.MemoDateComparator;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import launch.PendingIntents;

import notes.todo.memoboard.MonthSelectService;
import notes.todo.memoboard.MyRemoteViewsService1;
import notes.todo.memoboard.MyRemoteViewsService10;
import notes.todo.memoboard.MyRemoteViewsService11;
import notes.todo.memoboard.MyRemoteViewsService12;
import notes.todo.memoboard.MyRemoteViewsService13;
import notes.todo.memoboard.MyRemoteViewsService14;
import notes.todo.memoboard.MyRemoteViewsService15;
import notes.todo.memoboard.MyRemoteViewsService16;
import notes.todo.memoboard.MyRemoteViewsService17;
import notes.todo.memoboard.MyRemoteViewsService18;
import notes.todo.memoboard.MyRemoteViewsService19;
import notes.todo.memoboard.MyRemoteViewsService2;
import notes.todo.memoboard.MyRemoteViewsService20;
import notes.todo.memoboard.MyRemoteViewsService21;
import notes.todo.memoboard.MyRemoteViewsService22;
import notes.todo.memoboard.MyRemoteViewsService23;
import notes.todo.memoboard.MyRemoteViewsService24;
import notes.todo.memoboard.MyRemoteViewsService25;
import notes.todo.memoboard.MyRemoteViewsService26;
import notes.todo.memoboard.MyRemoteViewsService27;
import notes.todo.memoboard.MyRemoteViewsService28;
import notes.todo.memoboard.MyRemoteViewsService29;
import notes.todo.memoboard.MyRemoteViewsService3;
import notes.todo.memoboard.MyRemoteViewsService30;
import notes.todo.memoboard.MyRemoteViewsService31;
import notes.todo.memoboard.MyRemoteViewsService32;
import notes.todo.memoboard.MyRemoteViewsService33;
import notes.todo.memoboard.MyRemoteViewsService34;
import notes.todo.memoboard.MyRemoteViewsService35;
import notes.todo.memoboard.MyRemoteViewsService36;
import notes.todo.memoboard.MyRemoteViewsService37;
import notes.todo.memoboard.MyRemoteViewsService38;
import notes.todo.memoboard.MyRemoteViewsService39;
import notes.todo.memoboard.MyRemoteViewsService4;
import notes.todo.memoboard.MyRemoteViewsService40;
import notes.todo.memoboard.MyRemoteViewsService41;
import notes.todo.memoboard.MyRemoteViewsService42;
import notes.todo.memoboard.MyRemoteViewsService5;
import notes.todo.memoboard.MyRemoteViewsService6;
import notes.todo.memoboard.MyRemoteViewsService7;
import notes.todo.memoboard.MyRemoteViewsService8;
import notes.todo.memoboard.MyRemoteViewsService9;
import notes.todo.memoboard.R;
import notes.todo.memoboard.WidgetClickReceiver1;
import notes.todo.memoboard.WidgetClickReceiver2;
import notes.todo.memoboard.WidgetClickReceiver3;
import notes.todo.memoboard.WidgetClickReceiver4;
import notes.todo.memoboard.YearSelectService1;
import notes.todo.memoboard.YearSelectService2;
import notes.todo.memoboard.updateWorker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import textescape.TextEscaper;

import widget.WidgetSize;

/**
 * Every member is static, so the fields below are shared by every widget id rendered in the
 * process rather than kept per widget.
 */
public abstract class WidgetRenderer {
    /**
     * Holds NoteDetail elements as a raw list. loadMemos rebuilds it and always leaves at least
     * one entry, and findMemoById searches it linearly.
     */
    public static final ArrayList memoList = new ArrayList();
    /**
     * Keyed by the six-digit year-month string, e.g. "202403". Each value maps a day-of-month
     * string such as "7" to that day's raw JSON array elements. updateCalendarWidget clears it
     * before every grid render and then loads the previous, current and next month.
     */
    public static final LinkedHashMap dayMemoCache = new LinkedHashMap();
    /**
     * Year and 1-based month of the last calendar render. Both are -1 until updateCalendarWidget
     * first runs, and each call sets them to today's month or to the year and month passed in.
     */
    public static int selectedYear = -1;
    public static int selectedMonth = -1;

    /**
     * Matches ids exactly, in list order. When nothing matches, including when str is null, it
     * returns a new placeholder note with id "0", page 0, no due dates and not locked, so callers
     * never get null. Call loadMemos first, or the list may be empty or hold notes from an earlier
     * load.
     */
    public static final NoteDetail findMemoById(String str) {
        Object obj;
        Iterator it = memoList.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((NoteDetail) obj).id.equals(str)) {
                break;
            }
        }
        NoteDetail noteDetail = (NoteDetail) obj;
        return noteDetail == null ? new NoteDetail("0", "ZZinNote", "ZZinNote for simple memo, note, and todo", 0, EmptyList.INSTANCE, false) : noteDetail;
    }

    /**
     * Rebuilds memoList from the "allNotes" JSON object, whose keys become the note ids. A missing
     * preference is read as "{}", which gives no notes and then only the placeholder.
     */
    public static final void loadMemos(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, and loadMonthMemos reads the same preferences file.
        String string = context.getSharedPreferences("HomeWidgetPreferences", 0).getString("allNotes", null);
        try {
            if (string == null) {
                string = "{}";
            }
            JSONObject notesJson = new JSONObject(string);
            // The clear runs only after the outer object has parsed. If the stored string is not
            // valid JSON, the constructor throws first and memoList keeps whatever it held before.
            memoList.clear();
            Iterator<String> keys = notesJson.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // title is optional, because optString gives "" when it is absent. contentsText,
                // pageNo, dueDateTimes and isLocked are required. A note missing any of them
                // throws, the catch below ends the loop, and notes read before it stay in the list
                // while later ones are dropped.
                JSONObject noteJson = notesJson.getJSONObject(next);
                String title = noteJson.optString("title");
                String contents = noteJson.getString("contentsText");
                int pageNo = noteJson.getInt("pageNo");
                JSONArray dueArray = noteJson.getJSONArray("dueDateTimes");
                // The due values are copied into a primitive array and wrapped by ArraysKt.toList,
                // so dueDateTimes holds boxed Longs. updateMemoWidget reads them through Number.
                long[] dueTimes = new long[dueArray.length()];
                int length = dueArray.length();
                for (int i = 0; i < length; i++) {
                    dueTimes[i] = dueArray.getLong(i);
                }
                memoList.add(new NoteDetail(next, title, contents, pageNo, ArraysKt.toList(dueTimes), noteJson.getBoolean("isLocked")));
            }
        } catch (JSONException e) {
        }
        // Ensures the list is never empty. A missing preference, invalid JSON that left nothing
        // behind, or a failure on the very first note all end with the placeholder as the only
        // entry.
        if (memoList.isEmpty()) {
            memoList.add(new NoteDetail("0", "ZZinNote", "ZZinNote for simple memo, note, and todo", 0, EmptyList.INSTANCE, false));
        }
    }

    /**
     * Parses one month's JSON, stored under its year-month key, into a map from day string to the
     * day's array elements, and caches it under the same key. Elements are kept exactly as
     * JSONArray.get returns them, so they may be JSONObjects or strings. updateCalendarWidget
     * later turns each one back into text and parses it again.
     */
    public static final void loadMonthMemos(Context context, int year, int month) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("HomeWidgetPreferences", 0);
        // Year 987 with month 4 gives "098704", in ASCII digits as the Flutter side stores the
        // keys, whatever the locale. updateCalendarWidget builds its lookup key with the same
        // pattern, so the two must stay identical.
        String key = String.format(Locale.ROOT, "%04d%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(month)}, 2));
        // A month that was never stored yields "{}". That parses to an empty map, which is still
        // cached.
        String string = sharedPreferences.getString(key, "{}");
        if (string == null) {
            string = "{}";
        }
        LinkedHashMap dayMap = new LinkedHashMap();
        try {
            JSONObject monthJson = new JSONObject(string);
            Iterator<String> keys = monthJson.keys();
            while (keys.hasNext()) {
                String day = keys.next();
                // Every value in the month object must be an array. A day holding anything else
                // aborts the whole month through the catch below.
                JSONArray dayArray = monthJson.getJSONArray(day);
                ArrayList dayMemos = new ArrayList();
                int length = dayArray.length();
                for (int i = 0; i < length; i++) {
                    Object value = dayArray.get(i);
                    dayMemos.add(value);
                }
                dayMap.put(day, dayMemos);
            }
            // The put runs only after every day has parsed. On any JSONException nothing is stored
            // for this key, so calendar cells of that month show no memos.
            dayMemoCache.put(key, dayMap);
        } catch (JSONException e) {
        }
    }

    // Returns {first label, second label, language}; the order of month and year depends on the language.
    public static final String[] getMonthLabels(int year, int month) {
        // From API 24 on this uses the default locale, and before that the system configuration's
        // locale.
        Locale locale = Build.VERSION.SDK_INT >= 24 ? Locale.getDefault() : Resources.getSystem().getConfiguration().locale;
        Calendar cal = Calendar.getInstance();
        // month arrives 1-based and is shifted to Calendar's 0-based month. Day 1 keeps the date
        // valid in every month.
        cal.set(year, month - 1, 1);
        String language = locale.getLanguage();
        if (language == null) {
            // Arguments 2 and 2 are Calendar.MONTH and Calendar.LONG, so this is the full month
            // name in the locale, e.g. "March" for en and month 3.
            return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
        }
        // Six languages, fi, id, ko, ms, tr and zh, put the year first. updateCalendarWidget tests
        // the same six codes to decide which header label opens which picker, so the two lists
        // must change together. Some languages add a word or unit to the year, e.g. es gives
        // {month name, "de 2024", "es"} and ja appends 年 to the year.
        switch (language) {
            case "ar":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "ca":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), "de " + year, locale.getLanguage()};
            case "cs":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "da":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "de":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "el":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "es":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), "de " + year, locale.getLanguage()};
            case "fi":
                return new String[]{String.valueOf(year), String.valueOf(cal.getDisplayName(2, 2, locale)), locale.getLanguage()};
            case "fr":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "he":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "hi":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "hr":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "id":
                return new String[]{String.valueOf(year), String.valueOf(cal.getDisplayName(2, 2, locale)), locale.getLanguage()};
            case "it":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "ja":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), year + "年", locale.getLanguage()};
            case "ko":
                return new String[]{year + "년", String.valueOf(cal.getDisplayName(2, 2, locale)), locale.getLanguage()};
            case "ms":
                return new String[]{String.valueOf(year), String.valueOf(cal.getDisplayName(2, 2, locale)), locale.getLanguage()};
            case "nl":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "no":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "pl":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "pt":
                return locale.getCountry().equals("BR") ? new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), "de " + year, locale.getLanguage()} : new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), "de " + year, locale.getLanguage()};
            case "ro":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "ru":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), year + " г.", locale.getLanguage()};
            case "sk":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "sv":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "th":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "tr":
                return new String[]{String.valueOf(year), String.valueOf(cal.getDisplayName(2, 2, locale)), locale.getLanguage()};
            case "uk":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), year + " р.", locale.getLanguage()};
            case "vi":
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
            case "zh":
                return locale.getCountry().equals("CN") ? new String[]{year + "年", String.valueOf(cal.getDisplayName(2, 2, locale)), locale.getLanguage()} : new String[]{year + "年", String.valueOf(cal.getDisplayName(2, 2, locale)), locale.getLanguage()};
            // Languages not listed, en included, get {month name, year, code}.
            default:
                return new String[]{String.valueOf(cal.getDisplayName(2, 2, locale)), String.valueOf(year), locale.getLanguage()};
        }
    }

    // Returns {prefix, number, suffix} describing how far away the given day difference is.
    public static final String[] getDayLabels(int diffDays) {
        String suffix;
        String todayText;
        // Sorts the signed day difference into buckets. 0 is today. 1 to 30 and -30 to -1 count
        // days. 31 to 364 in either direction count rounded months, and 365 or more in either
        // direction count rounded years. Positive values read as time left and negative values as
        // time ago. The language is the bare code from Locale.getLanguage, e.g. "en" or "pt".
        String language = Locale.getDefault().getLanguage();
        // The slots are {prefix, number, suffix}. A slot that is not filled stays "".
        // updateMemoWidget puts the three in separate views and gives only the number its own
        // colour.
        String[] labels = {"", "", ""};
        // For 0 the whole word, e.g. "today" for en, goes into the number slot, and the prefix and
        // suffix stay empty.
        if (diffDays == 0) {
            if (language != null) {
                switch (language) {
                    case "ar":
                        todayText = "اليوم";
                        break;
                    case "ca":
                        todayText = "avui";
                        break;
                    case "cs":
                        todayText = "dnes";
                        break;
                    case "da":
                        todayText = "i dag";
                        break;
                    case "de":
                        todayText = "heute";
                        break;
                    case "el":
                        todayText = "σήμερα";
                        break;
                    case "en":
                        todayText = "today";
                        break;
                    case "es":
                        todayText = "hoy";
                        break;
                    case "fi":
                        todayText = "tänään";
                        break;
                    case "fr":
                        todayText = "aujourd'hui";
                        break;
                    case "he":
                        todayText = "היום";
                        break;
                    case "hi":
                        todayText = "आज";
                        break;
                    case "hr":
                        todayText = "danas";
                        break;
                    case "id":
                        todayText = "hari ini";
                        break;
                    case "it":
                        todayText = "oggi";
                        break;
                    case "ja":
                        todayText = "今日";
                        break;
                    case "ko":
                        todayText = "오늘";
                        break;
                    case "ms":
                        todayText = "hari ini";
                        break;
                    case "nl":
                        todayText = "vandaag";
                        break;
                    case "no":
                        todayText = "i dag";
                        break;
                    case "pl":
                        todayText = "dzisiaj";
                        break;
                    case "pt":
                        todayText = "hoje";
                        break;
                    case "ro":
                        todayText = "astăzi";
                        break;
                    case "ru":
                        todayText = "сегодня";
                        break;
                    case "sk":
                        todayText = "dnes";
                        break;
                    case "sv":
                        todayText = "idag";
                        break;
                    case "th":
                        todayText = "วันนี้";
                        break;
                    case "tr":
                        todayText = "bugün";
                        break;
                    case "uk":
                        todayText = "сьогодні";
                        break;
                    case "vi":
                        todayText = "hôm nay";
                        break;
                    case "zh":
                        todayText = "今天";
                        break;
                    case "pt-BR":
                        todayText = "hoje";
                        break;
                    case "zh-CN":
                        todayText = "今天";
                        break;
                    case "zh-TW":
                        todayText = "今天";
                        break;
                    default:
                        todayText = "today";
                        break;
                }
            } else {
                todayText = "today";
            }
            labels[1] = todayText;
            return labels;
        }
        // Example: 5 in en gives {"", "5", " days left"}, while exactly 1 uses the singular.
        // Suffixes start with a space except in ja, ko and zh, so ja joins into "5日残り".
        if (1 <= diffDays && diffDays < 31) {
            labels[1] = String.valueOf(diffDays);
            switch (language) {
                case "ar":
                    suffix = " " + (diffDays == 1 ? "يوم متبقي" : "أيام متبقية");
                    break;
                case "ca":
                    suffix = " " + (diffDays == 1 ? "dia restant" : "dies restants");
                    break;
                case "cs":
                    suffix = " " + (diffDays == 1 ? "den zbývá" : "dní zbývá");
                    break;
                case "da":
                    suffix = " " + (diffDays == 1 ? "dag tilbage" : "dage tilbage");
                    break;
                case "de":
                    suffix = " " + (diffDays == 1 ? "Tag übrig" : "Tage übrig");
                    break;
                case "en":
                    suffix = " " + (diffDays == 1 ? "day left" : "days left");
                    break;
                case "es":
                    suffix = " " + (diffDays == 1 ? "día restante" : "días restantes");
                    break;
                case "fi":
                    suffix = " " + (diffDays == 1 ? "päivä jäljellä" : "päivää jäljellä");
                    break;
                case "fr":
                    suffix = " " + (diffDays == 1 ? "jour restant" : "jours restants");
                    break;
                case "he":
                    suffix = " " + (diffDays == 1 ? "יום נותר" : "ימים נותרו");
                    break;
                case "hi":
                    suffix = " दिन शेष";
                    break;
                case "hr":
                    suffix = " " + (diffDays == 1 ? "dan ostaje" : "dana ostaje");
                    break;
                case "id":
                    suffix = " hari tersisa";
                    break;
                case "it":
                    suffix = " " + (diffDays == 1 ? "giorno restante" : "giorni restanti");
                    break;
                case "ja":
                    suffix = "日残り";
                    break;
                case "ko":
                    suffix = "일 남음";
                    break;
                case "ms":
                    suffix = " hari tersisa";
                    break;
                case "nl":
                    suffix = " " + (diffDays == 1 ? "dag over" : "dagen over");
                    break;
                case "no":
                    suffix = " " + (diffDays == 1 ? "dag igjen" : "dager igjen");
                    break;
                case "pl":
                    suffix = " " + (diffDays == 1 ? "dzień pozostał" : "dni pozostało");
                    break;
                case "pt":
                    suffix = " " + (diffDays == 1 ? "dia restante" : "dias restantes");
                    break;
                case "ro":
                    suffix = " " + (diffDays == 1 ? "zi rămasă" : "zile rămase");
                    break;
                case "ru":
                    suffix = " " + (diffDays == 1 ? "день остался" : "дней осталось");
                    break;
                case "sk":
                    suffix = " " + (diffDays == 1 ? "deň zostáva" : "dní zostáva");
                    break;
                case "sv":
                    suffix = " " + (diffDays == 1 ? "dag kvar" : "dagar kvar");
                    break;
                case "th":
                    suffix = " วันเหลือ";
                    break;
                case "tr":
                    suffix = " gün kaldı";
                    break;
                case "uk":
                    suffix = " " + (diffDays == 1 ? "день залишився" : "днів залишилось");
                    break;
                case "vi":
                    suffix = " ngày còn lại";
                    break;
                case "zh":
                    suffix = "天剩余";
                    break;
                case "pt-BR":
                    suffix = " " + (diffDays == 1 ? "dia restante" : "dias restantes");
                    break;
                default:
                    suffix = " " + (diffDays == 1 ? "day left" : "days left");
                    break;
            }
            labels[2] = suffix;
            return labels;
        }
        // For past days the magnitude goes in the number slot, so -3 in en gives {"", "3", " days
        // ago"}.
        if (-30 <= diffDays && diffDays < 0) {
            int daysAgo = Math.abs(diffDays);
            labels[1] = String.valueOf(daysAgo);
            switch (language) {
                case "ar":
                    labels[2] = " " + (daysAgo == 1 ? "\u064a\u0648\u0645 \u0645\u0636\u0649" : "\u0623\u064a\u0627\u0645 \u0645\u0636\u062a");
                    return labels;
                case "ca":
                    labels[2] = " " + (daysAgo == 1 ? "dia enrere" : "dies enrere");
                    return labels;
                case "cs":
                    labels[2] = " " + (daysAgo == 1 ? "den zpátky" : "dní zpátky");
                    return labels;
                case "da":
                    labels[2] = " " + (daysAgo != 1 ? "dage siden" : "dag siden");
                    return labels;
                case "de":
                    labels[2] = " " + (daysAgo == 1 ? "Tag vergangen" : "Tage vergangen");
                    return labels;
                case "en":
                    labels[2] = " " + (daysAgo == 1 ? "day ago" : "days ago");
                    return labels;
                case "es":
                    labels[2] = " " + (daysAgo == 1 ? "día pasado" : "días pasados");
                    return labels;
                case "fi":
                    labels[2] = " " + (daysAgo == 1 ? "päivä sitten" : "päivää sitten");
                    return labels;
                case "fr":
                    labels[2] = " " + (daysAgo == 1 ? "jour passé" : "jours passés");
                    return labels;
                case "he":
                    labels[2] = " " + (daysAgo == 1 ? "יום עבר" : "ימים עברו");
                    return labels;
                case "hi":
                    labels[2] = " दिन पहले";
                    return labels;
                case "hr":
                    labels[2] = " " + (daysAgo == 1 ? "dan prije" : "dana prije");
                    return labels;
                case "id":
                    labels[2] = " hari yang lalu";
                    return labels;
                case "it":
                    labels[2] = " " + (daysAgo == 1 ? "giorno trascorso" : "giorni trascorsi");
                    return labels;
                case "ja":
                    labels[2] = "日前";
                    return labels;
                case "ko":
                    labels[2] = "일 지남";
                    return labels;
                case "ms":
                    labels[2] = " hari yang lalu";
                    return labels;
                case "nl":
                    labels[2] = " " + (daysAgo == 1 ? "dag geleden" : "dagen geleden");
                    return labels;
                case "no":
                    labels[2] = " " + (daysAgo == 1 ? "dag siden" : "dager siden");
                    return labels;
                case "pl":
                    labels[2] = " " + (daysAgo == 1 ? "dzień temu" : "dni temu");
                    return labels;
                case "pt":
                    labels[2] = " " + (daysAgo == 1 ? "dia atrás" : "dias atrás");
                    return labels;
                case "ro":
                    labels[2] = " " + (daysAgo == 1 ? "zi în urmă" : "zile în urmă");
                    return labels;
                case "ru":
                    labels[2] = " " + (daysAgo == 1 ? "день назад" : "дней назад");
                    return labels;
                case "sk":
                    labels[2] = " " + (daysAgo == 1 ? "deň dozadu" : "dní dozadu");
                    return labels;
                case "sv":
                    labels[2] = " " + (daysAgo == 1 ? "dag sedan" : "dagar sedan");
                    return labels;
                case "th":
                    labels[2] = " วันที่ผ่านมา";
                    return labels;
                case "tr":
                    labels[2] = " gün önce";
                    return labels;
                case "uk":
                    labels[2] = " " + (daysAgo == 1 ? "день тому" : "днів тому");
                    return labels;
                case "vi":
                    labels[2] = " ngày trước";
                    return labels;
                case "zh":
                    labels[2] = "天前";
                    return labels;
                case "pt-BR":
                    labels[2] = " " + (daysAgo == 1 ? "dia atrás" : "dias atrás");
                    return labels;
                default:
                    labels[2] = " " + (daysAgo == 1 ? "day ago" : "days ago");
                    return labels;
            }
        }
        // Months are diffDays / 30, rounded up only when the remainder exceeds 15. For example, 45
        // days has remainder 15 and gives 1, 46 has remainder 16 and gives 2, and 364 gives 12.
        if (31 <= diffDays && diffDays < 365) {
            int months = diffDays % 30 > 15 ? (diffDays / 30) + 1 : diffDays / 30;
            labels[1] = String.valueOf(months);
            switch (language) {
                case "ar":
                    labels[2] = " " + (months == 1 ? "\u0634\u0647\u0631 \u0645\u062a\u0628\u0642\u064d" : "أشهر متبقية");
                    break;
                case "ca":
                    labels[2] = " " + (months == 1 ? "mes restant" : "mesos restants");
                    break;
                case "cs":
                    labels[2] = " " + (months == 1 ? "měsíc zbývá" : "měsíců zbývá");
                    break;
                case "da":
                    labels[2] = " " + (months == 1 ? "måned tilbage" : "måneder tilbage");
                    break;
                case "de":
                    labels[2] = " " + (months == 1 ? "Monat übrig" : "Monate übrig");
                    break;
                case "en":
                    labels[2] = " " + (months == 1 ? "month left" : "months left");
                    break;
                case "es":
                    labels[2] = " " + (months == 1 ? "mes restante" : "meses restantes");
                    break;
                case "fi":
                    labels[2] = " " + (months == 1 ? "kuukausi jäljellä" : "kuukautta jäljellä");
                    break;
                case "fr":
                    labels[2] = " " + (months == 1 ? "mois restant" : "mois restants");
                    break;
                case "he":
                    labels[2] = " " + (months == 1 ? "חודש נותר" : "חודשים נותרו");
                    break;
                case "hi":
                    labels[2] = " " + (months == 1 ? "महीना बाकी" : "महीने बाकी");
                    break;
                case "hr":
                    labels[2] = " " + (months == 1 ? "mjesec preostao" : "mjeseci preostalo");
                    break;
                case "id":
                    labels[2] = " bulan tersisa";
                    break;
                case "it":
                    labels[2] = " " + (months == 1 ? "mese rimanente" : "mesi rimanenti");
                    break;
                case "ja":
                    labels[2] = "か月残り";
                    break;
                case "ko":
                    labels[2] = "달 남음";
                    break;
                case "ms":
                    labels[2] = " bulan tersisa";
                    break;
                case "nl":
                    labels[2] = " " + (months == 1 ? "maand over" : "maanden over");
                    break;
                case "no":
                    labels[2] = " " + (months == 1 ? "måned igjen" : "måneder igjen");
                    break;
                case "pl":
                    labels[2] = " " + (months == 1 ? "miesiąc pozostał" : "miesięcy pozostało");
                    break;
                case "pt":
                    labels[2] = " " + (months == 1 ? "mês restante" : "meses restantes");
                    break;
                case "ro":
                    labels[2] = " " + (months == 1 ? "lună rămasă" : "luni rămase");
                    break;
                case "ru":
                    labels[2] = " " + (months == 1 ? "месяц остался" : "месяцев осталось");
                    break;
                case "sk":
                    labels[2] = " " + (months == 1 ? "mesiac zostáva" : "mesiacov zostáva");
                    break;
                case "sv":
                    labels[2] = " " + (months == 1 ? "månad kvar" : "månader kvar");
                    break;
                case "th":
                    labels[2] = " เดือนที่เหลือ";
                    break;
                case "tr":
                    labels[2] = " ay kaldı";
                    break;
                case "uk":
                    labels[2] = " " + (months == 1 ? "місяць залишився" : "місяців залишилося");
                    break;
                case "vi":
                    labels[2] = " tháng còn lại";
                    break;
                case "zh":
                    labels[2] = "月剩余";
                    break;
                case "pt-BR":
                    labels[2] = " " + (months == 1 ? "mês restante" : "meses restantes");
                    break;
                default:
                    labels[2] = " " + (months == 1 ? "month left" : "months left");
                    break;
            }
            return labels;
        }
        if (diffDays >= 365) {
            // Years round up when the remainder is at least 183. So 547 days gives 1 (remainder
            // 182) and 548 gives 2. For zh a leading 还 goes into the prefix slot, and every other
            // language leaves it empty.
            int years = diffDays % 365 >= 183 ? (diffDays / 365) + 1 : diffDays / 365;
            labels[0] = language.equals("zh") ? "还" : "";
            labels[1] = String.valueOf(years);
            switch (language) {
                case "ar":
                    labels[2] = " " + (years == 1 ? "سنة متبقية" : "سنوات متبقية");
                    break;
                case "ca":
                    labels[2] = " " + (years == 1 ? "any restant" : "anys restants");
                    break;
                case "cs":
                    labels[2] = " " + (years == 1 ? "rok zbývá" : "let zbývá");
                    break;
                case "da":
                    labels[2] = " " + "år tilbage";
                    break;
                case "de":
                    labels[2] = " " + (years == 1 ? "Jahr übrig" : "Jahre übrig");
                    break;
                case "en":
                    labels[2] = " " + (years == 1 ? "year left" : "years left");
                    break;
                case "es":
                    labels[2] = " " + (years == 1 ? "año restante" : "años restantes");
                    break;
                case "fi":
                    labels[2] = " " + (years == 1 ? "vuosi jäljellä" : "vuotta jäljellä");
                    break;
                case "fr":
                    labels[2] = " " + (years == 1 ? "an restant" : "ans restants");
                    break;
                case "he":
                    labels[2] = " " + (years == 1 ? "שנה נותרה" : "שנים נותרו");
                    break;
                case "hi":
                    labels[2] = " " + "साल शेष";
                    break;
                case "hr":
                    labels[2] = " " + (years == 1 ? "godina preostala" : "godina preostalo");
                    break;
                case "id":
                    labels[2] = " tahun tersisa";
                    break;
                case "it":
                    labels[2] = " " + (years == 1 ? "anno rimasto" : "anni rimasti");
                    break;
                case "ja":
                    labels[2] = "年残り";
                    break;
                case "ko":
                    labels[2] = "년 남음";
                    break;
                case "ms":
                    labels[2] = " tahun tersisa";
                    break;
                case "nl":
                    labels[2] = " " + "jaar over";
                    break;
                case "no":
                    labels[2] = " " + "år igjen";
                    break;
                case "pl":
                    labels[2] = " " + (years == 1 ? "rok pozostał" : "lat pozostało");
                    break;
                case "pt":
                    labels[2] = " " + (years == 1 ? "ano restante" : "anos restantes");
                    break;
                case "ro":
                    labels[2] = " " + (years == 1 ? "an rămas" : "ani r\u0103ma\u0219i");
                    break;
                case "ru":
                    labels[2] = " " + (years == 1 ? "год остался" : "лет осталось");
                    break;
                case "sk":
                    labels[2] = " " + (years == 1 ? "rok zostáva" : "rokov zostáva");
                    break;
                case "sv":
                    labels[2] = " " + "år kvar";
                    break;
                case "th":
                    labels[2] = " ปีเหลืออยู่";
                    break;
                case "tr":
                    labels[2] = " yıl kaldı";
                    break;
                case "uk":
                    labels[2] = " " + (years == 1 ? "рік залишився" : "років залишилося");
                    break;
                case "vi":
                    labels[2] = " năm còn lại";
                    break;
                case "zh":
                    labels[2] = "年剩余";
                    break;
                case "pt-BR":
                    labels[2] = " " + (years == 1 ? "ano restante" : "anos restantes");
                    break;
                default:
                    labels[2] = " " + (years == 1 ? "year left" : "years left");
                    break;
            }
            return labels;
        }
        // -364 to -31 use the same month rounding on the magnitude as the future case, so -45
        // gives 1 and -46 gives 2. The wording comes from formatMonthsAgo.
        if (diffDays > -365 && diffDays < -30) {
            int daysAgo = Math.abs(diffDays);
            int monthsAgo = daysAgo % 30 > 15 ? (daysAgo / 30) + 1 : daysAgo / 30;
            labels[1] = String.valueOf(monthsAgo);
            labels[2] = formatMonthsAgo(monthsAgo, language);
            return labels;
        }
        if (diffDays > -365) {
            return labels;
        }
        // The values handled here are -365 and below. They use the same 183-day rounding as the
        // future case, e.g. -548 gives 2. The wording comes from formatYearsAgo, and the prefix
        // stays empty even for zh.
        int daysAgo = Math.abs(diffDays);
        int yearsAgo = daysAgo / 365;
        if (daysAgo % 365 >= 183) {
            yearsAgo++;
        }
        labels[0] = "";
        labels[1] = String.valueOf(yearsAgo);
        labels[2] = formatYearsAgo(yearsAgo, language);
        return labels;
    }

    /**
     * Returns only the suffix slot for a past month count. Where a language has two forms, exactly
     * 1 picks the singular, and unknown codes fall back to English. Example: 3 with "de" gives "
     * Monate vergangen". As in getDayLabels, ja, ko and zh get no leading space.
     */
    public static final String formatMonthsAgo(int count, String languageCode) {
        switch (languageCode) {
            case "en":
                return " " + (count == 1 ? "month ago" : "months ago");
            case "zh":
                return "月前";
            case "ar":
                return " " + (count == 1 ? "شهر مضى" : "أشهر مضت");
            case "he":
                return " " + (count == 1 ? "חודש עבר" : "חודשים עברו");
            case "hi":
                return " " + (count == 1 ? "महीना पहले" : "महीने पहले");
            case "ja":
                return "か月前";
            case "ko":
                return "달 지남";
            case "pt-BR":
            case "pt":
                return " " + (count == 1 ? "mês passado" : "meses passados");
            case "ru":
                return " " + (count == 1 ? "месяц назад" : "месяцев назад");
            case "es":
                return " " + (count == 1 ? "mes pasado" : "meses pasados");
            case "ca":
                return " " + (count == 1 ? "mes passat" : "mesos passats");
            case "cs":
                return " " + (count == 1 ? "měsíc zpět" : "měsíců zpět");
            case "da":
                return " " + (count == 1 ? "måned siden" : "måneder siden");
            case "no":
                return " " + (count == 1 ? "måned siden" : "måneder siden");
            case "sk":
                return " " + (count == 1 ? "mesiac dozadu" : "mesiacov dozadu");
            case "id":
                return " bulan yang lalu";
            case "ms":
                return " bulan yang lalu";
            case "th":
                return " เดือนที่แล้ว";
            case "vi":
                return " tháng trước";
            case "uk":
                return " " + (count == 1 ? "місяць тому" : "місяців тому");
            case "ro":
                return " " + (count == 1 ? "lună în urmă" : "luni în urmă");
            case "fr":
                return " " + (count == 1 ? "mois passé" : "mois passés");
            case "it":
                return " " + (count == 1 ? "mese passato" : "mesi passati");
            case "pl":
                return " " + (count == 1 ? "miesiąc temu" : "miesięcy temu");
            case "de":
                return " " + (count == 1 ? "Monat vergangen" : "Monate vergangen");
            case "nl":
                return " " + (count == 1 ? "maand geleden" : "maanden geleden");
            case "sv":
                return " " + (count == 1 ? "månad sedan" : "månader sedan");
            case "hr":
                return " " + (count == 1 ? "mjesec prošao" : "mjeseci prošli");
            case "tr":
                return " ay önce";
            case "fi":
                return " " + (count == 1 ? "kuukausi sitten" : "kuukautta sitten");
            default:
                return " " + (count == 1 ? "month ago" : "months ago");
        }
    }

    /**
     * Works like formatMonthsAgo but for years: 1 with "en" gives " year ago" and 2 gives " years
     * ago". Several languages, such as da, nl, sv and hr, use one form for every count.
     */
    public static final String formatYearsAgo(int count, String languageCode) {
        switch (languageCode) {
            case "en":
                return " " + (count == 1 ? "year ago" : "years ago");
            case "zh":
                return "年前";
            case "ar":
                return " " + (count == 1 ? "سنة مضت" : "سنوات مضت");
            case "he":
                return " " + (count == 1 ? "שנה שעברה" : "שנים שעברו");
            case "hi":
                return " " + "साल पहले";
            case "ja":
                return "年前";
            case "ko":
                return "년 지남";
            case "pt-BR":
            case "pt":
                return " " + (count == 1 ? "ano atrás" : "anos atrás");
            case "ru":
                return " " + (count == 1 ? "год назад" : "лет назад");
            case "es":
                return " " + (count == 1 ? "año pasado" : "años pasados");
            case "ca":
                return " " + (count == 1 ? "any enrere" : "anys enrere");
            case "cs":
                return " " + (count == 1 ? "rok zpět" : "let zpět");
            case "da":
                return " " + "år siden";
            case "no":
                return " " + "år siden";
            case "sk":
                return " " + (count == 1 ? "rok späť" : "rokov späť");
            case "id":
                return " tahun lalu";
            case "ms":
                return " tahun lalu";
            case "th":
                return " \u0e1b\u0e35\u0e17\u0e35\u0e48\u0e41\u0e25\u0e49\u0e27";
            case "vi":
                return " năm trước";
            case "uk":
                return " " + (count == 1 ? "рік тому" : "роки тому");
            case "ro":
                return " " + (count == 1 ? "an în urmă" : "ani în urmă");
            case "fr":
                return " " + (count == 1 ? "an passé" : "ans passés");
            case "it":
                return " " + (count == 1 ? "anno fa" : "anni fa");
            case "pl":
                return " " + (count == 1 ? "rok temu" : "lata temu");
            case "de":
                return " " + (count == 1 ? "Jahr vergangen" : "Jahre vergangen");
            case "nl":
                return " " + "jaar geleden";
            case "sv":
                return " " + "år sedan";
            case "hr":
                return " " + "godina prije";
            case "tr":
                return " yıl önce";
            case "fi":
                return " " + (count == 1 ? "vuosi sitten" : "vuotta sitten");
            default:
                return " " + (count == 1 ? "year ago" : "years ago");
        }
    }

    /**
     * Draws one note on a small or middle widget and re-arms the widget's midnight refresh. A scan
     * over the note's due values picks the date text and the day count. Each size then has four
     * layouts, chosen by whether the title and the due text are non-empty. Any other size draws
     * nothing but still replaces the scheduled refresh.
     */
    public static final void updateMemoWidget(Context context, AppWidgetManager appWidgetManager, int widgetId, WidgetSize widgetSize, NoteDetail selectedNote) {
        // Dark colors apply only when night mode is explicitly on; "no" and "undefined" both
        // render light.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = nightMode == Configuration.UI_MODE_NIGHT_YES;
        // -16777216 is opaque black and -1 opaque white as Android colour ints. Dark mode swaps
        // them.
        int textColor = -16777216;
        int backgroundColor = -1;
        if (isDarkMode) {
            backgroundColor = -16777216;
            textColor = -1;
        }
        WorkManager workManager = WorkManager.getInstance(context);
        // Cancels the refresh queued by the previous render of this widget. The request enqueued
        // below carries the same tag, so each render replaces the pending refresh instead of
        // adding another.
        workManager.cancelAllWorkByTag(String.valueOf(widgetId));
        ArrayList list = new ArrayList();
        // Works on a copy, so the sort below does not reorder the note's own dueDateTimes.
        list.addAll(selectedNote.dueDateTimes);
        Date date = Calendar.getInstance().getTime();
        // Today's month, day and weekday are formatted before date is shifted below, so the middle
        // layouts show the real local date. If these lines moved after the shift, the shown date
        // could be wrong near midnight.
        String monthName = new SimpleDateFormat("MMM", Locale.getDefault()).format(date);
        String day = new SimpleDateFormat("d", Locale.getDefault()).format(date);
        String weekdayName = new SimpleDateFormat("E", Locale.getDefault()).format(date);
        // From here on, date is the current instant moved forward by the zone's raw offset,
        // without the daylight-saving part. The due values are compared against this shifted time.
        date.setTime(date.getTime() + TimeZone.getDefault().getRawOffset());
        Date dueDateTime = new Date();
        String nextDueDate = "";
        if (!list.isEmpty()) {
            // A single value needs no sort. MemoDateComparator sets the order that the scan below
            // walks.
            if (list.size() > 1) {
                Collections.sort(list, MemoDateComparator.INSTANCE);
            }
            long time = date.getTime();
            int size = list.size();
            int nextIndex = 0;
            int index = 0;
            // Walks from the start while entries are at or after the shifted time, keeping the
            // last such index, and stops at the first earlier entry. If the first entry is already
            // earlier, index 0 is used. Example: values 300, 200, 100 with time 150 pick 200.
            while (index < size && ((Number) list.get(index)).longValue() >= time) {
                nextIndex = index;
                index++;
            }
            dueDateTime = new Date(((Number) list.get(nextIndex)).longValue());
            // Moves the chosen value back by the raw offset before formatting, which undoes the
            // shift used for the comparison.
            dueDateTime.setTime(dueDateTime.getTime() - TimeZone.getDefault().getRawOffset());
            // Style 2 is DateFormat.MEDIUM, and the short weekday is appended in parentheses, e.g.
            // the medium date followed by "(Tue)" in en.
            DateFormat dateInstance = DateFormat.getDateInstance(2, Locale.getDefault());
            String str = dateInstance.format(dueDateTime) + " (" + new SimpleDateFormat("E", Locale.getDefault()).format(dueDateTime) + ")";
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dueDateTime);
            // Fields 11 and 12 are HOUR_OF_DAY and MINUTE. A value at exactly local midnight shows
            // the date alone, and any other time appends text such as "PM 3:05" for en.
            int hour = calendar.get(11);
            int minute = calendar.get(12);
            if (hour > 0 || minute > 0) {
                String timeString = new SimpleDateFormat("a h:mm", Locale.getDefault()).format(dueDateTime);
                if (timeString.length() > 0) {
                    str = str + ' ' + timeString;
                }
            }
            // nextDueDate stays "" when the note has no due values. That empty string is what
            // selects the layouts without the day-count views below.
            nextDueDate = str;
        }
        String type = "";
        // type stays "" for sizes other than Small and Middle.
        if (widgetSize == WidgetSize.Small) {
            type = "small";
        } else if (widgetSize == WidgetSize.Middle) {
            type = "middle";
        }
        // The open link carries the note's id, pageNo and the size string. In every layout below,
        // the whole widget root is the tap target.
        PendingIntent openIntent = PendingIntents.forUri(context, Uri.parse("ZZinNoteWidget://zzinnoteinfo?id=" + selectedNote.id + "&pageNo=" + selectedNote.pageNo + "&type=" + type));
        // Both ends are cut to local midnight, with fields 11 to 14 being hour, minute, second and
        // millisecond. So the day count compares calendar dates rather than times: a due time of
        // 08:00 tomorrow seen at 23:00 today still counts as 1.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date());
        calendar2.set(11, 0);
        calendar2.set(12, 0);
        calendar2.set(13, 0);
        calendar2.set(14, 0);
        Date todayStart = calendar2.getTime();
        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTime(dueDateTime);
        calendar3.set(11, 0);
        calendar3.set(12, 0);
        calendar3.set(13, 0);
        calendar3.set(14, 0);
        // 86400000 is one day in milliseconds. Rounding to whole days absorbs the hour that a
        // daylight-saving change adds to or takes from the span. With no due dates, dueDateTime is
        // the current time, so the count is 0. Those labels are then not shown, because
        // nextDueDate stays empty.
        int daysUntilDue = (int) Math.round((calendar3.getTime().getTime() - todayStart.getTime()) / 86400000.0);
        String[] dayLabels = getDayLabels(daysUntilDue);
        // The delay runs until the start of tomorrow. Field 6 is DAY_OF_YEAR, so adding 1 on 31
        // December rolls into the next year. Example: at 22:30 the delay is 5,400,000 ms, or 1.5
        // hours.
        Calendar calendar4 = Calendar.getInstance();
        Calendar calendar5 = Calendar.getInstance();
        calendar5.add(6, 1);
        calendar5.set(11, 0);
        calendar5.set(12, 0);
        calendar5.set(13, 0);
        calendar5.set(14, 0);
        long nowMillis = calendar4.getTimeInMillis();
        long delayMillis = calendar5.getTimeInMillis() - nowMillis;
        // Schedule the next refresh of this widget for the coming midnight.
        OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(updateWorker.class);
        LinkedHashMap inputValues = new LinkedHashMap();
        inputValues.put("appWidgetId", Integer.valueOf(widgetId));
        Data inputData = new Data(inputValues);
        Data.toByteArrayInternal(inputData);
        workRequestBuilder.workSpec.input = inputData;
        // The delay is measured from the moment this render runs, so the refresh lands on the
        // coming midnight rather than 24 hours after the previous refresh.
        workRequestBuilder.setInitialDelay(delayMillis, TimeUnit.MILLISECONDS);
        String tag = String.valueOf(widgetId);
        // This is the same tag that is cancelled at the top of this method and of
        // updateCalendarWidget, so either renderer replaces the other's pending refresh for the
        // same widget id.
        workRequestBuilder.tags.add(tag);
        workManager.enqueue(workRequestBuilder.build());
        // The count gets one colour for today and future due dates and another for past ones. The
        // prefix and suffix keep the normal text colour.
        int countColor = daysUntilDue >= 0 ? -37023 : -7876885;
        String title = selectedNote.title;
        String contents = selectedNote.contentsText;
        // The small layouts are, in order: title and due, title only, due only, and contents only.
        // Only the due layouts receive the three day-count slots.
        if (widgetSize == WidgetSize.Small) {
            if (title.length() > 0) {
                if (nextDueDate.length() > 0) {
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.small_widget_title_due);
                    remoteViews.setTextViewText(R.id.memo_title, title);
                    remoteViews.setTextViewText(R.id.memo_due_date, nextDueDate);
                    remoteViews.setTextViewText(R.id.memo_due_prefix, dayLabels[0]);
                    remoteViews.setTextViewText(R.id.memo_due_count, dayLabels[1]);
                    remoteViews.setTextViewText(R.id.memo_due_suffix, dayLabels[2]);
                    remoteViews.setTextViewText(R.id.memo_contents, contents);
                    remoteViews.setTextColor(R.id.memo_title, textColor);
                    remoteViews.setTextColor(R.id.memo_due_date, textColor);
                    remoteViews.setTextColor(R.id.memo_due_prefix, textColor);
                    remoteViews.setTextColor(R.id.memo_due_count, countColor);
                    remoteViews.setTextColor(R.id.memo_due_suffix, textColor);
                    remoteViews.setTextColor(R.id.memo_contents, textColor);
                    // setInt calls setBackgroundColor on the view by name, so the widget_root view
                    // of every layout must accept that call.
                    remoteViews.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
                    remoteViews.setOnClickPendingIntent(R.id.widget_root, openIntent);
                    // Each branch returns right after its own updateAppWidget, so exactly one
                    // layout is pushed per call.
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                    return;
                }
                RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.small_widget_title);
                remoteViews2.setTextViewText(R.id.memo_title, title);
                remoteViews2.setTextViewText(R.id.memo_contents, contents);
                remoteViews2.setTextColor(R.id.memo_title, textColor);
                remoteViews2.setTextColor(R.id.memo_contents, textColor);
                remoteViews2.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
                remoteViews2.setOnClickPendingIntent(R.id.widget_root, openIntent);
                appWidgetManager.updateAppWidget(widgetId, remoteViews2);
                return;
            }
            // Without a title, the due layout sets no memo_title view. Contents, the date and the
            // three day-count slots still get their texts and colours.
            if (nextDueDate.length() > 0) {
                RemoteViews remoteViews3 = new RemoteViews(context.getPackageName(), R.layout.small_widget_due);
                remoteViews3.setTextViewText(R.id.memo_contents, contents);
                remoteViews3.setTextViewText(R.id.memo_due_date, nextDueDate);
                remoteViews3.setTextViewText(R.id.memo_due_prefix, dayLabels[0]);
                remoteViews3.setTextViewText(R.id.memo_due_count, dayLabels[1]);
                remoteViews3.setTextViewText(R.id.memo_due_suffix, dayLabels[2]);
                remoteViews3.setTextColor(R.id.memo_contents, textColor);
                remoteViews3.setTextColor(R.id.memo_due_date, textColor);
                remoteViews3.setTextColor(R.id.memo_due_prefix, textColor);
                remoteViews3.setTextColor(R.id.memo_due_count, countColor);
                remoteViews3.setTextColor(R.id.memo_due_suffix, textColor);
                remoteViews3.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
                remoteViews3.setOnClickPendingIntent(R.id.widget_root, openIntent);
                appWidgetManager.updateAppWidget(widgetId, remoteViews3);
                return;
            }
            RemoteViews remoteViews4 = new RemoteViews(context.getPackageName(), R.layout.small_widget_contents);
            remoteViews4.setTextViewText(R.id.memo_contents, contents);
            remoteViews4.setTextColor(R.id.memo_contents, textColor);
            remoteViews4.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
            remoteViews4.setOnClickPendingIntent(R.id.widget_root, openIntent);
            appWidgetManager.updateAppWidget(widgetId, remoteViews4);
            return;
        }
        // Middle layouts add today's month, day and weekday, and use the same four-way choice as
        // the small ones.
        if (widgetSize == WidgetSize.Middle) {
            if (title.length() > 0) {
                if (nextDueDate.length() > 0) {
                    // The middle due layouts have no separate date view. The date text, three
                    // spaces and the prefix slot all go into memo_due_prefix, so for most
                    // languages the text ends in three spaces because the prefix is empty.
                    String dueText = nextDueDate + "   " + dayLabels[0];
                    RemoteViews remoteViews5 = new RemoteViews(context.getPackageName(), R.layout.middle_widget_title_due);
                    remoteViews5.setTextViewText(R.id.today_month, monthName);
                    remoteViews5.setTextViewText(R.id.today_day, day);
                    remoteViews5.setTextViewText(R.id.today_weekday, weekdayName);
                    remoteViews5.setTextViewText(R.id.memo_title, title);
                    remoteViews5.setTextViewText(R.id.memo_due_prefix, dueText);
                    remoteViews5.setTextViewText(R.id.memo_due_count, dayLabels[1]);
                    remoteViews5.setTextViewText(R.id.memo_due_suffix, dayLabels[2]);
                    remoteViews5.setTextViewText(R.id.memo_contents, contents);
                    remoteViews5.setTextColor(R.id.today_month, textColor);
                    remoteViews5.setTextColor(R.id.today_day, textColor);
                    remoteViews5.setTextColor(R.id.today_weekday, textColor);
                    remoteViews5.setTextColor(R.id.memo_title, textColor);
                    remoteViews5.setTextColor(R.id.memo_due_prefix, textColor);
                    remoteViews5.setTextColor(R.id.memo_due_count, countColor);
                    remoteViews5.setTextColor(R.id.memo_due_suffix, textColor);
                    remoteViews5.setTextColor(R.id.memo_contents, textColor);
                    remoteViews5.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
                    remoteViews5.setOnClickPendingIntent(R.id.widget_root, openIntent);
                    appWidgetManager.updateAppWidget(widgetId, remoteViews5);
                    return;
                }
                RemoteViews remoteViews6 = new RemoteViews(context.getPackageName(), R.layout.middle_widget_title);
                remoteViews6.setTextViewText(R.id.today_month, monthName);
                remoteViews6.setTextViewText(R.id.today_day, day);
                remoteViews6.setTextViewText(R.id.today_weekday, weekdayName);
                remoteViews6.setTextViewText(R.id.memo_title, title);
                remoteViews6.setTextViewText(R.id.memo_contents, contents);
                remoteViews6.setTextColor(R.id.today_month, textColor);
                remoteViews6.setTextColor(R.id.today_day, textColor);
                remoteViews6.setTextColor(R.id.today_weekday, textColor);
                remoteViews6.setTextColor(R.id.memo_title, textColor);
                remoteViews6.setTextColor(R.id.memo_contents, textColor);
                remoteViews6.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
                remoteViews6.setOnClickPendingIntent(R.id.widget_root, openIntent);
                appWidgetManager.updateAppWidget(widgetId, remoteViews6);
                return;
            }
            if (nextDueDate.length() > 0) {
                String dueText = nextDueDate + "   " + dayLabels[0];
                RemoteViews remoteViews7 = new RemoteViews(context.getPackageName(), R.layout.middle_widget_due);
                remoteViews7.setTextViewText(R.id.today_month, monthName);
                remoteViews7.setTextViewText(R.id.today_day, day);
                remoteViews7.setTextViewText(R.id.today_weekday, weekdayName);
                remoteViews7.setTextViewText(R.id.memo_due_prefix, dueText);
                remoteViews7.setTextViewText(R.id.memo_due_count, dayLabels[1]);
                remoteViews7.setTextViewText(R.id.memo_due_suffix, dayLabels[2]);
                remoteViews7.setTextViewText(R.id.memo_contents, contents);
                remoteViews7.setTextColor(R.id.today_month, textColor);
                remoteViews7.setTextColor(R.id.today_day, textColor);
                remoteViews7.setTextColor(R.id.today_weekday, textColor);
                remoteViews7.setTextColor(R.id.memo_due_prefix, textColor);
                remoteViews7.setTextColor(R.id.memo_due_count, countColor);
                remoteViews7.setTextColor(R.id.memo_due_suffix, textColor);
                remoteViews7.setTextColor(R.id.memo_contents, textColor);
                remoteViews7.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
                remoteViews7.setOnClickPendingIntent(R.id.widget_root, openIntent);
                appWidgetManager.updateAppWidget(widgetId, remoteViews7);
                return;
            }
            RemoteViews remoteViews8 = new RemoteViews(context.getPackageName(), R.layout.middle_widget_contents);
            remoteViews8.setTextViewText(R.id.today_month, monthName);
            remoteViews8.setTextViewText(R.id.today_day, day);
            remoteViews8.setTextViewText(R.id.today_weekday, weekdayName);
            remoteViews8.setTextViewText(R.id.memo_contents, contents);
            remoteViews8.setTextColor(R.id.today_month, textColor);
            remoteViews8.setTextColor(R.id.today_day, textColor);
            remoteViews8.setTextColor(R.id.today_weekday, textColor);
            remoteViews8.setTextColor(R.id.memo_contents, textColor);
            remoteViews8.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
            remoteViews8.setOnClickPendingIntent(R.id.widget_root, openIntent);
            appWidgetManager.updateAppWidget(widgetId, remoteViews8);
        }
    }

    /**
     * Renders the calendar widget. mode 2 shows the year picker, 3 shows the month picker,
     * and any other value shows the month grid. year and month are 1-based, and today's month is
     * used unless both differ from -1. The midnight refresh is rescheduled first, so it stays
     * scheduled even if rendering later throws.
     */
    public static final void updateCalendarWidget(Context context, AppWidgetManager appWidgetManager, int widgetId, int mode, int year, int month) {
        // The whole body runs inside one try, so checked JSON exceptions from the per-cell parsing
        // can leave through sneakyThrow at the end.
        try {
            int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean isDarkMode = nightMode == Configuration.UI_MODE_NIGHT_YES;
            // Dark mode uses a black background with white text and white day numbers, and light
            // mode the reverse. Days from neighbouring months use otherMonthDayColor, whose value
            // depends on the mode.
            int backgroundColor = -16777216;
            int otherMonthDayColor;
            int currentMonthDayColor;
            int fontColor;
            if (isDarkMode) {
                otherMonthDayColor = 1728053247;
                fontColor = -1;
                currentMonthDayColor = -1;
            } else {
                otherMonthDayColor = 1711276032;
                fontColor = -16777216;
                currentMonthDayColor = -16777216;
                backgroundColor = -1;
            }
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.cancelAllWorkByTag(String.valueOf(widgetId));
            // Computes the delay to the next local midnight the same way as updateMemoWidget. At
            // 23:59:00, for example, it is 60,000 ms.
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar2.add(6, 1);
            calendar2.set(11, 0);
            calendar2.set(12, 0);
            calendar2.set(13, 0);
            calendar2.set(14, 0);
            long nowMillis = calendar.getTimeInMillis();
            long delayMillis = calendar2.getTimeInMillis() - nowMillis;
            // Schedule the next refresh of this widget for the coming midnight.
            OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(updateWorker.class);
            LinkedHashMap inputValues = new LinkedHashMap();
            inputValues.put("appWidgetId", Integer.valueOf(widgetId));
            Data inputData = new Data(inputValues);
            Data.toByteArrayInternal(inputData);
            workRequestBuilder.workSpec.input = inputData;
            workRequestBuilder.setInitialDelay(delayMillis, TimeUnit.MILLISECONDS);
            String tag = String.valueOf(widgetId);
            workRequestBuilder.tags.add(tag);
            workManager.enqueue(workRequestBuilder.build());
            Calendar today = Calendar.getInstance();
            // Field 1 is YEAR, 2 is the 0-based MONTH (hence the + 1) and 5 is DAY_OF_MONTH.
            int todayYear = today.get(1);
            int todayMonth = today.get(2) + 1;
            int todayDay = today.get(5);
            selectedYear = todayYear;
            selectedMonth = todayMonth;
            // Both arguments must differ from -1 to select a month, and passing only one falls
            // back to today. The result goes into the shared static fields before anything is
            // drawn.
            if (year != -1 && month != -1) {
                selectedYear = year;
                selectedMonth = month;
            }
            // monthLabels is for the shown month and todayLabels for today's month. Each is joined
            // with a space for the picker labels, e.g. "2024년 3월" in ko.
            String[] monthLabels = getMonthLabels(selectedYear, selectedMonth);
            String[] todayLabels = getMonthLabels(todayYear, todayMonth);
            String selectedMonthText = monthLabels[0] + " " + monthLabels[1];
            String todayMonthText = todayLabels[0] + " " + todayLabels[1];
            // Both picker modes follow one flow: set the background, fill the list or lists, add
            // an optional label for the chosen month, and add a label that jumps back to today.
            if (mode == 2 || mode == 3) {
                RemoteViews remoteViews;
                if (mode == 2) {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.calendar_year_picker);
                } else {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.calendar_month_picker);
                }
                remoteViews.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
                if (mode == 2) {
                    // The year picker fills two lists, each from its own service that is given the
                    // selected year, the colours and the widget id. Each list's tap template sends
                    // mode 1 and the current month to WidgetClickReceiver1, and the row's own
                    // fill-in is merged into it.
                    Intent yearListIntent = new Intent(context, YearSelectService1.class);
                    yearListIntent.putExtra("year", selectedYear);
                    yearListIntent.putExtra("backgroundColor", backgroundColor);
                    yearListIntent.putExtra("fontColor", fontColor);
                    yearListIntent.putExtra("appWidgetId", widgetId);
                    remoteViews.setRemoteAdapter(R.id.year_list1, yearListIntent);
                    Intent yearClickIntent = new Intent(context, WidgetClickReceiver1.class);
                    // The action ends in the current millis, so this intent differs under
                    // Intent.filterEquals from those of earlier renders, and FLAG_UPDATE_CURRENT
                    // does not reuse an older PendingIntent.
                    yearClickIntent.setAction("com.zzinnote.UPDATE_LARGE_WIDGET1:" + System.currentTimeMillis());
                    yearClickIntent.putExtra("appWidgetId", widgetId);
                    yearClickIntent.putExtra("mode", 1);
                    yearClickIntent.putExtra("month", selectedMonth);
                    // A list template must be mutable so that each row's fill-in intent can be
                    // merged into it. The request code is the current millis truncated to int.
                    remoteViews.setPendingIntentTemplate(R.id.year_list1, PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), yearClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                    Intent yearListIntent2 = new Intent(context, YearSelectService2.class);
                    yearListIntent2.putExtra("year", selectedYear);
                    yearListIntent2.putExtra("backgroundColor", backgroundColor);
                    yearListIntent2.putExtra("fontColor", fontColor);
                    yearListIntent2.putExtra("appWidgetId", widgetId);
                    remoteViews.setRemoteAdapter(R.id.year_list2, yearListIntent2);
                    Intent yearClickIntent2 = new Intent(context, WidgetClickReceiver1.class);
                    yearClickIntent2.setAction("com.zzinnote.UPDATE_LARGE_WIDGET1:" + System.currentTimeMillis());
                    yearClickIntent2.putExtra("appWidgetId", widgetId);
                    yearClickIntent2.putExtra("mode", 1);
                    yearClickIntent2.putExtra("month", selectedMonth);
                    remoteViews.setPendingIntentTemplate(R.id.year_list2, PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), yearClickIntent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                }
                if (mode == 3) {
                    // The month picker works the same way with one list. Its template sends mode 1
                    // and the selected year to WidgetClickReceiver2.
                    Intent monthListIntent = new Intent(context, MonthSelectService.class);
                    monthListIntent.putExtra("month", selectedMonth);
                    monthListIntent.putExtra("backgroundColor", backgroundColor);
                    monthListIntent.putExtra("fontColor", fontColor);
                    monthListIntent.putExtra("appWidgetId", widgetId);
                    remoteViews.setRemoteAdapter(R.id.month_list, monthListIntent);
                    Intent monthClickIntent = new Intent(context, WidgetClickReceiver2.class);
                    monthClickIntent.setAction("com.zzinnote.UPDATE_LARGE_WIDGET2:" + System.currentTimeMillis());
                    monthClickIntent.putExtra("appWidgetId", widgetId);
                    monthClickIntent.putExtra("mode", 1);
                    monthClickIntent.putExtra("year", selectedYear);
                    remoteViews.setPendingIntentTemplate(R.id.month_list, PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), monthClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                }
                // The chosen-month label appears only when a month was passed in and it is not
                // today's month. Tapping it returns to the grid (mode 1) for that month. Otherwise
                // the label is blanked and gets no click handler.
                if (year != -1 && month != -1 && (year != todayYear || month != todayMonth)) {
                    remoteViews.setTextViewText(R.id.selected_month_label, selectedMonthText);
                    remoteViews.setTextColor(R.id.selected_month_label, fontColor);
                    Intent selectedMonthIntent = new Intent(context, WidgetClickReceiver3.class);
                    selectedMonthIntent.setAction("com.zzinnote.UPDATE_LARGE_WIDGET3:" + System.currentTimeMillis());
                    selectedMonthIntent.putExtra("appWidgetId", widgetId);
                    selectedMonthIntent.putExtra("year", selectedYear);
                    selectedMonthIntent.putExtra("month", selectedMonth);
                    selectedMonthIntent.putExtra("mode", 1);
                    // Immutable is enough for a plain click, which needs no fill-in.
                    remoteViews.setOnClickPendingIntent(R.id.selected_month_label, PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), selectedMonthIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                } else {
                    remoteViews.setTextViewText(R.id.selected_month_label, "");
                    remoteViews.setTextColor(R.id.selected_month_label, fontColor);
                }
                // The today label always returns to the grid for the current month, whichever
                // month was selected.
                remoteViews.setTextViewText(R.id.today_label, todayMonthText);
                remoteViews.setTextColor(R.id.today_label, fontColor);
                Intent todayIntent = new Intent(context, WidgetClickReceiver4.class);
                todayIntent.setAction("com.zzinnote.UPDATE_LARGE_WIDGET4:" + System.currentTimeMillis());
                todayIntent.putExtra("appWidgetId", widgetId);
                todayIntent.putExtra("year", todayYear);
                todayIntent.putExtra("month", todayMonth);
                todayIntent.putExtra("mode", 1);
                remoteViews.setOnClickPendingIntent(R.id.today_label, PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), todayIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
                return;
            }
            // In grid mode the cache is cleared first, so only the three months loaded below are
            // present during this render.
            LinkedHashMap memoCache = dayMemoCache;
            memoCache.clear();
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(1, selectedYear);
            calendar3.set(2, selectedMonth - 1);
            calendar3.set(5, 1);
            // DAY_OF_WEEK is 1 for Sunday, so firstWeekday counts the leading cells of a
            // Sunday-first grid. A month starting on Wednesday gives 3.
            int firstWeekday = calendar3.get(7) - 1;
            int monthYear = selectedYear;
            int monthOfYear = selectedMonth;
            Calendar calendar4 = Calendar.getInstance(Locale.getDefault());
            calendar4.set(1, monthYear);
            calendar4.set(2, monthOfYear - 1);
            calendar4.set(5, 1);
            // getActualMaximum on DAY_OF_MONTH gives the length of the month, e.g. 29 for February
            // 2024.
            int daysInMonth = calendar4.getActualMaximum(5);
            int previousYear = selectedYear;
            int previousMonth = selectedMonth - 1;
            // January wraps to December of the previous year. The next month below wraps December
            // to January in the same way.
            if (previousMonth == 0) {
                previousYear--;
                previousMonth = 12;
            }
            Calendar calendar5 = Calendar.getInstance(Locale.getDefault());
            calendar5.set(1, previousYear);
            calendar5.set(2, previousMonth - 1);
            calendar5.set(5, 1);
            // This is the first previous-month day shown. With a 30-day previous month and
            // firstWeekday 3, the leading cells show 28, 29 and 30. With firstWeekday 0 no leading
            // cell uses it.
            int previousMonthStartDay = calendar5.getActualMaximum(5) - firstWeekday + 1;
            int currentYear = selectedYear;
            int currentMonth = selectedMonth;
            int nextMonth = currentMonth + 1;
            int nextYear;
            if (nextMonth == 13) {
                nextYear = currentYear + 1;
                nextMonth = 1;
            } else {
                nextYear = currentYear;
            }
            // Six weeks of cells are needed when the month does not fit into five.
            int lastCellIndex = daysInMonth - (35 - firstWeekday) > 0 ? 41 : 34;
            // All three months are loaded because leading and trailing cells look up memos of the
            // neighbouring months, using the same key format.
            loadMonthMemos(context, currentYear, currentMonth);
            loadMonthMemos(context, previousYear, previousMonth);
            loadMonthMemos(context, nextYear, nextMonth);
            RemoteViews remoteViews2;
            // Example: a 31-day month starting on Saturday has firstWeekday 6, and 31 - 29 = 2 > 0
            // selects the 42-cell layout. A 28-day month starting on Sunday gives 28 - 35 < 0 and
            // fits in 35 cells.
            if (lastCellIndex > 34) {
                remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.calendar_widget_6weeks);
            } else {
                remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.calendar_widget_5weeks);
            }
            remoteViews2.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
            remoteViews2.setTextViewText(R.id.header_label1, monthLabels[0] + " ▼");
            remoteViews2.setTextColor(R.id.header_label1, fontColor);
            Intent firstLabelIntent = new Intent(context, WidgetClickReceiver1.class);
            firstLabelIntent.setAction("com.zzinnote.UPDATE_LARGE_WIDGET1:" + System.currentTimeMillis());
            firstLabelIntent.putExtra("year", selectedYear);
            firstLabelIntent.putExtra("month", selectedMonth);
            firstLabelIntent.putExtra("appWidgetId", widgetId);
            // For the six year-first languages, header_label1 holds the year and opens the year
            // picker (mode 2). Otherwise it holds the month and opens the month picker (mode 3).
            // header_label2 gets the opposite mode, so each label opens the picker for the part it
            // shows.
            if (monthLabels[2].equals("ko") || monthLabels[2].equals("zh") || monthLabels[2].equals("tr") || monthLabels[2].equals("fi") || monthLabels[2].equals("ms") || monthLabels[2].equals("id")) {
                firstLabelIntent.putExtra("mode", 2);
            } else {
                firstLabelIntent.putExtra("mode", 3);
            }
            remoteViews2.setOnClickPendingIntent(R.id.header_label1, PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), firstLabelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            remoteViews2.setTextViewText(R.id.header_label2, monthLabels[1] + " ▼");
            remoteViews2.setTextColor(R.id.header_label2, fontColor);
            Intent secondLabelIntent = new Intent(context, WidgetClickReceiver2.class);
            secondLabelIntent.setAction("com.zzinnote.UPDATE_LARGE_WIDGET2:" + System.currentTimeMillis());
            secondLabelIntent.putExtra("month", selectedMonth);
            secondLabelIntent.putExtra("year", selectedYear);
            secondLabelIntent.putExtra("appWidgetId", widgetId);
            if (monthLabels[2].equals("ko") || monthLabels[2].equals("zh") || monthLabels[2].equals("tr") || monthLabels[2].equals("fi") || monthLabels[2].equals("ms") || monthLabels[2].equals("id")) {
                secondLabelIntent.putExtra("mode", 3);
            } else {
                secondLabelIntent.putExtra("mode", 2);
            }
            remoteViews2.setOnClickPendingIntent(R.id.header_label2, PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), secondLabelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // getShortWeekdays returns eight entries with an empty one at index 0, because
            // Calendar.SUNDAY is 1. Dropping empty strings leaves Sunday to Saturday for views
            // week1 to week7, and Sunday takes the same colour as Sunday dates of the shown month.
            String[] shortWeekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
            ArrayList weekdayList = new ArrayList();
            for (String weekday : shortWeekdays) {
                if (weekday.length() > 0) {
                    weekdayList.add(weekday);
                }
            }
            String[] weekdays = (String[]) weekdayList.toArray(new String[0]);
            int length = weekdays.length;
            for (int index = 0; index < length; index++) {
                // getIdentifier returns 0 when no view has that name, so every calendar layout
                // must define week1 to week7.
                int identifier = context.getResources().getIdentifier("week" + (index + 1), "id", context.getPackageName());
                remoteViews2.setTextViewText(identifier, weekdays[index]);
                if (index == 0) {
                    remoteViews2.setTextColor(identifier, -37023);
                } else {
                    remoteViews2.setTextColor(identifier, fontColor);
                }
            }
            // Walks cells 0 to lastCellIndex inclusive. cellNumber is the 1-based suffix of the
            // view names dayText, imageViewBackground, listview and day, so each layout must
            // define them up to 35 or 42.
            if (lastCellIndex >= 0) {
                int cell = 0;
                while (true) {
                    int cellNumber = cell + 1;
                    int dayTextId = context.getResources().getIdentifier("dayText" + cellNumber, "id", context.getPackageName());
                    int dayOfMonth;
                    int cellYear;
                    int cellMonth;
                    // Leading cells belong to the previous month, then the current days follow,
                    // and any cell past the month's length shows days of the next month. Column 0
                    // (cell % 7 == 0) is Sunday and has its own colour, with a separate Sunday
                    // colour for neighbouring months.
                    if (cell < firstWeekday) {
                        dayOfMonth = previousMonthStartDay + cell;
                        if (cell % 7 == 0) {
                            remoteViews2.setTextColor(dayTextId, 1728016225);
                        } else {
                            remoteViews2.setTextColor(dayTextId, otherMonthDayColor);
                        }
                        cellYear = previousYear;
                        cellMonth = previousMonth;
                    } else {
                        int offset = cell - firstWeekday;
                        dayOfMonth = offset + 1;
                        if (dayOfMonth <= daysInMonth) {
                            cellYear = selectedYear;
                            cellMonth = selectedMonth;
                            if (cell % 7 == 0) {
                                remoteViews2.setTextColor(dayTextId, -37023);
                            } else {
                                remoteViews2.setTextColor(dayTextId, currentMonthDayColor);
                            }
                        } else {
                            // Example: in a 30-day month with firstWeekday 2, cell 32 has offset
                            // 30 and shows day 1 of the next month.
                            dayOfMonth = offset - daysInMonth + 1;
                            if (cell % 7 == 0) {
                                remoteViews2.setTextColor(dayTextId, 1728016225);
                            } else {
                                remoteViews2.setTextColor(dayTextId, otherMonthDayColor);
                            }
                            cellYear = nextYear;
                            cellMonth = nextMonth;
                        }
                    }
                    remoteViews2.setTextViewText(dayTextId, String.valueOf(dayOfMonth));
                    // Today is matched by year, month and day, so it is marked even when it falls
                    // in a leading or trailing cell.
                    if (cellYear == todayYear && cellMonth == todayMonth && dayOfMonth == todayDay) {
                        remoteViews2.setImageViewResource(context.getResources().getIdentifier("imageViewBackground" + cellNumber, "id", context.getPackageName()), R.drawable.calendar_today_background);
                    } else {
                        remoteViews2.setImageViewResource(context.getResources().getIdentifier("imageViewBackground" + cellNumber, "id", context.getPackageName()), R.drawable.calendar_day_background);
                    }
                    // Looks up the cell's month with the same key format that loadMonthMemos uses.
                    // A month that failed to parse, or a day without memos, yields no entries.
                    Map dayMap = (Map) memoCache.get(String.format(Locale.ROOT, "%04d%02d", Arrays.copyOf(new Object[]{Integer.valueOf(cellYear), Integer.valueOf(cellMonth)}, 2)));
                    if (dayMap == null) {
                        dayMap = MapsKt.emptyMap();
                    }
                    List dayMemos = (List) dayMap.get(String.valueOf(dayOfMonth));
                    if (dayMemos == null) {
                        dayMemos = EmptyList.INSTANCE;
                    }
                    ArrayList items = new ArrayList();
                    ArrayList memoTexts = new ArrayList();
                    // Calendar.getInstance keeps the current time of day, so cellTimeInMillis is
                    // the cell's date at the present clock time. It is sent as dateTime in the tap
                    // link.
                    Calendar cellDate = Calendar.getInstance();
                    cellDate.set(1, cellYear);
                    cellDate.set(2, cellMonth - 1);
                    cellDate.set(5, dayOfMonth);
                    long cellTimeInMillis = cellDate.getTimeInMillis();
                    for (Object memo : dayMemos) {
                        // Each stored element is turned back into text and parsed as a JSON
                        // object. An element that is not an object throws JSONException, which
                        // ends the whole render before any view is pushed.
                        JSONObject memoJson = new JSONObject(memo.toString());
                        Iterator<String> keys = memoJson.keys();
                        Sequence keySequence = SequencesKt.asSequence(keys);
                        LinkedHashMap fields = new LinkedHashMap();
                        // Every key is read with getString into a plain map, but only "txt" and
                        // "memo" are used, and a missing one becomes "". Both pass through
                        // TextEscaper.escape, and items and memoTexts stay index-aligned with one
                        // entry each per memo.
                        for (Iterator keyIterator = keySequence.iterator(); keyIterator.hasNext();) {
                            Object key = keyIterator.next();
                            fields.put(key, memoJson.getString((String) key));
                        }
                        Object txtValue = fields.get("txt");
                        String text = txtValue instanceof String ? (String) txtValue : null;
                        if (text == null) {
                            text = "";
                        }
                        items.add(TextEscaper.escape(text));
                        Object memoValue = fields.get("memo");
                        String memoText = memoValue instanceof String ? (String) memoValue : null;
                        if (memoText == null) {
                            memoText = "";
                        }
                        memoTexts.add(TextEscaper.escape(memoText));
                    }
                    Intent serviceIntent;
                    // Cells 1 to 41 each map to their own service class, and any other number, 42
                    // here, uses MyRemoteViewsService42. So every list view in a grid is bound to
                    // a distinct service.
                    switch (cellNumber) {
                        case 1:
                            serviceIntent = new Intent(context, MyRemoteViewsService1.class);
                            break;
                        case 2:
                            serviceIntent = new Intent(context, MyRemoteViewsService2.class);
                            break;
                        case 3:
                            serviceIntent = new Intent(context, MyRemoteViewsService3.class);
                            break;
                        case 4:
                            serviceIntent = new Intent(context, MyRemoteViewsService4.class);
                            break;
                        case 5:
                            serviceIntent = new Intent(context, MyRemoteViewsService5.class);
                            break;
                        case 6:
                            serviceIntent = new Intent(context, MyRemoteViewsService6.class);
                            break;
                        case 7:
                            serviceIntent = new Intent(context, MyRemoteViewsService7.class);
                            break;
                        case 8:
                            serviceIntent = new Intent(context, MyRemoteViewsService8.class);
                            break;
                        case 9:
                            serviceIntent = new Intent(context, MyRemoteViewsService9.class);
                            break;
                        case 10:
                            serviceIntent = new Intent(context, MyRemoteViewsService10.class);
                            break;
                        case 11:
                            serviceIntent = new Intent(context, MyRemoteViewsService11.class);
                            break;
                        case 12:
                            serviceIntent = new Intent(context, MyRemoteViewsService12.class);
                            break;
                        case 13:
                            serviceIntent = new Intent(context, MyRemoteViewsService13.class);
                            break;
                        case 14:
                            serviceIntent = new Intent(context, MyRemoteViewsService14.class);
                            break;
                        case 15:
                            serviceIntent = new Intent(context, MyRemoteViewsService15.class);
                            break;
                        case 16:
                            serviceIntent = new Intent(context, MyRemoteViewsService16.class);
                            break;
                        case 17:
                            serviceIntent = new Intent(context, MyRemoteViewsService17.class);
                            break;
                        case 18:
                            serviceIntent = new Intent(context, MyRemoteViewsService18.class);
                            break;
                        case 19:
                            serviceIntent = new Intent(context, MyRemoteViewsService19.class);
                            break;
                        case 20:
                            serviceIntent = new Intent(context, MyRemoteViewsService20.class);
                            break;
                        case 21:
                            serviceIntent = new Intent(context, MyRemoteViewsService21.class);
                            break;
                        case 22:
                            serviceIntent = new Intent(context, MyRemoteViewsService22.class);
                            break;
                        case 23:
                            serviceIntent = new Intent(context, MyRemoteViewsService23.class);
                            break;
                        case 24:
                            serviceIntent = new Intent(context, MyRemoteViewsService24.class);
                            break;
                        case 25:
                            serviceIntent = new Intent(context, MyRemoteViewsService25.class);
                            break;
                        case 26:
                            serviceIntent = new Intent(context, MyRemoteViewsService26.class);
                            break;
                        case 27:
                            serviceIntent = new Intent(context, MyRemoteViewsService27.class);
                            break;
                        case 28:
                            serviceIntent = new Intent(context, MyRemoteViewsService28.class);
                            break;
                        case 29:
                            serviceIntent = new Intent(context, MyRemoteViewsService29.class);
                            break;
                        case 30:
                            serviceIntent = new Intent(context, MyRemoteViewsService30.class);
                            break;
                        case 31:
                            serviceIntent = new Intent(context, MyRemoteViewsService31.class);
                            break;
                        case 32:
                            serviceIntent = new Intent(context, MyRemoteViewsService32.class);
                            break;
                        case 33:
                            serviceIntent = new Intent(context, MyRemoteViewsService33.class);
                            break;
                        case 34:
                            serviceIntent = new Intent(context, MyRemoteViewsService34.class);
                            break;
                        case 35:
                            serviceIntent = new Intent(context, MyRemoteViewsService35.class);
                            break;
                        case 36:
                            serviceIntent = new Intent(context, MyRemoteViewsService36.class);
                            break;
                        case 37:
                            serviceIntent = new Intent(context, MyRemoteViewsService37.class);
                            break;
                        case 38:
                            serviceIntent = new Intent(context, MyRemoteViewsService38.class);
                            break;
                        case 39:
                            serviceIntent = new Intent(context, MyRemoteViewsService39.class);
                            break;
                        case 40:
                            serviceIntent = new Intent(context, MyRemoteViewsService40.class);
                            break;
                        case 41:
                            serviceIntent = new Intent(context, MyRemoteViewsService41.class);
                            break;
                        default:
                            serviceIntent = new Intent(context, MyRemoteViewsService42.class);
                            break;
                    }
                    // The millis suffix makes the adapter intent differ under Intent.filterEquals,
                    // which ignores extras. Without it, the list could keep items from an earlier
                    // render.
                    serviceIntent.setAction("UniqueAction" + System.currentTimeMillis());
                    serviceIntent.putExtra("items", new ArrayList(items));
                    serviceIntent.putExtra("memos", new ArrayList(memoTexts));
                    serviceIntent.putExtra("appWidgetId", widgetId);
                    int listViewId = context.getResources().getIdentifier("listview" + cellNumber, "id", context.getPackageName());
                    remoteViews2.setRemoteAdapter(listViewId, serviceIntent);
                    // One link serves each cell, both for a tap on the cell and as its list's
                    // template, so tapping a day or one of its memos opens the same date.
                    PendingIntent dayIntent = PendingIntents.forUri(context, Uri.parse("ZZinNoteWidget://zzinnoteinfo?dateTime=" + cellTimeInMillis + "&open=2&type=calendarAndroid"));
                    remoteViews2.setOnClickPendingIntent(context.getResources().getIdentifier("day" + cellNumber, "id", context.getPackageName()), dayIntent);
                    remoteViews2.setPendingIntentTemplate(listViewId, dayIntent);
                    // The loop stops after drawing lastCellIndex, so all 35 or 42 cells are set
                    // before the single updateAppWidget below.
                    if (cell == lastCellIndex) {
                        break;
                    }
                    cell = cellNumber;
                }
            }
            appWidgetManager.updateAppWidget(widgetId, remoteViews2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing checks it at runtime and the original throwable is
        // thrown as it is. The RuntimeException return type only lets the caller write throw in
        // front of the call.
        throw (T) thrown;
    }
}
