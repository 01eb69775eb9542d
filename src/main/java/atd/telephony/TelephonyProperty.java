/*
 * Shared base for FeatureProvider subclasses that read TelephonyManager: it supplies one decoded
 * permission name and a lookup of the telephony system service.
 */
package atd.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.List;

import atd.core.FeatureProvider;
import atd.core.ProviderException;
import atd.strings.StringDecoder;

abstract class TelephonyProperty extends FeatureProvider
{
	public TelephonyProperty() {}

	@Override
	public List<String> getPermissions()
	{
		return Collections.singletonList(StringDecoder.decrypt(
				-139164194236992L));
	}

	public TelephonyManager getTelephonyManager(final Context context)
			throws ProviderException
	{
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(StringDecoder.decrypt(
						-139593690966592L));

		// getSystemService can return null when the service is absent; that case becomes
		// ProviderException, so callers of this method never receive a null manager.
		if (telephonyManager == null) {
			throw new ProviderException(ProviderException.ErrorCode.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return telephonyManager;
	}
}
