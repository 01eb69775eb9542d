/*
 * Picks the work that asks for NetworkType.NOT_ROAMING and holds it back using the shared network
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
 * Holds back work that needs a network that is not roaming (below API 24 any connection counts).
 */
public final class NetworkNotRoamingController extends ConstraintController<NetworkState> {
    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(NetworkState value) {
        // Below API 24 any connection is enough. From API 24 the connection must also not be
        // roaming, so a roaming connection holds work back on API 24 but not on API 23.
        return Build.VERSION.SDK_INT < 24 ? !value.isConnected() : !value.isConnected() || !value.isNotRoaming();
    }
}
