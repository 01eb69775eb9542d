/*
 * An immutable result produced by JsonUtils.parse.
 */
package response;

/**
 * The event log server's answer to an upload: how long the client must wait before its next
 * request.
 */
public final class TimeResponse {
    public final long nextRequestWaitMillis;

    public TimeResponse(long nextRequestWaitMillis) {
        // The value is stored exactly as the server sent it.
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
