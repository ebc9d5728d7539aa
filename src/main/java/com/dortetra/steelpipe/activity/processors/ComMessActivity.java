/*
 * Shows one enterprise's detail screen, chosen by the integer sid in the launching intent, with a
 * banner carousel, a logo and three tabbed fragments. initView reads sid, stores it on app, and
 * starts two independent requests. getPagers fills the shared bannerlist and hands it to the
 * carousel, while MyThread calls getLogo to load or hide the logo. A task posted 500 ms later also
 * pushes bannerlist to the carousel, so the carousel shows whatever the list holds at that moment
 * and is set again when the banner response arrives. The radio group swaps the three fragments,
 * created once, into a single container.
 */
package com.dortetra.steelpipe.activity.processors;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.MessageLogoModel;
import com.dortetra.steelpipe.entity.ShopBannerListModel;
import com.dortetra.steelpipe.fragment.accoutdetails.ComAptitudeFragment;
import com.dortetra.steelpipe.fragment.accoutdetails.ComHomeFragment;
import com.dortetra.steelpipe.fragment.accoutdetails.ComMessageFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.util.GlideLoadUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ComMessActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Fragment last chosen by onCheckedChanged; a checked id matching none of its cases leaves the
     * previous choice in place.
     */
    private Fragment mFragments;
    private MZBannerView banner_normal;

    private RadioGroup rb;

    private int sid;
    /**
     * Full image URLs for the carousel, shared by the delayed task in initView and the getPagers
     * callback; it starts empty and is refilled only when a response carries at least one banner.
     */
    List<String> bannerlist = new ArrayList<>();
    private ImageView image_logo;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The launching intent must carry extras with a "title" string, which becomes the centred
        // title text.
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        Log.e("fhxx", title);
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        TextView centerView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText(title);
        centerView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                ComMessActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }

        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorBarText = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));


    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_com_mess);
        ButterKnife.bind(this);
        // sid is copied to app so that code reading the app object sees the same enterprise as
        // this screen.
        sid = getIntent().getExtras().getInt("sid");
        app.setComSid(sid);
        banner_normal = (MZBannerView) findViewById(R.id.banner_normal);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        // The banner request answers asynchronously. If it has not answered when the task below
        // runs 500 ms later, that task sets the carousel from a still-empty bannerlist, and the
        // callback in getPagers sets the pages again.
        getPagers(sid);
        //延时设置轮播图数据，等待请求返回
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

        rb = (RadioGroup) findViewById(R.id.rg);
        rb.setOnCheckedChangeListener(this);
        // The three fragments are built once and kept in fields, so switching tabs reuses the same
        // instances; the home tab is shown first.
        comHomeFragment = new ComHomeFragment();
        comAptitudeFragment = new ComAptitudeFragment();
        comMessageFragment = new ComMessageFragment();
        switchFragment(comHomeFragment);
        // The logo request is issued from a separate thread, and its result is handled by the
        // listener in getLogo.
        MyThread mMyThread = new MyThread();
        mMyThread.start();
    }

    /**
     * Fetches the logo for sid; the image shown is the response's image host joined to its image
     * path.
     */
    private void getLogo(int sid) {
        String url = "http://m.pipeshop.example/tools/ProcessingEnterprise.ashx?action=ShopLogo";
        //创建网络请求对象
        EntityRequest<MessageLogoModel> request = new EntityRequest<MessageLogoModel>(url, RequestMethod.GET, MessageLogoModel.class);


        //添加参数
        request.add("sid", sid);

        //发起请求
        request(1, request, new SimpleHttpListener<MessageLogoModel>() {
            @Override
            public void onSucceed(int what, Result<MessageLogoModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {

                    //解析返回来的数据
                    MessageLogoModel specialModelRoot = t.getResult();
                    if (specialModelRoot.getStatus() == 1) {
                        if (t.getResult().getImgUrl() != null) {
                            Log.e("fhxx", specialModelRoot.getImgHost() + specialModelRoot.getImgUrl() + "zhehsi ");
                            GlideLoadUtils.getInstance().glideLoad(ComMessActivity.this, specialModelRoot.getImgHost() + specialModelRoot.getImgUrl(), image_logo, 0);
                        } else {
                            // A successful response with no image path hides the logo view, so it
                            // no longer takes space in the layout.
                            image_logo.setVisibility(View.GONE);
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

    /**
     * Fetches the banner list for sid and makes each entry absolute by prefixing the response's
     * image host. For example, host "h/" and path "a.jpg" give "h/a.jpg".
     */
    private void getPagers(int sid) {
        String url =
                "http://m.pipeshop.example/tools/ProcessingEnterprise.ashx?action=AppShopBannerList";
        //创建网络请求对象
        EntityRequest<ShopBannerListModel> request = new EntityRequest<ShopBannerListModel>(url, RequestMethod.GET, ShopBannerListModel.class);

        //添加参数
        request.add("sid", sid);

        //发起请求
        request(1, request, new SimpleHttpListener<ShopBannerListModel>() {
            @Override
            public void onSucceed(int what, Result<ShopBannerListModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {

                    //解析返回来的数据
                    int size = t.getResult().getEquipmentList().size();
                    // An empty list leaves bannerlist and the carousel untouched.
                    if (size > 0) {
                        ShopBannerListModel specialModelRoot = t.getResult();
                        List<ShopBannerListModel.EquipmentListBean> equipmentList = specialModelRoot.getEquipmentList();

                        // Clearing first keeps URLs from an earlier response out of the new list.
                        bannerlist.clear();
                        for (int i = 0; i < equipmentList.size(); i++) {
                            bannerlist.add(specialModelRoot.getImgHost() + equipmentList.get(i).getImgUrl());
                        }
                        // The pages are set here as well because the response may arrive after the
                        // delayed task has already shown an empty list.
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

    private ComHomeFragment comHomeFragment;
    private ComAptitudeFragment comAptitudeFragment;
    private ComMessageFragment comMessageFragment;

    /**
     * replace removes whatever fragment the container holds and adds the given one, so only one
     * tab's content is attached at a time.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();

        fm.beginTransaction().replace(R.id.activity_commess_layout, fragment).commit();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                mFragments = comHomeFragment;
                break;
            case R.id.rb_message:
                mFragments = comMessageFragment;
                break;
            case R.id.rb_aptitude:
                mFragments = comAptitudeFragment;
                break;
        }
        switchFragment(mFragments);
    }

    /**
     * Carousel page holder: createView builds the page and keeps its image view, and onBind loads
     * that position's URL string into it.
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
            Glide.with(ComMessActivity.this).load(data).into(mImageView);
        }
    }

    /**
     * Worker thread that only calls getLogo; sid is read when run executes, which is after
     * initView has set it.
     */
    public class MyThread extends Thread {
        private static final String TAG = "My Thread ===> ";

        @Override
        public void run() {
            // 在run方法中开始执行线程
            getLogo(sid);
        }

    }
}
