/*
 * Fragment counterpart of the activity-level news lookup: a GET for the detail record, then
 * WebActivity on status 1 or a toast with the server message. Unlike the activity version it
 * passes no title or news type extras, and every message goes through Toast on the host activity.
 */
package com.dortetra.steelpipe.base;

import android.content.Intent;
import android.widget.Toast;

import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsDetailsInfo;
import com.yanzhenjie.nohttp.RequestMethod;

public abstract class NewsFragment extends BaseFragment {
    public void queryNewsDetails(String url, String nameid) {
        EntityRequest<NewsDetailsInfo> request = new EntityRequest<>(url, RequestMethod.GET, NewsDetailsInfo.class);
        // Request id 1 is handed back as what in both callbacks.
        request(1, request, new SimpleHttpListener<NewsDetailsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsDetailsInfo> result) {
                if (result.isSucceed()) {
                    NewsDetailsInfo shopRmItem = result.getResult();
                    shopRmItem.getNewsInfo();
                    if (shopRmItem.getStatus() == 1) {
                        // The host activity is the Intent context here, so this path relies on the
                        // fragment being attached when the reply lands.
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("name", url);
                        intent.putExtra("nameid", nameid);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), shopRmItem.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                Toast.makeText(getActivity(), "联网失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
