package app.net.request.api.http.model;

/**
 * The outcome of a request. error is null on success; on failure it tells why, and code and
 * message are the HTTP status when a response came.
 *
 * @param <T> the response data
 * @param <R> the request
 */
public class ResponseWrapper<T, R> {

    public final R request;
    public final T data;
    /**
     * When no response came, this is not an HTTP status; the tests see -1 when the server is down.
     */
    public final int code;
    public final String message;
    /**
     * Check this field for success, not data, because data is null on success when null responses
     * are allowed.
     */
    public final Throwable error;

    public ResponseWrapper(R request, T data, int code, String message, Throwable error) {
        this.request = request;
        this.data = data;
        this.code = code;
        this.message = message;
        this.error = error;
    }
}
