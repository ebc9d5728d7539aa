/*
 * Runs the mobile-number step of password recovery inside ForgetPWActivity. It draws an image
 * code, checks the username and the typed code on the device, then posts the username with txtType
 * "mobile". When the server answers with status 1, it opens ResetPWActivity with RESETTYPE 1 and
 * closes the host. The expected code lives in realCode, which initView sets and each tap on the
 * code label or image replaces, so onClick always compares against the most recently drawn code.
 * The checks run in a fixed order (username, code present, code match), and the first failure
 * shows a toast and stops before any request.
 */
package com.dortetra.steelpipe.fragment.Forget;

import android.app.Activity;
import android.content.Intent;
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
import com.dortetra.steelpipe.activity.accoutdetails.ResetPWActivity;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ForgetInfo;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

public class ForgetFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach; every Toast uses it as context, and it is finished after a successful
     * submit.
     */
    ForgetPWActivity activity;

    private Button button;

    private EditText ed_username;
    private EditText ed_code;
    /**
     * Lower-cased text of the code drawn in forget_codeiv; onClick compares the typed code with
     * it.
     */
    private String realCode;
    private TextView forget_codetv;
    private ImageView forget_codeiv;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be ForgetPWActivity; any other host throws
        // ClassCastException here.
        this.activity = (ForgetPWActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.forget_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment's view exists by this callback, so the getView() calls in initView find the
        // inflated widgets.
        initView();
    }

    //初始化控件
    private void initView() {
        button = getView().findViewById(R.id.forget_btn);
        ed_username = getView().findViewById(R.id.forget_user_name);
        ed_code = getView().findViewById(R.id.forget_code);
        forget_codetv = getView().findViewById(R.id.forget_codetv);
        forget_codeiv = getView().findViewById(R.id.forget_codeiv);
        forget_codeiv.setImageBitmap(CodeUtil.getInstance().createBitmap());
        // The code is read right after the bitmap is created, in the same order as on every
        // refresh, and lower-cased so the later check ignores case.
        realCode = CodeUtil.getInstance().getCode().toLowerCase();

        button.setOnClickListener(this);
        forget_codetv.setOnClickListener(this);
        forget_codeiv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either the label or the image draws a new code and replaces realCode, so a
            // code typed for the old image no longer matches.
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
                    // Each break here leaves the switch, so a failed check shows only its toast
                    // and no request is sent.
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
                // Example: a drawn "Xy7k" is stored as "xy7k"; typing "XY7K" lowercases to "xy7k"
                // and passes, while "xy7" fails. The empty branch lets a match fall through to the
                // request.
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

        // Fixed endpoint sent as POST; ForgetInfo.class is the reply type, matching the listener's
        // type parameter below.
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>("https://m.pipestore.example/tools/Register.ashx?action=UserGetPassword&f=3",
                RequestMethod.POST,
                ForgetInfo.class);
        entityRequest.add("txtUserName",userS);
        // The value "mobile" picks this recovery route; the email and question steps post to the
        // same endpoint with "email" and "answer".
        entityRequest.add("txtType","mobile");


        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {

            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                Logger.i("是否u成功" + (t.isSucceed()));
                // When isSucceed is false, the else branch shows t.getError() instead of reading
                // the result.
                if (t.isSucceed()) {
                    Logger.d(t.getResult());
                    ForgetInfo forgetInfo = t.getResult();
                    Logger.i("1111" + forgetInfo.getMsg());
                    Logger.i("2222" + forgetInfo.getUrl());
                    Logger.i("3333" + forgetInfo.getStatus());
                    //status为1表示提交成功否则失败
                    if (forgetInfo.getStatus() == 1) {
                        Logger.i("4444" + forgetInfo.getMsg());
                        Logger.i("5555" + forgetInfo.getUrl());
                        Logger.i("6666" + forgetInfo.getStatus());

                        //跳转到重置界面
                        Intent intentReset = new Intent(getContext(), ResetPWActivity.class);
                        // The reset screen receives the username and RESETTYPE 1 for the mobile
                        // route; the question step sends 3 along with a QuestionID.
                        intentReset.putExtra("USERNAME", userS);
                        intentReset.putExtra("RESETTYPE", 1);
                        startActivity(intentReset);
                        // Finishing the host removes the recovery screen, so Back from the reset
                        // screen does not return to it.
                        activity.finish();

                    } else {
                        // Any status other than 1 shows the server's msg and leaves the form
                        // filled in for another try.
                        Toast.makeText(activity, forgetInfo.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, t.getError(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // After the base handling, a long toast reports the network failure; the form
                // stays unchanged.
                Toast.makeText(activity, "联网失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
