/*
 * Shows a shop's detail screen: a title from the intent extras, an image banner loaded from the
 * server, and two tabs that swap fragments. initView copies the extras into the static fields
 * before initViews, so the banner request already has shopId in its URL. The banner is filled by
 * the request callback, and a post half a second after setup sets the pages again from whatever
 * bannerlist holds by then. The radio group chooses which of two prebuilt fragments replaces the
 * content of the container.
 */
package com.dortetra.steelpipe.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.ATradeMesBanModel;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.fragment.TradeAboutFragment;
import com.dortetra.steelpipe.fragment.TradeIntroFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class STradeMesActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    TextView title;
    RadioGroup rp;
    private MZBannerView banner_normal;
    /**
     * Holds full image URLs built in getBann; both the request callback and the delayed post hand
     * this same list to the banner.
     */
    List<String> bannerlist = new ArrayList<>();
    private LinearLayout ll_all;
    private Fragment mFragments;
    private TradeAboutFragment tradeAboutFragment;
    private TradeIntroFragment tradeIntroFragment;
    /**
     * Set from the launching intent on every initView. Being static and shared by all instances,
     * they describe the shop opened most recently.
     */
    public static int shopId;
    public static String shopName,mainP,address;

    /**
     * Keeps the centre TextView in title because its text is only known once initView reads the
     * extras; initView relies on title having been set here first.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //标题栏的左侧
        //给左侧填充视图
        final View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        //给标题栏左侧设置视图
        titleBar.setLeftView(left);

        //标题栏的中间
        //给中间填充视图
        title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setTextColor(getResources().getColor(R.color.black));
        //给标题栏中间设置视图
        titleBar.setCenterView(title);

        //给标题栏设置点击事件
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            //左侧回退
            @Override
            public void onLeftClick(View leftView) {
                STradeMesActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View rightView) {
            }
        });

        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        //给标题栏设置一个背景色
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_strade_mes);
        // Reads sid, title, mainP and address from the extras; getInt yields 0 when sid is absent.
        Bundle args = getIntent().getExtras();
        shopId = args.getInt("sid");
        shopName = args.getString("title");
        mainP = args.getString("mainP");
        address = args.getString("address");
        title.setText(shopName);
        Log.e("fhxx",shopId + "---- " + shopName + mainP  + "-----"+address);
        initViews();
    }

    /**
     * Starts the banner request, then looks up the views. The delayed post sets pages from
     * bannerlist 500 ms later, and the list may still be empty if the reply has not arrived; the
     * request callback sets the pages again once data comes. The about fragment is shown first
     * without checking any radio button.
     */
    private void initViews() {
        getBann();
        rp = (RadioGroup) findViewById(R.id.rp);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        banner_normal = (MZBannerView) findViewById(R.id.banner_normal);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                banner_normal.setPages(bannerlist, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
            }
        }, 500);
        rp.setOnCheckedChangeListener(this);
        tradeAboutFragment = new TradeAboutFragment();
        tradeIntroFragment = new TradeIntroFragment();
        switchFragment(tradeAboutFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            case R.id.rb_about:
                mFragments = tradeAboutFragment;
                break;
            case R.id.rb_introduce:
                mFragments = tradeIntroFragment;
                break;
        }
        switchFragment(mFragments);
    }

    /**
     * replace removes the fragment currently in the container and adds the given one. The same two
     * fragment instances are reused across every switch.
     */
    private void switchFragment(Fragment fragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        beginTransaction.replace(R.id.activity_main_layout, fragment)
                .commit();
    }

    /**
     * Fetches banner images for shopId with at=1 under request id 1. Each URL is the reply's image
     * host joined to an item's relative path, so host H and path p give H+p. The list is cleared
     * first, so a repeated load does not duplicate entries.
     */
    private void getBann() {
        String url = "http://m.shop.example/tools/SteelTradeEnterprise.ashx?action=AppShopBannerList&sid=" + shopId;
        final EntityRequest<ATradeMesBanModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, ATradeMesBanModel.class);
        entityRequest.add("at", 1);
        request(1, entityRequest, new SimpleHttpListener<ATradeMesBanModel>() {
            @Override
            public void onSucceed(int what, Result<ATradeMesBanModel> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    if(response.getResult() != null){
                        List<ATradeMesBanModel.EquipmentListBean> equipmentList = response.getResult().getEquipmentList();
                        bannerlist.clear();
                        for(int i=0;i<equipmentList.size();i++){
                            bannerlist.add(response.getResult().getImgHost()+ equipmentList.get(i).getImgUrl());
                        }
                        banner_normal.setPages(bannerlist, new MZHolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new BannerViewHolder();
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

    /**
     * Inflates one banner page, keeps its ImageView from createView, and in onBind loads that
     * page's URL string into it with Glide, bound to the activity.
     */
    public class BannerViewHolder implements MZViewHolder<String> {

        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(STradeMesActivity.this).load(data).into(mImageView);
        }
    }
}
