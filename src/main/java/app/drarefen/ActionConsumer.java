/*
 * Routes three unrelated callbacks through one Consumer, chosen by the kind given at construction.
 * target and argument are cast to whatever that kind expects, so a caller passing other types gets
 * a ClassCastException from accept(). Kind 0 makes a prompt view's two inputs focusable again and
 * schedules follow-up work. Kind 1 decides whether an edit form's save button shows. Every other
 * kind runs a popup's optional negative action and then closes the popup.
 */
package app.drarefen;

import android.animation.Animator;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.PopupWindow;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;

import app.profile.edit.EditField;

import app.auth2.ViewUtilsKt;

import app.bottomsheet.ConfirmPopupBuilder;

import app.dispatch.DelayedTask2;

import app.ui.binding.AddressFormBinding;

import app.auth2.AnimatorCallbacks;

import ui.contactus.ActionRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.core.Consumer;

public final class ActionConsumer implements Consumer {
  public final Object target;
  public final Object argument;
  public final int kind;

  // kind 0: prompt reveal animation ended, 1: edit-data text changed, otherwise: popup action clicked.
  @Override
  public final void accept(Object v) {
    switch (kind) {
      case 0: {
        DrareFenView2 view = (DrareFenView2) target;
        AnimatorCallbacks callback = (AnimatorCallbacks) argument;
        Animator animation = (Animator) v;
        // Focus has to be turned back on here because the DrareFenView2 constructor turns it off
        // on both inputs.
        view.binding.secondaryInput.setFocusable(true);
        view.binding.secondaryInput.setFocusableInTouchMode(true);
        view.binding.emailInput.setFocusable(true);
        view.binding.emailInput.setFocusableInTouchMode(true);
        Handler handler = new Handler();
        // Handler runs tasks by their delay, not by the order they were posted, so the 200 ms task
        // below fires before this 500 ms one.
        handler.postDelayed(new ActionRunnable(view, 5), 500L);
        handler.postDelayed(new DelayedTask2(view, 4), 200L);
        // Removing the callback keeps later runs of the same animator from repeating this work.
        animation.removeListener(callback);
        break;
      }
      case 1: {
        EditDataActivity.FormViews binding = (EditDataActivity.FormViews) target;
        EditDataActivity this$0 = (EditDataActivity) argument;
        Editable editable = (Editable) v;
        int i = EditDataActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(binding, "$this_with");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Any earlier error is hidden on every edit, before the change check runs.
        binding.errorText.setVisibility(View.GONE);
        String text = binding.firstInput.getText().toString();
        String originalFirst = this$0.getViewModel().originalFirst;
        String text2 = binding.secondInput.getText().toString();
        String originalSecond = this$0.getViewModel().originalSecond;
        EditField field = this$0.getViewModel().getEditField();
        // index is the edit field's ordinal plus one, or -1 when no field is set, so a missing
        // field falls into the single-field rule.
        int index = field == null ? -1 : field.ordinal() + 1;
        boolean changed;
        // Index 1 counts any difference as a change, even an emptied field. The middle rule also
        // needs non-empty text. Index 3 needs both fields filled and at least one of them
        // differing; for example, a changed first field with an empty second field gives no
        // change.
        if (index == 1) {
          changed = !Intrinsics.areEqual(text, originalFirst);
        } else if (index != 3) {
          changed = !(ViewUtilsKt.isNullOrEmpty(text) || Intrinsics.areEqual(text, originalFirst));
        } else {
          changed = !(ViewUtilsKt.isNullOrEmpty(text) || ViewUtilsKt.isNullOrEmpty(text2)
              || (Intrinsics.areEqual(text, originalFirst) && Intrinsics.areEqual(text2, originalSecond)));
        }
        if (changed) {
          binding.saveButtonLayout.root.setVisibility(View.VISIBLE);
        } else {
          binding.saveButtonLayout.root.setVisibility(View.GONE);
        }
        break;
      }
      default: {
        ConfirmPopupBuilder builder = (ConfirmPopupBuilder) target;
        PopupWindow popup = (PopupWindow) argument;
        View clickedView = (View) v;
        Intrinsics.checkNotNullParameter(builder, "this$0");
        Intrinsics.checkNotNullParameter(popup, "$popupWindow");
        // The negative action is optional, and the popup is dismissed whether or not one is set.
        Function0<Unit> action = builder.negativeAction;
        if (action != null) {
          action.invoke();
        }
        popup.dismiss();
        break;
      }
    }
  }

  public ActionConsumer(Object target, Object argument, int kind) {
    this.kind = kind; this.target = target; this.argument = argument;
  }

}
