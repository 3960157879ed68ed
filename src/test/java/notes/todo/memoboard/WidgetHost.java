package notes.todo.memoboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does what a home screen does for the widgets (binds them, sends their broadcasts, binds their
 * list services) and reads back what they show. Robolectric applies widget views outside a widget
 * host, so the lists' adapters and templates are read from the RemoteViews that the app sent.
 */
final class WidgetHost {
    private static int nextId = 1;

    private WidgetHost() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static AppWidgetManager manager() {
        return AppWidgetManager.getInstance(context());
    }

    /** Stores strings as the Flutter side does: the "allNotes" JSON and the month JSONs. */
    static void putMemos(Map<String, String> values) {
        SharedPreferences.Editor editor = context().getSharedPreferences("HomeWidgetPreferences", 0).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /** Binds a new widget of the provider, without drawing it yet. */
    static int bind(Class<? extends AppWidgetProvider> provider) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context(), provider);
        int id = nextId++;
        shadowOf(manager()).addBoundWidget(id, info);
        return id;
    }

    /** Binds a new widget and has it drawn. */
    static int add(Class<? extends AppWidgetProvider> provider) {
        int id = bind(provider);
        update(provider, id);
        return id;
    }

    /** Sends the provider the update broadcast for the widget, as a home screen does. */
    static void update(Class<? extends AppWidgetProvider> provider, int id) {
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context(), provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
    }

    /** Maps the widget to the memo, as the configuration screen does. */
    static void map(int widgetId, String memoId) {
        context().getSharedPreferences("ZZinNoteWidgetPreferences", 0).edit().putString(String.valueOf(widgetId), memoId).commit();
    }

    /**
     * Delivers an explicit broadcast as Android does: a new receiver of the named class gets it.
     * Robolectric's own delivery would hand the widget update to every provider.
     */
    static void broadcast(Intent intent) {
        try {
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getConstructor().newInstance();
            receiver.onReceive(context(), intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Sends a broadcast PendingIntent with the fill-in merged, as a tap on a widget does. */
    static void send(PendingIntent pendingIntent, Intent fillIn) {
        Intent intent = new Intent(shadowOf(pendingIntent).getSavedIntent());
        if (fillIn != null) {
            intent.fillIn(fillIn, 0);
        }
        broadcast(intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View view(int widgetId) {
        return shadowOf(manager()).getViewFor(widgetId);
    }

    static RemoteViews remoteViews(int widgetId) {
        Map<Integer, Object> widgets = ReflectionHelpers.getField(shadowOf(manager()), "widgetInfos");
        return ReflectionHelpers.getField(widgets.get(widgetId), "lastRemoteViews");
    }

    static int id(String name) {
        return context().getResources().getIdentifier(name, "id", context().getPackageName());
    }

    /** The text of the named view, or null when the widget's layout has no such view. */
    static String text(View root, String name) {
        TextView view = root.findViewById(id(name));
        return view == null ? null : view.getText().toString();
    }

    private static Object action(RemoteViews views, int viewId, String type) {
        List<Object> actions = ReflectionHelpers.getField(views, "mActions");
        for (Object action : actions) {
            if (action.getClass().getSimpleName().equals(type) && (int) ReflectionHelpers.getField(action, "mViewId") == viewId) {
                return action;
            }
        }
        throw new AssertionError("no " + type + " for view " + viewId);
    }

    static Intent adapterIntent(RemoteViews views, int viewId) {
        return ReflectionHelpers.getField(action(views, viewId, "SetRemoteViewsAdapterIntent"), "mIntent");
    }

    static PendingIntent template(RemoteViews views, int viewId) {
        return ReflectionHelpers.getField(action(views, viewId, "SetPendingIntentTemplate"), "mPendingIntentTemplate");
    }

    static PendingIntent click(RemoteViews views, int viewId) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(action(views, viewId, "SetOnClickResponse"), "mResponse"), "mPendingIntent");
    }

    static Intent fillIn(RemoteViews views, int viewId) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(action(views, viewId, "SetOnClickResponse"), "mResponse"), "mFillIntent");
    }

    /** The factory that the list's service gives for the intent, as the host binds it. */
    @SuppressWarnings("unchecked")
    static RemoteViewsService.RemoteViewsFactory factory(Intent serviceIntent) throws ClassNotFoundException {
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(serviceIntent.getComponent().getClassName());
        RemoteViewsService created = (RemoteViewsService) Robolectric.buildService(service, serviceIntent).create().get();
        RemoteViewsService.RemoteViewsFactory factory = created.onGetViewFactory(serviceIntent);
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    /** The text of each row of the list whose adapter the widget set on the view. */
    static List<String> rows(RemoteViews views, int listViewId) throws ClassNotFoundException {
        RemoteViewsService.RemoteViewsFactory factory = factory(adapterIntent(views, listViewId));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            View row = factory.getViewAt(i).apply(context(), new FrameLayout(context()));
            rows.add(((TextView) row.findViewById(R.id.calendar_item_text)).getText().toString());
        }
        return rows;
    }
}
