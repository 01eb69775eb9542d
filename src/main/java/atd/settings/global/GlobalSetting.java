package atd.settings.global;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import atd.core.ProviderException;
import atd.setting.SettingSpec;

/**
 * Class that abstract the process of reading a setting from
 * {@link Settings.Global} class. The implementation uses the value's type from
 * {@link SettingSpec} to identify the appropiate Settings.Global method to
 * invoke.
 */

public class GlobalSetting extends SettingSpec
{

	public GlobalSetting(final String key, final String rawValueType)
	{
		super(key, rawValueType);
	}




	/**
	 * Maps the spec's value type to the matching typed getter; any type other than INTEGER, LONG
	 * or FLOAT is read as a string.
	 */
	@Override
	public Object readValue(final Context context) throws ProviderException
	{
		final ContentResolver contentResolver
				  = context.getContentResolver();
		final String key = getSettingName();
		try {
			Object result;
			switch (getValueType()) {
				case INTEGER:
					result = Settings.Global.getInt(contentResolver, key);
					break;
				case LONG:
					result = Settings.Global.getLong(contentResolver, key);
					break;

				case FLOAT:
					result = Settings.Global.getFloat(contentResolver, key);
					break;
				default:
					result = Settings.Global.getString(contentResolver, key);

			}
			return result;
		} catch (final Settings.SettingNotFoundException ignore) {
			return null;
		}
	}
}
