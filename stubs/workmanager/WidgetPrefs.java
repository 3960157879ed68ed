/*
 * Replacement for WorkManager, which is served only as an Android archive with another API. Each
 * enqueued work runs on the main looper once its delay has passed: its worker is created with the
 * application context and the work's input, and doWork() is called.
 */
package workmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.WorkerParameters;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import work.WorkSpec;

public final class WidgetPrefs {
    private static WidgetPrefs instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Work that has not run yet, with the callback that will run it.
    private final Map<WorkSpec, Runnable> pending = new LinkedHashMap<>();

    private WidgetPrefs(Context context) {
        this.context = context;
    }

    /**
     * One instance per application, since the work it holds runs in that application.
     */
    public static synchronized WidgetPrefs getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new WidgetPrefs(application);
        }
        return instance;
    }

    /**
     * Drops every pending work that carries the tag.
     */
    public void cancelAllWorkByTag(String tag) {
        Iterator<Map.Entry<WorkSpec, Runnable>> iterator = this.pending.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<WorkSpec, Runnable> entry = iterator.next();
            if (entry.getKey().tags.contains(tag)) {
                this.handler.removeCallbacks(entry.getValue());
                iterator.remove();
            }
        }
    }

    public void enqueue(WorkSpec work) {
        Runnable start = () -> {
            this.pending.remove(work);
            try {
                work.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(this.context, new WorkerParameters(work.input)).doWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + work.workerClass.getName(), e);
            }
        };
        this.pending.put(work, start);
        this.handler.postDelayed(start, work.initialDelay);
    }
}
