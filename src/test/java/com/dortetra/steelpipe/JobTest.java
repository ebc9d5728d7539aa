/*
 * Base class for the screen tests. Before each test it starts a fresh Backend from the start.json
 * data and points external storage at one fixed folder; after each test it stops that backend.
 * Subclasses seed records, log a user in on App and open activities through Robolectric. They then
 * call settle() or later(), so the main looper and the app's request threads run until quiet
 * before anything is asserted. Screen hops go through follow() or startedScreen(), which both
 * consume the next started intent, and the other helpers read texts, rows, dialogs and toasts from
 * what Robolectric rendered.
 */
package com.dortetra.steelpipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.until.ProgressAlertDialog;
import com.dortetra.steelpipe.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * Base of the job tests: each test runs against a fresh backend stand-in, through the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /**
     * Replaced in every test by startBackend; tests seed and inspect records through it.
     */
    protected Backend backend;
    protected App app;

    @Before
    public void startBackend() {
        // A new Backend per test, loaded from the same file, so records seeded or posted in one
        // test start over in the next.
        backend = Backend.start(new File("stubs/server/data/start.json"));
        app = (App) RuntimeEnvironment.getApplication();
        // ConstanceValue's photo paths are fixed when this JVM first loads it, as on one device: every
        // test gets the same SD card folder, so FileProvider and the photo screens find them.
        File sdcard = new File("target/sdcard").getAbsoluteFile();
        // The steelpipe subfolder is made up front, so paths under it exist before any screen
        // writes there.
        new File(sdcard, "steelpipe").mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** key, value, key, value... */
    protected static Map<String, Object> record(Object... keyValues) {
        // Pairs are read two at a time; an odd count throws on the missing value, and a repeated
        // key keeps its last value.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** A user held by the stand-in and logged in on the app, as LoginActivity leaves it. */
    protected Map<String, Object> loggedInUser() {
        // seed returns the stored record with its guid, which the App fields below are set to.
        Map<String, Object> user = backend.seed("User", record("userName", "zhangsan", "password", "abc123",
                "mobile", "13800000001", "realName", "张三", "company", "测试钢管公司"));
        String guid = String.valueOf(user.get("guid"));
        // Both the App's own fields and app.user get the guid and name, the same pair StartTest
        // checks after a real login.
        app.setLogined(true);
        app.setAccount("zhangsan");
        app.setPassword("abc123");
        app.setGuid(guid);
        app.setUserName("zhangsan");
        app.user.setGuid(guid);
        app.user.setUserName("zhangsan");
        return user;
    }

    /** Runs the main looper and waits until the app's requests are answered and nothing is left to run. */
    protected void settle() {
        // Pumps the looper every 25 ms. A round counts as quiet only when the backend's request
        // count is unchanged since the last round, the looper is idle and no request thread is
        // busy. Six quiet rounds in a row end the wait, so a burst of requests resets the count
        // until they stop. After 300 rounds, about 7.5 s, it returns without failing.
        int seen = -1;
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = backend.requests().size();
            quiet = now == seen && shadowOf(Looper.getMainLooper()).isIdle() && !requestRunning() ? quiet + 1 : 0;
            seen = now;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lists, banners and refreshes that the screens start a second later (Handler.postDelayed) run. */
    protected void later() {
        settle();
        // Advances the looper's clock by 1.1 s so that tasks posted with a one-second delay fall
        // due; the settle() calls before and after let the requests those tasks start finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    /**
     * A request of the app's that is being sent or read (the NoHttp stand-in's worker threads): a worker that runs,
     * or one that waits (for a lock, a class, the server) inside a request.
     */
    private static boolean requestRunning() {
        // Scans all live threads by name: a RUNNABLE worker counts, and so does one that is
        // blocked or waiting while RequestQueue code is on its stack.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (!thread.getKey().getName().equals("NoHttp-request")) {
                continue;
            }
            if (thread.getKey().getState() == Thread.State.RUNNABLE) {
                return true;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.yanzhenjie.nohttp.rest.RequestQueue")) {
                    return true;
                }
            }
        }
        return false;
    }

    protected <A extends Activity> A open(Class<A> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected <A extends Activity> A open(Class<A> screen, Intent intent) {
        // setup() takes the activity through create, start and resume before the looper is
        // settled.
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that the given one started last, as Android would. */
    protected Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the start
        // after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        }
        try {
            // The class is loaded from the intent's component name, so the screen opened is
            // whichever one the app named, with the app's extras.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return open(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String startedScreen(Activity from) {
        // Also consumes the intent, so a later follow() on the same activity sees the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected void click(Activity activity, int id) {
        // A missing id throws NullPointerException; settle() lets any request the click starts
        // finish.
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Unlike click(), this does not settle the looper.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static File image(String name) throws IOException {
        // Written under the app's cache dir; an existing file of that name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Short fixed content; the tests that use it check picks, paths and uploads, not the
        // image.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        return file;
    }

    /** 最近打开、还开着的对话框（请求时的“正在加载”框不算） */
    protected static Dialog openDialog() {
        // Searches newest first and skips closed dialogs and ProgressAlertDialog, so a loading box
        // left open does not hide the dialog under test.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && !(dialogs.get(i) instanceof ProgressAlertDialog)) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no open dialog");
    }

    /** 第 index 行（不算表头） */
    protected static View row(ListView list, int index) {
        // Header views take the first adapter positions, so index 0 maps to position
        // getHeaderViewsCount().
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** 列表每一行里这个控件的文字（不算表头） */
    protected static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Walks every adapter position, headers and footers included; positions whose view is null
        // or lacks the id are skipped, which is how headers drop out.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView text = row == null ? null : (TextView) row.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** 测试自己批准企业认证 */
    protected void approve(Map<String, Object> user) {
        // auditStatus 1 is the approved state the account screens read, here with shop category 5.
        backend.seed("ShopAudit", record("guid", user.get("guid"), "company", "测试钢管公司", "shopCategoryID", 5,
                "auditStatus", 1));
    }

    protected static List<View> rows(View list) {
        ListView listView = (ListView) list;
        List<View> rows = new ArrayList<>();
        // Stops before the footers, e.g. 1 header, 3 rows and 1 footer give the three views at
        // positions 1 to 3.
        for (int i = listView.getHeaderViewsCount(); i < listView.getAdapter().getCount() - listView.getFooterViewsCount(); i++) {
            rows.add(listView.getAdapter().getView(i, null, listView));
        }
        return rows;
    }

    protected static List<String> texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    protected static int pages(View banner) {
        // Treats the banner's first child as its ViewPager; a pager that has no adapter yet counts
        // as zero pages.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    protected static View header(View list, int id) {
        ListView listView = (ListView) list;
        for (int i = 0; i < listView.getHeaderViewsCount(); i++) {
            // Each header is built fresh from the adapter, and the first one that holds the id is
            // returned.
            View found = listView.getAdapter().getView(i, null, listView).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no header view " + id);
    }
}
