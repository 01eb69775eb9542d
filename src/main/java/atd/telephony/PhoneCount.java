/*
 * Reports how many phones the device supports, from TelephonyManager.getPhoneCount, under a
 * decoded key.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class PhoneCount extends TelephonyProperty {

	@Override
	public String getKey() {
		return StringDecoder.decrypt(-139267273452096L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public Integer getValue(Context context) throws ProviderException {
		// getPhoneCount was added in API 23; earlier releases get an unsupported
		// ProviderException.
		if (Build.VERSION.SDK_INT < 23) {
			throw new ProviderException(ProviderException.ErrorCode.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return getTelephonyManager(context).getPhoneCount();
	}

}
