/*
 * Builds data-binding objects for this module's layouts. getDataBinder takes a layout id and an
 * inflated root view, finds the id in layoutIds, checks that the root carries the expected string
 * tag, and constructs the binding class that belongs to that layout. getLayoutId goes the other
 * way, from a root tag string to the layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a variable id into its name through InnerBrLookup. The layout
 * constants, the two layout tables and the switch must agree entry by entry, or a layout is found
 * by one path and missed by the other. collectDependencies reports one further mapper, from the
 * library's baseAdapters package.
 */
package com.app.tgtg;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.TextOnlyBinding;
import app.ui.binding.BucketBinding;
import app.ui.binding.ReasonItemBindingImpl;
import app.ui.binding.CareersPopupBinding;
import app.ui.binding.CategoryItemBindingImpl;
import app.ui.binding.ToolbarDescriptionBindingImpl;
import app.ui.binding.CarouselBinding;
import app.ui.binding.DiscoverLocationBinding;
import app.ui.binding.DonationBindingImpl;
import app.ui.binding.EmailLoginBindingImpl;
import app.ui.binding.ErrorViewBindingImpl;
import app.ui.binding.FavoriteListEmptyStateBinding;
import app.ui.binding.FavoritesBinding;
import app.ui.binding.HowItWorksBinding;
import app.ui.binding.ItemFooterBindingImpl;
import app.ui.binding.ItemLabelBinding;
import app.ui.binding.BannerBaseBinding;
import app.ui.binding.LocationBaseBinding;
import app.ui.binding.MenuBindingImpl;
import app.ui.binding.OrderItemBindingImpl;
import app.ui.binding.PhoneInputDialogBinding;
import app.ui.binding.ProgressBindingImpl;
import app.ui.binding.BulletPointBindingImpl;
import app.ui.binding.RatingBottomSheetBindingImpl;
import app.ui.binding.RatingDialogBindingImpl;
import app.ui.binding.RecommendationBaseBinding;
import app.ui.binding.StoreCardBinding;
import app.ui.binding.StoreInfoBindingImpl;
import app.ui.binding.CountryListBindingImpl;
import app.ui.binding.ToolbarScrollBindingImpl;
import app.ui.binding.TrackingConsentBindingImpl;
import app.ui.binding.TrackingConsentBindingImpl2;
import app.ui.binding.WebViewLoadingBindingImpl;
import app.ui.binding.XRatioBinding;

/**
 * All state is static and filled once in class initializers, so every instance reads the same
 * tables; there are no instance fields, and each overriding method is final.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * These values are only switch keys for getDataBinder. Each must be unique and greater than
   * zero, because 0 is what layoutIds returns for an unknown id and the > 0 guard treats it as a
   * miss. They run 1 to 34 with no gaps.
   */
  private static final int LAYOUT_ACCOUNTDETAILSVIEW = 1;
  private static final int LAYOUT_ADDSOMETHINGBUTTON = 2;
  private static final int LAYOUT_ALERTBANNER = 3;
  private static final int LAYOUT_BADORDERRATINGTAG = 4;
  private static final int LAYOUT_BULLETTEXTVIEW = 5;
  private static final int LAYOUT_COOKIESDETAILDIALOGFRAGMENT = 6;
  private static final int LAYOUT_COOKIESDIALOGFRAGMENT = 7;
  private static final int LAYOUT_COUNTRYPOPUP = 8;
  private static final int LAYOUT_DISCOVERALMOSTSOLDOUTVIEW = 9;
  private static final int LAYOUT_DISCOVERBUCKETVIEW = 10;
  private static final int LAYOUT_DISCOVERCAREERS = 11;
  private static final int LAYOUT_DISCOVERCAROUSEL = 12;
  private static final int LAYOUT_DISCOVERDONATIONVIEW = 13;
  private static final int LAYOUT_DISCOVERHOWDOESITWORK = 14;
  private static final int LAYOUT_DISCOVERLOCATIONVIEW = 15;
  private static final int LAYOUT_DISCOVERNORECOMMENDATION = 16;
  private static final int LAYOUT_DISCOVERNOTLIVEHEREVIEW = 17;
  private static final int LAYOUT_DISCOVERNOTHINGWITHINDISTANCEVIEW = 18;
  private static final int LAYOUT_DISCOVERRATING = 19;
  private static final int LAYOUT_FAVORITELIST = 20;
  private static final int LAYOUT_FAVORITELISTEMPTYSTATE = 21;
  private static final int LAYOUT_GENERICERRORVIEW = 22;
  private static final int LAYOUT_ITEMRESERVATIONALERTVIEWLAYOUT = 23;
  private static final int LAYOUT_LARGEICONBUTTON = 24;
  private static final int LAYOUT_LISTITEMVIEW = 25;
  private static final int LAYOUT_LOCATIONHEADERVIEW = 26;
  private static final int LAYOUT_ORDERLISTITEMNEW = 27;
  private static final int LAYOUT_ORDERRATINGBOTTOMSHEET = 28;
  private static final int LAYOUT_POSTPURCHASEEMAILPROMPTVIEW = 29;
  private static final int LAYOUT_POSTPURCHASEPHONEPROMPTVIEW = 30;
  private static final int LAYOUT_RECYCLERITEMLOADING = 31;
  private static final int LAYOUT_TRACKINGCONSENTVIEW = 32;
  private static final int LAYOUT_TRACKINGDETAILVIEW = 33;
  /**
   * The constants, the puts and the cases all follow the layout file names in alphabetical order,
   * but the code depends only on each value being distinct, not on that order.
   */
  private static final int LAYOUT_WEBVIEWCONTAINERTEMPLATE = 34;

  /**
   * Maps generated R.layout ids to the small keys above. The capacity of 34 matches the number of
   * put calls below. Adding a layout takes three matching edits: a constant, a put here, and a
   * case in getDataBinder.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(34);
    static {
      // Keys are the generated R.layout ids and values are the constants above; for example the id
      // of alert_banner maps to 3, which getDataBinder later switches on. SparseIntArray keeps its
      // keys sorted and finds them by binary search, so the order of the puts does not affect
      // lookups.
      layoutIds.put(com.app.tgtg.R.layout.account_details_view, LAYOUT_ACCOUNTDETAILSVIEW);
      layoutIds.put(com.app.tgtg.R.layout.add_something_button, LAYOUT_ADDSOMETHINGBUTTON);
      layoutIds.put(com.app.tgtg.R.layout.alert_banner, LAYOUT_ALERTBANNER);
      layoutIds.put(com.app.tgtg.R.layout.bad_order_rating_tag, LAYOUT_BADORDERRATINGTAG);
      layoutIds.put(com.app.tgtg.R.layout.bullet_text_view, LAYOUT_BULLETTEXTVIEW);
      layoutIds.put(com.app.tgtg.R.layout.cookies_detail_dialog_fragment, LAYOUT_COOKIESDETAILDIALOGFRAGMENT);
      layoutIds.put(com.app.tgtg.R.layout.cookies_dialog_fragment, LAYOUT_COOKIESDIALOGFRAGMENT);
      layoutIds.put(com.app.tgtg.R.layout.country_popup, LAYOUT_COUNTRYPOPUP);
      layoutIds.put(com.app.tgtg.R.layout.discover_almost_sold_out_view, LAYOUT_DISCOVERALMOSTSOLDOUTVIEW);
      layoutIds.put(com.app.tgtg.R.layout.discover_bucket_view, LAYOUT_DISCOVERBUCKETVIEW);
      layoutIds.put(com.app.tgtg.R.layout.discover_careers, LAYOUT_DISCOVERCAREERS);
      layoutIds.put(com.app.tgtg.R.layout.discover_carousel, LAYOUT_DISCOVERCAROUSEL);
      layoutIds.put(com.app.tgtg.R.layout.discover_donation_view, LAYOUT_DISCOVERDONATIONVIEW);
      layoutIds.put(com.app.tgtg.R.layout.discover_how_does_it_work, LAYOUT_DISCOVERHOWDOESITWORK);
      layoutIds.put(com.app.tgtg.R.layout.discover_location_view, LAYOUT_DISCOVERLOCATIONVIEW);
      layoutIds.put(com.app.tgtg.R.layout.discover_no_recommendation, LAYOUT_DISCOVERNORECOMMENDATION);
      layoutIds.put(com.app.tgtg.R.layout.discover_not_live_here_view, LAYOUT_DISCOVERNOTLIVEHEREVIEW);
      layoutIds.put(com.app.tgtg.R.layout.discover_nothing_within_distance_view, LAYOUT_DISCOVERNOTHINGWITHINDISTANCEVIEW);
      layoutIds.put(com.app.tgtg.R.layout.discover_rating, LAYOUT_DISCOVERRATING);
      layoutIds.put(com.app.tgtg.R.layout.favorite_list, LAYOUT_FAVORITELIST);
      layoutIds.put(com.app.tgtg.R.layout.favorite_list_empty_state, LAYOUT_FAVORITELISTEMPTYSTATE);
      layoutIds.put(com.app.tgtg.R.layout.generic_error_view, LAYOUT_GENERICERRORVIEW);
      layoutIds.put(com.app.tgtg.R.layout.item_reservation_alert_view_layout, LAYOUT_ITEMRESERVATIONALERTVIEWLAYOUT);
      layoutIds.put(com.app.tgtg.R.layout.large_icon_button, LAYOUT_LARGEICONBUTTON);
      layoutIds.put(com.app.tgtg.R.layout.list_item_view, LAYOUT_LISTITEMVIEW);
      layoutIds.put(com.app.tgtg.R.layout.location_header_view, LAYOUT_LOCATIONHEADERVIEW);
      layoutIds.put(com.app.tgtg.R.layout.order_list_item_new, LAYOUT_ORDERLISTITEMNEW);
      layoutIds.put(com.app.tgtg.R.layout.order_rating_bottom_sheet, LAYOUT_ORDERRATINGBOTTOMSHEET);
      layoutIds.put(com.app.tgtg.R.layout.post_purchase_email_prompt_view, LAYOUT_POSTPURCHASEEMAILPROMPTVIEW);
      layoutIds.put(com.app.tgtg.R.layout.post_purchase_phone_prompt_view, LAYOUT_POSTPURCHASEPHONEPROMPTVIEW);
      layoutIds.put(com.app.tgtg.R.layout.recycler_item_loading, LAYOUT_RECYCLERITEMLOADING);
      layoutIds.put(com.app.tgtg.R.layout.tracking_consent_view, LAYOUT_TRACKINGCONSENTVIEW);
      layoutIds.put(com.app.tgtg.R.layout.tracking_detail_view, LAYOUT_TRACKINGDETAILVIEW);
      // Distinct layout files get distinct generated ids, so each of the 34 puts adds a new key;
      // if two ids were ever equal, the later put would silently overwrite the earlier one.
      layoutIds.put(com.app.tgtg.R.layout.webview_container_template, LAYOUT_WEBVIEWCONTAINERTEMPLATE);
    }

  /**
   * Builds a fresh one-element list on every call, so a caller may keep or change it without
   * affecting later calls; the capacity of 1 matches the single add.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This class does not consult the added mapper itself in any method shown; it only hands it
    // back in the list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a binding for a single root view, or null when layoutId is not one of the 34 in
   * layoutIds. For a known id it never returns null: it throws if the view's tag is missing or
   * differs from the expected layout/<name>_0 string.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id it does not hold, which is why every constant starts
    // at 1; an id from another module or from a layout with no binding falls through to the null
    // return at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of unknown layouts are never
      // inspected and may carry any tag or none.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException before the
      // switch, so the per-case messages below only ever report a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string and builds one binding class. Because
      // equals is called on the string literal, a tag that is not a String, such as an Integer,
      // fails the test and reaches the IllegalArgumentException instead of a cast error.
      switch(localizedLayoutId) {
        // Worked case: called with R.layout.account_details_view, layoutIds gives 1; a root tagged
        // layout/account_details_view_0 yields a MenuBindingImpl, while a root tagged
        // layout/account_details_view_1 throws IllegalArgumentException.
        case  LAYOUT_ACCOUNTDETAILSVIEW: {
          if("layout/account_details_view_0".equals(tag)) {
            // The binding class name is not derived from the layout name; the pairing exists only
            // in this switch, so renaming a layout or a binding class means editing its case by
            // hand.
            return new MenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_details_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDSOMETHINGBUTTON: {
          if("layout/add_something_button_0".equals(tag)) {
            return new TextOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_something_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTBANNER: {
          if("layout/alert_banner_0".equals(tag)) {
            return new BannerBaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_BADORDERRATINGTAG: {
          if("layout/bad_order_rating_tag_0".equals(tag)) {
            return new ReasonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bad_order_rating_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_BULLETTEXTVIEW: {
          if("layout/bullet_text_view_0".equals(tag)) {
            return new BulletPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bullet_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_COOKIESDETAILDIALOGFRAGMENT: {
          if("layout/cookies_detail_dialog_fragment_0".equals(tag)) {
            return new ToolbarDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cookies_detail_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COOKIESDIALOGFRAGMENT: {
          if("layout/cookies_dialog_fragment_0".equals(tag)) {
            // Two layouts lead to classes with nearly the same name: this one builds
            // TrackingConsentBindingImpl2, while tracking_consent_view builds
            // TrackingConsentBindingImpl. Swapping them would pair each class with the other
            // layout's root view.
            return new TrackingConsentBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for cookies_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COUNTRYPOPUP: {
          if("layout/country_popup_0".equals(tag)) {
            return new CountryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for country_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERALMOSTSOLDOUTVIEW: {
          if("layout/discover_almost_sold_out_view_0".equals(tag)) {
            return new XRatioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_almost_sold_out_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERBUCKETVIEW: {
          if("layout/discover_bucket_view_0".equals(tag)) {
            return new BucketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_bucket_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERCAREERS: {
          if("layout/discover_careers_0".equals(tag)) {
            return new CareersPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_careers is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERCAROUSEL: {
          if("layout/discover_carousel_0".equals(tag)) {
            return new CarouselBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERDONATIONVIEW: {
          if("layout/discover_donation_view_0".equals(tag)) {
            return new DonationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_donation_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERHOWDOESITWORK: {
          if("layout/discover_how_does_it_work_0".equals(tag)) {
            return new HowItWorksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_how_does_it_work is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERLOCATIONVIEW: {
          if("layout/discover_location_view_0".equals(tag)) {
            return new LocationBaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_location_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERNORECOMMENDATION: {
          if("layout/discover_no_recommendation_0".equals(tag)) {
            return new RecommendationBaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_no_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERNOTLIVEHEREVIEW: {
          if("layout/discover_not_live_here_view_0".equals(tag)) {
            return new StoreInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_not_live_here_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERNOTHINGWITHINDISTANCEVIEW: {
          if("layout/discover_nothing_within_distance_view_0".equals(tag)) {
            return new ItemFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_nothing_within_distance_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERRATING: {
          if("layout/discover_rating_0".equals(tag)) {
            return new RatingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_rating is invalid. Received: " + tag);
        }
        // Round trip: getLayoutId("layout/favorite_list_0") returns R.layout.favorite_list;
        // passing that id back here with a view carrying the same tag maps to key 20, lands in
        // this case and yields a FavoritesBinding.
        case  LAYOUT_FAVORITELIST: {
          if("layout/favorite_list_0".equals(tag)) {
            return new FavoritesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVORITELISTEMPTYSTATE: {
          if("layout/favorite_list_empty_state_0".equals(tag)) {
            return new FavoriteListEmptyStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_list_empty_state is invalid. Received: " + tag);
        }
        case  LAYOUT_GENERICERRORVIEW: {
          if("layout/generic_error_view_0".equals(tag)) {
            return new ErrorViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for generic_error_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESERVATIONALERTVIEWLAYOUT: {
          if("layout/item_reservation_alert_view_layout_0".equals(tag)) {
            return new CategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_reservation_alert_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LARGEICONBUTTON: {
          if("layout/large_icon_button_0".equals(tag)) {
            return new ItemLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for large_icon_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVIEW: {
          if("layout/list_item_view_0".equals(tag)) {
            return new StoreCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONHEADERVIEW: {
          if("layout/location_header_view_0".equals(tag)) {
            return new DiscoverLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for location_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERLISTITEMNEW: {
          if("layout/order_list_item_new_0".equals(tag)) {
            return new OrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_list_item_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERRATINGBOTTOMSHEET: {
          if("layout/order_rating_bottom_sheet_0".equals(tag)) {
            return new RatingBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_rating_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTPURCHASEEMAILPROMPTVIEW: {
          if("layout/post_purchase_email_prompt_view_0".equals(tag)) {
            return new EmailLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_purchase_email_prompt_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTPURCHASEPHONEPROMPTVIEW: {
          if("layout/post_purchase_phone_prompt_view_0".equals(tag)) {
            return new PhoneInputDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for post_purchase_phone_prompt_view is invalid. Received: " + tag);
        }
        // Like every case, this one requires the tag layout/recycler_item_loading_0. A view
        // inflated from a different layout but passed with this id fails the tag test and throws,
        // rather than being bound with the wrong class.
        case  LAYOUT_RECYCLERITEMLOADING: {
          if("layout/recycler_item_loading_0".equals(tag)) {
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKINGCONSENTVIEW: {
          if("layout/tracking_consent_view_0".equals(tag)) {
            return new TrackingConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tracking_consent_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKINGDETAILVIEW: {
          if("layout/tracking_detail_view_0".equals(tag)) {
            return new ToolbarScrollBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tracking_detail_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWCONTAINERTEMPLATE: {
          // This is the last constant, 34. Any new layout needs a value of 35 or above, or it
          // would collide with an existing case.
          if("layout/webview_container_template_0".equals(tag)) {
            return new WebViewLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_container_template is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds holds no entry for layoutId. Every known id either returns or
    // throws inside the switch, because each case ends in a return or a throw and the cases cover
    // all 34 keys.
    return null;
  }

  /**
   * Multi-root variant. An empty array returns null at once; otherwise, for one of the 34 known
   * ids, only the first view's tag is checked for null. Every path that does not throw returns
   * null, since no branch here constructs a binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below; without it, an empty array passed with a known layout id would raise
    // ArrayIndexOutOfBoundsException instead of returning null.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is inspected; tags on views[1] onward are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null on a miss. The null check on the next line is needed because
    // unboxing a null Integer in the return would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Returns the name for variable id 0, 1 or 2. SparseArray.get returns null for any other id,
    // including negatives, so callers must handle a null name.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Variable ids as the bindings use them: 1 for BulletPointBindingImpl's text, 2 for the tracking
   * consent bindings' view model.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 3 matches the three puts below. As a nested holder class, this table is
     * built only when convertBrIdToString first touches it.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(3);

    static {
      // Ids run 0 to 2 with no gaps; an id used anywhere else without a matching put here converts
      // to null.
      sKeys.put(0, "_all");
      sKeys.put(1, "text");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Root tag of each layout to its layout id, the inverse of the table above.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A requested capacity of 34 gives HashMap a table of 64 buckets, with a resize threshold of
     * 48 at the default load factor, so the 34 puts never trigger a resize. The holder class loads
     * only when getLayoutId first touches it.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(34);

    static {
      // Each key must be exactly the tag string compared in the matching getDataBinder case. A
      // typo in either place breaks the round trip with no error at class-load time; it shows up
      // only as a 0 from getLayoutId or a throw from getDataBinder.
      sKeys.put("layout/account_details_view_0", com.app.tgtg.R.layout.account_details_view);
      sKeys.put("layout/add_something_button_0", com.app.tgtg.R.layout.add_something_button);
      sKeys.put("layout/alert_banner_0", com.app.tgtg.R.layout.alert_banner);
      sKeys.put("layout/bad_order_rating_tag_0", com.app.tgtg.R.layout.bad_order_rating_tag);
      sKeys.put("layout/bullet_text_view_0", com.app.tgtg.R.layout.bullet_text_view);
      sKeys.put("layout/cookies_detail_dialog_fragment_0", com.app.tgtg.R.layout.cookies_detail_dialog_fragment);
      sKeys.put("layout/cookies_dialog_fragment_0", com.app.tgtg.R.layout.cookies_dialog_fragment);
      sKeys.put("layout/country_popup_0", com.app.tgtg.R.layout.country_popup);
      sKeys.put("layout/discover_almost_sold_out_view_0", com.app.tgtg.R.layout.discover_almost_sold_out_view);
      sKeys.put("layout/discover_bucket_view_0", com.app.tgtg.R.layout.discover_bucket_view);
      sKeys.put("layout/discover_careers_0", com.app.tgtg.R.layout.discover_careers);
      sKeys.put("layout/discover_carousel_0", com.app.tgtg.R.layout.discover_carousel);
      sKeys.put("layout/discover_donation_view_0", com.app.tgtg.R.layout.discover_donation_view);
      sKeys.put("layout/discover_how_does_it_work_0", com.app.tgtg.R.layout.discover_how_does_it_work);
      sKeys.put("layout/discover_location_view_0", com.app.tgtg.R.layout.discover_location_view);
      sKeys.put("layout/discover_no_recommendation_0", com.app.tgtg.R.layout.discover_no_recommendation);
      sKeys.put("layout/discover_not_live_here_view_0", com.app.tgtg.R.layout.discover_not_live_here_view);
      sKeys.put("layout/discover_nothing_within_distance_view_0", com.app.tgtg.R.layout.discover_nothing_within_distance_view);
      sKeys.put("layout/discover_rating_0", com.app.tgtg.R.layout.discover_rating);
      sKeys.put("layout/favorite_list_0", com.app.tgtg.R.layout.favorite_list);
      sKeys.put("layout/favorite_list_empty_state_0", com.app.tgtg.R.layout.favorite_list_empty_state);
      sKeys.put("layout/generic_error_view_0", com.app.tgtg.R.layout.generic_error_view);
      sKeys.put("layout/item_reservation_alert_view_layout_0", com.app.tgtg.R.layout.item_reservation_alert_view_layout);
      sKeys.put("layout/large_icon_button_0", com.app.tgtg.R.layout.large_icon_button);
      sKeys.put("layout/list_item_view_0", com.app.tgtg.R.layout.list_item_view);
      sKeys.put("layout/location_header_view_0", com.app.tgtg.R.layout.location_header_view);
      sKeys.put("layout/order_list_item_new_0", com.app.tgtg.R.layout.order_list_item_new);
      sKeys.put("layout/order_rating_bottom_sheet_0", com.app.tgtg.R.layout.order_rating_bottom_sheet);
      sKeys.put("layout/post_purchase_email_prompt_view_0", com.app.tgtg.R.layout.post_purchase_email_prompt_view);
      sKeys.put("layout/post_purchase_phone_prompt_view_0", com.app.tgtg.R.layout.post_purchase_phone_prompt_view);
      sKeys.put("layout/recycler_item_loading_0", com.app.tgtg.R.layout.recycler_item_loading);
      sKeys.put("layout/tracking_consent_view_0", com.app.tgtg.R.layout.tracking_consent_view);
      sKeys.put("layout/tracking_detail_view_0", com.app.tgtg.R.layout.tracking_detail_view);
      // Holds 34 entries, one per layoutIds key. A duplicate key would overwrite silently, leaving
      // a layout reachable by id but not by its tag.
      sKeys.put("layout/webview_container_template_0", com.app.tgtg.R.layout.webview_container_template);
    }
  }
}
