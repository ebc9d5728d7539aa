/*
 * Fetches a news detail record with a GET request and, when the server reports status 1, opens
 * WebActivity on the same URL; otherwise it shows the server's message, and a network failure
 * shows a fixed toast. Subclasses inherit queryNewsDetails together with the request plumbing of
 * BaseActivity.
 */
package com.dortetra.steelpipe.base;

import android.content.Intent;

import com.dortetra.steelpipe.activity.WebActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.NewsDetailsInfo;
import com.yanzhenjie.nohttp.RequestMethod;

public abstract class NewsActivity extends BaseActivity {
    /**
     * The url is both the request target and the page WebActivity receives as the name extra;
     * nameid and newsType only ride along as extras.
     */
    public void queryNewsDetails(String url, String nameid,String newsType) {
        EntityRequest<NewsDetailsInfo> request = new EntityRequest<>(url, RequestMethod.GET, NewsDetailsInfo.class);
        request(1, request, new SimpleHttpListener<NewsDetailsInfo>() {
            @Override
            public void onSucceed(int what, Result<NewsDetailsInfo> result) {
                // When the result is not marked succeeded, nothing is shown at all, not even a
                // toast.
                if (result.isSucceed()) {
                    NewsDetailsInfo shopRmItem = result.getResult();
                    shopRmItem.getNewsInfo();
                    if (shopRmItem.getStatus() == 1) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("name", url);
                        intent.putExtra("title", "招标速递");
                        intent.putExtra("nameid", nameid);
                        intent.putExtra("newstype",newsType);
                        startActivity(intent);
                    } else {
                        showToast(shopRmItem.getMsg());
                    }
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                NewsActivity.this.showToast("联网失败");
            }
        });
    }
}
