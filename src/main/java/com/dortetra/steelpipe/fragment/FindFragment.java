/*
 * Styles the Find tab's title bar with the colour resolved from the main_bar theme attribute of
 * the host activity stored in onAttach. It also holds a login request that posts a user name and
 * password and reports problems through toasts; nothing in this class calls it.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.UserLogin;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

public class FindFragment extends BaseFragment {

    MainActivity activity;

    Button button_click;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; any other host throws ClassCastException during attach.
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_find;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle(getView());
        initView();
    }

    private void initTitle(View view) {
        CustomTitleBar customTitleBar = (CustomTitleBar) view.findViewById(R.id.find_title);
        //主题色
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, the final value is resolved through references, so data
        // holds the colour value itself rather than a resource id.
        activity.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;//主题色值
        customTitleBar.setBackgroundColor(colorPrimary);
    }

    private void initView(){

    }

    /**
     * Posts the credentials as form fields. A server status other than 1 toasts the server
     * message, an unsuccessful result toasts its error, and a network failure toasts a fixed
     * message. Status 1 leads to no further action here.
     */
    private void requestEntity(String userS, String pswS) {
        String url = "https://api.portal.example/tools/Login.ashx?action=UserLogin";
        EntityRequest<UserLogin> entityRequest = new EntityRequest<>(url, RequestMethod.POST, UserLogin.class);
        entityRequest.add("txtUserName", userS);
        entityRequest.add("txtPassword", pswS);
        request(1, entityRequest, new SimpleHttpListener<UserLogin>() {
            @Override
            public void onSucceed(int what, Result<UserLogin> t) {
                Logger.i("是否u成功" + t.isSucceed());
                if (t.isSucceed()) {
                    UserLogin userInfoEntity = t.getResult();
                    if (userInfoEntity.getStatus() != 1) {
                        Toast.makeText(activity, userInfoEntity.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, t.getError(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                Toast.makeText(activity, "联网失败", Toast.LENGTH_LONG).show();
            }
        });
    }

}
