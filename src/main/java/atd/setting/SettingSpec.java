/*
 * Subclasses pass the key and setting name to the constructor and implement readValue; the hook b
 * and the accessors e and f are forwarded to and from them.
 */
package atd.setting;

import android.content.Context;

import atd.core.ProviderException;

/**
 * A system setting read as device data: the served 3DS2 library's setting provider (atd.q.a), which
 * holds the key, the setting's name and the type of its value, under the names the tree uses.
 */
public abstract class SettingSpec extends atd.q.a
{
	protected SettingSpec(final String key, final String settingName)
	{
		super(key, settingName);
	}

	public String getSettingName()
	{
		return e();
	}

	public atd.q.a.a getValueType()
	{
		return f();
	}

	public abstract Object readValue(Context context) throws ProviderException;

	@Override
	protected Object b(final Context context) throws atd.i.c
	{
		// ProviderException is a subclass of atd.i.c, so failures from readValue pass straight
		// through.
		return readValue(context);
	}
}
