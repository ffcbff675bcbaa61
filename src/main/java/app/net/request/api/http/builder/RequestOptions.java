package app.net.request.api.http.builder;

import java.util.Map;

/**
 * The options of a request: where it goes, its headers and timeouts, and its flags.
 */
public interface RequestOptions {

    RequestOptions setUrlValue(String url);

    /**
     * The param is appended to the query string: page=2 on /api gives /api?page=2.
     */
    RequestOptions addUrlParam(String key, String value);

    RequestOptions addHeaderEntry(String name, String value);

    /**
     * Timeouts are in seconds.
     */
    RequestOptions setConnectTimeoutValue(int timeout);

    RequestOptions setReadTimeoutValue(int timeout);

    RequestOptions setWriteTimeoutValue(int timeout);

    RequestOptions setTagValue(Object tag);

    RequestOptions setCommonHeaderFlag(boolean commonHeaderFlag);

    RequestOptions setCommonParamEnabled(boolean commonFlag);

    /**
     * True makes an empty body count as success with null data rather than as an error.
     */
    RequestOptions setAllowResponseNullFlag(boolean allowResponseNullFlag);

    String getUrl();

    Map<String, String> getUrlParams();

    Map<String, String> getHeaders();

    Object getTag();

    boolean isCommonHeaderEnabled();

    boolean isCommonParamEnabled();
}
