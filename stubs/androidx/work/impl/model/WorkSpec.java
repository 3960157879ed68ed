/*
 * Replacement for WorkManager's WorkSpec: which worker runs, with what input, after what delay.
 */
package androidx.work.impl.model;

import androidx.work.Data;
import androidx.work.Worker;

public final class WorkSpec {
    public final Class<? extends Worker> workerClass;
    public Data input;
    public long initialDelay;

    public WorkSpec(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }
}
