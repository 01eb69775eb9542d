/*
 * Picks the work specs that require a battery that is not low and judges them by the shared
 * tracker's Boolean reading.
 */
package controllers;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Holds back work that needs a battery that is not low while it is low.
 */
public final class BatteryNotLowController extends ConstraintController<Boolean> {
    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(trackers(context, taskExecutor).getBatteryNotLowTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    public boolean isConstrained(Boolean value) {
        // A false reading holds the work back. A null reading never gets here, because
        // updateCallback checks for it first.
        return !value;
    }
}
