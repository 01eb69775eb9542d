/*
 * Holds what every upload shares, the JSON encoder and the read timeout, plus immutable value
 * types for one upload and its result. All fields are final and are set only in the constructors.
 */
package transport;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

/**
 * The HTTP side of the event log backend: it posts batched log requests, gzipped JSON, to the
 * log server. One request is sent by the dispatcher's send step (MultiCallback kind 13), which
 * uses the encoder and read timeout held here.
 */
public final class HttpTransport {
    /** Turns a request body into JSON. */
    public final DataEncoder encoder;

    /** Read timeout of a request, in milliseconds. */
    public final int readTimeout;

    /**
     * The timeout is stored as given, with no range check.
     */
    public HttpTransport(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    /** One upload: where it goes, what it carries and the API key sent with it (may be null). */
    public static final class Request {
        public final URL url;
        public final Object body;
        public final String apiKey;

        public Request(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    /**
     * The outcome of an upload: the HTTP status, where a redirect points (null otherwise) and how
     * long the server asks the client to wait before the next upload.
     */
    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        /**
         * Milliseconds as given by the caller; nothing in this class acts on the wait.
         */
        public final long nextRequestMillis;

        public Response(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
