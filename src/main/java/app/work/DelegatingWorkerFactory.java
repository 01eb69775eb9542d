package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import j2.s;

import java.util.Map;

/**
 * Builds workers by looking up a provider keyed by the worker's class name.
 */
public final class DelegatingWorkerFactory extends s {
    public final Map<String, xk.a_2<WorkerProvider<? extends ListenableWorker>>> providers;

    public DelegatingWorkerFactory(Map<String, xk.a_2<WorkerProvider<? extends ListenableWorker>>> providers) {
        this.providers = providers;
    }

    @Override
    public final ListenableWorker a(Context context, String workerClassName, WorkerParameters workerParameters) {
        // Worker class names with no registered provider get null; a match creates a new worker
        // from the context and parameters on each call.
        xk.a_2<WorkerProvider<? extends ListenableWorker>> provider = providers.get(workerClassName);
        return provider == null ? null : provider.get().create(context, workerParameters);
    }
}
