/*
 * Packs a target, a payload and an integer selector so that one Runnable type can carry any of
 * four deferred calls. run() casts both objects to the types the chosen case expects and passes
 * them on. Selector 0 calls the policy's handler, 1 and 2 hand the pair to static helpers, and any
 * other value runs a list callback.
 */
package app.dispatch2;

import android.view.View;

import androidx.fragment.app.strictmode.Violation;

import kotlin.jvm.internal.Intrinsics;

import bo.app.e_2;

import lists.ListEvents;
import lists.ListHost;

import java.util.List;

import views.ViewRunner;

// Runs one of several deferred actions, picked by selector
public final class SwitchRunnableA implements Runnable
{
	public final int selector;
	public final Object target;
	public final Object payload;
	
	@Override
	public final void run()
	{
		// A selector paired with the wrong object types fails with ClassCastException at the cast.
		switch (selector) {
			case 0:
				StrictModeSupport.StrictModePolicy this$0 = (StrictModeSupport.StrictModePolicy) target;
				Violation violation = (Violation) payload;
				Intrinsics.checkNotNullParameter(this$0, "$policy");
				Intrinsics.checkNotNullParameter(violation, "$violation");
				this$0.handler.handle();
				return;
			case 1:
				e_2.a((e_2) target, (List) payload);
				return;
			case 2:
				ViewRunner.runOnView((ViewRunner) target, (View) payload);
				return;
			default:
				ListHost this$02 = (ListHost) target;
				ListEvents.ListCallbackData list = (ListEvents.ListCallbackData) payload;
				Intrinsics.checkNotNullParameter(this$02, "this$0");
				this$02.handle(list);
				return;
		}
	}
	
	/**
	 * Argument order is target, payload, selector, with the selector last.
	 */
	public SwitchRunnableA(final Object target, final Object payload, final int selector)
	{
		this.selector = selector;
		this.target = target;
		this.payload = payload;
	}
}
