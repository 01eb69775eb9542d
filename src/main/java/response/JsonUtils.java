/*
 * Parses the event log server's upload answers using Android's streaming JsonReader.
 */
package response;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/** Reads the JSON bodies that the event log server sends back. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Parses an upload answer ({"nextRequestWaitMillis": ...}, a number or a numeric string) into
     * a TimeResponse. A body without the field, or one that is not JSON, throws IOException.
     */
    public static Object parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        json.beginObject();
        while (json.hasNext()) {
            if ("nextRequestWaitMillis".equals(json.nextName())) {
                // A numeric string such as "500" becomes 500. A non-numeric string throws
                // NumberFormatException, not IOException.
                long wait = json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
                // Returns at the first matching field, without reading the rest of the object.
                return new TimeResponse(wait);
            }
            // Fields other than nextRequestWaitMillis are skipped, whatever their type.
            json.skipValue();
        }
        throw new IOException("Response is missing nextRequestWaitMillis field.");
    }
}
