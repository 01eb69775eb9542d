/*
 * Reports whether the device supports TTY mode, from TelephonyManager.isTtyModeSupported, under a
 * decoded key.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class TtyModeSupported extends TelephonyProperty {

	@Override
	public String getKey() {
		return StringDecoder.decrypt(-140169216584256L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public Boolean getValue(Context context) throws ProviderException {
		// Below API 23 the value is reported as unsupported with ProviderException rather than
		// read.
		if (Build.VERSION.SDK_INT < 23) {
			throw new ProviderException(ProviderException.ErrorCode.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return getTelephonyManager(context).isTtyModeSupported();
	}

}
