/*
 * Drives the equipment, boiler and processing purchase-request screens end to end against a seeded
 * fake backend: browsing and filtering lists, posting with photos, buying a poster's contact,
 * quoting, and managing one's own posts and quotes. A second account is made before every test,
 * and the purchase and reply helpers seed requests and quotes straight into the backend tables.
 * They return the stored maps, so later assertions can read the assigned ids and watch fields
 * change. Each screen is reached by clicking through from the home or store screen, and each step
 * waits for pending work before it reads list rows, toasts or the last request sent.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.mineactivity.BoilerAskActivity;
import com.dortetra.steelpipe.activity.mineactivity.DeviceMachineryActivity;
import com.dortetra.steelpipe.activity.mineactivity.DeviceUsedActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 设备、锅炉、加工求购：浏览（类别、地区、关键字）、带图片发布、看求购买联系方式并报价；求购中心里管理我发布的和我的报价
 */
public class EquipmentPurchaseJobsTest extends PurchaseJobTest {

    /**
     * Poster of most seeded requests, kept apart from the logged-in user so that viewing, buying
     * and quoting act on someone else's post.
     */
    private Map<String, Object> buyer;

    @Before
    public void owner() {
        // Runs before every test, so each test gets its own record for this account in the
        // backend.
        buyer = user("lisi", "李四", "郑州建工");
    }

    /** owner 发布的设备求购，如 IssueUsedActivity 所发 */
    private Map<String, Object> purchase(Map<String, Object> owner, String title, String type, String province, String imgUrl) {
        // The fixed mobile lets tests see the number masked and then revealed. The returned map
        // carries the id the backend assigned, which quotes and delete checks use.
        return backend.seed("PurchaseB", record("guid", owner.get("guid"), "userName", owner.get("userName"),
                "purchaseTitle", title, "type", type, "contact", "李四", "mobile", "13900000002", "telphone", "0371-5550000",
                "summary", title + "，九成新", "province", province, "city", "郑州市", "area", "金水区", "imgUrl", imgUrl,
                "addTime", "2024-01-01 09:00:00"));
    }

    /** quoter 对设备求购的报价，如 DeviceSendActivity 所发 */
    private Map<String, Object> reply(Map<String, Object> quoter, Map<String, Object> purchase, String price) {
        // Links the quote to its request through purchaseID and toGuid taken from the request map,
        // so the request must be seeded first. Type and title are copied so that lists filtered by
        // type still show the quote.
        return backend.seed("PurchaseReplyB", record("guid", quoter.get("guid"), "userName", quoter.get("userName"),
                "realName", quoter.get("realName"), "company", quoter.get("company"), "purchaseID", purchase.get("id"),
                "toGuid", purchase.get("guid"), "purchaseTitle", purchase.get("purchaseTitle"), "type", purchase.get("type"),
                "price", price, "freight", "300", "isTaxPrice", "1", "prepareDay", "15", "endTime", "2099-02-01",
                "addTime", "2024-01-03 10:00:00"));
    }

    private static Fragment tab(Activity devices, int position) {
        ViewPager pager = (ViewPager) devices.findViewById(R.id.viewpager);
        // The test reads the view of the fragment this returns, so it relies on getItem handing
        // back the page the pager already shows.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static ListView list(View root) {
        // All list screens here use this one list id, so the same lookup serves tabs, activities
        // and fragments.
        return (ListView) root.findViewById(R.id.smooth_listView1);
    }

    /** 首页 → 机械设备求购 */
    private Activity deviceTabs() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rl_device);
        // Picks up the tabbed screen that the device shortcut started; later then lets its first
        // lists load before callers read rows.
        Activity devices = follow(main);
        later();
        return devices;
    }

    /** 求购中心里先选类型再进列表（which：0 二手设备） */
    private Activity myList(int entry, int which) {
        Activity store = steelStore();
        // entry is the store item's view id; its type dialog must be answered before the list
        // screen starts, so chooseInDialog comes before follow.
        click(store, entry);
        chooseInDialog(which);
        Activity list = follow(store);
        later();
        return list;
    }

    /** 相册里选一张图、裁剪后上传到 slot */
    private void addPhoto(Activity issue, int slot, String name) throws IOException {
        click(issue, slot);
        // Option 1 of the source chooser is the album route, which the ACTION_OPEN_DOCUMENT
        // assertion below confirms.
        chooseInDialog(1);
        File picked = File.createTempFile(name, ".jpg");
        FileOutputStream out = new FileOutputStream(picked);
        // A few bytes, so the file handed to the crop and upload steps is not empty.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        ShadowActivity shadow = shadowOf(issue);
        // Results must be fed in this order: the album result makes the screen start the crop
        // step, and only then is there a crop request to answer.
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.intent.getAction());
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop output points back at the same temp file, so the upload sends the bytes written
        // above.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picked)));
        // Lets the upload finish so the slot holds the returned path before the next step.
        settle();
    }

    @Test
    public void browseEquipmentBoilerAndProcessingRequests() {
        loggedInUser();
        // Type 9 rows land on tab 0, type 10 on tab 1, type 12 on the boiler tab and type 11 only
        // on the processing screen, as the assertions below show.
        purchase(buyer, "求购二手数控车床", "9", "河南省", "");
        purchase(buyer, "求购二手行车", "9", "河北省", "");
        purchase(buyer, "求购挖掘机", "10", "河南省", "");
        purchase(buyer, "求购燃气锅炉", "12", "河南省", "");
        purchase(buyer, "求购钢管镀锌加工", "11", "河南省", "");
        Activity devices = deviceTabs();
        assertEquals(Arrays.asList("求购二手数控车床", "求购二手行车"), texts(list(tab(devices, 0).getView()), R.id.tv_title));
        View first = rows(list(tab(devices, 0).getView())).get(0);
        // Address joins province, city and area; the comparing count is 0 because no quotes are
        // seeded.
        assertEquals("收货地：河南省郑州市金水区", text(first, R.id.tv_address));
        assertEquals("比价中：0", text(first, R.id.tv_contrastive));
        assertEquals(Arrays.asList("求购挖掘机"), texts(list(tab(devices, 1).getView()), R.id.tv_title));
        ((ViewPager) devices.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The third page's list loads only after it is selected, so the pager is moved before tab
        // 2 is read.
        later();
        assertEquals(Arrays.asList("求购燃气锅炉"), texts(list(tab(devices, 2).getView()), R.id.tv_title));

        // 二手设备按地区（河北省）、再按关键字
        View used = tab(devices, 0).getView();
        used.findViewById(R.id.tv_region).performClick();
        ((NumberPicker) find(dialog().getWindow().getDecorView(), NumberPicker.class)).setValue(2);
        // Wheel value 2 is the entry that the list request then sends as sf 河北省.
        clickInDialog(R.id.tv_finish);
        later();
        assertEquals("河北省", backend.lastRequest("PurchaseListB").get("sf"));
        assertEquals(Arrays.asList("求购二手行车"), texts(list(used), R.id.tv_title));
        ((TextView) used.findViewById(R.id.et_search)).setText("车床");
        // The keyword search keeps the region filter, so only the 河北省 row is left, and its title
        // lacks 车床, which leaves the list empty.
        used.findViewById(R.id.image_search).performClick();
        later();
        assertTrue(texts(list(used), R.id.tv_title).isEmpty());

        // 加工服务求购
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rl_ask_service);
        Activity service = follow(main);
        later();
        assertEquals(Arrays.asList("求购钢管镀锌加工"), texts(list(screen(service)), R.id.tv_title));

        // 单独的列表页也能打开
        Class<?>[] copies = {DeviceUsedActivity.class, DeviceMachineryActivity.class, BoilerAskActivity.class};
        // shown[i] is the first title expected on copies[i], one for each of types 9, 10 and 12.
        String[] shown = {"求购二手数控车床", "求购挖掘机", "求购燃气锅炉"};
        for (int i = 0; i < copies.length; i++) {
            // Every entry in copies is an Activity subclass, so the cast holds.
            Activity copy = open((Class<? extends Activity>) copies[i]);
            later();
            assertEquals(shown[i], texts(list(screen(copy)), R.id.tv_title).get(0));
        }
    }

    @Test
    public void postRequestWithPhotos() throws IOException {
        Map<String, Object> me = loggedInUser();
        // Granted before the screen opens, so the posting screen finds storage, phone state and
        // camera already allowed.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA");
        Activity devices = deviceTabs();
        tab(devices, 0).getView().findViewById(R.id.btn_fbqg).performClick();
        Activity issue = follow(devices);
        addPhoto(issue, R.id.image_banner_one, "lathe1");
        // The second photo slot becomes visible only after the first one holds an image.
        assertEquals(View.VISIBLE, issue.findViewById(R.id.image_banner_two).getVisibility());
        addPhoto(issue, R.id.image_banner_two, "lathe2");
        type(issue, R.id.release_name, "张三");
        type(issue, R.id.release_phone, "13800000001");
        type(issue, R.id.release_ask_need, "求购二手数控车床");
        type(issue, R.id.release_issue_details, "要求床身完好");
        click(issue, R.id.release_address_tv_ll);
        // Confirming the address dialog fills the province and city that the saved record is
        // checked for below.
        confirm();
        click(issue, R.id.release_button);
        assertEquals("提交成功", toast());
        assertTrue(issue.isFinishing());

        Map<String, Object> saved = backend.records("PurchaseB").get(0);
        assertEquals(Arrays.asList(me.get("guid"), "9", "求购二手数控车床", "张三", "河南省", "郑州市"), Arrays.asList(saved.get("guid"),
                saved.get("type"), saved.get("purchaseTitle"), saved.get("contact"), saved.get("province"), saved.get("city")));
        // imgUrl holds both uploaded paths joined by a comma, so the split must give exactly two.
        String[] photos = String.valueOf(saved.get("imgUrl")).split(",");
        assertEquals(2, photos.length);
        assertTrue(photos[0].startsWith("upload/") && photos[1].startsWith("upload/"));
        assertTrue(backend.lastRequest("UploadAjax").files.containsKey("Filedata"));
        // 首页的设备求购频道数着它，钢材求购没变
        View home = open(MainActivity.class).getWindow().getDecorView();
        // tv_totol2 counts the equipment channel, now 1; tv_totol1 counts steel requests and stays
        // 0.
        assertEquals("共计：1", text(home, R.id.tv_totol2));
        assertEquals("共计：0", text(home, R.id.tv_totol1));
    }

    @Test
    public void viewRequestBuyContactAndQuote() {
        Map<String, Object> me = loggedInUser();
        // Ten coins against a discounted price of 8, so the balance checked after buying is 10 - 8
        // = 2.
        backend.setCoins(String.valueOf(me.get("guid")), 10);
        Map<String, Object> wanted = purchase(buyer, "求购二手数控车床", "9", "河南省", "upload/a.jpg,upload/b.jpg");
        Activity devices = deviceTabs();
        rows(list(tab(devices, 0).getView())).get(0).findViewById(R.id.rl_item).performClick();
        Activity detail = follow(devices);
        assertEquals(Arrays.asList("求购二手数控车床", "手机：***", "地址：河南省-郑州市-金水区"), Arrays.asList(text(screen(detail), R.id.tv_title),
                text(screen(detail), R.id.tv_mobile_phone), text(screen(detail), R.id.tv_address)));
        // The image pager shows because the seeded request carries two image paths.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.device_view_pager).getVisibility());

        click(detail, R.id.tv_tobuy);
        assertEquals("原价：10钢币/条  折扣价：8钢币/条 ", text(dialog().getWindow().getDecorView(), R.id.tv_money));
        clickInDialog(R.id.tv_sure);
        assertEquals("购买成功", toast());
        assertEquals("手机：13900000002", text(screen(detail), R.id.tv_mobile_phone));
        assertEquals(2, byId(backend.records("User"), me.get("id")).get("steelCoin"));

        // 报价要先开通店铺
        click(detail, R.id.tv_tosend);
        // With no shop open, quoting is refused and the shop purchase screen starts; setShopOpen
        // then makes the second tap open the quote form.
        assertEquals("请先购买店铺开通", toast());
        assertEquals(ServiceShopActivity.class.getName(), startedScreen(detail));
        backend.setShopOpen(String.valueOf(me.get("guid")), "2099/01/01 00:00:00");
        click(detail, R.id.tv_tosend);
        Activity send = follow(detail);
        type(send, R.id.tv_jiage, "86000");
        type(send, R.id.tv_yunfei, "1200");
        type(send, R.id.tv_bhzq, "15");
        // This choice is what the saved reply records as isTaxPrice 1.
        click(send, R.id.release_bill_rb2);
        click(send, R.id.tv_yxq);
        pickDate(2099, 1, 1);
        click(send, R.id.btn_baojia);
        assertEquals("提交成功", toast());
        assertTrue(send.isFinishing());
        Map<String, Object> sent = backend.records("PurchaseReplyB").get(0);
        // The id is wrapped in String.valueOf because the reply stores purchaseID as the text the
        // form sent.
        assertEquals(Arrays.asList(String.valueOf(wanted.get("id")), "86000", "1200", "1", "15", "2099-02-01", buyer.get("guid")),
                Arrays.asList(sent.get("purchaseID"), sent.get("price"), sent.get("freight"), sent.get("isTaxPrice"),
                        sent.get("prepareDay"), sent.get("endTime"), sent.get("toGuid")));
    }

    @Test
    public void manageMyPostsEditAwardAndDelete() {
        Map<String, Object> me = loggedInUser();
        // Two own requests and one of the buyer's; only the lathe gets quotes, two of them.
        Map<String, Object> lathe = purchase(me, "求购二手数控车床", "9", "河南省", "upload/a.jpg");
        Map<String, Object> crane = purchase(me, "求购二手行车", "9", "河南省", "");
        purchase(buyer, "别人的求购", "9", "河南省", "");
        Map<String, Object> best = reply(user("wangwu", "王五", "洛阳机床"), lathe, "86000");
        reply(user("zhaoliu", "赵六", "济南机床"), lathe, "88000");

        // Type 0 lists only own used-equipment requests, so the buyer's post is absent.
        Activity mine = myList(R.id.ll_ask_list, 0);
        ListView list = list(screen(mine));
        List<View> rows = rows(list);
        settle();
        assertEquals(Arrays.asList("求购二手数控车床", "求购二手行车"), texts(list, R.id.tv_title));
        assertEquals("状态: 进行中", text(rows.get(0), R.id.tv_isPass));
        // The marker shows only on the row that has quotes; the crane request has none.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.image_nt_isread).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.image_nt_isread).getVisibility());

        // 详情 → 编辑
        rows.get(0).findViewById(R.id.wholerl).performClick();
        Activity detail = follow(mine);
        assertEquals(Arrays.asList("求购二手数控车床", "手机：13900000002"),
                Arrays.asList(text(screen(detail), R.id.tv_title), text(screen(detail), R.id.tv_mobile_phone)));
        ((CustomTitleBar) find(screen(detail), CustomTitleBar.class)).getRightArea().performClick();
        // Editing is reached through the title bar's right area.
        Activity edit = follow(detail);
        assertEquals("求购二手数控车床", text(screen(edit), R.id.release_ask_need));
        type(edit, R.id.release_ask_need, "求购二手数控车床（两台）");
        click(edit, R.id.release_button);
        assertEquals("提交成功", toast());
        // Reads back the map that seed returned, so this relies on the backend updating that same
        // record; image and province survive an edit that changed only the title.
        assertEquals(Arrays.asList("求购二手数控车床（两台）", "upload/a.jpg", "河南省"),
                Arrays.asList(lathe.get("purchaseTitle"), lathe.get("imgUrl"), lathe.get("province")));

        // 收到的报价：定王五中标
        rows.get(0).findViewById(R.id.ask_buy_ll).performClick();
        Activity quotes = follow(mine);
        ListView received = list(screen(quotes));
        // Quotes are listed in the order they were seeded.
        assertEquals(Arrays.asList("公司名称：洛阳机床", "公司名称：济南机床"), texts(received, R.id.tv_company));
        assertEquals("价格：86000", text(rows(received).get(0), R.id.tv_price));
        rows(received).get(0).findViewById(R.id.ll_zb).performClick();
        // Lets the confirm dialog open before its confirm button is clicked.
        settle();
        clickInDialog(R.id.tv_sure);
        assertEquals("已设为中标", toast());
        // Awarding marks the quote both passed and read.
        assertEquals(1, best.get("isPass"));
        assertEquals(1, best.get("isRead"));

        // 长按删除行车那条
        deleteRow(rows.get(1), R.id.wholerl);
        assertEquals("删除成功", toast());
        // The removal is checked in the table and in the list object held since before the delete,
        // which has reloaded.
        assertNull(byId(backend.records("PurchaseB"), crane.get("id")));
        assertEquals(Arrays.asList("求购二手数控车床（两台）"), texts(list, R.id.tv_title));
    }

    @Test
    public void myQuotesViewAndDelete() {
        Map<String, Object> me = loggedInUser();
        reply(me, purchase(buyer, "求购二手数控车床", "9", "河南省", ""), "86000");
        Map<String, Object> crane = reply(me, purchase(buyer, "求购二手行车", "9", "河南省", ""), "52000");
        // The excavator request is type 10, so its quote is missing from the type-0 list below.
        reply(me, purchase(buyer, "求购挖掘机", "10", "河南省", ""), "300000");

        Activity mine = myList(R.id.ll_price_list, 0);
        ListView list = list(screen(mine));
        assertEquals(Arrays.asList("求购二手数控车床", "求购二手行车"), texts(list, R.id.tv_title));
        // Status shows the raw isPass value, 0 for a quote that was never awarded.
        assertEquals("状态: 0", text(rows(list).get(0), R.id.tv_isPass));

        rows(list).get(1).findViewById(R.id.wholerl).performClick();
        Activity detail = follow(mine);
        // Freight 300 is the fixed value the reply helper seeds.
        assertEquals(Arrays.asList("价格：52000", "运费：300", "是否中标：0"), Arrays.asList(text(screen(detail), R.id.tv_price),
                text(screen(detail), R.id.tv_freight), text(screen(detail), R.id.tv_isPass)));

        deleteRow(rows(list).get(1), R.id.wholerl);
        assertEquals("删除成功", toast());
        assertNull(byId(backend.records("PurchaseReplyB"), crane.get("id")));
        assertEquals(Arrays.asList("求购二手数控车床"), texts(list, R.id.tv_title));
    }

    @Test
    public void loginAndCoinGates() {
        // No user is logged in yet, so both taps below go to login first.
        purchase(buyer, "求购二手数控车床", "9", "河南省", "");
        // 没登录：打开求购和发布都先去登录
        Activity devices = deviceTabs();
        rows(list(tab(devices, 0).getView())).get(0).findViewById(R.id.rl_item).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen(devices));
        tab(devices, 0).getView().findViewById(R.id.btn_fbqg).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen(devices));

        // 钢币不够：买不到联系方式
        loggedInUser();
        // Logged in but with no coins set, so the purchase below fails.
        devices = deviceTabs();
        rows(list(tab(devices, 0).getView())).get(0).findViewById(R.id.rl_item).performClick();
        Activity detail = follow(devices);
        click(detail, R.id.tv_tobuy);
        clickInDialog(R.id.tv_sure);
        assertEquals("钢币不足，请先充值", toast());
        assertEquals("手机：***", text(screen(detail), R.id.tv_mobile_phone));
        // A failed purchase writes no PurchaseLimit record and leaves the number masked.
        assertTrue(backend.records("PurchaseLimit").isEmpty());
    }
}
