package com.dortetra.steelpipe.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelEnterpriseActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.EndTimeModel;
import com.dortetra.steelpipe.entity.SteelEnterpriseInfoModel;
import com.dortetra.steelpipe.fragment.BoilerFragment;
import com.dortetra.steelpipe.fragment.EquipmentFragment;
import com.dortetra.steelpipe.fragment.SteelworkFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

//企业黄页：锅炉、机械设备、钢结构三个标签
public class BoilerActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView image_back, image_into;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //布局里自带标题
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_boiler);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_into = (ImageView) findViewById(R.id.image_into);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(app.getAccount())) {
                    getInfoMessage();
                } else {
                    startActivityForResult(new Intent(BoilerActivity.this, LoginActivity.class), 1111);
                }
            }
        });

        tabLayout.addTab(tabLayout.newTab().setText("锅炉"));
        tabLayout.addTab(tabLayout.newTab().setText("机械设备"));
        tabLayout.addTab(tabLayout.newTab().setText("钢结构"));
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //入驻：查用钢企业资料状态
    private void getInfoMessage() {
        String url = "http://m.steelmall.example/tools/manage.ashx?action=UseSteelEnterpriseInfoShow&guid=" + app.getGuid();
        EntityRequest<SteelEnterpriseInfoModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelEnterpriseInfoModel.class);
        request(1, entityRequest, new SimpleHttpListener<SteelEnterpriseInfoModel>() {
            @Override
            public void onSucceed(int what, Result<SteelEnterpriseInfoModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    int status = t.getResult().getStatus();
                    if (status == 2) {
                        startActivity(new Intent(BoilerActivity.this, ShopAuditActivity.class));
                        showToast(t.getResult().getMsg());
                    } else if (status == -1) {
                        startActivity(new Intent(BoilerActivity.this, LoginActivity.class));
                    } else if (status == 0 || status == 1) {
                        checkShopTime();
                    } else
                        showToast(t.getResult().getMsg());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    //店铺开通未过期才去完善资料
    private void checkShopTime() {
        final long time = new Date().getTime();//当前时间
        String url = "http://m.steelmall.example/tools/manage.ashx?action=ShopOpenTime&guid=" + app.getGuid();
        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
            @Override
            public void onSucceed(int what, Result<EndTimeModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    Intent intent1 = new Intent(BoilerActivity.this, ServiceShopActivity.class);
                    intent1.putExtra("type", "dpkt");
                    if (t.getResult().getStatus() == 1) {
                        try {
                            if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                showToast("请先购买店铺开通");
                                startActivity(intent1);
                            } else {
                                startActivity(new Intent(BoilerActivity.this, SteelEnterpriseActivity.class));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("请先购买店铺开通");
                        startActivity(intent1);
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    public long dateToStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        return date.getTime();
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        private int num;
        private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();

        public PagerAdapter(FragmentManager fm, int num) {
            super(fm);
            this.num = num;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragmentHashMap.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new BoilerFragment();
                        break;
                    case 1:
                        fragment = new EquipmentFragment();
                        break;
                    default:
                        fragment = new SteelworkFragment();
                        break;
                }
                mFragmentHashMap.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return num;
        }
    }
}
