package notes.todo.memoboard;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as a phone would: the memos from the file named by
 * -Dprefs (key=value lines, as the Flutter side stores them) go into the widget preferences, the
 * launcher starts MainActivity, and a home screen adds a small, a middle and a large widget,
 * choosing the memo at index -Dpick on the configuration screen. Prints what each widget shows.
 * Run by the README's start command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {
    @Test
    public void start() throws Exception {
        Properties memos = new Properties();
        try (Reader reader = new FileReader(System.getProperty("prefs", "example-memos.properties"))) {
            memos.load(reader);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : memos.stringPropertyNames()) {
            values.put(key, memos.getProperty(key));
        }
        WidgetHost.putMemos(values);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(WidgetHost.context(), MainActivity.class);
        System.out.println("Started " + Robolectric.buildActivity(MainActivity.class, launcher).setup().get().getLocalClassName());

        int pick = Integer.parseInt(System.getProperty("pick", "0"));
        print("Small widget", configure(SmallWidgetProvider.class, pick));
        print("Middle widget", configure(MiddleWidgetProvider.class, pick));
        print("Large widget", WidgetHost.add(LargeWidgetProvider.class));
    }

    /** Adds a memo widget and taps the memo at the index on its configuration screen. */
    private static int configure(Class<? extends AppWidgetProvider> provider, int pick) {
        int id = WidgetHost.bind(provider);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(WidgetHost.context(), AppWidgetConfigurationActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ListView list = Robolectric.buildActivity(AppWidgetConfigurationActivity.class, configure).setup().get().findViewById(WidgetHost.id("memo_list"));
        list.performItemClick(null, pick, pick);
        WidgetHost.idle();
        return id;
    }

    private static void print(String title, int widgetId) throws ClassNotFoundException {
        System.out.println(title + " " + widgetId + ":");
        print(WidgetHost.view(widgetId), WidgetHost.remoteViews(widgetId));
    }

    private static void print(View view, RemoteViews views) throws ClassNotFoundException {
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + name + ": " + ((TextView) view).getText());
        } else if (view instanceof ListView) {
            List<String> rows = WidgetHost.rows(views, view.getId());
            if (!rows.isEmpty()) {
                System.out.println("  " + name + ": " + rows);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
