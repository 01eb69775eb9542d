/*
 * Base for telephony properties whose permission list depends on the platform: from Android Q it
 * asks for READ_PHONE_STATE plus the privileged phone state permission, otherwise it keeps the
 * parent's single decoded permission.
 */
package atd.telephony;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class PhoneStatePermissions extends  TelephonyProperty
{
	@Override
	public List<String> getPermissions()
	{
		List<String> permissions;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			final List<String> newPermissions = new ArrayList<>();
			newPermissions.add(Manifest.permission.READ_PHONE_STATE);
			newPermissions.add("android.permission.READ_PRIVILEGED_PHONE_STATE");
			permissions = Collections.unmodifiableList(newPermissions);
		} else {
			permissions = super.getPermissions();
		}
		return permissions;
	}

	public PhoneStatePermissions() {}

}
