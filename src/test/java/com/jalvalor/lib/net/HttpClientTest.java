/*
 * Starts a JDK HttpServer on a free loopback port. Its /ok path returns a success envelope and its
 * /broken path returns a 500. HttpClient.getWithClient is then called against it. Callbacks arrive
 * on the main looper, which Robolectric keeps paused, so Recorder.await idles that looper in a
 * loop until onFinish has run. An empty URL fails at once, before any request is made.
 */
package com.jalvalor.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.jalvalor.lib.ResourceIds;
import com.jalvalor.lib.net.error.AsyncHttpError;
import com.jalvalor.lib.net.error.RequestError;
import com.jalvalor.lib.net.error.ServerError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * HttpClient.getWithClient against a local server: the path of almost every API call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    private HttpServer server;
    private String base;
    /**
     * volatile because the server's handler thread writes it and the test thread reads it.
     */
    private volatile String query;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the outcome of one request. */
    static class Recorder extends RequestCallback {
        /**
         * One of result and error is set per request; finished is set by onFinish in either case.
         */
        ResponseResult result;
        AsyncHttpError error;
        boolean finished;

        @Override
        public void onSuccess(ResponseResult result) {
            this.result = result;
        }

        @Override
        public void onFailure(AsyncHttpError error) {
            this.error = error;
        }

        @Override
        public void onFinish(boolean success) {
            finished = true;
        }

        Recorder await() throws InterruptedException {
            // Up to 500 rounds of 20 ms, so about 10 seconds. Each round runs the main-looper
            // tasks that deliver the callbacks.
            for (int i = 0; i < 500 && !finished; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Fails with a clear message rather than leaving the test to read null fields.
            assertTrue("request did not finish", finished);
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            // The raw query is kept so the test can check that the map's parameters went into the
            // GET's URL.
            query = exchange.getRequestURI().getRawQuery();
            byte[] body = "{\"status\":1,\"msg\":\"成功\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The declared length matches the bytes, so the client reads exactly the body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/broken", exchange -> {
            // A length of -1 sends the 500 with no body at all.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // init must run before any getWithClient call.
        HttpClient.init(context);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void successDeliversTheParsedEnvelope() throws Exception {
        Recorder r = new Recorder();
        HttpClient.getWithClient(context, base + "/ok", Collections.singletonMap("uid", "7"), new ResponseParser.SuccessHandler(), r);
        r.await();
        // The single map entry reaches the server as the query uid=7.
        assertEquals("uid=7", query);
        assertTrue(r.result.isSuccess());
        // The envelope's msg becomes the result's tag.
        assertEquals("成功", r.result.getTag());
    }

    @Test
    public void emptyUrlAndServerErrorFail() throws Exception {
        Recorder empty = new Recorder();
        HttpClient.getWithClient(context, "", null, null, empty);
        // No await is needed here: the failure for an empty URL is delivered before getWithClient
        // returns.
        assertTrue(empty.finished && empty.error instanceof RequestError);
        assertEquals(context.getString(ResourceIds.StringIds.request_link_is_empty), empty.error.getMessage());

        Recorder broken = new Recorder();
        HttpClient.getWithClient(context, base + "/broken", null, null, broken);
        // A 500 reaches onFailure as a ServerError, even with no parser given.
        assertTrue(broken.await().error instanceof ServerError);
    }
}
