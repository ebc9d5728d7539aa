/*
 * Checks the enterprise directory screens: the lists and detail pages for steel-using, processing
 * and steel-trade enterprises, the store detail page, and where each join button leads. Each test
 * seeds backend records keyed by shopID, reaches a list through a main tab or a directly opened
 * screen, searches or clicks a row, and compares the texts shown with the seeded values. Lists and
 * searches load in the background, so the code calls later before reading them. The join test
 * relies on call order: each step changes one backend condition (login, certification, shop
 * subscription, shop category) and then expects the next screen in the chain.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.BoilerActivity;
import com.dortetra.steelpipe.activity.BoilerMessageActivity;
import com.dortetra.steelpipe.activity.EnterprisesActivity;
import com.dortetra.steelpipe.activity.STradUpActivity;
import com.dortetra.steelpipe.activity.STradeMesActivity;
import com.dortetra.steelpipe.activity.TradeInTroduceActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelEnterpriseActivity;
import com.dortetra.steelpipe.activity.processors.ComMessActivity;
import com.dortetra.steelpipe.activity.processors.JoinProceActivity;
import com.dortetra.steelpipe.activity.processors.ProcessorsActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.activity.shop.StoredetailsActivity;
import com.dortetra.steelpipe.fragment.BoilerFragment;
import com.dortetra.steelpipe.fragment.shop.ShopHomeFragment3;
import com.dortetra.steelpipe.widget.TabContainer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * 企业黄页：用钢企业、加工企业、钢贸企业的列表和详情，入驻按钮的去向，店铺页
 */
public class DirectoriesJobsTest extends JobTest {


    /**
     * Opens a fresh main screen and clicks the tab at this index in its tab container. Both settle
     * and later are run so the tab's list has loaded before the caller reads it.
     */
    private MainActivity mainTab(int index) {
        MainActivity main = open(MainActivity.class);
        ((TabContainer) main.findViewById(R.id.main_tab_container)).getChildAt(index).performClick();
        settle();
        later();
        return main;
    }

    private static View tabView(MainActivity main, int index) {
        // Finds the tab's fragment by the tag main_tab_ plus its index. If that tab has not been
        // created, findFragmentByTag returns null and getView throws.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index).getView();
    }

    private static Intent shop(Class<? extends Activity> screen, int sid, String title) {
        // Builds the intent the shop screens read: an int sid and a title. Uses the application
        // from RuntimeEnvironment because the method is static.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sid", sid).putExtra("title", title);
    }

    private void certify(Map<String, Object> user, int shopType) {
        // Seeds an approved audit (status 1) whose category decides which join path is open; for
        // example, 4 passes the steel-using join but not the steel-trade one.
        backend.seed("ShopAudit", record("guid", user.get("guid"), "auditStatus", 1, "shopCategoryID", shopType));
    }

    @Test
    public void steelUsingEnterprises() {
        // Category 11 is the boiler tab. The third enterprise has category 12, so it must not
        // appear there.
        backend.seed("UseSteelEnterprise", record("shopCategoryID", "11", "shopID", 201, "shopName", "安阳锅炉制造有限公司",
                "managementModel", "生产", "processingMode", "自加工", "mainProduct", "蒸汽锅炉", "registeredCity", "河南省",
                "registeredArea", "安阳市"));
        backend.seed("UseSteelEnterprise", record("shopCategoryID", "11", "shopID", 202, "shopName", "太原锅炉集团",
                "managementModel", "生产", "processingMode", "外协", "mainProduct", "热水锅炉", "registeredCity", "山西省",
                "registeredArea", "太原市"));
        backend.seed("UseSteelEnterprise", record("shopCategoryID", "12", "shopID", 203, "shopName", "徐州锅炉配件机械厂",
                "mainProduct", "锅炉辅机"));
        // The User row shares shopID 201. The detail page takes its phone and address parts from
        // this row.
        backend.seed("User", record("userName", "anyang", "shopID", 201, "telphone", "0372-5551234", "province", "河南省",
                "city", "安阳市", "area", "文峰区", "address", "光明路8号"));
        backend.seed("CompanyAlbum", record("shopID", 201, "albumType", 1, "imgUrl", "upload/a1.jpg"));
        backend.seed("CompanyAlbum", record("shopID", 201, "albumType", 1, "imgUrl", "upload/a2.jpg"));
        backend.seed("UseSteelEnterpriseProduct", record("shopID", 201, "productName", "无缝钢管", "brand", "天钢",
                "productUse", "锅炉水冷壁", "applicationArea", "电站"));
        backend.seed("UseSteelEnterpriseProduct", record("shopID", 201, "productName", "合金钢管", "brand", "宝钢",
                "productUse", "过热器", "applicationArea", "化工"));

        // 首页的“用钢企业”进企业黄页，锅炉标签按 sc=11 列出
        MainActivity main = mainTab(0);
        main.findViewById(R.id.ll_gangqi).performClick();
        BoilerActivity boilers = (BoilerActivity) follow(main);
        later();
        Fragment boilerTab = null;
        // Walks the child fragments of the first top-level fragment and keeps the last
        // BoilerFragment. If there is none, boilerTab stays null and the next line throws.
        for (Fragment f : boilers.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            boilerTab = f instanceof BoilerFragment ? f : boilerTab;
        }
        View list = boilerTab.getView().findViewById(R.id.smooth_listView_boiler);
        List<String> names = texts(list, R.id.tv_title);
        assertTrue(names.contains("安阳锅炉制造有限公司") && names.contains("太原锅炉集团"));
        assertFalse(names.contains("徐州锅炉配件机械厂"));

        // 按关键字搜
        ((TextView) boilerTab.getView().findViewById(R.id.et_search)).setText("蒸汽");
        boilerTab.getView().findViewById(R.id.image_search).performClick();
        later();
        // The search keyword is sent to the server as kw, and the list is then expected to hold
        // only the row whose main product contains it.
        assertEquals("蒸汽", backend.lastRequest("UseSteelEnterpriseList").params.get("kw"));
        List<View> found = rows(list);
        assertEquals(1, found.size());
        assertEquals("自加工", text(found.get(0), R.id.tv_jgmode));

        found.get(0).findViewById(R.id.ll_all).performClick();
        BoilerMessageActivity detail = (BoilerMessageActivity) follow(boilers);
        assertEquals("安阳锅炉制造有限公司", text(detail.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("蒸汽锅炉", text(detail.getWindow().getDecorView(), R.id.tv_zhuying));
        assertEquals("联系电话: 0372-5551234", text(detail.getWindow().getDecorView(), R.id.tv_phone));
        // The address is province, city, area and street joined with no separators after the 地址
        // label.
        assertEquals("地址: 河南省安阳市文峰区光明路8号", text(detail.getWindow().getDecorView(), R.id.tv_address));
        // Two album images of type 1 for shop 201 fill the horizontal gallery.
        assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.horizon_list)).getAdapter().getCount());

        click(detail, R.id.rb_introduce);
        later();
        View products = detail.findViewById(R.id.smooth_listView);
        assertEquals("[无缝钢管, 合金钢管]", texts(products, R.id.tv_company_name).toString());
        // Switching to the introduce tab requests the products of the opened shop, sent as the
        // string sid "201".
        assertEquals("201", backend.lastRequest("UseSteelEnterpriseProductList").params.get("sid"));
    }

    @Test
    public void processingEnterprises() {
        backend.seed("ProcessingEnterprise", record("shopID", 301, "shopName", "郑州精工管件加工厂", "technology", "切割 坡口",
                "registeredCity", "河南省", "registeredArea", "郑州市"));
        backend.seed("ProcessingEnterprise", record("shopID", 302, "shopName", "沧州弯管加工厂", "technology", "弯管 热煨",
                "registeredCity", "河北省", "registeredArea", "沧州市", "establishmentDate", "2008-05-01",
                "numberOfEmployees", "50-100人", "pipelineNumber", "6", "factoryOwnership", "自有", "workshopArea", "3000",
                "annualOutputValue", "800"));
        // Equipment for shop 301 is seeded too, so the count of 2 on the detail page checks that
        // only shop 302's equipment is loaded.
        backend.seed("Equipment", record("shopID", 302, "equipmentName", "数控弯管机", "brand", "和和", "imgUrl", "upload/e1.jpg"));
        backend.seed("Equipment", record("shopID", 302, "equipmentName", "中频热煨机", "brand", "华通", "imgUrl", "upload/e2.jpg"));
        backend.seed("Equipment", record("shopID", 301, "equipmentName", "等离子切割机", "brand", "华远"));
        backend.seed("CompanyIntroduction", record("shopID", 302, "introductionType", 1, "introductionContent", "专业弯管加工二十年"));
        backend.seed("ShopArchives", record("shopID", 302, "company", "沧州弯管加工有限公司"));
        backend.seed("User", record("userName", "cangzhou", "shopID", 302, "mobile", "13900000302", "province", "河北省",
                "city", "沧州市", "area", "运河区", "address", "工业园1号"));
        backend.seed("CompanyAlbum", record("shopID", 302, "albumType", 1, "imgUrl", "upload/q1.jpg"));
        backend.seed("CompanyAlbum", record("shopID", 302, "albumType", 1, "imgUrl", "upload/q2.jpg"));
        // Album type 2 is the product pictures. Types 1 and 2 fill different tabs of the
        // qualification section.
        backend.seed("CompanyAlbum", record("shopID", 302, "albumType", 2, "imgUrl", "upload/p1.jpg"));
        backend.seed("AppShopBanner", record("shopID", 302, "imgUrl", "upload/b1.jpg"));
        backend.seed("AppShopBanner", record("shopID", 302, "imgUrl", "upload/b2.jpg"));

        MainActivity main = mainTab(2);
        View tab = tabView(main, 2);
        View list = tab.findViewById(R.id.smooth_listView1);
        assertEquals("[郑州精工管件加工厂, 沧州弯管加工厂]", texts(list, R.id.tv_company).toString());
        // The first row is shop 301, showing its technology after the 主营工艺 label.
        assertEquals("主营工艺: 切割 坡口", text(rows(list).get(0), R.id.tv_gongy));

        ((TextView) tab.findViewById(R.id.et_search)).setText("弯管");
        tab.findViewById(R.id.image_search).performClick();
        later();
        List<View> found = rows(list);
        assertEquals(1, found.size());
        found.get(0).findViewById(R.id.ll_item).performClick();
        ComMessActivity shop = (ComMessActivity) follow(main);
        later();
        View page = shop.getWindow().getDecorView();
        // Two AppShopBanner rows for shop 302 give two banner pages.
        assertEquals(2, pages(shop.findViewById(R.id.banner_normal)));
        // 首页：加工能力和设备
        assertEquals("2008-05-01", text(page, R.id.tv1));
        // pipelineNumber "6" gains the 条 unit, and annualOutputValue "800" gains 万元.
        assertEquals("6条", text(page, R.id.tv3));
        assertEquals("800万元", text(page, R.id.tv6));
        assertEquals(2, ((ListView) shop.findViewById(R.id.my_listview)).getAdapter().getCount());
        // 联系我们：简介和电话
        click(shop, R.id.rb_message);
        // The introduction text is shown indented by four leading spaces.
        assertEquals("    专业弯管加工二十年", text(page, R.id.tv_intro));
        assertEquals("联系电话: 13900000302", text(page, R.id.tv_phone));
        // 企业资质：资质、设备、产品三组图片
        click(shop, R.id.rb_aptitude);
        // The three tabs reuse one RecyclerView: qualifications show 2 type-1 albums, equipment
        // shows 2 items, and products show the single type-2 album, which is fetched with at "2".
        assertEquals(2, ((RecyclerView) shop.findViewById(R.id.recycle)).getAdapter().getItemCount());
        click(shop, R.id.rb_sbjs);
        assertEquals(2, ((RecyclerView) shop.findViewById(R.id.recycle)).getAdapter().getItemCount());
        click(shop, R.id.rb_cpjs);
        assertEquals(1, ((RecyclerView) shop.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertEquals("2", backend.lastRequest("CompanyAlbumList").params.get("at"));

        // 没有档案、也没有联系人的企业：联系我们照样打开
        ComMessActivity bare = open(ComMessActivity.class,
                new Intent(app, ComMessActivity.class).putExtra("sid", 301).putExtra("title", "郑州精工管件加工厂"));
        click(bare, R.id.rb_message);
        assertEquals("", text(bare.getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void steelTradeEnterprises() {
        // The list shows the company name, not shopName, and the address is built from registered
        // province, city, area and street.
        backend.seed("SteelTradeEnterprise", record("shopID", 401, "shopName", "友发钢管", "company", "天津友发钢管贸易有限公司",
                "mainProduct", "焊管 镀锌管", "registeredProvince", "天津市", "registeredCity", "天津市",
                "registeredArea", "静海区", "registeredAddress", "大邱庄镇"));
        backend.seed("SteelTradeEnterprise", record("shopID", 402, "shopName", "沪钢贸易", "company", "上海沪钢钢材贸易有限公司",
                "mainProduct", "无缝管", "registeredProvince", "上海市", "registeredCity", "上海市",
                "registeredArea", "宝山区", "registeredAddress", "逸仙路"));
        backend.seed("CompanyIntroduction", record("shopID", 401, "introductionType", 1, "introductionContent", "焊管现货充足"));
        backend.seed("User", record("userName", "youfa", "shopID", 401, "mobile", "13900000401", "province", "天津市",
                "city", "天津市", "area", "静海区", "address", "大邱庄镇"));
        backend.seed("SteelTradeProduct", record("shopID", 401, "goodsName", "直缝焊管", "specification", "219*6",
                "stock", "120", "stockUnit", "吨", "material", "Q235B", "salePrice", "4300"));
        backend.seed("SteelTradeProduct", record("shopID", 401, "goodsName", "镀锌管", "specification", "DN50",
                "stock", "80", "stockUnit", "吨", "material", "Q195", "salePrice", "5100"));
        // Shop 402's product must not appear on shop 401's product tab, which therefore lists
        // exactly 2 rows.
        backend.seed("SteelTradeProduct", record("shopID", 402, "goodsName", "无缝管", "salePrice", "6000"));
        backend.seed("AppShopBanner", record("shopID", 401, "imgUrl", "upload/t1.jpg"));

        MainActivity main = mainTab(3);
        View list = tabView(main, 3).findViewById(R.id.smooth_listView_st);
        assertEquals("[天津友发钢管贸易有限公司, 上海沪钢钢材贸易有限公司]", texts(list, R.id.tv_title).toString());
        View first = rows(list).get(0);
        assertEquals("主营产品: 焊管 镀锌管", text(first, R.id.tv_zhuying));
        assertEquals("天津市天津市静海区大邱庄镇", text(first, R.id.tv_address));

        first.findViewById(R.id.rl_all).performClick();
        STradeMesActivity shop = (STradeMesActivity) follow(main);
        later();
        View page = shop.getWindow().getDecorView();
        assertEquals(1, pages(shop.findViewById(R.id.banner_normal)));
        assertEquals("焊管现货充足", text(page, R.id.tv_jianjie));
        assertEquals("焊管 镀锌管", text(page, R.id.tv_zhuying));
        assertEquals("联系电话: 13900000401", text(page, R.id.tv_phone));
        click(shop, R.id.rb_introduce);
        later();
        List<View> products = rows(shop.findViewById(R.id.smooth_listView1));
        assertEquals(2, products.size());
        assertEquals("直缝焊管", text(products.get(0), R.id.et_mingcheng));
        // salePrice "5100" becomes 价格：5100元. Stock and stockUnit are joined as 120吨.
        assertEquals("价格：5100元", text(products.get(1), R.id.tv_price));
        assertEquals("120吨", text(products.get(0), R.id.et_kucun));

        // 钢贸企业详情的另一页：产品列表，点“关于我们”回到企业页
        TradeInTroduceActivity intro = open(TradeInTroduceActivity.class, shop(TradeInTroduceActivity.class, 401, "友发钢管"));
        later();
        assertEquals(2, rows(intro.findViewById(R.id.smooth_listView1)).size());
        click(intro, R.id.rb_about);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(STradeMesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(401, next.getIntExtra("sid", 0));
    }

    @Test
    public void shopPageAndSurvey() {
        StoredetailsActivity store = open(StoredetailsActivity.class);
        TabLayout tabs = (TabLayout) store.findViewById(R.id.shop_details_tab);
        // The tab titles are checked in order. Selecting index 2 must show ShopHomeFragment3 as
        // the pager's current fragment, and that fragment must be resumed.
        String[] titles = {"首页", "店铺介绍", "企业风采", "店铺新闻", "店铺商品", "联系我们"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Opening the store page shows this toast.
        assertEquals("进来了....", toast());
        tabs.getTabAt(2).select();
        settle();
        ViewPager pager = (ViewPager) store.findViewById(R.id.shop_details_viewpager);
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(shown instanceof ShopHomeFragment3);
        assertTrue(shown.isResumed());

        EnterprisesActivity survey = open(EnterprisesActivity.class);
        // Only checks that the screen's content view is shown after opening.
        assertTrue(survey.findViewById(android.R.id.content).isShown());
    }

    private static void titleRight(Activity activity) {
        ((CustomTitleBar) activity.findViewById(R.id.base_title_bar)).getRightArea().performClick();
    }

    /** 入驻：先登录，再要对应类别的企业认证，再要店铺开通未到期，才去完善资料 */
    @Test
    public void joinButtonsFollowLoginCertificationAndSubscription() {
        MainActivity main = mainTab(1);
        View join = tabView(main, 1).findViewById(R.id.image_into);
        join.performClick();
        settle();
        // Without a login the join button goes to login before any enterprise info request is
        // made.
        assertEquals(LoginActivity.class.getName(), startedScreen(main));
        assertNull(backend.lastRequest("UseSteelEnterpriseInfoShow"));

        Map<String, Object> user = loggedInUser();
        join.performClick();
        settle();
        // Logged in but with no audit record, the user is sent to submit certification.
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(main));
        assertEquals("请先提交企业认证", toast());

        certify(user, 4);
        join.performClick();
        settle();
        assertEquals("请先购买店铺开通", toast());
        // Certified with category 4 but with no shop subscription: the user goes to the service
        // shop with type dpkt, the extra that makes the shop open its shop-plan confirm by itself.
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceShopActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("dpkt", buy.getStringExtra("type"));

        // An expiry in the past counts the same as no subscription, so the user is again sent to
        // the service shop.
        backend.setShopOpen(String.valueOf(user.get("guid")), "2000/01/01 00:00:00");
        join.performClick();
        settle();
        assertEquals(ServiceShopActivity.class.getName(), startedScreen(main));

        // An expiry in the future lets the join button through to the enterprise details form, and
        // the boiler screen's own join button goes there too.
        backend.setShopOpen(String.valueOf(user.get("guid")), "2099/12/31 23:59:59");
        join.performClick();
        settle();
        assertEquals(SteelEnterpriseActivity.class.getName(), startedScreen(main));
        BoilerActivity boilers = open(BoilerActivity.class);
        click(boilers, R.id.image_into);
        assertEquals(SteelEnterpriseActivity.class.getName(), startedScreen(boilers));
        click(boilers, R.id.image_back);
        assertTrue(boilers.isFinishing());

        // 用钢企业去钢贸企业入驻：服务端说不是钢贸企业，去申请
        ((TabContainer) main.findViewById(R.id.main_tab_container)).getChildAt(3).performClick();
        later();
        View tradeJoin = tabView(main, 3).findViewById(R.id.image_into);
        tradeJoin.performClick();
        settle();
        assertEquals("您不是钢铁贸易企业，请先申请", toast());
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(main));
        // Changes the stored audit record in place. Category 5 passes the steel-trade check, so
        // the same button now opens the trade upload screen.
        backend.records("ShopAudit").get(0).put("shopCategoryID", 5);
        tradeJoin.performClick();
        settle();
        assertEquals(STradUpActivity.class.getName(), startedScreen(main));

        // 加工企业的旧列表页只发请求；标题栏“入驻”去加工企业资料
        ProcessorsActivity processors = open(ProcessorsActivity.class);
        // Opening the old processors list sends a ProcessingEnterpriseList request with page size
        // "10". Its title bar's right button leads to the processing details screen.
        assertEquals("10", backend.lastRequest("ProcessingEnterpriseList").params.get("ps"));
        titleRight(processors);
        assertEquals(JoinProceActivity.class.getName(), startedScreen(processors));
    }
}
