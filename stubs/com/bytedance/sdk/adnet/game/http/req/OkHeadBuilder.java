// Stand-in for the HTTP library com.bytedance.sdk.adnet.game, which is served nowhere: a small
// working replacement written from its callers. The HTTP itself is OkHttp's.
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a request and reads its response as JSON, a string or raw bytes. The synchronous calls
 * return the outcome and never throw. The asynchronous calls tell the callback, on OkHttp's
 * thread: start, progress as the body is read, success or error, end. A non-2xx status, an I/O
 * failure and a body that does not parse are errors. This builder sends a HEAD request.
 */
public class OkHeadBuilder extends NetBuilder {

    // one client, so that all requests share its threads and connections
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private interface Parser<T> {
        T parse(okhttp3.Response response, byte[] body) throws Exception;
    }

    private static final Parser<JSONObject> JSON = (response, body) -> new JSONObject(text(response, body));
    private static final Parser<JSONArray> JSON_ARRAY = (response, body) -> new JSONArray(text(response, body));
    private static final Parser<String> STRING = OkHeadBuilder::text;
    private static final Parser<Response> RESPONSE =
            (response, body) -> new Response(response.code(), response.headers().toMultimap(), body);

    /**
     * Sets the method and body of the request.
     */
    protected void method(Request.Builder request) {
        request.head();
    }

    public NetResponse<JSONObject, OkHeadBuilder> json() {
        return execute(client(), null, JSON);
    }

    public void json(NetCallback callback) {
        enqueue(callback, JSON);
    }

    public NetResponse<JSONArray, OkHeadBuilder> jsonArray() {
        return execute(client(), null, JSON_ARRAY);
    }

    public void jsonArray(NetCallback callback) {
        enqueue(callback, JSON_ARRAY);
    }

    public NetResponse<String, OkHeadBuilder> string() {
        return execute(client(), null, STRING);
    }

    public void string(NetCallback callback) {
        enqueue(callback, STRING);
    }

    public NetResponse<Response, OkHeadBuilder> response() {
        return execute(client(), null, RESPONSE);
    }

    public void response(NetCallback callback) {
        enqueue(callback, RESPONSE);
    }

    private <T> void enqueue(NetCallback callback, Parser<T> parser) {
        OkHttpClient client = client();
        client.dispatcher().executorService().execute(() -> {
            callback.onNetStart(this);
            NetResponse<T, OkHeadBuilder> response = execute(client, callback, parser);
            if (response.error == null) {
                callback.onNetSuccess(this, response);
            } else {
                callback.onNetError(this, response);
            }
            callback.onNetEnd(this);
        });
    }

    private OkHttpClient client() {
        OkHttpClient.Builder client = CLIENT.newBuilder();
        if (connectTimeout > 0) {
            client.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        }
        if (readTimeout > 0) {
            client.readTimeout(readTimeout, TimeUnit.SECONDS);
        }
        if (writeTimeout > 0) {
            client.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        }
        return client.build();
    }

    private <T> NetResponse<T, OkHeadBuilder> execute(OkHttpClient client, NetCallback callback, Parser<T> parser) {
        int code = -1;
        try {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : urlParams.entrySet()) {
                httpUrl.addQueryParameter(param.getKey(), param.getValue());
            }
            Request.Builder request = new Request.Builder().url(httpUrl.build());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            method(request);
            try (okhttp3.Response response = client.newCall(request.build()).execute()) {
                code = response.code();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + code + " " + response.message());
                }
                byte[] body = read(response.body(), callback);
                if (body.length == 0) {
                    if (!allowResponseNull) {
                        throw new IOException("empty response body");
                    }
                    return new NetResponse<>(this, null, code, response.message(), null);
                }
                return new NetResponse<>(this, parser.parse(response, body), code, response.message(), null);
            }
        } catch (Exception e) {
            return new NetResponse<>(this, null, code, String.valueOf(e.getMessage()), e);
        }
    }

    private byte[] read(ResponseBody body, NetCallback callback) throws IOException {
        long total = body.contentLength();
        long start = System.nanoTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream()) {
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                if (callback != null) {
                    float seconds = Math.max(System.nanoTime() - start, 1) / 1e9f;
                    float progress = total > 0 ? (float) out.size() / total : -1;
                    callback.onNetProgress(this, progress, out.size() / seconds, total);
                }
            }
        }
        return out.toByteArray();
    }

    private static String text(okhttp3.Response response, byte[] body) {
        okhttp3.MediaType type = response.body().contentType();
        Charset charset = type == null ? null : type.charset();
        return new String(body, charset == null ? StandardCharsets.UTF_8 : charset);
    }
}
