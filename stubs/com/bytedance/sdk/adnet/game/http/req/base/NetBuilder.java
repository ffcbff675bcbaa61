// Stand-in for the HTTP library com.bytedance.sdk.adnet.game, which is served nowhere: a small
// working replacement written from its callers. The HTTP itself is OkHttp's.
package com.bytedance.sdk.adnet.game.http.req.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The options every request has: url, url params, headers, timeouts in seconds, tag and flags.
 */
public abstract class NetBuilder {

    protected String url;
    protected final Map<String, String> urlParams = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Object tag;
    protected int connectTimeout;
    protected int readTimeout;
    protected int writeTimeout;
    // kept as flags only: there are no common headers or params to add
    protected boolean commonHeader;
    protected boolean commonParam;
    protected boolean allowResponseNull;

    public void url(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    public void urlParam(String key, String value) {
        urlParams.put(key, value);
    }

    public Map<String, String> urlParam() {
        return urlParams;
    }

    public void header(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> headers() {
        return headers;
    }

    public void tag(Object tag) {
        this.tag = tag;
    }

    public Object tag() {
        return tag;
    }

    public void timeoutConnSecond(int seconds) {
        connectTimeout = seconds;
    }

    public void timeoutReadSecond(int seconds) {
        readTimeout = seconds;
    }

    public void timeoutWriteSecond(int seconds) {
        writeTimeout = seconds;
    }

    public void enableCommonHeader(boolean enabled) {
        commonHeader = enabled;
    }

    public boolean enableCommonHeader() {
        return commonHeader;
    }

    public void enableCommonParam(boolean enabled) {
        commonParam = enabled;
    }

    public boolean enableCommonParam() {
        return commonParam;
    }

    /**
     * With it, an empty body succeeds with null data; without it, an empty body is an error.
     */
    public void allowResponseNull(boolean allow) {
        allowResponseNull = allow;
    }
}
