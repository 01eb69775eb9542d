/*
 * Moves focus to a DrareFenView2's emailInput when the keyboard's Next action fires or Enter is
 * released.
 */
package app.drarefen;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
  public final DrareFenView2 view;

  @Override
  public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
    DrareFenView2 v = view;
    if (actionId == EditorInfo.IME_ACTION_NEXT
        || (event != null && event.getAction() == KeyEvent.ACTION_UP
        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
      v.binding.emailInput.requestFocus();
    }
    // Returning true consumes every editor action, including ones that moved no focus such as
    // Enter's key-down, so default handling is skipped.
    return true;
  }

  public EditorActionListener(DrareFenView2 view) {
    this.view = view;
  }

}
