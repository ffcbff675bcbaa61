// Stand-in for the HTTP library com.bytedance.sdk.adnet.game, which is served nowhere: a small
// working replacement written from its callers.
package com.bytedance.sdk.adnet.game.http.cb;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

/**
 * Hears one asynchronous request: start, progress while the body is read, success or error, end.
 * The handlers here do nothing.
 */
public abstract class NetCallback {

    public void onNetStart(NetBuilder builder) {
    }

    /**
     * @param progress the fraction of the body read, -1 when its length is unknown
     * @param netSpeed bytes per second
     * @param total    the body's length in bytes, -1 when unknown
     */
    public void onNetProgress(NetBuilder builder, float progress, float netSpeed, float total) {
    }

    public void onNetError(NetBuilder builder, NetResponse response) {
    }

    public void onNetSuccess(NetBuilder builder, NetResponse response) {
    }

    public void onNetEnd(NetBuilder builder) {
    }
}
