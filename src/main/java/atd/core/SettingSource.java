/*
 * Default methods route the library's two a overloads to getKey and read, so implementers only
 * write those two.
 */
package atd.core;

import android.content.Context;

/**
 * A device-data value read without permissions: the served 3DS2 library's provider interface
 * (atd.i.b) under the names the tree's providers use.
 */
public interface SettingSource extends atd.i.b
{
	String getKey();

	Object read(Context context) throws ProviderException;

	@Override
	default String a()
	{
		return getKey();
	}

	@Override
	default Object a(final Context context) throws atd.i.c
	{
		return read(context);
	}
}
