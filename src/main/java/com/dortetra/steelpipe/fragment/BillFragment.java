/*
 * Runs the bill home screen. It first requests a disclaimer link and, unless the app has stored
 * agreement as 1, shows a non-cancelable agreement dialog whose finish button appears only while
 * its checkbox is ticked. It then builds the title, an auto-playing banner filled from a network
 * ad list, four shortcut tiles that open activities, and a radio group that swaps one of four
 * child fragments into a container while showing the matching indicator view. The MainActivity
 * captured in onAttach supplies the context and the image loader for all of this.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.DisclaimerWebActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.home.CalcActivity;
import com.dortetra.steelpipe.activity.home.DisBusinessActivity;
import com.dortetra.steelpipe.activity.home.DisSilverActivity;
import com.dortetra.steelpipe.activity.home.EnquiryActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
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
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles both the shortcut tile clicks and the tab radio changes.
 */
public class BillFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onAttach by a cast, so attaching this fragment to any other activity type throws
     * ClassCastException there.
     */
    MainActivity activity;
    /**
     * Holds the fragment chosen by the latest radio change; it is what switchFragment receives
     * after each change.
     */
    private Fragment mFragments;
    private BillNewsFragment billNewsFragment;
    private BankFragment bankFragment;
    private AnalyzeFragment analyzeFragment;
    private AboutFragment aboutFragment;
    private TestLoopAdapter mLoopAdapter;
    /**
     * Tab indicator views: exactly one is VISIBLE at a time, and view1 starts visible because the
     * news tab is committed first.
     */
    private View view1, view2, view3, view4;
    private LinearLayout llEnquiry, llYinDis, llSaDis, llCalc;

    RadioGroup rp;
    RollPagerView pager;

    /**
     * Filled only when the disclaimer response succeeds, so a tap on the disclaimer link before
     * then passes whatever value it holds at that moment.
     */
    String webUrl;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_bill;
    }
    /**
     * Built by dialog(), which must run before the agreement check below reads this field.
     */
    Dialog dialog;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the disclaimer request before the dialog exists; its result reaches webUrl
        // asynchronously, whenever the response arrives.
        disclaimer();
        // This local view2 shadows the indicator field of the same name; it is the dialog's
        // content, and the checkbox, button and link are looked up inside it.
        View view2=LayoutInflater.from(activity).inflate(R.layout.dialog_agreement,null);
        dialog(activity,view2);

        Log.e("fhxx",(App.getInstance().getIfAgree()==1)+"");
        // Any stored value other than 1 forces the dialog; with setCancelable(false) the back key
        // cannot close it, so only the finish button does.
        if (App.getInstance().getIfAgree()!=1){
            dialog.setCancelable(false);
            dialog.show();

//      同意协议选择框
            final CheckBox checkBox=view2.findViewById(R.id.cb_choose);
            final Button btnFinish=view2.findViewById(R.id.btn_finish);
            TextView tv_disclaimer = (TextView) view2.findViewById(R.id.tv_disclaimer);
            tv_disclaimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DisclaimerWebActivity.class);
                    intent.putExtra("title", "示例平台免责声明");
                    intent.putExtra("url",webUrl);
                    startActivity(intent);
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The finish listener is attached on every tick, and each new assignment
                    // replaces the earlier one. Unticking hides the button so it cannot be
                    // pressed.
                    if (checkBox.isChecked()){
                        btnFinish.setVisibility(View.VISIBLE);
                        btnFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Storing 1 is what skips this dialog the next time
                                // onActivityCreated runs.
                                App.getInstance().setIfAgree(1);
                                Log.e("fhxx",App.getInstance().getIfAgree()+" hou ");
                            }
                        });
                    }else {
                        btnFinish.setVisibility(View.GONE);
                    }
                }
            });
        }
        initTitle(getView());
        //初始化广告条
        initView();
    }

    private void initTitle(View rootView) {
        CustomTitleBar mTitleBar = (CustomTitleBar) rootView.findViewById(R.id.find_title);
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        mTitleBar.setBackgroundColor(0xffffff);

        // Inflated with no parent and then handed to the title bar as its centered view.
        TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.title_c_textview, null);
        tv.setText("票据");
        tv.setTextColor(getResources().getColor(R.color.tv_all));
        mTitleBar.setCenterView(tv);

    }

    /**
     * The adapter is installed on the pager before getBanner runs, so the asynchronous response
     * always has an adapter to fill. The news tab is committed directly, and the radio listener is
     * registered after that.
     */
    private void initView() {
        rp = (RadioGroup) getView().findViewById(R.id.radiogroup);
        pager = (RollPagerView) getView().findViewById(R.id.home_bill_view_pager);
        //发布询比价
        llEnquiry=(LinearLayout) getView().findViewById(R.id.ll_yin_enquiry);
        llYinDis=(LinearLayout) getView().findViewById(R.id.ll_yin_discount);
        llSaDis=(LinearLayout) getView().findViewById(R.id.ll_shang_discount);
        llCalc=(LinearLayout) getView().findViewById(R.id.ll_calc);
        view1 = getView().findViewById(R.id.view1);
        view2 = getView().findViewById(R.id.view2);
        view3 = getView().findViewById(R.id.view3);
        view4 = getView().findViewById(R.id.view4);
        mLoopAdapter = new TestLoopAdapter(pager);
        // The banner turns pages every 3000 ms. The hint dots use opaque blue for the current page
        // and white for the rest.
        pager.setPlayDelay(3000);
        pager.setAdapter(mLoopAdapter);
        pager.setHintView(new ColorPointHintView(activity, Color.argb(255, 0, 130, 214), Color.WHITE));
        // Each tab fragment is created once here, and the same instance is passed to replace on
        // every later tab switch.
        billNewsFragment = new BillNewsFragment();
        bankFragment = new BankFragment();
        analyzeFragment = new AnalyzeFragment();
        aboutFragment = new AboutFragment();
        switchFragment(billNewsFragment);
        getBanner();
        rp.setOnCheckedChangeListener(this);
        llEnquiry.setOnClickListener(this);
        llYinDis.setOnClickListener(this);
        llSaDis.setOnClickListener(this);
        llCalc.setOnClickListener(this);
        view1.setVisibility(View.VISIBLE);
    }

    /**
     * Request what=1. On success with status 1, the ad list replaces the adapter's list wholesale;
     * any other status or a failure leaves the banner as it was.
     */
    private void getBanner() {
        String bannerurl = "http://m.pipeportal.example/tools/AD.ashx?acid=18";
        EntityRequest<BillBannerModel> request = new EntityRequest<BillBannerModel>(bannerurl, RequestMethod.GET, BillBannerModel.class);
        request(1, request, new SimpleHttpListener<BillBannerModel>() {

            @Override
            public void onSucceed(int what, Result<BillBannerModel> bean) {
                super.onSucceed(what, bean);
                if (bean.isSucceed()) {
                    if (bean.getResult().getStatus() == 1) {
                        List<BillBannerModel.AdListBean> list = bean.getResult().getAdList();
                        mLoopAdapter.setImgs(list);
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
     * replace removes whatever child fragment is in the container, so only one tab is attached at
     * a time. The transaction is not added to the back stack, so the back key does not step back
     * through tabs.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().replace(R.id.activity_main_layout, fragment).commit();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_yin_enquiry:
                if (App.getInstance().getLogined()){
                    Intent intent=new Intent(activity, EnquiryActivity.class);
                    startActivity(intent);
                }else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.ll_yin_discount:
                if (App.getInstance().getLogined()){
                    Intent intent2=new Intent(activity, DisSilverActivity.class);
                    startActivity(intent2);
                }else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.ll_shang_discount:
                if (App.getInstance().getLogined()){
                    Intent intent3=new Intent(activity, DisBusinessActivity.class);
                    startActivity(intent3);
                }else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.ll_calc:
                Intent intent3=new Intent(activity, CalcActivity.class);
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case records its fragment and shows only its own indicator. The others are set
        // INVISIBLE rather than GONE, so they keep their space and the layout does not shift.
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
    /**
     * Supplies the banner pages. getRealCount reports the list size, and getView reads imgs at the
     * given position, so positions must stay below that size.
     */
    private class TestLoopAdapter extends LoopPagerAdapter {
        List<BillBannerModel.AdListBean> imgs = new ArrayList<>();
        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        /**
         * Keeps the caller's list reference and notifies the pager so its pages are rebuilt from
         * the new ads.
         */
        public void setImgs(List<BillBannerModel.AdListBean> imgs) {
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            // Captured as final so that the click listener opens the ad that was bound when this
            // page was created.
            final BillBannerModel.AdListBean adListBean=imgs.get(position);
            ImageView view = new ImageView(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("RollViewPager", "onClick" + position);
                    // Ads without a link still show, but tapping them does nothing. Otherwise the
                    // ad's link and name become the url and title extras for WebViewActivity.
                    if (!DataTypeUtils.isNullOrEmpty(adListBean.getLinkUrl())) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", adListBean.getLinkUrl());
                        intent.putExtra("title", adListBean.getAdName());
                        startActivity(intent);
                    }

                }
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Image loading goes through the host MainActivity's app field, another reason this
            // fragment needs that activity type.
            activity.app.imageManager.loadUrlImage2(imgs.get(position).getImgUrl(), view);
            return view;
        }

        @Override
        public int getRealCount() {
            return imgs.size();
        }
    }

    /**
     * Request what=1. A successful response stores its URL in webUrl; a failure leaves webUrl
     * unchanged.
     */
    private void disclaimer() {
        String url = "http://m.pipeportal.example/tools/other.ashx?action=BillDeclare";
        EntityRequest<DisclaimerModel> request = new EntityRequest<DisclaimerModel>(url, RequestMethod.GET, DisclaimerModel.class);
        request(1, request, new SimpleHttpListener<DisclaimerModel>() {
            @Override
            public void onSucceed(int what, Result<DisclaimerModel> bean) {
                super.onSucceed(what, bean);
                if (bean.isSucceed()) {

                    webUrl=bean.getResult().getUrl();

                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Creates the styled dialog and centers it in its window but does not show it. Every call
     * replaces the previous dialog reference.
     */
    public void dialog(Context context, View rootView) {

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle2);
        dialog.setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
