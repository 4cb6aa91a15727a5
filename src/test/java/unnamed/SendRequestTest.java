/*
 * Runs a local HTTP server and sends batches through CallbackAdapter.sendRequest, then checks the
 * request the server received and the answer returned. The server's handler stores the request
 * headers and the gunzipped body in fields and replies with the status, headers and body the test
 * set beforehand, so each test sets those fields before calling send and reads the stored ones
 * afterwards. The cases are a gzipped reply and a plain reply, three redirects, a 404, a refused
 * connection and a batch that has no encoder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendRequestTest {
    private final HttpServer server;

    /**
     * Written by the handler on each request and read by the tests once send has returned.
     */
    private Headers requestHeaders;

    private String requestBody;

    /**
     * The reply is status 200 with no headers and an empty body until a test changes these fields.
     */
    private int status = 200;

    private Map<String, String> responseHeaders = Map.of();

    private byte[] responseBody = new byte[0];

    public SendRequestTest() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestHeaders = exchange.getRequestHeaders();
            // The handler gunzips every request body, so the requests are expected to arrive
            // gzip-compressed.
            requestBody = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
            responseHeaders.forEach(exchange.getResponseHeaders()::add);
            // Passing -1 tells HttpServer that no body follows; a positive length sends exactly
            // that many bytes.
            exchange.sendResponseHeaders(status, responseBody.length == 0 ? -1 : responseBody.length);
            exchange.getResponseBody().write(responseBody);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private gb send(Object batch, String cookie, String key, int port) throws Exception {
        HashMap objects = new HashMap();
        // Encoder table: a g5 value is written under the field name logRequest. The body assertion
        // below expects {"logRequest":[{"source":1}]} for a batch of one map.
        objects.put(g5.class, (ha0) (value, context) -> context.a("logRequest", ((g5) value).a));
        // Any value with no entry in the table, such as the plain Object in the last test, reaches
        // this fallback and throws.
        ha0 fallback = (value, context) -> {
            throw new jp("No encoder for " + value.getClass());
        };
        hb backend = new hb(new d30(new ka0(objects, new HashMap(), fallback, false)), 40000);
        // The /log path still reaches the handler, because the context "/" matches every path.
        URL url = new URL("http://127.0.0.1:" + port + "/log");
        // The h21 arguments as used here are the cookie, the URL, the wrapped batch and the API
        // key.
        return new CallbackAdapter(backend, 0).sendRequest(new h21(cookie, url, new g5(batch), key));
    }

    private gb send() throws Exception {
        // Default send: one entry, no cookie, no key, and this server's port.
        return send(List.of(Map.of("source", 1)), null, null, server.getAddress().getPort());
    }

    @Test
    public void postsTheGzippedBatchAndReadsTheAnswer() throws Exception {
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(gzipped)) {
            // The reply body is {"nextRequestWaitMillis":42} gzipped, and Content-Encoding gzip
            // marks it so the client has to unpack it.
            out.write("{\"nextRequestWaitMillis\":42}".getBytes(StandardCharsets.UTF_8));
        }
        responseBody = gzipped.toByteArray();
        responseHeaders = Map.of("Content-Encoding", "gzip", "Set-Cookie", "NID=ab=c; Path=/");
        // Cookie "old" should go out as "NID=old" and the key as X-Goog-Api-Key. The answer should
        // carry 200, no redirect URL, the wait 42 from the unpacked body, and "ab=c" taken from
        // the reply's Set-Cookie "NID=ab=c; Path=/".
        gb answer = send(List.of(Map.of("source", 1)), "old", "key", server.getAddress().getPort());
        assertEquals("{\"logRequest\":[{\"source\":1}]}", requestBody);
        assertEquals("datatransport/5.0.0 android/", requestHeaders.getFirst("User-Agent"));
        assertEquals("gzip", requestHeaders.getFirst("Content-Encoding"));
        assertEquals("application/json", requestHeaders.getFirst("Content-Type"));
        assertEquals("gzip", requestHeaders.getFirst("Accept-Encoding"));
        assertEquals("NID=old", requestHeaders.getFirst("Cookie"));
        assertEquals("key", requestHeaders.getFirst("X-Goog-Api-Key"));
        assertEquals(200, answer.a);
        assertNull(answer.b);
        assertEquals(42, answer.c);
        assertEquals("ab=c", answer.d);
    }

    @Test
    public void plainAnswerRedirectAndOtherCodes() throws Exception {
        // A plain reply without Content-Encoding is read as it is, giving 7 and no cookie. A null
        // cookie and a null key send neither header.
        responseBody = "{\"nextRequestWaitMillis\":7}".getBytes(StandardCharsets.UTF_8);
        gb plain = send();
        assertEquals(7, plain.c);
        assertNull(plain.d);
        assertNull(requestHeaders.getFirst("Cookie"));
        assertNull(requestHeaders.getFirst("X-Goog-Api-Key"));
        responseBody = new byte[0];
        // Each of 301, 302 and 307 should come back with its code and the Location URL; the empty
        // body goes out with length -1.
        for (int code : new int[]{301, 302, 307}) {
            status = code;
            responseHeaders = Map.of("Location", "http://127.0.0.1/moved");
            gb redirect = send();
            assertEquals(code, redirect.a);
            assertEquals(new URL("http://127.0.0.1/moved"), redirect.b);
        }
        // A 404 with an empty body gives no URL and a wait of 0.
        status = 404;
        gb other = send();
        assertEquals(404, other.a);
        assertNull(other.b);
        assertEquals(0, other.c);
    }

    @Test
    public void refusedConnectionAndEncodingFailure() throws Exception {
        int closedPort;
        // The socket is opened and closed at once, leaving a port where nothing is expected to
        // listen, so the connection is refused and the test expects 500.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(500, send(List.of(), null, null, closedPort).a);
        // A plain Object has no encoder, so the fallback throws; the test expects the answer 400
        // rather than an exception.
        assertEquals(400, send(new Object(), null, null, server.getAddress().getPort()).a);
    }
}
