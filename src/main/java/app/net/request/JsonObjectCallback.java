/*
 * Passes a JSONObject request's events to an optional ResponseListener, wrapping error and success
 * responses with the executor's wrapResponse. PostBuilderWrapper.requestJsonObject builds it with
 * a fresh ExecuteCallbacks carrying the executor and the request. It then attaches it to the
 * builder's json call, the same call requestJson uses with ResultObjectCallback. This class calls
 * the listener directly. Every framework override narrows the builder to OkHeadBuilder and calls a
 * notify method, which runs the base handler before any listener call.
 */
package app.net.request;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.net.request.api.http.builder.ResponseListener;

import org.json.JSONObject;

class JsonObjectCallback extends NetCallback {

    final ExecuteCallbacks callbacks;
    final ResponseListener listener;

    JsonObjectCallback(ExecuteCallbacks callbacks, ResponseListener listener) {
        this.callbacks = callbacks;
        this.listener = listener;
    }

    public void notifyStart(OkHeadBuilder headBuilder) {
        super.onNetStart(headBuilder);
        if (listener != null) {
            listener.onNetStart(callbacks.request);
        }
    }

    /**
     * Values reach the listener as the framework reported them; nothing here checks that progress
     * stays within total.
     */
    public void notifyProgress(OkHeadBuilder headBuilder, float progress, float netSpeed, float total) {
        super.onNetProgress(headBuilder, progress, netSpeed, total);
        if (listener != null) {
            listener.onNetProgress(callbacks.request, progress, netSpeed, total);
        }
    }

    /**
     * The listener is tested before wrapping, so with no listener the response is only seen by the
     * base handler.
     */
    public void notifyError(OkHeadBuilder headBuilder, NetResponse<JSONObject, OkHeadBuilder> response) {
        super.onNetError(headBuilder, response);
        if (listener != null) {
            listener.onNetError(callbacks.request, callbacks.executor.wrapResponse(callbacks.request, response));
        }
    }

    public void notifySuccess(OkHeadBuilder headBuilder, NetResponse<JSONObject, OkHeadBuilder> response) {
        super.onNetSuccess(headBuilder, response);
        if (listener != null) {
            listener.onNetSuccess(callbacks.request, callbacks.executor.wrapResponse(callbacks.request, response));
        }
    }

    public void notifyEnd(OkHeadBuilder headBuilder) {
        super.onNetEnd(headBuilder);
        if (listener != null) {
            listener.onNetEnd(callbacks.request);
        }
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        // A builder that is not an OkHeadBuilder makes this cast throw ClassCastException; the
        // other overrides behave the same way.
        notifyEnd((OkHeadBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkHeadBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float netSpeed, float total) {
        notifyProgress((OkHeadBuilder) builder, progress, netSpeed, total);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkHeadBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkHeadBuilder) builder, response);
    }
}
