package app.net.request.api.http.builder;

import app.net.request.api.http.model.ResponseData;
import app.net.request.api.http.model.ResponseWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A POST request: its options, its body, and the ways to send it. The request* methods answer
 * through the listener; the get*Response methods block and return the outcome.
 */
public abstract class RequestBuilder implements RequestOptions, BodyBuilder {

    /**
     * Events arrive as start, then progress, then success or error, then end.
     */
    public abstract void requestJsonObject(ResponseListener<JSONObject, RequestBuilder> listener);

    public abstract void requestJsonArray(ResponseListener<JSONArray, RequestBuilder> listener);

    public abstract void requestString(ResponseListener<String, RequestBuilder> listener);

    /**
     * Like requestJsonObject, with success and error handled by the executor.
     */
    public abstract void requestJson(ResponseListener<JSONObject, RequestBuilder> listener);

    public abstract void requestResponse(ResponseListener<ResponseData, RequestBuilder> listener);

    /**
     * Only the JSON on success, or the code and message on failure, reaches the listener; start,
     * progress and end are dropped.
     */
    public abstract void requestSimple(ResultListener listener);

    /**
     * This blocks until the outcome is known. Failures come back in error rather than as
     * exceptions.
     */
    public abstract ResponseWrapper<JSONObject, RequestBuilder> getJsonResponse();

    public abstract ResponseWrapper<JSONArray, RequestBuilder> getJsonArrayResponse();

    public abstract ResponseWrapper<String, RequestBuilder> getStringResponse();

    public abstract ResponseWrapper<ResponseData, RequestBuilder> getResponse();
}
