/*
 * Provides the GSM group identifier level 1 from TelephonyManager under a decoded key, and only
 * for GSM phones.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class GroupIdLevel1 extends TelephonyProperty
{
	@Override
	public String getKey()
	{
		return StringDecoder.decrypt(-139748309789248L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public String getValue(final Context context)
			throws ProviderException
	{
		final TelephonyManager telephonyManager = getTelephonyManager(context);
		// Any phone type other than GSM is reported as unsupported through ProviderException
		// instead of returning a value.
		if (telephonyManager.getPhoneType()
		    != TelephonyManager.PHONE_TYPE_GSM) {
			throw new ProviderException(ProviderException.ErrorCode.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return telephonyManager.getGroupIdLevel1();
	}
}
