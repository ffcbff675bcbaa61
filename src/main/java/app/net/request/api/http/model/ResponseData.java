package app.net.request.api.http.model;

import java.util.List;
import java.util.Map;

/**
 * A byte response: the status code, the headers and the body.
 */
public class ResponseData {

    public final int code;
    /**
     * Header names are as the library gives them; the tests read "content-length" in lower case.
     */
    public final Map<String, List<String>> headers;
    /**
     * The whole body is held in memory.
     */
    public final byte[] body;

    public ResponseData(int code, Map<String, List<String>> headers, byte[] body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
