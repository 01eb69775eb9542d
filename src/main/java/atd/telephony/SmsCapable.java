/*
 * Reports whether the device can send and receive SMS, using TelephonyManager.isSmsCapable, and
 * publishes it under a key decoded by StringDecoder.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class SmsCapable extends TelephonyProperty
{
	@Override
	public String getKey()
	{
		return StringDecoder.decrypt(-140121971944000L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public Boolean getValue(final Context context)
			throws ProviderException
	{
		return getTelephonyManager(context).isSmsCapable();
	}
}
