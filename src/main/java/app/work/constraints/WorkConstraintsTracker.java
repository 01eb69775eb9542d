/*
 * Combines seven constraint controllers (charging, battery not low, storage not low, network
 * connected, unmetered, not roaming and metered) into one view of which work ids may run. Each
 * controller reports met or unmet ids back to this object. Met ids are rechecked against every
 * controller, and only those no controller holds back are passed to the callback; unmet ids are
 * passed on unchanged. All access goes through one lock, and replaceTrackedWork is where this
 * object is attached as each controller's callback.
 */
package app.work.constraints;

import android.content.Context;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.Logger;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

public final class WorkConstraintsTracker implements ConstraintController.ConstraintListener {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final ConstraintController<?>[] controllers;
    public final Object lock;
    public final WorkConstraintsCallback tracker;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback workConstraintsCallback) {
        Context mAppContext = context.getApplicationContext();
        this.tracker = workConstraintsCallback;
        // The order here is the order in which isConstrained checks the controllers, so it decides
        // which controller is named in the debug log.
        this.controllers = new ConstraintController<?>[]{new BatteryChargingController(mAppContext, taskExecutor), new BatteryNotLowController(mAppContext, taskExecutor), new StorageNotLowController(mAppContext, taskExecutor), new NetworkConnectedController(mAppContext, taskExecutor), new NetworkUnmeteredController(mAppContext, taskExecutor), new NetworkNotRoamingController(mAppContext, taskExecutor), new NetworkMeteredController(mAppContext, taskExecutor)};
        this.lock = new Object();
    }

    /**
     * Returns false as soon as one controller holds a current value that it judges constraining
     * and also tracks this id. Returns true when none does, including when no controller has a
     * value yet.
     */
    public final boolean isConstrained(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                Object obj = controller.currentValue;
                boolean constrained = obj != null && controller.isConstrained(obj) && controller.matchingWorkSpecIds.contains(workSpecId);
                if (constrained) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Passes on, of the given ids, those whose other constraints are met as well.
     */
    @Override
    public final void onConstraintMet(List<String> workSpecIds) {
        // Java monitors are reentrant, so the nested isConstrained calls take this lock again
        // without blocking.
        synchronized (this.lock) {
            List<String> unconstrained = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (isConstrained(workSpecId)) {
                    unconstrained.add(workSpecId);
                }
            }
            // With no callback the filtered list is dropped; an empty input still sends an empty
            // list.
            if (this.tracker != null) {
                this.tracker.onAllConstraintsMet(unconstrained);
            }
        }
    }

    @Override
    public final void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (this.lock) {
            if (this.tracker != null) {
                this.tracker.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    public final void replaceTrackedWork(Iterable<WorkSpec> workSpecs) {
        synchronized (this.lock) {
            ConstraintController<?>[] constraintControllerArr = this.controllers;
            // Every callback is cleared before any replace runs, so during replacement no
            // controller has this tracker as its callback. updateCallback is told of each change
            // along with the controller's current value.
            for (ConstraintController controller : constraintControllerArr) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            ConstraintController<?>[] constraintControllerArr2 = this.controllers;
            for (ConstraintController<?> controller2 : constraintControllerArr2) {
                controller2.replace(workSpecs);
            }
            ConstraintController<?>[] constraintControllerArr3 = this.controllers;
            for (ConstraintController controller3 : constraintControllerArr3) {
                // Reattaching after all replacements passes each controller's current value again,
                // now with this tracker as the callback.
                if (controller3.callback != this) {
                    controller3.callback = this;
                    controller3.updateCallback(this, controller3.currentValue);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                // Only controllers that were tracking some work are cleared and removed from their
                // tracker's listeners; idle ones are left alone.
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
