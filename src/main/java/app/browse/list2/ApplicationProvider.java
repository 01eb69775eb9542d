package app.browse.list2;

import android.app.Application;

import java.util.Objects;

import pb.e_2;

public final class ApplicationProvider implements xk.a_2 {
    /**
     * Throws rather than returning null, since callers may not receive a null application.
     */
    public static Application provideApplication(ek.a_2 module) {
        Application application = e_2.l(module.a);
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
