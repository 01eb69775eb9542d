/*
 * Reports whether the device is currently roaming on a mobile network, via
 * TelephonyManager.isNetworkRoaming, published under a key decoded by StringDecoder.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class NetworkRoaming extends TelephonyProperty
{
	@Override
	public String getKey()
	{
		return StringDecoder.decrypt(-140109087042112L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public Boolean getValue(final Context context)
			throws ProviderException
	{
		return getTelephonyManager(context).isNetworkRoaming();
	}
}
