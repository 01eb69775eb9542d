/*
 * Receives the ids of work specs whose constraints have all become met, or are no longer all met.
 */
package app.work.constraints;

import java.util.List;

/**
 * Told by WorkConstraintsTracker which work specs have all their constraints met, and which lost
 * one.
 */
public interface WorkConstraintsCallback {
    void onAllConstraintsMet(List<String> workSpecIds);

    void onAllConstraintsNotMet(List<String> workSpecIds);
}
