/*
 * Builds the home screen as a tab strip over a swipeable pager of four child fragments. In
 * onActivityCreated, initView1 looks up both views in the inflated layout and fills the pager with
 * pages in the same order as the tab titles. It then links the tab strip to the pager. The host
 * activity is saved in onAttach as a MainActivity, then handed to the pager adapter and used for
 * toasts and theme lookup. The class also holds helpers for a themed title bar, an auto-rolling
 * banner of six built-in images and a news row adapter whose rows show a toast when tapped.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.adapter.TitleFragmentPagerAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.fragment.home_fragment.DayNewsFragment;
import com.dortetra.steelpipe.fragment.home_fragment.DaysSteelFragment;
import com.dortetra.steelpipe.fragment.home_fragment.ExpressNewsFragment;
import com.dortetra.steelpipe.fragment.home_fragment.HomeRecommendFragment;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
首页主fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private TabLayout tableLayout;
    private RollPagerView mLoopViewPager;
    private TestLoopAdapter mLoopAdapter;
    ImageView imageView;
    private RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_5;
    TextView textView1, textView2, textView3, textView4, textView5;
    int total_page, total_page2, total_page3;
    /**
     * Tab labels by index: titles[i] names fragments.get(i), so the order here must match the list
     * built in initView1.
     */
    private String[] titles = {"首页", "今日钢情", "今日头条", "招标速递"};

    DaysSteelFragment daysSteelFragment;
    DayNewsFragment dayNewsFragment;
    ExpressNewsFragment expressNewsFragment;
    HomeRecommendFragment homeRecommendFragment;
    /**
     * Assigned in onAttach and used by the pager adapter, the title theme lookup and row click
     * toasts.
     */
    MainActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a MainActivity, so this fragment
        // can only be attached to that activity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        // Layout for this fragment; it must contain homefragment_tab and homefragment_viewpager,
        // since initView1 looks them up and casts them.
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is used inside, so this must run after the layout has been inflated; before
        // that getView() returns null.
        initView1();
    }

    private void initView1() {
        tableLayout = (TabLayout) getView().findViewById(R.id.homefragment_tab);
        viewPager = (ViewPager) getView().findViewById(R.id.homefragment_viewpager);
        // Page order is recommend, steel, news, express, matching the four entries of titles.
        List<Fragment> fragments = new ArrayList<>();

        daysSteelFragment = new DaysSteelFragment();
        dayNewsFragment = new DayNewsFragment();
        expressNewsFragment = new ExpressNewsFragment();
        homeRecommendFragment = new HomeRecommendFragment();
        // The pager receives these new instances, which are separate objects from the four fields
        // assigned just above.
        fragments.add(new HomeRecommendFragment());
        fragments.add(new DaysSteelFragment());
        fragments.add(new DayNewsFragment());
        fragments.add(new ExpressNewsFragment());
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(fragments, titles, getChildFragmentManager(), activity);

        viewPager.setAdapter(adapter);
        // With four pages a limit of 3 keeps every other page within range of the current one, so
        // once created no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);

        // Creates one tab per adapter page, labelled with the adapter's page title, and keeps tab
        // selection and the pager position in step in both directions.
        tableLayout.setupWithViewPager(viewPager);

    }

    /**
     * Puts the logo image on the left of the title bar and paints the bar with the color the
     * current theme gives for the main_bar attribute.
     */
    private void initTitle(View view) {
        CustomTitleBar titleBar = (CustomTitleBar) view.findViewById(R.id.home_title);
        // Inflating with a null root drops the layout parameters declared on the XML root of
        // title_image.
        View left = LayoutInflater.from(getContext()).inflate(R.layout.title_image, null);
        ((ImageView) left.findViewById(R.id.title_icon)).setImageResource(R.mipmap.logo);
        titleBar.setLeftView(left);
        TypedValue colorPrimary1 = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.main_bar, colorPrimary1, true);
        // data is read as a color int, which holds when main_bar resolves, after following
        // references, to a color value.
        int color = colorPrimary1.data;
        titleBar.setBackgroundColor(color);

    }

    /**
     * Sets up the banner and routes taps on the five rl rows to this fragment's onClick.
     */
    private void initView() {
        initViewPager(getView());
        rl_1 = (RelativeLayout) getView().findViewById(R.id.rl_1);
        rl_2 = (RelativeLayout) getView().findViewById(R.id.rl_2);
        rl_3 = (RelativeLayout) getView().findViewById(R.id.rl_3);
        rl_4 = (RelativeLayout) getView().findViewById(R.id.rl_4);
        rl_5 = (RelativeLayout) getView().findViewById(R.id.rl_5);

        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        rl_5.setOnClickListener(this);
    }

    /**
     * Binds NewslistBean items into item_news rows, showing title, category name, comment number
     * and add time.
     */
    class NewsAdapter extends CustomAdapter<NewsInfo.NewslistBean> implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // parent is passed only so the row's layout parameters are resolved; false leaves
            // adding the row to the list itself.
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder1, int position) {
            // The cast holds because onCreateViewHolder here only ever returns this ViewHolder
            // type.
            ViewHolder holder = ((ViewHolder) holder1);
            final NewsInfo.NewslistBean item = getItem(position);
            holder.titel.setText(item.getTitle());
            holder.classX.setText(item.getCategoryName());
            holder.commetn.setText(item.getCommentNumber());
            holder.date.setText(item.getAddTime());
            Logger.e("item.getClassX()" + item.getCategoryName() + item.getAddTime());
            // Every bind sets a fresh listener, replacing whatever a recycled row had; tapping the
            // row shows a toast through the host activity.
            holder.
                    wholerl.
                    setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.showToast("跳转webview界面");
                                }
                            });

        }

        /**
         * Looks up the row's child views once per inflated row, so binding does not repeat
         * findViewById.
         */
        class ViewHolder extends CustomViewHolder {
            private ImageView pic;
            private TextView titel;
            private TextView classX;
            private TextView date;
            private TextView commetn;
            private LinearLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                titel = (TextView) itemView.findViewById(R.id.news_item_title);
                classX = (TextView) itemView.findViewById(R.id.news_item_class);
                date = (TextView) itemView.findViewById(R.id.news_item_date);
                commetn = (TextView) itemView.findViewById(R.id.news_item_comment);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Finds the banner inside the given view, makes it advance every 3000 ms, and shows point
     * indicators in opaque blue (red 0, green 0x82, blue 0xd6) and white.
     */
    private void initViewPager(View header) {
        mLoopViewPager = (RollPagerView) header.findViewById(R.id.home_recommend_view_pager);
        mLoopViewPager.setPlayDelay(3000);
        mLoopViewPager.setAdapter(mLoopAdapter = new TestLoopAdapter(mLoopViewPager));
        mLoopViewPager.setHintView(new ColorPointHintView(getContext(), Color.argb(0xff, 0, 0x82, 0xd6), Color.WHITE));
    }

    /**
     * Banner pages built from the six mipmap images in img; LoopPagerAdapter wraps paging around,
     * so swiping past the last image returns to the first.
     */
    private class TestLoopAdapter extends LoopPagerAdapter {
        String[] imgs = new String[]{};
        private int[] img = {
                R.mipmap.bn1,
                R.mipmap.bn2,
                R.mipmap.bn3,
                R.mipmap.bn4,
                R.mipmap.bn5,
                R.mipmap.bn6,

        };

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        /**
         * Stores the strings and refreshes the pager, but pages and their count are still taken
         * from img, so the banner keeps six images.
         */
        public void setImgs(String[] imgs) {
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            Log.i("RollViewPager", "getView:" + img[position]);
            // Each call builds a new ImageView; pages are not reused.
            ImageView view = new ImageView(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("RollViewPager", "onClick");
                }
            });
            view.setImageResource(img[position]);
            // CENTER_CROP fills the whole page while keeping the image's aspect ratio, cropping
            // whatever overflows.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getRealCount() {
            // getView indexes img, so the count must equal img.length, here 6, to keep every
            // position in range.
            return img.length;
        }
    }


    private String getCurrentTime() {
        // Formats the current time as two-digit month and day with their characters, then a
        // 24-hour HH:mm time.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }


}
