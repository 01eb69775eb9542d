/*
 * Runnable that calls one of two static Appboy methods on the stored instance, chosen by the kind
 * fixed at construction: zero picks u, any other value picks w.
 */
package analytics;

import com.appboy.Appboy;

public final class AppboyFlushTask implements Runnable {
    public final int kind;
    public final Appboy appboy;

    public AppboyFlushTask(Appboy appboy, int i) {
        this.kind = i;
        this.appboy = appboy;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            Appboy.u(this.appboy);
        } else {
            Appboy.w(this.appboy);
        }
    }
}
