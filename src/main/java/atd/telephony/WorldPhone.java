/*
 * Reports whether the device is a world phone, from TelephonyManager.isWorldPhone, under a key
 * decoded by StringDecoder.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class WorldPhone extends TelephonyProperty
{
	@Override
	public String getKey()
	{
		return StringDecoder.decrypt(-139920108481088L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public Boolean getValue(final Context context)
			throws ProviderException
	{
		// isWorldPhone is read only from API 23 on; older releases raise an unsupported
		// ProviderException.
		if (Build.VERSION.SDK_INT < 23) {
			throw new ProviderException(ProviderException.ErrorCode.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return getTelephonyManager(context).isWorldPhone();
	}
}
