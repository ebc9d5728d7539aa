/*
 * Shows a three-tab pager of boiler, machinery and steel-structure lists, plus a header icon that
 * routes the user into an enterprise or shop screen. When the activity is created, the fragment
 * first binds its views and then builds the tabs, linking tabs and pager in both directions.
 * Tapping the icon checks for a stored account; without one it opens LoginActivity. With one it
 * fetches the enterprise status, and for status 0 or 1 it chains a second request for the shop
 * opening expiry. It then picks ServiceShopActivity or SteelEnterpriseActivity by comparing that
 * expiry with the current time.
 */
package com.dortetra.steelpipe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelEnterpriseActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.EndTimeModel;
import com.dortetra.steelpipe.entity.SteelEnterpriseInfoModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BoilersFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView image_back, image_into;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_boiler;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before inits(), which dereferences tabLayout and viewPager;
        // getView() is only usable here because the content view already exists at this lifecycle
        // point.
        intViews();
        inits();
    }

    private void intViews() {
        tabLayout = (TabLayout) getView().findViewById(R.id.tabLayout);
        viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
        image_back = (ImageView) getView().findViewById(R.id.image_back);
        image_into = (ImageView) getView().findViewById(R.id.image_into);
        // The back icon is hidden, so image_into is the only header icon given a click handler.
        image_back.setVisibility(View.GONE);
        image_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as no account, so either case falls
                // through to the login screen.
                if (!TextUtils.isEmpty(App.getInstance().getAccount())) {
                    getInfoMessage();
                } else {
                    // Launched for a result with request code 1111 rather than plain
                    // startActivity.
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 1111);
                }
            }
        });
    }

    /**
     * Sends request 1 for the enterprise info of the current guid and dispatches on its status
     * field; every branch runs inside the async success callback, so navigation happens after the
     * response arrives.
     */
    private void getInfoMessage() {
        String url = "https://m.steelmall.example/tools/manage.ashx?action=UseSteelEnterpriseInfoShow&guid=" + App.getInstance().getGuid();
        EntityRequest<SteelEnterpriseInfoModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelEnterpriseInfoModel.class);
        request(1, entityRequest, new SimpleHttpListener<SteelEnterpriseInfoModel>() {
            @Override
            public void onSucceed(int what, Result<SteelEnterpriseInfoModel> t) {
                super.onSucceed(what, t);
                // When the result is not a success, nothing is shown and no screen opens.
                if (t.isSucceed()) {
                    int status = t.getResult().getStatus();
                    Log.e("fhxx", status + "  ");
                    // Status 2 opens ShopAuditActivity and shows the server message, -1 opens
                    // LoginActivity, 0 and 1 both run the expiry check, and any other value only
                    // shows the server message.
                    if (status == 2) {
                        startActivity(new Intent(getContext(), ShopAuditActivity.class));
                        showToast(t.getResult().getMsg());
                    } else if (status == -1) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else if (status == 0) {
                        // The current time is captured before the second request is sent, so the
                        // comparison uses the moment the first response arrived, not when the
                        // expiry response comes back.
                        final long time = new Date().getTime();//当前时间
                        String url = "https://m.steelmall.example/tools/manage.ashx?action=ShopOpenTime&guid=" + App.getInstance().getGuid();
                        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                        // Request 3 fetches the shop opening expiry for the same guid.
                        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                            @Override
                            public void onSucceed(int what, Result<EndTimeModel> t) {
                                super.onSucceed(what, t);
                                if (t.isSucceed()) {
                                    // The same intent serves both "not opened" paths, carrying
                                    // type "dpkt" to ServiceShopActivity.
                                    final Intent intent1 = new Intent(getActivity(), ServiceShopActivity.class);
                                    intent1.putExtra("type", "dpkt");
                                    // Only an inner status of 1 leads to the expiry check; any
                                    // other inner status goes straight to the purchase prompt and
                                    // ServiceShopActivity.
                                    if (t.getResult().getStatus() == 1) {
                                        try {
                                            Log.e("fhxx", "  获取" + t.getResult().getOpenExpireTime());
                                            Log.e("fhxx,", "当前" + time + "  获取" + dateToStamp(t.getResult().getOpenExpireTime()));
                                            // Both sides are epoch milliseconds. If the parsed
                                            // expiry is 1000 and time is 1001, the shop counts as
                                            // expired and the purchase screen opens. If time
                                            // equals or is below 1000, SteelEnterpriseActivity
                                            // opens.
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                                showToast("请先购买店铺开通");
                                                startActivity(intent1);
                                            } else {
                                                startActivity(new Intent(getContext(), SteelEnterpriseActivity.class));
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

                            // A failed expiry request only runs the base listener's handling; no
                            // navigation follows.
                            @Override
                            public void onFailed(int what) {
                                super.onFailed(what);
                            }
                        });
                    } else if (status == 1) {
                        final long time = new Date().getTime();//当前时间
                        String url = "https://m.steelmall.example/tools/manage.ashx?action=ShopOpenTime&guid=" + App.getInstance().getGuid();
                        EntityRequest<EndTimeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EndTimeModel.class);
                        request(3, entityRequest, new SimpleHttpListener<EndTimeModel>() {
                            @Override
                            public void onSucceed(int what, Result<EndTimeModel> t) {
                                super.onSucceed(what, t);
                                if (t.isSucceed()) {
                                    final Intent intent1 = new Intent(getActivity(), ServiceShopActivity.class);
                                    intent1.putExtra("type", "dpkt");
                                    if (t.getResult().getStatus() == 1) {
                                        try {
                                            Log.e("fhxx", "  获取" + t.getResult().getOpenExpireTime());
                                            Log.e("fhxx,", "当前" + time + "  获取" + dateToStamp(t.getResult().getOpenExpireTime()));
                                            if (time > dateToStamp(t.getResult().getOpenExpireTime())) {
                                                showToast("请先购买店铺开通");
                                                startActivity(intent1);
                                            } else {
                                                startActivity(new Intent(getContext(), SteelEnterpriseActivity.class));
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

                    } else
                        showToast(t.getResult().getMsg());
                }
            }

            // A failed enterprise-info request likewise only delegates to the base listener.
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Converts an expiry string of the form yyyy/MM/dd HH:mm:ss into epoch milliseconds,
     * interpreted in the device's default time zone. A string that cannot be parsed from its start
     * raises ParseException, which callers must handle. A new formatter is built on each call.
     */
    public long dateToStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    /**
     * Adds the three tabs before creating the adapter, because the adapter's page count is read
     * from tabLayout.getTabCount().
     */
    private void inits() {
        tabLayout.addTab(tabLayout.newTab().setText("锅炉"));
        tabLayout.addTab(tabLayout.newTab().setText("机械设备"));
        tabLayout.addTab(tabLayout.newTab().setText("钢结构"));
        // Child fragment manager is used because the pages are nested inside this fragment; the
        // count here is 3, matching the three cases in createFragment.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // Swiping the pager moves the tab indicator, and the tab listener below does the reverse,
        // keeping both in sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 2 map one-to-one onto pager pages.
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

    /**
     * Supplies the pager's pages, creating each page fragment at most once per adapter instance.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private int num;
        /**
         * Caches created fragments by position, so repeated getItem calls for the same index
         * return the same instance.
         */
        private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();

        //传递进来是TabLayout 的长度
        public PagerAdapter(FragmentManager fm, int num) {
            super(fm);
            this.num = num;

        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);//创建Fragment
        }

        @Override
        public int getCount() {

            return num;
        }

        /**
         * Looks up the cache first and only builds a fragment when the position has none, then
         * stores it.
         */
        private Fragment createFragment(int pos) {
            Fragment fragment = mFragmentHashMap.get(pos);
            if (fragment == null) {
                switch (pos) {
                    case 0:
                        fragment = new BoilerFragment();
                        break;
                    case 1:
                        fragment = new EquipmentFragment();
                        break;
                    case 2:
                        fragment = new SteelworkFragment();
                        break;
                    // A position outside 0 to 2 leaves fragment null, and that null is cached and
                    // returned; with num set to 3 only positions 0 to 2 are requested.
                    default:
                        break;
                }
                mFragmentHashMap.put(pos, fragment);
            }
            return fragment;
        }
    }

}
