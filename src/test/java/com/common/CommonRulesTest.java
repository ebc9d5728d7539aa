/*
 * Checks two helpers of the common module: TimeDistanceUntil's relative-time wording, fed
 * timestamps formatted a set span before now, and HttpHelper posting NetWorkTask form fields to a
 * local HttpServer. The HTTP test points requests at that server through the nohttp.baseUrl system
 * property. tearDown clears the property and stops the server, so no later test inherits either.
 * Callbacks are delivered through the Robolectric main looper, so the test pumps it while it
 * waits.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.net.HttpHelper;
import com.common.net.NetWorkTask;
import com.common.until.TimeDistanceUntil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // The property is cleared first, so it is gone even when no server was started; stop(0)
        // closes without waiting for open exchanges.
        System.clearProperty("nohttp.baseUrl");
        if (server != null) server.stop(0);
    }

    /**
     * Formats the moment millis before now with the same pattern the helper parses, e.g. ago(30 *
     * hour) gives the time thirty hours back.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat(TimeDistanceUntil.TIME_PATTERN).format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void distanceFromNowBucketsElapsedTime() {
        long hour = 60 * 60 * 1000L;
        // The extra 500 ms puts the input just past five minutes, so the five-minute wording is
        // expected.
        assertEquals("5分钟前", TimeDistanceUntil.getDistanceFromNow(ago(5 * 60 * 1000L + 500), TimeDistanceUntil.Language.Chinese));
        // Ninety minutes yields one hour, so whole hours are counted down, not rounded.
        assertEquals("1小时前", TimeDistanceUntil.getDistanceFromNow(ago(90 * 60 * 1000L), TimeDistanceUntil.Language.Chinese));
        assertEquals("昨天", TimeDistanceUntil.getDistanceFromNow(ago(30 * hour), TimeDistanceUntil.Language.Chinese));
        assertEquals("前天", TimeDistanceUntil.getDistanceFromNow(ago(50 * hour), TimeDistanceUntil.Language.Chinese));
        String old = ago(100 * hour);
        // A hundred hours back is past the day-before-yesterday case, and the expected text is
        // characters 5 to 9 of the formatted input itself.
        assertEquals(old.substring(5, 10), TimeDistanceUntil.getDistanceFromNow(old, TimeDistanceUntil.Language.Chinese));
        // getDistanceFromToday, not getDistanceFromNow, answers this 23-hour case with the today
        // wording.
        assertEquals("今天", TimeDistanceUntil.getDistanceFromToday(ago(23 * hour), TimeDistanceUntil.Language.Chinese));
        // Input that does not match the pattern falls back to the just-now wording rather than
        // throwing.
        assertEquals("刚刚", TimeDistanceUntil.getDistanceFromNow("not a date", TimeDistanceUntil.Language.Chinese));
    }

    /** The NetWorkTask path: form fields posted, 200 -> onTaskDoneSucess with the body, else onTaskDoneFail. */
    @Test
    public void httpHelperPostsTheTaskAndReportsTheAnswer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // would make next() throw.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] answer = ("echo " + URLDecoder.decode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            // Only a path ending in bad.ashx gets 500, which drives task 1 to onTaskDoneFail.
            int code = exchange.getRequestURI().getPath().endsWith("bad.ashx") ? 500 : 200;
            exchange.sendResponseHeaders(code, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Requests keep their path but go to this host and port, so the host written in the task
        // URLs is not contacted.
        System.setProperty("nohttp.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());

        // Indexed by the task id (0 or 1) given to each NetWorkTask, which is how the shared
        // callback knows which slot to fill.
        final String[] result = new String[2];
        NetWorkTask.OnTaskDoneCallBack callBack = new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String data, int id, String tag) {
                result[id] = data;
            }

            @Override
            public void onTaskDoneFail(String data, int id, String tag) {
                result[id] = "fail";
            }
        };
        HttpHelper helper = HttpHelper.getIndtence(RuntimeEnvironment.getApplication());
        ArrayList<android.os.AsyncTask<?, ?, ?>> tasks = new ArrayList<>();
        // The raw cast hands the wildcard list to doHttpRequest, whose parameter type differs.
        helper.doHttpRequest((ArrayList) tasks, new NetWorkTask(0, "ok", "https://m.shop.example/tools/ok.ashx",
                new String[]{"name"}, new String[]{"钢管"}, callBack));
        helper.doHttpRequest((ArrayList) tasks, new NetWorkTask(1, "bad", "https://m.shop.example/tools/bad.ashx",
                new String[]{"name"}, new String[]{"x"}, callBack));
        // Waits up to 250 rounds of 20 ms, about 5 s, pumping the main looper each round, and
        // stops early once both slots are filled; the asserts then fail if one is still null.
        for (int i = 0; i < 250 && (result[0] == null || result[1] == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("echo name=钢管", result[0]);
        assertEquals("fail", result[1]);
    }
}
