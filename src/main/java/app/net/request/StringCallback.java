/*
 * Delivers a string request's events to an optional ResponseListener.
 * PostBuilderWrapper.requestString creates it with a new ExecuteCallbacks holding the executor and
 * the request, and gives it to the builder's string call. The NetBuilder-typed overrides narrow
 * the builder to OkHeadBuilder and call the notify methods. Each notify method runs the base
 * NetCallback handler first and then, only when a listener was given, calls it with the stored
 * request. Error and success responses are wrapped by the executor's wrapResponse before the
 * listener sees them.
 */
package app.net.request;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import app.net.request.api.http.builder.ResponseListener;

class StringCallback extends NetCallback {

    final ExecuteCallbacks callbacks;
    final ResponseListener listener;

    StringCallback(ExecuteCallbacks callbacks, ResponseListener listener) {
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
     * The three float values go to the listener as received, without any check against total.
     */
    public void notifyProgress(OkHeadBuilder headBuilder, float progress, float netSpeed, float total) {
        super.onNetProgress(headBuilder, progress, netSpeed, total);
        if (listener != null) {
            listener.onNetProgress(callbacks.request, progress, netSpeed, total);
        }
    }

    /**
     * Errors are wrapped the same way as successes, so the listener gets the same ResponseWrapper
     * type for both outcomes.
     */
    public void notifyError(OkHeadBuilder headBuilder, NetResponse<String, OkHeadBuilder> response) {
        super.onNetError(headBuilder, response);
        if (listener != null) {
            listener.onNetError(callbacks.request, callbacks.executor.wrapResponse(callbacks.request, response));
        }
    }

    public void notifySuccess(OkHeadBuilder headBuilder, NetResponse<String, OkHeadBuilder> response) {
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
        // This cast throws ClassCastException if the framework supplies a builder that is not an
        // OkHeadBuilder; the remaining overrides cast the same way.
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
