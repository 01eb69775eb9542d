/*
 * Abstract fragment base for the app's screens, typing each one as a ScreenSource and giving
 * subclasses a MainPresenter reference.
 */
package app.discover2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.main.MainPresenter;
import app.main.ScreenSource;

public abstract class BaseFragment extends Fragment implements ScreenSource {

    public MainPresenter host;

    /**
     * Final, so no subclass can override this callback; it only forwards to Fragment.
     */
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
