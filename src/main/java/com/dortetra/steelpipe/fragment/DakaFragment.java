/*
 * Shows a paged, pull-to-refresh list of BigShotList entries under a themed title bar. initView
 * sets page to 1 and sends the first request. Each successful reply appends rows to NewsAdapter
 * and turns load-more on unless page equals the server's page count. Refresh and load-more both
 * wait one second through mHandler, then change page and reload; a failed later page rolls page
 * back. Tapping a row opens Web2Activity with the entry's id and lecture title. TestLoopAdapter
 * feeds a looping banner from six bundled images.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.Web2Activity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BigKaInfo;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Date;
import java.util.List;

public class DakaFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {
    MainActivity activity;
    SmoothListView smoothListView;
    private TestLoopAdapter mLoopAdapter;
    private RollPagerView mLoopViewPager;
    /**
     * No messages are handled here; the Handler is used only to post delayed runnables on the
     * looper of the thread that created the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private NewsAdapter newsAdapter;
    /**
     * total_page holds the page count from the last successful reply and is 0 before the first
     * one; page is the 1-based page last requested.
     */
    private int total_page;
    private int page;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast to MainActivity, so attaching this fragment to any other activity
        // throws ClassCastException. The cast host supplies the theme, toasts and the image
        // loader.
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_find;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle(getView());
        initView();

    }

    private void initTitle(View view) {
        CustomTitleBar customTitleBar = (CustomTitleBar) view.findViewById(R.id.find_title);
        TypedValue typedValue = new TypedValue();
        // resolveAttribute is called with resolveRefs set to true, so typedValue.data holds the
        // final colour even when main_bar points to a colour resource.
        activity.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        customTitleBar.setBackgroundColor(colorPrimary);
        TextView title = (TextView) LayoutInflater.from(activity).inflate(R.layout.title_c_textview, null);
        title.setText("大咖来了");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        customTitleBar.setCenterView(title);
    }


    private void initViewPager() {
        mLoopViewPager = (RollPagerView) getView().findViewById(R.id.home_recommend_view_pager1);
        mLoopAdapter = new TestLoopAdapter(mLoopViewPager);
        // The banner moves to the next image every 3000 ms.
        mLoopViewPager.setPlayDelay(3000);
        mLoopViewPager.setAdapter(mLoopAdapter);
        mLoopViewPager.setHintView(new ColorPointHintView(getContext(), Color.argb(255, 0, 130, 214), Color.WHITE));
    }

    private void initView() {
        smoothListView = (SmoothListView) getView().findViewById(R.id.smooth_listView1);
        newsAdapter = new NewsAdapter();
        // page is reset before the request goes out. Load-more is switched off until the first
        // reply shows whether more than one page exists.
        page = 1;
        getNewsData();
        smoothListView.setAdapter(newsAdapter);//添加适配
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

    }

    private void getNewsData() {
        String url = "http://m.steelmall.example/tools/Other.ashx?action=BigShotList";
        EntityRequest<BigKaInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BigKaInfo.class);
        // ps=10 and pn=page are sent with the request; the reply's page count then decides whether
        // load-more stays on.
        entityRequest.add("ps", 10);
        entityRequest.add("pn", page);
        request(1, entityRequest, new SimpleHttpListener<BigKaInfo>() {
            @Override
            public void onSucceed(int what, Result<BigKaInfo> t) {
                Logger.i("\u662f\u5426u\u6210\u529f\u554a\u554a\u554a\u554aaaaaaaaa\u5927\u5496\u5927\u5496\u5927\u5496" + "activity" + "activity" + t.isSucceed());
                if (t.isSucceed()) {
                    BigKaInfo shopRmItem = t.getResult();
                    total_page = shopRmItem.getPageCount();
                    List<BigKaInfo.BigShotListBean> rows = shopRmItem.getBigShotList();
                    // Example: with a page count of 3, pages 1 and 2 leave load-more on and page 3
                    // turns it off. With a count of 0, page 1 never equals it, so load-more stays
                    // on.
                    if (page == total_page) {
                        smoothListView.setLoadMoreEnable(false);
                    } else {
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended, never replaced, so onRefresh clears the adapter before it
                    // reloads page 1.
                    newsAdapter.addData(rows);
                    newsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // A failed later page undoes the increment from onLoadMore, so the next attempt
                // asks for the same page; a failure on page 1 leaves page at 1.
                if (page > 1) {
                    page--;
                }
                activity.showToast("联网失败");
            }
        });
    }

    private String getCurrentTime() {
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The data is cleared and page reset before the reload. stopRefresh runs straight
                // after the asynchronous request starts, so the header closes before the new rows
                // arrive.
                newsAdapter.clearData();
                page = 1;
                getNewsData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }

        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The check uses total_page from the last reply. For example, with total_page 2 and page 2
        // the user gets a toast and no request is sent.
        if (page == total_page) {
            activity.showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is incremented before the request, and onFailed decrements it again if
                    // the request fails.
                    page++;
                    getNewsData();
                    smoothListView.stopLoadMore();
                }
            }, 1000);
        }
    }

    private class NewsAdapter extends CustomAdapter<BigKaInfo.BigShotListBean> implements AdapterView.OnItemClickListener {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_bigka_home, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
            ViewHolder viewHolder = (ViewHolder) customViewHolder;
            final BigKaInfo.BigShotListBean item = getItem(position);
            viewHolder.titel.setText(item.getLectureTitle());
            viewHolder.name.setText(item.getBigShotName());
            viewHolder.daka_date.setText(item.getAddTime());
            // Row views are reused, so a row without a picture must hide the image view
            // explicitly; otherwise it would keep the previous row's picture.
            if (!TextUtils.isEmpty(item.getPic())) {
                viewHolder.pic.setVisibility(View.VISIBLE);
                activity.app.imageManager.loadUrlImage2(item.getPic(), viewHolder.pic);
            } else {
                viewHolder.pic.setVisibility(View.GONE);
            }
            // The listener is set on every bind so that it captures this position's item. The
            // detail address built from the id goes in the name extra, and the id is also passed
            // as nameid together with the lecture title.
            viewHolder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Web2Activity.class);
                    intent.putExtra("name", "http://m.steelmall.example/tools/Other.ashx?action=BigShotShow&id=" + (item.getId()));
                    intent.putExtra("title", "大咖来了");
                    intent.putExtra("nameid", item.getId());
                    intent.putExtra("webtype", "daka");
                    intent.putExtra("lecturetitle", item.getLectureTitle());
                    Logger.e("http://m.steelmall.example/tools/Other.ashx?action=BigShotShow&id=" + (item.getId())+"       "+item.getId());

                    startActivity(intent);
                }
            });

        }

        /**
         * Row taps are handled by the wholerl listener set in onBindViewHolder; this method has no
         * body.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private CircleImageView pic;
            private TextView titel;
            private TextView name;
            private TextView daka_date;
            private LinearLayout wholerl;

            public ViewHolder(View itemView) {
                super(itemView);
                pic = (CircleImageView) itemView.findViewById(R.id.item_bigka_im);
                titel = (TextView) itemView.findViewById(R.id.item_bigka_content);
                name = (TextView) itemView.findViewById(R.id.item_bigka_name);
                daka_date = (TextView) itemView.findViewById(R.id.item_bigka_date);
                wholerl = (LinearLayout) itemView.findViewById(R.id.wholerl);

            }
        }
    }
    //RollViewPager
    private class TestLoopAdapter extends LoopPagerAdapter {
        /**
         * These six bundled images are the banner pages. getRealCount returns img.length, so
         * getView receives positions 0 to 5, which index this array directly.
         */
        private int[] img = {
                R.mipmap.bn1,
                R.mipmap.bn2,
                R.mipmap.bn3,
                R.mipmap.bn4,
                R.mipmap.bn5,
                R.mipmap.bn6
        };

        String[] imgs = {};

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImgs(String[] imgs) {
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            Log.i("RollViewPager", "getView:" + img[position]);
            ImageView view = new ImageView(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("RollViewPager", "onClick");
                }
            });
            view.setImageResource(img[position]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }


        @Override
        public int getRealCount() {
            return img.length;
        }
    }


}
