/*
 * One LiveData observer class serving several screens, where type picks both the target's class
 * and how the emitted value is used. The uses are filter category toggles, the discover loading
 * bar, the browse list loading overlay, recommendation preferences, payment error dialogs, and
 * otherwise the profile details. Each branch casts the target and the value to its expected types,
 * so a mismatched pair throws ClassCastException.
 */
package filter.ui;

import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ui.binding.DiscoverViewBinding;
import databinding.ProfileBinding;
import app.browse.list.BrowseListFragment;
import com.app.tgtg.R;
import com.app.tgtg.activities.filter.FilterActivity;
import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel;
import com.app.tgtg.customview.MenuItemView;
import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.model.remote.UserData;
import com.app.tgtg.model.remote.UserItemPreferences;
import app.discover2.DiscoverFragment;
import app.model.filter.ItemFilter;
import app.paymentdetail.PaymentDetailBackLambda;
import app.paymentdetail.PaymentDetailBackLambdaAlt;
import app.browse.list.EndlessScrollListener;
import kotlin.text.StringsKt;

import java.util.Locale;

public final class LiveDataObserver implements Observer {
    public final Object target;
    public final int type;

    public LiveDataObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                FilterActivity filterActivity = (FilterActivity) this.target;
                ItemFilter itemFilter = (ItemFilter) obj;
                int defaultFlags = FilterActivity.DEFAULT_FLAGS;
                filterActivity.updateCategoryToggles(itemFilter);
                return;
            case 1:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.target;
                Boolean isLoading = (Boolean) obj;
                DiscoverFragment.Companion companion = DiscoverFragment.Companion;
                // A null value leaves the bar's visibility unchanged.
                if (isLoading != null) {
                    if (isLoading.booleanValue()) {
                        DiscoverViewBinding binding = discoverFragment.getBinding();
                        binding.loadingProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        DiscoverViewBinding binding = discoverFragment.getBinding();
                        binding.loadingProgressBar.setVisibility(View.GONE);
                    }
                }
                return;
            case 2:
                BrowseListFragment browseListFragment = (BrowseListFragment) this.target;
                Boolean showLoading = (Boolean) obj;
                int initialPosition = BrowseListFragment.INITIAL_POSITION;
                // The dimmed overlay is shown only while loading is requested, the fragment is
                // visible and the scroll listener is in state 1. Every other case, including a
                // missing scroll listener, dismisses the loading view.
                if (showLoading.booleanValue() && browseListFragment.isVisible()) {
                    EndlessScrollListener scrollListener = browseListFragment.scrollListener;
                    int i = scrollListener != null && scrollListener.state == 1 ? 1 : 0;
                    if (i != 0) {
                        browseListFragment.getLoadingHelper().showDimmedOver(browseListFragment.listView);
                        return;
                    }
                }
                browseListFragment.getLoadingHelper().dismissLoading();
                return;
            case 3:
                RecommendationActivity recommendationActivity = (RecommendationActivity) this.target;
                UserItemPreferences userItemPreferences = (UserItemPreferences) obj;
                int defaultFlag = RecommendationActivity.DEFAULT_FLAG;
                recommendationActivity.bindPreferences(userItemPreferences, true);
                return;
            case 4:
                PaymentDetailActivity paymentDetailActivity = (PaymentDetailActivity) this.target;
                String errorCode = (String) obj;
                int defaultIndex = PaymentDetailActivity.defaultIndex;
                String upperCaseCode = null;
                // Upper-casing with Locale.ROOT makes the match case-insensitive and independent
                // of the device language. A null code stays null and, like any unrecognised code,
                // shows no dialog.
                if (errorCode != null) {
                    upperCaseCode = errorCode.toUpperCase(Locale.ROOT);
                }
                if ("USER_COUNTRY_NOT_SUPPORTED".equals(upperCaseCode)) {
                    paymentDetailActivity.showConfirmDialog(R.string.payment_methods_alert_dialog_country_not_supported_description, new PaymentDetailBackLambda(paymentDetailActivity));
                    return;
                } else if ("NO_PAYMENT_METHODS_AVAILABLE".equals(upperCaseCode)) {
                    paymentDetailActivity.showConfirmDialog(R.string.payment_methods_alert_dialog_no_payment_available, new PaymentDetailBackLambdaAlt(paymentDetailActivity));
                    return;
                } else {
                    return;
                }
            default:
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                UserData userData = (UserData) obj;
                int noValue = ProfileActivity.NO_VALUE;
                // A null user leaves the profile rows untouched. The rows below read the
                // ViewModel's current user data rather than the emitted value, so they show
                // whatever that LiveData holds at this moment.
                if (userData != null) {
                    ProfileBinding profileBinding = profileActivity.binding;
                    TextView versionText = profileBinding.tvVersion;
                    profileActivity.getViewModel();
                    versionText.setText("22.6.11 (812)");
                    MenuItemView menuItemView = profileBinding.miName;
                    UserData userData2 = (UserData) profileActivity.getViewModel().getUserData().getValue();
                    String name = userData2 == null ? null : userData2.getName();
                    String nameSubtitle;
                    // a missing or blank name shows the "optional" hint instead
                    if (name == null || StringsKt.isBlank(name)) {
                        String optionalText = profileActivity.getResources().getString(R.string.profile_edit_name_optional);
                        Locale locale = Locale.getDefault();
                        // For example, a resource text "Optional" turns into "(optional)",
                        // lower-cased in the device's default locale.
                        String toLowerCase = optionalText.toLowerCase(locale);
                        nameSubtitle = "(" + toLowerCase + ")";
                    } else {
                        UserData userData3 = (UserData) profileActivity.getViewModel().getUserData().getValue();
                        nameSubtitle = userData3 == null ? null : userData3.getName();
                    }
                    menuItemView.setSubTitle(nameSubtitle);
                    MenuItemView menuItemView2 = profileBinding.miEmail;
                    UserData userData4 = (UserData) profileActivity.getViewModel().getUserData().getValue();
                    menuItemView2.setSubTitle(userData4 != null ? userData4.getEmail() : null);
                    MenuItemView menuItemView3 = profileBinding.miPhoneNumber;
                    ProfileViewModel profileViewModel = profileActivity.getViewModel();
                    String format;
                    UserData phoneData = (UserData) profileViewModel.getUserData().getValue();
                    // The phone row is built only when a number exists; otherwise its subtitle is
                    // an empty string.
                    if ((phoneData == null ? null : phoneData.getPhoneNumber()) != null) {
                        UserData countryCodeData = (UserData) profileViewModel.getUserData().getValue();
                        String countryCode;
                        // The user's stored country code is preferred; without one, the
                        // repository's suggested code is used.
                        if ((countryCodeData == null ? null : countryCodeData.getPhoneCountryCode()) != null) {
                            UserData userData5 = (UserData) profileViewModel.getUserData().getValue();
                            countryCode = userData5 == null ? null : userData5.getPhoneCountryCode();
                        } else {
                            countryCode = profileViewModel.getRepository().getUserSettings().getPhoneCountryCodeSuggestion();
                        }
                        UserData numberData = (UserData) profileViewModel.getUserData().getValue();
                        String phoneNumber = numberData == null ? null : numberData.getPhoneNumber();
                        // Plus signs are stripped from both parts and a single one is prefixed, so
                        // code "+45" and number "12345678" give "+4512345678". With no code the
                        // result is "+" followed by the number alone.
                        String localNumber = StringsKt.replace(phoneNumber, "+", "", false);
                        String fullNumber = new StringBuilder().append('+').append(countryCode == null ? "" : StringsKt.replace(countryCode, "+", "", false)).append(
                                localNumber).toString();
                        UserData regionData = (UserData) profileViewModel.getUserData().getValue();
                        // The number is formatted for the region given by the user's country code.
                        format = PhoneNumberUtils.formatNumber(fullNumber, regionData != null ? regionData.getCountryCode() : null);
                    } else {
                        format = "";
                    }
                    menuItemView3.setSubTitle(format);
                    menuItemView = profileBinding.miCountry;
                    profileViewModel = profileActivity.getViewModel();
                    try {
                        // A Locale with an empty language and the ISO country yields that
                        // country's name in the device language. Any exception while reading the
                        // user or building the Locale falls back to the unknown-country string.
                        format = new Locale("", profileViewModel.getRepository().getUser().getCountryIso()).getDisplayCountry();
                    } catch (Exception e) {
                        format = profileActivity.getString(R.string.country_unknown);
                    }
                    menuItemView.setSubTitle(format);
                }
                return;
        }
    }
}
