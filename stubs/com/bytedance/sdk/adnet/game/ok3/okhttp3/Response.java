// Stand-in for the HTTP library com.bytedance.sdk.adnet.game, which is served nowhere: a raw
// response, its body read before the connection closed.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.util.List;
import java.util.Map;

public class Response {

    private final int code;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public Response(int code, Map<String, List<String>> headers, byte[] body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public byte[] body() {
        return body;
    }
}
