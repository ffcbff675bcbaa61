// Stand-in for the HTTP library com.bytedance.sdk.adnet.game, which is served nowhere: a small
// working replacement written from its callers.
package com.bytedance.sdk.adnet.game.http.cb;

/**
 * One exchange. error is null on success. code is the HTTP status, -1 when no response came.
 *
 * @param <T> the data
 * @param <B> the builder that sent the request
 */
public class NetResponse<T, B> {

    public final B builder;
    public final T data;
    public final int code;
    public final String message;
    public final Throwable error;

    public NetResponse(B builder, T data, int code, String message, Throwable error) {
        this.builder = builder;
        this.data = data;
        this.code = code;
        this.message = message;
        this.error = error;
    }
}
