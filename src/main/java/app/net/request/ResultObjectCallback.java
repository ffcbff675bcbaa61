/*
 * Carries a JSONObject request's events to a ResponseListener, but hands error and success
 * outcomes to the executor instead of calling the listener itself. PostBuilderWrapper.requestJson,
 * and requestSimple through it, attach it to the builder's json call. Start, progress and end
 * reach the listener directly, behind a null check, each after the base NetCallback handler runs.
 * For error and success, the raw NetResponse, the request and the listener, which may be null, go
 * to handleError or handleSuccess. What the listener finally receives is decided there.
 */
package app.net.request;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.net.request.api.http.builder.ResponseListener;

import org.json.JSONObject;

class ResultObjectCallback extends NetCallback {

    final ExecuteCallbacks callbacks;
    final ResponseListener listener;

    ResultObjectCallback(ExecuteCallbacks callbacks, ResponseListener listener) {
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
     * Progress is forwarded unchanged, exactly as in the plain JSON callbacks.
     */
    public void notifyProgress(OkHeadBuilder headBuilder, float progress, float netSpeed, float total) {
        super.onNetProgress(headBuilder, progress, netSpeed, total);
        if (listener != null) {
            listener.onNetProgress(callbacks.request, progress, netSpeed, total);
        }
    }

    // the executor checks the listener itself
    public void notifyError(OkHeadBuilder headBuilder, NetResponse<JSONObject, OkHeadBuilder> response) {
        super.onNetError(headBuilder, response);
        callbacks.executor.handleError(callbacks.request, response, listener);
    }

    public void notifySuccess(OkHeadBuilder headBuilder, NetResponse<JSONObject, OkHeadBuilder> response) {
        super.onNetSuccess(headBuilder, response);
        // No wrapResponse call happens here; the executor receives the unwrapped response together
        // with the listener.
        callbacks.executor.handleSuccess(callbacks.request, response, listener);
    }

    public void notifyEnd(OkHeadBuilder headBuilder) {
        super.onNetEnd(headBuilder);
        if (listener != null) {
            listener.onNetEnd(callbacks.request);
        }
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        // The cast throws ClassCastException for a builder that is not an OkHeadBuilder; each
        // override below relies on the same cast.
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
