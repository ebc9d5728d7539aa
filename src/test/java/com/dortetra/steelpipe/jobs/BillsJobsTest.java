/*
 * Robolectric tests that walk the bill section of the app screen by screen. Each test seeds
 * records into the inherited backend, opens an activity, drives it with clicks, typing, dialogs
 * and returned activity results, and then checks both the visible text and the records the backend
 * stored. Seeding always comes before a screen is opened, because the screens read their lists and
 * options when they start. The private helpers bundle the repeated gestures (option dialogs, date
 * dialogs and the photo upload round trip), so each test reads as one user story. The app's
 * agreement flag and the logged-in user are shared state that decides which paths a screen takes.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.BillManageActivity;
import com.dortetra.steelpipe.activity.DisclaimerWebActivity;
import com.dortetra.steelpipe.activity.WebBillActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.home.BillActivity;
import com.dortetra.steelpipe.activity.home.BillPostReplyActivity;
import com.dortetra.steelpipe.activity.home.CalcActivity;
import com.dortetra.steelpipe.activity.home.DisBusinessActivity;
import com.dortetra.steelpipe.activity.home.DisSilverActivity;
import com.dortetra.steelpipe.activity.home.EnquiryActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.fragment.BillFragment;
import com.dortetra.steelpipe.widget.TabContainer;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * 票据：票据首页与免责声明、银票询价、银票贴现、商票贴现、计算器、票据资讯的评论收藏、我的票据管理
 */
public class BillsJobsTest extends JobTest {

    /**
     * Granted at the start of uploadPhoto so that tapping the album choice goes straight to the
     * document picker the helper asserts on, rather than stopping at a runtime permission request.
     */
    private static final String[] GALLERY = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** 广告、免责声明和四个栏目的资讯 */
    private void seedSection() {
        // Only the two records with acid "18" reach the bill banner, which the first test expects
        // to hold 2 pages. The acid "4" record is there to show that other ads are left out.
        backend.seed("AD", record("acid", "18", "adName", "票据贴现", "imgUrl", "upload/ad1.png", "linkUrl", ""));
        backend.seed("AD", record("acid", "18", "adName", "银票询价", "imgUrl", "upload/ad2.png", "linkUrl", ""));
        backend.seed("AD", record("acid", "4", "adName", "首页广告", "imgUrl", "upload/ad3.png", "linkUrl", ""));
        // The disclaimer URL is read both by the agreement dialog's link and by the discount
        // form's disclaimer link, so tests that reach either must seed it.
        backend.seed("BillDeclare", record("url", "http://m.example/bill/declare.html"));
        // The cid values line up with the news tabs as the tests check them: rb_billNews shows cid
        // "1", rb_bank shows "2" and rb_about shows "4". praiseNumber "3" and infoContent on
        // record 501 are what the article screen shows.
        backend.seed("NewsInfo4", record("id", 501, "cid", "1", "title", "票据市场周报", "infoName", "票据市场周报",
                "addTime", "2026-05-01", "infoContent", "<p>本周电票贴现利率平稳</p>", "praiseNumber", "3",
                "criticizeNumber", "0"));
        backend.seed("NewsInfo4", record("id", 502, "cid", "1", "title", "电票新规解读", "infoName", "电票新规解读",
                "addTime", "2026-05-02"));
        backend.seed("NewsInfo4", record("id", 503, "cid", "2", "title", "某银行下调贴现利率", "addTime", "2026-05-03"));
        backend.seed("NewsInfo4", record("id", 504, "cid", "4", "title", "贴现利率一览", "addTime", "2026-05-04"));
    }

    /**
     * Options appear in seed order, so choose(..., 0) picks the first name and choose(..., 1) the
     * second, e.g. index 1 on the time list gives "6个月以内".
     */
    private void seedChoices() {
        for (String name : new String[]{"3个月以内", "6个月以内"}) {
            backend.seed("BankTimeLimit", record("categoryName", name));
        }
        for (String name : new String[]{"国有银行", "股份制银行"}) {
            backend.seed("AcceptanceBank", record("categoryName", name));
        }
    }

    /** 从首页进票据（已同意过免责声明） */
    private BillActivity billSection() {
        // Setting the flag to 1 before opening skips the disclaimer dialog, which would otherwise
        // sit over the bill screen and take the first openDialog() call.
        app.setIfAgree(1);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_pianju);
        return (BillActivity) follow(main);
    }


    /** 点开选项弹框，选第 index 项 */
    private void choose(Activity activity, int id, int index) {
        click(activity, id);
        // The option dialog lists its entries in R.id.listview. A row view is built from the
        // adapter so the item click behaves like a real tap, with position and id both set to
        // index.
        ListView list = (ListView) openDialog().findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        settle();
    }

    /** 点开日期框，选一天 */
    private void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        // The dialog's view holds the DatePicker as its first child. updateDate takes a zero-based
        // month, so the helper's calendar month is shifted down by one, e.g. 6 becomes 5 for June.
        AlertDialog dialog = (AlertDialog) openDialog();
        ((DatePicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).updateDate(year, month - 1, day);
        // The picked date only reaches the screen when the positive button is pressed; updating
        // the picker alone changes nothing on the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** 点票据照片 → “相册上传” → 选回一张 → 裁剪 → 上传 */
    private void uploadPhoto(Activity activity, int id) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GALLERY);
        click(activity, id);
        Dialog dialog = openDialog();
        // Some screens build the photo menu with the framework AlertDialog and others with the
        // support v7 one. Both expose getListView, so the cast follows the runtime type.
        ListView items = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        // Position 1 is the album entry of the menu. A null view is enough because only the
        // position and id reach the listener.
        items.performItemClick(null, 1, 1);
        settle();
        // The album choice must start an ACTION_OPEN_DOCUMENT picker for result. Answering that
        // exact intent with a file Uri sends the image back to the screen's result handler.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("bill.png"))));
        settle();
        // Picking the image starts the crop screen as the next activity for result, so this read
        // has to follow the first receiveResult. The cropped file comes back under
        // UCrop.EXTRA_OUTPUT_URI, which is what triggers the upload.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(image("bill_crop.png"))));
        settle();
    }

    @Test
    public void billSectionFromHomeTabWithDisclaimerBannerAndNewsTabs() {
        // The agreement flag is never set here, so entering the section must show the disclaimer
        // dialog first.
        seedSection();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_pianju);
        BillActivity bill = (BillActivity) follow(main);

        // 第一次进来要先同意免责声明：勾选后才出现“确定”
        Dialog agreement = openDialog();
        assertTrue(agreement.isShowing());
        // The link inside the dialog opens the disclaimer web screen while the dialog stays up.
        // That screen must load the seeded URL.
        agreement.findViewById(R.id.tv_disclaimer).performClick();
        DisclaimerWebActivity declare = (DisclaimerWebActivity) follow(bill);
        assertEquals("http://m.example/bill/declare.html",
                shadowOf((WebView) declare.findViewById(R.id.webView)).getLastLoadedUrl());
        View finish = agreement.findViewById(R.id.btn_finish);
        // The confirm button stays GONE until the checkbox is ticked, so the dialog cannot be
        // dismissed without agreeing.
        assertEquals(View.GONE, finish.getVisibility());
        agreement.findViewById(R.id.cb_choose).performClick();
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertFalse(agreement.isShowing());
        // Confirming stores 1 in the app's agreement flag, and that is what stops the dialog on
        // later visits.
        assertEquals(1, app.getIfAgree());

        // 广告位只有票据的两条；资讯按栏目
        ViewPager banner = (ViewPager) ((ViewGroup) bill.findViewById(R.id.home_bill_view_pager)).getChildAt(0);
        // The banner ViewPager is the first child of the pager container, and its page count
        // equals the number of bill ads (two of the three seeded).
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(Arrays.asList("票据市场周报", "电票新规解读"), rows((ListView) bill.findViewById(R.id.new_lv), R.id.news_item_title));
        click(bill, R.id.rb_bank);
        assertEquals(Arrays.asList("某银行下调贴现利率"), rows((ListView) bill.findViewById(R.id.new_lv), R.id.news_item_title));
        click(bill, R.id.rb_about);
        assertEquals(Arrays.asList("贴现利率一览"), rows((ListView) bill.findViewById(R.id.new_lv), R.id.news_item_title));
        // Checks that the third tab asked the server for cid "4", not only that the right rows
        // appeared.
        assertEquals("4", backend.lastRequest("NewsInfoList").params.get("cid"));
        // 回到看过的栏目，列表重新载入
        click(bill, R.id.rb_billNews);
        assertEquals(Arrays.asList("票据市场周报", "电票新规解读"), rows((ListView) bill.findViewById(R.id.new_lv), R.id.news_item_title));

        // 同意过的不再问
        open(BillActivity.class);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.findViewById(R.id.cb_choose) != null);
        }
    }

    @Test
    public void olderBillTabOpensInTheMainScreen() {
        seedSection();
        app.setIfAgree(1);
        MainActivity main = open(MainActivity.class);
        // commitNow adds the fragment at once, so its view and news list exist before the next
        // lines read them.
        BillFragment tab = new BillFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, tab).commitNow();
        settle();
        ListView news = (ListView) tab.getView().findViewById(R.id.new_lv);
        assertEquals(Arrays.asList("票据市场周报", "电票新规解读"), rows(news, R.id.news_item_title));
        // The calculator button inside the fragment starts CalcActivity from the hosting
        // MainActivity.
        tab.getView().findViewById(R.id.ll_calc).performClick();
        assertEquals(CalcActivity.class.getName(), startedScreen(main));
    }

    @Test
    public void askForBankAcceptanceQuoteWithPhoto() throws IOException {
        // Forms need a logged-in user, and approve is needed as well. Without it, submitting
        // redirects to ShopAuditActivity, as the last test shows.
        Map<String, Object> user = loggedInUser();
        approve(user);
        seedChoices();
        BillActivity bill = billSection();
        click(bill, R.id.ll_yin_enquiry);
        EnquiryActivity enquiry = (EnquiryActivity) follow(bill);

        choose(enquiry, R.id.ll_accept_time, 1);
        assertEquals("6个月以内", text(enquiry, R.id.tv_time));
        choose(enquiry, R.id.ll_accept_type, 0);
        assertEquals("国有银行", text(enquiry, R.id.tv_type));
        type(enquiry, R.id.et_mount, "120");
        type(enquiry, R.id.ed_tiaoDay, "3");
        // 先选到期日期：要先选贴现日期
        click(enquiry, R.id.rl_endData);
        assertEquals("请先选择贴现日期", toast());
        pickDate(enquiry, R.id.rl_startData, 2026, 6, 1);
        pickDate(enquiry, R.id.rl_endData, 2026, 9, 1);
        // The day count is the gap between the two picked dates: 30 days in June plus 31 each in
        // July and August gives 92.
        assertEquals("92", text(enquiry, R.id.tv_howDay));
        uploadPhoto(enquiry, R.id.image_updata);
        assertEquals("上传成功", toast());
        // 票据照片不会成了头像
        assertNull(backend.lastRequest("UserImgEdit"));

        click(enquiry, R.id.tv_inquiry);
        assertEquals("提交成功", toast());
        assertTrue(enquiry.isFinishing());
        // The form values are saved as strings. Dates are stored as year-month-day without zero
        // padding, and a new inquiry starts with isPass "审核中".
        Map<String, Object> saved = backend.records("BankInquiry").get(0);
        assertEquals(user.get("guid"), saved.get("guid"));
        assertEquals("6个月以内", saved.get("timeLimit"));
        assertEquals("国有银行", saved.get("acceptanceBank"));
        assertEquals("120", saved.get("parvalue"));
        assertEquals("2026-6-1", saved.get("beginTime"));
        assertEquals("92", saved.get("interestDays"));
        assertEquals("3", saved.get("adjustDays"));
        assertTrue(String.valueOf(saved.get("imgUrl")).startsWith("upload/"));
        assertEquals("审核中", saved.get("isPass"));
    }

    @Test
    public void discountBankBill() throws IOException {
        Map<String, Object> user = loggedInUser();
        approve(user);
        seedChoices();
        // The discount form passes this URL on to its disclaimer screen, so it must exist before
        // the form opens.
        backend.seed("BillDeclare", record("url", "http://m.example/bill/declare.html"));
        BillActivity bill = billSection();
        click(bill, R.id.ll_yin_discount);
        DisSilverActivity silver = (DisSilverActivity) follow(bill);

        choose(silver, R.id.ll_accept_type, 1);
        assertEquals("股份制银行", text(silver, R.id.tv_type));
        type(silver, R.id.et_payBank, "工商银行郑州分行");
        type(silver, R.id.ed_amount, "50");
        pickDate(silver, R.id.rl_startData, 2026, 6, 1);
        pickDate(silver, R.id.rl_endData, 2026, 7, 1);
        // June has 30 days, so picking the 1st of June and the 1st of July gives 30.
        assertEquals("30", text(silver, R.id.tv_howDay));
        // The endorsement count starts at 1: two adds make 3 and one remove makes 2, which is
        // shown and later saved as endorse "2".
        click(silver, R.id.tv_add);
        click(silver, R.id.tv_add);
        click(silver, R.id.tv_remove);
        assertEquals("2", text(silver, R.id.tv_shou));
        // Index 1 in these yes/no pickers shows "否" and "无" and is saved as "0" in isvisit and
        // isReturnEndorse.
        choose(silver, R.id.ll_toHome, 1);
        assertEquals("否", text(silver, R.id.tv_isChoose));
        choose(silver, R.id.ll_goHeader, 1);
        assertEquals("无", text(silver, R.id.tv_header));
        type(silver, R.id.et_note, "尽快");
        uploadPhoto(silver, R.id.tv_upbill);
        assertNull(backend.lastRequest("UserImgEdit"));
        click(silver, R.id.tv_disclaimer);
        // The disclaimer is started as a plain activity, not for result, with the URL carried in
        // the "url" extra.
        Intent declare = shadowOf(silver).getNextStartedActivity();
        assertEquals(DisclaimerWebActivity.class.getName(), declare.getComponent().getClassName());
        assertEquals("http://m.example/bill/declare.html", declare.getStringExtra("url"));

        click(silver, R.id.tv_creat_order);
        assertEquals("提交成功", toast());
        assertTrue(silver.isFinishing());
        Map<String, Object> saved = backend.records("BankDiscount").get(0);
        assertEquals("股份制银行", saved.get("acceptanceBank"));
        assertEquals("工商银行郑州分行", saved.get("paymentBank"));
        assertEquals("50", saved.get("parvalue"));
        assertEquals("2", saved.get("endorse"));
        assertEquals("0", saved.get("isvisit"));
        assertEquals("0", saved.get("isReturnEndorse"));
        assertEquals("30", saved.get("interestDays"));
        assertTrue(String.valueOf(saved.get("imgUrl")).startsWith("upload/"));
    }

    @Test
    public void discountCommercialBill() throws IOException {
        Map<String, Object> user = loggedInUser();
        approve(user);
        // Commercial bills use their own time-limit and trading-mode lists, separate from the bank
        // bill lists seeded by seedChoices.
        backend.seed("TimeLimit", record("categoryName", "1年以内"));
        backend.seed("TimeLimit", record("categoryName", "半年以内"));
        backend.seed("TradingMode", record("categoryName", "买断"));
        backend.seed("TradingMode", record("categoryName", "回购"));
        BillActivity bill = billSection();
        click(bill, R.id.ll_shang_discount);
        DisBusinessActivity business = (DisBusinessActivity) follow(bill);

        choose(business, R.id.ll_accept_time, 0);
        choose(business, R.id.ll_mode, 1);
        assertEquals("回购", text(business, R.id.tv_mode));
        type(business, R.id.tv_howBusiness, "中原钢构集团");
        type(business, R.id.ed_amount, "80");
        // Three dates are picked. The first (tv_getData) is saved as makeTime and the last
        // (tv_endData) as endTime.
        pickDate(business, R.id.tv_getData, 2026, 5, 20);
        pickDate(business, R.id.tv_startData, 2026, 6, 1);
        pickDate(business, R.id.tv_endData, 2026, 12, 1);
        choose(business, R.id.ll_billed, 1);
        assertEquals("否", text(business, R.id.tv_billed));
        uploadPhoto(business, R.id.image_updata);
        assertNull(backend.lastRequest("UserImgEdit"));

        click(business, R.id.tv_commit);
        assertEquals("提交成功", toast());
        Map<String, Object> saved = backend.records("CommercialDiscount").get(0);
        assertEquals("1年以内", saved.get("timeLimit"));
        assertEquals("回购", saved.get("tradingMode"));
        assertEquals("中原钢构集团", saved.get("acceptanceEnterprise"));
        assertEquals("2026-5-20", saved.get("makeTime"));
        assertEquals("2026-12-1", saved.get("endTime"));
        // Choosing "否" for whether the bill is issued is saved as isMakeOut "0".
        assertEquals("0", saved.get("isMakeOut"));
        assertTrue(String.valueOf(saved.get("imgUrl")).startsWith("upload/"));
    }

    @Test
    public void discountCalculatorAsFarAsItGoes() {
        seedChoices();
        BillActivity bill = billSection();
        click(bill, R.id.ll_calc);
        CalcActivity calc = (CalcActivity) follow(bill);
        // Opening the calculator at once shows the under-development toast, but the options and
        // date fields still work.
        assertEquals("正在开发中...", toast());
        choose(calc, R.id.ll_accept_time, 0);
        assertEquals("3个月以内", text(calc, R.id.tv_time));
        choose(calc, R.id.ll_accept_type, 1);
        assertEquals("股份制银行", text(calc, R.id.tv_type));
        pickDate(calc, R.id.rl_startData, 2026, 1, 1);
        pickDate(calc, R.id.rl_endData, 2026, 3, 1);
        // January's 31 days plus February's 28 give 59 in a year that is not a leap year.
        assertEquals("59", text(calc, R.id.tv_howDay));
        // The count is taken before the tap so the check proves the calculate button adds exactly
        // one toast, still the under-development one, and computes nothing.
        int shown = ShadowToast.shownToastCount();
        click(calc, R.id.tv_up);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("正在开发中...", toast());
    }

    @Test
    public void readBillArticleLikeCommentReplyCollect() {
        Map<String, Object> user = loggedInUser();
        seedSection();
        // newsInfoID "501" ties this comment to the first seeded article. The empty reply list
        // lets the reply test add the first reply.
        backend.seed("NewsInfoComment4", record("newsInfoID", "501", "userName", "lisi", "commentContent", "利率还会降吗",
                "praiseNumber", "0", "criticizeNumber", "0", "addTime", "2026-05-01 10:00:00",
                "newsInfoReplyList", new ArrayList<Object>()));
        BillActivity bill = billSection();
        // Rows open the article only through their wholerl view, not through the list's own item
        // click.
        row((ListView) bill.findViewById(R.id.new_lv), 0).findViewById(R.id.wholerl).performClick();
        WebBillActivity web = (WebBillActivity) follow(bill);

        assertEquals("票据市场周报", text(web, R.id.web_title));
        // The praise label joins the stored praiseNumber to a fixed prefix, so seeded "3" reads
        // "点赞 3".
        assertEquals("点赞 3", text(web, R.id.news_web_good));
        // 正文照原样的 HTML 显示
        assertTrue(shadowOf((WebView) header(web.findViewById(R.id.new_lv), R.id.news_webview))
                .getLastLoadDataWithBaseURL().data.contains("<p>本周电票贴现利率平稳</p>"));
        // The comment list shares the R.id.new_lv id with the bill screen's news list. The article
        // body WebView is that list's header and gets its HTML through loadDataWithBaseURL.
        ListView comments = (ListView) web.findViewById(R.id.new_lv);
        assertEquals(Arrays.asList("利率还会降吗"), rows(comments, R.id.item_comment_content));

        // One praise tap raises both the label and the stored count from 3 to 4. The stored count
        // is checked as the number 4, not the string.
        click(web, R.id.news_web_good);
        assertEquals("点赞 4", text(web, R.id.news_web_good));
        assertEquals(4, backend.records("NewsInfo4").get(0).get("praiseNumber"));

        // An empty input is rejected with a toast and nothing is sent.
        click(web, R.id.input_send);
        assertEquals("请输入评论内容", toast());
        type(web, R.id.input_et, "贴现要趁早");
        click(web, R.id.input_send);
        assertEquals("提交成功", toast());
        assertEquals(Arrays.asList("利率还会降吗", "贴现要趁早"), rows(comments, R.id.item_comment_content));
        // The new comment is appended after the seeded one and stored with the article id as the
        // string "501".
        assertEquals("501", backend.records("NewsInfoComment4").get(1).get("newsInfoID"));

        // 回复第一条评论
        row(comments, 0).findViewById(R.id.item_comment_reply).performClick();
        // The request intent is peeked, not taken, because follow still needs it to open the reply
        // screen. It is kept so the reply's result can be delivered to the right request.
        Intent replyIntent = shadowOf(web).peekNextStartedActivityForResult().intent;
        BillPostReplyActivity reply = (BillPostReplyActivity) follow(web);
        type(reply, R.id.comment_reply_content, "下半年可能还会降");
        ((CustomTitleBar) reply.findViewById(R.id.base_title_bar)).getRightView().performClick();
        // The title bar's right view acts as the send button. Sending finishes the reply screen
        // with a result code and intent.
        settle();
        assertTrue(reply.isFinishing());
        // The result is handed back to the article screen by hand. That makes it refresh the first
        // comment, whose reply line ends with "回复:" and the reply text.
        shadowOf(web).receiveResult(replyIntent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        settle();
        View first = row(comments, 0);
        assertTrue(((TextView) ((ViewGroup) first.findViewById(R.id.comment_ll)).getChildAt(0)).getText().toString()
                .endsWith("回复:下半年可能还会降"));

        // Collecting saves the user's guid, the article title as collectName and the article id as
        // a string.
        click(web, R.id.web_collection);
        assertEquals("提交成功", toast());
        Map<String, Object> collect = backend.records("UserCollect").get(0);
        assertEquals(user.get("guid"), collect.get("guid"));
        assertEquals("票据市场周报", collect.get("collectName"));
        assertEquals("501", collect.get("newsInfoID"));
    }

    @Test
    public void manageMyBillRequestsListAndDelete() {
        Map<String, Object> user = loggedInUser();
        Object guid = user.get("guid");
        // Records of another guid are seeded next to the user's own so the list can be shown to
        // filter by the logged-in user.
        backend.seed("BankInquiry", record("guid", guid, "noteAttribute", "电票", "acceptanceBank", "国有银行",
                "parvalue", "120", "isPass", "通过", "opinion", "可按2.1%贴现", "replyTime", "2026-05-02"));
        backend.seed("BankInquiry", record("guid", guid, "noteAttribute", "电票", "acceptanceBank", "股份制银行",
                "parvalue", "60", "isPass", "审核中"));
        backend.seed("BankInquiry", record("guid", "someone-else", "acceptanceBank", "城商行", "isPass", "审核中"));
        backend.seed("BankDiscount", record("guid", guid, "paymentBank", "工商银行郑州分行", "isPass", "审核中",
                "endorse", "2"));
        backend.seed("CommercialDiscount", record("guid", guid, "tradingMode", "买断", "acceptanceEnterprise",
                "中原钢构集团", "isPass", "审核中"));
        MainActivity main = open(MainActivity.class);
        ((TabContainer) main.findViewById(R.id.main_tab_container)).getChildAt(4).performClick();
        // The fifth tab (index 4) shows the screen that holds the "my bills" entry. A plain click
        // on the container's child switches to it.
        settle();
        click(main, R.id.ll_mine_bill);
        BillManageActivity manage = (BillManageActivity) follow(main);

        ListView list = (ListView) manage.findViewById(R.id.smooth_listView1);
        // Only the user's two inquiries appear, in seed order. The other user's record is left
        // out.
        assertEquals(Arrays.asList("国有银行", "股份制银行"), rows(list, R.id.tv_type));
        View approved = row(list, 0);
        // The opinion row is visible for the passed record that has an opinion and GONE for the
        // pending one.
        assertEquals(View.VISIBLE, approved.findViewById(R.id.rl_opinion).getVisibility());
        assertEquals("可按2.1%贴现", ((TextView) approved.findViewById(R.id.tv_opinion)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rl_opinion).getVisibility());

        // 长按删除第二条
        row(list, 1).findViewById(R.id.cardView).performLongClick();
        ((android.support.v7.app.AlertDialog) openDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", toast());
        // The list is refreshed after the delete toast, so later() runs first. The backend then
        // keeps 2 of the 3 inquiries: the user's first one and the other user's.
        later();
        assertEquals(Arrays.asList("国有银行"), rows(list, R.id.tv_type));
        assertEquals(2, backend.records("BankInquiry").size());

        // The ListView is looked up again after each tab switch instead of reusing the old
        // reference. Each tab shows its own table's rows.
        click(manage, R.id.rb_sliver);
        list = (ListView) manage.findViewById(R.id.smooth_listView1);
        assertEquals(Arrays.asList("工商银行郑州分行"), rows(list, R.id.tv_payBank));
        click(manage, R.id.rb_business);
        list = (ListView) manage.findViewById(R.id.smooth_listView1);
        assertEquals(Arrays.asList("中原钢构集团"), rows(list, R.id.tv_cdCom));
        row(list, 0).findViewById(R.id.cardView).performLongClick();
        ((android.support.v7.app.AlertDialog) openDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", toast());
        // Deleting the only commercial record empties that table.
        assertTrue(backend.records("CommercialDiscount").isEmpty());
    }

    @Test
    public void formsNeedLoginAndCertification() {
        // No user is logged in yet, and billSection still sets the agreement flag.
        seedSection();
        // 没登录：三个表单去登录，计算器可以用
        BillActivity bill = billSection();
        // Each of the three form entries sends a logged-out user to LoginActivity. The calculator
        // is left out because it needs no login.
        for (int id : new int[]{R.id.ll_yin_enquiry, R.id.ll_yin_discount, R.id.ll_shang_discount}) {
            click(bill, id);
            assertEquals(LoginActivity.class.getName(), startedScreen(bill));
        }
        // 没登录也点不了赞
        row((ListView) bill.findViewById(R.id.new_lv), 0).findViewById(R.id.wholerl).performClick();
        WebBillActivity web = (WebBillActivity) follow(bill);
        click(web, R.id.news_web_good);
        assertEquals(LoginActivity.class.getName(), startedScreen(web));
        // A logged-out praise tap sends no NewsInfoPraise request at all.
        assertEquals(null, backend.lastRequest("NewsInfoPraise"));

        // 登录了但没有企业认证：提交转去认证，什么也不存
        Map<String, Object> user = loggedInUser();
        // The user is logged in but never approved, so submitting goes to ShopAuditActivity and no
        // inquiry is stored.
        EnquiryActivity enquiry = open(EnquiryActivity.class);
        type(enquiry, R.id.et_mount, "10");
        click(enquiry, R.id.tv_inquiry);
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(enquiry));
        assertTrue(backend.records("BankInquiry").isEmpty());

        // 认证还在审核：提示服务端的话
        backend.seed("ShopAudit", record("guid", user.get("guid"), "auditStatus", -6));
        // With a ShopAudit record carrying auditStatus -6, submitting shows the "企业认证审核中" message,
        // keeps the form open and stores nothing.
        DisSilverActivity silver = open(DisSilverActivity.class);
        click(silver, R.id.tv_creat_order);
        assertEquals("企业认证审核中", toast());
        assertFalse(silver.isFinishing());
        assertTrue(backend.records("BankDiscount").isEmpty());

        // 贴现次数不能少于 1
        click(silver, R.id.tv_remove);
        // The count starts at 1, so one remove is refused with "只能大于0" and the count stays above
        // zero.
        assertEquals("只能大于0", toast());
    }
}
