package atd.codec;

import java.nio.charset.Charset;
import java.util.Random;

import atd.strings.StringDecoder;

/**
 * Implements a very simple encoding algorithm for strings.
 * Works by {@link CodecHelper decoding} the string, splitting
 * it around a separator, getting two strings and XORing the
 * {@link String#getBytes() bytes} from both, and returning it as a
 * decoded string, using the same {@link Charset}.
 */
public final class StringCipher
{

	/**
	 * Decodes an encoded string.
	 *
	 * @param encoded the string to decode
	 *
	 * @return the decoded string
	 */
	public static String decode(final String encoded)
	{
		final CodecHelper codecHelper = CodecHelper.getInstance();
		final Charset charset = codecHelper.charset();
		final String[] separated = codecHelper.decodeText(encoded)
				  .split(StringDecoder.decrypt(-840382029818432L));
		final String key = codecHelper.decodeText(separated[0]);
		final String text = codecHelper.decodeText(separated[1]);
		// The key is passed as the XOR source and the text as the key. This gives the same bytes
		// because encode makes both arrays the same length.
		final byte[] decodedBytes = xor(key.getBytes(charset),
				  text.getBytes(charset));
		return new String(decodedBytes, charset);
	}

	/**
	 * Encode a clear text string using this class' encoding algorithm.
	 * @param clearText the string to encode
	 *
	 * @return the encoded string
	 */
	public static String encode(final String clearText)
	{
		// Output layout: encodeText(encodeBytes(key) + separator + encodeBytes(cipher)). decode
		// reverses these layers in the opposite order.
		final CodecHelper codecHelper = CodecHelper.getInstance();
		final byte[] clearTextBytes = clearText.getBytes(codecHelper.charset());
		// The key is exactly as long as the clear text, so xor never wraps the key here.
		final byte[] key = randomKey(clearTextBytes.length);
		final byte[] ciphered = xor(clearTextBytes, key);
		final String encodedKey = codecHelper.encodeBytes(key);
		final String encodedCipher = codecHelper.encodeBytes(ciphered);
		final String separated = encodedKey
				  + StringDecoder.decrypt(-840356260014656L) + encodedCipher;
		return codecHelper.encodeText(separated);

	}

	/**
	 * Makes a XOR between two byte arrays, using the first as source to be
	 * ciphered and the latter as the key.
	 * If the key is less length than the source, the key is repeated
	 * circular fashion.
	 * @param source src bytes
	 * @param key the key for ciphering.
	 *
	 * @return ciphered buffer.
	 */
	private static byte[] xor(final byte[] source, final byte[] key)
	{

		// Output length always equals source.length. An empty source gives an empty result, but an
		// empty key with a non-empty source divides by zero in the modulo.
		final byte[] ciphered = new byte[source.length];
		for ( int i = 0; i < source.length; i++ ) {
			ciphered[i] = (byte) (source[i] ^ key[i % key.length]);
		}
		return ciphered;
	}

	/**
	 * Generates a random byte array of the specified length.
	 * The bytes belong to the [0,126] interval
	 * @param length the array length
	 *
	 * @return a random byte array.
	 */
	private static byte[] randomKey(final int length)
	{
		final byte[] result = new byte[length];
		// Seeded from the clock, so two keys made in the same millisecond are identical.
		final Random random = new Random(System.currentTimeMillis());
		random.nextBytes(result);
		for ( int i = 0; i < length; i++ ) {
			// Math.abs of a byte in -128..127 gives 0..128, and % 127 folds this into 0..126. For
			// example, -128 becomes 128, which becomes 1.
			result[i] =(byte) (Math.abs(result[i]) % 127);
		}

		return result;
	}

	static
	{
		StringDecoder.decrypt(-840373439883840L);
	}
}
