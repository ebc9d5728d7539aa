/*
 * NetWorkTask that always sends two fields matched by position: req_from set to
 * NetApi.REQ_FROM_APP, and data carrying the given JSON string.
 */
package com.dortetra.steelpipe.net;

import com.common.net.NetWorkTask;

public class SafeNetWorkTask extends NetWorkTask {
    public SafeNetWorkTask(int id, String tag, String url, String jsonStr, OnTaskDoneCallBack taskcDoneCallBack) {
        super(id, tag, url, new String[]{"req_from", "data"},
                new String[]{NetApi.REQ_FROM_APP, jsonStr}, taskcDoneCallBack);
    }
}
