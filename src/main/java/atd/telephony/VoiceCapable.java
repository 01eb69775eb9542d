/*
 * Reports whether the device can place voice calls, through TelephonyManager.isVoiceCapable,
 * published under a key decoded by StringDecoder.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

/**
 * Class that implements the strategy for reading
 * {@link TelephonyManager#isVoiceCapable()} property.
 */
public final class VoiceCapable extends  TelephonyProperty
{
	@SuppressLint("MissingPermission")
	@Override
	public Boolean getValue(final Context context)
			throws ProviderException
	{
		// The threshold here is API 22, one lower than the checks in sibling properties; older
		// releases get an unsupported ProviderException.
		if (Build.VERSION.SDK_INT < 22) {
			throw new ProviderException(ProviderException.ErrorCode.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return getTelephonyManager(context).isVoiceCapable();
	}

	@Override
	public String getKey()
	{
		return StringDecoder.decrypt(-140182101486144L);
	}
}
