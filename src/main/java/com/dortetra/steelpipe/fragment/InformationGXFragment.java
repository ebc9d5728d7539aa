/*
 * Shows a news list for one of six categories chosen with radio buttons. Each button maps to a
 * type from 1 to 6 stored in type. A change calls onResume, which marks the page for StatService
 * and reloads with the new type. Each successful response builds a new InfromationAdapter over the
 * returned list and replaces the list's adapter, so rows never accumulate across reloads.
 */
package com.dortetra.steelpipe.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.InfromationAdapter;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsInfo;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

public class InformationGXFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {


    private ListView smoothListView;
    private InfromationAdapter testAdapter;
    private RadioGroup radiogroup;
    /**
     * Category sent with each load; starts at 1 before any button is checked.
     */
    int type = 1;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_gx_information;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    private void initView() {
        smoothListView = (ListView) getView().findViewById(R.id.smooth_list);
        radiogroup = (RadioGroup) getView().findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(this);
        getMessage(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.trackBeginPage(getContext(), "钢材资讯");
        // Reloading on every resume refreshes the list whenever the screen comes back into view.
        getMessage(type);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getContext(), "钢材资讯");
    }

    public void getMessage(int type) {
        String url = "http://m.steelnews.example/tools/newsInfo1.ashx?action=NewsInfoList&type="
                + type;
        EntityRequest<NewsInfo> entityRequest = new EntityRequest<NewsInfo>(
                url, RequestMethod.GET, NewsInfo.class);
        // Each request sends ps as the string "100", pn as 1 and cid as -1.
        entityRequest.add("ps", "100");
        entityRequest.add("pn", 1);
        entityRequest.add("cid", -1);
        request(1, entityRequest, new SimpleHttpListener<NewsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsInfo> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    Log.e("fhxx", t.getResult().getNewslist().toString());
                    // type here is the method parameter, so the adapter gets the category the
                    // request was sent for even if the field has changed since.
                    testAdapter = new InfromationAdapter(getContext(), t.getResult().getNewslist(), type);
                    smoothListView.setAdapter(testAdapter);
                    testAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Unknown ids leave type unchanged and trigger no load. The known ones call onResume
        // directly, which both reloads and calls trackBeginPage again.
        switch (i) {
            case R.id.rb_gx:
                type = 1;
                onResume();
                break;
            case R.id.rb_bxg:
                type = 2;
                onResume();
                break;
            case R.id.rb_bc:
                type = 3;
                onResume();
                break;
            case R.id.rb_jx:
                type = 4;
                onResume();
                break;
            case R.id.rb_xc:
                type = 5;
                onResume();
                break;
            case R.id.rb_tg:
                type = 6;
                onResume();
                break;
        }
    }
}
