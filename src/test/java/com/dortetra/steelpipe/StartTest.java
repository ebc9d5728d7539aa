/*
 * Drives the launch path and the main tabs through JobTest. A fresh install goes Splash, Guide,
 * MainActivity, and a repeat start without a stored account reaches MainActivity with no UserLogin
 * request. A stored account sends UserLogin and keeps the guid and shop id from the answer, and
 * each tab click shows only its own fragment. Splash moves on from a timer thread, so those tests
 * wait in real time through waitForNext instead of relying on settle().
 */
package com.dortetra.steelpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dortetra.steelpipe.activity.GuideActivity;
import com.dortetra.steelpipe.activity.SplashActivity;
import com.dortetra.steelpipe.fragment.BoilersFragment;
import com.dortetra.steelpipe.fragment.JiaGongFragment;
import com.dortetra.steelpipe.fragment.MainFragment;
import com.dortetra.steelpipe.fragment.MineFragmentNew;
import com.dortetra.steelpipe.fragment.SteelTradeFragment;
import com.dortetra.steelpipe.util.TextTab;
import com.dortetra.steelpipe.widget.TabContainer;

import org.junit.Test;

import backend.Backend;

/**
 * 启动：首次安装 Splash → 引导页 → 主页；再次启动进主页；存有账号密码时先登录并保存应答；主页选项卡切换
 */
public class StartTest extends JobTest {

    /**
     * In tab order, so TABS[i] is the fragment for the tab at child index i.
     */
    private static final Class<?>[] TABS = {MainFragment.class, BoilersFragment.class,
            JiaGongFragment.class, SteelTradeFragment.class, MineFragmentNew.class};

    /** Splash 在计时器线程上 1.5 秒后才跳转：等真实时间，同时让主线程处理回调 */
    private static String waitForNext(Activity activity) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s, pumping the looper so that the timer's posted
        // start runs; returns the started class name, or null.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent.getComponent().getClassName();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void freshInstallGoesThroughGuideToMain() {
        SplashActivity splash = open(SplashActivity.class);
        // On a fresh install the splash has already started the guide and is finishing by the time
        // open() settles.
        assertTrue(splash.isFinishing());
        Activity guide = follow(splash);
        assertTrue(guide instanceof GuideActivity);

        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        click(guide, R.id.guide_start);
        assertEquals(MainActivity.class.getName(), startedScreen(guide));
        // Getting through the guide clears the first-use flag, so the next launch skips it.
        assertFalse(app.getFirstUse());
    }

    @Test
    public void secondStartGoesToMainWithoutLogin() throws Exception {
        app.setFirstUse(false);
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), waitForNext(splash));
        // Not logged in, so the splash sends no login request.
        assertNull(backend.lastRequest("UserLogin"));
    }

    @Test
    public void storedAccountLogsInAndStoresTheAnswer() throws Exception {
        // The shopID 7 on the seeded user comes back in the login answer and ends up in
        // app.getShopID().
        String guid = String.valueOf(backend.seed("User",
                record("userName", "zhangsan", "password", "abc123", "shopID", "7")).get("guid"));
        app.setFirstUse(false);
        app.setLogined(true);
        app.setAccount("zhangsan");
        app.setPassword("abc123");

        SplashActivity splash = open(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), waitForNext(splash));
        Backend.Request login = backend.lastRequest("UserLogin");
        assertNotNull(login);
        assertEquals("zhangsan", login.get("txtUserName"));
        assertEquals("abc123", login.get("txtPassword"));
        // The guid comes from the backend record, not from anything set on app, so these checks
        // show that the answer was stored.
        assertEquals(guid, app.getGuid());
        assertEquals(guid, app.user.getGuid());
        assertEquals("7", app.getShopID());
        assertTrue(app.getLogined());
    }

    /** 只有选中的选项卡的 Fragment 显示，其余隐藏（或还没加入） */
    private static void assertShown(MainActivity main, Class<?> shownTab) {
        boolean found = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Class<?> tab : TABS) {
                if (tab.isInstance(f)) {
                    // The message is the fragment's class name; a fragment must be hidden exactly
                    // when it is not of the selected tab's class.
                    assertEquals(f.getClass().getSimpleName(), tab != shownTab, f.isHidden());
                    found |= tab == shownTab;
                }
            }
        }
        // The selected tab's fragment must have been added, while unselected ones may still be
        // missing.
        assertTrue(found);
    }

    @Test
    public void tabsSwitchTheShownFragment() {
        MainActivity main = open(MainActivity.class);
        TabContainer tabs = (TabContainer) main.findViewById(R.id.main_tab_container);
        String[] names = {"首页", "用钢企业", "加工企业", "钢贸企业", "我的"};
        // One TextTab child per name, in the order the tabs are shown.
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextTab) tabs.getChildAt(i)).getTabTv().getText().toString());
        }
        assertShown(main, MainFragment.class);

        // Visits each tab once, out of order, and ends on the first, so every switch shows one
        // fragment and hides the one before it.
        for (int i : new int[]{2, 4, 1, 3, 0}) {
            tabs.getChildAt(i).performClick();
            settle();
            assertTrue(tabs.getChildAt(i).isSelected());
            assertShown(main, TABS[i]);
        }
    }
}
