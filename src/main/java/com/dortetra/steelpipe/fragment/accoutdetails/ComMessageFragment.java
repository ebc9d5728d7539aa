/*
 * Shows a company's introduction, address and contact phone, and lets a tap on the call row dial
 * that phone. Once the activity is created, initView binds the four views and sends three
 * independent GET requests, each keyed by the company sid held by App. The callbacks write into
 * the views as each response arrives, in any order. The views must be bound before any request is
 * sent, because every callback writes straight into these fields.
 */
package com.dortetra.steelpipe.fragment.accoutdetails;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.ComMessageModel;
import com.dortetra.steelpipe.entity.ShopUserShowModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.IntroModel;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 功能描述:公司简介
 */
public class ComMessageFragment extends BaseFragment {

    /**
     * Views from fragment_contact_us; they stay null until initView runs.
     */
    private TextView tv_intro;
    private TextView tv_phone;
    private TextView tv_address;
    /**
     * Dial row; it has no click listener until a user-info response with status 1 and at least one
     * user arrives.
     */
    LinearLayout ll_call;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is needed by initView, and by this callback the fragment's view hierarchy
        // already exists.
        initView();
    }

    private void initView() {
        tv_intro = (TextView) getView().findViewById(R.id.tv_intro);
        tv_phone = (TextView) getView().findViewById(R.id.tv_phone);
        tv_address = (TextView) getView().findViewById(R.id.tv_address);
        ll_call = (LinearLayout) getView().findViewById(R.id.ll_call);
        // The three requests go out back to back; none waits for another or uses another's result.
        getIntro();
        getShopArchivesShow();
        getShopUserShow();

    }

    /**
     * 获取商铺的用户信息
     */

    private void getShopUserShow() {
        String url = "http://m.backend.example/tools/ProcessingEnterprise.ashx?action=ShopUserShow";
        EntityRequest<ShopUserShowModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, ShopUserShowModel.class);
        // The sid parameter picks which company's user record the server returns.
        entityRequest.add("sid", App.getInstance().getComSid());
        request(3, entityRequest, new SimpleHttpListener<ShopUserShowModel>() {
            @Override
            public void onSucceed(int what, Result<ShopUserShowModel> t) {
                super.onSucceed(what, t);
                // Two checks must pass: the request result must succeed and the payload's own
                // status must be 1; otherwise the address and phone views stay as they were.
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        ShopUserShowModel result = t.getResult();
                        // A missing or empty user list also leaves the views unchanged; when there
                        // are several users, only the first is shown.
                        if (result.getUser() == null || result.getUser().isEmpty()) {
                            return;
                        }
                        final ShopUserShowModel.UserBean userBean = result.getUser().get(0);
                        // The parts are joined with no separators, so province A, city B, area C
                        // and street D show as "地址: ABCD".
                        tv_address.setText("地址: " + userBean.getProvince() + userBean.getCity() + userBean.getArea() + userBean.getAddress());
                        tv_phone.setText("联系电话: " + userBean.getMobile());
                        // The listener captures this userBean, so the number dialled is the one
                        // from the response that set it.
                        ll_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String admPhone = userBean.getMobile();
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                        "tel:" + admPhone));
                                // ACTION_CALL dials without a confirmation screen and needs the
                                // CALL_PHONE permission; when it is not granted the tap returns
                                // and no activity is started.
                                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }


    private void getShopArchivesShow() {
        // Same sid parameter and same what value 3 as the user-info request.
        String url = "http://m.backend.example/tools/ProcessingEnterprise.ashx?action=ShopArchivesShow";
        EntityRequest<ComMessageModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, ComMessageModel.class);
        entityRequest.add("sid", App.getInstance().getComSid());
        request(3, entityRequest, new SimpleHttpListener<ComMessageModel>() {
            @Override
            public void onSucceed(int what, Result<ComMessageModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    ComMessageModel result = t.getResult();
                    // Returns early when the archives list is null or empty, before the first
                    // entry is read.
                    if (result.getShopArchives() == null || result.getShopArchives().isEmpty()) {
                        return;
                    }
                    ComMessageModel.ShopArchivesBean shopArchivesBean = result.getShopArchives().get(0);
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }


    private void getIntro() {
        String url = "http://m.backend.example/tools/ProcessingEnterprise.ashx?action=IntroductionShow";
        EntityRequest<IntroModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, IntroModel.class);
        entityRequest.add("sid", App.getInstance().getComSid());
        // The introduction request uses what 1, unlike the two shop requests.
        request(1, entityRequest, new SimpleHttpListener<IntroModel>() {
            @Override
            public void onSucceed(int what, Result<IntroModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // Four leading spaces indent the first line of the introduction text.
                    tv_intro.setText("    " + t.getResult().getIntroductionContent());

                } else {
                    // Only this request reports an unsuccessful result to the user, by showing the
                    // error from Result as a toast.
                    showToast(t.getError());
                }
            }

            @Override
            public void onFailed(int what) {
                // Network failure is left entirely to the base listener here.
                super.onFailed(what);
            }
        });
    }

}
