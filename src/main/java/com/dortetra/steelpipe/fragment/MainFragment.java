/*
 * Builds the app's home screen. After the host activity attaches, initView binds the layout's
 * views, sets up two tabbed pagers of child fragments, wires click handlers that open other
 * screens, and starts HTTP requests for purchase statistics, banner ads and brand data. Each
 * request callback fills its views when its response arrives. The banner is also set up from a
 * delayed task, so bannerList is shared between the ad callback and that task. Once permissions
 * are granted, a single location fix writes the city into the header and stores location strings
 * on the App singleton.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.BoilerActivity;
import com.dortetra.steelpipe.activity.SteelAskBuyActivity;
import com.dortetra.steelpipe.activity.WebEnterprisesActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.home.BillActivity;
import com.dortetra.steelpipe.activity.home.InformationActivity;
import com.dortetra.steelpipe.activity.home.TodaySteelActivity;
import com.dortetra.steelpipe.activity.home.WasteActivity;
import com.dortetra.steelpipe.activity.home.ZbsdActivity;
import com.dortetra.steelpipe.activity.mineactivity.DeviceAskActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.ServiceAskActivity;
import com.dortetra.steelpipe.adapter.MyViewpagerAdapter;
import com.dortetra.steelpipe.adapter.TitleFragmentPagerAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.MainQGModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ADInfo;
import com.dortetra.steelpipe.net.model.ADResult;
import com.dortetra.steelpipe.net.model.TeamWorkInfo;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 首页fragment
 */

@RuntimePermissions
public class MainFragment extends BaseFragment implements IHQFragment {

    /**
     * Set in onAttach and used for intents, Glide loads, toasts and the login check, so every
     * handler below assumes attachment has happened.
     */
    MainActivity activity;
    ViewPager viewPager_HQ;
    /**
     * Holds the six market pages; an index here equals the tab position, and the tab listener
     * relies on that to find the page to resize.
     */
    List<Fragment> fragments = new ArrayList<>();
    TabLayout tablayout;

    /**
     * Stays null until the permission dispatcher runs initLocation; the listener stops it after
     * the first fix.
     */
    public LocationClient mLocationClient = null;
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Null until the first location fix arrives; boxed from the SDK's double values.
     */
    Double lat, lon;
    TextView tv_city_loc;
    Button btn, btn_add;

    TextView tv_message1, tv_totol1, tv_title1;
    TextView tv_message2, tv_totol2, tv_title2;
    TextView tv_message3, tv_totol3, tv_title3;
    TextView tv_message4, tv_totol4, tv_title4;

    private MZBannerView banner;

    LinearLayout ll_gangqi, ll_zhaobiao, ll_pianju, ll_hangqing, ll_tab, ll_steel, ll_yzjs;

    RelativeLayout rl_gcqg, rl_device, rl_ask_boiler, rl_ask_service;

    String title;

    /**
     * Six labels paired by position with the pages created in initHQAdapter; setupTabIcons loops
     * over exactly six tabs, so this array, the page list and that loop must keep the same length.
     */
    private String[] titles = new String[]{"机械", "锅炉", "钢结构", "城市建设", "消防", "交通"};

    /**
     * Image URLs handed to the banner; rebuilt from scratch on each successful ad response.
     */
    List<String> bannerList = new ArrayList<>();
    List<ADInfo> listBanner = new ArrayList<>();
    private MyViewpagerAdapter vpadapter;

    /**
     * Static, so every instance of this fragment shares it; notifyResetHeight compares reported
     * heights against it.
     */
    private static int maxVGHeight = 0;

    private ViewPagerAdapter pagerAdapter;
    ViewPager vp_steel;
    TabLayout tab_steel;
    /**
     * Three labels for the steel news pager, matched by position to the pages built in tabSteel.
     */
    private String[] mTitles = new String[]{"机械", "锅炉", "钢结构"};

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before location starts because the location listener writes into
        // tv_city_loc, which would still be null otherwise.
        initView();
        // The generated dispatcher checks the permissions listed on initLocation and calls it only
        // when they are granted, requesting them first if needed.
        MainFragmentPermissionsDispatcher.initLocationWithCheck(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // banner is bound in initView during onActivityCreated, which runs before onResume, so it
        // is non-null here.
        banner.start();
        StatService.trackBeginPage(getContext(), "MainFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.pause();
        StatService.trackEndPage(getContext(), "MainFragment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MainFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void initHQAdapter() {
        // getView is non-null here because this runs from onActivityCreated, after the layout has
        // been inflated.
        viewPager_HQ = (ViewPager) getView().findViewById(R.id.viewpager_HangQing);
        // Pages are created with the numbers 7 to 12 in the same order as titles. Each one gets
        // this fragment as its IHQFragment so it can report its layout height back through
        // notifyResetHeight.
        HomeHQFragment fragmentJX = HomeHQFragment.newInstance(7);
        fragmentJX.setHQFragment(this);
        fragments.add(fragmentJX);
        HomeHQFragment fragmentGL = HomeHQFragment.newInstance(8);
        fragmentGL.setHQFragment(this);
        fragments.add(fragmentGL);
        HomeHQFragment fragmentGJG = HomeHQFragment.newInstance(9);
        fragmentGJG.setHQFragment(this);
        fragments.add(fragmentGJG);
        HomeHQFragment fragmentCSJS = HomeHQFragment.newInstance(10);
        fragmentCSJS.setHQFragment(this);
        fragments.add(fragmentCSJS);
        HomeHQFragment fragmentXF = HomeHQFragment.newInstance(11);
        fragmentXF.setHQFragment(this);
        fragments.add(fragmentXF);
        HomeHQFragment fragmentJT = HomeHQFragment.newInstance(12);
        fragmentJT.setHQFragment(this);
        fragments.add(fragmentJT);
        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPager_HQ.setAdapter(
                new TitleFragmentPagerAdapter(fragments, titles, fragmentManager, activity));
        tablayout = (TabLayout) getView().findViewById(R.id.tabHangQing);
        // setupWithViewPager creates one tab per adapter page, and setupTabIcons needs those tabs
        // to exist before it calls getTabAt.
        tablayout.setupWithViewPager(viewPager_HQ);
        tablayout.setTabTextColors(getResources().getColor(R.color.gray), getResources().getColor(R.color.colorPrimary));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selecting or reselecting a tab asks the page at the same position to recompute its
            // list height. The pages can differ in height, and the shared pager is resized from
            // what they report.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((HomeHQFragment) fragments.get(tab.getPosition())).notifyListViewHeight();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((HomeHQFragment) fragments.get(tab.getPosition())).notifyListViewHeight();
            }
        });
        setupTabIcons();
    }

    private void setupTabIcons() {
        // getTabAt returns null past the last tab, so this fixed count of 6 must not exceed the
        // number of adapter pages.
        for (int i = 0; i < 6; i++) {
            tablayout.getTabAt(i).setCustomView(getTabView(i));
        }
        // The first tab is selected and its custom view is also marked selected, so the view's
        // state-based styling shows the highlight from the start.
        tablayout.getTabAt(0).select();
        tablayout.getTabAt(0).getCustomView().setSelected(true);
    }

    public View getTabView(int position) {
        // Inflating with a null parent means the root's layout_ attributes are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.steel_tab_item, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tvtab);
        txt_title.setText(titles[position]);
        // Every tab's custom view gets the same handler, which opens InformationActivity whatever
        // the position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSteel = new Intent(activity, InformationActivity.class);
                startActivity(intentSteel);
            }
        });
        return view;
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // A hosting pager can call this before the view exists, so the null check avoids a crash.
        // Once the view exists, hiding the menu also hides the whole root view.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The generated dispatcher invokes this method only after all five permissions are granted.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE"})

    public void initLocation() {
        mLocationClient = new LocationClient(activity.getApplicationContext());
        // The listener is registered before start so the first fix is delivered to it.
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        // Address lookup is requested so that province, city and district are filled in the fix;
        // without it, those getters would not carry names for the strings stored below.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            lat = location.getLatitude();    //获取纬度信息

            lon = location.getLongitude();    //获取经度信息

            location.getAddrStr();

            location.getCountry();
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            location.getStreet();

            // tv_city_loc was bound in initView, which onActivityCreated runs before the location
            // request, so it is ready when a fix arrives.
            tv_city_loc.setText(location.getCity());

            // Joined with dashes; for province P, city C and district D this stores "P-C-D".
            App.getInstance().setLocation(province + "-" + city + "-" + district);
            App.getInstance().setLatitude(Double.toString(lat));
            App.getInstance().setLongitude(Double.toString(lon));
            // Stopping after the first fix makes this a single lookup; a later position needs the
            // client to be started again.
            mLocationClient.stop();
        }
    }

    private void initView() {
        initHQAdapter();
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.sy_tip01);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(params);

        tv_title1 = (TextView) getView().findViewById(R.id.tv_title1);
        tv_title2 = (TextView) getView().findViewById(R.id.tv_title2);
        tv_title3 = (TextView) getView().findViewById(R.id.tv_title3);
        tv_title4 = (TextView) getView().findViewById(R.id.tv_title4);

        tv_totol1 = (TextView) getView().findViewById(R.id.tv_totol1);
        tv_totol2 = (TextView) getView().findViewById(R.id.tv_totol2);
        tv_totol3 = (TextView) getView().findViewById(R.id.tv_totol3);
        tv_totol4 = (TextView) getView().findViewById(R.id.tv_totol4);

        tv_message1 = (TextView) getView().findViewById(R.id.tv_message1);
        tv_message2 = (TextView) getView().findViewById(R.id.tv_message2);
        tv_message3 = (TextView) getView().findViewById(R.id.tv_message3);
        tv_message4 = (TextView) getView().findViewById(R.id.tv_message4);

        image_qg1 = (ImageView) getView().findViewById(R.id.image_qg1);
        image_qg2 = (ImageView) getView().findViewById(R.id.image_qg2);
        image_qg3 = (ImageView) getView().findViewById(R.id.image_qg3);
        image_qg4 = (ImageView) getView().findViewById(R.id.image_qg4);

        tv_city_loc = (TextView) getView().findViewById(R.id.tv_city_loc);
        btn = (Button) getView().findViewById(R.id.btn);
        btn_add = (Button) getView().findViewById(R.id.btn_add);

        ll_gangqi = (LinearLayout) getView().findViewById(R.id.ll_gangqi);
        ll_zhaobiao = (LinearLayout) getView().findViewById(R.id.ll_zhaobiao);
        ll_pianju = (LinearLayout) getView().findViewById(R.id.ll_pianju);
        ll_hangqing = (LinearLayout) getView().findViewById(R.id.ll_hangqing);
        ll_tab = (LinearLayout) getView().findViewById(R.id.ll_tab);
        ll_steel = (LinearLayout) getView().findViewById(R.id.ll_steel);
        ll_yzjs = (LinearLayout) getView().findViewById(R.id.ll_yzjs);

        rl_gcqg = (RelativeLayout) getView().findViewById(R.id.rl_gcqg);
        rl_device = (RelativeLayout) getView().findViewById(R.id.rl_device);
        rl_ask_boiler = (RelativeLayout) getView().findViewById(R.id.rl_ask_boiler);
        rl_ask_service = (RelativeLayout) getView().findViewById(R.id.rl_ask_service);

        vp_steel = (ViewPager) getView().findViewById(R.id.vp_steel);
        tab_steel = (TabLayout) getView().findViewById(R.id.tab_steel);

        banner = (MZBannerView) getView().findViewById(R.id.banner);
        vpadapter = new MyViewpagerAdapter(getContext());
        // The three requests below are asynchronous, and their callbacks write into views bound
        // above, so the binding has to come first.
        tabSteel();
        getMainQG();
        queryAD();
        // 延迟设置轮播图，等待广告数据返回
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                    }
                });
                banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                banner.setIndicatorVisible(true);
                // Trace: if the ad response arrived within 500 ms, bannerList is already filled
                // and this sets the same pages again. If it arrives later, this first sets the
                // still-empty list, and the callback in queryAD then replaces the pages.
                banner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
            }
        }, 500);


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ll_gangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentJRTT = new Intent(activity, BoilerActivity.class);
                startActivity(intentJRTT);
            }
        });
        ll_zhaobiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentZbsd = new Intent(activity, ZbsdActivity.class);
                startActivity(intentZbsd);
            }
        });
        ll_pianju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentQIUGOU = new Intent(activity, BillActivity.class);
                startActivity(intentQIUGOU);
            }
        });
        ll_hangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSteel = new Intent(activity, TodaySteelActivity.class);
                intentSteel.putExtra("SteelType", 1);
                startActivity(intentSteel);
            }
        });
        ll_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSteel = new Intent(activity, InformationActivity.class);
                startActivity(intentSteel);
            }
        });

        rl_gcqg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentQIUGOU = new Intent(activity, SteelAskBuyActivity.class);
                startActivity(intentQIUGOU);
            }
        });

        rl_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, DeviceAskActivity.class));
            }
        });

        rl_ask_boiler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, WasteActivity.class));
            }
        });

        rl_ask_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ServiceAskActivity.class));
            }
        });

        // ly_post and ly_piaoju are plain Views; each opens WebViewActivity with a fixed url and
        // title passed as extras.
        ly_post = getView().findViewById(R.id.ly_post);
        ly_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", "http://m.steel-portal.example/zt/app/jr/");
                intent.putExtra("title", "金融服务");
                activity.startActivity(intent);
            }
        });

        ly_piaoju = getView().findViewById(R.id.ly_piaoju);
        ly_piaoju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", "http://m.steel-portal.example/zt/app/piaoju/");
                intent.putExtra("title", "票据");
                activity.startActivity(intent);
            }
        });
        iv_daikuan = (ImageView) getView().findViewById(R.id.iv_daikuan);

        // Glide loads the remote picture into iv_daikuan asynchronously; the click handler works
        // even before the image appears.
        Glide.with(getContext()).load("http://m.steel-portal.example/images/jr-ad-pic.png").into(iv_daikuan);
        iv_daikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes to the survey page with their guid appended as a query
                // parameter; anyone else is sent to LoginActivity, and the survey is not opened
                // after login.
                if (activity.app.getLogined()) {
                    String urlEnterprises = "https://m.steel-portal.example/dcwj/?guid=" + activity.app.getGuid();
                    Intent intentWeb = new Intent(activity, WebEnterprisesActivity.class);
                    intentWeb.putExtra("title", "入驻调研问卷");
                    intentWeb.putExtra("url", urlEnterprises);
                    startActivity(intentWeb);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

            }
        });

        ll_steel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentJRTT = new Intent(activity, BoilerActivity.class);
                startActivity(intentJRTT);
            }
        });

        //加载品牌专区
        queryHZPPData();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_main;
    }

    /**
     * Static, so banner holders keep no reference to the fragment; the banner library creates one
     * per page through the MZHolderCreator passed to setPages.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_mz_item, null);
            // Stored for onBind, so createView must run before onBind for a given holder.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, String s) {
            // 数据绑定
            Glide.with(context).load(s).into(mImageView);
        }
    }

    @Override
    public void notifyResetHeight(int layoutHeight) {
        // The height is only applied when it exceeds maxVGHeight. With maxVGHeight at 0, any
        // positive height is applied: a page reporting 900 sets the pager's height to 900 pixels.
        if (maxVGHeight < layoutHeight) {
            ViewGroup.LayoutParams layoutParams = viewPager_HQ.getLayoutParams();
            layoutParams.height = layoutHeight;
            viewPager_HQ.setLayoutParams(layoutParams);
        }
    }

    //----钢铁快讯-----
    private void tabSteel() {
        ArrayList<Fragment> Steelfragments = new ArrayList<>();
        // Pages are created with the numbers 12, 11 and 13 in that order and are labelled by
        // position from mTitles.
        SteelTabFragment steelTabFragment1 = SteelTabFragment.newInstance(12);
        Steelfragments.add(steelTabFragment1);
        SteelTabFragment steelTabFragment2 = SteelTabFragment.newInstance(11);
        Steelfragments.add(steelTabFragment2);
        SteelTabFragment steelTabFragment3 = SteelTabFragment.newInstance(13);
        Steelfragments.add(steelTabFragment3);

        // The child fragment manager is used here as well. FragmentPagerAdapter tags pages by
        // container id and position, so the two pagers stay apart because they have different view
        // ids.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Fragments and titles must be set before setAdapter, because the pager calls getCount
        // right away and that reads the list.
        pagerAdapter.setFragments(Steelfragments);
        pagerAdapter.setTitles(mTitles);
        vp_steel.setAdapter(pagerAdapter);

        tab_steel.setupWithViewPager(vp_steel);
        tab_steel.setTabsFromPagerAdapter(pagerAdapter);
    }

    /**
     * Fragment pager backed by a list and a title array supplied through setters. The title array
     * must have at least as many entries as there are fragments.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> viewPagerFragments;
        private String[] steelTitles;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTitles(String[] titles) {
            steelTitles = titles;
        }

        public void setFragments(ArrayList<Fragment> viewPagerFragments) {
            this.viewPagerFragments = viewPagerFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is already attached for that
            // position, so the same instance is reused across swipes.
            return viewPagerFragments.get(position);
        }

        @Override
        public int getCount() {
            return viewPagerFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws ArrayIndexOutOfBoundsException if the titles are shorter than the fragment
            // list.
            return steelTitles[position];
        }
    }

    //----品牌专区数据-----
    private void queryHZPPData() {
        String url = "http://m.steel-portal.example/tools/Other.ashx?action=IndexBrand";
        EntityRequest<TeamWorkInfo> entityRequest = new EntityRequest<TeamWorkInfo>(url, RequestMethod.GET, TeamWorkInfo.class);
        request(1, entityRequest, new SimpleHttpListener<TeamWorkInfo>() {
            @Override
            public void onSucceed(int what, Result<TeamWorkInfo> t) {
                if (t.isSucceed()) {
                    TeamWorkInfo shopRmItem = t.getResult();
                    shopRmItem.getBrandList();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // A transport failure for brand data is reported through the host activity's
                // toast.
                activity.showToast("联网失败");
            }
        });
    }

    /**
     * 轮播图联网
     */
    private void queryAD() {
        String url = "http://m.steel-portal.example/tools/AD.ashx?acid=4";
        EntityRequest<ADResult> entityRequest = new EntityRequest<ADResult>(url, RequestMethod.GET, ADResult.class);
        request(1, entityRequest, new SimpleHttpListener<ADResult>() {
            @Override
            public void onSucceed(int what, Result<ADResult> t) {
                if (t.isSucceed()) {
                    ADResult adResult = t.getResult();
                    // Only status 1 updates the banner; any other status leaves the current pages
                    // in place.
                    if (adResult.getStatus() == 1) {
                        // Clearing first means a repeated response replaces the pages instead of
                        // appending to them.
                        bannerList.clear();
                        for (int i = 0; i < adResult.getAdList().size(); i++) {
                            // Only the image URL of each ad goes into bannerList; the full ADInfo
                            // list goes to vpadapter and listBanner.
                            bannerList.add(((ADInfo) adResult.getAdList().get(i)).getImgUrl());
                        }
                        vpadapter.setImgs(adResult.getAdList());
                        listBanner.addAll(adResult.getAdList());
                        // Sets the pages as soon as data arrives, independently of the 500 ms task
                        // in initView.
                        banner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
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
                showToast("联网失败");
            }
        });
    }

    /**
     * Fills the four purchase tiles from the statistics list. Each tile shows a channel name, a
     * total prefixed with a label, a category name and a picture.
     */
    private void getMainQG() {
        String url = "http://m.steel-portal.example/tools/Other.ashx?action=PurchaseStatisticsList2";
        EntityRequest<MainQGModel> entityRequest = new EntityRequest<MainQGModel>(url, RequestMethod.GET, MainQGModel.class);
        request(1, entityRequest, new SimpleHttpListener<MainQGModel>() {
            @Override
            public void onSucceed(int what, Result<MainQGModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    MainQGModel mainQGModel = t.getResult();
                    // The list needs at least four entries; with fewer, get throws
                    // IndexOutOfBoundsException inside this callback.
                    List<MainQGModel.StatisticsListBean> statisticsList = mainQGModel.getStatisticsList();
                    tv_title1.setText(statisticsList.get(0).getChannelName());
                    tv_totol1.setText("共计：" + statisticsList.get(0).getPurchaseStatistics());
                    tv_message1.setText(statisticsList.get(0).getCategoryName());
                    Glide.with(activity).load(statisticsList.get(0).getPic()).into(image_qg1);

                    tv_title2.setText(statisticsList.get(1).getChannelName());
                    tv_totol2.setText("共计：" + statisticsList.get(1).getPurchaseStatistics());
                    tv_message2.setText(statisticsList.get(1).getCategoryName());
                    Glide.with(activity).load(statisticsList.get(1).getPic()).into(image_qg2);

                    // Tile 3 shows entry 3 and tile 4 shows entry 2, so entries and tiles are not
                    // matched in index order.
                    tv_title3.setText(statisticsList.get(3).getChannelName());
                    tv_totol3.setText("共计：" + statisticsList.get(3).getPurchaseStatistics());
                    tv_message3.setText(statisticsList.get(3).getCategoryName());
                    Glide.with(activity).load(statisticsList.get(3).getPic()).into(image_qg3);

                    tv_title4.setText(statisticsList.get(2).getChannelName());
                    tv_totol4.setText("共计：" + statisticsList.get(2).getPurchaseStatistics());
                    tv_message4.setText(statisticsList.get(2).getCategoryName());
                    Glide.with(activity).load(statisticsList.get(2).getPic()).into(image_qg4);
                } else {
                    // A response that arrives but is not marked succeeded shows this toast; a
                    // transport failure goes to onFailed, which shows nothing here.
                    showToast("网络错误");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    /**
     * These views are bound in initView and stay null until onActivityCreated runs.
     */
    ImageView iv_daikuan;
    View ly_post;
    View ly_piaoju;
    ImageView image_qg1;
    ImageView image_qg2;
    ImageView image_qg3;
    ImageView image_qg4;
}
