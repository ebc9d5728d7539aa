/*
 * Runs MainActivity under Robolectric, switches to the child at index 4 of the tab bar, and checks
 * the personal screens against records seeded into the `backend` inherited from JobTest. The
 * helpers share the single `main` controller, so mineTab or oldMineTab must run before mineView,
 * clickRow, openFromMine or backToMine. Most clicks are followed by settle before anything is
 * asserted. A typical test seeds tables keyed by the user's guid, resumes the activity so the tab
 * reloads, then checks views, toasts, started intents and the requests the backend recorded.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.STradUpActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.home.AskBuyActivity;
import com.dortetra.steelpipe.activity.home.MyMessageActivity;
import com.dortetra.steelpipe.activity.mineactivity.CategoryActivity;
import com.dortetra.steelpipe.activity.mineactivity.CategoryHistoryActivity;
import com.dortetra.steelpipe.activity.mineactivity.CollectActivity;
import com.dortetra.steelpipe.activity.mineactivity.DiscloseActivity;
import com.dortetra.steelpipe.activity.mineactivity.HistoryActivity;
import com.dortetra.steelpipe.activity.mineactivity.InviteActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.fragment.MineFragment;
import com.dortetra.steelpipe.fragment.MineFragmentNew;
import com.dortetra.steelpipe.fragment.home_fragment.SystemMessageFragment;
import com.dortetra.steelpipe.util.userInfo.UpdateService;
import com.dortetra.steelpipe.widget.TabContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/**
 * 我的：“我的”选项卡（新、旧），消息、收藏、浏览历史、购买历史、任务、邀请、爆料、意见反馈
 */
public class MineJobsTest extends JobTest {

    /**
     * Controller for the home screen under test. It is null until mineTab builds it, and it is
     * rebuilt on each mineTab call.
     */
    private ActivityController<MainActivity> main;

    /** 主页，点“我的”选项卡 */
    private MainActivity mineTab() {
        // setup() drives the new activity through create, start and resume, so the tab bar exists
        // before the click below.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets work queued during startup finish, so the tab click acts on a fully built screen.
        settle();
        ((TabContainer) main.get().findViewById(R.id.main_tab_container)).getChildAt(4).performClick();
        settle();
        return main.get();
    }

    /** 离开再回到主页（onResume 再取一次） */
    private void backToMine() {
        // Drives the controller through onPause and onResume, the path on which the tab reloads
        // its data. The following settle lets that reload finish before views are read.
        main.pause().resume();
        settle();
    }

    /**
     * Returns the root view of the first MineFragmentNew found among the activity's support
     * fragments.
     */
    private View mineView() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                return f.getView();
            }
        }
        // Failing with a named AssertionError makes a missing tab fragment show up as a clear test
        // failure rather than a NullPointerException in a later findViewById.
        throw new AssertionError("no MineFragmentNew");
    }

    /**
     * Looks the id up inside the tab fragment's view only, so ids shared with other fragments do
     * not collide.
     */
    private void clickRow(int id) {
        mineView().findViewById(id).performClick();
        settle();
    }

    /** 从“我的”点一行，打开它启动的页面 */
    private Activity openFromMine(int id) {
        clickRow(id);
        // The result is the screen that the click on main started, and callers cast it to the
        // activity class they expect.
        return follow(main.get());
    }

    private static void clickTitleRight(Activity activity) {
        // Clicks the right-hand area of the title bar on any screen that has R.id.right_area.
        activity.findViewById(R.id.right_area).performClick();
    }

    private String guid(Map<String, Object> user) {
        // String.valueOf turns a missing guid into the text "null" instead of throwing.
        return String.valueOf(user.get("guid"));
    }

    /**
     * Seeds a passed audit, with auditStatus 1, for the user. The category is stored as a string
     * while the status stays an int.
     */
    private void certify(Map<String, Object> user, int shopCategory) {
        backend.seed("ShopAudit", record("guid", user.get("guid"), "shopCategoryID", String.valueOf(shopCategory),
                "auditStatus", 1));
    }

    @Test
    public void mineTabShowsTheMemberAndLeadsToUploadingShopData() {
        mineTab();
        // Logged out, the title reads the login text and the not-logged-in block is visible, and a
        // row that needs an account opens LoginActivity.
        assertEquals("登录", text(mineView(), R.id.tv_title));
        assertEquals(View.VISIBLE, mineView().findViewById(R.id.ll_login_no).getVisibility());
        clickRow(R.id.ll_mine_collection);
        assertEquals(LoginActivity.class.getName(), startedScreen(main.get()));

        // Logs in only after the logged-out checks. The tab shows the member only once backToMine
        // has resumed the activity.
        Map<String, Object> user = loggedInUser();
        backend.setCoins(guid(user), 25);
        // Category 5 together with an open shop below is the combination asserted to show the
        // certified label and to lead to STradUpActivity.
        certify(user, 5);
        backend.setShopOpen(guid(user), "2099/01/01 00:00:00");
        // One unread system letter and one unread purchase reply are the data the two badge images
        // are checked against.
        backend.seed("AcceptLetter", record("guid", user.get("guid"), "letterType", "系统消息", "letterTitle", "欢迎", "isRead", 0));
        backend.seed("PurchaseReply", record("guid", "a-seller", "toGuid", user.get("guid"), "isRead", 0));
        backToMine();
        backToMine();
        View mine = mineView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_login).getVisibility());
        assertEquals("钢币:25", text(mine, R.id.tv_steelMoney));
        assertEquals("测试钢管公司", text(mine, R.id.tv_company_title));
        assertEquals("用户:13800000001", text(mine, R.id.tv_title));
        assertEquals("已认证", text(mine, R.id.tv_identification));
        // image_isread is the unread-letter badge on the message icon, and image_qgzx is the badge
        // checked against the unread purchase reply.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.image_isread).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.image_qgzx).getVisibility());
        assertEquals("认证成功，立即前往上传店铺资料", text(mine, R.id.tv_enter_state));
        clickRow(R.id.tv_enter_state);
        assertEquals(STradUpActivity.class.getName(), startedScreen(main.get()));
    }

    @Test
    public void enterpriseStateDecidesWhereTheBannerLeads() {
        Map<String, Object> user = loggedInUser();
        mineTab();
        backToMine();
        // With no ShopAudit record, the banner asks the user to complete the company data and
        // leads to ShopAuditActivity.
        assertEquals("企业资料未完善，立即前往", text(mineView(), R.id.tv_enter_state));
        clickRow(R.id.tv_enter_state);
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(main.get()));

        // A record without auditStatus counts as still under review. Clicking the banner then only
        // shows a toast and opens no screen.
        Map<String, Object> audit = backend.seed("ShopAudit", record("guid", user.get("guid"), "shopCategoryID", "3"));
        backToMine();
        assertEquals("企业资料审核中，请等待", text(mineView(), R.id.tv_enter_state));
        clickRow(R.id.tv_enter_state);
        assertEquals("企业资料审核中，请等待", toast());

        // 认证通过，店铺未开通：先去开通
        audit.put("auditStatus", 1);
        backToMine();
        backToMine();
        // With the audit passed but no shop opening set, the label still reads uncertified.
        // Compare the first test, where setShopOpen makes it certified.
        assertEquals("未认证", text(mineView(), R.id.tv_identification));
        assertEquals("立即认证，获取海量报价、开店权限", text(mineView(), R.id.tv_enter_state));
        clickRow(R.id.tv_enter_state);
        // The raw intent is read here because startedScreen returns only a class name, and the
        // "type" extra must also be checked.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ServiceShopActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("dpkt", intent.getStringExtra("type"));
    }

    @Test
    public void shopLogoUploadNeedsCertification() throws Exception {
        Map<String, Object> user = loggedInUser();
        // The storage and phone-state permissions are granted on the application shadow before the
        // avatar flow runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Only the file's existence and its URI matter to the flow. The three bytes are arbitrary
        // content.
        File picture = File.createTempFile("logo", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        mineTab();

        // Without a passed audit, picking a logo is refused, the user is sent to
        // ShopAuditActivity, and no ShopLogo record is written.
        pickLogo(picture);
        assertEquals("请先提交企业认证", toast());
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(main.get()));
        assertTrue(backend.records("ShopLogo").isEmpty());

        certify(user, 3);
        pickLogo(picture);
        assertEquals("上传成功", toast());
        assertEquals(1, backend.records("ShopLogo").size());
        String logo = String.valueOf(backend.records("ShopLogo").get(0).get("shopLogo"));
        // Only the "upload/" prefix and the ".jpg" suffix are checked, so any generated name
        // between them passes. The same string must also be the txtShopLogo value of the
        // ShopLogoEdit request.
        assertTrue(logo, logo.startsWith("upload/") && logo.endsWith(".jpg"));
        assertEquals(logo, backend.lastRequest("ShopLogoEdit").get("txtShopLogo"));
    }

    /** 点头像，选“相册上传”，相册交回一张图 */
    private void pickLogo(File picture) {
        // Tapping the avatar opens a list dialog, and item index 1 is the album option named in
        // the Javadoc above.
        clickRow(R.id.mine_avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        ShadowActivity.IntentForResult pick = shadowOf(main.get()).getNextStartedActivityForResult();
        // The album must be requested through ACTION_OPEN_DOCUMENT with startActivityForResult, or
        // getNextStartedActivityForResult would not return this request.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    @Test
    public void updateRowChecksTheServerVersion() {
        mineTab();
        clickRow(R.id.ll_mine_update);
        // With the seeded version record unchanged, the check reports that the app is already up
        // to date.
        assertEquals("已经是最新版", toast());

        // Raising the server record to versionName 1.1 and versionCode 2 makes it newer than the
        // installed 1.0, so the update prompt appears.
        backend.records("AndroidAppVersion").get(0).put("versionName", "1.1");
        backend.records("AndroidAppVersion").get(0).put("versionCode", "2");
        clickRow(R.id.ll_mine_update);
        android.support.v7.app.AlertDialog dialog = null;
        // Keeps the last support-library AlertDialog among the shown dialogs, so the newest prompt
        // wins over any earlier dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof android.support.v7.app.AlertDialog ? (android.support.v7.app.AlertDialog) shown : dialog;
        }
        assertEquals("当前版本：1.0 ,发现新版本：1.1 ,是否更新？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming starts UpdateService and shows the background-download toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("正在后台下载新版本", toast());
    }

    @Test
    public void readMessagesAndMarkThemRead() {
        Map<String, Object> user = loggedInUser();
        Map<String, Object> first = backend.seed("AcceptLetter", record("guid", user.get("guid"), "letterType", "系统消息",
                "letterTitle", "您的企业认证已通过", "time", "2024-05-01", "isRead", 0));
        backend.seed("AcceptLetter", record("guid", user.get("guid"), "letterType", "报价消息",
                "letterTitle", "您的求购收到新报价", "time", "2024-05-02", "isRead", 1));
        // This letter belongs to another guid. The expected count of 2 rows below proves the list
        // is filtered by the user.
        backend.seed("AcceptLetter", record("guid", "someone-else", "letterType", "系统消息", "letterTitle", "别人的", "isRead", 0));
        mineTab();
        assertEquals(View.VISIBLE, mineView().findViewById(R.id.image_isread).getVisibility());

        Activity messages = openFromMine(R.id.image_message);
        List<View> rows = rows((ListView) messages.findViewById(R.id.load_more_lv));
        assertEquals(2, rows.size());
        assertEquals("系统消息", text(rows.get(0), R.id.message_item_title));
        assertEquals("您的企业认证已通过", text(rows.get(0), R.id.message_item_class));
        // The row dot follows isRead: 0 shows the dot and 1 hides it.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.image_isread).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.image_isread).getVisibility());

        rows.get(0).findViewById(R.id.wholerl).performClick();
        settle();
        // The read request carries the seeded id as a string, and the stored record's isRead then
        // becomes 1.
        assertEquals(String.valueOf(first.get("id")), backend.lastRequest("AcceptLetterRead").get("id"));
        assertEquals(1, first.get("isRead"));
        // Rows are fetched again because the list redraws after the read. The dot on the tab goes
        // away only after the next resume.
        assertEquals(View.GONE, rows((ListView) messages.findViewById(R.id.load_more_lv)).get(0)
                .findViewById(R.id.image_isread).getVisibility());
        backToMine();
        assertEquals(View.GONE, mineView().findViewById(R.id.image_isread).getVisibility());

        // 另一个消息页：显示带来的消息，放着系统消息列表
        Intent intent = new Intent(app, MyMessageActivity.class).putExtra("xiaoxi", "您的企业认证已通过");
        // MyMessageActivity shows the text passed in the "xiaoxi" extra and hosts a
        // SystemMessageFragment in its container.
        MyMessageActivity my = open(MyMessageActivity.class, intent);
        assertEquals("您的企业认证已通过", text(my.getWindow().getDecorView(), R.id.my_message_tv));
        assertTrue(my.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SystemMessageFragment);
    }

    @Test
    public void viewAndDeleteFavourites() {
        Map<String, Object> user = loggedInUser();
        Map<String, Object> pipes = backend.seed("UserCollect", record("guid", user.get("guid"), "collectName", "无缝管价格上涨",
                "collectTypeID", 5, "time", "2024-05-01"));
        backend.seed("UserCollect", record("guid", user.get("guid"), "collectName", "某电厂管道招标",
                "collectTypeID", 12, "time", "2024-05-02"));
        // Another user's favourite. It must not be listed and must survive the delete, leaving 2
        // of the 3 seeded records.
        backend.seed("UserCollect", record("guid", "someone-else", "collectName", "别人的收藏", "collectTypeID", 5));
        mineTab();
        CollectActivity collect = (CollectActivity) openFromMine(R.id.ll_mine_collection);
        List<View> rows = rows((ListView) collect.findViewById(R.id.load_more_lv));
        assertEquals(2, rows.size());
        assertEquals("无缝管价格上涨", text(rows.get(0), R.id.message_item_title));
        // collectTypeID maps to a label: 5 becomes the pipe-market type and 12 the tender type.
        assertEquals("收藏类型:管材行情", text(rows.get(0), R.id.message_item_class));
        assertEquals("收藏类型:招标速递", text(rows.get(1), R.id.message_item_class));

        // A long press asks for confirmation, and the positive button sends UserCollectDel with
        // the row's record id.
        rows.get(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(String.valueOf(pipes.get("id")), backend.lastRequest("UserCollectDel").get("id"));
        assertEquals("删除成功", toast());
        rows = rows((ListView) collect.findViewById(R.id.load_more_lv));
        assertEquals(1, rows.size());
        assertEquals("某电厂管道招标", text(rows.get(0), R.id.message_item_title));
        assertEquals(2, backend.records("UserCollect").size());
    }

    /** 旧的“我的”选项卡：MainActivity 里也能放 */
    private MineFragment oldMineTab() {
        // The new tab is built first so that `main` exists. The old MineFragment is then laid over
        // it in the main container.
        mineTab();
        MineFragment old = new MineFragment();
        // commitNow attaches the fragment synchronously, so its view exists as soon as this
        // returns.
        main.get().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, old).commitNow();
        settle();
        // Drops any activities started while building, so follow and startedScreen see only starts
        // from the test's own clicks.
        shadowOf(main.get()).clearNextStartedActivities();
        return old;
    }

    @Test
    public void oldMineTabOpensAndShowsBrowsingHistory() {
        Map<String, Object> user = loggedInUser();
        backend.setCoins(guid(user), 12);
        backend.seed("GoodsVisit", record("guid", user.get("guid"), "goodsName", "无缝钢管 20#", "company", "华北钢管厂",
                "visitTime", "2024-05-03 10:20:00"));
        backend.seed("GoodsVisit", record("guid", user.get("guid"), "goodsName", "螺旋焊管", "company", "江南焊管公司",
                "visitTime", "2024-05-04 08:00:00"));
        MineFragment old = oldMineTab();
        assertEquals("zhangsan", text(old.getView(), R.id.mine_login_or_name));
        // The old tab shows the bare coin count, 12, without the prefix the new tab adds.
        assertEquals("12", text(old.getView(), R.id.tv_howMoney));

        old.getView().findViewById(R.id.mine_history).performClick();
        HistoryActivity history = (HistoryActivity) follow(main.get());
        List<View> rows = rows((ListView) history.findViewById(R.id.load_more_lv));
        assertEquals(2, rows.size());
        assertEquals("产品:无缝钢管 20#", text(rows.get(0), R.id.message_item_title));
        assertEquals("华北钢管厂", text(rows.get(0), R.id.message_item_class));
        // The date cell shows only the day part of visitTime, with the time of day cut off.
        assertEquals("2024-05-03", text(rows.get(0), R.id.message_item_date));
        assertEquals("产品:螺旋焊管", text(rows.get(1), R.id.message_item_title));
    }

    @Test
    public void viewTheHistoryOfBoughtServices() {
        Map<String, Object> user = loggedInUser();
        // Each pair is a backend table and the summary seeded into it. rowIds below lists the
        // screen rows in the same order, so index i ties a row to its table.
        String[][] kinds = {
                {"InviteTenderUserLog", "招标速递会员"},
                {"NewsUserLog", "今日钢情会员"},
                {"PurchaseLimit", "查看求购联系方式"},
                {"ShopOpenLog", "开通店铺"},
                {"ProcessingOpenLog", "开通加工"}};
        for (String[] kind : kinds) {
            // serialNumber embeds the table name, so each order cell shows which table its row
            // came from.
            backend.seed(kind[0], record("guid", user.get("guid"), "summary", kind[1], "steelCoinNumber", "30",
                    "serialNumber", "SC" + kind[0], "addTime", "2024-05-01 09:00:00"));
        }
        backend.seed("NewsUserLog", record("guid", user.get("guid"), "summary", "今日钢情会员（三个月）", "steelCoinNumber", "80",
                "serialNumber", "SC2", "addTime", "2024-05-02 09:00:00"));
        backend.seed("NewsUserLog", record("guid", "someone-else", "summary", "别人的", "steelCoinNumber", "1"));
        mineTab();
        Activity buyHistory = openFromMine(R.id.ll_mine_buy_history);
        int[] rowIds = {R.id.ll_history_zb, R.id.ll_history_gq, R.id.ll_history_qg, R.id.ll_history_ktdp, R.id.ll_history_ktjg};
        for (int i = 0; i < rowIds.length; i++) {
            click(buyHistory, rowIds[i]);
            Activity list = follow(buyHistory);
            List<View> rows = rows((ListView) list.findViewById(R.id.smooth_listView));
            // Index 1 is NewsUserLog, which holds 2 of this user's records, because the extra seed
            // below adds one. The other tables hold 1 each, and the failure message names the
            // table.
            assertEquals(kinds[i][0], i == 1 ? 2 : 1, rows.size());
            // Row 0 must be the 30-coin record seeded in the loop, even for NewsUserLog.
            assertEquals(kinds[i][1], text(rows.get(0), R.id.tv_title));
            assertEquals("30钢币", text(rows.get(0), R.id.tv_money));
            assertEquals("订单号：SC" + kinds[i][0], text(rows.get(0), R.id.tv_order));
        }
    }

    @Test
    public void doTasksForSteelCoinsAndSeeTheirHistory() {
        Map<String, Object> user = loggedInUser();
        backend.seed("TaskCategory", record("taskCategoryName", "邀请联系人注册", "taskType", "每日任务",
                "taskCompleteStatus", "未完成", "steelCoinNumber", 10, "taskMaxNumber", 5, "taskCompleteNumber", 2));
        backend.seed("TaskCategory", record("taskCategoryName", "发布求购信息", "taskType", "新手任务",
                "taskCompleteStatus", "已完成", "steelCoinNumber", 5, "taskMaxNumber", 1, "taskCompleteNumber", 1));
        backend.seed("TaskLog", record("guid", user.get("guid"), "summary", "邀请联系人注册", "steelCoinNumber", "10",
                "serialNumber", "T1", "addTime", "2024-05-01 09:00:00"));
        mineTab();
        CategoryActivity tasks = (CategoryActivity) openFromMine(R.id.ll_mine_category);
        List<View> rows = rows((ListView) tasks.findViewById(R.id.smooth_listView));
        assertEquals(2, rows.size());
        assertEquals("邀请联系人注册", text(rows.get(0), R.id.tv_title));
        // The remaining count is taskMaxNumber minus taskCompleteNumber: 5 - 2 = 3, shown after
        // the +10 coin reward.
        assertEquals("+10钢币/剩余3次", text(rows.get(0), R.id.tv_steelCoinNumber));
        assertEquals("已完成", text(rows.get(1), R.id.tv_finish));
        // Each task row starts the screen for its task: inviting leads to InviteActivity and
        // posting a purchase to AskBuyActivity.
        rows.get(0).findViewById(R.id.ll_all).performClick();
        assertEquals(InviteActivity.class.getName(), startedScreen(tasks));
        rows.get(1).findViewById(R.id.ll_all).performClick();
        assertEquals(AskBuyActivity.class.getName(), startedScreen(tasks));

        // The title's right-hand area opens the task coin history, which lists this user's TaskLog
        // records.
        clickTitleRight(tasks);
        Activity history = follow(tasks);
        rows = rows((ListView) history.findViewById(R.id.smooth_listView));
        assertEquals(1, rows.size());
        assertEquals("邀请联系人注册", text(rows.get(0), R.id.tv_title));
        assertEquals("订单号：T1", text(rows.get(0), R.id.tv_order));

        // 十条以上：上拉加载第二页
        for (int i = 2; i <= 11; i++) {
            // Ten more logs, T2 to T11, bring this user to 11.
            backend.seed("TaskLog", record("guid", user.get("guid"), "summary", "邀请联系人注册", "steelCoinNumber", "10",
                    "serialNumber", "T" + i, "addTime", "2024-05-01 09:00:00"));
        }
        // A new history screen is opened so its first fetch sees all 11 logs. onLoadMore plus
        // later must then leave every log, first page and next page together, in the list.
        history = open(CategoryHistoryActivity.class);
        ((CategoryHistoryActivity) history).onLoadMore();
        later();
        assertEquals(11, rows((ListView) history.findViewById(R.id.smooth_listView)).size());
    }

    @Test
    public void inviteFriends() {
        Map<String, Object> user = loggedInUser();
        mineTab();
        InviteActivity invite = (InviteActivity) openFromMine(R.id.ll_mine_yqyl);
        // The invite code is "U" followed by the user's record id. The link puts that code under
        // backend.url().
        assertEquals("我的邀请码：U" + user.get("id"), text(invite.getWindow().getDecorView(), R.id.invite_code));
        assertEquals("邀请链接：" + backend.url() + "/invite/?code=U" + user.get("id"),
                text(invite.getWindow().getDecorView(), R.id.invite_url));
        click(invite, R.id.invite_share);
        // Clicking share ends in the toast for a cancelled share.
        assertEquals("取消了", toast());
    }

    @Test
    public void sendANewsTip() {
        Map<String, Object> user = loggedInUser();
        MineFragment old = oldMineTab();
        old.getView().findViewById(R.id.mine_disclose).performClick();
        DiscloseActivity disclose = (DiscloseActivity) follow(main.get());
        // An empty title is refused first.
        click(disclose, R.id.disclose_submit_save);
        assertEquals("请填写标题", toast());
        type(disclose, R.id.disclose_title, "某钢厂停产检修");
        // A two-character body is refused, and BrokeNews stays empty until the longer body below
        // is sent.
        type(disclose, R.id.disclose_content, "停产");
        click(disclose, R.id.disclose_submit_save);
        assertEquals("请认真填写爆料内容", toast());
        assertTrue(backend.records("BrokeNews").isEmpty());

        type(disclose, R.id.disclose_content, "据悉该厂两条无缝管生产线下周起停产检修十天");
        click(disclose, R.id.disclose_submit_save);
        assertEquals("提交成功", toast());
        // After a successful submit the screen finishes itself.
        assertTrue(disclose.isFinishing());
        Map<String, Object> tip = backend.records("BrokeNews").get(0);
        assertEquals("某钢厂停产检修", tip.get("brokeNewsTitle"));
        assertEquals("据悉该厂两条无缝管生产线下周起停产检修十天", tip.get("brokeNewsContent"));
        assertEquals(user.get("guid"), tip.get("guid"));
    }

    @Test
    public void sendFeedback() {
        Map<String, Object> user = loggedInUser();
        mineTab();
        Activity feedback = openFromMine(R.id.ll_mine_feedback);
        type(feedback, R.id.feedback_issue, "搜索不到产品");
        click(feedback, R.id.feedback_sava);
        // The contact field is required. The title alone is not enough to send feedback.
        assertEquals("请输入您的联系方式", toast());
        type(feedback, R.id.feedback_contact, "13800000001");
        type(feedback, R.id.feedback_issue_details, "输入规格后列表为空");
        click(feedback, R.id.feedback_sava);
        assertEquals("提交成功", toast());
        Map<String, Object> sent = backend.records("Feedback").get(0);
        assertEquals("搜索不到产品", sent.get("feedbackTitle"));
        assertEquals("13800000001", sent.get("contactInformation"));
        assertEquals("输入规格后列表为空", sent.get("feedbackContent"));
        assertEquals(user.get("guid"), sent.get("guid"));
    }

    @Test
    public void loggedOutOrExpiredSessionsGoToLogin() {
        mineTab();
        // Every row here needs an account. Logged out, each one opens LoginActivity instead of its
        // own screen.
        int[] rows = {R.id.ll_mine_collection, R.id.image_message, R.id.ll_mine_category, R.id.ll_mine_buy_history,
                R.id.ll_mine_yqyl, R.id.ll_mine_feedback, R.id.tv_recharge, R.id.ll_mine_shopping};
        for (int row : rows) {
            clickRow(row);
            assertEquals(LoginActivity.class.getName(), startedScreen(main.get()));
        }
        for (Class<? extends Activity> screen : new Class[]{CollectActivity.class, HistoryActivity.class, InviteActivity.class}) {
            // Opening these screens directly also redirects to login, so the check does not rely
            // on the tab's own guard.
            assertEquals(LoginActivity.class.getName(), startedScreen(open(screen)));
        }

        // 本机记着登录，后台不认这个 guid：“我的”退回未登录，提交爆料回到登录
        app.setLogined(true);
        app.setAccount("zhangsan");
        app.setGuid("expired-guid");
        app.user.setGuid("expired-guid");
        backToMine();
        assertFalse(app.getLogined());
        assertEquals("", app.getGuid());
        assertEquals("登录", text(mineView(), R.id.tv_title));

        // The guid is set on app.user again, so the tip below is sent with a guid the backend
        // rejects. That is meant to end at the login prompt with nothing stored.
        app.user.setGuid("expired-guid");
        DiscloseActivity disclose = open(DiscloseActivity.class);
        type(disclose, R.id.disclose_title, "标题");
        type(disclose, R.id.disclose_content, "内容足够长了");
        click(disclose, R.id.disclose_submit_save);
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), startedScreen(disclose));
        assertTrue(backend.records("BrokeNews").isEmpty());
    }
}
