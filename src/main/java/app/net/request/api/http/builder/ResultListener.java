package app.net.request.api.http.builder;

import org.json.JSONObject;

/**
 * The simple outcome of a JSON request.
 */
public interface ResultListener {

    void onSuccess(JSONObject result);

    /**
     * code is the HTTP status, such as 500, when a response came.
     */
    void onFailure(int code, String message);
}
