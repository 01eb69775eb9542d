/*
 * Reads a named value from Settings.Secure, picking the typed getter from the value type held by
 * SettingSpec; a setting that is absent gives null instead of an exception.
 */
package atd.settings.secure;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import atd.setting.SettingSpec;

public final class SecureSetting extends SettingSpec
{

	public SecureSetting(final String key, final String valueType)
	{
		super(key, valueType);
	}




	@Override
	public Object readValue(final Context context)
	{
		final ContentResolver resolver = context.getContentResolver();
		final String key = getSettingName();
		try {
			Object result;
			switch (getValueType()) {
				case INTEGER:
					result = Settings.Secure.getInt(resolver, key);
					break;
				case LONG:
					result = Settings.Secure.getLong(resolver, key);
					break;

				case FLOAT:
					result = Settings.Secure.getFloat(resolver, key);
					break;
				// Any other value type falls back to getString, which returns null for an absent
				// key rather than raising SettingNotFoundException.
				default:
					result = Settings.Secure.getString(resolver, key);
			}
			return result;
		} catch (final Settings.SettingNotFoundException ignore) {
			return null;
		}
	}
}
