/*
 * Runnable that passes the stored Appboy instance and two strings, in order, to one of two static
 * Appboy methods when run; the kind set at construction picks H for zero and K for every other
 * value.
 */
package analytics;

import com.appboy.Appboy;

public final class AppboyPairTask implements Runnable {
    public final int kind;
    public final Appboy appboy;
    public final String first;
    public final String second;

    public AppboyPairTask(Appboy appboy, String str, String str2, int i) {
        this.kind = i;
        this.appboy = appboy;
        this.first = str;
        this.second = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            Appboy.H(this.appboy, this.first, this.second);
        } else {
            Appboy.K(this.appboy, this.first, this.second);
        }
    }
}
