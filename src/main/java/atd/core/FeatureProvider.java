/*
 * Subclasses implement the key, value and permissions under readable names, and the library's
 * abstract hooks a, b and c forward to them.
 */
package atd.core;

import android.content.Context;

import java.util.List;

/**
 * A device-data value that needs permissions: plugs the tree's providers (key, value, permissions)
 * into the served 3DS2 library's permission-checked provider (atd.i.d), which checks the
 * permissions before reading the value.
 */
public abstract class FeatureProvider extends atd.i.d
{
	public abstract String getKey();

	public abstract Object getValue(Context context) throws ProviderException;

	public abstract List<String> getPermissions();

	@Override
	public String a()
	{
		return getKey();
	}

	@Override
	protected List<String> b()
	{
		return getPermissions();
	}

	@Override
	protected Object c(final Context context) throws atd.i.c
	{
		// ProviderException extends atd.i.c, so failures from getValue pass through this method's
		// throws clause unwrapped.
		return getValue(context);
	}
}
