/*
 * Robolectric tests that drive the news area end to end: each test seeds the fake backend, opens
 * an activity or hosts a fragment in MainActivity, clicks views, then checks both the screen and
 * what the backend stored or was asked. The private helpers handle repeated steps. news builds a
 * complete article record, row and button find views by their visible text, and press and
 * titleRight click and then settle. returnResult hands a finished reply screen's result back to
 * the screen that opened it, and host and child reach the older home page's fragments. Every test
 * sets its login state and seeds its records before opening the first screen that shows them.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.GTQActivity;
import com.dortetra.steelpipe.activity.HDialogActivity;
import com.dortetra.steelpipe.activity.PostActivity;
import com.dortetra.steelpipe.activity.Web2Activity;
import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.home.BigkaActivity;
import com.dortetra.steelpipe.activity.home.MyPostReplyActivity;
import com.dortetra.steelpipe.activity.home.MyPostReplyActivity2;
import com.dortetra.steelpipe.activity.home.TeamworkActivity;
import com.dortetra.steelpipe.activity.home.TodaySteelActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.news.AllCommentListActivty;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.fragment.DakaFragment;
import com.dortetra.steelpipe.fragment.HomeFragment;
import com.dortetra.steelpipe.fragment.home_fragment.DayNewsFragment;
import com.dortetra.steelpipe.fragment.home_fragment.DaysSteelFragment;
import com.dortetra.steelpipe.fragment.home_fragment.ExpressNewsFragment;
import com.dortetra.steelpipe.fragment.home_fragment.HomeRecommendFragment;
import com.dortetra.steelpipe.util.userInfo.RecordAudioDialogFragment;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 资讯：读文章（赞、评论、回复、收藏、分享、付费内容），全部评论，大咖讲堂，合作品牌，拜年祝福，钢脉圈，旧版首页的资讯页
 */
public class NewsJobsTest extends JobTest {

    /** 一条资讯（列表和详情要的字段都有），返回它的编号 */
    private String news(String kind, Object... keyValues) {
        // The defaults cover the fields that both the list row and the detail page read, so
        // callers pass only what the case needs; the default body "<p>行情正文</p>" is what the later
        // page() checks look for.
        Map<String, Object> rec = record("ntype", "news", "pic", "", "imgArray", new ArrayList<>(), "linkUrl", "",
                "addTime", "2024-05-06", "infoContent", "<p>行情正文</p>", "praiseNumber", "0", "criticizeNumber", "0");
        // Applied after the defaults, so a caller's pairs such as "type","1","title",X replace any
        // default with the same key.
        rec.putAll(record(keyValues));
        // infoName copies title, so screens reading either field show the same heading.
        rec.put("infoName", rec.get("title"));
        // The seeded id is turned into text because intents and request parameters carry it as a
        // string, which is how the nid assertions compare it.
        return String.valueOf(backend.seed(kind, rec).get("id"));
    }

    /** 列表里 id 的文字为 value 的一行 */
    private static View row(View list, int id, String value) {
        // Rows are scanned in display order and the first match is returned, so two rows with the
        // same text resolve to the earlier one.
        for (View row : rows(list)) {
            if (value.equals(text(row, id))) {
                return row;
            }
        }
        // Throwing here rather than returning null makes a missing row fail at lookup, with the
        // expected text in the message.
        throw new AssertionError("no row " + value);
    }

    private void press(View view) {
        // The click goes straight to the view, and settle runs before the caller's assertions so
        // the requests, toasts and list refreshes the click starts can finish first.
        view.performClick();
        settle();
    }

    /** 点标题栏右边（分享、完成、关注、发帖） */
    private void titleRight(Activity activity) {
        // The title bar's right slot does something different on each screen, as the comment above
        // lists.
        click(activity, R.id.right_area);
    }

    private static String page(WebView webView) {
        // Reads the HTML last passed to loadDataWithBaseURL. A null result means the article body
        // was never loaded, and paidContentOffersThePurchase relies on that to show that locked
        // content stays hidden.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    /** 回复页交回结果，像 Android 那样送回给打开它的页面 */
    private void returnResult(Activity from, Intent started, Activity reply) {
        // The reply screen must already have finished itself. Its result code and intent are then
        // delivered to the opener together with the intent that started it, which the caller must
        // have peeked rather than taken.
        assertTrue(reply.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        settle();
    }

    private static <F extends Fragment> F child(Fragment parent, Class<F> type) {
        // HomeFragment keeps its tab pages as child fragments, so they are searched in the
        // parent's child manager and the first one of the requested type is returned.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private <F extends Fragment> F host(FragmentActivity activity, F fragment) {
        // commitNow adds the fragment synchronously, so its view can be used as soon as host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, fragment).commitNow();
        settle();
        return fragment;
    }

    /** 今日钢情列表点开一条（买过价格行情的登录用户） */
    private WebActivity openPriceArticle(String title) {
        // SteelType 1 opens the price list. The row with the matching title is clicked, and follow
        // returns the article screen that the click started.
        TodaySteelActivity today = open(TodaySteelActivity.class,
                new Intent(app, TodaySteelActivity.class).putExtra("SteelType", 1));
        row(today.findViewById(R.id.home_day_steel_lv), R.id.tv_title, title).performClick();
        settle();
        return (WebActivity) follow(today);
    }

    /** 正在显示的提示框（联网时的进度框不算） */
    private static AlertDialog shownAlert() {
        // Only shown AlertDialogs count, and a later one replaces an earlier one, so the last
        // alert in the list wins; progress dialogs are skipped. Returns null when no alert is
        // showing.
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : found;
        }
        return found;
    }

    /** 旧版首页的推荐页要四个品牌 */
    private void brands(String... names) {
        for (String name : names) {
            // Only a name starting with the first brand's prefix gets an app URL, so partnerBrands
            // can check both ways a brand link is built.
            backend.seed("Brand", record("shopName", name, "registeredAddress", name + "路1号",
                    "businessScope", "无缝钢管", "pic", "", "appurl", name.startsWith("天津") ? "http://tpco.example/app" : ""));
        }
    }

    private void bought(Map<String, Object> user, String field, String until) {
        // Reseeds the user's own id with a single expiry field. A far-future time grants access
        // and a past time makes the purchase expired.
        backend.seed("User", record("id", user.get("id"), field, until));
    }

    @Test
    public void readLikeCommentReplyCollectAndShareAnArticle() {
        // The expiry on newsExpireTime1 lets the type-1 price article open without the purchase
        // alert.
        Map<String, Object> user = loggedInUser();
        bought(user, "newsExpireTime1", "2099/12/31 00:00:00");
        String nid = news("NewsInfo1", "type", "1", "title", "无缝管价格小幅上扬");

        WebActivity web = openPriceArticle("无缝管价格小幅上扬");
        View list = web.findViewById(R.id.new_lv);
        // Title and date come from the seeded record and are rendered in the list header, not in a
        // row.
        assertEquals("无缝管价格小幅上扬", text(header(list, R.id.web_title), R.id.web_title));
        assertEquals("2024-05-06", text(header(list, R.id.web_date), R.id.web_date));
        assertTrue(page((WebView) header(list, R.id.news_webview)).contains("行情正文"));
        // The detail request must carry this article's id.
        assertEquals(nid, backend.lastRequest("NewsInfoShow").get("nid"));

        // 点赞
        press(header(list, R.id.news_web_good));
        // Praise starts at the default "0", so one press shows "点赞 1" on the button and stores the
        // number 1.
        assertEquals("点赞 1", ((Button) header(list, R.id.news_web_good)).getText().toString());
        assertEquals(1, backend.records("NewsInfo1").get(0).get("praiseNumber"));

        // 空评论不发；两条评论
        press(web.findViewById(R.id.input_send));
        // An empty comment is refused locally, so no CommentEdit request reaches the backend.
        assertEquals("请输入评论内容", toast());
        assertNull(backend.lastRequest("CommentEdit"));
        for (String comment : new String[]{"下周还会涨吗", "库存偏低，看涨"}) {
            type(web, R.id.input_et, comment);
            press(web.findViewById(R.id.input_send));
        }
        assertEquals("提交成功", toast());
        // Comments on price articles are sent with type "1".
        assertEquals("1", backend.lastRequest("CommentEdit").get("type"));
        // Comments appear in the order they were posted, and the posting user's name is shown on
        // each one.
        assertEquals(Arrays.asList("下周还会涨吗", "库存偏低，看涨"), texts(list, R.id.item_comment_content));
        assertEquals("zhangsan", texts(list, R.id.item_comment_username).get(0));
        // The second stored comment points back to this article; String.valueOf is used because
        // the stored id need not be a string.
        assertEquals(nid, String.valueOf(backend.records("NewsInfoComment1").get(1).get("newsInfoID")));

        // 给一条评论点赞
        press(row(list, R.id.item_comment_content, "下周还会涨吗").findViewById(R.id.item_comment_good));
        // The row is looked up again after the press because the list may rebuild its rows when a
        // count changes.
        assertEquals("1", text(row(list, R.id.item_comment_content, "下周还会涨吗"), R.id.item_comment_good));

        // 回复一条评论
        row(list, R.id.item_comment_content, "库存偏低，看涨").findViewById(R.id.item_comment_reply).performClick();
        // Peeking leaves the intent queued, so follow can still open the reply screen and
        // returnResult can reuse the intent afterwards.
        Intent started = shadowOf(web).peekNextStartedActivity();
        MyPostReplyActivity reply = (MyPostReplyActivity) follow(web);
        type(reply, R.id.comment_reply_content, "同意，钢厂也在限产");
        titleRight(reply);
        assertEquals("1", backend.lastRequest("CommentReply").get("type"));
        returnResult(web, started, reply);
        // The reply screen's result makes the article screen add the reply under that comment; the
        // first line in comment_ll ends with "回复:" followed by the reply text.
        ViewGroup replies = (ViewGroup) row(list, R.id.item_comment_content, "库存偏低，看涨").findViewById(R.id.comment_ll);
        assertTrue(((TextView) replies.getChildAt(0)).getText().toString().endsWith("回复:同意，钢厂也在限产"));

        // 收藏：记在自己名下，名称是文章标题
        press(header(list, R.id.web_collection));
        // This is the only collect in the test, so it is record 0, filed under the user's guid
        // with the article title as its name.
        Map<String, Object> collect = backend.records("UserCollect").get(0);
        assertEquals("无缝管价格小幅上扬", collect.get("collectName"));
        assertEquals(user.get("guid"), collect.get("guid"));
        // 分享：分享面板没有分享出去，也就不报分享
        titleRight(web);
        // The test share panel reports a cancel, so no UserShare request is sent.
        assertEquals("取消了", toast());
        assertNull(backend.lastRequest("UserShare"));

        // 全部评论：列表、点赞、回复
        press(header(list, R.id.all_web_comment));
        AllCommentListActivty all = (AllCommentListActivty) follow(web);
        View allList = all.findViewById(R.id.load_more_lv);
        // The all-comments screen lists the same two comments in the same order.
        assertEquals(Arrays.asList("下周还会涨吗", "库存偏低，看涨"), texts(allList, R.id.item_comment_content));
        press(row(allList, R.id.item_comment_content, "库存偏低，看涨").findViewById(R.id.item_comment_bad));
        assertEquals("操作成功", toast());
        // The dislike lands on the second comment record, index 1.
        assertEquals(1, backend.records("NewsInfoComment1").get(1).get("criticizeNumber"));
        // 不是最后一行的评论也显示它自己的新数
        press(row(allList, R.id.item_comment_content, "下周还会涨吗").findViewById(R.id.item_comment_bad));
        // Checks that each row shows its own updated count, not only the last row.
        assertEquals("1", text(row(allList, R.id.item_comment_content, "下周还会涨吗"), R.id.item_comment_bad));
        row(allList, R.id.item_comment_content, "下周还会涨吗").findViewById(R.id.item_comment_reply).performClick();
        MyPostReplyActivity reply2 = (MyPostReplyActivity) follow(all);
        titleRight(reply2);
        // An empty reply is refused with the same message as an empty comment.
        assertEquals("请输入评论内容", toast());
        type(reply2, R.id.comment_reply_content, "要看下游需求");
        titleRight(reply2);
        assertTrue(reply2.isFinishing());
        // The reply sent from the all-comments screen is stored in the first comment's reply list.
        assertEquals(1, ((List<?>) backend.records("NewsInfoComment1").get(0).get("newsInfoReplyList")).size());
    }

    @Test
    public void paidContentOffersThePurchase() {
        Map<String, Object> user = loggedInUser();
        // The user is logged in but has no expiry field set, so the article counts as never
        // bought.
        news("NewsInfo1", "type", "1", "title", "焊管价格日评");
        // 没买价格行情：弹出购买框，去购买
        WebActivity web = openPriceArticle("焊管价格日评");
        // The alert appears when the article opens. Its buy button shows a toast and starts the
        // shop with type "gq".
        AlertDialog dialog = shownAlert();
        assertEquals("您还没有购买价格行情，请先购买", text(dialog.getWindow().getDecorView(), R.id.tv_message));
        dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals("请先购买价格行情", toast());
        Intent shop = shadowOf(web).getNextStartedActivity();
        assertEquals(ServiceShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("gq", shop.getStringExtra("type"));
        // The locked body was never loaded into the web view.
        assertNull(page((WebView) header(web.findViewById(R.id.new_lv), R.id.news_webview)));

        // 已过期
        bought(user, "newsExpireTime1", "2020/01/01 00:00:00");
        openPriceArticle("焊管价格日评");
        dialog = shownAlert();
        assertEquals("您购买的价格行情已到期，请续费", text(dialog.getWindow().getDecorView(), R.id.tv_message));

        // 招标：没买招标信息也一样，购买类型是 zb
        String tender = news("NewsInfo3", "title", "管道工程招标公告");
        WebActivity zb = open(WebActivity.class, new Intent(app, WebActivity.class).putExtra("title", "招标速递")
                .putExtra("newstype", "ZBSD").putExtra("nameid", tender)
                .putExtra("name", "http://m.pipenews.example/tools/newsInfo3.ashx?action=NewsInfoShow&nid=" + tender));
        dialog = shownAlert();
        assertEquals("您还没有购买招标信息，请先购买", text(dialog.getWindow().getDecorView(), R.id.tv_message));
        dialog.findViewById(R.id.btn_buy).performClick();
        // The buy button on the tender alert sends the shop type "zb".
        assertEquals("zb", shadowOf(zb).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void articleActionsNeedALiveLogin() {
        // NewsInfo2 headlines are free, so the body loads without a purchase check.
        String nid = news("NewsInfo2", "title", "今日头条一则");
        Intent intent = new Intent(app, WebActivity.class).putExtra("title", "今日头条").putExtra("newstype", "JRTT")
                .putExtra("nameid", nid)
                .putExtra("name", "http://m.pipemarket.example/tools/newsInfo2.ashx?action=NewsInfoShow&nid=" + nid);
        // 免费的头条不用买也能读；没登录时每个动作都先去登录
        WebActivity web = open(WebActivity.class, intent);
        View list = web.findViewById(R.id.new_lv);
        assertTrue(page((WebView) header(list, R.id.news_webview)).contains("行情正文"));
        press(header(list, R.id.news_web_good));
        // Each action first starts the login screen, and no praise request is sent.
        assertEquals(LoginActivity.class.getName(), startedScreen(web));
        press(header(list, R.id.web_collection));
        assertEquals(LoginActivity.class.getName(), startedScreen(web));
        assertNull(backend.lastRequest("NewsInfoPraise"));
        // 登录已失效（服务端不认这个 guid）：退出登录，去登录页
        app.setLogined(true);
        app.setGuid("no-such-guid");
        web = open(WebActivity.class, intent);
        press(header(web.findViewById(R.id.new_lv), R.id.news_web_bad));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), startedScreen(web));
        // The rejected guid is cleared to "" and the logged-in flag is reset.
        assertEquals("", app.getGuid());
        assertFalse(app.getLogined());

        // 登录后：头条的全部评论列的是这条头条的评论，赞也记在它上面
        loggedInUser();
        // The comment is seeded under NewsInfoComment2 and points to the headline's id.
        backend.seed("NewsInfoComment2", record("newsInfoID", nid, "userName", "lisi", "commentContent", "头条评论",
                "praiseNumber", "0", "criticizeNumber", "0", "addTime", "2024-05-06 10:00:00",
                "newsInfoReplyList", new ArrayList<Object>()));
        web = open(WebActivity.class, intent);
        press(header(web.findViewById(R.id.new_lv), R.id.all_web_comment));
        View allList = follow(web).findViewById(R.id.load_more_lv);
        assertEquals(Arrays.asList("头条评论"), texts(allList, R.id.item_comment_content));
        press(row(allList, R.id.item_comment_content, "头条评论").findViewById(R.id.item_comment_good));
        // The praise is stored on the headline's own comment record.
        assertEquals(1, backend.records("NewsInfoComment2").get(0).get("praiseNumber"));
    }

    @Test
    public void bigShotTalksReadLikeCommentReplyAndFollow() {
        loggedInUser();
        // The first lecture starts at 3 praises, so one press should show "点赞 4".
        backend.seed("BigShot", record("lectureTitle", "钢管行业的下一个十年", "bigShotName", "王教授", "addTime", "2024-04-01",
                "pic", "", "lectureContent", "<p>讲稿全文</p>", "praiseNumber", "3", "criticizeNumber", "1"));
        backend.seed("BigShot", record("lectureTitle", "出口市场怎么做", "bigShotName", "李总", "addTime", "2024-04-08",
                "pic", "", "lectureContent", "<p>出口</p>", "praiseNumber", "0", "criticizeNumber", "0"));

        // The older home's recommend page needs four brands.
        brands("天津钢管集团", "华菱钢管", "衡阳钢管", "宝钢钢管");
        // 旧版首页的推荐页进大咖来了
        MainActivity main = open(MainActivity.class);
        HomeFragment oldHome = host(main, new HomeFragment());
        View recommend = child(oldHome, HomeRecommendFragment.class).getView();
        // Lecture titles appear on the recommend page in the order they were seeded.
        assertEquals(Arrays.asList("钢管行业的下一个十年", "出口市场怎么做"),
                texts(recommend.findViewById(R.id.home_daka_lv), R.id.item_bigka_content));
        press(recommend.findViewById(R.id.home_daka));
        BigkaActivity talks = (BigkaActivity) follow(main);
        View list = talks.findViewById(R.id.smooth_listView_bigka);
        assertEquals(Arrays.asList("王教授", "李总"), texts(list, R.id.item_bigka_name));
        // Clicking a lecture's row opens Web2Activity, which renders the lecture text in
        // news_webview2.
        press(row(list, R.id.item_bigka_content, "钢管行业的下一个十年").findViewById(R.id.wholerl));
        Web2Activity talk = (Web2Activity) follow(talks);
        View comments = talk.findViewById(R.id.new_lv);
        assertTrue(page((WebView) header(comments, R.id.news_webview2)).contains("讲稿全文"));
        assertEquals("点赞 3", ((Button) header(comments, R.id.news_web_good)).getText().toString());

        press(header(comments, R.id.news_web_good));
        assertEquals("点赞 4", ((Button) header(comments, R.id.news_web_good)).getText().toString());
        press(talk.findViewById(R.id.input_send));
        assertEquals("请输入评论内容", toast());
        // Lecture comments follow the same rules as article comments: an empty one is refused and
        // the rest are listed in posting order.
        for (String comment : new String[]{"讲得透彻", "期待下一讲"}) {
            type(talk, R.id.input_et, comment);
            press(talk.findViewById(R.id.input_send));
        }
        assertEquals(Arrays.asList("讲得透彻", "期待下一讲"), texts(comments, R.id.item_comment_content));
        press(row(comments, R.id.item_comment_content, "期待下一讲").findViewById(R.id.item_comment_good));
        assertEquals("1", text(row(comments, R.id.item_comment_content, "期待下一讲"), R.id.item_comment_good));

        row(comments, R.id.item_comment_content, "讲得透彻").findViewById(R.id.item_comment_reply).performClick();
        Intent started = shadowOf(talk).peekNextStartedActivity();
        // Replies on lectures go through MyPostReplyActivity2, and the result is handed back the
        // same way as for articles.
        MyPostReplyActivity2 reply = (MyPostReplyActivity2) follow(talk);
        type(reply, R.id.comment_reply_content, "谢谢支持");
        titleRight(reply);
        returnResult(talk, started, reply);
        ViewGroup replies = (ViewGroup) row(comments, R.id.item_comment_content, "讲得透彻").findViewById(R.id.comment_ll);
        assertTrue(((TextView) replies.getChildAt(0)).getText().toString().endsWith("回复:谢谢支持"));

        // 关注：按讲座名记进收藏
        titleRight(talk);
        // On a lecture the title-bar action is follow, which stores a collect record named after
        // the lecture.
        assertEquals("提交成功", toast());
        assertEquals("钢管行业的下一个十年", backend.records("UserCollect").get(0).get("collectName"));

        // 旧的“大咖”标签也列讲座，点开同样进讲座页
        DakaFragment daka = host(main, new DakaFragment());
        // DakaFragment is added to the same container and lists the same lectures.
        View dakaList = daka.getView().findViewById(R.id.smooth_listView1);
        press(row(dakaList, R.id.item_bigka_content, "出口市场怎么做").findViewById(R.id.wholerl));
        // The started intent is taken without being followed; it names Web2Activity and carries
        // the lecture title in "lecturetitle".
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Web2Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("出口市场怎么做", open.getStringExtra("lecturetitle"));
    }

    @Test
    public void partnerBrands() {
        // Five brands are seeded, but the recommend page has four slots, so the fifth brand
        // appears only in the full list.
        String[] names = {"天津钢管集团", "华菱钢管", "衡阳钢管", "宝钢钢管", "包钢钢管"};
        brands(names);
        MainActivity main = open(MainActivity.class);
        View recommend = child(host(main, new HomeFragment()), HomeRecommendFragment.class).getView();
        // 推荐页的四个品牌位
        assertEquals("天津钢管集团", text(recommend, R.id.home_teamwork_tv11));
        assertEquals("宝钢钢管", text(recommend, R.id.home_teamwork_tv41));
        // The second slot opens WebViewActivity with the brand name as its title.
        press(recommend.findViewById(R.id.home_teamwork_tv21));
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("华菱钢管", brand.getStringExtra("title"));

        press(recommend.findViewById(R.id.home_shops));
        // home_shops opens the full brand list, which shows all five brands in seed order and
        // prefixes the business scope with "主营: ".
        TeamworkActivity brands = (TeamworkActivity) follow(main);
        View list = brands.findViewById(R.id.smooth_listView_teamwork);
        assertEquals(Arrays.asList(names), texts(list, R.id.item_teamwork_title));
        assertEquals("主营: 无缝钢管", texts(list, R.id.item_teamwork_tv2).get(0));
        // 有 App 页面的用它，没有的按编号拼
        press(row(list, R.id.item_teamwork_title, "天津钢管集团").findViewById(R.id.wholerl));
        // A brand with an app URL opens that URL as it is.
        assertEquals("http://tpco.example/app", shadowOf(brands).getNextStartedActivity().getStringExtra("url"));
        press(row(list, R.id.item_teamwork_title, "包钢钢管").findViewById(R.id.wholerl));
        // A brand with an empty app URL gets an address built from its record id, here the fifth
        // record.
        assertTrue(shadowOf(brands).getNextStartedActivity().getStringExtra("url").endsWith("/brand/content/?id="
                + backend.records("Brand").get(4).get("id")));
    }

    private static File file(String name, String content) throws Exception {
        // The name is used as the file suffix, so ".jpg" gives a .jpg temp file. The UTF-8 content
        // makes the file non-empty before the upload reads it.
        File file = File.createTempFile("bless", name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void holidayBlessingsPostWithPhotoAndVoiceListAndShare() throws Exception {
        backend.seed("Blessing", record("company", "中原钢管厂", "blessings", "新春快乐", "imgUrl", "",
                "domainHost", "http://m.pipe-portal.example/", "detailUrl", "bless/1"));
        backend.seed("Blessing", record("company", "江南焊管", "blessings", "生意兴隆", "imgUrl", "",
                "domainHost", "http://m.pipe-portal.example/", "detailUrl", "bless/2"));
        // With these permissions granted, the photo and voice steps go ahead without any
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        HDialogActivity blessings = open(HDialogActivity.class);

        // 祝福列表：不选就分享，页面自己提示；选了再分享（分享面板取消）
        click(blessings, R.id.btn_share);
        // The share button opens a dialog listing every blessing. Sharing with nothing selected is
        // refused, and after a row is chosen the test share panel reports a cancel.
        Dialog listDialog = ShadowDialog.getLatestDialog();
        View list = listDialog.findViewById(R.id.smooth_listView1);
        assertEquals(Arrays.asList("中原钢管厂", "江南焊管"), texts(list, R.id.tv_company));
        press(listDialog.findViewById(R.id.btn_shares));
        assertEquals("请先选择", toast());
        press(row(list, R.id.tv_company, "江南焊管").findViewById(R.id.ll_item));
        press(listDialog.findViewById(R.id.btn_shares));
        assertEquals("取消了", toast());

        // 发祝福：照片（相册 → 裁剪 → 上传）
        click(blessings, R.id.view_upMessage);
        Dialog form = ShadowDialog.getLatestDialog();
        press(form.findViewById(R.id.tv_upImage));
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the source chooser is clicked with a view the adapter builds, which starts the
        // document picker checked below.
        pick.getListView().performItemClick(pick.getListView().getAdapter().getView(1, null, pick.getListView()), 1, 1);
        settle();
        Intent gallery = shadowOf(blessings).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        File photo = file(".jpg", "photo");
        // Returning the picked photo starts the crop step, and the crop result's output URI is
        // what gets uploaded as one file.
        shadowOf(blessings).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(blessings).getNextStartedActivity();
        File cropped = file(".jpg", "cropped");
        shadowOf(blessings).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        settle();
        assertEquals("上传成功", toast());
        assertEquals(1, backend.lastRequest("UpLoadFile").files.size());

        // 语音：录音 → 完成 → 上传
        press(form.findViewById(R.id.tv_upVoice));
        // The recorder dialog fragment is found under the tag of its simple class name.
        RecordAudioDialogFragment recorder = (RecordAudioDialogFragment) blessings.getSupportFragmentManager()
                .findFragmentByTag(RecordAudioDialogFragment.class.getSimpleName());
        press(button(recorder.getView(), "开始录音"));
        // Reads the private file the fragment records into and writes a few bytes to it, so "完成"
        // has content to upload.
        java.lang.reflect.Field audio = RecordAudioDialogFragment.class.getDeclaredField("mAudioFile");
        audio.setAccessible(true);
        FileOutputStream out = new FileOutputStream((File) audio.get(recorder));
        out.write("voice".getBytes("UTF-8"));
        out.close();
        press(button(recorder.getView(), "完成"));
        assertEquals("语音上传成功", toast());
        // After the voice upload, the form's voice label changes to the uploaded state.
        assertEquals("语音已上传成功", text(form.getWindow().getDecorView(), R.id.tv_upVoice));

        ((TextView) form.findViewById(R.id.et_Company)).setText("洛阳钢管有限公司");
        ((TextView) form.findViewById(R.id.et_RealName)).setText("赵经理");
        ((TextView) form.findViewById(R.id.et_Blessings)).setText("祝各位客户新年大吉");
        press(form.findViewById(R.id.btn_upBlessing));
        assertEquals("提交成功", toast());
        // The new blessing is the third record, after the two seeded ones. Both URLs start with
        // "upload/", the paths returned by the two uploads.
        Map<String, Object> posted = backend.records("Blessing").get(2);
        assertEquals("洛阳钢管有限公司", posted.get("company"));
        assertEquals("祝各位客户新年大吉", posted.get("blessings"));
        assertTrue(String.valueOf(posted.get("imgUrl")).startsWith("upload/"));
        assertTrue(String.valueOf(posted.get("audioUrl")).startsWith("upload/"));
        // A successful submit closes the form dialog.
        assertFalse(form.isShowing());
    }

    private static View button(View root, String label) {
        // A depth-first search that returns the first Button whose text equals label;
        // contentEquals compares the CharSequence directly. Returns null if no button matches.
        if (root instanceof Button && label.contentEquals(((Button) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void steelCirclePost() {
        GTQActivity circle = open(GTQActivity.class);
        // The title-bar action on the circle screen opens the post editor.
        titleRight(circle);
        PostActivity post = (PostActivity) follow(circle);
        click(post, R.id.post_submit);
        // Empty content is refused before the login check; non-empty content from a logged-out
        // user goes to the login screen.
        assertEquals("请输入发帖内容", toast());
        type(post, R.id.post_content, "求购20号无缝管50吨");
        click(post, R.id.post_submit);
        assertEquals(LoginActivity.class.getName(), startedScreen(post));
        Map<String, Object> user = loggedInUser();
        // After logging in, the text still in the field is posted first, then the second text,
        // which gives two posts in that order, both under the user's guid.
        click(post, R.id.post_submit);
        type(post, R.id.post_content, "出售Q235焊管一批");
        click(post, R.id.post_submit);
        assertEquals(2, backend.records("CirclePost").size());
        assertEquals("出售Q235焊管一批", backend.records("CirclePost").get(1).get("postContent"));
        assertEquals(user.get("guid"), backend.records("CirclePost").get(0).get("guid"));
        // After a successful post the editor returns RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        assertTrue(post.isFinishing());
    }

    @Test
    public void olderHomeWithItsNewsTabs() {
        // The cid values 1, 7 and 21 decide which tab lists each article. The commentNumber shows
        // up as the first row's comment count.
        news("NewsInfo1", "cid", "1", "title", "今日钢情：管材稳中有升", "categoryName", "钢情", "commentNumber", "2");
        news("NewsInfo1", "cid", "7", "title", "今日头条：钢铁出口创新高", "categoryName", "头条");
        news("NewsInfo1", "cid", "21", "title", "招标：输水管道工程", "categoryName", "招标");
        brands("天津钢管集团", "华菱钢管", "衡阳钢管", "宝钢钢管");
        MainActivity main = open(MainActivity.class);
        HomeFragment home = host(main, new HomeFragment());
        // TabLayout is written with its full name because it is not imported.
        android.support.design.widget.TabLayout tabs =
                (android.support.design.widget.TabLayout) home.getView().findViewById(R.id.homefragment_tab);
        // Tab 1 is the price tab and tab 3 the tender tab.
        assertEquals("今日钢情", tabs.getTabAt(1).getText().toString());
        assertEquals("招标速递", tabs.getTabAt(3).getText().toString());
        // Each tab's list shows only the article for its cid.
        View steel = child(home, DaysSteelFragment.class).getView().findViewById(R.id.home_day_steel_lv);
        assertEquals(Arrays.asList("今日钢情：管材稳中有升"), texts(steel, R.id.news_item_title));
        assertEquals("2", texts(steel, R.id.news_item_comment).get(0));
        assertEquals(Arrays.asList("今日头条：钢铁出口创新高"),
                texts(child(home, DayNewsFragment.class).getView().findViewById(R.id.home_day_steel_lv), R.id.news_item_title));
        assertEquals(Arrays.asList("招标：输水管道工程"),
                texts(child(home, ExpressNewsFragment.class).getView().findViewById(R.id.home_day_steel_lv), R.id.news_item_title));

        // 没登录先登录；登录后查详情再打开全文
        press(row(steel, R.id.news_item_title, "今日钢情：管材稳中有升").findViewById(R.id.wholerl));
        // A logged-out tap goes to the login screen instead of opening the article.
        assertEquals(LoginActivity.class.getName(), startedScreen(main));
        loggedInUser();
        press(row(steel, R.id.news_item_title, "今日钢情：管材稳中有升").findViewById(R.id.wholerl));
        WebActivity web = (WebActivity) follow(main);
        // A logged-in tap opens WebActivity with the article title in "infoname".
        assertEquals("今日钢情：管材稳中有升", web.getIntent().getStringExtra("infoname"));
        // 带着登录 guid 的详情地址走加密的 https
        assertTrue(web.getIntent().getStringExtra("name").startsWith("https://"));
        View list = web.findViewById(R.id.new_lv);
        assertEquals("今日钢情：管材稳中有升", text(header(list, R.id.web_title), R.id.web_title));
        assertTrue(page((WebView) header(list, R.id.news_webview)).contains("行情正文"));
    }
}
