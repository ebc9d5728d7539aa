/*
 * Base fragment that starts requests and uploads through HttpHelper with its own TaskList, and
 * cancels any unfinished tasks in that list when it is destroyed. onResume and onPause only call
 * through to the superclass.
 */
package com.common.base;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.common.net.HttpHelper;
import com.common.net.NetWorkTask;

import java.util.ArrayList;

public class HttpRequestFragment extends Fragment {

    final String tag = "HttpRequestFragment";

    protected ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> TaskList = new ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>>();

    /**
     * 执行http请求，参数是httpTask
     */
    protected void doHttpRequest(NetWorkTask netWorkTask) {
        // The fragment must be attached, because getActivity() returns null otherwise.
        HttpHelper httpHelper = HttpHelper.getIndtence(getActivity().getApplicationContext());
        httpHelper.doHttpRequest(TaskList, netWorkTask);
    }

    /**
     * 上传文件
     */
    protected void doHttpUploadFile(NetWorkTask netWorkTask) {
        HttpHelper httpHelper = HttpHelper.getIndtence(getActivity().getApplicationContext());
        httpHelper.doHttpUploadFile(TaskList, netWorkTask);
    }

    @Override
    public void onDestroy() {
        // for循环把当前所有的Task都执行cancel,当前Fragment销毁的时候，就会结束当前正在进行的线程
        for (int i = 0; i < TaskList.size(); i++) {
            AsyncTask<? extends Object, ? extends Object, ? extends Object> task = TaskList.get(i);
            // Skips null entries and finished tasks. Running tasks are cancelled with interruption
            // allowed.
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
        // Tasks are cancelled before the superclass tears the fragment down.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
