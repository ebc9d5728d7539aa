/*
 * Runs the email step of password recovery inside ForgetPWActivity, using the same layout as the
 * mobile step. It relabels the username field to accept a username or email, checks the username
 * and the image code on the device, then posts with txtType "email". realCode holds the
 * lower-cased code of the image on screen, and it is refreshed whenever the label or the image is
 * tapped. Unlike the mobile step, a status-1 reply does not navigate: the fragment stays open and
 * only tells the user to check their mailbox.
 */
package com.dortetra.steelpipe.fragment.Forget;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.until.CodeUtil;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ForgetPWActivity;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ForgetInfo;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

public class ForgetFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity captured in onAttach; every Toast here uses it as context.
     */
    ForgetPWActivity activity;

    private Button button;

    private EditText ed_username;
    private EditText ed_code;
    private TextView forget_codetv;
    private ImageView forget_codeiv;
    /**
     * Lower-cased copy of the code currently drawn in forget_codeiv; the only value the typed code
     * is matched against.
     */
    private String realCode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any host other than ForgetPWActivity makes this cast throw
        // ClassCastException.
        this.activity = (ForgetPWActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.forget_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView relies on the view already being created, which holds by onActivityCreated.
        initView();
    }

    //初始化控件
    private void initView() {
        button = getView().findViewById(R.id.forget_btn);
        ed_username = getView().findViewById(R.id.forget_user_name);
        // The shared forget_fragment layout is reused, so only the hint changes to show that an
        // email is also accepted.
        ed_username.setHint("用户名/邮箱");
        ed_code = getView().findViewById(R.id.forget_code);
        forget_codetv = getView().findViewById(R.id.forget_codetv);
        forget_codeiv = getView().findViewById(R.id.forget_codeiv);

        forget_codeiv.setImageBitmap(CodeUtil.getInstance().createBitmap());
        // The code is read right after the bitmap is built and lower-cased, so an upper-case entry
        // of the same characters still matches.
        realCode = CodeUtil.getInstance().getCode().toLowerCase();
        button.setOnClickListener(this);
        forget_codetv.setOnClickListener(this);
        forget_codeiv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The label and the image both regenerate the code; the previous realCode is
            // discarded, so stale input fails the check.
            case R.id.forget_codetv:
                forget_codeiv.setImageBitmap(CodeUtil.getInstance().createBitmap());
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            case R.id.forget_codeiv:
                forget_codeiv.setImageBitmap(CodeUtil.getInstance().createBitmap());
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            case R.id.forget_btn:
                //判断用户名是否为空
                String userStr = ed_username.getText().toString();
                if (TextUtils.isEmpty(userStr)) {
                    Toast.makeText(activity, "请输入用户名", Toast.LENGTH_SHORT).show();
                    // A break leaves the switch early, so after the toast no request is made.
                    break;
                }

                //判断验证码是否为空
                String pwdStr = ed_code.getText().toString();
                if (TextUtils.isEmpty(pwdStr)) {
                    Toast.makeText(activity, "请您输入的验证码", Toast.LENGTH_SHORT).show();
                    break;
                }

                //判断验证码
                String forgetCode = ed_code.getText().toString().toLowerCase();
                // Example: the image shows "Q4mZ" and realCode is "q4mz"; typing "q4MZ" becomes
                // "q4mz" and passes. An empty input never reaches here because of the check above.
                if (forgetCode.equals(realCode)) {
                } else {
                    Toast.makeText(activity, "验证码错误", Toast.LENGTH_SHORT).show();
                    break;
                }

                //联网请求
                requestEntity(userStr);

                break;
            default:
                break;

        }
    }

    private void requestEntity(final String userS) {
        // Same endpoint and POST as the mobile step; the txtType value alone separates the routes.
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>("https://m.pipestore.example/tools/Register.ashx?action=UserGetPassword&f=3",
                RequestMethod.POST,
                ForgetInfo.class);
        entityRequest.add("txtUserName", userS);
        // "email" selects the mail-based route on the server for the name or address typed in
        // ed_username.
        entityRequest.add("txtType", "email");

        // Neither callback reads the what argument, so the 1 does not affect handling here.
        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {

            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                Logger.i("是否u成功" + (t.isSucceed()));
                if (t.isSucceed()) {
                    Logger.d(t.getResult());
                    ForgetInfo forgetInfo = t.getResult();
                    Logger.i("1111" + forgetInfo.getMsg());
                    Logger.i("2222" + forgetInfo.getUrl());
                    Logger.i("3333" + forgetInfo.getStatus());
                    //status为1表示提交成功，则提示发送邮件成功
                    if (forgetInfo.getStatus() == 1) {
                        Logger.i("4444" + forgetInfo.getMsg());
                        Logger.i("5555" + forgetInfo.getUrl());
                        Logger.i("6666" + forgetInfo.getStatus());
                        // Success ends in this toast and the screen stays open; no reset screen is
                        // opened on this route.
                        Toast.makeText(activity, "邮件发送成功，请登录邮箱查看邮件！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any status other than 1 shows the server's msg as a long toast.
                        Toast.makeText(activity, forgetInfo.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A result that isSucceed rejects shows t.getError() rather than reading any
                    // field of the result.
                    Toast.makeText(activity, t.getError(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Runs after the base failure handling; the user can tap the button again with the
                // same inputs.
                Toast.makeText(activity, "联网失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
