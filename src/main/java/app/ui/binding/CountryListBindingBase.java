/*
 * Abstract binding base that holds no views and tells ViewDataBinding it observes zero local
 * fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CountryListBindingBase extends ViewDataBinding {

    public CountryListBindingBase(Object root, View rootView) {
        super(root, rootView, 0);
    }


}
