/*
 * Declares the binding for the bullet-point layout: a container, a label and one String variable,
 * text, whose setter a subclass must supply. inflate builds an instance from the bullet_text_view
 * layout through the data-binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class BulletPointBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT;

  public final RelativeLayout container;

  public final TextView label;

  public String text;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public BulletPointBinding(final Object _bindingComponent, final View _root,
                            final RelativeLayout container,
                            final TextView label) {
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.label = label;
  }

  public abstract void setText(String text);

  public static BulletPointBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil; attachToRoot has its
    // usual LayoutInflater meaning.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bullet_text_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
