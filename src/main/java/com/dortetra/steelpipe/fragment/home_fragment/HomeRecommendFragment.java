/*
 * Builds a home screen with a looping banner of six bundled images, four fixed brand slots, a
 * short list of lecture entries and shortcut tiles that open other activities. After the host
 * activity is created, initView looks up the views and wires the tiles. It then attaches the list
 * adapter and starts two GET requests, whose success callbacks fill the brand slots and the list.
 * Every callback and click handler reaches the host through the activity field set in onAttach,
 * which also supplies the image loader and the toast helper.
 */
package com.dortetra.steelpipe.fragment.home_fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.customimageview.CircleImageView;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.Web2Activity;
import com.dortetra.steelpipe.activity.WebGDBActivity;
import com.dortetra.steelpipe.activity.WebViewActivity;
import com.dortetra.steelpipe.activity.home.AskBuyActivity;
import com.dortetra.steelpipe.activity.home.BigkaActivity;
import com.dortetra.steelpipe.activity.home.TeamworkActivity;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.BigKaInfo;
import com.dortetra.steelpipe.net.model.TeamWorkInfo;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class HomeRecommendFragment extends BaseFragment {

    /**
     * Banner pager and its adapter, both created in initViewPager.
     */
    private RollPagerView mLoopViewPager;
    private TestLoopAdapter mLoopAdapter;
    /**
     * Set to 1 in initView before the first request.
     */
    private int page;
    private int total_page;
    /**
     * Host set in onAttach and used to start activities, show toasts and reach the image manager
     * through its app field.
     */
    MainActivity activity;
    private NewsAdapter newsAdapter;
    SmoothListView smoothListView;
    /**
     * Brand slot texts: the first digit is the slot (1 to 4, matching list index 0 to 3) and the
     * second digit is 1 for the shop name or 2 for the registered address.
     */
    TextView textView11, textView12, textView21, textView22, textView31
            , textView32, textView41, textView42;
    /**
     * imageView1 to imageView4 show the brand pictures in slot order, and guandaibao_iv opens
     * WebGDBActivity.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, guandaibao_iv;
    /**
     * Shortcut tiles that open TeamworkActivity, BigkaActivity and AskBuyActivity.
     */
    LinearLayout home_shops, home_daka, home_days_buy;

    /**
     * Creates the fragment without an arguments bundle, so it needs no setup values.
     */
    public static HomeRecommendFragment newInstance() {
        HomeRecommendFragment fragment = new HomeRecommendFragment();

        return fragment;
    }

    /**
     * The host must be a MainActivity, because the cast throws ClassCastException for any other
     * activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.home_recommend_header;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initTitle has an empty body, so all visible setup comes from initView.
        initTitle(getView());
        initView();
    }

    private void initViews() {

    }


    /**
     * Looks up and wires the static views first, then sets up the list and the network data, and
     * builds the banner last.
     */
    private void initView() {
        imageView1 = (ImageView) getView().findViewById(R.id.home_teamwork_imv11);
        imageView2 = (ImageView) getView().findViewById(R.id.home_teamwork_imv21);
        imageView3 = (ImageView) getView().findViewById(R.id.home_teamwork_imv31);
        imageView4 = (ImageView) getView().findViewById(R.id.home_teamwork_imv41);
        textView11 = (TextView) getView().findViewById(R.id.home_teamwork_tv11);
        textView12 = (TextView) getView().findViewById(R.id.home_teamwork_tv12);
        textView21 = (TextView) getView().findViewById(R.id.home_teamwork_tv21);
        textView22 = (TextView) getView().findViewById(R.id.home_teamwork_tv22);
        textView31 = (TextView) getView().findViewById(R.id.home_teamwork_tv31);
        textView32 = (TextView) getView().findViewById(R.id.home_teamwork_tv32);
        textView41 = (TextView) getView().findViewById(R.id.home_teamwork_tv41);
        textView42 = (TextView) getView().findViewById(R.id.home_teamwork_tv42);
        guandaibao_iv = (ImageView) getView().findViewById(R.id.guandaibao_iv);
        guandaibao_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, WebGDBActivity.class));
            }
        });
        home_shops = (LinearLayout) getView().findViewById(R.id.home_shops);
        home_daka = (LinearLayout) getView().findViewById(R.id.home_daka);
        home_days_buy = (LinearLayout) getView().findViewById(R.id.home_days_buy);

        home_shops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, TeamworkActivity.class));
            }
        });
        home_daka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, BigkaActivity.class));
            }
        });

        home_days_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, AskBuyActivity.class));
            }
        });
        // The adapter is attached before getBigkaData runs, so its success callback fills an
        // adapter that is already on the list.
        smoothListView = (SmoothListView) getView().findViewById(R.id.home_daka_lv);
        newsAdapter = new NewsAdapter();
        page = 1;
        smoothListView.setAdapter(newsAdapter);
        // Each callback writes only to its own views: the lecture list for getBigkaData and the
        // brand slots for getNewsData.
        getBigkaData();
        getNewsData();
        initViewPager();

    }

    /**
     * Fetches the brand list and fills the four fixed slots; the ps=4 value in the query matches
     * those four slots.
     */
    private void getNewsData() {
        String url = "http://m.pipe-portal.example/tools/Other.ashx?action=BrandList&ps=4&pn=1";
        EntityRequest<TeamWorkInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, TeamWorkInfo.class);
        request(1, entityRequest, new SimpleHttpListener<TeamWorkInfo>() {
            @Override
            public void onSucceed(int what, Result<TeamWorkInfo> t) {
                Logger.i("是否u成功啊啊啊啊合作品牌" + t.isSucceed());
                // If isSucceed() is false, the slots keep whatever the layout shows and no click
                // handlers are set.
                if (t.isSucceed()) {
                    TeamWorkInfo shopRmItem = t.getResult();
                    // Indexes 0 to 3 are read without a size check, so the response must hold at
                    // least four brands. The list is final so the click listeners below can
                    // capture it.
                    final List<TeamWorkInfo.BrandListBean> rows = shopRmItem.getBrandList();
                    textView11.setText(rows.get(0).getShopName());
                    textView12.setText(rows.get(0).getRegisteredAddress());

                    // In each slot the name text, the address text and the picture all open the
                    // same brand page through goToShopDetail.
                    textView11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(0).getId(), rows.get(0).getShopName());
                        }
                    });

                    textView12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(0).getId(), rows.get(0).getShopName());
                        }
                    });

                    textView21.setText(rows.get(1).getShopName());
                    textView22.setText(rows.get(1).getRegisteredAddress());
                    textView31.setText(rows.get(2).getShopName());
                    textView32.setText(rows.get(2).getRegisteredAddress());

                    textView41.setText(rows.get(3).getShopName());
                    textView42.setText(rows.get(3).getRegisteredAddress());

                    textView21.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(1).getId(), rows.get(1).getShopName());
                        }
                    });
                    textView22.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(1).getId(), rows.get(1).getShopName());
                        }
                    });

                    textView31.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(2).getId(), rows.get(2).getShopName());
                        }
                    });
                    textView32.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(2).getId(), rows.get(2).getShopName());
                        }
                    });
                    textView41.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(3).getId(), rows.get(3).getShopName());
                        }
                    });
                    textView42.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(3).getId(), rows.get(3).getShopName());
                        }
                    });

                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(0).getId(), rows.get(0).getShopName());
                        }
                    });

                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(1).getId(), rows.get(1).getShopName());
                        }
                    });
                    imageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(2).getId(), rows.get(2).getShopName());
                        }
                    });
                    imageView4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToShopDetail(rows.get(3).getId(), rows.get(3).getShopName());
                        }
                    });
                    // Pictures are loaded through the host app's imageManager into the slot
                    // images, in the same order as the text.
                    activity.app.imageManager.loadUrlImage2(rows.get(0).getPic(), imageView1);
                    activity.app.imageManager.loadUrlImage2(rows.get(1).getPic(), imageView2);
                    activity.app.imageManager.loadUrlImage2(rows.get(2).getPic(), imageView3);
                    activity.app.imageManager.loadUrlImage2(rows.get(3).getPic(), imageView4);
                }

            }

            @Override
            public void onFailed(int what) {
                // super.onFailed runs first, then a toast tells the user the request failed. The
                // brand slots are left unchanged.
                super.onFailed(what);
                activity.showToast("联网失败");
            }
        });
    }

    /**
     * Opens WebViewActivity with the shop name as its title and a brand page URL built from the
     * id. For example, id "12" gives ".../brand/content/?id=12".
     */
    private void goToShopDetail(String id, String shopName) {
        Intent intentWeb = new Intent(activity, WebViewActivity.class);
        intentWeb.putExtra("title", shopName);
        intentWeb.putExtra("url", "http://m.pipe-portal.example/brand/content/?id=" + id);
        startActivity(intentWeb);
    }

    /**
     * Fetches the lecture list and replaces the adapter's rows with the result.
     */
    private void getBigkaData() {
        String url = "http://m.pipe-portal.example/tools/Other.ashx?action=BigShotList&ps=2&pn=1";

        EntityRequest<BigKaInfo> entityRequest = new EntityRequest<>(url, RequestMethod.GET, BigKaInfo.class);
        request(1, entityRequest, new SimpleHttpListener<BigKaInfo>() {
            @Override
            public void onSucceed(int what, Result<BigKaInfo> t) {
                Logger.i("是否u成功啊啊啊啊大咖大咖home好饿么homehome" + t.isSucceed());

                if (t.isSucceed()) {
                    BigKaInfo shopRmItem = t.getResult();
                    List<BigKaInfo.BigShotListBean> rows = shopRmItem.getBigShotList();
                    // Load-more is turned on only after a successful first page. The rows are then
                    // handed to the adapter and the list is refreshed.
                    smoothListView.setLoadMoreEnable(true);
                    newsAdapter.setData(rows);
                    newsAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                activity.showToast("联网失败");

            }
        });
    }

    /**
     * The banner turns to the next page every 3000 ms (3 seconds).
     */
    private void initViewPager() {
        mLoopViewPager = (RollPagerView) getView().findViewById(R.id.home_recommend_view_pager1);
        mLoopAdapter = new TestLoopAdapter(mLoopViewPager);
        mLoopViewPager.setPlayDelay(3000);
        mLoopViewPager.setAdapter(mLoopAdapter);
        // The dot for the current page uses an opaque color with RGB (0, 130, 214), and the other
        // dots are white.
        mLoopViewPager.setHintView(new ColorPointHintView(getContext(), Color.argb(255, 0, 130, 214), Color.WHITE));
    }

    /**
     * Adapter for the lecture rows. onItemClick has an empty body, so each row's clicks are
     * handled by the listener set on wholerl in onBindViewHolder.
     */
    class NewsAdapter extends CustomAdapter<BigKaInfo.BigShotListBean> implements AdapterView.OnItemClickListener {

        /**
         * Holds the row's avatar, title, name, date and the outer layout that receives clicks.
         */
        class ViewHolder extends CustomViewHolder {

            private CircleImageView pic;
            private TextView titel, name, daka_date;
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

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflating with attachToRoot false gives the row the parent's layout params without
            // adding it to the parent; the list adds it.
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_bigka_home, parent, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // final so the click listener below opens the entry bound at this position.
            final BigKaInfo.BigShotListBean item = getItem(position);
            holder.titel.setText(item.getLectureTitle());
            holder.name.setText(item.getBigShotName());
            holder.daka_date.setText(item.getAddTime());
            // TextUtils.isEmpty is true for both null and "". In that case the avatar is set to
            // GONE so it takes no space, and the next branch makes it VISIBLE again when the row
            // is rebound with a picture.
            if (!TextUtils.isEmpty(item.getPic())) {
                holder.pic.setVisibility(View.VISIBLE);
                activity.app.imageManager.loadUrlImage2(item.getPic(), holder.pic);
            }else {
                holder.pic.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a reused row always opens its current
            // item, not an earlier one.
            holder.wholerl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens Web2Activity. "name" carries the detail URL built from the item id,
                    // and "nameid", "webtype" and "lecturetitle" pass the id, the fixed type
                    // "daka" and the lecture title.
                    Intent intent = new Intent(activity, Web2Activity.class);
                    intent.putExtra("name", "http://m.pipe-portal.example/tools/Other.ashx?action=BigShotShow&id=" + item.getId());
                    intent.putExtra("title", "大咖来了");
                    intent.putExtra("nameid", item.getId());
                    intent.putExtra("webtype", "daka");
                    intent.putExtra("lecturetitle", item.getLectureTitle());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Banner adapter whose pages come from the six bundled drawables in img. getRealCount reports
     * how many pages the looping pager cycles through.
     */
    private class TestLoopAdapter extends LoopPagerAdapter {
        String[] imgs = new String[0];
        private int[] img = new int[]{
                R.mipmap.bn1, R.mipmap.bn2, R.mipmap.bn3, R.mipmap.bn4, R.mipmap.bn5, R.mipmap.bn6
        };

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImgs(String[] imgs) {
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        /**
         * Builds a new ImageView for each requested page. The image is center-cropped to fill the
         * page and matches the container in both directions.
         */
        @Override
        public View getView(ViewGroup container, int position) {
            //可以用图片框架去加载
            Log.i("RollViewPager", "getView:" + img[position]);
            ImageView view = new ImageView(container.getContext());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("RollViewPager", "onClick");
                }
            });
            // position is a real index below getRealCount, so img[position] stays inside the six
            // entries.
            view.setImageResource(img[position]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getRealCount() {
            // Returns 6, the number of bundled banner images.
            return img.length;
        }
    }

    private void initTitle(View view) {

    }
}
