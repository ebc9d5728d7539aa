/*
 * Shows a load-more message list inside MyMessageActivity and keeps track of the page number for
 * paging. In onActivityCreated the fragment finds the list and registers itself as its load-more
 * listener.
 */
package com.dortetra.steelpipe.fragment.home_fragment;

import android.app.Activity;
import android.os.Bundle;

import com.common.ui.LoadMoreListView;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.home.MyMessageActivity;
import com.dortetra.steelpipe.base.BaseFragment;

public class SystemMessageFragment extends BaseFragment implements LoadMoreListView.LoadMoreListener {
    MyMessageActivity activity;
    int page = 1, total_page;
    LoadMoreListView loadMoreListView;
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_message;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MyMessageActivity or the cast throws.
        this.activity=(MyMessageActivity)activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMoreListView=(LoadMoreListView)getView().findViewById(R.id.load_more_lv);
        loadMoreListView.setOnLoadMoreListener(this);
        page = 1;
    }

    @Override
    public void loadMore() {
        if (page == total_page) {
            // 如果已是最后一页,则不去请求
            activity.showToast("没有更多数据");
        } else {


            page++;

        }
    }
}
