/*
 * Shows one trading shop's profile inside STradeMesActivity: an introduction, the main-business
 * text taken from the host, an address and phone line with tap-to-call, and a horizontal strip of
 * album images that open in a full-screen photo viewer. initView sends three GET requests keyed by
 * the host's shopId, and each success callback fills its own views. The images list is shared
 * between the album callback and an adapter created one second later, so the data and the adapter
 * can arrive in either order. A tapped album item loads into photoView over a fading background,
 * and tapping the photo reverses the animation and hides the overlay.
 */
package com.dortetra.steelpipe.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.STradeMesActivity;
import com.dortetra.steelpipe.adapter.HotalListBanAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.BoilIntroductionModel;
import com.dortetra.steelpipe.entity.STShopUserModel;
import com.dortetra.steelpipe.entity.STradeMesAlbModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.util.HorizontalListView;
import com.dortetra.steelpipe.util.userInfo.Info;
import com.dortetra.steelpipe.util.userInfo.PhotoView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be attached to STradeMesActivity, because onAttach casts its host and later code reads
 * shopId and mainP from it.
 */
public class TradeAboutFragment extends BaseFragment {
    private TextView tv_jianjie,tv_zhuying;
    private HorizontalListView horizon_list;
    HotalListBanAdapter horizontalListViewAdapter;
    TextView tv_phone,tv_address;
    STradeMesActivity activity;
    PhotoView photoView;
    View parent,mBg;
    /**
     * Fade-in and fade-out for the background view mBg. initView gives both 300 ms and makes out
     * hide mBg when it ends.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    /**
     * Photo view geometry captured on item click and passed back on photo click, so the closing
     * animation returns to where the opening one started.
     */
    Info mInfo;
    LinearLayout ll_call;

    /**
     * Album entries shared by getBanner's callback, which refills the list, and the adapter built
     * in initView; item clicks read the image path from here by position.
     */
    private List<STradeMesAlbModel.AlbumListBean> images = new ArrayList<>();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_trade_about;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (STradeMesActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

    }

    private void initView() {

        // The album request goes out before the views are looked up; its callback touches only
        // images and the adapter, not any view.
        getBanner();

        tv_jianjie = (TextView) getView().findViewById(R.id.tv_jianjie);
        tv_zhuying = (TextView) getView().findViewById(R.id.tv_zhuying);
        tv_phone = (TextView) getView().findViewById(R.id.tv_phone);
        tv_address = (TextView) getView().findViewById(R.id.tv_address);
        horizon_list = (HorizontalListView) getView().findViewById(R.id.horizon_list);
        parent = getView().findViewById(R.id.parent);
        photoView =(PhotoView) getView().findViewById(R.id.photoview);
        mBg =  getView().findViewById(R.id.bg);
        ll_call = (LinearLayout) getView().findViewById(R.id.ll_call);

        // The main-business text comes straight from the host activity, not from a request.
        tv_zhuying.setText(activity.mainP);

        in.setDuration(300);
        out.setDuration(300);
        out.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding mBg only when the fade ends keeps it visible through the whole 300 ms;
                // INVISIBLE still keeps its layout space.
                mBg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        photoView.enable();

        //attach the album adapter after a short delay
        Handler  handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // If the album response came first, images is already filled when the adapter is
                // built; if it comes later, the adapter is non-null by then and getBanner notifies
                // it.
                horizontalListViewAdapter = new HotalListBanAdapter(images, activity);
                horizon_list.setAdapter(horizontalListViewAdapter);

            }
        },1000);

        horizon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The geometry is read before Glide replaces the drawable, and animaFrom expands
                // from it once the overlay is visible.
                mInfo = photoView.getInfo();
                // The full image URL is the fixed site root plus the entry's relative image path.
                Glide.with(getContext())
                        .load("http://m.steeltrade.example/" + images.get(position).getImgUrl())
                        .into(photoView);
                mBg.startAnimation(in);
                mBg.setVisibility(View.VISIBLE);
                parent.setVisibility(View.VISIBLE);
                photoView.animaFrom(mInfo);
            }
        });
        photoView.enable();
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBg.startAnimation(out);
                // parent is hidden only in the callback after the shrink animation, so the viewer
                // stays on screen while it plays.
                photoView.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {
                        parent.setVisibility(View.GONE);
                    }
                });
            }
        });

        //获取简介
        STIntroductionShow();
        //获取账号信息
        getUserMes();




    }

    private void STIntroductionShow() {

        // The query is built by string concatenation with the host's shopId.
        String url = "http://m.steeltrade.example/tools/SteelTradeEnterprise.ashx?action=IntroductionShow&sid="+activity.shopId+"&it=1";

        EntityRequest<BoilIntroductionModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BoilIntroductionModel.class);

        request(1, entityRequest, new SimpleHttpListener<BoilIntroductionModel>() {
            @Override
            public void onSucceed(int what, Result<BoilIntroductionModel> t) {
                super.onSucceed(what, t);
                // The introduction is set only when the transport succeeded and status is 1; any
                // other outcome leaves tv_jianjie as it was laid out.
                if (t.isSucceed()){
                    if (t.getResult().getStatus() == 1){
                        tv_jianjie.setText(t.getResult().getIntroductionContent());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void getBanner() {

        String url = "http://m.steeltrade.example/tools/SteelTradeEnterprise.ashx?action=CompanyAlbumList&sid="+activity.shopId;

        EntityRequest<STradeMesAlbModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, STradeMesAlbModel.class);

        // at goes through EntityRequest as a request parameter rather than being written into the
        // URL.
        entityRequest.add("at", 1);

        request(1, entityRequest, new SimpleHttpListener<STradeMesAlbModel>() {
            @Override
            public void onSucceed(int what, Result<STradeMesAlbModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()){
                    if (t.getResult() != null){
                        // Clearing before addAll makes each response replace the album instead of
                        // appending to it.
                        images.clear();
                        images.addAll( t.getResult().getAlbumList());
                        if (horizontalListViewAdapter != null){
                            horizontalListViewAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });


    }

    private void getUserMes() {

        String url ="http://m.steeltrade.example/tools/SteelTradeEnterprise.ashx?action=ShopUserShow&sid="+activity.shopId;

        EntityRequest<STShopUserModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, STShopUserModel.class);

        request(1, entityRequest, new SimpleHttpListener<STShopUserModel>() {
            @Override
            public void onSucceed(int what, Result<STShopUserModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()){
                    // Address, phone and the call handler are set only for status 1; otherwise
                    // ll_call keeps no click listener.
                    if (t.getResult().getStatus() == 1){
                        // Only the first user record is used; an empty user list returns here.
                        if (t.getResult().getUser() == null || t.getResult().getUser().isEmpty()){
                            return;
                        }
                        final STShopUserModel.UserBean  userBean = t.getResult().getUser().get(0);
                        // Province, city, area and street are joined with no separators after the
                        // label.
                        tv_address.setText("地址: " +userBean.getProvince()+userBean.getCity()+userBean.getArea()+userBean.getAddress());
                        tv_phone.setText("联系电话: " + userBean.getMobile() );
                        ll_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The number comes from the first user record captured by this
                                // callback.
                                String admPhone = userBean.getMobile();
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + admPhone));
                                // Without CALL_PHONE granted, the tap does nothing, because no
                                // permission request is made here.
                                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(intent);
                                }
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
