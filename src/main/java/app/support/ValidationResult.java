/*
 * Accumulates validation failures: check records a false condition by clearing valid and appending
 * its message to errors.
 */
package app.support;

import java.io.Serializable;

public final class ValidationResult implements Serializable {

    public boolean valid = true;
    public String errors = "";

    public final void addError(String s) {
        // A comma goes only between messages, so adding "a" then "b" gives "a,b".
        if (!errors.equals("")) {
            errors += ("," + s);
        } else {
            errors = s;
        }
    }

    /**
     * Only ever clears valid; passing true never restores it.
     */
    public final void assertValid(boolean v) {
        if (!v) {
            valid = false;
        }
    }

    public final void check(boolean v, String err) {
        if (!v) {
            assertValid(false);
            addError(err);
        }
    }


}
