/*
 * Builds requests and converts results. post pairs a fresh OkPostBuilder with a PostBuilderWrapper
 * that is given this executor. wrapResponse and wrapBytesResponse copy a NetResponse's code,
 * message and error into a ResponseWrapper tied to the API-level request, and the byte form also
 * unpacks the raw response. The executor keeps no fields of its own.
 */
package app.net.request;

import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import app.net.request.api.http.builder.RequestBuilder;
import app.net.request.api.http.builder.ResponseListener;
import app.net.request.api.http.model.FileParam;
import app.net.request.api.http.model.ResponseData;
import app.net.request.api.http.model.ResponseWrapper;

import org.json.JSONObject;

/**
 * The library's entry: post(url) gives a request to set up and send. It also turns the HTTP
 * library's responses into the API's.
 */
public class HttpExecutor {

    public RequestBuilder post(String url) {
        // A new OkPostBuilder per call, so two requests do not share one builder's params, headers
        // or files.
        PostBuilderWrapper wrapper = new PostBuilderWrapper(this, new OkPostBuilder());
        wrapper.setUrl(url);
        return wrapper;
    }

    <T> ResponseWrapper<T, RequestBuilder> wrapResponse(RequestBuilder request, NetResponse<T, ?> response) {
        return new ResponseWrapper<>(request, response.data, response.code, response.message, response.error);
    }

    ResponseWrapper<ResponseData, RequestBuilder> wrapBytesResponse(RequestBuilder request,
            NetResponse<Response, ?> response) {
        Response raw = response.data;
        // Null raw data gives null ResponseData, while code, message and error still come from the
        // NetResponse itself.
        ResponseData data = raw == null ? null : new ResponseData(raw.code(), raw.headers(), raw.body());
        return new ResponseWrapper<>(request, data, response.code, response.message, response.error);
    }

    /**
     * Matches the MIME type of a content type, parameters and case aside. Null when none matches.
     */
    FileParam.MediaTypeName parseMediaType(String contentType) {
        if (contentType == null) {
            return null;
        }
        // Example: "Application/JSON; charset=utf-8" keeps "Application/JSON", which matches
        // APPLICATION_JSON's MIME type ignoring case; "video/mp4" matches none.
        String mimeType = contentType.split(";")[0].trim();
        for (FileParam.MediaTypeName name : FileParam.MediaTypeName.values()) {
            if (name.toString().equalsIgnoreCase(mimeType)) {
                return name;
            }
        }
        return null;
    }

    void handleSuccess(RequestBuilder request, NetResponse<JSONObject, ?> response,
            ResponseListener<JSONObject, RequestBuilder> listener) {
        // A null listener makes success and error no-ops.
        if (listener != null) {
            listener.onNetSuccess(request, wrapResponse(request, response));
        }
    }

    void handleError(RequestBuilder request, NetResponse<JSONObject, ?> response,
            ResponseListener<JSONObject, RequestBuilder> listener) {
        if (listener != null) {
            listener.onNetError(request, wrapResponse(request, response));
        }
    }
}
