/*
 * Tests EntityRequest and DefaultResponseListener end to end through a NoHttp RequestQueue against
 * an HttpServer on a free local port. Each test sets code, answer and delay, which the handler
 * reads when a request arrives, and the handler records the URI and decoded body it saw. send()
 * queues the request and pumps the main looper until the Recorder hears onFinish. setUp redirects
 * requests with nohttp.baseUrl and creates the queue; tearDown stops the queue and the server and
 * clears the property.
 */
package com.dortetra.steelpipe.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Executors;

/**
 * EntityRequest 经 NoHttp 替身请求本地服务器：解析、服务器错误、格式错误、超时和 nohttp.baseUrl 改写
 */
@RunWith(RobolectricTestRunner.class)
public class EntityRequestTest {

    /**
     * Its host is replaced through nohttp.baseUrl; only the path and query reach the local server.
     */
    private static final String URL = "https://m.shop.example/tools/X.ashx?action=Y";

    /**
     * Bean the JSON answer is mapped into through its setters, e.g. {"status":1,"name":...} fills
     * both fields.
     */
    public static class Goods {
        private int status;
        private String name;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** 记录收到的回调 */
    private static class Recorder extends SimpleHttpListener<Goods> {
        /**
         * Stays null when onSucceed never runs, as on a timeout.
         */
        Result<Goods> result;
        boolean failed;
        boolean finished;

        @Override
        public void onSucceed(int what, Result<Goods> response) {
            result = response;
        }

        @Override
        public void onFailed(int what) {
            failed = true;
        }

        @Override
        public void onFinish(int what) {
            finished = true;
        }
    }

    private HttpServer server;
    private RequestQueue queue;
    /**
     * volatile because the test thread writes these and the server's pool threads read them, and
     * the reverse holds for seenUri and seenBody.
     */
    private volatile int code;
    private volatile String answer;
    private volatile long delay;
    private volatile String seenUri;
    private volatile String seenBody;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenUri = exchange.getRequestURI().toString();
                Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                // A GET has no body, so hasNext() is false and seenBody becomes the empty string.
                seenBody = URLDecoder.decode(scanner.hasNext() ? scanner.next() : "", "UTF-8");
                try {
                    // delay starts at 0 and only the timeout test raises it, to hold the answer
                    // back.
                    Thread.sleep(delay);
                } catch (InterruptedException ignored) {
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(code, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        // A cached pool, so a delayed exchange does not hold up the handling of others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("nohttp.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        // Created after the property is set; each test gets its own queue.
        queue = NoHttp.newRequestQueue();
    }

    @After
    public void tearDown() {
        queue.stop();
        server.stop(0);
        System.clearProperty("nohttp.baseUrl");
    }

    private Recorder send(EntityRequest<Goods> request) throws InterruptedException {
        Recorder recorder = new Recorder();
        // DefaultResponseListener sits between the queue and the Recorder and turns the HTTP
        // answer into a Result, or a failed read into onFailed.
        queue.add(1, request, new DefaultResponseListener<>(RuntimeEnvironment.getApplication(), recorder, request));
        // Waits up to 5 s of real time, pumping the main looper where the listener's callbacks
        // run; the assert fails if onFinish never came.
        long end = System.currentTimeMillis() + 5000;
        while (!recorder.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(recorder.finished);
        return recorder;
    }

    /**
     * Sets the canned reply and sends a plain GET with no parameters.
     */
    private Recorder answer(int code, String body) throws InterruptedException {
        this.code = code;
        this.answer = body;
        return send(new EntityRequest<>(URL, RequestMethod.GET, Goods.class));
    }

    @Test
    public void goodAnswerIsParsedAndFormIsPosted() throws Exception {
        code = 200;
        answer = "{\"status\":1,\"name\":\"无缝钢管\"}";
        EntityRequest<Goods> request = new EntityRequest<>(URL, RequestMethod.POST, Goods.class);
        request.add("txtUserName", "张三");
        request.add("pn", 2);
        Recorder recorder = send(request);

        assertTrue(recorder.result.isSucceed());
        assertEquals(1, recorder.result.getResult().getStatus());
        assertEquals("无缝钢管", recorder.result.getResult().getName());
        // POST parameters arrive form-encoded in the order they were added; the int 2 is sent as
        // text.
        assertEquals("txtUserName=张三&pn=2", seenBody);
    }

    @Test
    public void serverErrorGivesItsMessage() throws Exception {
        // A 500 whose JSON holds a message gives a failed Result carrying that message as its
        // error.
        Recorder recorder = answer(500, "{\"message\":\"库存不足\"}");
        assertFalse(recorder.result.isSucceed());
        assertEquals("库存不足", recorder.result.getError());
    }

    @Test
    public void bodyThatIsNotJsonGivesFormatError() throws Exception {
        // A 200 is not enough: a body that fails to parse gives a failed Result with the fixed
        // format-error text.
        Recorder recorder = answer(200, "<html>维护中</html>");
        assertFalse(recorder.result.isSucceed());
        assertEquals("服务器返回数据格式错误，请稍后重试", recorder.result.getError());
    }

    @Test
    public void timeoutReachesOnFailed() throws Exception {
        code = 200;
        answer = "{}";
        // The handler waits 1500 ms while the read timeout is 200 ms, so the read fails and
        // onFailed runs instead of onSucceed.
        delay = 1500;
        EntityRequest<Goods> request = new EntityRequest<>(URL, RequestMethod.GET, Goods.class);
        request.setReadTimeout(200);
        Recorder recorder = send(request);
        assertTrue(recorder.failed);
        assertEquals(null, recorder.result);
    }

    @Test
    public void baseUrlRedirectsKeepingPathAndQuery() throws Exception {
        EntityRequest<Goods> request = new EntityRequest<>(URL, RequestMethod.GET, Goods.class);
        request.add("pn", 1);
        code = 200;
        answer = "{\"status\":1}";
        assertTrue(send(request).result.isSucceed());
        // Only scheme, host and port change; the original path and query are kept, and the GET
        // parameter pn is appended after action=Y.
        assertEquals("/tools/X.ashx?action=Y&pn=1", seenUri);
    }
}
