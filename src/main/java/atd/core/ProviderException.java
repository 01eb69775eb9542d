/*
 * Lets providers throw the library's exception using an error code enum that maps onto the
 * library's own codes.
 */
package atd.core;

/**
 * A device-data value that cannot be read: the served 3DS2 library's provider exception (atd.i.c)
 * with the reason under the name the tree's providers use.
 */
public class ProviderException extends atd.i.c
{
	public ProviderException(final ErrorCode errorCode, final Throwable cause)
	{
		// The enum constant supplies the library code that the superclass constructor takes.
		super(errorCode.code, cause);
	}

	public enum ErrorCode
	{
		UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED(atd.i.c.a.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED);

		final atd.i.c.a code;

		ErrorCode(final atd.i.c.a code)
		{
			this.code = code;
		}
	}
}
