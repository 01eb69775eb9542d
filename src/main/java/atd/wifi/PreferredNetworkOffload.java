/*
 * Reports whether Wi-Fi preferred network offload is supported, read through the WifiManager that
 * WifiProperty looks up, under a decoded key.
 */
package atd.wifi;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

/**
 * Class that implements strategies to read
 * {@link WifiManager#isPreferredNetworkOffloadSupported()}
 */
public final class PreferredNetworkOffload extends WifiProperty
{
	@Override
	public String getKey()
	{
		return StringDecoder.decrypt(-138584373652032L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public Boolean getValue(final Context context)
			throws ProviderException
	{
		// getWifiManager throws ProviderException when the Wi-Fi service is absent, so no null
		// check is needed here.
		return getWifiManager(context).isPreferredNetworkOffloadSupported();
	}
}
