/*
 * Callable whose result depends on the kind: zero casts the target to Appboy and returns Appboy.A
 * of it, and any other value casts the target to ResultProvider and returns its provideResult.
 */
package analytics;

import com.appboy.Appboy;

import results.ResultProvider;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int kind;
    public final Object target;

    public CallableTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.kind;
        if (i == 0) {
            return Appboy.A((Appboy) this.target);
        }
        return ((ResultProvider) this.target).provideResult();
    }
}
