/*
 * The default invoke forwards to accept and returns the Unit singleton, so a Kotlin caller that
 * invokes the consumer gets accept's side effects and nothing else.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A callback that takes one value. It is also a function of that value, so a consumer can stand
 * wherever a {@code (T) -> Unit} is expected. Written in Java so that Java classes can implement it
 * with accept alone.
 */
public interface Consumer<T> extends Function1<T, Unit> {
    void accept(T value);

    @Override
    default Unit invoke(T value) {
        accept(value);
        return Unit.INSTANCE;
    }
}
