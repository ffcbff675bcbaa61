/*
 * Adapts an OkPostBuilder to the app's RequestBuilder interface for POST requests. Setters forward
 * one value to the builder and return this for chaining, and getters read the builder's values
 * back. The interface-named methods (setUrlValue, addParam, uploadFile and the like) only delegate
 * to the wrapper's own setters, so the builder is the single store of request state. The request
 * methods choose a callback class per result type and hand it to the builder. The get*Response
 * methods wrap the builder's returned results through the HttpExecutor. File parameters are
 * converted from the library's FileWrapper to FileParam on each read.
 */
package app.net.request;

import com.bytedance.sdk.adnet.game.http.bean.FileWrapper;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.MediaType;

import app.net.request.api.http.builder.BodyBuilder;
import app.net.request.api.http.builder.RequestBuilder;
import app.net.request.api.http.builder.RequestOptions;
import app.net.request.api.http.builder.ResponseListener;
import app.net.request.api.http.builder.ResultListener;
import app.net.request.api.http.model.FileParam;
import app.net.request.api.http.model.ResponseData;
import app.net.request.api.http.model.ResponseWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PostBuilderWrapper extends RequestBuilder {

    /**
     * Supplies the response wrappers and media-type parsing, and is passed into every callback
     * this class creates.
     */
    final HttpExecutor executor;
    /**
     * Holds all request state; the wrapper keeps no copies in fields of its own, so reads always
     * come from here.
     */
    final OkPostBuilder builder;

    // handed to the executor as the request behind wrapped responses
    RequestBuilder self = this;


    PostBuilderWrapper(HttpExecutor executor, OkPostBuilder builder) {
        this.executor = executor;
        this.builder = builder;
    }

    /**
     * The three timeout setters pass the int straight through with no range or sign check, so zero
     * or negative values reach the builder as given.
     */
    public RequestBuilder setConnectTimeout(int timeout) {
        this.builder.timeoutConnSecond(timeout);
        return this;
    }

    public RequestBuilder setReadTimeout(int timeout) {
        this.builder.timeoutReadSecond(timeout);
        return this;
    }

    public RequestBuilder setWriteTimeout(int timeout) {
        this.builder.timeoutWriteSecond(timeout);
        return this;
    }

    /**
     * setUpJsonObject and setUpJsonArray call other overloads of this same upJson builder method.
     */
    public RequestBuilder setUpJsonString(String json) {
        this.builder.upJson(json);
        return this;
    }

    public RequestBuilder setCommonHeaderEnabled(boolean commonHeaderEnabled) {
        this.builder.enableCommonHeader(commonHeaderEnabled);
        return this;
    }

    public RequestBuilder setUpString(String str) {
        this.builder.upString(str);
        return this;
    }

    public RequestBuilder setUrl(String url) {
        this.builder.url(url);
        return this;
    }

    /**
     * Interface methods like this one return the wrapper's own setter result, which is this, so
     * chained calls keep acting on the same wrapper.
     */
    @Override
    public RequestOptions setUrlValue(String url) {
        return setUrl(url);
    }

    public RequestBuilder setAllowResponseNull(boolean allowResponseNull) {
        this.builder.allowResponseNull(allowResponseNull);
        return this;
    }

    @Override
    public RequestOptions setAllowResponseNullFlag(boolean allowResponseNullFlag) {
        return setAllowResponseNull(allowResponseNullFlag);
    }

    public RequestBuilder enableCommonParam(boolean flag) {
        this.builder.enableCommonParam(flag);
        return this;
    }

    public RequestBuilder setForceMultipart(boolean forceMultipart) {
        this.builder.forceMultipart(forceMultipart);
        return this;
    }

    public RequestBuilder setGzipEnabled(boolean gzipEnabled) {
        this.builder.enableGzip(gzipEnabled);
        return this;
    }

    @Override
    public BodyBuilder setBytesValue(byte[] bytes) {
        return setUpBytes(bytes);
    }

    @Override
    public RequestOptions setConnectTimeoutValue(int timeout) {
        return setConnectTimeout(timeout);
    }

    @Override
    public RequestOptions setReadTimeoutValue(int timeout) {
        return setReadTimeout(timeout);
    }

    @Override
    public RequestOptions setTagValue(Object tag) {
        return setTag(tag);
    }

    @Override
    public RequestOptions setCommonHeaderFlag(boolean commonHeaderFlag) {
        return setCommonHeaderEnabled(commonHeaderFlag);
    }

    @Override
    public RequestOptions setCommonParamEnabled(boolean commonFlag) {
        return enableCommonParam(commonFlag);
    }

    @Override
    public RequestOptions addUrlParam(String key, String value) {
        return putUrlParam(key, value);
    }

    public RequestBuilder addHeader(String name, String value) {
        this.builder.header(name, value);
        return this;
    }

    @Override
    public RequestOptions addHeaderEntry(String name, String value) {
        return addHeader(name, value);
    }

    @Override
    public RequestOptions setWriteTimeoutValue(int timeout) {
        return setWriteTimeout(timeout);
    }

    /**
     * Each typed add*Param goes to a put*Param that calls the matching builder.param overload, so
     * the value is not converted to a string in this class.
     */
    @Override
    public BodyBuilder addParam(String key, String value) {
        return putStringParam(key, value);
    }

    @Override
    public BodyBuilder addDoubleParam(String key, double value) {
        return putDoubleParam(key, value);
    }

    @Override
    public BodyBuilder addFloatParam(String key, float value) {
        return putFloatParam(key, value);
    }


    @Override
    public BodyBuilder addIntParam(String key, int value) {
        return putIntParam(key, value);
    }

    @Override
    public BodyBuilder addLongParam(String key, long value) {
        return putLongParam(key, value);
    }

    @Override
    public BodyBuilder addBooleanParam(String key, boolean value) {
        return putBooleanParam(key, value);
    }

    @Override
    public BodyBuilder addFile(String key, File file) {
        return putFile(key, file);
    }

    @Override
    public BodyBuilder uploadFile(File file) {
        return setUpFile(file);
    }

    @Override
    public BodyBuilder uploadFileWithType(File file, FileParam.MediaTypeName mediaType) {
        return setUpFileWithType(file, mediaType);
    }

    @Override
    public BodyBuilder addFileWithType(String key, File file, FileParam.MediaTypeName mediaType) {
        return putFileWithType(key, file, mediaType);
    }

    @Override
    public BodyBuilder addStringParam(String key, FileParam.MediaTypeName mediaType) {
        return putUpString(key, mediaType);
    }

    @Override
    public BodyBuilder addFileList(String key, List<File> fileList) {
        return putFileList(key, fileList);
    }

    @Override
    public BodyBuilder uploadString(String value) {
        return setUpString(value);
    }

    @Override
    public BodyBuilder uploadBytes(byte[] data, FileParam.MediaTypeName mediaType) {
        return setUpBytesWithType(data, mediaType);
    }

    @Override
    public BodyBuilder setMultipartFlag(boolean forceMultipartFlag) {
        return setForceMultipart(forceMultipartFlag);
    }

    @Override
    public BodyBuilder setGzipEnabledFlag(boolean gzipEnabledFlag) {
        return setGzipEnabled(gzipEnabledFlag);
    }

    @Override
    public BodyBuilder uploadJsonString(String jsonStr) {
        return setUpJsonString(jsonStr);
    }

    @Override
    public BodyBuilder uploadJsonObject(JSONObject json) {
        return setUpJsonObject(json);
    }

    @Override
    public BodyBuilder uploadJsonArray(JSONArray jsonArray) {
        return setUpJsonArray(jsonArray);
    }

    /**
     * The builder method shares its name with the setter used by enableCommonParam: the boolean
     * overload writes the flag and this no-argument overload reads it back.
     */
    @Override
    public boolean isCommonParamEnabled() {
        return this.builder.enableCommonParam();
    }

    @Override
    public boolean isGzipEnabled() {
        return this.builder.isEnableGzip();
    }

    @Override
    public Object getTag() {
        return this.builder.tag();
    }

    public RequestBuilder setUpFile(File file) {
        this.builder.upFile(file);
        return this;
    }

    @Override
    public File getUpFile() {
        return this.builder.upFile();
    }

    /**
     * With a media type, its toString form is parsed by MediaType.parse and passed along. A null
     * media type falls back to the untyped upFile overload, as the other *WithType methods do.
     */
    public RequestBuilder setUpFileWithType(File file, FileParam.MediaTypeName mediaType) {
        if (mediaType != null) {
            this.builder.upFile(file, MediaType.parse(mediaType.toString()));
        } else {
            this.builder.upFile(file);
        }
        return this;
    }

    public RequestBuilder setTag(Object tag) {
        this.builder.tag(tag);
        return this;
    }

    @Override
    public String getUpString() {
        return this.builder.upString();
    }

    public RequestBuilder putUrlParam(String key, String value) {
        this.builder.urlParam(key, value);
        return this;
    }

    public RequestBuilder putDoubleParam(String key, double value) {
        this.builder.param(key, value);
        return this;
    }

    public RequestBuilder setUpJsonArray(JSONArray json) {
        this.builder.upJson(json);
        return this;
    }

    public RequestBuilder putFloatParam(String key, float value) {
        this.builder.param(key, value);
        return this;
    }

    public RequestBuilder setUpJsonObject(JSONObject json) {
        this.builder.upJson(json);
        return this;
    }

    public RequestBuilder putIntParam(String key, int value) {
        this.builder.param(key, value);
        return this;
    }

    public RequestBuilder putLongParam(String key, long value) {
        this.builder.param(key, value);
        return this;
    }

    public RequestBuilder setUpBytes(byte[] data) {
        this.builder.upBytes(data);
        return this;
    }

    public RequestBuilder putBooleanParam(String key, boolean value) {
        this.builder.param(key, value);
        return this;
    }

    /**
     * Same null fallback as setUpFileWithType, applied to a raw byte body.
     */
    public RequestBuilder setUpBytesWithType(byte[] data, FileParam.MediaTypeName mediaType) {
        if (mediaType != null) {
            this.builder.upBytes(data, MediaType.parse(mediaType.toString()));
        } else {
            this.builder.upBytes(data);
        }
        return this;
    }

    /**
     * Uses the builder's param(String, File) overload, which is also what putFileWithType calls
     * when no media type is given.
     */
    public RequestBuilder putFile(String key, File value) {
        this.builder.param(key, value);
        return this;
    }

    public RequestBuilder putFileWithType(String key, File value, FileParam.MediaTypeName mediaType) {
        if (mediaType != null) {
            this.builder.param(key, value, MediaType.parse(mediaType.toString()));
        } else {
            this.builder.param(key, value);
        }
        return this;
    }

    public RequestBuilder putStringParam(String key, String value) {
        this.builder.param(key, value);
        return this;
    }

    public RequestBuilder putUpString(String key, FileParam.MediaTypeName mediaType) {
        if (mediaType != null) {
            this.builder.upString(key, MediaType.parse(mediaType.toString()));
        } else {
            this.builder.upString(key);
        }
        return this;
    }

    /**
     * The whole list goes to the builder in one param call under a single key.
     */
    public RequestBuilder putFileList(String key, List<File> files) {
        this.builder.param(key, files);
        return this;
    }

    @Override
    public byte[] getUpBytes() {
        return this.builder.upBytes();
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.builder.headers();
    }

    @Override
    public Map<String, String> getParams() {
        return this.builder.param();
    }

    /**
     * Builds a fresh HashMap on each call, so edits to the returned map do not reach the builder.
     * A null or empty builder map gives an empty result, never null, and entries with a null value
     * are dropped. For example, {"a": wrapperA, "b": null} becomes {"a": FileParam built from
     * wrapperA}.
     */
    @Override
    public Map<String, FileParam> getFileParamMap() {
        Map<String, FileWrapper> fileParamMap = this.builder.fileParam();
        Map<String, FileParam> map = new HashMap<>();
        if (fileParamMap != null && !fileParamMap.isEmpty()) {
            Iterator<Map.Entry<String, FileWrapper>> it = fileParamMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, FileWrapper> entry = it.next();
                if (entry != null && entry.getValue() != null) {
                    FileWrapper wrapper = entry.getValue();
                    // The executor turns contentType back into the app's media-type value, while
                    // the file, name and size are passed to FileParam as they are.
                    FileParam fileParam = new FileParam(wrapper.file, wrapper.fileName,
                            executor.parseMediaType(wrapper.contentType), wrapper.fileSize);
                    map.put(entry.getKey(), fileParam);
                }
            }
        }
        return map;
    }

    /**
     * Converts each key's FileWrapper list into a new FileParam list. A key whose list is null is
     * dropped, but a key whose list is empty or holds only null wrappers is kept with an empty
     * list. For example, {"a": [w1, null], "b": [], "c": null} becomes {"a": [p1], "b": []}.
     */
    @Override
    public Map<String, List<FileParam>> getFileParams() {
        Map<String, List<FileWrapper>> fileListMap = this.builder.fileParams();
        Map<String, List<FileParam>> fileParamsMap = new HashMap<>();
        if (fileListMap != null && !fileListMap.isEmpty()) {
            Iterator<Map.Entry<String, List<FileWrapper>>> it = fileListMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<FileWrapper>> entry = it.next();
                if (entry != null && entry.getValue() != null) {
                    List<FileParam> list = new ArrayList<>();
                    List<FileWrapper> fileWrapperList = entry.getValue();
                    if (fileWrapperList.size() > 0) {
                        Iterator<FileWrapper> itr = fileWrapperList.iterator();
                        while (itr.hasNext()) {
                            FileWrapper wrapper = itr.next();
                            if (wrapper != null) {
                                list.add(new FileParam(wrapper.file, wrapper.fileName,
                                        executor.parseMediaType(wrapper.contentType), wrapper.fileSize));
                            }
                        }
                    }
                    fileParamsMap.put(entry.getKey(), list);
                }
            }
        }
        return fileParamsMap;
    }

    @Override
    public Map<String, String> getUrlParams() {
        return this.builder.urlParam();
    }

    @Override
    public String getUpJson() {
        return this.builder.upJson();
    }

    @Override
    public String getUrl() {
        return this.builder.url();
    }

    @Override
    public boolean isCommonHeaderEnabled() {
        return this.builder.enableCommonHeader();
    }

    @Override
    public boolean isForceMultipart() {
        return this.builder.isForceMultipart();
    }


    /**
     * Each request call creates a fresh callback bound to a new ExecuteCallbacks built from the
     * executor and self, so no callback object is shared between calls.
     */
    @Override
    public void requestJsonObject(ResponseListener<JSONObject, RequestBuilder> listener) {
        this.builder.json(new JsonObjectCallback(new ExecuteCallbacks(executor, self), listener));
    }

    @Override
    public void requestJsonArray(ResponseListener<JSONArray, RequestBuilder> listener) {
        this.builder.jsonArray(new JsonArrayCallback(new ExecuteCallbacks(executor, self), listener));
    }

    @Override
    public void requestString(ResponseListener<String, RequestBuilder> listener) {
        this.builder.string(new StringCallback(new ExecuteCallbacks(executor, self), listener));
    }

    /**
     * Uses the same json call as requestJsonObject. ResultObjectCallback sends the outcome
     * through a different callback type.
     */
    @Override
    public void requestJson(ResponseListener<JSONObject, RequestBuilder> listener) {
        this.builder.json(new ResultObjectCallback(new ExecuteCallbacks(executor, self), listener));
    }

    @Override
    public void requestResponse(ResponseListener<ResponseData, RequestBuilder> listener) {
        // The raw-response callback forwards no progress events to the listener, unlike the JSON
        // and string callbacks.
        this.builder.response(new BytesCallback(new ExecuteCallbacks(executor, self), listener));
    }

    // adapts the result listener to a JSON response listener
    @Override
    public void requestSimple(ResultListener listener) {
        // Routing through requestJson means outcomes take the ResultObjectCallback path, through
        // the executor's handleSuccess and handleError, not the directly wrapped path.
        requestJson(new PostResultListener(this, listener));
    }

    @Override
    public ResponseWrapper<JSONObject, RequestBuilder> getJsonResponse() {
        // The no-argument json() result is wrapped with self as its request; getJsonArrayResponse
        // and getStringResponse follow the same shape with their own builder calls.
        return this.executor.wrapResponse(self, this.builder.json());
    }

    @Override
    public ResponseWrapper<JSONArray, RequestBuilder> getJsonArrayResponse() {
        return this.executor.wrapResponse(self, this.builder.jsonArray());
    }

    @Override
    public ResponseWrapper<String, RequestBuilder> getStringResponse() {
        return this.executor.wrapResponse(self, this.builder.string());
    }

    @Override
    public ResponseWrapper<ResponseData, RequestBuilder> getResponse() {
        // Raw responses need wrapBytesResponse, the same wrapper BytesCallback uses on the
        // listener path, so both routes yield a ResponseWrapper of ResponseData.
        return this.executor.wrapBytesResponse(self, this.builder.response());
    }
}
