/*
 * Base activity for screens that run network requests and react to app-wide broadcasts. onCreate
 * registers the activity with BaseActivityManager, builds the filter through the overridable
 * addAction and registers a receiver that forwards to onMyReceive. The base actions show or
 * dismiss a progress dialog, show a tip dialog whose OK button reports a status to
 * doAfterDialogDismiss, or toast a network timeout. Requests go through HttpHelper together with
 * TaskList. onDestroy undoes each step: it pops the manager entry, unregisters the receiver, hides
 * the progress dialog and cancels every unfinished task.
 */
package com.common.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import com.common.constant.BaseAction;
import com.common.net.HttpHelper;
import com.common.net.NetWorkTask;
import com.common.until.ProgressAlertDialog;

import java.util.ArrayList;

public abstract class HttpRequestActivity extends AppCompatActivity {

    /**
     * HttpHelper receives this list with each request, and onDestroy cancels whatever tasks it
     * holds.
     */
    protected ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> TaskList = new ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>>();

    /**
     * Subclasses that override addAction should call super, or the five base actions are lost from
     * this filter.
     */
    protected IntentFilter intentFilter;// 定义广播action，用于广播通信

    ProgressAlertDialog progressDialog;

    /**
     * The receiver only forwards to onMyReceive, so subclasses handle broadcasts by overriding
     * that method.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMyReceive(context, intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivityManager.getInstance().pushActivity(this);
        intentFilter = new IntentFilter();
        // Actions are added before registering, so the receiver is registered with the complete
        // filter.
        addAction(intentFilter);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 添加广播过滤Action
     */
    protected void addAction(IntentFilter intentFilter) {
        // onMyReceive compares against the same BaseAction.getAction calls, so action names here
        // and there must match.
        intentFilter.addAction(BaseAction.getAction(this, "ACTION_SHOW_PROGRESS_DIALOG"));
        intentFilter.addAction(BaseAction.getAction(this, "ACTION_DISMISS_PROGRESS_DIALOG"));
        intentFilter.addAction(BaseAction.getAction(this, "ACTION_SHOW_TIP_DIALOG"));
        intentFilter.addAction(BaseAction.getAction(this, "ACTION_DISMISS_TIP_DIALOG"));
        intentFilter.addAction(BaseAction.getAction(this, "ACTION_SHOW_NETWORK_TIMEOUT"));
    }

    protected void onMyReceive(Context context, Intent intent) {
        // -1 is also the fallback passed on when the broadcast lacks the status extra.
        int status = -1;
        if (intent.getAction().equals(BaseAction.getAction(this, "ACTION_SHOW_TIP_DIALOG"))) {
            String msg = intent.getStringExtra("com.jiwa.constantTIP_DIALOG_EXTRA_MSG");
            status = intent.getIntExtra("com.jiwa.constantTIP_DIALOG_EXTRA_STATUS", -1);
            showTipDialog(msg, status);
        } else if (intent.getAction().equals(BaseAction.getAction(this, "ACTION_DISMISS_TIP_DIALOG"))) {

        } else if (intent.getAction().equals(BaseAction.getAction(this, "ACTION_SHOW_PROGRESS_DIALOG"))) {
            String msg = intent.getStringExtra("com.jiwa.constantPROCESS_DIALOG_EXTRA_MSG");
            showProcessDialog(msg);
        } else if (intent.getAction().equals(BaseAction.getAction(this, "ACTION_DISMISS_PROGRESS_DIALOG"))) {
            dismissProcessDialog();
        } else if (intent.getAction().equals(BaseAction.getAction(this, "ACTION_SHOW_NETWORK_TIMEOUT"))) {
            // The application context is used here, so the toast does not depend on this
            // activity's window.
            Toast.makeText(getApplicationContext(), "网络不给力", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示提示Dialog
     */
    public void showTipDialog(String msg, final int status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                doAfterDialogDismiss(status);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog, so the OK button is the usual way out. A
        // back-key cancel still closes it without calling doAfterDialogDismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 提示框关闭后执行
     *
     * @param status 关闭状态参数
     */
    protected void doAfterDialogDismiss(int status) {
    }

    /**
     * 显示加载条
     */
    public void showProcessDialog(String msg) {
        // One dialog is created on first use and reused by later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(this, "正在加载...");
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭加载条
     */
    public void dismissProcessDialog() {
        // Does nothing when no dialog was created or it is already hidden, which lets onDestroy
        // call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * toast提示
     */
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseActivityManager.getInstance().popActivity(this);
        // Unregistered here to pair with the registration in onCreate; a receiver left registered
        // after destroy would leak this activity.
        unregisterReceiver(receiver);
        dismissProcessDialog();

        // for循环把当前所有的Task都执行cancel,当前Activity finish的时候，就会结束当前正在进行的线程
        for (int i = 0; i < TaskList.size(); i++) {
            AsyncTask<? extends Object, ? extends Object, ? extends Object> task = TaskList.get(i);
            // Null entries and finished tasks are skipped. cancel(true) also interrupts a task
            // that is still running.
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
    }

    /**
     * 执行网络请求
     */
    protected void doHttpRequest(NetWorkTask netWorkTask) {
        // HttpHelper is obtained with the application context, not this activity.
        HttpHelper.getIndtence(getApplicationContext()).doHttpRequest(TaskList, netWorkTask);
    }

    /**
     * 上传文件
     */
    protected void doHttpUploadFile(NetWorkTask netWorkTask) {
        HttpHelper.getIndtence(getApplicationContext()).doHttpUploadFile(TaskList, netWorkTask);
    }
}
