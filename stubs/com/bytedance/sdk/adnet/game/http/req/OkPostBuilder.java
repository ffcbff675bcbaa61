// Stand-in for the HTTP library com.bytedance.sdk.adnet.game, which is served nowhere: a small
// working replacement written from its callers. The HTTP itself is OkHttp's.
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.bean.FileWrapper;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.MediaType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a POST request. A raw body, when one is set, is the whole body; with several set, the
 * first of JSON, string, bytes and file is sent. Otherwise the params go form-encoded, or as
 * multipart/form-data when there are files or multipart is forced, one part per file.
 */
public class OkPostBuilder extends OkHeadBuilder {

    private static final String OCTET_STREAM = "application/octet-stream";

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, FileWrapper> fileParam = new LinkedHashMap<>();
    private final Map<String, List<FileWrapper>> fileParams = new LinkedHashMap<>();
    private boolean forceMultipart;
    private boolean gzip;
    private String upJson;
    private String upString;
    private String upStringType = "text/plain; charset=utf-8";
    private byte[] upBytes;
    private String upBytesType = OCTET_STREAM;
    private File upFile;
    private String upFileType = OCTET_STREAM;

    public void param(String key, String value) {
        params.put(key, value);
    }

    public void param(String key, int value) {
        param(key, String.valueOf(value));
    }

    public void param(String key, long value) {
        param(key, String.valueOf(value));
    }

    public void param(String key, float value) {
        param(key, String.valueOf(value));
    }

    public void param(String key, double value) {
        param(key, String.valueOf(value));
    }

    public void param(String key, boolean value) {
        param(key, String.valueOf(value));
    }

    public void param(String key, File file) {
        fileParam.put(key, new FileWrapper(file, OCTET_STREAM));
    }

    public void param(String key, File file, MediaType mediaType) {
        fileParam.put(key, new FileWrapper(file, mediaType.toString()));
    }

    public void param(String key, List<File> files) {
        List<FileWrapper> wrappers = new ArrayList<>();
        for (File file : files) {
            wrappers.add(new FileWrapper(file, OCTET_STREAM));
        }
        fileParams.put(key, wrappers);
    }

    public Map<String, String> param() {
        return params;
    }

    public Map<String, FileWrapper> fileParam() {
        return fileParam;
    }

    public Map<String, List<FileWrapper>> fileParams() {
        return fileParams;
    }

    public void forceMultipart(boolean force) {
        forceMultipart = force;
    }

    public boolean isForceMultipart() {
        return forceMultipart;
    }

    /**
     * Gzips the body and sends Content-Encoding: gzip.
     */
    public void enableGzip(boolean enabled) {
        gzip = enabled;
    }

    public boolean isEnableGzip() {
        return gzip;
    }

    public void upJson(String json) {
        upJson = json;
    }

    public void upJson(JSONObject json) {
        upJson = json.toString();
    }

    public void upJson(JSONArray json) {
        upJson = json.toString();
    }

    public String upJson() {
        return upJson;
    }

    public void upString(String string) {
        upString = string;
    }

    public void upString(String string, MediaType mediaType) {
        upString = string;
        upStringType = mediaType.toString();
    }

    public String upString() {
        return upString;
    }

    public void upBytes(byte[] bytes) {
        upBytes = bytes;
    }

    public void upBytes(byte[] bytes, MediaType mediaType) {
        upBytes = bytes;
        upBytesType = mediaType.toString();
    }

    public byte[] upBytes() {
        return upBytes;
    }

    public void upFile(File file) {
        upFile = file;
    }

    public void upFile(File file, MediaType mediaType) {
        upFile = file;
        upFileType = mediaType.toString();
    }

    public File upFile() {
        return upFile;
    }

    @Override
    protected void method(Request.Builder request) {
        RequestBody body = body();
        if (gzip) {
            request.header("Content-Encoding", "gzip");
            body = gzip(body);
        }
        request.post(body);
    }

    private RequestBody body() {
        if (upJson != null) {
            return RequestBody.create(okhttp3.MediaType.get("application/json; charset=utf-8"), upJson);
        }
        if (upString != null) {
            return RequestBody.create(okhttp3.MediaType.get(upStringType), upString);
        }
        if (upBytes != null) {
            return RequestBody.create(okhttp3.MediaType.get(upBytesType), upBytes);
        }
        if (upFile != null) {
            return RequestBody.create(okhttp3.MediaType.get(upFileType), upFile);
        }
        if (!forceMultipart && fileParam.isEmpty() && fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach(form::add);
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.forEach(multipart::addFormDataPart);
        fileParam.forEach((key, file) -> addPart(multipart, key, file));
        fileParams.forEach((key, files) -> files.forEach(file -> addPart(multipart, key, file)));
        return multipart.build();
    }

    private static void addPart(MultipartBody.Builder multipart, String key, FileWrapper file) {
        multipart.addFormDataPart(key, file.fileName,
                RequestBody.create(okhttp3.MediaType.get(file.contentType), file.file));
    }

    private static RequestBody gzip(RequestBody body) {
        return new RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (BufferedSink gzipSink = Okio.buffer(new GzipSink(sink))) {
                    body.writeTo(gzipSink);
                }
            }
        };
    }
}
