/*
 * Picks the work that asks for NetworkType.UNMETERED and holds it back using the shared network
 * state tracker.
 */
package controllers;

import android.content.Context;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import android.os.Build;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Holds back work that needs an unmetered network while there is none.
 */
public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {
    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED;
    }

    @Override
    public boolean isConstrained(NetworkState value) {
        // The rule is the same on every API level: a disconnected or metered network holds work
        // back, so only a connected, unmetered one lets it run.
        return !value.isConnected() || value.isMetered();
    }
}
