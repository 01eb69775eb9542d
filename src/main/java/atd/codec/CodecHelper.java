/*
 * Forwards each text and byte operation to one method of a single wrapped codec instance and adds
 * no logic of its own.
 */
package atd.codec;

import java.nio.charset.Charset;

/**
 * Base64 text codec of StringCipher: the served 3DS2 library's codec (atd.r0.a) under the names
 * StringCipher uses.
 */
final class CodecHelper
{
	private final atd.r0.a codec;

	private CodecHelper(final atd.r0.a codec)
	{
		this.codec = codec;
	}

	static CodecHelper getInstance()
	{
		// Each call makes a new wrapper around whatever instance atd.r0.a.a() returns.
		return new CodecHelper(atd.r0.a.a());
	}

	Charset charset()
	{
		return codec.b();
	}

	String decodeText(final String encoded)
	{
		return codec.c(encoded);
	}

	String encodeText(final String text)
	{
		return codec.d(text);
	}

	String encodeBytes(final byte[] bytes)
	{
		return codec.d(bytes);
	}
}
