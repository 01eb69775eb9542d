/*
 * Picks the work specs that require charging and judges them by the shared charging tracker's
 * Boolean reading.
 */
package controllers;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Holds back work that needs the device charging while it is not.
 */
public final class BatteryChargingController extends ConstraintController<Boolean> {
    public BatteryChargingController(Context context, TaskExecutor taskExecutor) {
        super(trackers(context, taskExecutor).getBatteryChargingTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging();
    }

    @Override
    public boolean isConstrained(Boolean value) {
        // A false reading holds the work back. A null reading never gets here, because
        // updateCallback checks for it first.
        return !value;
    }
}
