/*
 * Drives the steel purchase-request screens end to end against a seeded backend: browsing by tab,
 * region and keyword, posting a request, buying a request's contact, quoting, and managing my
 * requests and my quotes. Each test seeds records through backend.seed, opens screens from the
 * home activity or directly, clicks through them, then checks both the rendered rows and what the
 * backend stored or last received. The @Before method seeds two categories and two units of type 1
 * and creates the buyer 李四. Every test therefore starts with those records and with buyer set, and
 * the purchase helper without an owner depends on that.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.RechargeActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.home.AskBuyActivity;
import com.dortetra.steelpipe.activity.home.AskBuyBillActivity;
import com.dortetra.steelpipe.activity.home.BJNowActivity;
import com.dortetra.steelpipe.activity.home.ReleaseAskbuyActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.fragment.AskBuyFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * 钢材求购：浏览（类别、地区、关键字）、发布、看求购单买联系方式并分享、报价；求购中心里我的采购和我的报价
 */
public class SteelPurchaseJobsTest extends PurchaseJobTest {

    /**
     * Owner of the requests made by the short purchase helper. It is set in siteData before each
     * test and is also the expected toGuid of the quote in quoteOnARequest.
     */
    private Map<String, Object> buyer;

    /** 网站的品名、单位，和发布求购的李四 */
    @Before
    public void siteData() {
        // The release screen's product and unit spinners choose from these type-1 categories and
        // units, and the tests select 焊接钢管, 无缝钢管 and 吨 by their text.
        backend.seed("PurchaseCategory", record("type", "1", "categoryName", "无缝钢管"));
        backend.seed("PurchaseCategory", record("type", "1", "categoryName", "焊接钢管"));
        backend.seed("PurchaseUnit", record("type", "1", "unit", "吨"));
        backend.seed("PurchaseUnit", record("type", "1", "unit", "米"));
        buyer = user("lisi", "李四", "郑州建工");
    }

    /** 李四发布的求购：两行明细，截止日 end */
    private Map<String, Object> purchase(String title, String type, String province, String city, String end) {
        // Delegates with buyer as owner, so it only works after siteData has run.
        return purchase(buyer, title, type, province, city, end);
    }

    private Map<String, Object> purchase(Map<String, Object> owner, String title, String type, String province, String city,
                                         String end) {
        // Every seeded request has the same two detail lines, 901  无缝钢管 and 902 焊接钢管, and the same
        // contact; the tests rely on those ids and names, and 13900000002 is the phone a bought
        // contact reveals. endTime decides whether a request is still open:
        // paidGatesAndClosedRequests seeds 2020-01-01 to get a closed one.
        return backend.seed("Purchase", record("guid", owner.get("guid"), "userName", owner.get("userName"),
                "purchaseTitle", title, "type", type, "province", province, "city", city, "area", "金水区",
                "contact", "李四", "mobile", "13900000002", "telphone", "0371-5550000", "beginTime", "2024-01-01",
                "endTime", end, "addTime", "2024-01-01 09:00:00", "invoiceType", "1", "solveType", "0", "assureType", "0",
                "purchaseDatail", Arrays.asList(
                        record("purchaseDatailID", 901, "goodsName", "无缝钢管", "material", "20#", "quantity", "30.000"),
                        record("purchaseDatailID", 902, "goodsName", "焊接钢管", "material", "Q235", "quantity", "12.000"))));
    }

    /** quoter 对求购两行明细的报价，如 BJNowActivity 所发 */
    private Map<String, Object> reply(Map<String, Object> quoter, Map<String, Object> purchase, String prices) {
        return backend.seed("PurchaseReply", record("guid", quoter.get("guid"), "userName", quoter.get("userName"),
                "realName", quoter.get("realName"), "company", quoter.get("company"), "purchaseID", purchase.get("id"),
                "toGuid", purchase.get("guid"), "purchaseTitle", purchase.get("purchaseTitle"), "type", "1",
                "purchaseDatailID", "901,902", "price", prices, "freight", "100,80", "prepareDay", "7",
                "endTime", "2099-02-01", "addTime", "2024-01-03 10:00:00"));
    }

    /** 企业认证通过，登录时带回店铺编号 */
    private void certified(Map<String, Object> user) {
        // Seeds a passed audit and a shop id on the user record, and also sets the app-side shop
        // id. Release and quote screens check the app's shop id before posting: in
        // loginAndCertificationGates a user without one is sent to ShopAuditActivity.
        backend.seed("ShopAudit", record("guid", user.get("guid"), "auditStatus", 1, "shopCategoryID", "5"));
        backend.seed("User", record("id", user.get("id"), "shopID", "7"));
        app.setShopID("7");
    }

    /** 首页 → 钢材求购 */
    private Activity steelTabs() {
        MainActivity main = open(MainActivity.class);
        // rl_gcqg is the home tile that opens the steel request tabs. Callers read list rows right
        // after this returns, so later() has to run before the return.
        click(main, R.id.rl_gcqg);
        Activity steel = follow(main);
        later();
        return steel;
    }

    private static Fragment tab(Activity steel, int position) {
        // Tabs are fetched from the pager's adapter by position. Position 0 is the pipe tab (type
        // 1) and position 1 is the 建材 tab (type 4), as browseSteelRequestsByTabRegionAndKeyword
        // checks.
        ViewPager pager = (ViewPager) steel.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static ListView list(Fragment tab) {
        return (ListView) tab.getView().findViewById(R.id.smooth_listView_askbuy);
    }

    /** 首页 → 钢材求购 → 管材 → 第 row 条 */
    private AskBuyBillActivity openBill(int row) {
        Activity steel = steelTabs();
        // Rows keep seeding order in these tests, so row 0 is the first request seeded on the pipe
        // tab.
        rows(list(tab(steel, 0))).get(row).findViewById(R.id.wholerl).performClick();
        return (AskBuyBillActivity) follow(steel);
    }

    /** 交货地址选择器里选定预选的河南省-郑州市-金水区 */
    private void pickAddress(Activity activity) {
        // The picker opens with 河南省-郑州市-金水区 already selected, so confirming without turning any
        // wheel gives that address.
        click(activity, R.id.release_address_tv_ll);
        confirm();
    }

    @Test
    public void browseSteelRequestsByTabRegionAndKeyword() {
        loggedInUser();
        purchase("求购无缝管", "1", "河南省", "郑州市", "2099-01-01");
        purchase("求购焊管", "1", "河北省", "石家庄市", "2099-01-01");
        purchase("求购螺纹钢", "4", "河南省", "郑州市", "2099-01-01");
        Activity steel = steelTabs();

        Fragment pipes = tab(steel, 0);
        // Only the two type-1 requests appear on the pipe tab; the type-4 rebar request shows on
        // tab 1 instead.
        assertEquals(Arrays.asList("求购无缝管", "求购焊管"), texts(list(pipes), R.id.item_askbuy_title));
        View first = rows(list(pipes)).get(0);
        assertEquals("收货地: 河南省郑州市金水区", text(first, R.id.item_askbuy_address));
        assertEquals("立即报价", text(first, R.id.item_askbuy_state));
        assertEquals("截止: 2099-01-01", text(first, R.id.item_askbuy_endday));
        // 第二个选项卡是建材（类别 4）
        assertEquals("建材", ((TabLayout) steel.findViewById(R.id.tabLayout)).getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("求购螺纹钢"), texts(list(tab(steel, 1)), R.id.item_askbuy_title));

        // 地区：选河北省
        pipes.getView().findViewById(R.id.tv_region).performClick();
        ((NumberPicker) find(dialog().getWindow().getDecorView(), NumberPicker.class)).setValue(2);
        // The wheel index set above selects 河北省, as the following asserts confirm. The choice is
        // sent as sf, and the list reloads with only the Hebei request.
        clickInDialog(R.id.tv_finish);
        later();
        assertEquals("河北省", text(pipes.getView(), R.id.tv_region));
        assertEquals("河北省", backend.lastRequest("PurchaseList").get("sf"));
        assertEquals(Arrays.asList("求购焊管"), texts(list(pipes), R.id.item_askbuy_title));

        // 关键字
        ((TextView) pipes.getView().findViewById(R.id.et_search)).setText("无缝");
        pipes.getView().findViewById(R.id.image_search).performClick();
        later();
        // The keyword is combined with the region still chosen: 无缝 plus 河北省 matches nothing,
        // because the only seamless-pipe request is in 河南省.
        assertTrue(texts(list(pipes), R.id.item_askbuy_title).isEmpty());
        assertEquals("无缝", backend.lastRequest("PurchaseList").get("key"));
    }

    @Test
    public void browseWithProvinceCityDistrictAndType() {
        loggedInUser();
        purchase("求购无缝管", "1", "河南省", "郑州市", "2099-01-01");
        purchase("求购焊管", "1", "河南省", "洛阳市", "2099-01-01");
        purchase("求购螺纹钢", "4", "河南省", "郑州市", "2099-01-01");
        // 任务“发布求购信息”打开它，不带类别（管材）
        AskBuyActivity ask = open(AskBuyActivity.class);
        // Opened without a type extra, the screen lists the pipe category, so the type-4 request
        // is absent.
        ListView list = (ListView) ask.findViewById(R.id.smooth_listView_askbuy);
        assertEquals(Arrays.asList("求购无缝管", "求购焊管"), texts(list, R.id.item_askbuy_title));

        click(ask, R.id.tv_search);
        // tv_search opens a popup window rather than a dialog, so the menu is taken from the
        // application's latest popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        select((Spinner) menu.findViewById(R.id.s1), "河南省");
        select((Spinner) menu.findViewById(R.id.s2), "郑州市");
        select((Spinner) menu.findViewById(R.id.s3), "金水区");
        // tv_jc switches the type to 4. After 完成 the request sends sf, cs, dq and type together,
        // tv_type reads 建材, and only 求购螺纹钢 remains.
        menu.findViewById(R.id.tv_jc).performClick();
        menu.findViewById(R.id.tv_finish).performClick();
        settle();
        Backend.Request sent = backend.lastRequest("PurchaseList");
        assertEquals(Arrays.asList("河南省", "郑州市", "金水区", "4"),
                Arrays.asList(sent.get("sf"), sent.get("cs"), sent.get("dq"), sent.get("type")));
        assertEquals("建材", text(screen(ask), R.id.tv_type));
        assertEquals(Arrays.asList("求购螺纹钢"), texts(list, R.id.item_askbuy_title));

        type(ask, R.id.et_search, "无缝");
        click(ask, R.id.image_search);
        later();
        assertEquals("无缝", backend.lastRequest("PurchaseList").get("key"));
        // The keyword applies on top of the type-4 filter: 无缝 finds nothing there, while 螺纹 finds
        // the rebar request.
        assertTrue(texts(list, R.id.item_askbuy_title).isEmpty());
        type(ask, R.id.et_search, "螺纹");
        click(ask, R.id.image_search);
        later();
        assertEquals(Arrays.asList("求购螺纹钢"), texts(list, R.id.item_askbuy_title));

        // 重置后地区不再筛选
        click(ask, R.id.tv_search);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // tv_again resets the menu. After 完成 the three region parameters go out as empty strings,
        // so region no longer filters.
        menu.findViewById(R.id.tv_again).performClick();
        menu.findViewById(R.id.tv_finish).performClick();
        settle();
        sent = backend.lastRequest("PurchaseList");
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(sent.get("sf"), sent.get("cs"), sent.get("dq")));
    }

    @Test
    public void olderAskBuyTabOpens() {
        loggedInUser();
        purchase("求购无缝管", "1", "河南省", "郑州市", "2099-01-01");
        MainActivity main = open(MainActivity.class);
        AskBuyFragment older = new AskBuyFragment();
        // The fragment is added straight into the main container. commitNow creates its view
        // synchronously, so getView() is non-null when the list is read.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, older).commitNow();
        settle();
        ListView list = (ListView) older.getView().findViewById(R.id.smooth_listView1);
        View row = rows(list).get(0);
        assertEquals("求购无缝管", text(row, R.id.item_askbuy_title));
        // No replies are seeded in this test, so the reply count reads 0.
        assertEquals("已报价: 0 家", text(row, R.id.item_askbuy_replycount));
        row.findViewById(R.id.wholerl).performClick();
        AskBuyBillActivity bill = (AskBuyBillActivity) follow(main);
        assertEquals("求购无缝管", text(screen(bill), R.id.askbuybill_text1));
    }

    @Test
    public void postPurchaseRequestWithTwoProducts() {
        Map<String, Object> me = loggedInUser();
        certified(me);
        Activity steel = steelTabs();
        // btn_fbqg opens a grid dialog of categories. Clicking item 0 starts the release screen,
        // which then requests units of type 1.
        tab(steel, 0).getView().findViewById(R.id.btn_fbqg).performClick();
        GridView grid = (GridView) dialog().findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ReleaseAskbuyActivity release = (ReleaseAskbuyActivity) follow(steel);
        assertEquals("1", backend.lastRequest("PurchaseUnit").get("type"));

        select((Spinner) release.findViewById(R.id.release_product_s1), "焊接钢管");
        select((Spinner) release.findViewById(R.id.release_product_s2), "吨");
        type(release, R.id.release_ask_pro_sl, "12");
        type(release, R.id.release_ask_pro_ed1, "Q235");
        type(release, R.id.release_ask_pro_ed2, "159*6");
        click(release, R.id.btnAddProduct);
        // The saved order below shows that the product typed in the main fields comes first and
        // the row added to lyProduct comes second. The added row's unit is never picked, yet it is
        // saved as 吨.
        View added = ((ViewGroup) release.findViewById(R.id.lyProduct)).getChildAt(0);
        select((Spinner) added.findViewById(R.id.release_product_s1), "无缝钢管");
        ((TextView) added.findViewById(R.id.release_ask_pro_sl)).setText("30");
        ((TextView) added.findViewById(R.id.release_ask_pro_ed1)).setText("20#");
        type(release, R.id.release_phone, "13800000001");
        type(release, R.id.release_ask_need, "求购焊管和无缝管");
        type(release, R.id.release_ask_yxq, "10");
        pickAddress(release);
        assertEquals("河南省-郑州市-金水区", text(screen(release), R.id.release_address_tv));

        // 忘了填采购人
        click(release, R.id.release_button);
        // Validation stops before any request is made, so no PurchaseSave is recorded while the
        // buyer name is empty.
        assertEquals("请填写采购人姓名", toast());
        assertNull(backend.lastRequest("PurchaseSave"));

        type(release, R.id.release_name, "张三");
        click(release, R.id.release_button);
        assertEquals("发起求购成功", toast());
        // On success the release screen finishes itself.
        assertTrue(release.isFinishing());
        Map<String, Object> saved = backend.records("Purchase").get(0);
        assertEquals(me.get("guid"), saved.get("guid"));
        // The text typed in release_ask_need is saved as purchaseTitle. The picked address fills
        // province, city and area as separate fields.
        assertEquals(Arrays.asList("求购焊管和无缝管", "张三", "河南省", "郑州市", "金水区", "1"), Arrays.asList(saved.get("purchaseTitle"),
                saved.get("contact"), saved.get("province"), saved.get("city"), saved.get("area"), saved.get("type")));
        List<Map<String, Object>> products = (List<Map<String, Object>>) saved.get("purchaseDatail");
        assertEquals(Arrays.asList("焊接钢管", "无缝钢管"), Arrays.asList(products.get(0).get("goodsName"), products.get(1).get("goodsName")));
        assertEquals(Arrays.asList("12", "30"), Arrays.asList(products.get(0).get("quantity"), products.get(1).get("quantity")));
        assertEquals(Arrays.asList("吨", "吨"), Arrays.asList(products.get(0).get("unit"), products.get(1).get("unit")));

        // 回到列表，新的一条在管材里
        assertEquals(Arrays.asList("求购焊管和无缝管"), texts(list(tab(steelTabs(), 0)), R.id.item_askbuy_title));
    }

    @Test
    public void viewRequestBuyItsContactAndShare() {
        Map<String, Object> me = loggedInUser();
        // The user starts with 20 coins and the contact costs 8, so the user record must hold 12
        // afterwards.
        backend.setCoins(String.valueOf(me.get("guid")), 20);
        Map<String, Object> wanted = purchase("求购无缝管", "1", "河南省", "郑州市", "2099-01-01");
        reply(user("wangwu", "王五", "天津钢管"), wanted, "5200,5100");
        AskBuyBillActivity bill = openBill(0);
        View screen = screen(bill);
        assertEquals("求购无缝管", text(screen, R.id.askbuybill_text1));
        // The phone stays masked until the contact is bought. One seeded reply makes the
        // comparison count 1, and the detail list shows both seeded lines.
        assertEquals("手机：***", text(screen, R.id.askbuybill_phone));
        assertEquals("比价中：1家", text(screen, R.id.askbuybill_contrastive));
        assertEquals(2, ((ListView) bill.findViewById(R.id.lstDetail)).getAdapter().getCount());
        assertEquals(1, ((ListView) bill.findViewById(R.id.lstReceive)).getAdapter().getCount());

        click(bill, R.id.tv_buy);
        assertEquals("确定花费8钢币购买此求购信息的联系方式", text(dialog().getWindow().getDecorView(), R.id.dialog_title));
        clickInDialog(R.id.tv_sure);
        // Confirming charges the coins and stores a PurchaseLimit for this request. That unmasks
        // the phone and hides the buy button.
        assertEquals("购买成功", toast());
        assertEquals("手机：13900000002", text(screen, R.id.askbuybill_phone));
        assertEquals(View.GONE, bill.findViewById(R.id.tv_buy).getVisibility());
        assertEquals(12, byId(backend.records("User"), me.get("id")).get("steelCoin"));
        assertEquals(String.valueOf(wanted.get("id")), backend.records("PurchaseLimit").get(0).get("purchaseID"));

        // 分享：替身不分享，报取消，不领分享钢币
        ((CustomTitleBar) find(screen, CustomTitleBar.class)).getRightArea().performClick();
        // Sharing reports cancellation here, so no UserShare request is sent and no share coins
        // are granted.
        settle();
        assertEquals("取消了", toast());
        assertNull(backend.lastRequest("UserShare"));
    }

    @Test
    public void quoteOnARequest() {
        Map<String, Object> me = loggedInUser();
        certified(me);
        // Quoting needs both a certified shop id and a shop opening whose expiry is in the future;
        // paidGatesAndClosedRequests covers the missing and expired cases.
        backend.setShopOpen(String.valueOf(me.get("guid")), "2099/01/01 00:00:00");
        Map<String, Object> wanted = purchase("求购无缝管", "1", "河南省", "郑州市", "2099-01-01");
        AskBuyBillActivity bill = openBill(0);
        click(bill, R.id.btn_baojia);
        Activity quote = follow(bill);
        ViewGroup lines = (ViewGroup) quote.findViewById(R.id.lyDetails);
        // The quote screen has one input line per detail of the request, two here.
        assertEquals(2, lines.getChildCount());
        for (int i = 0; i < 2; i++) {
            View line = lines.getChildAt(i);
            // Lines are matched by product name rather than by position, so each price reaches the
            // right detail. The reply joins them in detail order 901,902, giving 5200,4300 and
            // 100,80.
            boolean seamless = text(line, R.id.tv_name).contains("无缝钢管");
            ((TextView) line.findViewById(R.id.tv_jiage)).setText(seamless ? "5200" : "4300");
            ((TextView) line.findViewById(R.id.tv_yunfei)).setText(seamless ? "100" : "80");
        }
        type(quote, R.id.tv_bhzq, "7");
        click(quote, R.id.tv_yxq);
        // The month is zero-based as in the platform date picker, so 0 is January and the saved
        // endTime is 2099-01-31.
        pickDate(2099, 0, 31);
        click(quote, R.id.btn_baojia);
        assertEquals("发布报价成功", toast());
        assertTrue(quote.isFinishing());
        Map<String, Object> sent = backend.records("PurchaseReply").get(0);
        // toGuid must be the request owner's guid, here buyer, not the quoting user's.
        assertEquals(Arrays.asList(String.valueOf(wanted.get("id")), "901,902", "5200,4300", "100,80", "7", "2099-01-31", buyer.get("guid")),
                Arrays.asList(sent.get("purchaseID"), sent.get("purchaseDatailID"), sent.get("price"), sent.get("freight"),
                        sent.get("prepareDay"), sent.get("endTime"), sent.get("toGuid")));
    }

    @Test
    public void myRequestsTheirQuotesAwardAndDelete() {
        Map<String, Object> me = loggedInUser();
        // The user owns two requests and 李四 owns a third, so only the first two show under 我的采购.
        Map<String, Object> mine = purchase(me, "求购无缝管", "1", "河南省", "郑州市", "2099-01-01");
        Map<String, Object> second = purchase(me, "求购焊管", "1", "河南省", "郑州市", "2099-01-01");
        purchase("别人的求购", "1", "河南省", "郑州市", "2099-01-01");
        Map<String, Object> first = reply(user("wangwu", "王五", "天津钢管"), mine, "5200,5100");
        reply(user("zhaoliu", "赵六", "包头钢管"), mine, "5300,5000");

        Activity store = steelStore();
        click(store, R.id.ll_my_purchase);
        Activity purchases = follow(store);
        ListView list = (ListView) purchases.findViewById(R.id.smooth_listView_purchase);
        List<View> rows = rows(list);
        settle();
        assertEquals(Arrays.asList("求购无缝管", "求购焊管"), texts(list, R.id.tv_title));
        assertEquals("进行中", text(rows.get(0), R.id.tv_state));
        // The unread marker shows only on the request that has unread replies: the first has two,
        // the second has none.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.image_oe_isread).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.image_oe_isread).getVisibility());

        rows.get(0).findViewById(R.id.ll_all).performClick();
        Activity quotes = follow(purchases);
        ListView lines = (ListView) quotes.findViewById(R.id.smooth_listView_reply);
        List<View> shown = rows(lines);
        // Two replies of two lines each give four rows, in reply order and then detail order. Row
        // 0 is 天津钢管's seamless price 5200; row 3 is 包头钢管's welded price 5000.
        assertEquals(4, shown.size());
        assertEquals(Arrays.asList("天津钢管", "无缝钢管", "5200"), Arrays.asList(text(shown.get(0), R.id.tv_bjgs),
                text(shown.get(0), R.id.tv_pm), text(shown.get(0), R.id.tv_jg)));
        assertEquals(Arrays.asList("包头钢管", "焊接钢管", "5000"), Arrays.asList(text(shown.get(3), R.id.tv_bjgs),
                text(shown.get(3), R.id.tv_pm), text(shown.get(3), R.id.tv_jg)));

        // 定王五中标
        shown.get(0).findViewById(R.id.btnZhongBiao).performClick();
        settle();
        // These asserts read the map that reply returned, so they pass only if it is the same
        // record the award updates to passed and read.
        assertEquals(1, first.get("isPass"));
        assertEquals(1, first.get("isRead"));
        later();
        // After the reload, the badge is on row 1, the second line of the awarded reply, and not
        // on row 2, which belongs to 包头钢管.
        assertEquals(View.VISIBLE, rows(lines).get(1).findViewById(R.id.tv_has_zhongbiao).getVisibility());
        assertEquals(View.GONE, rows(lines).get(2).findViewById(R.id.tv_has_zhongbiao).getVisibility());

        // 长按删除第二条求购
        deleteRow(rows.get(1), R.id.ll_all);
        // Only the long-pressed request is removed. 求购无缝管 and the other user's request remain,
        // making two records, and the list keeps one row.
        assertEquals("删除成功", toast());
        assertNull(byId(backend.records("Purchase"), second.get("id")));
        assertEquals(2, backend.records("Purchase").size());
        assertEquals(Arrays.asList("求购无缝管"), texts(list, R.id.tv_title));
    }

    @Test
    public void myQuotesViewAndDelete() {
        Map<String, Object> me = loggedInUser();
        // The user quotes on two requests owned by 李四, and 我的报价 lists them in that order.
        reply(me, purchase("求购无缝管", "1", "河南省", "郑州市", "2099-01-01"), "5200,5100");
        reply(me, purchase("求购焊管", "1", "河北省", "石家庄市", "2099-01-01"), "4800,4700");
        Activity store = steelStore();
        click(store, R.id.ll_my_reply);
        Activity mine = follow(store);
        ListView list = (ListView) mine.findViewById(R.id.smooth_listView_myreply);
        assertEquals(Arrays.asList("求购无缝管", "求购焊管"), texts(list, R.id.tv_title));
        // tv_days shows the prepareDay of 7 set by the reply helper.
        assertEquals("7", text(rows(list).get(1), R.id.tv_days));

        rows(list).get(1).findViewById(R.id.btn_viewbaojia).performClick();
        Activity lines = follow(mine);
        List<View> shown = rows((ListView) lines.findViewById(R.id.smooth_listView_reply));
        // The second quote's prices 4800,4700 are split back into one row per detail line.
        assertEquals(Arrays.asList("无缝钢管", "4800", "焊接钢管", "4700"), Arrays.asList(text(shown.get(0), R.id.tv_pm),
                text(shown.get(0), R.id.tv_jg), text(shown.get(1), R.id.tv_pm), text(shown.get(1), R.id.tv_jg)));

        // Deleting the first quote leaves one reply record and one row.
        deleteRow(rows(list).get(0), R.id.ll_all);
        assertEquals(Arrays.asList("求购焊管"), texts(list, R.id.tv_title));
        assertEquals(1, backend.records("PurchaseReply").size());
    }

    @Test
    public void loginAndCertificationGates() {
        // No user is logged in yet, so every gated action below goes to login first.
        purchase("求购无缝管", "1", "河南省", "郑州市", "2099-01-01");
        // 没登录：点求购单、进发布页都先去登录
        Activity steel = steelTabs();
        rows(list(tab(steel, 0))).get(0).findViewById(R.id.wholerl).performClick();
        // Opening a bill without login starts LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), startedScreen(steel));
        ReleaseAskbuyActivity release = open(ReleaseAskbuyActivity.class);
        // The release screen starts login for a result. A second release screen is opened so that
        // each one can receive its login result under a different shop state.
        ShadowActivity.IntentForResult login = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        ReleaseAskbuyActivity other = open(ReleaseAskbuyActivity.class);
        ShadowActivity.IntentForResult otherLogin = shadowOf(other).getNextStartedActivityForResult();

        // 在发布页登录：没有店铺编号的先去企业认证，报价页也是
        loggedInUser();
        // Login succeeds while the app has no shop id, so this screen moves on to
        // ShopAuditActivity; the quote screen does the same when opened directly.
        shadowOf(other).receiveResult(otherLogin.intent, Activity.RESULT_OK, null);
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(other));
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(open(BJNowActivity.class)));

        // 有店铺编号的登录后直接填单；企业认证没通过，发布被服务端拒绝
        app.setShopID("7");
        shadowOf(release).receiveResult(login.intent, Activity.RESULT_OK, null);
        settle();
        select((Spinner) release.findViewById(R.id.release_product_s1), "无缝钢管");
        select((Spinner) release.findViewById(R.id.release_product_s2), "吨");
        type(release, R.id.release_name, "张三");
        type(release, R.id.release_phone, "13800000001");
        type(release, R.id.release_ask_need, "求购无缝管");
        type(release, R.id.release_ask_yxq, "10");
        pickAddress(release);
        click(release, R.id.release_button);
        assertEquals("请先提交企业认证", toast());
        assertEquals(1, backend.records("Purchase").size());

        // 开通了店铺，但认证没通过：服务端拒绝报价，去认证
        backend.setShopOpen(app.getGuid(), "2099/01/01 00:00:00");
        // With auditStatus -5, the open shop passes the client checks, but the server rejects the
        // quote with 企业认证未通过. The screen then goes to ShopAuditActivity and no reply is stored.
        backend.seed("ShopAudit", record("guid", app.getGuid(), "auditStatus", -5));
        AskBuyBillActivity bill = openBill(0);
        click(bill, R.id.btn_baojia);
        Activity quote = follow(bill);
        type(quote, R.id.tv_bhzq, "7");
        // Here the validity date is typed in rather than picked.
        type(quote, R.id.tv_yxq, "2099-01-31");
        click(quote, R.id.btn_baojia);
        assertEquals("企业认证未通过", toast());
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(quote));
        assertTrue(backend.records("PurchaseReply").isEmpty());
    }

    @Test
    public void paidGatesAndClosedRequests() {
        Map<String, Object> me = loggedInUser();
        purchase("求购无缝管", "1", "河南省", "郑州市", "2099-01-01");
        purchase("已过期的求购", "1", "河南省", "郑州市", "2020-01-01");
        // 钢币不够：去充值，联系方式仍看不到
        AskBuyBillActivity bill = openBill(0);
        // No coins were set for this user, so buying fails with a recharge prompt, opens
        // RechargeActivity, stores no PurchaseLimit and leaves the phone masked.
        click(bill, R.id.tv_buy);
        clickInDialog(R.id.tv_sure);
        assertEquals("余额不足，请充值", toast());
        assertEquals(RechargeActivity.class.getName(), startedScreen(bill));
        assertTrue(backend.records("PurchaseLimit").isEmpty());
        assertEquals("手机：***", text(screen(bill), R.id.askbuybill_phone));

        // 没开通店铺、开通已过期：报价前去开通
        click(bill, R.id.btn_baojia);
        // With no shop opening at all, the quote button redirects to ServiceShopActivity. An
        // opening whose expiry has already passed is handled the same way.
        assertEquals("请先购买店铺开通", toast());
        assertEquals(ServiceShopActivity.class.getName(), startedScreen(bill));
        backend.setShopOpen(String.valueOf(me.get("guid")), "2020/01/01 00:00:00");
        click(bill, R.id.btn_baojia);
        assertEquals(ServiceShopActivity.class.getName(), startedScreen(bill));

        // 已截止的求购：列表标“已截止”，详情不能报价
        AskBuyBillActivity closed = openBill(1);
        // Row 1 is the request whose end date 2020-01-01 has passed. Its detail shows 求购已结束 and
        // the quote button is disabled.
        assertEquals("求购已结束", text(screen(closed), R.id.tv_status));
        assertFalse(closed.findViewById(R.id.btn_baojia).isEnabled());
    }
}
