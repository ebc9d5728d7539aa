/*
 * Shows the detail page of one steel-using enterprise: a header with its name, modes, main
 * products and logo above two switchable fragments. initView reads the shop id and name from the
 * intent extras, stores the id on the App instance and puts the name in the title. It then looks
 * up the header views, shows the about fragment and requests the enterprise record by that id,
 * filling the header when the response arrives. onResume and onPause report the start and end of
 * the page view to StatService under a shared page name.
 */
package com.dortetra.steelpipe.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.BolierInfoModel;
import com.dortetra.steelpipe.fragment.BoilAboutFragment;
import com.dortetra.steelpipe.fragment.BoilIntroduceFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class BoilerMessageActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private BoilAboutFragment boilAboutFragment;
    private BoilIntroduceFragment boilIntroduceFragment;
    /**
     * The radio group that switches the two fragments; its listener is this activity.
     */
    RadioGroup rp;
    private Fragment mFragments;
    private int shopId;
    TextView title;
    private TextView tv_jymode, tv_jgmode, tv_zhuying,tv_name;
    private ImageView image_logo;
    private String shopName;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        // The title view is stored in a field because its text is only known in initView, once the
        // intent extras have been read.
        title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                BoilerMessageActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_mesage_boiler);
        // The extras bundle is read without a null check, so the activity expects to be started
        // with both ShopID and ShopName.
        shopId = getIntent().getExtras().getInt("ShopID");
        shopName = getIntent().getExtras().getString("ShopName");
        // title is assigned in initTitle, so this line relies on initTitle having run before
        // initView.
        title.setText(shopName);
        // The shop id is kept on the App instance so that other code can read it there.
        App.getInstance().setShopId(shopId);
        // The views must be found before getMessage, because its callback writes to them.
        intViews();
        inits();
        getMessage();
    }
    /**
     * 页面访问统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This begin call and the end call in onPause use the same page name, so each visible
        // period is reported as one page visit.
        StatService.trackBeginPage(this, "用钢企业信息详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "用钢企业信息详情");
    }
    private void intViews() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_jymode = (TextView) findViewById(R.id.tv_jymode);
        tv_jgmode = (TextView) findViewById(R.id.tv_jgmode);
        tv_zhuying = (TextView) findViewById(R.id.tv_zhuying);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        rp = (RadioGroup) findViewById(R.id.rp);
        rp.setOnCheckedChangeListener(this);
    }

    private void inits() {
        boilAboutFragment = new BoilAboutFragment();
        boilIntroduceFragment = new BoilIntroduceFragment();
        // The about fragment is shown first without a radio change; onCheckedChanged only handles
        // later switches.
        switchFragment(boilAboutFragment);
    }

    /**
     * 切换Fragment显示
     *
     * @param fragment
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fg = getSupportFragmentManager();
        fg.beginTransaction().replace(R.id.activity_main_layout, fragment).commit();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A checked id outside these two cases reuses the last chosen fragment, which is null
        // before the first change.
        switch (i) {
            case R.id.rb_about:
                mFragments = boilAboutFragment;
                break;
            case R.id.rb_introduce:
                mFragments = boilIntroduceFragment;
                break;

        }
        switchFragment(mFragments);
    }

    // 获取信息
    private void getMessage() {
        String url = "http://m.steelmarket.example/tools/UseSteelEnterprise.ashx?action=UseSteelEnterpriseShow";
        EntityRequest<BolierInfoModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BolierInfoModel.class);
        // The enterprise is selected only by the "sid" parameter, set from the ShopID extra.
        entityRequest.add("sid", shopId);
        request(1, entityRequest, new SimpleHttpListener<BolierInfoModel>() {
            @Override
            public void onSucceed(int what, Result<BolierInfoModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // The header is filled only when the status is 1 and the enterprise list is
                    // not empty; otherwise it keeps its layout defaults.
                    if (t.getResult().getStatus() == 1 && !t.getResult().getUseSteelEnterprise().isEmpty()) {
                        List<BolierInfoModel.UseSteelEnterpriseBean> infolist = t.getResult().getUseSteelEnterprise();
                        // Only the first record in the list is used.
                        BolierInfoModel.UseSteelEnterpriseBean useSteelEnterpriseBean = infolist.get(0);
                        // The name comes from the intent extra, not from the response.
                        tv_name.setText(shopName);
                        tv_jymode.setText(useSteelEnterpriseBean.getManagementModel());
                        tv_jgmode.setText(useSteelEnterpriseBean.getProcessingMode());
                        tv_zhuying.setText(useSteelEnterpriseBean.getMainProduct());
                        // The logo URL is the image host followed directly by the logo path, and
                        // it is loaded only when a logo path is present.
                        if (useSteelEnterpriseBean.getShopLogo() != null) {
                            Glide.with(BoilerMessageActivity.this).load(useSteelEnterpriseBean.getImgHost()
                                    + useSteelEnterpriseBean.getShopLogo()).into(image_logo);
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

}
