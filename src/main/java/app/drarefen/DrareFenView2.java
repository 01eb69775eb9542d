/*
 * Shows a phone-number prompt on a CoordinatorLayout. The constructor inflates the layout,
 * attaches click, editor and text listeners, and leaves both inputs unfocusable.
 * onAttachedToWindow hides several views and starts a one-second fade-in of the error text. The
 * presenter is only stored through setPresenter, and the getters return the raw text of the two
 * inputs.
 */
package app.drarefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.callbacks.AnimationCancelAction;

import app.auth2.EditableTextWatcher;

import app.ui.binding.EmailLoginBindingBase;

import app.hilt.base.DonationClickListener;

import app.checkout.ClickListener;

import app.browse.filter.FilterEditorActionListener;

import app.auth2.AnimatorCallbacks;

import app.orderview.AnimatorActionConsumer;

public final class DrareFenView2 extends CoordinatorLayout implements DrareFenView {
  public static final int DEFAULT_STATE = 0;

  public EmailLoginBindingBase binding;
  public final Context context;
  public DrareFenPresenter presenter;
  /**
   * Records that the text watcher on emailInput is in place, so it is added at most once; because
   * it starts false, the constructor always adds the watcher.
   */
  public boolean textWatcherAdded = false;

  public DrareFenView2(Context context) {
    super(context, null);
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    binding = (EmailLoginBindingBase) DataBindingUtil.inflate(
        inflater, com.app.tgtg.R.layout.post_purchase_phone_prompt_view, null, false, null);
    binding.backButton.setOnClickListener(new DonationClickListener(this, 3));
    binding.submitButton.setOnClickListener(new ClickListener(this, 3));
    binding.emailInput.setOnEditorActionListener(new FilterEditorActionListener(this, 1));
    if (!textWatcherAdded) {
      textWatcherAdded = true;
      binding.emailInput.addTextChangedListener(new EditableTextWatcher(new AnimationCancelAction(this, 4)));
    }
    binding.secondaryInput.setOnEditorActionListener(new EditorActionListener(this));
    // Both inputs start out unable to take focus until other code makes them focusable again.
    binding.secondaryInput.setFocusable(false);
    binding.emailInput.setFocusable(false);
  }

  public View getRoot() {
    return binding.getRoot();
  }

  /** The presenter's name for showInvalidNumberError. */
  public final void showPhoneNumberError() {
    showInvalidNumberError();
  }

  public final void showInvalidNumberError() {
    binding.titleText.setText(context.getString(com.app.tgtg.R.string.phone_prompt_error_unvalid_number));
    binding.titleText.setVisibility(VISIBLE);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // These views start fully transparent and formLayout at a fifth of its width. Only errorText
    // is animated here; the others keep these values until other code changes them.
    binding.errorText.setAlpha(0.0f);
    binding.backButton.setAlpha(0.0f);
    binding.submitButton.setAlpha(0.0f);
    binding.formLayout.setScaleX(0.2f);
    binding.formLayout.setAlpha(0.0f);
    binding.subtitleText.setAlpha(0.0f);
    AnimatorCallbacks callback = new AnimatorCallbacks();
    // The end callback is given both this view and the callback object itself.
    callback.endCallback = new AnimatorActionConsumer(this, callback, 1);
    ViewPropertyAnimator animator = binding.errorText.animate().alpha(1.0f)
        .setDuration(1000L);
    animator.setListener(callback).start();
  }

  @Override
  public void setPresenter(DrareFenPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The number comes from emailInput and the prefix from secondaryInput, both as untrimmed text.
   */
  public String getPhoneNumber() {
    return binding.emailInput.getText().toString();
  }

  public String getPhonePrefix() {
    return binding.secondaryInput.getText().toString();
  }

  public void setPhonePrefixCountry(String data) {
    binding.secondaryInput.setText(data);
  }
}
