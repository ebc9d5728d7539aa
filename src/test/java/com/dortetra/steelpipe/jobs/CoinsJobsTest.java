/*
 * Runs the steel-coin flows end to end against records seeded into the backend: topping up by
 * Alipay or WeChat, the pay result and recharge history screens, spending coins on news, tender,
 * shop and processing subscriptions, and the coin ledger. Most tests log a user in first, reach a
 * screen through a row of the main screen's fifth tab with openFromMine, and then check the toast,
 * the next started screen, and the backend's records and last requests. The user map from
 * loggedInUser is read again after each purchase, so the balance checks depend on that map showing
 * the changes the backend makes.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.PayResultActivity;
import com.dortetra.steelpipe.activity.RechargeActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.fragment.MineFragmentNew;
import com.dortetra.steelpipe.widget.TabContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * 钢币：充值（支付宝、微信）、充值结果和记录，用钢币买服务，钢币交易记录
 */
public class CoinsJobsTest extends JobTest {

    /**
     * Set again on every openFromMine call, so it always holds the most recent main screen.
     */
    private MainActivity main;

    /** 主页的“我的”选项卡上点一行，打开它启动的页面 */
    private Activity openFromMine(int id) {
        // A fresh main screen is opened on each call, and its fifth tab child (index 4) is clicked
        // to reach the MineFragmentNew rows.
        main = open(MainActivity.class);
        ((TabContainer) main.findViewById(R.id.main_tab_container)).getChildAt(4).performClick();
        settle();
        // Clears the queue of started activities, so the follow call at the end returns the screen
        // that the row click started, not one started while the tab was opening.
        shadowOf(main).clearNextStartedActivities();
        // Clicks the row in every MineFragmentNew the manager holds. With no such fragment,
        // nothing is clicked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                f.getView().findViewById(id).performClick();
            }
        }
        settle();
        return follow(main);
    }

    /** 正显示着、含有这个 id 的对话框 */
    private static Dialog dialogWith(int id) {
        // If several shown dialogs contain the id, the last matching one in ShadowDialog's list
        // wins. A dialog that is already dismissed is never picked.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = dialog.isShowing() && dialog.findViewById(id) != null ? dialog : found;
        }
        assertNotNull("no dialog shows " + id, found);
        return found;
    }

    /** 点价格表的一行，在弹出的对话框里确认购买 */
    private void buy(ServiceShopActivity shop, int list, int row) {
        // Looks up the card in the given row of the price list. The confirm dialog is then found
        // by its dialog_title view, not by which list opened it.
        rows((ListView) shop.findViewById(list)).get(row).findViewById(R.id.card_item).performClick();
        settle();
        dialogWith(R.id.dialog_title).findViewById(R.id.tv_sure).performClick();
        settle();
    }

    /**
     * Seeds a price row of the given kind. When original and preferential are equal, as in 90/90,
     * the shop hides the discount line, and an empty months value makes the price read per item
     * (条).
     */
    private Map<String, Object> price(String kind, String name, int original, int preferential, String months) {
        return backend.seed(kind, record("consumeTypeName", name, "originalPrice", original,
                "preferentialPrice", preferential, "includeMonth", months));
    }

    /**
     * Stays null until the backend first gives the user coins, as the top-up test shows.
     */
    private Object coinsOf(Map<String, Object> user) {
        return user.get("steelCoin");
    }

    @Test
    public void topUpSteelCoinsWithAlipayOrWeChat() throws Exception {
        Map<String, Object> user = loggedInUser();
        RechargeActivity recharge = (RechargeActivity) openFromMine(R.id.tv_recharge);
        click(recharge, R.id.activity_recharge_btn);
        // Clicking pay with an empty amount only shows a toast. The null check on the next line
        // confirms that no RechargeAdd request was sent.
        assertEquals("请输入充值金额", toast());
        assertNull(backend.lastRequest("RechargeAdd"));

        type(recharge, R.id.activity_recharge_et, "100");
        click(recharge, R.id.activty_recharge_ali_check);
        click(recharge, R.id.activity_recharge_btn);
        settle();
        Backend.Request sent = backend.lastRequest("RechargeAdd");
        // The typed amount travels as the string "100". Checking the Alipay box sends cid "1".
        assertEquals("100", sent.get("amount"));
        assertEquals("1", sent.get("cid"));
        // 支付宝替身答未支付：订单留着未支付，钢币不加，不进结果页
        assertEquals("充值失败", toast());
        // The failed Alipay payment still leaves exactly one order record, stored as unpaid, and
        // the WeChat attempt below must not add a second one.
        Map<String, Object> order = backend.records("RechargeOrder").get(0);
        assertEquals("未支付", order.get("state"));
        assertEquals("支付宝", order.get("payType"));
        assertNull(coinsOf(user));
        assertNull(startedScreen(recharge));

        // 微信：这里没装微信
        click(recharge, R.id.activty_recharge_wechat_check);
        // The Alipay and WeChat boxes are exclusive: checking WeChat clears the Alipay box.
        assertFalse(((CheckBox) recharge.findViewById(R.id.activty_recharge_ali_check_box)).isChecked());
        click(recharge, R.id.activity_recharge_btn);
        assertEquals("请先安装微信", toast());
        assertEquals(1, backend.records("RechargeOrder").size());
        // 微信 SDK 把回调送到 包名.wxapi.WXEntryActivity，要能从外部启动
        ActivityInfo wx = app.getPackageManager().getActivityInfo(
                new ComponentName(app, app.getPackageName() + ".wxapi.WXEntryActivity"), 0);
        // The check asks the package manager for the activity directly, so it fails if the
        // manifest declares no such activity.
        assertTrue(wx.exported);
    }

    @Test
    public void payResultAndRechargeHistory() {
        Map<String, Object> user = loggedInUser();
        // Each extra shows up in its own labelled text view; for example, amount "100" is rendered
        // as "100元".
        Intent paid = new Intent(app, PayResultActivity.class).putExtra("amount", "100").putExtra("payTime", "2024-05-01 10:00:00")
                .putExtra("payee", "钢管商城").putExtra("payType", "支付宝").putExtra("serialNumber", "RC1");
        PayResultActivity result = open(PayResultActivity.class, paid);
        View screen = result.getWindow().getDecorView();
        assertEquals("100元", text(screen, R.id.pay_result_amount));
        assertEquals("支付时间：2024-05-01 10:00:00", text(screen, R.id.pay_result_time));
        assertEquals("收款方：钢管商城", text(screen, R.id.pay_result_payee));
        assertEquals("支付方式：支付宝", text(screen, R.id.pay_result_type));
        assertEquals("订单号：RC1", text(screen, R.id.pay_result_serial));
        click(result, R.id.pay_result_finish);
        assertTrue(result.isFinishing());

        backend.seed("RechargeLog", record("guid", user.get("guid"), "amount", "100", "payTime", "2024-05-01 10:00:00",
                "payType", "支付宝", "serialNumber", "RC1"));
        backend.seed("RechargeLog", record("guid", user.get("guid"), "amount", "50", "payTime", "2024-05-02 11:00:00",
                "payType", "微信", "serialNumber", "RC2"));
        // Belongs to another guid and has no payType. It must not appear, so the history shows 2
        // rows, not 3.
        backend.seed("RechargeLog", record("guid", "someone-else", "amount", "9", "serialNumber", "RC3"));
        RechargeActivity recharge = (RechargeActivity) openFromMine(R.id.tv_recharge);
        // The title bar's right area on the recharge screen opens the recharge history.
        recharge.findViewById(R.id.right_area).performClick();
        Activity history = follow(recharge);
        List<View> rows = rows((ListView) history.findViewById(R.id.pay_history_list));
        assertEquals(2, rows.size());
        // Rows follow the seeded order, and each row's title is the fixed text 账户充值 whatever its
        // payType.
        assertEquals("账户充值", text(rows.get(0), R.id.tv_title));
        assertEquals("100元", text(rows.get(0), R.id.tv_money));
        assertEquals("订单号：RC1", text(rows.get(0), R.id.tv_order));
        assertEquals("微信", text(rows.get(1), R.id.tv_type));
    }

    @Test
    public void buyAPaidServiceWithSteelCoins() {
        Map<String, Object> user = loggedInUser();
        // Seeds two news, two tender and two purchase prices. The kind decides which list a price
        // lands in: NewsInfoPrice1 goes to list_gq, PurchasePrice to list_qg, and NewsInfoPrice3
        // to the tender picker.
        Map<String, Object> month = price("NewsInfoPrice1", "今日钢情会员（一个月）", 30, 25, "1");
        price("NewsInfoPrice1", "今日钢情会员（三个月）", 90, 90, "3");
        price("NewsInfoPrice3", "招标速递会员（一个月）", 40, 35, "1");
        Map<String, Object> year = price("NewsInfoPrice3", "招标速递会员（一年）", 400, 300, "12");
        price("PurchasePrice", "查看求购联系方式", 5, 3, "");
        price("PurchasePrice", "查看设备求购联系方式", 8, 8, "");
        ServiceShopActivity shop = (ServiceShopActivity) openFromMine(R.id.ll_mine_shopping);
        List<View> news = rows((ListView) shop.findViewById(R.id.list_gq));
        assertEquals(2, news.size());
        assertEquals("今日钢情会员（一个月）", text(news.get(0), R.id.tv_title));
        assertEquals("30钢币/1月", text(news.get(0), R.id.tv_originalPrice));
        assertEquals("折扣价25钢币/1月", text(news.get(0), R.id.tv_prefer));
        // The second news price is 90 original and 90 preferential, so its discount line is hidden
        // rather than showing the same number twice.
        assertEquals(View.GONE, news.get(1).findViewById(R.id.tv_prefer).getVisibility());
        assertEquals("折扣价3钢币/条", text(rows((ListView) shop.findViewById(R.id.list_qg)).get(0), R.id.tv_prefer));
        // Searching the whole window, the first tv_originalPrice expected is the one-year tender
        // price, 400 coins per 12 months, not a one-month row.
        assertEquals("400钢币/12月", text(shop.getWindow().getDecorView(), R.id.tv_originalPrice));

        // 没有钢币：去充值
        buy(shop, R.id.list_gq, 0);
        // The purchase request carries the chosen price's id as tid even when the balance is zero.
        // The refusal comes back afterwards as the toast and a jump to recharge.
        assertEquals(String.valueOf(month.get("id")), backend.lastRequest("BuyNewsInfo").get("tid"));
        assertEquals("钢币不足，请先充值", toast());
        assertEquals(RechargeActivity.class.getName(), startedScreen(shop));
        assertTrue(backend.records("NewsUserLog").isEmpty());

        // Worked balance: 400 minus the 25 preferential price gives 375, then minus the 300
        // preferential price of the one-year tender plan gives 75.
        backend.setCoins(String.valueOf(user.get("guid")), 400);
        buy(shop, R.id.list_gq, 0);
        assertEquals("购买成功", toast());
        assertEquals(375, coinsOf(user));
        assertEquals("今日钢情会员（一个月）", backend.records("NewsUserLog").get(0).get("summary"));
        // The ledger records the spend as a negative change of the preferential price, not the
        // original 30.
        assertEquals(-25, backend.records("SteelCoinLog").get(0).get("changeNumber"));
        assertNotNull(user.get("newsExpireTime1"));

        // 招标速递：在下拉框里选一年的
        click(shop, R.id.ll_zb);
        Dialog tender = dialogWith(R.id.spinner);
        ((Spinner) tender.findViewById(R.id.spinner)).setSelection(1);
        settle();
        tender.findViewById(R.id.tv_sure).performClick();
        settle();
        Backend.Request sent = backend.lastRequest("BuyNewsInfo");
        // Tender purchases use the same BuyNewsInfo request kind as news, told apart by the
        // handler newsinfo3.
        assertEquals("newsinfo3", sent.handler);
        assertEquals(String.valueOf(year.get("id")), sent.get("tid"));
        assertEquals("购买成功", toast());
        assertEquals(75, coinsOf(user));
        assertEquals("招标速递会员（一年）", backend.records("InviteTenderUserLog").get(0).get("summary"));
    }

    @Test
    public void viewTheSteelCoinLog() {
        Map<String, Object> user = loggedInUser();
        // Two ledger rows for this user and one for another guid. Only the first two must be
        // listed, in seeded order.
        backend.seed("SteelCoinLog", record("guid", user.get("guid"), "summary", "账户充值", "changeType", "充值",
                "changeNumber", 100, "totalNumber", 100, "serialNumber", "RC1", "addTime", "2024-05-01 10:00:00"));
        backend.seed("SteelCoinLog", record("guid", user.get("guid"), "summary", "今日钢情会员（一个月）", "changeType", "消费",
                "changeNumber", -25, "totalNumber", 75, "serialNumber", "SC1", "addTime", "2024-05-02 10:00:00"));
        backend.seed("SteelCoinLog", record("guid", "someone-else", "summary", "别人的", "changeNumber", 1));
        price("NewsInfoPrice3", "招标速递会员（一个月）", 40, 35, "1");
        ServiceShopActivity shop = (ServiceShopActivity) openFromMine(R.id.ll_mine_shopping);
        shop.findViewById(R.id.right_area).performClick();
        Activity log = follow(shop);
        List<View> rows = rows((ListView) log.findViewById(R.id.ll_tran));
        assertEquals(2, rows.size());
        assertEquals("账户充值", text(rows.get(0), R.id.tv_title));
        // The integer change 100 is shown formatted as a decimal, "100.0钢币", and a spend of -25
        // keeps its minus sign.
        assertEquals("100.0钢币", text(rows.get(0), R.id.tv_money));
        assertEquals("今日钢情会员（一个月）", text(rows.get(1), R.id.tv_title));
        assertEquals("-25.0钢币", text(rows.get(1), R.id.tv_money));
        assertEquals("消费", text(rows.get(1), R.id.tv_type));
        assertEquals("订单号：SC1", text(rows.get(1), R.id.tv_order));
    }

    @Test
    public void openingAShopOrProcessingNeedsCertificationCoinsAndLogin() {
        Map<String, Object> user = loggedInUser();
        String guid = String.valueOf(user.get("guid"));
        price("NewsInfoPrice3", "招标速递会员（一个月）", 40, 35, "1");
        Map<String, Object> shopYear = price("ShopOpenPrice", "开通店铺（一年）", 500, 400, "12");
        price("ProcessingOpenPrice", "开通加工（一年）", 300, 300, "12");
        // Starts with 500 coins. The shop plan costs 400, leaving 100, which is less than the 300
        // processing plan, so the third purchase must fail.
        backend.setCoins(guid, 500);

        // “我的”上的“立即认证”带 type=dpkt 进来：自动弹出开店的确认
        ServiceShopActivity shop = open(ServiceShopActivity.class,
                new Intent(app, ServiceShopActivity.class).putExtra("type", "dpkt"));
        // The dpkt confirm dialog appears only after the main looper has run for 400 ms, so
        // dialogWith is called only after that time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog confirm = dialogWith(R.id.dialog_title);
        assertEquals("开通店铺（一年）", text(confirm.getWindow().getDecorView(), R.id.dialog_title));
        // The confirm text uses the preferential price and the plan's months, 400 and 12.
        assertEquals("折扣价: 400钢币/12月", text(confirm.getWindow().getDecorView(), R.id.tv_money));
        confirm.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals(String.valueOf(shopYear.get("id")), backend.lastRequest("ShopOpen").get("tid"));
        // Without an approved ShopAudit record the purchase is refused before any coins are taken:
        // the balance stays 500 and no expiry is set.
        assertEquals("请先提交企业认证", toast());
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(shop));
        assertEquals(500, coinsOf(user));
        assertNull(user.get("openExpireTime"));

        // auditStatus 1 with shop category 3 is enough for the next shop purchase to go through.
        backend.seed("ShopAudit", record("guid", guid, "shopCategoryID", "3", "auditStatus", 1));
        buy(shop, R.id.list_ktdp, 0);
        assertEquals("购买成功", toast());
        assertEquals(100, coinsOf(user));
        // The expected expiry is today plus 12 months, the plan's includeMonth, compared only on
        // the first 10 characters in yyyy/MM/dd form.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, 12);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(nextYear.getTime()),
                String.valueOf(user.get("openExpireTime")).substring(0, 10));
        assertEquals("开通店铺（一年）", backend.records("ShopOpenLog").get(0).get("summary"));

        // 300 is needed and only 100 is left, so the app sends the user to recharge and sets no
        // processing expiry.
        buy(shop, R.id.list_ktjg, 0);
        assertEquals("钢币不足，请先充值", toast());
        assertEquals(RechargeActivity.class.getName(), startedScreen(shop));
        assertNull(user.get("processingExpireTime"));

        // Clearing the guid makes the same purchase go to login instead, and the balance stays
        // 100.
        app.setGuid("");
        buy(shop, R.id.list_ktjg, 0);
        assertEquals(LoginActivity.class.getName(), startedScreen(shop));
        assertEquals(100, coinsOf(user));
    }
}
