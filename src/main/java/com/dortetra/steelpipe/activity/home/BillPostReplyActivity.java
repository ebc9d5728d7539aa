/*
 * Lets the user write a reply to a comment and post it to the server, with the header bar acting
 * as the form's controls. The header bar is built from the launching intent's extras: back closes
 * the screen, and the right-hand "完成" action reads the text box and calls doComment. doComment
 * sends the reply and, only when the server accepts it, hands a result back to the caller and
 * closes.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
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

public class BillPostReplyActivity extends BaseActivity {

  private EditText commentReplyContent;
  String id;
  String toUser;
  /**
   * Of the three extras, only this one is sent with the request; id and toUser are stored but not
   * read again in this class.
   */
  String nicd;

  @Override
  protected void initTitle(CustomTitleBar titleBar) {
    id = getIntent().getStringExtra("nid");
    toUser = getIntent().getStringExtra("toUser");
    nicd =  getIntent().getStringExtra("nicd");
    TextView title = (TextView) LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.title_c_textview, null);
    title.setText("评价");
    title.setTextColor(getResources().getColor(R.color.humming_bird));
    titleBar.setCenterView(title);

    getLayoutInflater();
    TextView right = (TextView) LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);
    right.setText("完成");
    right.setTextColor(getResources().getColor(R.color.white));
    titleBar.setRightView(right);
    View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
    titleBar.setLeftView(back);

    titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
      @Override public void onLeftClick(View v) {
        BillPostReplyActivity.super.onBackPressed();
      }

      // The text is trimmed, so input of only spaces counts as empty: a toast is shown and no
      // request is made.
      @Override public void onRightClick(View v) {
        String comment = commentReplyContent.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
          showToast("请输入评论内容");
          return;
        }
        doComment(comment);
      }
    });
    titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

  }

  @Override protected void initView(RelativeLayout mContentView) {
    setMyContentView(R.layout.activity_my_post_reply);
    commentReplyContent = (EditText) findViewById(R.id.comment_reply_content);
  }

  /**
   * Posts the reply as form fields nicd and cc to the CommentReply action, with the app's guid in
   * the query string, as request number 1.
   */
  private void doComment(String comment) {
    String urlForm = "https://m.pipemall.example/tools/newsInfoComment4.ashx" + "?action=CommentReply&guid="+app.getGuid();
    EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, ForgetInfo.class);
    entityRequest.add("nicd",nicd);
    entityRequest.add("cc",comment);
    Logger.e(nicd + "   idbaneed" + comment);
    request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {
      @Override
      public void onSucceed(int what, Result<ForgetInfo> t) {
        if (t.isSucceed()) {
          ForgetInfo shopRmItem = t.getResult();
          // Status 1 means accepted: the caller gets result code 1 with commentResult set to
          // "success". Any other status only shows the server's message and leaves the text in
          // place for another try.
          if (shopRmItem.getStatus() == 1) {
            showToast(shopRmItem.getMsg());
            Intent intent = new Intent();
            intent.putExtra("commentResult", "success");
            setResult(1, intent);
            finish();
          } else {
            showToast(shopRmItem.getMsg());
          }
        }
      }

      @Override
      public void onFailed(int what) {
        // Failure handling is left to SimpleHttpListener's default, and the screen stays open.
        super.onFailed(what);
      }
    });
  }
}
