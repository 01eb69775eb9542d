/*
 * Deferred task that copies a phone country code and number into the edit-data view model.
 */
package app.profile.edit;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SaveProfileRunnable implements Runnable {
    public final EditDataActivity activity;
    public final String countryCode;
    public final String phoneNumber;

    public SaveProfileRunnable(EditDataActivity editDataActivity, String countryCode, String phoneNumber) {
        this.activity = editDataActivity;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Sets the country code before the number, the same steps as case 0 of TrackingTaskRunnable.
     */
    @Override
    public final void run() {
        EditDataActivity activity = this.activity;
        String countryCode = this.countryCode;
        String phoneNumber = this.phoneNumber;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.viewModel().setPhoneCountryCode(countryCode);
        activity.viewModel().setPhoneNumber(phoneNumber);
    }
}
