/*
 * Returns the radio type constant from TelephonyManager.getPhoneType as an Integer, published
 * under a key that StringDecoder produces.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class PhoneType extends  TelephonyProperty
{
	@Override
	public String getKey()
	{
		return StringDecoder.decrypt(-139280158353984L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public Integer getValue(final Context context)
			throws ProviderException
	{
		return getTelephonyManager(context).getPhoneType();
	}

}
