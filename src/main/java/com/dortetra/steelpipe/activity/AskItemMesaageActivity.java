/*
 * Shows the details of one purchase request. It reads a type and an id from the launching intent
 * and fetches that record over HTTP. It fills the text fields from the first returned record and
 * feeds that record's album images to an auto-playing looping pager, hiding the pager when there
 * are no images. The title bar's left view goes back, and its right view opens the edit screen
 * with the same type and id. The views are looked up in initViews before getMessage is called,
 * because the response callback writes straight into those fields.
 */
package com.dortetra.steelpipe.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.AskItemMessageModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

public class AskItemMesaageActivity extends BaseActivity {
    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_name;
    private TextView tv_mobile_phone;
    private TextView tv_tellPhone;
    private TextView tv_address;
    private RollPagerView device_view_pager;
    private TestLoopAdapter mLoopAdapter ;
    /**
     * Both values default to 0 when the intent lacks the extras. They are sent as the request's
     * type and id parameters and forwarded unchanged to the edit screen.
     */
    private int ItemType;
    private int ItemId;
    @Override
    protected void initTitle(CustomTitleBar title) {
        LayoutInflater from1 = LayoutInflater.from(getApplicationContext());
        View rl = from1.inflate(R.layout.title_back, null);
        title.setLeftView(rl);

        TextView inflate = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        inflate.setText("详情");
        inflate.setTextColor(getResources().getColor(R.color.humming_bird));
        title.setCenterView(inflate);
        LayoutInflater inflater = getLayoutInflater();

        TextView inflate2 = (TextView) LayoutInflater.from(this).inflate(R.layout.title_rl_textview, null);

        inflate2.setText("编辑");
        inflate2.setTextColor(getResources().getColor(R.color.white));
        title.setRightView(inflate2);

        title.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                // The qualified super call is needed inside the anonymous listener, where a plain
                // super would refer to the listener's own superclass.
                AskItemMesaageActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                Intent intent = new Intent(AskItemMesaageActivity.this, AskItemEditActivity.class);
                // The edit screen gets the same keys this screen reads in initView, so both
                // screens address the same record.
                intent.putExtra("itemType", ItemType);
                intent.putExtra("itemId", ItemId);
                startActivity(intent);

            }
        });
        TypedValue tv = new TypedValue();
        // With resolveRefs set to true, a reference in the theme attribute is followed, so tv.data
        // holds the final color value used for the bar background.
        getTheme().resolveAttribute(R.attr.main_bar, tv, true);
        int statusbarcolor = tv.data;
        title.setBackgroundColor(statusbarcolor);
    }

    @Override
    protected void initView(final RelativeLayout mContentView) {
        // The layout must be set before initViews, or every findViewById lookup there would return
        // null.
        setMyContentView(R.layout.activity_item_message);

        ItemType = getIntent().getIntExtra("itemType", 0);
        ItemId = getIntent().getIntExtra("itemId", 0);

        initViews();

    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile_phone = (TextView) findViewById(R.id.tv_mobile_phone);
        tv_tellPhone = (TextView) findViewById(R.id.tv_tellPhone);
        tv_address = (TextView) findViewById(R.id.tv_address);

        device_view_pager = (RollPagerView) findViewById(R.id.device_view_pager);
        // The adapter starts with an empty image list, so the pager shows no pages until setImgs
        // is called from the response.
        mLoopAdapter = new TestLoopAdapter(  device_view_pager);

        // Pages advance automatically every 3000 ms.
        device_view_pager.setPlayDelay(3000);
        device_view_pager.setAdapter(mLoopAdapter);
        // The hint dots use an opaque blue (alpha 0xff) and white.
        device_view_pager.setHintView(new ColorPointHintView(this, Color.argb(0xff, 0x00, 0x82, 0xd6), Color.WHITE));

        getMessage();

    }

    /**
     * The adapter keeps the whole record because each image URL is built from the record's host
     * plus the album entry's relative path.
     */
    private class TestLoopAdapter extends LoopPagerAdapter {
        AskItemMessageModel.PurchaseBBean beanList;

        List<AskItemMessageModel.PurchaseBBean.PurchaseAlbumsBean> imgs = new ArrayList<>();

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        /**
         * The list reference itself is stored, not a copy, and notifyDataSetChanged makes the
         * pager rebuild its pages from the new count.
         */
        public void setImgs(AskItemMessageModel.PurchaseBBean beanList, List<AskItemMessageModel.PurchaseBBean.PurchaseAlbumsBean> ads) {
            this.beanList = beanList;
            imgs = ads;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // The position is used directly as an index into imgs, so it must lie between 0 and
            // getRealCount() - 1.
            AskItemMessageModel.PurchaseBBean.PurchaseAlbumsBean bean = imgs.get(position);
            Log.e("RollViewPager", "getView:"+imgs.get(position).getImgUrl()+ "-size" + getRealCount()+"");
            ImageView view = new ImageView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The URL is plain concatenation with no separator added. A host of "h/" and a path of
            // "a.jpg" give "h/a.jpg", so any needed slash must already be in one of the two parts.
            app.imageManager.loadUrlImage2(beanList.getImgHost() + imgs.get(position).getImgUrl(), view);

            return view;
        }

        @Override
        public int getRealCount() {

        return imgs.size();
        }
    }
    public void getMessage() {
        String url = "https://m.pipe-shop.example/tools/Manage.ashx?action=PurchaseShowB&guid=" + app.getGuid();
        EntityRequest<AskItemMessageModel> request = new EntityRequest<>(url, RequestMethod.GET, AskItemMessageModel.class);
        // The id and type are sent as request parameters, while the guid is appended to the URL
        // string.
        request.add("id", ItemId);
        request.add("type", ItemType);

        request(1, request, new SimpleHttpListener<AskItemMessageModel>() {
            @Override
            public void onSucceed(int what, Result<AskItemMessageModel> t) {
                super.onSucceed(what, t);
                // The response is checked at two levels: first the transport result, then the
                // payload's status, which must equal 1.
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1){
                        AskItemMessageModel result = t.getResult();
                        // Only the first entry of the returned list is displayed.
                        AskItemMessageModel.PurchaseBBean purchaseB = result.getPurchaseB().get(0);
                        List<AskItemMessageModel.PurchaseBBean.PurchaseAlbumsBean> purchaseAlbums = purchaseB.getPurchaseAlbums();
                        tv_title.setText(purchaseB.getPurchaseTitle());
                        tv_message.setText(purchaseB.getSummary());
                        tv_name.setText("名称："+purchaseB.getContact());
                        tv_mobile_phone.setText("手机："+purchaseB.getMobile());
                        tv_tellPhone.setText("电话："+purchaseB.getTelphone());
                        // The three parts are joined with hyphens. Province "A", city "B" and area
                        // "C" produce "地址：A-B-C".
                        tv_address.setText("地址："+purchaseB.getProvince()+"-"+purchaseB.getCity()+"-"+purchaseB.getArea());

                        // A null or empty album list hides the pager entirely instead of leaving
                        // an empty carousel.
                        if (purchaseAlbums != null &&purchaseAlbums.size()>0){
                            mLoopAdapter.setImgs(purchaseB,purchaseAlbums);
                        }else {
                            device_view_pager.setVisibility(View.GONE);
                        }

                  }
                }
            else {
                    // This toast appears only when the transport result fails. A payload status
                    // other than 1 leaves the screen unchanged without any message.
                    showToast("网络异常");
                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

}
