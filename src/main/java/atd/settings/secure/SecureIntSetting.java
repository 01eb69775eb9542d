/*
 * Reads a single integer from Settings.Secure through the SettingSource contract; both the
 * returned key and the setting name it looks up come from StringDecoder at each call.
 */
package atd.settings.secure;

import android.content.Context;
import android.provider.Settings;

import atd.core.ProviderException;
import atd.core.SettingSource;
import atd.strings.StringDecoder;

public class SecureIntSetting implements SettingSource
{
	@Override
	public String getKey()
	{
		return StringDecoder.decrypt (-140422619654720L);
	}

	@Override
	public Integer read(Context context)
			throws ProviderException
	{
		try {
			return Settings.Secure.getInt(context.getContentResolver(),
					StringDecoder.decrypt (-140435504556608L));
		}
		catch (Settings.SettingNotFoundException e) {
			// A missing setting yields null rather than an exception.
			return null;
		}
	}
}
