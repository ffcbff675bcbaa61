/*
 * Declares the setters that fill a request body, each returning the builder so calls chain, and
 * the getters that read the stored values back. As the tests check, form params alone go
 * URL-form-encoded, while any file or the multipart flag makes the body multipart/form-data. The
 * upload* methods and addStringParam set one raw body, sent with its media type.
 */
package app.net.request.api.http.builder;

import app.net.request.api.http.model.FileParam;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The body of a request: form params and files, or one raw body.
 */
public interface BodyBuilder {

    BodyBuilder addParam(String key, String value);

    BodyBuilder addIntParam(String key, int value);

    BodyBuilder addLongParam(String key, long value);

    BodyBuilder addFloatParam(String key, float value);

    BodyBuilder addDoubleParam(String key, double value);

    BodyBuilder addBooleanParam(String key, boolean value);

    BodyBuilder addFile(String key, File file);

    BodyBuilder addFileWithType(String key, File file, FileParam.MediaTypeName mediaType);

    BodyBuilder addFileList(String key, List<File> fileList);

    /**
     * True forces multipart/form-data even when only plain params were added.
     */
    BodyBuilder setMultipartFlag(boolean forceMultipartFlag);

    BodyBuilder uploadString(String value);

    /**
     * The key argument is the raw string body.
     */
    BodyBuilder addStringParam(String key, FileParam.MediaTypeName mediaType);

    BodyBuilder setBytesValue(byte[] bytes);

    BodyBuilder uploadBytes(byte[] data, FileParam.MediaTypeName mediaType);

    BodyBuilder uploadJsonString(String jsonStr);

    BodyBuilder uploadJsonObject(JSONObject json);

    BodyBuilder uploadJsonArray(JSONArray jsonArray);

    BodyBuilder uploadFile(File file);

    BodyBuilder uploadFileWithType(File file, FileParam.MediaTypeName mediaType);

    /**
     * When on, the body is sent gzip-compressed with a Content-Encoding: gzip header, as the JSON
     * test shows.
     */
    BodyBuilder setGzipEnabledFlag(boolean gzipEnabledFlag);

    Map<String, String> getParams();

    Map<String, FileParam> getFileParamMap();

    Map<String, List<FileParam>> getFileParams();

    String getUpString();

    byte[] getUpBytes();

    String getUpJson();

    File getUpFile();

    boolean isGzipEnabled();

    boolean isForceMultipart();
}
