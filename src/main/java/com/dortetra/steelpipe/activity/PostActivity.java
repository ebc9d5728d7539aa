/*
 * Lets the user write a post and submit it. onClick checks the text and the login state before
 * post sends it. The callback in post shows the server's message. On status 1 it returns RESULT_OK
 * to the caller and closes; on status -1 it clears the login flag and opens the login screen.
 */
package com.dortetra.steelpipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.yanzhenjie.nohttp.RequestMethod;

//钢脉圈发帖
public class PostActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText("发帖");
        centerView.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                PostActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        // Reads the theme's main_bar attribute so the bar follows the current theme. With
        // resolveRefs true, a reference to a colour resource is followed to the colour value.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        titleBar.setBackgroundColor(typedValue.data);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_post);
        et_content = (EditText) findViewById(R.id.post_content);
        Button btn_submit = (Button) findViewById(R.id.post_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The submit button is the only click this screen registers.
        switch (v.getId()) {
            case R.id.post_submit:
                String content = et_content.getText().toString();
                // Text made only of whitespace counts as empty, but the untrimmed text is what
                // gets posted.
                if (TextUtils.isEmpty(content.trim())) {
                    showToast("请输入发帖内容");
                } else if (!app.getLogined()) {
                    //进入登录
                    startActivity(new Intent(PostActivity.this, LoginActivity.class));
                } else {
                    post(content);
                }
                break;
        }
    }

    //提交帖子
    private void post(String content) {
        // The user's guid goes in the query string and the post text in the request body.
        String url = "https://m.tubetrade.example/tools/manage.ashx?action=CirclePostEdit&guid=" + app.getGuid();
        EntityRequest<BaseInfo> entityRequest = new EntityRequest<>(url, RequestMethod.POST, BaseInfo.class);
        entityRequest.add("txtPostContent", content);
        request(1, entityRequest, new SimpleHttpListener<BaseInfo>() {
            @Override
            public void onSucceed(int what, Result<BaseInfo> result) {
                if (result.isSucceed()) {
                    BaseInfo info = result.getResult();
                    showToast(info.getMsg());
                    // Any status other than 1 or -1 only shows the server message and keeps the
                    // screen open, so the user can edit and try again.
                    if (info.getStatus() == 1) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (info.getStatus() == -1) {
                        // 登录已失效
                        app.setLogined(false);
                        startActivity(new Intent(PostActivity.this, LoginActivity.class));
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // The screen stays open after a network failure, with the text still in the field.
                super.onFailed(what);
                showToast("联网失败");
            }
        });
    }
}
