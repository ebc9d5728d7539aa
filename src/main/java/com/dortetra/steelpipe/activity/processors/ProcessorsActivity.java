/*
 * Shows the processing-enterprise list screen with a single-column region picker built from a
 * bundled JSON city list. initView binds the views, builds the picker, fills its backing list and
 * sends a first list request with empty filters. Choosing a region stores its name in cityName and
 * shows it in tv_region. The title's right item opens JoinProceActivity and btn_message opens
 * ComMessActivity.
 */
package com.dortetra.steelpipe.activity.processors;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.ProcessListModel;
import com.dortetra.steelpipe.entity.ShopRegionModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ShopRegionJson;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;

import org.json.JSONArray;

 //加工企业
public class ProcessorsActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    @BindView(R.id.btn_message)
    Button btnMessage;
    @BindView(R.id.smooth_listView1)
    SmoothListView smooth_listView1;
    @BindView(R.id.tv_region)
    TextView tv_region;
    /**
     * Region entries, one for each element of the bundled JSON array; the picker's first-column
     * index points into this list.
     */
    private ArrayList<ShopRegionModel> cardItem = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;
    /**
     * Stays null until the user confirms a region in the picker.
     */
    String cityName = null;
    /**
     * Sent as the pn page parameter; as an int field it starts at 0.
     */
    private int citypage;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("加工企业");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        TextView titleright = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        titleright.setText("入驻");
        titleright.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setRightView(titleright);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                ProcessorsActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                Intent intent=new Intent(ProcessorsActivity.this,JoinProceActivity.class);
                startActivity(intent);
            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        // main_bar is resolved from the theme, and its data is used as the bar's background color.
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_processors);
        // Must run before the picker is built, because the selection callback writes to the bound
        // tv_region.
        ButterKnife.bind(this);
        // The picker is given cardItem here, and parseJSONWithJSONObject fills that same list on
        // the next line.
        initCustomOptionPicker();
        parseJSONWithJSONObject(ShopRegionJson.cityJson);
        // First load sends empty strings for all three filters.
        getList("", "", "");
    }

    @OnClick({R.id.btn_message,R.id.tv_region})
    public void knifeClick(View view){
        switch (view.getId()){
            case R.id.tv_region:
                pvCustomOptions.show();
                break;
            case R.id.btn_message:
                Intent intent=new Intent(this,ComMessActivity.class);
                startActivity(intent);
                break;
        }
    }
    private void initCustomOptionPicker() {
        // Only the first-column index is used. For example, confirming index 2 sets cityName to
        // cardItem.get(2).getN().
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityName = cardItem.get(options1).getN();
                tv_region.setText(cityName);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current selection to the OnOptionsSelectListener
                        // above before the picker closes.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();

                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the picker without returnData, so cityName and tv_region keep
                        // their previous values.
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .isDialog(true)
                .build();
        pvCustomOptions.setPicker(cardItem);
    }

    /**
     * Adds a ShopRegionModel for each array element's "n" string. An exception stops the loop and
     * keeps the entries added so far: if the second of three objects has no "n", only the first is
     * added.
     */
    private void parseJSONWithJSONObject(String jsonData) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                String city_name = jsonArray.getJSONObject(i).getString("n");
                cardItem.add(new ShopRegionModel(city_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    /**
     * Requests one page of processing enterprises, filtered by sf, gy and mc.
     */
    public void getList(String sf, String gy, String mc){
        String url = "http://m.pipemall.example/tools/ProcessingEnterprise.ashx?action=ProcessingEnterpriseList";
        EntityRequest<ProcessListModel> entityRequest=new EntityRequest<>(url,RequestMethod.GET,ProcessListModel.class);
        entityRequest.add("sf",sf);
        entityRequest.add("gy",gy);
        entityRequest.add("mc",mc);
        // Fixed page size of 10, with the page number taken from citypage.
        entityRequest.add("ps",10);
        entityRequest.add("pn",citypage);
        request(1,entityRequest,new SimpleHttpListener<ProcessListModel>(){
            @Override
            public void onSucceed(int what, Result<ProcessListModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()){

                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

}
