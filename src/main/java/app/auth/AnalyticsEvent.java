package app.auth;

import io.reactivex.rxjava3.functions.Function;

/** Callbacks of the sign-in session. */
public final class AnalyticsEvent {
    /** Maps the result of a request to the next step, such as the source to resume after a token refresh. */
    public interface Listener extends Function<Object, Object> {
    }
}
