/*
 * Fills a company profile screen from two GET requests sent when the activity is created.
 * getMessage asks for the enterprise info with the stored sid and an it value of 1, then writes
 * the first returned entry into seven TextViews and adds unit suffixes to three of them. getList
 * asks for the equipment text list with ps 30 and pn 1, copies the entries into the list handed to
 * ComHomeListAdapter, and tells the adapter to redraw. Both requests pass what 1, and each has its
 * own listener.
 */
package com.dortetra.steelpipe.fragment.accoutdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.ComHomeListAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.ComHomeModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.EquipmentListModel;
import com.dortetra.steelpipe.util.MyListView;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业简介
 */

public class ComHomeFragment extends BaseFragment {
    private ComHomeListAdapter comHomeListAdapter;
    /**
     * Created in initView and passed to the adapter before any reply arrives, so updates change
     * this same list in place and do not reassign it.
     */
    List<EquipmentListModel.EquipmentListBean> beanList = null;
    private MyListView listview;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv_technology;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_intro;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        tv_technology = (TextView) getView().findViewById(R.id.tv_technology);
        tv1 = (TextView) getView().findViewById(R.id.tv1);
        tv2 = (TextView) getView().findViewById(R.id.tv2);
        tv3 = (TextView) getView().findViewById(R.id.tv3);
        tv4 = (TextView) getView().findViewById(R.id.tv4);
        tv5 = (TextView) getView().findViewById(R.id.tv5);
        tv6 = (TextView) getView().findViewById(R.id.tv6);
        listview = (MyListView) getView().findViewById(R.id.my_listview);
        beanList = new ArrayList<>();
        comHomeListAdapter = new ComHomeListAdapter(getContext(), beanList);
        // The adapter is attached while the list is still empty, so the list view starts blank and
        // fills when getList's reply comes in.
        listview.setAdapter(comHomeListAdapter);
        // getMessage is sent first and getList second, but each reply updates separate views, so
        // neither depends on the other's result.
        getMessage();
        getList();
    }

    private void getList() {
        String url = "http://m.steelpipe.example/tools/ProcessingEnterprise.ashx?action=EquipmentTextList";
        EntityRequest<EquipmentListModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EquipmentListModel.class);
        entityRequest.add("sid", App.getInstance().getComSid());
        // ps and pn are fixed at 30 and 1, and no code here sends a request with another pn.
        entityRequest.add("ps", 30);
        entityRequest.add("pn", 1);
        request(1, entityRequest, new SimpleHttpListener<EquipmentListModel>() {
            @Override
            public void onSucceed(int what, Result<EquipmentListModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // A succeeded reply with an empty list keeps the earlier rows and shows no
                    // toast; clear runs only when there are entries to put in their place.
                    if (t.getResult().getEquipmentList().size() > 0) {
                        beanList.clear();
                        beanList.addAll(t.getResult().getEquipmentList());
                        // Tells the adapter that beanList, which it received at construction, now
                        // has new contents.
                        comHomeListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void getMessage() {
        String url = "http://m.steelpipe.example/tools/ProcessingEnterprise.ashx?action=ProcessingEnterpriseInfoShow";
        EntityRequest<ComHomeModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, ComHomeModel.class);
        entityRequest.add("sid", App.getInstance().getComSid());
        entityRequest.add("it", 1);
        request(1, entityRequest, new SimpleHttpListener<ComHomeModel>() {
            @Override
            public void onSucceed(int what, Result<ComHomeModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // The result is checked for null here, and a null result or an empty
                    // enterprise list shows the same toast as a failed reply.
                    if (t.getResult() != null && t.getResult().getProcessingEnterprise().size() > 0) {
                        // Only the first entry is shown, and any further entries in the reply are
                        // ignored.
                        ComHomeModel.ProcessingEnterpriseBean bean = t.getResult().getProcessingEnterprise().get(0);
                        tv1.setText(bean.getEstablishmentDate());
                        tv2.setText(bean.getNumberOfEmployees());
                        // Concatenation builds the text, so a pipeline number of 3 is displayed as
                        // "3条"; tv5 and tv6 append their suffixes the same way.
                        tv3.setText(bean.getPipelineNumber() + "条");
                        tv4.setText(bean.getFactoryOwnership());
                        tv5.setText(bean.getWorkshopArea() + "平方");
                        tv6.setText(bean.getAnnualOutputValue() + "万元");
                        tv_technology.setText(bean.getTechnology());
                    } else {
                        showToast("暂无数据");
                    }
                } else {
                    showToast("暂无数据");
                }
            }

            @Override
            public void onFailed(int what) {
                // Failures go only to the base listener, so the text views keep whatever text the
                // layout gave them.
                super.onFailed(what);
            }
        });
    }
}
