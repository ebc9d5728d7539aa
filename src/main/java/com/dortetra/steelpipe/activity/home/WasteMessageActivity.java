/*
 * Shows one waste-material listing. It reads the item id from the intent, requests the details,
 * and fills the title, eight text views, an auto-playing image carousel and a dial button.
 * initView builds the views and the adapter, then calls getMessage. The response callback is the
 * only place that writes the text, the mobile value used by the call button, and the carousel
 * images. The carousel shows the cover image first, then the album images, and hides itself when
 * there are none.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.WasteMesModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

//废旧物资详情
public class WasteMessageActivity extends BaseActivity {

    private RollPagerView waste_view_pager;
    /**
     * These stay empty until a successful response arrives.
     */
    private TextView tv_name, tv_quantity, tv_grade, tv_price, tv_address, tv_contact, tv_mobile, tv_summary;
    private Button btn_call;
    /**
     * Kept as a field so the response can replace the placeholder caption with the item's name.
     */
    private TextView title;
    private TestLoopAdapter mLoopAdapter;
    /**
     * Sent unchanged as the request's id parameter.
     */
    private int wasteId;
    /**
     * Null until a response with an item has been handled; the call button checks it on every tap.
     */
    private String mobile;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("物资详情");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                WasteMessageActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_waste_message);
        // getIntExtra returns 0 when the id extra is absent.
        wasteId = getIntent().getIntExtra("id", 0);
        waste_view_pager = (RollPagerView) findViewById(R.id.waste_view_pager);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        btn_call = (Button) findViewById(R.id.btn_call);
        // The adapter starts with an empty list, so the carousel has no pages until setImgs runs.
        mLoopAdapter = new TestLoopAdapter(waste_view_pager);
        // Pages change every 3000 ms.
        waste_view_pager.setPlayDelay(3000);
        waste_view_pager.setAdapter(mLoopAdapter);
        // The page indicator is drawn as points in opaque blue and white.
        waste_view_pager.setHintView(new ColorPointHintView(this, Color.argb(255, 0, 130, 214), Color.WHITE));
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or not-yet-loaded number shows a toast instead. ACTION_DIAL only opens
                // the dialer with the number filled in; it does not place the call.
                if (!TextUtils.isEmpty(mobile)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                } else {
                    showToast("暂无联系电话");
                }
            }
        });
        // Called last, so the views, the mobile field and the adapter all exist before the
        // response can arrive.
        getMessage();
    }

    private void getMessage() {
        // A GET request with the item id added as the id parameter.
        String url = "http://m.shop.example/tools/Waste.ashx?action=WasteShow";
        EntityRequest<WasteMesModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, WasteMesModel.class);
        entityRequest.add("id", wasteId);
        request(1, entityRequest, new SimpleHttpListener<WasteMesModel>() {
            @Override
            public void onSucceed(int what, Result<WasteMesModel> t) {
                // The inherited success handling runs before the reply is inspected.
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // Guards against a null result, a null list and an empty list. When there is
                    // more than one entry, only the first is used.
                    if (t.getResult() != null && t.getResult().getWaste() != null && t.getResult().getWaste().size() > 0) {
                        WasteMesModel.WasteBean bean = t.getResult().getWaste().get(0);
                        title.setText(bean.getWasteName());
                        tv_name.setText(bean.getWasteName());
                        tv_quantity.setText("物资数量：" + bean.getQuantity());
                        tv_grade.setText("废旧等级：" + bean.getGrade());
                        tv_price.setText("建议价格：" + bean.getSuggestedPrice());
                        // Joined with hyphens, so province A, city B and area C show as "A-B-C".
                        tv_address.setText("所在地区：" + bean.getProvince() + "-" + bean.getCity() + "-" + bean.getArea());
                        tv_contact.setText("联系人：" + bean.getContact());
                        tv_mobile.setText("手机号：" + bean.getMobile());
                        tv_summary.setText(bean.getSummary());
                        // The raw number is kept for dialing, separately from the labelled text
                        // shown above.
                        mobile = bean.getMobile();
                        //封面图在前，物资图片在后
                        List<String> imgs = new ArrayList<>();
                        // The cover image is added only when its url is non-empty, while album
                        // entries below are added without that check.
                        if (!TextUtils.isEmpty(bean.getImgUrl())) {
                            // Host and path are concatenated with no separator added, so host "h/"
                            // and url "a.jpg" give "h/a.jpg".
                            imgs.add(bean.getImgHost() + bean.getImgUrl());
                        }
                        if (bean.getWasteAlbums() != null) {
                            for (WasteMesModel.WasteBean.WasteAlbumsBean album : bean.getWasteAlbums()) {
                                imgs.add(bean.getImgHost() + album.getImgUrl());
                            }
                        }
                        // With no images at all, the carousel is hidden instead of being left
                        // blank.
                        if (imgs.size() > 0) {
                            mLoopAdapter.setImgs(imgs);
                        } else {
                            waste_view_pager.setVisibility(View.GONE);
                        }
                    } else {
                        // Shown when the request succeeded but returned no item for this id.
                        showToast("该物资不存在");
                    }
                } else {
                    // Covers a reply whose isSucceed is false.
                    showToast("网络异常");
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
     * Supplies ImageViews to the carousel from a list of image urls, and its size sets the number
     * of real pages the looping pager cycles through.
     */
    private class TestLoopAdapter extends LoopPagerAdapter {
        /**
         * Starts as an empty list rather than null, so getRealCount returns 0 before any data
         * arrives.
         */
        List<String> imgs = new ArrayList<>();

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setImgs(List<String> imgs) {
            // The list reference is replaced, not copied. The notify call makes the pager rebuild
            // its pages.
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new ImageView is made on every call, sized to fill the container and
            // centre-cropped.
            ImageView view = new ImageView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The url at this position is loaded into the view through app.imageManager.
            app.imageManager.loadUrlImage2(imgs.get(position), view);
            return view;
        }

        @Override
        public int getRealCount() {
            // The real page count. With a cover and two album images this returns 3.
            return imgs.size();
        }
    }
}
