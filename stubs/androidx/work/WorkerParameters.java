/*
 * Replacement for WorkManager's WorkerParameters: what a worker is created with.
 */
package androidx.work;

import workdata.InputData;

public final class WorkerParameters {
    public final InputData inputData;

    public WorkerParameters(InputData inputData) {
        this.inputData = inputData;
    }
}
