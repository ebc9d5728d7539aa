/*
 * Shows one steel-trade shop's details: a header with an auto-rotating banner and a radio group,
 * above a pull-to-refresh list of the shop's products fetched page by page. initView reads the
 * "sid" and "title" extras into static fields, builds the header and list, and loads the banner
 * once. Every onResume calls onRefresh, which after one second clears the adapter, resets page to
 * 1 and calls getData. getData asks for five products of the current page, stores the server's
 * page count in total_page and turns load-more on or off from it. onLoadMore moves to the next
 * page only while pages remain, and a failed request moves page back.
 */
package com.dortetra.steelpipe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.ATradeMesBanModel;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.STradeProListMode;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TradeInTroduceActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,SmoothListView.ISmoothListViewListener{
    /**
     * Static, so every instance shares one value and the last shop opened overwrites it; it is
     * used in both request URLs and passed on to STradeMesActivity.
     */
    public static int shopId;
    public static String shopName;
    /**
     * 1-based number of the last page requested, sent as "pn"; it stays in step with what the list
     * holds because onFailed undoes the increment from onLoadMore.
     */
    private int page = 1;
    private RollPagerView mLoopViewPager;
    private TestLoopAdapter mLoopAdapter;
    RadioGroup rp;
    RadioButton rb_introduce;
    private SteelListAdapter steelListAdapter;
    /**
     * Page count from the latest product response; it stays 0 until the first response arrives.
     */
    private  int total_page;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        /** 左 */
        View back = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        /** 中间 */
        TextView title = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText("钢贸企业详情");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                TradeInTroduceActivity.super.onBackPressed();

            }
        });
        // Resolves the theme attribute main_bar with references followed, so typedValue.data holds
        // the final color value used for the bar background.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_trade_introduce);
        // getExtras() must return a bundle, so the activity has to be started with extras; a
        // missing "sid" key reads as 0.
        shopId = getIntent().getExtras().getInt("sid");
        shopName = getIntent().getExtras().getString("title");
        Log.e("fhxx", shopId + "---- " + shopName);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the product list is reloaded from page 1 each
        // time rather than only on first creation.
        onRefresh();
        // Re-checks the intro tab, so that returning from STradeMesActivity (opened by checking
        // rb_about) leaves the intro tab selected; onCheckedChanged ignores rb_introduce, so this
        // does not navigate.
        rb_introduce.setClickable(true);
        rb_introduce.setChecked(true);
    }

    private void initViews() {
        // The header is added to the list, so the banner and tabs scroll away together with the
        // products.
        View header = LayoutInflater.from(this).inflate(R.layout.trade_ineroduce_header, null, false);
        rp = (RadioGroup) header.findViewById(R.id.rp);
        rb_introduce = (RadioButton) header.findViewById(R.id.rb_introduce);
        rp.setOnCheckedChangeListener(this);
        mLoopViewPager = (RollPagerView) header.findViewById(R.id.home_recommend_view_pager1);
        mLoopAdapter = new TestLoopAdapter(mLoopViewPager);
        // Three seconds between banner slides.
        mLoopViewPager.setPlayDelay(3000);
        mLoopViewPager.setAdapter(mLoopAdapter);
        mLoopViewPager.setHintView(new ColorPointHintView(context, Color.argb(255, 0, 130, 214), Color.WHITE));

        smoothListView = (SmoothListView) findViewById(R.id.smooth_listView1);
        smoothListView.addHeaderView(header);
        steelListAdapter = new SteelListAdapter(this);
        smoothListView.setAdapter(steelListAdapter);
        // Load-more stays off until getData knows the page count and decides whether a next page
        // exists.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        // The banner is fetched only here, once per creation, unlike the product list, which is
        // reloaded on every resume.
        getBann();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the rb_about choice acts; it opens the shop's other screen with the same sid and
        // title.
        switch (i) {
            case R.id.rb_about:
                Intent intent = new Intent(this, STradeMesActivity.class);
                intent.putExtra("sid", shopId);
                intent.putExtra("title", shopName);
                startActivity(intent);
                break;

        }
    }
    @Override
    public void onClick(View view) {

    }
    private void getBann(){
        // The shop id goes into the query string, and the request adds "at"=1.
        String url = "http://m.trade-portal.example/tools/SteelTradeEnterprise.ashx?action=AppShopBannerList&sid="+shopId;
        EntityRequest<ATradeMesBanModel> request = new EntityRequest<ATradeMesBanModel>(url,RequestMethod.GET, ATradeMesBanModel.class);
        request.add("at", 1);
        request(1, request, new SimpleHttpListener<ATradeMesBanModel>() {
            @Override
            public void onSucceed(int what, Result<ATradeMesBanModel> t) {
                super.onSucceed(what, t);
                // The banner is replaced only when the call succeeds with a non-null result;
                // otherwise the adapter keeps its earlier list, which is empty at first.
                if (t.isSucceed()) {
                    if (t.getResult() != null) {
                        mLoopAdapter.setImgs(t.getResult().getEquipmentList());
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
         * Starts empty, so getRealCount returns 0 and no page is built before the banner response
         * arrives.
         */
        List<ATradeMesBanModel.EquipmentListBean> imgs = new ArrayList<ATradeMesBanModel.EquipmentListBean>();


        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImgs(List<ATradeMesBanModel.EquipmentListBean> ads) {
            imgs = ads;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            Log.e("RollViewPager", "getView:" + imgs.get(position).getImgUrl() + "-size" + getRealCount());
            ImageView view = new ImageView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Banner image paths are relative and get the site host prefixed before loading.
            app.imageManager.loadUrlImage2("http://m.trade-portal.example/" + imgs.get(position).getImgUrl(), view);
            return view;
        }

        @Override
        public int getRealCount() {
            return imgs.size();
        }

    }
    private String getCurrentTime() {
        // Formats the current time as month, day and 24-hour hours:minutes, shown as the list's
        // last-refresh time.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {
        // The one-second delay lets the pull animation show. stopRefresh runs right after getData
        // returns, without waiting for the listener's callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                steelListAdapter.clearData();
                page = 1;
                getData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);

    }


    @Override
    public void onLoadMore() {
        // No request is made on the last page. For example, with total_page 3 and page 3 the user
        // only gets the toast; with page 2, the runnable moves to page 3.
        if (page == total_page ){
            showToast("没有更多数据了");
        }else {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request; onFailed undoes this so a failed page can
                // be requested again.
                page++;
                getData();
                smoothListView.stopLoadMore();
            }
        }, 1000);
    }
    }
     /**
      * Used only for postDelayed; created while the activity is constructed, so the runnables run
      * on that thread's looper.
      */
     private Handler mHandler = new Handler() {
        public void handleMessage(Message paramAnonymousMessage) {
            super.handleMessage(paramAnonymousMessage);
        }
    };
    /**
     * 钢贸产品
     */
    private void getData(){
        String url = "http://m.trade-portal.example/tools/SteelTradeEnterprise.ashx?action=SteelTradeProductList&sid="+shopId;
        EntityRequest<STradeProListMode> request = new EntityRequest<STradeProListMode>(url, RequestMethod.GET, STradeProListMode.class);
        // Fixed page size of 5 per request, with "pn" selecting the page.
        request.add("ps", 5);
        request.add("pn", page);
        request(1, request, new SimpleHttpListener<STradeProListMode>() {
            @Override
            public void onSucceed(int what, Result<STradeProListMode> t) {
                Logger.i("是否u成功啊啊啊啊aaaaaaaaa大咖大咖大咖activityactivity" + t.isSucceed());
                if (t.isSucceed()) {
                    STradeProListMode listMode = t.getResult();
                    if (t.getResult() != null) {
                        List<STradeProListMode.SteelTradeProductListBean> lists = listMode.getSteelTradeProductList();
                         // For example, with pageCount 3, responses for pages 1 and 2 enable
                         // load-more and the response for page 3 disables it.
                         total_page = listMode.getPageCount();
                        if (page == total_page){
                            smoothListView.setLoadMoreEnable(false);
                        }else {
                            smoothListView.setLoadMoreEnable(true);
                        }
                        // Results are appended. onRefresh cleared the adapter beforehand, so page
                        // 1 starts from an empty list.
                        steelListAdapter.addData(lists);
                        steelListAdapter.notifyDataSetChanged();
                    } else {
                      showToast("联网失败");
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // The rollback never goes below 1, so a failed first page keeps page at 1.
                if (page > 1) {
                    page--;
                }
                showToast("联网失败");
            }
        });
    }
    private SmoothListView smoothListView;

    /**
     * Binds product beans to item_strade_produce rows; the context passed in is used for Glide
     * image loading.
     */
    public class SteelListAdapter extends CustomAdapter<STradeProListMode.SteelTradeProductListBean> {
        private Context context;
        public SteelListAdapter(Context activity) {
            context = activity;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_strade_produce, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            STradeProListMode.SteelTradeProductListBean mode = (STradeProListMode.SteelTradeProductListBean) getItem(position);
            vh.et_mingcheng.setText(mode.getGoodsName());
            vh.et_guige.setText(mode.getSpecification());
            // Stock amount and unit are joined with no separator.
            vh.et_kucun.setText(mode.getStock()+mode.getStockUnit());
            vh.tv_price.setText("价格："+mode.getSalePrice()+"元");
            vh.et_caizhi.setText("材质："+mode.getMaterial());
            // Rows are recycled, so a product without an image clears any pending Glide load and
            // the old drawable; otherwise the previous row's picture would stay visible.
            if (mode.getImgUrl() != null){
                Glide.with(context).load("http://m.trade-portal.example/"+mode.getImgUrl()).crossFade().centerCrop().into(vh.tv_upImage);
            } else {
                Glide.clear(vh.tv_upImage);
                vh.tv_upImage.setImageDrawable(null);
            }


        }

        class ViewHolder extends CustomViewHolder {
            private ImageView tv_upImage;
            private TextView et_mingcheng;
            private TextView tv_price;
            private TextView et_guige;
            private TextView et_kucun;
            private TextView et_caizhi;
            private LinearLayout ll_all;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_upImage = (ImageView) itemView.findViewById(R.id.tv_upImage);
                et_mingcheng = (TextView) itemView.findViewById(R.id.et_mingcheng);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                et_guige = (TextView) itemView.findViewById(R.id.et_guige);
                et_kucun = (TextView) itemView.findViewById(R.id.et_kucun);
                et_caizhi = (TextView) itemView.findViewById(R.id.et_caizhi);
                ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);

            }
        }
    }
}
