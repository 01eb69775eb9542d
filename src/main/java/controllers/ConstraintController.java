/*
 * Couples a WorkManager constraint tracker to the work specs that need one constraint. replace()
 * collects the matching spec ids and subscribes to or unsubscribes from the tracker. The tracker
 * then calls onConstraintChanged, which caches the value and reports the whole id list to callback
 * as met or not met. Subclasses supply only hasConstraint and isConstrained, and every controller
 * shares one static Trackers instance.
 */
package controllers;

import android.content.Context;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches one kind of constraint through a WorkManager tracker for the work specs that need it,
 * and tells its callback whether those specs may run.
 */
public abstract class ConstraintController<T> implements androidx.work.impl.constraints.ConstraintListener<T> {

    /** Told which work spec ids have their constraint met or not met. */
    public interface ConstraintListener {
        void onConstraintMet(List<String> workSpecIds);

        void onConstraintNotMet(List<String> workSpecIds);
    }

    /**
     * Created lazily under the class lock, then reused by every controller whatever context is
     * passed later.
     */
    private static Trackers sharedTrackers;

    /** Ids of the tracked work specs that carry this controller's constraint. */
    public final List<String> matchingWorkSpecIds = new ArrayList<>();
    public final ConstraintTracker<T> tracker;
    /** Last value reported by the tracker; null until the first report. */
    public T currentValue;
    /**
     * While this is null, reports are dropped, so set it before replace to receive the first
     * report.
     */
    public ConstraintListener callback;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /** One set of trackers for the whole app, so each system state is watched once. */
    protected static synchronized Trackers trackers(Context context, TaskExecutor taskExecutor) {
        if (sharedTrackers == null) {
            // The application context keeps the shared trackers from referring to a shorter-lived
            // context such as an activity.
            sharedTrackers = new Trackers(context.getApplicationContext(), taskExecutor);
        }
        return sharedTrackers;
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    /** Whether the given tracker value holds the work back. */
    public abstract boolean isConstrained(T value);

    /**
     * Keeps the ids of the specs with this constraint, listens to the tracker only while there are
     * any, and reports the current state to the callback.
     */
    public void replace(Iterable<WorkSpec> workSpecs) {
        // The list is rebuilt from scratch, so a spec left out of workSpecs is no longer reported.
        matchingWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }
        if (matchingWorkSpecIds.isEmpty()) {
            // With no matching specs the controller stops listening, and currentValue keeps the
            // last reading.
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        // Reports at once with the cached value. That value is null before the tracker's first
        // report, so new specs start as not met.
        updateCallback(callback, currentValue);
    }

    /** A spec counts as constrained until the tracker has reported a value that allows it. */
    public void updateCallback(ConstraintListener callback, T value) {
        if (matchingWorkSpecIds.isEmpty() || callback == null) {
            return;
        }
        if (value == null || isConstrained(value)) {
            callback.onConstraintNotMet(matchingWorkSpecIds);
        } else {
            callback.onConstraintMet(matchingWorkSpecIds);
        }
    }

    @Override
    public void onConstraintChanged(T newValue) {
        currentValue = newValue;
        updateCallback(callback, currentValue);
    }
}
