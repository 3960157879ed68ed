/*
 * Replacement for WorkManager's OneTimeWorkRequest.Builder.
 */
package work;

import androidx.work.Worker;

import java.util.LinkedHashSet;

public final class WorkRequestBuilder {
    public final WorkSpec workSpec;
    public final LinkedHashSet<String> tags = new LinkedHashSet<>();

    public WorkRequestBuilder(Class<? extends Worker> workerClass) {
        this.workSpec = new WorkSpec(workerClass);
    }

    public WorkRequestBuilder setInitialDelay(long delayMillis) {
        this.workSpec.initialDelay = delayMillis;
        return this;
    }

    public WorkSpec build() {
        this.workSpec.tags.addAll(this.tags);
        return this.workSpec;
    }
}
