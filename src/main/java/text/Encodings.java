/*
 * Holds the shared charset constants for file reading.
 */
package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Character sets used to read files. */
public final class Encodings {
    /**
     * UTF-8 from StandardCharsets, which is always available.
     */
    public static final Charset utf8 = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
