/*
 * Robolectric tests that drive the order lists, the web-page screens, the steel finder and several
 * simple screens against the seeded backend, then check what each screen renders and which
 * requests it sends. A test seeds records through backend.seed, opens a screen with open or builds
 * the one a click started with follow, and reads row views straight from the list adapter or the
 * last URL a WebView loaded from its shadow. The helpers keep no state of their own and only read
 * the backend inherited from JobTest. Each UI action is followed by settle so queued work has run
 * before the assertions.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.common.ui.LoadMoreListView;
import com.common.ui.customdialog.MenuDialog;
import com.common.ui.customdialog.MenuDialog2;
import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.WebEnterprisesActivity;
import com.dortetra.steelpipe.activity.WebGDBActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.accoutdetails.StoreOpenActivity;
import com.dortetra.steelpipe.activity.home.FindSteelActivity;
import com.dortetra.steelpipe.activity.home.GrouponActivity;
import com.dortetra.steelpipe.activity.home.OneStopActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.UpHeaderActivity;
import com.dortetra.steelpipe.activity.order.MyOrderActivity;
import com.dortetra.steelpipe.activity.order.StoreOrderActivity;
import com.dortetra.steelpipe.activity.shop.ShopDetailsActivity;
import com.dortetra.steelpipe.fragment.AskBuyFragment;
import com.dortetra.steelpipe.fragment.FindFragment;
import com.dortetra.steelpipe.fragment.ShoppingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单（我的订单、店铺订单）、网页（合作链接、入驻问卷、管贷宝）、找钢管和几个占位页
 */
public class OrdersWebJobsTest extends JobTest {

    /**
     * Builds one fresh view per adapter position, passing null as convertView, so the result
     * covers every loaded item and not only rows laid out on screen; an adapter with no items
     * gives an empty list, which the login-gate test checks.
     */
    private static List<View> rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.load_more_lv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** 滑到列表底部停下 */
    private void scrollToEnd(Activity activity) {
        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.load_more_lv);
        // Selecting the last item and then giving the list a 480x800 layout gives it a size in
        // which that row can be placed; the idle scroll-state callback, called directly because
        // nothing really scrolls here, is what makes the list ask for the next page.
        list.setSelection(list.getCount() - 1);
        list.layout(0, 0, 480, 800);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** 标题栏中间的字 */
    private static String title(Activity activity) {
        // Takes the first child of the title bar's center_area as a TextView; a bar whose center
        // holds some other view first would throw ClassCastException.
        ViewGroup center = (ViewGroup) activity.findViewById(R.id.base_title_bar).findViewById(R.id.center_area);
        return ((TextView) center.getChildAt(0)).getText().toString();
    }

    private static WebView web(Activity activity, int id) {
        return (WebView) activity.findViewById(id);
    }

    private Map<String, Object> user(String name, String realName) {
        // Every seeded user shares one password; callers keep only the returned record's guid,
        // which serves as buyer or seller key for orders.
        return backend.seed("User", record("userName", name, "password", "x123456", "realName", realName));
    }

    /**
     * guid is the buyer and toGuid the seller: my orders match on the first and shop orders on the
     * second. The fixed payment, delivery and status fields give the texts the row assertions
     * expect.
     */
    private void order(Object buyer, Object seller, String number, String sellCompany, String buyRealName, String amount) {
        backend.seed("GoodsOrder", record("guid", buyer, "toGuid", seller, "orderNumber", number,
                "sellCompany", sellCompany, "buyRealName", buyRealName, "paymentName", "线下支付",
                "paymentStatus", "未支付", "distributionName", "物流配送", "distributionStatus", "未发货",
                "addTime", "2024-06-01 10:00:00", "realAmount", amount,
                "orderStatus", "待确认"));
    }

    @Test
    public void myOrdersPageByPage() {
        Map<String, Object> me = loggedInUser();
        Object shop = user("youfa", "王五").get("guid");
        Object other = user("lisi", "李四").get("guid");
        order(me.get("guid"), shop, "D20240601001", "天津友发钢管贸易有限公司", "张三", "4300.00");
        order(me.get("guid"), shop, "D20240601002", "沪钢贸易", "张三", "12800.50");
        // Twelve own orders in all. Padding keeps three digits: i=3 gives D20240601003 and i=12
        // gives D20240601012, the number the last row must show after paging.
        for (int i = 3; i <= 12; i++) {
            order(me.get("guid"), shop, "D202406010" + (i < 10 ? "0" : "") + i, "沪钢贸易", "张三", "100.00");
        }
        // An order from a different buyer at the same shop, which must appear on neither page.
        order(other, shop, "D20240601099", "沪钢贸易", "李四", "999.00");

        MyOrderActivity orders = open(MyOrderActivity.class);
        assertEquals("我的订单", title(orders));
        List<View> rows = rows(orders);
        // The page size sent as ps is 10, so the first load shows 10 of the 12 own orders.
        assertEquals(10, rows.size());
        View first = rows.get(0);
        assertEquals("订单号:D20240601001", text(first, R.id.item_myorder_number));
        assertEquals("店铺名称:天津友发钢管贸易有限公司", text(first, R.id.item_myorder_name));
        assertEquals("支付状态:未支付", text(first, R.id.item_myorder_paystate));
        assertEquals("配送名称:物流配送", text(first, R.id.item_myorder_psname));
        assertEquals("应付金额: $4300.00", text(first, R.id.item_myorder_paymoney));
        assertEquals("订单状态:待确认", text(first, R.id.item_myorder_state));
        assertEquals("店铺名称:沪钢贸易", text(rows.get(1), R.id.item_myorder_name));
        assertEquals("10", backend.lastRequest("PlaceGoodsOrderList").params.get("ps"));

        // 滑到底：第二页接在后面；已是最后一页时只提示
        scrollToEnd(orders);
        // Reaching the end asks for page 2. Its 2 rows are appended to the first 10, making 12.
        assertEquals("2", backend.lastRequest("PlaceGoodsOrderList").params.get("pn"));
        rows = rows(orders);
        assertEquals(12, rows.size());
        assertEquals("订单号:D20240601012", text(rows.get(11), R.id.item_myorder_number));
        // The request count taken here proves the next scroll only toasts and sends nothing.
        int asked = backend.requests().size();
        scrollToEnd(orders);
        assertEquals("没有更多数据了", toast());
        assertEquals(asked, backend.requests().size());
    }

    @Test
    public void myShopsOrders() {
        Map<String, Object> me = loggedInUser();
        Object buyer1 = user("lisi", "李四").get("guid");
        Object buyer2 = user("wangwu", "王五").get("guid");
        Object otherShop = user("hugang", "赵六").get("guid");
        // Only orders sold by the logged-in user count. S001 and S002 qualify. S003 is sold by
        // another shop. S004 is one the user bought.
        order(buyer1, me.get("guid"), "S001", "测试钢管公司", "李四", "5600.00");
        order(buyer2, me.get("guid"), "S002", "测试钢管公司", "王五", "880.00");
        order(buyer1, otherShop, "S003", "沪钢贸易", "李四", "1.00");
        // 自己下给别家的订单不算店铺订单
        order(me.get("guid"), otherShop, "S004", "沪钢贸易", "张三", "2.00");

        StoreOrderActivity orders = open(StoreOrderActivity.class);
        assertEquals("店铺订单", title(orders));
        List<View> rows = rows(orders);
        assertEquals(2, rows.size());
        assertEquals("订单号:S001", text(rows.get(0), R.id.item_myorder_number));
        // In shop orders the name column shows the buyer instead of the shop name.
        assertEquals("购买人:李四", text(rows.get(0), R.id.item_myorder_name));
        assertEquals("购买人:王五", text(rows.get(1), R.id.item_myorder_name));
        assertEquals("应付金额: $880.00", text(rows.get(1), R.id.item_myorder_paymoney));
        // The request carries the user's guid as a string.
        assertEquals(String.valueOf(me.get("guid")), backend.lastRequest("GetGoodsOrderList").params.get("guid"));
    }

    @Test
    public void ordersNeedTheLogin() {
        // No user is logged in, so each order screen toasts and leaves its list empty.
        MyOrderActivity mine = open(MyOrderActivity.class);
        assertEquals("请先登录", toast());
        assertEquals(0, rows(mine).size());
        StoreOrderActivity shop = open(StoreOrderActivity.class);
        assertEquals("请先登录", toast());
        assertEquals(0, rows(shop).size());
    }

    @Test
    public void homeShortcutsOpenTheirWebPages() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.ly_post).performClick();
        WebViewActivity finance = (WebViewActivity) follow(main);
        assertEquals("金融服务", title(finance));
        // The caller supplies the address for the generic web screen; each shortcut passes its
        // own.
        assertEquals("http://m.steel-portal.example/zt/app/jr/", shadowOf(web(finance, R.id.webView)).getLastLoadedUrl());
        main.findViewById(R.id.ly_piaoju).performClick();
        WebViewActivity bills = (WebViewActivity) follow(main);
        assertEquals("票据", title(bills));
        assertEquals("http://m.steel-portal.example/zt/app/piaoju/", shadowOf(web(bills, R.id.webView)).getLastLoadedUrl());

        // 管贷宝：调用方不给地址，页面打开自己的
        WebGDBActivity gdb = open(WebGDBActivity.class);
        // Opened with no extras, this screen still loads a fixed page into gdb_webview.
        assertEquals("管贷宝", title(gdb));
        assertEquals("http://m.pipe-portal.example/zt/jr/", shadowOf(web(gdb, R.id.gdb_webview)).getLastLoadedUrl());
    }

    @Test
    public void settleInSurveyNeedsLoginAndOpensProductsInANewPage() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.iv_daikuan).performClick();
        // While logged out, the survey shortcut starts the login screen instead.
        assertEquals(LoginActivity.class.getName(), startedScreen(main));

        Map<String, Object> me = loggedInUser();
        main.findViewById(R.id.iv_daikuan).performClick();
        WebEnterprisesActivity survey = (WebEnterprisesActivity) follow(main);
        assertEquals("入驻调研问卷", title(survey));
        WebView page = web(survey, R.id.webView);
        // The logged-in user's guid is appended as a query parameter.
        String url = "https://m.steel-portal.example/dcwj/?guid=" + me.get("guid");
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface("androidShare"));

        // 页面载完后调用页面的分享函数
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Calling onPageFinished directly stands in for the end of a load; the screen answers by
        // loading a javascript: URL that calls the page's share function.
        client.onPageFinished(page, url);
        assertEquals("javascript:shareToFriends()", shadowOf(page).getLastLoadedUrl());
        // 产品页在新的页面里打开，其他链接留在本页
        assertFalse(client.shouldOverrideUrlLoading(page, "http://m.steel-portal.example/dcwj/step2"));
        // true means the client took the product link and started a new screen for it, which
        // follow(survey) then builds.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://m.steel-portal.example/mproduct-88.html"));
        WebEnterprisesActivity product = (WebEnterprisesActivity) follow(survey);
        assertEquals("http://m.steel-portal.example/mproduct-88.html",
                shadowOf(web(product, R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void findSteelBySpecThenViewAProduct() {
        FindSteelActivity find = open(FindSteelActivity.class);
        assertEquals("找钢管", title(find));
        click(find, R.id.find_query_dialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MenuDialog);
        // The finder's query button shows a MenuDialog; getLatestDialog returns the most recent
        // dialog shown.
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.dialog_find_name)).setText("无缝钢管");
        ((TextView) dialog.findViewById(R.id.dialog_find_mm1)).setText("219");
        ((TextView) dialog.findViewById(R.id.dialog_find_mm2)).setText("273");
        // The query button only toasts and dismisses the dialog; no request is asserted.
        dialog.findViewById(R.id.dialog_find_query_button).performClick();
        settle();
        // 查询还没接到服务器：只提示并关掉对话框
        assertEquals("执行网络请求, dialog消失.", toast());
        assertFalse(dialog.isShowing());

        click(find, R.id.find_steel_bt);
        ShopDetailsActivity product = (ShopDetailsActivity) follow(find);
        assertEquals("商品详情", title(product));
    }

    @Test
    public void placeholderScreensAndOldTabsOpen() {
        // Parallel tables: the row at index i holds the title and body text expected from
        // classes[i]. The loop runs over classes.length, so screens needs at least as many rows.
        String[][] screens = {{"店铺开通", "店铺开通请联系客服办理"}, {"头像上传", "头像上传"}, {"团购", "团购"},
                {"一站式采购", "一站式采购"}};
        Class<?>[] classes = {StoreOpenActivity.class, UpHeaderActivity.class, GrouponActivity.class, OneStopActivity.class};
        for (int i = 0; i < classes.length; i++) {
            Activity screen = open(classes[i].asSubclass(Activity.class));
            assertEquals(screens[i][0], title(screen));
            // The body check passes if any TextView under base_content shows exactly that text.
            assertTrue(shows(screen.findViewById(R.id.base_content), screens[i][1]));
            // left_area acts as the back control and finishes the screen.
            screen.findViewById(R.id.left_area).performClick();
            assertTrue(screen.isFinishing());
        }

        // 旧的“发现”“消息”选项卡也能放进主页
        MainActivity main = open(MainActivity.class);
        Fragment find = new FindFragment();
        ShoppingFragment shopping = new ShoppingFragment();
        // Both fragments share one container, and commitNow builds their views immediately so
        // getView is not null below.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, find)
                .add(R.id.main_fragment_container, shopping).commitNow();
        settle();
        assertEquals(View.VISIBLE, find.getView().findViewById(R.id.find_title).getVisibility());
        View bar = shopping.getView().findViewById(R.id.fragment_message_title);
        assertEquals("消息", text(bar, R.id.tab1_tv));
        // The second tab shows the title bar's right area and the first tab hides it again as
        // INVISIBLE, not GONE.
        bar.findViewById(R.id.tab2_tv).performClick();
        View right = ((CustomTitleBar) bar).getRightArea();
        assertEquals(View.VISIBLE, right.getVisibility());
        bar.findViewById(R.id.tab1_tv).performClick();
        assertEquals(View.INVISIBLE, right.getVisibility());
    }

    /** com.common 的 MenuDialog2：旧的求购选项卡的筛选对话框 */
    @Test
    public void oldAskBuyTabFiltersThroughItsMenuDialog() {
        MainActivity main = open(MainActivity.class);
        AskBuyFragment askBuy = new AskBuyFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, askBuy).commitNow();
        settle();
        askBuy.getView().findViewById(R.id.askbuy_query).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MenuDialog2);
        ((Spinner) dialog.findViewById(R.id.s1)).setSelection(3);
        settle();
        ((TextView) dialog.findViewById(R.id.dialog_ask_ed)).setText("焊管");
        dialog.findViewById(R.id.dialog_ask_query_button).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("河北省", text(askBuy.getView(), R.id.tv_query_place));
        // The typed keyword goes out as key and the chosen province as sf in the same PurchaseList
        // request.
        assertEquals("焊管", backend.lastRequest("PurchaseList").params.get("key"));
        assertEquals("河北省", backend.lastRequest("PurchaseList").params.get("sf"));
    }

    /**
     * Depth-first search that stops at the first TextView whose text matches exactly, including
     * subclasses such as buttons and edit fields; other leaf views give false.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
