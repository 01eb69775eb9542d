/*
 * Binds the cookie consent dialog to its view model. Both switches follow the view model's consent
 * settings LiveData, and the necessary-cookies layout is hidden or shown depending on whether the
 * view model reports it came from app start. The constructor maps 24 view slots, clears the tags
 * on the views it binds, registers itself on the root and sets the full-rebind bit. setViewModel
 * and LiveData changes set their own bits and request a rebind. executeBindings takes and clears
 * the flags under the lock, then recomputes only the parts those bits touch.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.challenge.ChallengeUtils;
import com.app.tgtg.R;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;
import app.model.filter.ConsentSettings;

public final class TrackingConsentBindingImpl2 extends TrackingConsentBindingBase {

    public static final SparseIntArray sViewsWithIds;

    // Bit 0: consent state changed, bit 1: view model set, bit 2: full rebind
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The root card at index 0 and the bound views at 1 to 3 are not in this table; the
        // constructor reads them from the array by index.
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.ivLogo, 6);
        sViewsWithIds.put(R.id.tvTrackingConsentDesc, 7);
        sViewsWithIds.put(R.id.view1, 8);
        sViewsWithIds.put(R.id.tvMandatoryCookies, 9);
        sViewsWithIds.put(R.id.tvTechnicallyNecessary, 10);
        sViewsWithIds.put(R.id.tvTechnicallyNecessaryDesc, 11);
        sViewsWithIds.put(R.id.tvTechnicallyNecessaryReadMore, 12);
        sViewsWithIds.put(R.id.view2, 13);
        sViewsWithIds.put(R.id.tvOptionalCookies, 14);
        sViewsWithIds.put(R.id.tvMarketing, 15);
        sViewsWithIds.put(R.id.tvMarketingDesc, 16);
        sViewsWithIds.put(R.id.tvMarketingReadMore, 17);
        sViewsWithIds.put(R.id.view4, 18);
        sViewsWithIds.put(R.id.trackingInfoIcon, 19);
        sViewsWithIds.put(R.id.bottomView, 20);
        sViewsWithIds.put(R.id.btnAcceptAll, 21);
        sViewsWithIds.put(R.id.btnAllowSelection, 22);
        sViewsWithIds.put(R.id.bottomNavShadow, 23);
    }

    public TrackingConsentBindingImpl2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, null, sViewsWithIds));
    }

    private TrackingConsentBindingImpl2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Index mapping: 21 accept all, 22 allow selection, 4 close icon, 3 necessary layout, 2
        // marketing switch, 1 necessary switch, 17 marketing read-more, 12 necessary read-more.
        super(bindingComponent, view, (Button) bindings[21], (Button) bindings[22], (AppCompatImageView) bindings[4], (LinearLayout) bindings[3], (SwitchCompat) bindings[2], (SwitchCompat) bindings[1], (TextView) bindings[17], (TextView) bindings[12]);
        this.dirtyFlags = -1L;
        this.necessaryCookiesLayout.setTag(null);
        this.marketingSwitch.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        this.necessarySwitch.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x4 lies in both the 0x7 and 0x6 masks, so the first executeBindings recomputes the
            // switches and the layout visibility.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsCopy;
        synchronized (this) {
            // Copying and clearing under one lock means a change arriving during the rest of this
            // pass sets a new bit and triggers another pass instead of being lost.
            dirtyFlagsCopy = this.dirtyFlags;
            dirtyFlags = 0L;
        }
        final TrackingConsentViewModel localViewModel = viewModel;
        boolean isNecessaryAllowed = false;
        boolean isMarketingAllowed = false;
        boolean isConsentLive = false;
        // Any of the three bits needs the switch values. With only bit 0 set, after a LiveData
        // change, this block runs but skips isFromAppStart, so isConsentLive stays false and the
        // 0x6 block below leaves the layout alone.
        if ((dirtyFlagsCopy & 0x7L) != 0) {
            if ((dirtyFlagsCopy & 0x6L) != 0) {
                // A null view model counts as not from app start, which makes isConsentLive true.
                isConsentLive = !(localViewModel != null ? localViewModel.isFromAppStart() : false);
            }
            LiveData<ConsentSettings> mutableLiveData = null;
            if (localViewModel != null) {
                mutableLiveData = localViewModel.getConsentSettings();
            }
            // Registering on every pass moves slot 0 to the current view model's LiveData; a null
            // here drops any earlier observation.
            updateLiveDataRegistration(0, mutableLiveData);
            ConsentSettings consentSettings = null;
            if (mutableLiveData != null) {
                consentSettings = mutableLiveData.getValue();
            }
            // With no view model, no LiveData or no value yet, both flags stay false and the
            // switches are unchecked.
            if (consentSettings != null) {
                isMarketingAllowed = consentSettings.isMarketingAllowed;
                isNecessaryAllowed = consentSettings.isTechnicallyNecessaryAllowed;
            }
        }
        // Runs after setViewModel (0x2) or a full rebind (0x4), but not after a LiveData change
        // alone (0x1).
        if ((dirtyFlagsCopy & 0x6L) != 0) {
            ChallengeUtils.setHidden(this.necessaryCookiesLayout, isConsentLive);
        }
        if ((dirtyFlagsCopy & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.marketingSwitch, isMarketingAllowed);
            CompoundButtonBindingAdapter.setChecked(this.necessarySwitch, isNecessaryAllowed);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean isInvalidated = false;
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field; any other slot returns false and causes no
                // rebind.
                isInvalidated = onChangeViewModelConsentState((LiveData) object, fieldId);
                break;
        }
        return isInvalidated;
    }

    private boolean onChangeViewModelConsentState(LiveData viewModelConsentState, int fieldId) {
        boolean isInvalidated = false;
        switch (fieldId) {
            case 0 :
                {
                    synchronized (this) {
                        // Returning true after setting bit 0 makes ViewDataBinding schedule a
                        // rebind that refreshes only the switches.
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return isInvalidated;
    }

    @Override
    public final void setViewModel(@Nullable TrackingConsentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps bits already pending: 0x1 pending plus this gives 0x3, and the next
            // pass refreshes both the switches and the layout.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the one the setter notifies; any other id is not a variable of this layout.
        if (variableId == 2) {
            // A non-null value of another type throws ClassCastException; null is accepted and
            // clears the view model.
            setViewModel((TrackingConsentViewModel) variable);
            return true;
        }
        return false;
    }
}
