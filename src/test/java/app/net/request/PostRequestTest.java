/*
 * Sends real HTTP requests to a MockWebServer that is started before each test and shut down after
 * it, then checks what the server recorded or what the caller received. post(body) queues one
 * canned response and builds a request to /api, so each request in a test needs its own post call.
 * Synchronous checks go through sent(), which sends with getStringResponse and takes the recorded
 * request. Asynchronous checks pass a Recorder or a Result and block on their latches until the
 * last callback. Two tests reach package-private parts directly: the wrapper's file maps and
 * parseMediaType.
 */
package app.net.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;

import app.net.request.api.http.builder.RequestBuilder;
import app.net.request.api.http.builder.ResponseListener;
import app.net.request.api.http.builder.ResultListener;
import app.net.request.api.http.model.FileParam;
import app.net.request.api.http.model.ResponseData;
import app.net.request.api.http.model.ResponseWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PostRequestTest {

    /**
     * Files made here are new for each test and are deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance per method, so each test gets its own server and executor.
     */
    private final MockWebServer server = new MockWebServer();
    private final HttpExecutor executor = new HttpExecutor();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * The server answers queued responses in order, one per request, so queuing here pairs this
     * response with the single request returned.
     */
    private RequestBuilder post(String body) {
        server.enqueue(new MockResponse().setBody(body));
        return executor.post(server.url("/api").toString());
    }

    private RecordedRequest sent(RequestBuilder request) throws Exception {
        // The assertion comes first because takeRequest blocks until a request arrives, so a send
        // that failed would otherwise hang the test.
        assertNull(request.getStringResponse().error);
        return server.takeRequest();
    }

    private File file(String name, String text) throws Exception {
        File file = folder.newFile(name);
        // UTF-8 bytes of ASCII text, so the file size equals the character count: "P" is 1 byte.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void optionsGoIntoTheRequest() throws Exception {
        RequestBuilder request = post("ok");
        request.addUrlParam("page", "2");
        request.addHeaderEntry("X-Token", "abc");
        // Only the method, path and header are checked; the read timeout, in seconds, must simply
        // not break the send.
        request.setReadTimeoutValue(5);
        RecordedRequest sent = sent(request);
        assertEquals("POST", sent.getMethod());
        // The URL param is appended to the recorded path as a query string.
        assertEquals("/api?page=2", sent.getPath());
        assertEquals("abc", sent.getHeader("X-Token"));
    }

    @Test
    public void formParamsAreFormEncoded() throws Exception {
        RequestBuilder request = post("ok");
        // Each typed value is sent as its string form in insertion order: 1.5f gives 1.5, true
        // gives true, and the space in "a b" is encoded as %20.
        request.addParam("s", "a b").addIntParam("i", 1).addLongParam("l", 2L).addFloatParam("f", 1.5f)
                .addDoubleParam("d", 2.5).addBooleanParam("b", true);
        RecordedRequest sent = sent(request);
        assertTrue(sent.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("s=a%20b&i=1&l=2&f=1.5&d=2.5&b=true", sent.getBody().readUtf8());
    }

    @Test
    public void filesAndTheMultipartFlagSendMultipart() throws Exception {
        RequestBuilder request = post("ok");
        // A plain param next to files still goes multipart, as its own part named "name".
        request.addParam("name", "x").addFile("plain", file("a.txt", "AAA"))
                .addFileWithType("typed", file("b.png", "BBB"), FileParam.MediaTypeName.IMAGE_PNG)
                .addFileList("list", Arrays.asList(file("c.txt", "CCC"), file("d.txt", "DDD")));
        RecordedRequest sent = sent(request);
        assertTrue(sent.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = sent.getBody().readUtf8();
        // Substrings are checked rather than the whole body because the multipart boundary varies
        // between sends.
        for (String part : new String[] {"name=\"name\"", "filename=\"a.txt\"", "AAA", "image/png", "BBB",
                "filename=\"c.txt\"", "CCC", "filename=\"d.txt\"", "DDD"}) {
            assertTrue(part, body.contains(part));
        }

        request = post("ok");
        // With no file at all, the multipart flag alone switches the content type.
        request.addParam("only", "param").setMultipartFlag(true);
        assertTrue(sent(request).getHeader("Content-Type").startsWith("multipart/form-data"));
    }

    @Test
    public void rawBodiesGoWithTheirMediaType() throws Exception {
        RequestBuilder request = post("ok");
        // The string goes out verbatim as the body, with the given media type.
        request.addStringParam("<b>hi</b>", FileParam.MediaTypeName.TEXT_HTML);
        RecordedRequest sent = sent(request);
        assertTrue(sent.getHeader("Content-Type").startsWith("text/html"));
        assertEquals("<b>hi</b>", sent.getBody().readUtf8());

        request = post("ok");
        request.uploadBytes(new byte[] {1, 2, 3}, FileParam.MediaTypeName.IMAGE_PNG);
        sent = sent(request);
        // Bytes get exactly image/png with no charset appended, hence assertEquals rather than a
        // prefix check.
        assertEquals("image/png", sent.getHeader("Content-Type"));
        assertArrayEquals(new byte[] {1, 2, 3}, sent.getBody().readByteArray());

        request = post("ok");
        // A file uploaded without a type goes as application/octet-stream.
        request.uploadFile(file("up.bin", "FILE"));
        sent = sent(request);
        assertEquals("application/octet-stream", sent.getHeader("Content-Type"));
        assertEquals("FILE", sent.getBody().readUtf8());
    }

    @Test
    public void gzipCompressesTheJsonBody() throws Exception {
        RequestBuilder request = post("ok");
        request.uploadJsonObject(new JSONObject().put("k", 1)).setGzipEnabledFlag(true);
        RecordedRequest sent = sent(request);
        assertEquals("gzip", sent.getHeader("Content-Encoding"));
        assertTrue(sent.getHeader("Content-Type").startsWith("application/json"));
        Buffer unzipped = new Buffer();
        // GzipSource inflates the recorded body, which must yield the JSON text {"k":1} exactly.
        unzipped.writeAll(new GzipSource(sent.getBody()));
        assertEquals("{\"k\":1}", unzipped.readUtf8());
    }

    /** Records the events of one asynchronous request, progress once however often it comes. */
    static class Recorder<T> implements ResponseListener<T, RequestBuilder> {
        /**
         * The list is synchronized and the response is volatile because the callbacks arrive on a
         * thread other than the test's.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch ended = new CountDownLatch(1);
        volatile ResponseWrapper<T, RequestBuilder> response;

        public void onNetStart(RequestBuilder request) {
            events.add("start");
        }

        public void onNetProgress(RequestBuilder request, float progress, float netSpeed, float total) {
            // Only the final call, with progress 1 and a positive total, is recorded, so the
            // expected list does not depend on how many progress calls come.
            if (progress == 1f && total > 0) {
                events.add("progress");
            }
        }

        public void onNetError(RequestBuilder request, ResponseWrapper<T, RequestBuilder> response) {
            events.add("error");
            this.response = response;
        }

        public void onNetSuccess(RequestBuilder request, ResponseWrapper<T, RequestBuilder> response) {
            events.add("success");
            this.response = response;
        }

        public void onNetEnd(RequestBuilder request) {
            events.add("end");
            ended.countDown();
        }

        T await(RequestBuilder request, String... events) throws Exception {
            // Waits at most 10 seconds for onNetEnd, then checks the whole event order and that
            // the response names the very request sent.
            assertTrue(ended.await(10, TimeUnit.SECONDS));
            assertEquals(Arrays.asList(events), this.events);
            assertSame(request, response.request);
            return response.data;
        }
    }

    @Test
    public void asyncKindsHearStartProgressSuccessEnd() throws Exception {
        RequestBuilder request = post("{\"a\":1}");
        Recorder<JSONObject> object = new Recorder<>();
        request.requestJsonObject(object);
        assertEquals(1, object.await(request, "start", "progress", "success", "end").getInt("a"));

        request = post("{\"a\":2}");
        Recorder<JSONObject> json = new Recorder<>();
        request.requestJson(json);
        assertEquals(2, json.await(request, "start", "progress", "success", "end").getInt("a"));

        request = post("[1,2]");
        Recorder<JSONArray> array = new Recorder<>();
        request.requestJsonArray(array);
        assertEquals(2, array.await(request, "start", "progress", "success", "end").length());

        request = post("text");
        Recorder<String> string = new Recorder<>();
        request.requestString(string);
        assertEquals("text", string.await(request, "start", "progress", "success", "end"));

        request = post("bytes");
        Recorder<ResponseData> bytes = new Recorder<>();
        request.requestResponse(bytes);
        // The byte kind records no progress event: no call with progress 1 and a positive total
        // reaches the listener here.
        ResponseData data = bytes.await(request, "start", "success", "end");
        assertEquals(200, data.code);
        assertEquals("bytes", new String(data.body, StandardCharsets.UTF_8));
        // Header names come lowercased, and the value is 5 because the body "bytes" is five bytes
        // long.
        assertEquals(Collections.singletonList("5"), data.headers.get("content-length"));
    }

    /** Hears the simple result of one request. */
    static class Result implements ResultListener {
        /**
         * Either outcome counts the latch down, so await returns after the first result of either
         * kind.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile JSONObject json;
        volatile int code;
        volatile String message;

        public void onSuccess(JSONObject result) {
            json = result;
            done.countDown();
        }

        public void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
            done.countDown();
        }

        Result await() throws Exception {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void requestSimpleHandsOnTheJsonOrTheFailure() throws Exception {
        Result result = new Result();
        post("{\"ok\":true}").requestSimple(result);
        assertTrue(result.await().json.getBoolean("ok"));

        // Queued by hand with status 500 and no body; requestSimple reports the code through
        // onFailure and leaves json null.
        server.enqueue(new MockResponse().setResponseCode(500));
        result = new Result();
        // post() would queue a second, successful response, so the request is built straight from
        // the executor.
        executor.post(server.url("/api").toString()).requestSimple(result);
        assertEquals(500, result.await().code);
        assertNull(result.json);
    }

    @Test
    public void syncKindsReturnTheResponse() throws Exception {
        // The blocking forms return the parsed data directly in the wrapper.
        assertEquals("v", post("{\"k\":\"v\"}").getJsonResponse().data.getString("k"));
        assertEquals(3, post("[1,2,3]").getJsonArrayResponse().data.length());
        assertEquals("plain", post("plain").getStringResponse().data);
        ResponseWrapper<ResponseData, RequestBuilder> response = post("raw").getResponse();
        assertEquals(200, response.code);
        // getResponse keeps the HTTP status and the raw body bytes.
        assertArrayEquals("raw".getBytes(StandardCharsets.UTF_8), response.data.body);
    }

    @Test
    public void failuresReachOnNetError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        RequestBuilder request = executor.post(server.url("/missing").toString());
        Recorder<JSONObject> status = new Recorder<>();
        request.requestJsonObject(status);
        // A 404 gives start, error and end with no progress and null data, with the status in
        // code.
        assertNull(status.await(request, "start", "error", "end"));
        assertEquals(404, status.response.code);

        request = post("not json");
        Recorder<JSONObject> parse = new Recorder<>();
        request.requestJson(parse);
        // A 200 with a body that is not JSON is read, reports progress, then fails in parsing, so
        // error is set.
        parse.await(request, "start", "progress", "error", "end");
        assertNotNull(parse.response.error);

        ResponseWrapper<String, RequestBuilder> empty = post("").getStringResponse();
        // An empty body is an error by default; the allow-null flag turns it into a success with
        // null data.
        assertNotNull(empty.error);
        request = post("");
        request.setAllowResponseNullFlag(true);
        ResponseWrapper<String, RequestBuilder> allowed = request.getStringResponse();
        assertNull(allowed.error);
        assertNull(allowed.data);

        server.shutdown();
        // Re-sending the same request with the server down gives code -1 and an error, since no
        // response came.
        ResponseWrapper<String, RequestBuilder> down = request.getStringResponse();
        assertEquals(-1, down.code);
        assertNotNull(down.error);
    }

    @Test
    public void fileParamsKeepTheirRules() throws Exception {
        OkPostBuilder builder = new OkPostBuilder();
        // Built by hand around a kept OkPostBuilder so that the test can plant null entries in the
        // builder's own maps.
        PostBuilderWrapper request = new PostBuilderWrapper(executor, builder);
        assertTrue(request.getFileParamMap().isEmpty());
        assertTrue(request.getFileParams().isEmpty());

        File png = file("p.png", "P");
        request.addFileWithType("typed", png, FileParam.MediaTypeName.IMAGE_PNG);
        request.addFile("plain", png);
        // The null entry is skipped, so only "typed" and "plain" remain: size 2.
        builder.fileParam().put("null", null);
        Map<String, FileParam> map = request.getFileParamMap();
        assertEquals(2, map.size());
        assertEquals(FileParam.MediaTypeName.IMAGE_PNG, map.get("typed").mediaType);
        assertEquals("p.png", map.get("typed").fileName);
        // The name and the size come from the file: p.png and its 1 byte.
        assertEquals(1, map.get("typed").fileSize);
        assertEquals(FileParam.MediaTypeName.APPLICATION_OCTET_STREAM, map.get("plain").mediaType);

        request.addFileList("two", Arrays.asList(png, png));
        // A null element in a list is dropped, leaving two; an empty list is kept and a null list
        // is left out.
        builder.fileParams().get("two").add(null);
        request.addFileList("empty", new ArrayList<>());
        builder.fileParams().put("nullList", null);
        Map<String, List<FileParam>> lists = request.getFileParams();
        assertEquals(2, lists.get("two").size());
        assertTrue(lists.get("empty").isEmpty());
        assertTrue(!lists.containsKey("nullList"));
    }

    @Test
    public void parseMediaTypeMatchesTheMimeTypeOnly() {
        // Case and the charset parameter are ignored; an unknown type and null both give null.
        assertEquals(FileParam.MediaTypeName.APPLICATION_JSON, executor.parseMediaType("Application/JSON; charset=utf-8"));
        assertNull(executor.parseMediaType("video/mp4"));
        assertNull(executor.parseMediaType(null));
    }
}
