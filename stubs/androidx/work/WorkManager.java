/*
 * Replacement for WorkManager, which is served only as an Android archive. Each enqueued work runs
 * on the main looper once its delay has passed: its worker is created with the application context
 * and the work's input, and doWork() is called.
 */
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.model.WorkSpec;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Work that has not run yet, with the callback that will run it.
    private final Map<OneTimeWorkRequest, Runnable> pending = new LinkedHashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    /**
     * One instance per application, since the work it holds runs in that application.
     */
    public static synchronized WorkManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new WorkManager(application);
        }
        return instance;
    }

    /**
     * Drops every pending work that carries the tag.
     */
    public void cancelAllWorkByTag(String tag) {
        Iterator<Map.Entry<OneTimeWorkRequest, Runnable>> iterator = this.pending.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<OneTimeWorkRequest, Runnable> entry = iterator.next();
            if (entry.getKey().tags.contains(tag)) {
                this.handler.removeCallbacks(entry.getValue());
                iterator.remove();
            }
        }
    }

    public void enqueue(OneTimeWorkRequest work) {
        Runnable start = () -> {
            this.pending.remove(work);
            WorkSpec spec = work.workSpec;
            try {
                spec.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(this.context, new WorkerParameters(spec.input)).doWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + spec.workerClass.getName(), e);
            }
        };
        this.pending.put(work, start);
        this.handler.postDelayed(start, work.workSpec.initialDelay);
    }
}
