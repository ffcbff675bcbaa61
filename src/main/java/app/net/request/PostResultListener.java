package app.net.request;

import app.net.request.api.http.builder.RequestBuilder;
import app.net.request.api.http.builder.ResponseListener;
import app.net.request.api.http.builder.ResultListener;
import app.net.request.api.http.model.ResponseWrapper;

import org.json.JSONObject;

/**
 * Adapts a ResultListener to a JSON response listener: success hands on the JSON, error the code
 * and message. Start, progress and end are not heard.
 */
class PostResultListener implements ResponseListener<JSONObject, RequestBuilder> {

    /**
     * This may be null; every callback checks it, so a null listener ignores the outcome.
     */
    final ResultListener listener;

    // each event names its request, so only the listener is kept
    PostResultListener(RequestBuilder request, ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetStart(RequestBuilder request) {
    }

    @Override
    public void onNetProgress(RequestBuilder request, float progress, float netSpeed, float total) {
    }

    @Override
    public void onNetError(RequestBuilder request, ResponseWrapper<JSONObject, RequestBuilder> response) {
        if (listener != null) {
            // Data is not handed on for errors. code is the HTTP status, or -1 when no response
            // came, as the tests show.
            listener.onFailure(response.code, response.message);
        }
    }

    @Override
    public void onNetSuccess(RequestBuilder request, ResponseWrapper<JSONObject, RequestBuilder> response) {
        if (listener != null) {
            // Only the JSON goes on; status code and headers are dropped.
            listener.onSuccess(response.data);
        }
    }

    @Override
    public void onNetEnd(RequestBuilder request) {
    }
}
