/*
 * Gives Java code a static entry point that delegates to the Kotlin extension setOnClickAction;
 * the private constructor keeps the class from being instantiated.
 */
package extensions;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click helpers for Java callers.
 */
public final class ClickExtensions {
    private ClickExtensions() {
    }

    /** Runs the action with the clicked view on each click of the view. */
    public static void setClickListener(View view, Function1<? super View, Unit> action) {
        ViewExtensionsKt.setOnClickAction(view, action);
    }
}
