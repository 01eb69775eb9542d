/*
 * Holds seven values in fields typed Object, which either constructor can fill. The first stores
 * the views of a browse screen. The second builds a chain of providers from a ScreenComponent:
 * each factory takes fields assigned before it as inputs, and each result is wrapped by
 * Providers.cached. In that case the fields hold providers, not views, and root points at the
 * holder itself.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import viewmodel.ViewModelFactory;
import browse.FilterAdapterFactory;
import browse.FilterComponent;
import browse.FilterPresenterFactory;
import browse.FilterStateFactory;
import browse.ScreenComponent;
import scope.ScopeModule;
import inject.Provider;
import inject.Providers;

import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView;
import com.app.tgtg.customview.LocationHeaderView;
import com.google.android.material.tabs.TabLayout;

public final class BrowseFilterHolder {

  public final Object root;

  public BrowseFilterHolder(RelativeLayout rootView, ViewPager pager,
                            RelativeLayout container, LinearLayout bottomBar,
                            FilterListView filterList,
                            LocationHeaderView locationHeader, TabLayout tabs) {
    // Stores each argument unchanged; a null view leaves its field null.
    this.root = rootView;
    this.pager = pager;
    this.container = container;
    this.bottomBar = bottomBar;
    this.filterList = filterList;
    this.locationHeader = locationHeader;
    this.tabs = tabs;
  }

  public final Object pager;

  public final Object container;

  public final Object bottomBar;

  public final Object filterList;

  public final Object locationHeader;

  public final Object tabs;

  /**
   * Assignment order here is the dependency order. If a line moves above the fields it reads, its
   * factory receives a field that is not yet assigned.
   */
  public BrowseFilterHolder(final ScreenComponent $activityComponent) {
    this.root = this;
    this.container = new FilterComponent($activityComponent);
    // The ScopeModule reads container, so container must be set first.
    this.pager = Providers.cached(new ScopeModule(container));

    // Needs both container and pager, which are assigned above.
    this.bottomBar = Providers.cached(new FilterStateFactory((Provider) this.container, (Provider) this.pager, 0));

    this.filterList = Providers.cached(new FilterAdapterFactory((Provider) this.container, 0));

    // Reads bottomBar, filterList and container, so it must come after all three.
    this.locationHeader = Providers.cached(new FilterPresenterFactory((Provider) this.bottomBar, (Provider) this.filterList, (Provider) this.container, 0));

    // The last link in the chain: it is built from locationHeader, which is in turn built from the
    // fields above it.
    this.tabs = Providers.cached(new ViewModelFactory(this.locationHeader, 6));
  }
}
