/*
 * Replacement for WorkManager's OneTimeWorkRequest and its Builder: a work that runs once, under
 * the tags that it can be cancelled by.
 */
package androidx.work;

import androidx.work.impl.model.WorkSpec;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest {
    public final WorkSpec workSpec;
    public final Set<String> tags;

    private OneTimeWorkRequest(WorkSpec workSpec, Set<String> tags) {
        this.workSpec = workSpec;
        this.tags = tags;
    }

    /**
     * Tags and input are set here through public fields; the library's Builder sets them with
     * addTag and setInputData.
     */
    public static final class Builder {
        public final WorkSpec workSpec;
        public final LinkedHashSet<String> tags = new LinkedHashSet<>();

        public Builder(Class<? extends Worker> workerClass) {
            this.workSpec = new WorkSpec(workerClass);
        }

        public Builder setInitialDelay(long duration, TimeUnit timeUnit) {
            this.workSpec.initialDelay = timeUnit.toMillis(duration);
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this.workSpec, new LinkedHashSet<>(this.tags));
        }
    }
}
