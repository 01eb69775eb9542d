/*
 * Reports whether the device supports hearing aid compatibility, read from TelephonyManager and
 * published under a decoded key.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class HearingAidCompatible extends TelephonyProperty {
	@Override
	public String getKey() {
		return StringDecoder.decrypt(-140096202140224L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public Boolean getValue(Context context) throws ProviderException {
		// isHearingAidCompatibilitySupported exists from API 23, so older releases raise
		// ProviderException instead of calling it.
		if (Build.VERSION.SDK_INT < 23) {
			throw new ProviderException(ProviderException.ErrorCode.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return getTelephonyManager(context).isHearingAidCompatibilitySupported();
	}
}
