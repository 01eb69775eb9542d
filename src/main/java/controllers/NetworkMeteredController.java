/*
 * Picks the work that asks for NetworkType.METERED and holds it back using the shared network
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
 * Holds back work that needs a metered network (below API 26 any connection counts).
 */
public final class NetworkMeteredController extends ConstraintController<NetworkState> {
    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public boolean isConstrained(NetworkState value) {
        // Below API 26 any connection is enough. From API 26 the connection must also be metered,
        // so an unmetered connection holds work back on API 26 but not on API 24.
        return Build.VERSION.SDK_INT < 26 ? !value.isConnected() : !value.isConnected() || !value.isMetered();
    }
}
