/*
 * Serves as a shared callback whose toggle behaviour depends on kind, while its other callback
 * methods ignore kind. apply reads, from an SQLite database, the transport contexts that have
 * stored events. onSuccess waits for both the fetched and the active config tasks and merges them
 * on the fetcher's executor. onToggle with kind 2 starts session tracking; any other kind installs
 * a crash handler and, when the crash-shield feature is on, builds and submits upload events for
 * stored crash reports.
 */
package app.dispatch;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bo.app.l1_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import common.Placeholder;
import configs.ConfigResponse;
import crash.CrashShieldHandler;
import crashreport.CrashFiles;
import crashreport.CrashReport;
import app.callback.ResponseCallback;
import errors.ErrorHandler;
import experiments.ConfigFailureListener;
import app.obnedor.gateway.Experiments;
import features.BiometricCallback;
import features.FeatureFlags;
import logging.Logger;
import merging.ConfigMerger;
import persistence.TransportStorage;
import queries.QueryCallback;
import remoteconfig.RemoteConfigFetcher;
import sdk.ExecutorHolder;
import sdk.InstrumentEvent;
import sdk.ListCallbacks;
import session.SessionTracker;
import settings.AppSettings;
import storage.LazyUtils;
import tasks.Continuation;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.Task;
import tasks.Tasks;

public final class LifecycleCallback implements FailureListener, SuccessListener, FeatureFlags.ToggleListener,
        TransportStorage.CursorReader, Continuation {

    /**
     * Shared instances, one per kind value; only onToggle reads kind, where 2 picks session
     * tracking and any other value picks the crash path.
     */
    public static final LifecycleCallback INSTANCE_0 = new LifecycleCallback(0);

    public static final LifecycleCallback INSTANCE_1 = new LifecycleCallback(1);

    public static final LifecycleCallback INSTANCE_2 = new LifecycleCallback(2);
    public static final LifecycleCallback INSTANCE_3 = new LifecycleCallback(3);
    public static final LifecycleCallback INSTANCE_5 = new LifecycleCallback(5);
    public final int kind;

    public LifecycleCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Logger logger = TransportStorage.logger;
        // The join keeps only contexts that at least one event row points to, and distinct folds a
        // context with many events into one row. The empty argument array matches a query with no
        // placeholders, and CONTEXT_READER turns the cursor into the returned list.
        return (List) TransportStorage.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[0]), QueryCallback.CONTEXT_READER);
    }

    @Override
    public final void onFailure(Exception it) {
        l1_2.a(it);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success value carries nothing; only the signal that the earlier step finished is
        // used.
        Void unused = (Void) obj;
        RemoteConfigFetcher fetcher = Experiments.remoteConfig;
        Task<ConfigResponse> fetchedTask = fetcher.fetchedConfigs.get();
        Task<ConfigResponse> activeTask = fetcher.activeConfigs.get();
        // whenAllComplete finishes once both tasks are done, whether they succeeded or failed, so
        // ConfigMerger sees both outcomes. A failure of the merged task goes to
        // ConfigFailureListener.INSTANCE.
        Tasks.whenAllComplete(fetchedTask, activeTask).continueWithTask(fetcher.executor, new ConfigMerger(fetcher, fetchedTask, activeTask)).addOnFailureListener(ConfigFailureListener.INSTANCE);
    }

    @Override
    public final Object then(Task task) {
        Object placeholder = Placeholder.INSTANCE;
        // The completed task is ignored and the result is always -1.
        return -1;
    }

    @Override
    public final void onToggle(boolean enabled) {
        switch (this.kind) {
            case 2:
                if (enabled) {
                    SessionTracker sessionTracker = SessionTracker.INSTANCE;
                    // Nothing starts while ErrorHandler reports SessionTracker as disabled. The
                    // enabled flag is set before start(), and any throwable from start() goes to
                    // ErrorHandler instead of reaching the caller.
                    if (!ErrorHandler.isDisabled(SessionTracker.class)) {
                        try {
                            SessionTracker.enabled = true;
                            sessionTracker.start();
                            return;
                        } catch (Throwable th) {
                            ErrorHandler.handleError(th, SessionTracker.class);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                if (enabled) {
                    CrashShieldHandler.Companion companion = CrashShieldHandler.Companion;
                    // Locking the companion makes the check and the install of
                    // CrashShieldHandler.instance one step, so concurrent toggles cannot install
                    // two handlers.
                    synchronized (companion) {
                        if (ExecutorHolder.isEnabled()) {
                            companion.disable();
                        }
                        if (CrashShieldHandler.instance != null) {
                            Log.w(CrashShieldHandler.TAG, "Already enabled!");
                        } else {
                            // The current default handler is handed to the new CrashShieldHandler,
                            // which then becomes both the stored instance and the process-wide
                            // default handler.
                            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                            Thread.setDefaultUncaughtExceptionHandler(CrashShieldHandler.instance = new CrashShieldHandler(defaultHandler));
                        }
                    }
                    FeatureFlags featureFlags = FeatureFlags.INSTANCE;
                    if (FeatureFlags.isEnabled(FeatureFlags.Feature.CrashShield)) {
                        AppSettings.crashShieldEnabled = true;
                        if (ExecutorHolder.isEnabled() && !BiometricCallback.isSuppressed()) {
                            File crashDir = LazyUtils.getCrashDirectory();
                            File[] crashMessageFiles;
                            // A missing crash directory, or listFiles returning null because the
                            // path is not a directory or cannot be read, both give an empty array.
                            // The loop then runs zero times and nothing is submitted.
                            if (crashDir == null) {
                                crashMessageFiles = new File[0];
                            } else {
                                crashMessageFiles = crashDir.listFiles(CrashFiles.crashFilter);
                                if (crashMessageFiles == null) {
                                    crashMessageFiles = new File[0];
                                }
                            }
                            ArrayList<InstrumentEvent> arrayList = new ArrayList<>();
                            for (File file : crashMessageFiles) {
                                CrashReport crashFile = CrashReport.Reader.fromFile(file);
                                // Reports that fail isValid() are skipped, and a JSONException
                                // while building one report drops only that report.
                                if (crashFile.isValid()) {
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("crash_shield", crashFile.toString());
                                        // The path is the instrument id followed by /instruments,
                                        // e.g. id 42 gives "42/instruments". Each event carries
                                        // the report text under crash_shield and a
                                        // ResponseCallback of kind 0 bound to that report.
                                        arrayList.add(InstrumentEvent.Companion.build(null, String.format("%s/instruments", Arrays.copyOf(new Object[]{ExecutorHolder.getInstrumentId()}, 1)), jSONObject, new ResponseCallback(crashFile, 0)));
                                    } catch (JSONException unused) {
                                    }
                                }
                            }
                            // Submission happens once for the whole batch, and only when at least
                            // one valid report was read.
                            if (!arrayList.isEmpty()) {
                                InstrumentEvent.Companion.submit(new ListCallbacks(arrayList));
                            }
                        }
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        // This flag is set whenever the crash-shield feature is on, whether or not
                        // any report was sent.
                        ErrorHandler.initialized = true;
                    }
                    FeatureFlags featureFlags2 = FeatureFlags.INSTANCE;
                    FeatureFlags.isEnabled(FeatureFlags.Feature.ThreadCheck);
                }
                return;
        }
    }
}
