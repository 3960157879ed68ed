/*
 * Replacement for WorkManager's ListenableWorker; WorkManager is served only as an Android archive.
 * A worker gets the application context and its work's input, and reports a Result.
 */
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return this.context;
    }

    public final Data getInputData() {
        return this.params.inputData;
    }

    /**
     * How a worker's run ended.
     */
    public abstract static class Result {
        public static final class Success extends Result {
        }

        public static final class Failure extends Result {
        }
    }
}
