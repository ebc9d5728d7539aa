/*
 * Shows a news list for one category passed through newInstance as "hqtype". Once the view exists
 * it requests the list a single time. A successful response installs a new InfromationAdapter over
 * the returned items. onResume and onPause only mark the page start and end for StatService; the
 * list is not reloaded on resume.
 */
package com.dortetra.steelpipe.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ListView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.InfromationAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 用于机械设备等详细信息
 */

public class InformationsFragment extends BaseFragment {


    private ListView smoothListView;
    private InfromationAdapter testAdapter;
    private int hQType;
    Activity activity;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_infromations;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments hQType stays 0 and type 0 is requested.
            hQType = getArguments().getInt("hqtype");
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    private void initView() {
        smoothListView = (ListView) getView().findViewById(R.id.smooth_list);
        // Loads once per view creation; returning to the fragment without recreating its view
        // keeps the old list.
        getMessage();

    }

    /**
     * The type is stored in the argument bundle so it survives recreation; onCreate reads it back
     * into hQType.
     */
    public static InformationsFragment newInstance(int type) {
        InformationsFragment fragment = new InformationsFragment();
        Bundle args = new Bundle();
        args.putInt("hqtype", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.trackBeginPage(getContext(), "机械设备等资讯");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(), "机械设备等资讯");
    }


    private void getMessage() {
        String url = "http://m.steelnews.example/tools/newsInfo1.ashx?action=NewsInfoList&type="
                + hQType;
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<NewsInfo>(
                url, RequestMethod.GET, NewsInfo.class);
        // ps is sent as the string "100", with pn 1.
        entityRequest.add("ps", "100");

        entityRequest.add("pn", 1);
        // cid=-1 is added only for types below 6; type 6 and above are requested without cid.
        if(hQType<6){
            entityRequest.add("cid", -1);
        }

        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    Log.e("fhxx", t.getResult().getNewslist().toString());
                    // A new adapter replaces any previous one on each successful response, built
                    // over the returned list with this fragment's type.
                    testAdapter = new InfromationAdapter(getContext(), t.getResult().getNewslist(), hQType);
                    smoothListView.setAdapter(testAdapter);
                    testAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                // On failure the list keeps whatever adapter it had, or stays empty on the first
                // load.
                super.onFailed(what);
            }
        });
    }


}
