/*
 * Builds Kotlin-style null-check messages and exceptions whose stack traces start at the method
 * that made the failing check.
 */
package app.utils;

import java.util.Arrays;

/** Null checks with Kotlin's messages, for the Java helpers of this package. */
public final class Intrinsics {
    private Intrinsics() {
    }

    /** The message Kotlin gives for a null non-null parameter, naming the calling method. */
    public static String createParameterIsNullExceptionMessage(String paramName) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 this method, 2 the checking helper, 3 the method whose parameter is null
        StackTraceElement caller = stack[Math.min(3, stack.length - 1)];
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "." + caller.getMethodName()
                + ", parameter " + paramName;
    }

    /** Drops the frames up to and including the last one of className, so the trace starts at the caller. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] stack = throwable.getStackTrace();
        // -1 means no frame of className, so copying from 0 leaves the trace whole. The last match
        // is kept, so every frame of the class is dropped. Example: [Intrinsics.check, Foo.bar,
        // Main.run] gives last 0 and becomes [Foo.bar, Main.run].
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (className.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            // The exception is created inside this method, so its top frame belongs to Intrinsics
            // and is cut, leaving the caller first.
            throw sanitizeStackTrace(new NullPointerException(expression + " must not be null"), Intrinsics.class.getName());
        }
    }
}
