/*
 * Runnable carrying an Appboy instance and one string, which are passed to a static Appboy method
 * when run: kind zero selects v, and every other kind selects q.
 */
package analytics;

import com.appboy.Appboy;

public final class AppboyStringTask implements Runnable {
    public final int kind;
    public final Appboy appboy;
    public final String value;

    public AppboyStringTask(Appboy appboy, String str, int i) {
        this.kind = i;
        this.appboy = appboy;
        this.value = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            Appboy.v(this.appboy, this.value);
        } else {
            Appboy.q(this.appboy, this.value);
        }
    }
}
