/*
 * Shows the bill screen: a looping banner carousel, four tabs that swap a fragment into
 * activity_main_layout, and four entry tiles. initView binds the views, starts the disclaimer-URL
 * request and builds an agreement dialog. When App has not recorded agreement, the dialog is shown
 * and cannot be cancelled until the user ticks the checkbox and taps finish. Next it sets up the
 * carousel, shows the news fragment and requests banner ads. Three tiles need a logged-in user and
 * open LoginActivity otherwise; the calculator tile does not. onResume and onPause bracket
 * StatService page tracking.
 */
package com.dortetra.steelpipe.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.DisclaimerWebActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.fragment.home_fragment.AboutFragment;
import com.dortetra.steelpipe.fragment.home_fragment.AnalyzeFragment;
import com.dortetra.steelpipe.fragment.home_fragment.BankFragment;
import com.dortetra.steelpipe.fragment.home_fragment.BillNewsFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.billmodel.BillBannerModel;
import com.dortetra.steelpipe.net.model.DisclaimerModel;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 票据界面
 */
public class BillActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in initView and are null before it.
     */
    @BindView(R.id.radiogroup)
    RadioGroup rp;
    @BindView(R.id.find_title)
    CustomTitleBar titleBar;
    /**
     * One marker view per tab: onCheckedChanged makes the chosen tab's view VISIBLE and the other
     * three INVISIBLE, so they still keep their space.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.ll_yin_enquiry)
    LinearLayout llEnquiry;
    @BindView(R.id.ll_yin_discount)
    LinearLayout llYinDis;
    @BindView(R.id.ll_shang_discount)
    LinearLayout llSaDis;
    @BindView(R.id.ll_calc)
    LinearLayout llCalc;
    @BindView(R.id.home_bill_view_pager)
    RollPagerView pager;
    /**
     * Fragment picked by the latest tab change, handed to switchFragment.
     */
    private Fragment mFragments;
    /**
     * Each tab fragment is created once in initView and reused; replace removes the current one
     * from the container on every switch, so a fragment's view is built again whenever it returns.
     */
    private BillNewsFragment billNewsFragment;
    private BankFragment bankFragment;
    private AnalyzeFragment analyzeFragment;
    //关于我们
    private AboutFragment aboutFragment;

    private TestLoopAdapter mLoopAdapter;
    /**
     * Disclaimer page address; it stays null until the disclaimer request succeeds, so a tap on
     * the link before that sends a null url.
     */
    String webUrl;

    /**
     * Created by dialog(), but shown only when agreement has not been recorded.
     */
    Dialog dialog;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        View title = (View) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_image, null);
        ImageView imgTitle = (ImageView) title.findViewById(R.id.imgTitle);
        imgTitle.setImageResource(R.mipmap.ic_title_pj);
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                BillActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begins page tracking under "票据"; onPause ends it under the same name so the two calls
        // pair up.
        StatService.trackBeginPage(this, "票据");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "票据");
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_bill);
        ButterKnife.bind(this);
        //获取免责声明地址
        disclaimer();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        // The dialog is always built, while the wiring below runs only for users whose stored flag
        // is not 1.
        dialog(this, view);
        Log.e("fhxx", (App.getInstance().getIfAgree() == 1) + "");
        if (App.getInstance().getIfAgree() != 1) {
            // Not cancellable, so back or an outside tap cannot close it; the finish button is the
            // only way out.
            dialog.setCancelable(false);
            dialog.show();
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_choose);
            Button btnFinish = (Button) view.findViewById(R.id.btn_finish);
            TextView tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
            tv_disclaimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //免责声明内容
                    Intent intent = new Intent(BillActivity.this, DisclaimerWebActivity.class);
                    intent.putExtra("title", "示例商城免责声明");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The finish button appears only while the box is ticked. Each tick sets its
                    // listener again, which replaces the earlier one, and unticking hides it.
                    if (checkBox.isChecked()) {
                        btnFinish.setVisibility(View.VISIBLE);
                        btnFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing the dialog and storing 1 means later visits skip it,
                                // because initView shows it only when the flag differs from 1.
                                dialog.dismiss();
                                App.getInstance().setIfAgree(1);
                                Log.e("fhxx", App.getInstance().getIfAgree() + " hou ");
                            }
                        });
                    } else {
                        btnFinish.setVisibility(View.GONE);
                    }
                }
            });
        }

        mLoopAdapter = new TestLoopAdapter(pager);
        // The carousel advances every 3000 ms.
        pager.setPlayDelay(3000);
        pager.setAdapter(mLoopAdapter);
        // The current slide's dot is opaque RGB 0,130,214 and the other dots are white.
        pager.setHintView(new ColorPointHintView(this, Color.argb(255, 0, 130, 214), Color.WHITE));
        billNewsFragment = new BillNewsFragment();
        bankFragment = new BankFragment();
        analyzeFragment = new AnalyzeFragment();
        aboutFragment = new AboutFragment();
        // The news tab is shown first, matching view1 being made visible below.
        switchFragment(billNewsFragment);
        getBanner();
        rp.setOnCheckedChangeListener(this);
        llEnquiry.setOnClickListener(this);
        llYinDis.setOnClickListener(this);
        llSaDis.setOnClickListener(this);
        llCalc.setOnClickListener(this);
        // The title bar set up by initTitle is hidden, so it never shows on this screen.
        titleBar.setVisibility(View.GONE);
        view1.setVisibility(View.VISIBLE);
    }

    private void getBanner() {
        String bannerurl = "http://m.app.example/tools/AD.ashx?acid=18";
        EntityRequest<BillBannerModel> entityRequest =
                new EntityRequest<BillBannerModel>(
                        bannerurl, RequestMethod.GET, BillBannerModel.class);
        request(1, entityRequest, new SimpleHttpListener<BillBannerModel>() {
            @Override
            public void onSucceed(int what, Result<BillBannerModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // The carousel gets data only when the request succeeds and the body's status
                    // is 1; otherwise it keeps its empty list and shows no slides.
                    if (t.getResult().getStatus() == 1) {
                        List<BillBannerModel.AdListBean> adList = t.getResult().getAdList();
                        mLoopAdapter.setImgs(adList);
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private class TestLoopAdapter extends LoopPagerAdapter {
        /**
         * Starts empty, so getRealCount is 0 until setImgs swaps in the list from the response.
         */
        List<BillBannerModel.AdListBean> imgs = new ArrayList<>();

        public TestLoopAdapter(RollPagerView viewPager) {

            super(viewPager);
        }

        public void setImgs(List<BillBannerModel.AdListBean> imgs) {
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // position must be below imgs.size(), the count given by getRealCount.
            final BillBannerModel.AdListBean adListBean = imgs.get(position);
            ImageView view = new ImageView(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("RollViewPager", "onClick" + position);
                    // Ads without a link do nothing when tapped; the others open WebViewActivity
                    // with the ad name as title.
                    if (!DataTypeUtils.isNullOrEmpty(adListBean.getLinkUrl())) {
                        Intent intent = new Intent(BillActivity.this, WebViewActivity.class);
                        intent.putExtra("url", adListBean.getLinkUrl());
                        intent.putExtra("title", adListBean.getAdName());
                        startActivity(intent);

                    }


                }
            });
            // Each slide is a fresh ImageView that fills the pager.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            app.imageManager.loadUrlImage2(imgs.get(position).getImgUrl(), view);
            return view;
        }

        @Override
        public int getRealCount() {
            return imgs.size();
        }

    }

    /**
     * replace removes whatever fragment holds the container and adds the given one; commit only
     * schedules the transaction, so the swap happens later on the main thread.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        //替换并提交事务
        manager.beginTransaction().replace(R.id.activity_main_layout, fragment).commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An unknown id leaves mFragments as it was, so the previous choice is put back into the
        // container.
        switch (checkedId) {
            case R.id.rb_billNews:
                mFragments = billNewsFragment;
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_bank:
                mFragments = bankFragment;
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_analyze:
                mFragments = analyzeFragment;
                view3.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_about:
                mFragments = aboutFragment;
                view4.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
        switchFragment(mFragments);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yin_enquiry:
                // The enquiry and both discount tiles require login and open LoginActivity
                // otherwise.
                if (App.getInstance().getLogined()) {
                    Intent intent = new Intent(BillActivity.this, EnquiryActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BillActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_yin_discount:
                if (App.getInstance().getLogined()) {
                    Intent intent1 = new Intent(BillActivity.this, DisSilverActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(BillActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_shang_discount:
                if (App.getInstance().getLogined()) {
                    Intent intent2 = new Intent(BillActivity.this, DisBusinessActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(BillActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The calculator opens without any login check.
            case R.id.ll_calc: {
                Intent intent4 = new Intent(BillActivity.this, CalcActivity.class);
                startActivity(intent4);
                break;
            }
            default:
                break;
        }
    }

    private void disclaimer() {
        String url = "http://m.app.example/tools/other.ashx?action=BillDeclare";
        EntityRequest<DisclaimerModel> entityRequest =
                new EntityRequest<DisclaimerModel>(
                        url, RequestMethod.GET, DisclaimerModel.class);
        request(1, entityRequest, new SimpleHttpListener<DisclaimerModel>() {
            @Override
            public void onSucceed(int what, Result<DisclaimerModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // Only a successful result stores the address; failure leaves webUrl
                    // unchanged.
                    webUrl = t.getResult().getUrl();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    public void dialog(Context context, View view) {
        // The dialog uses the ActionSheetDialogStyle2 theme and is centered in its window.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle2);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
    }

}
