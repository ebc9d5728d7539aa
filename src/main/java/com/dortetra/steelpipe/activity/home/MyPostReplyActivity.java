/*
 * Lets the user type a comment and posts it to one of three news comment endpoints, then hands the
 * outcome back to the screen that launched it. initTitle copies the launch extras into fields and
 * builds the title bar. Its right-side button trims the text from the field bound in initView and,
 * by the tag extra, calls doComment (CommentEdit action, keyed by nid) or doComment2 (CommentReply
 * action, keyed by nicd). Both requests handle the reply the same way: status 1 sets RESULT_OK
 * with commentResult=success and closes the screen.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ForgetInfo;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

public class MyPostReplyActivity extends BaseActivity {
    private EditText commentReplyContent;
    /**
     * Target id that doComment sends as the nid form field.
     */
    String id;
    String toUser;
    /**
     * Sent by doComment2 as the nicd form field.
     */
    String nicd;
    /**
     * Chooses the request the done button sends: 1 for doComment, 2 for doComment2, and 0 when the
     * extra is absent.
     */
    int tag;
    /**
     * Picks the endpoint in both request methods: JRTT and ZBSD each select their own handler, and
     * any other value or null falls back to newsInfoComment1.
     */
    String newsType;
    /**
     * Appended as an encoded type query parameter, but only when it is non-empty.
     */
    String steeltype;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Every extra is read here, so the request methods see whatever the launching intent
        // supplied, and a missing string extra leaves its field null.
        id = getIntent().getStringExtra("nid");
        toUser = getIntent().getStringExtra("toUser");
        nicd = getIntent().getStringExtra("nicd");
        tag = getIntent().getIntExtra("tag", 0);
        newsType = getIntent().getStringExtra("newsType");
        steeltype = getIntent().getStringExtra("steelType");
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("评价");
        textView.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(textView);
        LayoutInflater inflater = getLayoutInflater();
        TextView completion = (TextView) LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);
        completion.setText("完成");
        completion.setTextColor(getResources().getColor(R.color.white));
        titleBar.setRightView(completion);
        View  back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                MyPostReplyActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                // Trimming first means a field holding only spaces counts as empty, so it shows
                // the toast instead of sending a request.
                String trim = commentReplyContent.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入评论内容");
                } else {
                    // Any tag other than 1 or 2, including the default 0, sends no request and
                    // gives no feedback.
                    if(tag == 1){
                        doComment(trim);
                    }else if (tag == 2){
                        doComment2(trim);
                    }
                }
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_my_post_reply);
        commentReplyContent = (EditText) findViewById(R.id.comment_reply_content);
    }

    /**
     * Posts cc with the CommentEdit action. For example, newsType JRTT and steeltype "a b" give
     * newsInfoComment2.ashx?action=CommentEdit&guid=<guid>&type=a%20b.
     */
    private void doComment(String cc) {
        String commen_Url="https://m.pipe-news.example/tools/newsInfoComment1.ashx?action=CommentEdit&guid=";
        if (newsType != null && newsType.equals("JRTT")) {
            commen_Url="https://m.pipe-news.example/tools/newsInfoComment2.ashx?action=CommentEdit&guid=";
        } else if (newsType != null && newsType.equals("ZBSD")) {
            commen_Url="https://m.pipe-news.example/tools/newsInfoComment3.ashx?action=CommentEdit&guid=";
        }

        // The guid from app follows guid= without encoding, unlike the type value.
        commen_Url = commen_Url + app.getGuid();
        if (steeltype != null&&!TextUtils.isEmpty(steeltype)) {
            commen_Url =  commen_Url+"&type=" + Uri.encode(steeltype);
        }
        String urlForm = commen_Url;
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm,RequestMethod.POST,ForgetInfo.class);
        entityRequest.add("nid",id);
        entityRequest.add("cc",cc);
        Logger.e(id +"id =   ");
        // Request id 1 is passed to the callbacks as what, and neither callback reads it.
        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                // The screen closes only when the request succeeds and the status is 1. Any other
                // status shows the server message and keeps the typed text for another try, and a
                // failed Result does nothing here.
                if (t.isSucceed()) {
                    ForgetInfo shopRmItem = t.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        Intent intent = new Intent();
                        // Lets the caller's result handler see that a comment was posted.
                        intent.putExtra("commentResult","success");
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        showToast(shopRmItem.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // Failures get only the base listener's handling, because this screen does not
                // call finish here.
                super.onFailed(what);
            }
        });
    }

    /**
     * Follows the same flow as doComment, but uses the CommentReply action and sends nicd instead
     * of nid, so the nicd extra matters only when tag is 2.
     */
    private void doComment2(String cc) {
        String commen_Url="https://m.pipe-news.example/tools/newsInfoComment1.ashx?action=CommentReply&guid=";
        if (newsType != null && newsType.equals("JRTT")) {
            commen_Url="https://m.pipe-news.example/tools/newsInfoComment2.ashx?action=CommentReply&guid=";
        } else if (newsType != null && newsType.equals("ZBSD")) {
            commen_Url="https://m.pipe-news.example/tools/newsInfoComment3.ashx?action=CommentReply&guid=";
        }
        commen_Url = commen_Url + app.getGuid();
        if (steeltype != null&&!TextUtils.isEmpty(steeltype)) {
            commen_Url =  commen_Url+"&type=" + Uri.encode(steeltype);
        }
        String urlForm = commen_Url;
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm,RequestMethod.POST,ForgetInfo.class);
        entityRequest.add("nicd",nicd);
        entityRequest.add("cc",cc);
        Logger.e(nicd +"nicd =   ");
        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                if (t.isSucceed()) {
                    ForgetInfo shopRmItem = t.getResult();
                    if (shopRmItem.getStatus() == 1) {
                        showToast(shopRmItem.getMsg());
                        Intent intent = new Intent();
                        intent.putExtra("commentResult","success");
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        showToast(shopRmItem.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
}
