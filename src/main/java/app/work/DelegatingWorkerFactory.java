/*
 * WorkManager worker factory that looks up an injected assisted factory by the worker's class name
 * and asks it to build the worker.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.work.WorkerFactory;

import java.util.Map;

import javax.inject.Provider;

import androidx.hilt.work.WorkerAssistedFactory;

public final class DelegatingWorkerFactory extends WorkerFactory {
    public final Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> providers;

    public DelegatingWorkerFactory(Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> providers) {
        this.providers = providers;
    }

    @Override
    public final ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters workerParameters) {
        Provider<WorkerAssistedFactory<? extends ListenableWorker>> provider = providers.get(workerClassName);
        // A null result for an unknown class name lets WorkManager fall back to its default worker
        // creation.
        return provider == null ? null : provider.get().create(context, workerParameters);
    }
}
