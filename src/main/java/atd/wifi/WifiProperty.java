/*
 * Shared base for Wi-Fi FeatureProvider subclasses: it looks up WifiManager by a decoded service
 * name, derives the current connection info from it, and declares one decoded permission.
 */
package atd.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Collections;
import java.util.List;

import atd.core.FeatureProvider;
import atd.core.ProviderException;
import atd.strings.StringDecoder;

abstract class WifiProperty extends FeatureProvider
{
	@SuppressLint("MissingPermission")
	public WifiInfo getWifiInfo(final Context context)
			throws ProviderException
	{
		final WifiManager wifiManager = getWifiManager(context);
		final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// getConnectionInfo can return null; that becomes ProviderException, so callers of
		// getWifiInfo receive either a non-null WifiInfo or an exception.
		if (wifiInfo == null) {
			throw new ProviderException(ProviderException.ErrorCode.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return wifiInfo;
	}

	@SuppressLint("WifiManagerPotentialLeak")
	public WifiManager getWifiManager(final Context context)
			throws ProviderException
	{
		final WifiManager wifiManager = (WifiManager) context
				.getSystemService(StringDecoder.decrypt(-138713222670912L));
		// A null system service is turned into ProviderException, which also guards getWifiInfo
		// since it calls this method first.
		if (wifiManager == null) {
			throw new ProviderException(ProviderException.ErrorCode.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return wifiManager;
	}

	public WifiProperty() {}

	@Override
	public List<String> getPermissions()
	{
		return Collections.singletonList(StringDecoder.decrypt(
				-139387532536384L));
	}
}
