/*
 * Replacement for WorkManager's work request with its WorkSpec: which worker runs, with what
 * input, after what delay, under which tags.
 */
package work;

import androidx.work.Worker;

import java.util.LinkedHashSet;
import java.util.Set;

import workdata.InputData;

public final class WorkSpec {
    public final Class<? extends Worker> workerClass;
    public InputData input;
    public long initialDelay;
    public final Set<String> tags = new LinkedHashSet<>();

    public WorkSpec(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }
}
