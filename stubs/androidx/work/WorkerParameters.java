/*
 * Replacement for WorkManager's WorkerParameters: what a worker is created with.
 */
package androidx.work;

public final class WorkerParameters {
    public final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
