/*
 * Shows a company's contact details and its photo album. When the activity is created, initView
 * binds the views and starts two GET requests, both keyed by the shop id from App. One fills the
 * phone and address text and makes the call row dial that number. The other builds full image URLs
 * and hands them to a new HorizontalListViewAdapter. Each response arrives through a
 * SimpleHttpListener passed to the inherited request method and writes only to views bound in
 * initView, so binding must happen before any request is sent.
 */
package com.dortetra.steelpipe.fragment;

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
import com.dortetra.steelpipe.adapter.HorizontalListViewAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.BoilAboutImageModel;
import com.dortetra.steelpipe.entity.BoilAboutUserModel;
import com.dortetra.steelpipe.entity.BoilIntroductionModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.util.HorizontalListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;

/**
 * 锅炉企业 关于我们
 */

public class BoilAboutFragment extends BaseFragment {

    private HorizontalListView horizon_list;
    private HorizontalListViewAdapter horizontalListViewAdapter;
    /**
     * Shared across responses and cleared before each refill, so a repeated album response
     * replaces the list instead of duplicating entries.
     */
    private ArrayList<String> images = new ArrayList<>();
    private TextView tv_address;
    private TextView tv_phone;
    /**
     * Gets its click listener only after a user record arrives, so until then tapping the row does
     * nothing.
     */
    LinearLayout ll_call;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_boil_about;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in a constructor because initView calls getView(), which needs the
        // fragment's view to exist.
        initView();
    }

    private void initView() {
        horizon_list = (HorizontalListView) getView().findViewById(R.id.horizon_list);
        tv_address = (TextView) getView().findViewById(R.id.tv_address);
        tv_phone = (TextView) getView().findViewById(R.id.tv_phone);
        ll_call = (LinearLayout) getView().findViewById(R.id.ll_call);
        // The two requests are independent and write to separate views, so the order in which they
        // complete does not matter.
        getUserMessage();
        getImageList();
    }

    //照片列表
    private void getImageList() {
        String url = "http://m.steelshop.example/tools/UseSteelEnterprise.ashx?action=CompanyAlbumList";
        final EntityRequest<BoilAboutImageModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BoilAboutImageModel.class);
        entityRequest.add("sid", App.getInstance().getShopId());
        // The shop id goes under "sid" and the constant 1 under "at".
        entityRequest.add("at", 1);
        request(1, entityRequest, new SimpleHttpListener<BoilAboutImageModel>() {
            @Override
            public void onSucceed(int what, Result<BoilAboutImageModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    images.clear();
                    int size = t.getResult().getAlbumList().size();
                    for (int i = 0; i < size; i++) {
                        // The host prefix and relative path are joined with no separator added;
                        // for example, "img/" plus "a.jpg" gives "img/a.jpg".
                        images.add(t.getResult().getImgHost() + t.getResult().getAlbumList().get(i).getImgUrl());
                    }

                    // A fresh adapter is created over the shared images list on every successful
                    // response.
                    horizontalListViewAdapter = new HorizontalListViewAdapter(images, getContext());
                    horizon_list.setAdapter(horizontalListViewAdapter);


                }
            }

            @Override
            public void onFailed(int what) {
                // Failure is only passed to the superclass, so the horizontal list keeps whatever
                // it showed before.
                super.onFailed(what);
            }
        });
    }

    private void getJianjie() {
        String url = "http://m.steelshop.example/tools/UseSteelEnterprise.ashx?action=IntroductionShow";
        final EntityRequest<BoilIntroductionModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BoilIntroductionModel.class);
        entityRequest.add("sid", App.getInstance().getShopId());
        // Sends the shop id as "sid" and 1 as "it"; a success with status 1 leaves the screen
        // unchanged.
        entityRequest.add("it", 1);
        request(1, entityRequest, new SimpleHttpListener<BoilIntroductionModel>() {
            @Override
            public void onSucceed(int what, Result<BoilIntroductionModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {

                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    //获取当前用户联系方式
    private void getUserMessage() {
        String url = "http://m.steelshop.example/tools/UseSteelEnterprise.ashx?action=ShopUserShow";
        final EntityRequest<BoilAboutUserModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BoilAboutUserModel.class);
        entityRequest.add("sid", App.getInstance().getShopId());
        request(1, entityRequest, new SimpleHttpListener<BoilAboutUserModel>() {
            @Override
            public void onSucceed(int what, Result<BoilAboutUserModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        // A missing or empty user list returns before any view is touched, so the
                        // layout's own text stays and ll_call gets no listener.
                        if (t.getResult().getUser() == null || t.getResult().getUser().isEmpty()) {
                            return;
                        }
                        // Only the first user record is shown and dialled.
                        final BoilAboutUserModel.UserBean userBean = t.getResult().getUser().get(0);
                        tv_phone.setText("联系电话: " + userBean.getTelphone());
                        // The parts are concatenated without separators; for example, province
                        // "A", city "B", area "C" and address "D" display as "地址: ABCD".
                        tv_address.setText("地址: " + userBean.getProvince() + userBean.getCity() + userBean.getArea() + userBean.getAddress());
                        ll_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Read at click time from the captured userBean, so it is the same
                                // number shown in tv_phone.
                                String admPhone = userBean.getTelphone();
                                //用intent启动拨打电话
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));
                                // ACTION_CALL needs the CALL_PHONE runtime permission; when it is
                                // not granted the click returns without dialling and without
                                // asking for it.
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
}
