/*
 * Routes a switch's checked change to one of two screens chosen by type. Type 0 updates the filter
 * screen's show-only-available flag; any other type starts the newsletter subscription change on
 * the notification settings screen. The target must be the activity class that matches the type,
 * or the cast fails.
 */
package filter.ui;

import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;

import com.app.tgtg.activities.filter.FilterActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity;
import app.obnedor.common.BaseActivity;
import ui.notifications.NewsletterSwitchCoroutineKt;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseActivity target;
    public final int type;

    public CheckedChangeListener(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                FilterActivity filterActivity = (FilterActivity) this.target;
                int defaultFlags = FilterActivity.DEFAULT_FLAGS;
                FilterViewModel filterViewModel = filterActivity.getViewModel();
                // Writing the same filterState object back into the LiveData makes its observers
                // run again with the updated flag.
                filterViewModel.filterState.setShowOnlyAvailable(isChecked);
                ((MutableLiveData) filterViewModel.stateLiveData.getValue()).setValue(filterViewModel.filterState);
                return;
            default:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.target;
                int initialState = NotificationSettingsActivity.INITIAL_STATE;
                NewsletterSwitchCoroutineKt.launchNewsletterSwitch(notificationSettingsActivity, isChecked);
                return;
        }
    }
}
