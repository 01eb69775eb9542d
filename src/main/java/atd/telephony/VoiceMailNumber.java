/*
 * Returns the voicemail number from TelephonyManager.getVoiceMailNumber under a decoded key; a
 * missing telephony service surfaces as ProviderException from getTelephonyManager.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.core.ProviderException;
import atd.strings.StringDecoder;

public final class VoiceMailNumber extends TelephonyProperty
{

	@Override
	public String getKey()
	{
		return StringDecoder.decrypt(-139374647634496L);
	}

	@SuppressLint("MissingPermission")
	@Override
	public String getValue(final Context context)
			throws ProviderException
	{
		return getTelephonyManager(context).getVoiceMailNumber();
	}
}
