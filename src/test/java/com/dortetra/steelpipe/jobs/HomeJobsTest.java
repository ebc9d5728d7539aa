/*
 * Exercises the home dashboard and the price, news, headline and tender screens reached from it,
 * seeding ads, news records and category trees into the fake backend. It then checks what the
 * lists show, which requests were sent and which screen each tap starts. Lists and banners that
 * load on a delay are advanced by later, which runs the main looper's queued work for a given time
 * and then settles. Helpers find rows by title, radio choices by label, child fragments by class
 * and argument, and the newest request with a given parameter, since neighbouring pager pages load
 * at the same time. Opening an article looks up its detail and then starts WebActivity, which
 * assertArticle checks.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.BoilerActivity;
import com.dortetra.steelpipe.activity.BoilerMessageActivity;
import com.dortetra.steelpipe.activity.SteelAskBuyActivity;
import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.activity.WebEnterprisesActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.home.BillActivity;
import com.dortetra.steelpipe.activity.home.InformationActivity;
import com.dortetra.steelpipe.activity.home.PriceMarketActivity;
import com.dortetra.steelpipe.activity.home.TodayNewsActivity;
import com.dortetra.steelpipe.activity.home.TodaySteelActivity;
import com.dortetra.steelpipe.activity.home.WasteActivity;
import com.dortetra.steelpipe.activity.home.ZbsdActivity;
import com.dortetra.steelpipe.activity.mineactivity.DeviceAskActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.ServiceAskActivity;
import com.dortetra.steelpipe.fragment.HomeHQFragment;
import com.dortetra.steelpipe.fragment.InformationGXFragment;
import com.dortetra.steelpipe.fragment.InformationsFragment;
import com.dortetra.steelpipe.fragment.PriceMarketFragment;
import com.dortetra.steelpipe.fragment.SteelTabFragment;
import com.dortetra.steelpipe.fragment.ZBJXEquiFragment;
import com.dortetra.steelpipe.fragment.ZbSteelFragment;
import com.dortetra.steelpipe.fragment.ZhaobiaoFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * 首页：看板（轮播、求购统计、行业资讯、用钢企业、定位、快捷入口），今日钢情，价格行情，行业资讯，今日头条，招标速递
 */
public class HomeJobsTest extends JobTest {

    @After
    public void noLocation() {
        // Cleared after every test so a location set by one test does not reach the next.
        System.clearProperty("baidu.location");
    }

    /** 轮播、列表刷新都延时才做 */
    private void later(long millis) {
        // idleFor runs tasks posted with delays up to millis; plain settle would not reach work
        // posted that far ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** 一条资讯，带着列表要的字段；返回它的编号 */
    private String news(String kind, Object... keyValues) {
        // Defaults for the fields the lists read; the caller's pairs below override them, such as
        // a later addTime or ntype ad.
        Map<String, Object> rec = record("ntype", "news", "pic", "", "imgArray", new ArrayList<>(), "linkUrl", "",
                "addTime", "2024-05-06", "infoContent", "<p>正文</p>");
        rec.putAll(record(keyValues));
        // Returned as a string because intent extras and request parameters are compared as
        // strings.
        return String.valueOf(backend.seed(kind, rec).get("id"));
    }

    /** 品种、地区的 json：n 名字，v 编号，s 下一级 */
    private static Map<String, Object> node(String n, String v, Object... children) {
        // Children are copied into an ArrayList, so a node with none still gets an empty list.
        return record("n", n, "v", v, "s", new ArrayList<>(Arrays.asList(children)));
    }

    /** 点列表里标题为 title 的一行 */
    private void tap(View list, int id, String title) {
        // Clicks only the first row with a matching text; a missing title fails with that title in
        // the message.
        for (View row : rows(list)) {
            if (title.equals(text(row, id))) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** 点单选组里文字为 label 的一项 */
    private void check(Activity activity, int group, String label) {
        ViewGroup g = (ViewGroup) activity.findViewById(group);
        for (int i = 0; i < g.getChildCount(); i++) {
            // contentEquals is used because getText returns a CharSequence, not a String.
            if (label.contentEquals(((TextView) g.getChildAt(i)).getText())) {
                g.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    private static <F extends Fragment> List<F> fragments(FragmentManager manager, Class<F> type) {
        List<F> found = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            // Keeps only fragments of the given class, in the manager's order, already cast.
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
        }
        return found;
    }

    /** 某一类行情（资讯）页的列表 */
    private static View hq(Fragment parent, int type) {
        for (HomeHQFragment f : fragments(parent.getChildFragmentManager(), HomeHQFragment.class)) {
            // All pages share one class; the hqtype argument tells which news type each page
            // lists, such as 7 for machinery.
            if (f.getArguments().getInt("hqtype") == type) {
                return f.getView().findViewById(R.id.lstHQ);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** 最后一次 action 请求里 name 为 value 的（相邻的页面也在加载） */
    private Backend.Request last(String action, String name, String value) {
        List<Backend.Request> all = backend.requests();
        // Scans newest first and matches the parameter too, since plain lastRequest could return a
        // neighbouring page's request.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (action.equals(all.get(i).action) && value.equals(all.get(i).get(name))) {
                return all.get(i);
            }
        }
        throw new AssertionError("no " + action + " with " + name + "=" + value);
    }

    private MainActivity home() {
        MainActivity main = open(MainActivity.class);
        // 600 ms is enough for the dashboard's delayed loads to run.
        later(600);
        return main;
    }

    /** 列表项先查详情，再打开全文：WebActivity 带着编号、标题和资讯类型 */
    private static Intent assertArticle(Activity from, String nid, String title, String newsType) {
        // getNextStartedActivity consumes the intent, so each started screen can be checked only
        // once.
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(nid, web.getStringExtra("nameid"));
        assertEquals(title, web.getStringExtra("title"));
        assertEquals(newsType, web.getStringExtra("newstype"));
        return web;
    }

    private void pickDate(Activity today, int year, int month, int day) {
        today.findViewById(R.id.tv_q_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence month - 1: passing 5 selects the fifth month.
        date.getDatePicker().updateDate(year, month - 1, day);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void dashboardShowsBannerStatisticsNewsEnterprisesAndLocation() {
        // Latitude, longitude, province, city and area, in the order the dashboard reads them back
        // below.
        System.setProperty("baidu.location", "34.75,113.62,河南省,郑州市,金水区");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // Only acid 4 ads belong to the home banner; the acid 5 ad is for the price page, so the
        // banner has 2 pages.
        backend.seed("AD", record("acid", "4", "adName", "春季钢材节", "imgUrl", "upload/ad1.jpg"));
        backend.seed("AD", record("acid", "4", "adName", "管材专场", "imgUrl", "upload/ad2.jpg"));
        backend.seed("AD", record("acid", "5", "adName", "价格页广告", "imgUrl", "upload/ad3.jpg"));
        news("NewsInfo1", "type", "7", "title", "机械行业一季度产量回升");
        String exports = news("NewsInfo1", "type", "7", "title", "工程机械出口持续增长");
        // Two type 7 items for the machinery page; the type 8 item must not appear there.
        news("NewsInfo1", "type", "8", "title", "锅炉能效新标准发布");

        // 第二页（sc=11）的企业都换到别的类：这一页没有企业
        for (Map<String, Object> rec : backend.records("UseSteelEnterprise")) {
            if ("11".equals(rec.get("shopCategoryID"))) {
                // Reseeding with the same id and category 0 moves each category 11 firm away,
                // leaving that page empty.
                backend.seed("UseSteelEnterprise", record("id", rec.get("id"), "shopCategoryID", "0"));
            }
        }
        MainActivity main = home();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        View view = tab.getView();
        // 定位：设备报的城市显示在标题栏，省市区记到 App
        assertEquals("郑州市", text(view, R.id.tv_city_loc));
        assertEquals("河南省-郑州市-金水区", app.getLocation());
        // 轮播只有首页的广告位；求购统计的四个频道（启动数据里的，第三、四格依次是第四、三个频道）
        assertEquals(2, pages(view.findViewById(R.id.banner)));
        // Channel i comes from the startup data and is expected in slots[i].
        List<Map<String, Object>> channels = backend.records("PurchaseStatistics");
        int[] slots = {R.id.tv_title1, R.id.tv_title2, R.id.tv_title4, R.id.tv_title3};
        for (int i = 0; i < slots.length; i++) {
            assertEquals(channels.get(i).get("channelName"), text(view, slots[i]));
        }
        assertEquals("共计：0", text(view, R.id.tv_totol1));
        assertEquals(channels.get(0).get("categoryName"), text(view, R.id.tv_message1));
        // 行业资讯第一页（机械）只列机械的资讯；点一条查详情后打开行业资讯全文
        View machinery = hq(tab, 7);
        assertEquals(Arrays.asList("机械行业一季度产量回升", "工程机械出口持续增长"), texts(machinery, R.id.tv_item1));
        // Logged in only after the lists loaded, because opening an article needs a user.
        loggedInUser();
        tap(machinery, R.id.tv_item1, "工程机械出口持续增长");
        assertEquals("7", backend.lastRequest("NewsInfoShow").get("type"));
        // steeltype carries the page's type, 7.
        assertEquals("7", assertArticle(main, exports, "行业资讯", "JRGQ").getStringExtra("steeltype"));
        // 用钢企业：第一页（机械，sc=12）列启动数据里该类的前两家，点一家进企业详情
        List<Map<String, Object>> machineFirms = new ArrayList<>();
        for (Map<String, Object> rec : backend.records("UseSteelEnterprise")) {
            if ("12".equals(rec.get("shopCategoryID"))) {
                machineFirms.add(rec);
            }
        }
        View firms = null;
        View none = null;
        for (SteelTabFragment f : fragments(tab.getChildFragmentManager(), SteelTabFragment.class)) {
            // The loop keeps the view of the page whose tabType is 12 and of the page whose
            // tabType is 11.
            firms = f.getArguments().getInt("tabType") == 12 ? f.getView() : firms;
            none = f.getArguments().getInt("tabType") == 11 ? f.getView() : none;
        }
        // A page with no firms hides its first row as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, none.findViewById(R.id.rl1).getVisibility());
        assertEquals(machineFirms.get(0).get("shopName"), text(firms, R.id.tv_title1));
        assertEquals("主营:" + machineFirms.get(0).get("mainProduct"), text(firms, R.id.tv_product1));
        assertEquals(machineFirms.get(1).get("shopName"), text(firms, R.id.tv_title2));
        firms.findViewById(R.id.rl2).performClick();
        Intent firm = shadowOf(main).getNextStartedActivity();
        assertEquals(BoilerMessageActivity.class.getName(), firm.getComponent().getClassName());
        // ShopID comes from the second machinery firm, the one whose row rl2 was tapped.
        assertEquals(machineFirms.get(1).get("shopID"), firm.getIntExtra("ShopID", 0));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        MainActivity main = home();
        Object[] shortcuts = {R.id.ll_gangqi, BoilerActivity.class, R.id.ll_zhaobiao, ZbsdActivity.class,
                R.id.ll_pianju, BillActivity.class, R.id.ll_hangqing, TodaySteelActivity.class,
                R.id.ll_tab, InformationActivity.class, R.id.rl_gcqg, SteelAskBuyActivity.class,
                R.id.rl_device, DeviceAskActivity.class, R.id.rl_ask_boiler, WasteActivity.class,
                R.id.rl_ask_service, ServiceAskActivity.class, R.id.ly_post, WebViewActivity.class,
                R.id.ly_piaoju, WebViewActivity.class, R.id.ll_steel, BoilerActivity.class,
                R.id.iv_daikuan, LoginActivity.class};
        // Entries come in pairs of view id and expected screen, so the loop steps by 2; no user is
        // logged in yet, so iv_daikuan goes to login.
        for (int i = 0; i < shortcuts.length; i += 2) {
            main.findViewById((Integer) shortcuts[i]).performClick();
            assertEquals(((Class<?>) shortcuts[i + 1]).getName(), startedScreen(main));
        }
        // 行业资讯的标签也进行业资讯
        ((TabLayout) main.findViewById(R.id.tabHangQing)).getTabAt(2).getCustomView().performClick();
        assertEquals(InformationActivity.class.getName(), startedScreen(main));
        // 登录后，贷款图进入驻调研问卷（带着自己的 guid）
        Map<String, Object> user = loggedInUser();
        main.findViewById(R.id.iv_daikuan).performClick();
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertEquals(WebEnterprisesActivity.class.getName(), survey.getComponent().getClassName());
        // The survey URL ends with the logged-in user's guid.
        assertTrue(survey.getStringExtra("url").endsWith("guid=" + user.get("guid")));
    }

    @Test
    public void todaySteelPricesByVarietyRegionAndDate() {
        Map<String, Object> user = loggedInUser();
        // Variety 101 has two sub-varieties and 102 has none; the region tree nests cities under
        // provinces the same way.
        backend.seed("newsVariety1", node("无缝管", "101", node("热轧无缝管", "1011"), node("冷拔无缝管", "1012")));
        backend.seed("newsVariety1", node("焊管", "102"));
        backend.seed("newsVariety2", node("不锈钢板", "201"));
        backend.seed("newsRegion1", node("河南", "41", node("郑州", "4101"), node("洛阳", "4103")));
        backend.seed("newsRegion1", node("山东", "37", node("济南", "3701")));
        // Type 1 ads on acid 5 feed the pipe header's two banner pages.
        backend.seed("AD", record("acid", "5", "type", "1", "adName", "管材广告一", "imgUrl", "upload/g1.jpg"));
        backend.seed("AD", record("acid", "5", "type", "1", "adName", "管材广告二", "imgUrl", "upload/g2.jpg"));
        news("NewsInfo1", "type", "1", "title", "郑州无缝管价格平稳", "vid", "101", "rid", "41", "varietyName", "无缝管");
        news("NewsInfo1", "type", "1", "title", "济南焊管小幅上涨", "vid", "102", "rid", "37");
        String late = news("NewsInfo1", "type", "1", "title", "郑州无缝管午后走弱", "vid", "101", "rid", "41",
                "addTime", "2024-05-07");
        // The type 2 item belongs to stainless steel, so it stays out of the pipe list until that
        // category is chosen.
        news("NewsInfo1", "type", "2", "title", "无锡不锈钢板卷报价", "addTime", "2024-05-07");

        // 首页“价格行情”进今日钢情：管材的报价和广告
        MainActivity main = home();
        main.findViewById(R.id.ll_hangqing).performClick();
        // The cast holds because the home shortcut was checked to start TodaySteelActivity.
        TodaySteelActivity today = (TodaySteelActivity) follow(main);
        View list = today.findViewById(R.id.home_day_steel_lv);
        assertEquals("管材", text(header(list, R.id.tv_which), R.id.tv_which));
        assertEquals(2, pages(header(list, R.id.rollPagerView)));
        assertEquals(Arrays.asList("郑州无缝管价格平稳", "济南焊管小幅上涨", "郑州无缝管午后走弱"), texts(list, R.id.tv_title));
        assertEquals("无缝管", texts(list, R.id.tv_cate).get(0));

        // 品种“无缝管”（换成它的下一级）、省份“河南”，查
        check(today, R.id.radioGroup_steelType, "无缝管");
        // Picking a variety that has children swaps the radio group for those two children.
        assertEquals("无缝管", text(today, R.id.tv_seleted_type));
        assertEquals(2, ((ViewGroup) today.findViewById(R.id.radioGroup_steelType)).getChildCount());
        ((Spinner) today.findViewById(R.id.spinner_Province)).setSelection(1);
        settle();
        // Province position 1 is the one sent as rid 41, and the chosen variety goes out as vid
        // 101.
        click(today, R.id.btn_search);
        assertEquals("41", backend.lastRequest("NewsInfoList").get("rid"));
        assertEquals("101", backend.lastRequest("NewsInfoList").get("vid"));
        // The ad request takes the variety as cid, so the banner follows the chosen variety.
        assertEquals("101", backend.lastRequest("ad").get("cid"));
        assertEquals(Arrays.asList("郑州无缝管价格平稳", "郑州无缝管午后走弱"), texts(list, R.id.tv_title));
        // 再按日期查；那天没有报价时页面自己提示
        pickDate(today, 2024, 5, 7);
        assertEquals("2024-05-07", text(today, R.id.tv_q_date));
        click(today, R.id.btn_search);
        assertEquals(Arrays.asList("郑州无缝管午后走弱"), texts(list, R.id.tv_title));
        pickDate(today, 2024, 5, 1);
        click(today, R.id.btn_search);
        // A date with no quotes shows the toast and clears the list.
        assertEquals("没有数据", toast());
        assertTrue(texts(list, R.id.tv_title).isEmpty());

        // 重置，换品类“不锈钢”
        click(today, R.id.tv_reset);
        // Reset puts the date label back to its prompt.
        assertEquals("点击选择日期", text(today, R.id.tv_q_date));
        check(today, R.id.radioGroup_steelCate, "不锈钢");
        assertEquals("不锈钢", text(header(list, R.id.tv_which), R.id.tv_which));
        // Stainless steel has one top-level variety, so the group holds one choice.
        assertEquals(1, ((ViewGroup) today.findViewById(R.id.radioGroup_steelType)).getChildCount());
        click(today, R.id.btn_search);
        assertEquals(Arrays.asList("无锡不锈钢板卷报价"), texts(list, R.id.tv_title));

        // 回到管材，点一条报价
        check(today, R.id.radioGroup_steelCate, "管材");
        click(today, R.id.btn_search);
        tap(list, R.id.tv_title, "郑州无缝管午后走弱");
        // The detail lookup carries the logged-in user's guid.
        assertEquals(user.get("guid"), backend.lastRequest("NewsInfoShow").get("guid"));
        assertEquals("1", assertArticle(today, late, "今日钢情", "JRGQ").getStringExtra("steeltype"));

        // 选了郑州再换成同省的洛阳
        ((Spinner) today.findViewById(R.id.spinner_Province)).setSelection(1);
        // City position 1 and then 2 are chosen in turn; the search sends rid 4103, so the later
        // choice replaces the earlier one.
        settle();
        ((Spinner) today.findViewById(R.id.spinner_City)).setSelection(1);
        settle();
        ((Spinner) today.findViewById(R.id.spinner_City)).setSelection(2);
        settle();
        click(today, R.id.btn_search);
        assertEquals("4103", backend.lastRequest("NewsInfoList").get("rid"));
    }

    @Test
    public void priceMarketListsEachProductAndOpensPrices() {
        String first = news("NewsInfo1", "type", "1", "title", "管材周评：需求回暖");
        news("NewsInfo1", "type", "1", "title", "管材社会库存下降");
        news("NewsInfo1", "type", "2", "title", "不锈钢期货震荡");

        PriceMarketActivity market = open(PriceMarketActivity.class);
        // The single price fragment; its news pages are found below by hqtype.
        Fragment prices = fragments(market.getSupportFragmentManager(), PriceMarketFragment.class).get(0);
        View pipes = hq(prices, 1);
        assertEquals(Arrays.asList("管材周评：需求回暖", "管材社会库存下降"), texts(pipes, R.id.tv_title));
        assertEquals(Arrays.asList("不锈钢期货震荡"), texts(hq(prices, 2), R.id.tv_title));

        // 没登录先去登录；登录后打开今日钢情全文
        tap(pipes, R.id.tv_title, "管材周评：需求回暖");
        // Not logged in, so the tap starts login instead of the article.
        assertEquals(LoginActivity.class.getName(), startedScreen(market));
        loggedInUser();
        tap(pipes, R.id.tv_title, "管材周评：需求回暖");
        assertEquals("1", assertArticle(market, first, "今日钢情", "JRGQ").getStringExtra("steeltype"));
        // 点“不锈钢”标签进该品类的今日钢情
        ((TabLayout) market.findViewById(R.id.tabHangQing)).getTabAt(1).getCustomView().performClick();
        Intent steel = shadowOf(market).getNextStartedActivity();
        assertEquals(TodaySteelActivity.class.getName(), steel.getComponent().getClassName());
        // Tab position 1 starts the screen with SteelType 2.
        assertEquals(2, steel.getIntExtra("SteelType", 0));
    }

    @Test
    public void industryNewsBySector() {
        loggedInUser();
        // cid 5 on the pipe item and cid 6 on one plate item test the sector filtering below.
        news("NewsInfo1", "type", "1", "cid", "5", "title", "管材行业资讯一");
        news("NewsInfo1", "type", "3", "cid", "6", "title", "板材行业资讯一");
        news("NewsInfo1", "type", "3", "title", "板材行业资讯二");
        String digger = news("NewsInfo1", "type", "7", "title", "挖掘机销量同比增长");
        news("NewsInfo1", "type", "8", "title", "锅炉行业资讯");

        MainActivity main = home();
        main.findViewById(R.id.ll_tab).performClick();
        InformationActivity info = (InformationActivity) follow(main);
        View steel = fragments(info.getSupportFragmentManager(), InformationGXFragment.class).get(0).getView();
        assertEquals(Arrays.asList("管材行业资讯一"), texts(steel.findViewById(R.id.smooth_list), R.id.tv_item1));
        // With no sub-sector chosen, the type 1 request sends cid -1.
        assertEquals("-1", last("NewsInfoList", "type", "1").get("cid"));
        // 钢材页选“板材”
        steel.findViewById(R.id.rb_bc).performClick();
        settle();
        // Switching to plates lists both type 3 items, with or without a cid.
        assertEquals(Arrays.asList("板材行业资讯一", "板材行业资讯二"), texts(steel.findViewById(R.id.smooth_list), R.id.tv_item1));

        // “机械”标签只有机械的资讯，点开是行业资讯全文
        ((ViewPager) info.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        View list = null;
        for (InformationsFragment f : fragments(info.getSupportFragmentManager(), InformationsFragment.class)) {
            // Keeps the list of the page whose hqtype is 7.
            list = f.getArguments().getInt("hqtype") == 7 ? f.getView().findViewById(R.id.smooth_list) : list;
        }
        assertEquals(Arrays.asList("挖掘机销量同比增长"), texts(list, R.id.tv_item1));
        tap(list, R.id.tv_item1, "挖掘机销量同比增长");
        assertEquals("7", assertArticle(info, digger, "行业资讯", "JRGQ").getStringExtra("steeltype"));
    }

    @Test
    public void todayHeadlinesPageAndOpen() {
        loggedInUser();
        backend.seed("AD", record("acid", "8", "adName", "头条广告一", "imgUrl", "upload/t1.jpg"));
        backend.seed("AD", record("acid", "8", "adName", "头条广告二", "imgUrl", "upload/t2.jpg"));
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Twelve headlines against a page of 10, so a second page holds the last two.
            ids.add(news("NewsInfo2", "title", "钢铁头条" + i, "source", "钢管网"));
        }

        TodayNewsActivity headlines = open(TodayNewsActivity.class);
        View list = headlines.findViewById(R.id.home_day_steel_lv);
        assertEquals(2, pages(header(list, R.id.rollPagerView)));
        assertEquals("8", backend.lastRequest("ad").get("acid"));
        assertEquals(10, texts(list, R.id.tv_title).size());
        assertEquals("钢管网", texts(list, R.id.tv_source).get(0));
        // 上拉加载第二页，再拉就没有了
        headlines.onLoadMore();
        // 1100 ms lets the delayed second-page load run.
        later(1100);
        assertEquals("2", backend.lastRequest("NewsInfoList").get("pn"));
        assertEquals(12, texts(list, R.id.tv_title).size());
        headlines.onLoadMore();
        // All 12 are shown, so a further load only shows the toast.
        assertEquals("没有更多数据了", toast());

        tap(list, R.id.tv_title, "钢铁头条3");
        // ids.get(2) is headline 3, since ids is filled in order from 1.
        assertArticle(headlines, ids.get(2), "今日头条", "JRTT");
    }

    private void pickRegion(View tab, int index) {
        tab.findViewById(R.id.tv_region).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // 选择框里自定义的布局下面是滚轮
        ViewGroup root = (ViewGroup) picker.findViewById(R.id.tv_finish).getParent().getParent();
        // The picker layout's finish button sits two levels below the root, whose second child is
        // the wheel.
        NumberPicker wheel = (NumberPicker) root.getChildAt(1);
        wheel.setValue(index);
        picker.findViewById(R.id.tv_finish).performClick();
        // 1600 ms lets the delayed list refresh after the pick run.
        later(1600);
    }

    @Test
    public void tenderExpressBySectorRegionAndKeyword() {
        loggedInUser();
        // Category ids 31 and 32 are the cid values the tender items and the two tabs use.
        backend.seed("NewsInfoCategory3", record("id", 31, "categoryName", "钢材"));
        backend.seed("NewsInfoCategory3", record("id", 32, "categoryName", "机械设备"));
        String zhengzhou = news("NewsInfo3", "cid", "31", "rid", "16", "title", "郑州无缝钢管采购招标");
        news("NewsInfo3", "cid", "31", "rid", "2", "title", "天津焊管项目招标");
        news("NewsInfo3", "cid", "32", "rid", "16", "title", "挖掘机采购项目招标");

        MainActivity main = home();
        main.findViewById(R.id.ll_zhaobiao).performClick();
        ZbsdActivity tenders = (ZbsdActivity) follow(main);
        later(1100);
        View steel = fragments(tenders.getSupportFragmentManager(), ZhaobiaoFragment.class).get(0).getView();
        View list = steel.findViewById(R.id.smooth_listView1);
        assertEquals(Arrays.asList("郑州无缝钢管采购招标", "天津焊管项目招标"), texts(list, R.id.tv_title));
        // Only checks that a cid 31 request was sent; last throws if none was.
        last("NewsInfoList", "cid", "31");
        // 关键字，再换成地区（河南省）
        ((TextView) steel.findViewById(R.id.et_search)).setText("焊管");
        steel.findViewById(R.id.image_search).performClick();
        steel.findViewById(R.id.image_search).performClick();
        // The search is tapped twice; last picks the request that carries the keyword.
        later(1600);
        assertEquals("31", last("NewsInfoList", "key", "焊管").get("cid"));
        assertEquals(Arrays.asList("天津焊管项目招标"), texts(list, R.id.tv_title));
        ((TextView) steel.findViewById(R.id.et_search)).setText("");
        // Wheel position 15 shows 河南省 and sends rid 16.
        pickRegion(steel, 15);
        assertEquals("河南省", text(steel, R.id.tv_region));
        assertEquals("31", last("NewsInfoList", "rid", "16").get("cid"));
        assertEquals(Arrays.asList("郑州无缝钢管采购招标"), texts(list, R.id.tv_title));
        // 点开：查详情后打开招标速递全文
        tap(list, R.id.tv_title, "郑州无缝钢管采购招标");
        // The detail lookup sends the item's id as nid.
        assertEquals(zhengzhou, backend.lastRequest("NewsInfoShow").get("nid"));
        assertArticle(tenders, zhengzhou, "招标速递", "ZBSD");

        // “机械”标签列机械设备类的招标
        ((ViewPager) tenders.findViewById(R.id.viewpager)).setCurrentItem(1);
        later(1100);
        View machinery = fragments(tenders.getSupportFragmentManager(), ZBJXEquiFragment.class).get(0).getView();
        assertEquals(Arrays.asList("挖掘机采购项目招标"), texts(machinery.findViewById(R.id.smooth_listView1), R.id.tv_title));
        // 旧的钢材招标列表（没有筛选）也列钢材类
        ZbSteelFragment old = new ZbSteelFragment();
        // This fragment is not a pager page, so it is added by tag, and commitNow builds its view
        // before the next line reads it.
        tenders.getSupportFragmentManager().beginTransaction().add(old, "zb_steel").commitNow();
        settle();
        assertEquals(Arrays.asList("郑州无缝钢管采购招标", "天津焊管项目招标"),
                texts(old.getView().findViewById(R.id.home_day_steel_lv), R.id.tv_title));
    }

    @Test
    public void openingAnArticleRules() {
        // One item has an external link, one is an ad with a link, and one is internal, so each
        // opening rule is covered.
        news("NewsInfo1", "type", "1", "title", "站外报价", "linkUrl", "http://example.org/price");
        news("NewsInfo1", "type", "1", "title", "合作推广", "ntype", "ad", "linkUrl", "http://example.org/ad");
        news("NewsInfo1", "type", "1", "title", "站内报价");
        // SteelType 1 opens the pipe category that these items belong to.
        TodaySteelActivity today = open(TodaySteelActivity.class,
                new Intent(app, TodaySteelActivity.class).putExtra("SteelType", 1));
        View list = today.findViewById(R.id.home_day_steel_lv);
        // 有外链的直接打开链接，不用登录；广告进网页
        tap(list, R.id.tv_title, "站外报价");
        // An external link opens straight away without login, passed as nameLink.
        assertEquals("http://example.org/price", shadowOf(today).getNextStartedActivity().getStringExtra("nameLink"));
        tap(list, R.id.tv_title, "合作推广");
        assertEquals(WebViewActivity.class.getName(), startedScreen(today));
        // 站内的要先登录，不查详情
        tap(list, R.id.tv_title, "站内报价");
        assertEquals(LoginActivity.class.getName(), startedScreen(today));
        // No detail lookup is sent before login.
        assertNull(backend.lastRequest("NewsInfoShow"));
        // 换了品类还没查就点旧的一条：详情查不到，显示服务端的话，不打开
        loggedInUser();
        // Switching to plates without searching keeps the old rows, so the lookup below sends type
        // 3 for a pipe item, gets not-found, shows the server's message and starts nothing.
        check(today, R.id.radioGroup_steelCate, "板材");
        tap(list, R.id.tv_title, "站内报价");
        assertEquals("3", backend.lastRequest("NewsInfoShow").get("type"));
        assertEquals("信息不存在", toast());
        assertNull(startedScreen(today));
    }
}
