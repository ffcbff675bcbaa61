package app.net.request.api.http.builder;

import app.net.request.api.http.model.ResponseWrapper;

/**
 * Hears one request: start, progress while the body is read, then success or error, then end.
 *
 * @param <T> the response data
 * @param <R> the request
 */
public interface ResponseListener<T, R> {

    void onNetStart(R request);

    /**
     * @param progress the fraction of the body read
     * @param netSpeed bytes per second
     * @param total    the body's length in bytes
     */
    void onNetProgress(R request, float progress, float netSpeed, float total);

    /**
     * Exactly one of error or success comes, between start and end. Progress can be absent when
     * the request fails before the body is read.
     */
    void onNetError(R request, ResponseWrapper<T, R> response);

    void onNetSuccess(R request, ResponseWrapper<T, R> response);

    void onNetEnd(R request);
}
