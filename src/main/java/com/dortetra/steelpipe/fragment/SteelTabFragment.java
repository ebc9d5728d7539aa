/*
 * Fetches a list of steel-using enterprises for one tab type and shows up to two of them as
 * tappable rows. The tab type travels from the arguments bundle set in newInstance, to the TabType
 * field in onCreate, and into the request URL. onActivityCreated calls initView, which binds the
 * views and then sends the request. The success callback fills each row, loads its logo with
 * Glide, and gives it a click listener that opens BoilerMessageActivity for that shop.
 */
package com.dortetra.steelpipe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.BoilerMessageActivity;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.SteelTabModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class SteelTabFragment extends BaseFragment {
    private TextView tv_title1, tv_product1, tv_title2, tv_product2;
    private ImageView image_logo1, image_logo2;
    /**
     * Stays 0 when the fragment has no arguments bundle, and 0 is then sent as the query value.
     */
    private int TabType;
    /**
     * Row containers whose visibility follows the size of the returned list: both hidden, only the
     * first shown, or both shown.
     */
    private RelativeLayout rl1, rl2;
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_steel_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "tabType" key must match the one written in newInstance, or getInt returns 0.
            TabType = getArguments().getInt("tabType");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView uses getView(), which is filled in by the time onActivityCreated runs.
        initView();
    }

    private void initView() {
        tv_title1 = (TextView) getView().findViewById(R.id.tv_title1);
        tv_product1 = (TextView) getView().findViewById(R.id.tv_product1);
        tv_title2 = (TextView) getView().findViewById(R.id.tv_title2);
        tv_product2 = (TextView) getView().findViewById(R.id.tv_product2);
        image_logo1 = (ImageView) getView().findViewById(R.id.image_logo1);
        image_logo2 = (ImageView) getView().findViewById(R.id.image_logo2);
        rl1 = (RelativeLayout) getView().findViewById(R.id.rl1);
        rl2 = (RelativeLayout) getView().findViewById(R.id.rl2);
        // The request goes out last, so all eight view fields are bound before the success
        // callback writes to them.
        getMessage();
    }

    /**
     * Tab type 3, for example, is stored under "tabType" and later sent as sc=3.
     */
    public static SteelTabFragment newInstance(int tabtype) {
        SteelTabFragment fragment = new SteelTabFragment();
        Bundle args = new Bundle();
        args.putInt("tabType", tabtype);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取数据
     */
    private void getMessage() {
        // TabType is appended unencoded as the sc value, so tab type 2 requests "...&sc=2".
        String url = "http://m.pipe-portal.example/tools/UseSteelEnterprise.ashx?action=IndexUseSteelEnterprise&sc=" + TabType;
        EntityRequest<SteelTabModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelTabModel.class);
        // The value 1 comes back as "what" in both callbacks; neither of them checks it.
        request(1, entityRequest, new SimpleHttpListener<SteelTabModel>() {
            @Override
            public void onSucceed(int what, Result<SteelTabModel> t) {
                super.onSucceed(what, t);
                // When the result is not a success, nothing is touched and the rows keep whatever
                // state the layout gave them.
                if (t.isSucceed()) {
                    // The host is joined to each logo value by plain concatenation with no
                    // separator, so any slash must already be in one of the two strings.
                    final String imgHost = t.getResult().getImgHost();
                    final List<SteelTabModel.UseSteelEnterpriseListBean> listBeen = t.getResult().getUseSteelEnterpriseList();
                    int size = listBeen.size();
                    // An empty list hides both rows. Only an exact count of one gets the
                    // single-row layout. Every other size takes the two-row branch, which reads
                    // indexes 0 and 1 and so expects at least two entries.
                    if (size == 0) {
                        rl1.setVisibility(View.INVISIBLE);
                        rl2.setVisibility(View.INVISIBLE);
                    } else if (size == 1) {
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.INVISIBLE);
                        tv_title1.setText(listBeen.get(0).getShopName());
                        tv_product1.setText("主营:" + listBeen.get(0).getMainProduct());
                        Glide.with(getActivity()).load(imgHost + listBeen.get(0).getShopLogo()).into(image_logo1);
                        // The listener holds the final list and reads entry 0 only when tapped, so
                        // it opens that shop's ID and name as extras.
                        rl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), BoilerMessageActivity.class);
                                intent.putExtra("ShopID", listBeen.get(0).getShopID());
                                intent.putExtra("ShopName", listBeen.get(0).getShopName());
                                // Adding "" turns the shop ID into text for the "fhxx" log tag,
                                // whatever its type.
                                Log.e("fhxx",listBeen.get(0).getShopID()+"");
                                startActivity(intent);
                            }
                        });
                    } else {
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.VISIBLE);
                        tv_title1.setText(listBeen.get(0).getShopName());
                        tv_product1.setText("主营:" + listBeen.get(0).getMainProduct());
                        Glide.with(getActivity()).load(imgHost + listBeen.get(0).getShopLogo()).into(image_logo1);
                        tv_title2.setText(listBeen.get(1).getShopName());
                        tv_product2.setText("主营:" + listBeen.get(1).getMainProduct());
                        Glide.with(getActivity()).load(imgHost + listBeen.get(1).getShopLogo()).into(image_logo2);
                        // Each row's listener is fixed to its own index: rl1 opens entry 0 and rl2
                        // opens entry 1.
                        rl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), BoilerMessageActivity.class);
                                intent.putExtra("ShopID", listBeen.get(0).getShopID());
                                intent.putExtra("ShopName", listBeen.get(0).getShopName());
                                Log.e("fhxx",listBeen.get(0).getShopID()+"");
                                startActivity(intent);
                            }
                        });
                        rl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), BoilerMessageActivity.class);
                                intent.putExtra("ShopID", listBeen.get(1).getShopID());
                                intent.putExtra("ShopName", listBeen.get(1).getShopName());
                                Log.e("fhxx",listBeen.get(1).getShopID()+"");
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
}
