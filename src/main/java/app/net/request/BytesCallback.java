/*
 * Relays the events of a raw-response request to an optional ResponseListener.
 * PostBuilderWrapper.requestResponse creates it with a new ExecuteCallbacks holding the executor
 * and the request. Each framework override casts the builder and calls its notify method, which
 * runs the base NetCallback handler before the listener. Error and success results pass through
 * the executor's wrapBytesResponse first. onNetProgress is not overridden here, so progress
 * reaches only the base class and never the listener.
 */
package app.net.request;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import app.net.request.api.http.builder.ResponseListener;

class BytesCallback extends NetCallback {

    final ExecuteCallbacks callbacks;
    final ResponseListener listener;

    BytesCallback(ExecuteCallbacks callbacks, ResponseListener listener) {
        this.callbacks = callbacks;
        this.listener = listener;
    }

    public void notifyStart(OkHeadBuilder headBuilder) {
        super.onNetStart(headBuilder);
        if (listener != null) {
            listener.onNetStart(callbacks.request);
        }
    }

    public void notifyError(OkHeadBuilder headBuilder, NetResponse<Response, OkHeadBuilder> response) {
        super.onNetError(headBuilder, response);
        if (listener != null) {
            // Errors use the same wrapBytesResponse as successes, so the listener receives a
            // ResponseWrapper of ResponseData in both cases.
            listener.onNetError(callbacks.request, callbacks.executor.wrapBytesResponse(callbacks.request, response));
        }
    }

    public void notifySuccess(OkHeadBuilder headBuilder, NetResponse<Response, OkHeadBuilder> response) {
        super.onNetSuccess(headBuilder, response);
        if (listener != null) {
            // With a null listener the wrap is skipped, so the executor is not called for this
            // response.
            listener.onNetSuccess(callbacks.request, callbacks.executor.wrapBytesResponse(callbacks.request, response));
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
        // The cast throws ClassCastException if the framework passes a builder that is not an
        // OkHeadBuilder; the same holds for each override below.
        notifyEnd((OkHeadBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkHeadBuilder) builder, response);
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
