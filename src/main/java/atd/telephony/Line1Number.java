package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class Line1Number extends TelephonyProperty
{

	@Override
	public String getKey()
	{
		return StringDecoder.decrypt(-139932993382976L);
	}

	/**
	 * HardwareIds is also suppressed because the line number identifies the device.
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	@Override
	public String getValue(final Context context)
			throws ProviderException
	{
		// The result can be null or empty when no number is stored.
		return getTelephonyManager(context).getLine1Number();
	}
}
