/*
 * Defers one of two calls that take three arguments besides the target. Case 0 passes an Intent, a
 * d2_2 value and a BroadcastReceiver.PendingResult with the g0_2$b target to g0_2$b.a. Any other
 * case passes three strings with the Appboy target to Appboy.E.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Intent;

import bo.app.d2_2;
import bo.app.g0_2$b;

import com.appboy.Appboy;

public final class ReceiverTask implements Runnable {
    // Selects which action run() performs.
    public final int caseId;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Nothing is checked here; run() casts each stored value to the type its case requires.
     */
    public ReceiverTask(Object target, Object first, Object second, Object third, int i) {
        this.caseId = i;
        this.target = target;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.caseId;
        Object first = this.firstArg;
        Object receiver = this.target;
        Object third = this.thirdArg;
        switch (id) {
            case 0:
                g0_2$b.a((g0_2$b) receiver, (Intent) first, (d2_2) this.secondArg, (BroadcastReceiver.PendingResult) third);
                return;
            default:
                Appboy.E((Appboy) receiver, (String) first, (String) this.secondArg, (String) third);
                return;
        }
    }
}
