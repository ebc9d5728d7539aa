/*
 * Downloads an APK through the system DownloadManager whenever the service is started, then opens
 * the package installer for the finished file and stops itself. onStartCommand calls
 * initDownManager, which enqueues the request and registers a completion receiver. The receiver
 * reads the download id from the broadcast, resolves it to a Uri through the shared manager field,
 * and passes that Uri to installApkNew. onDestroy unregisters the receiver held in the field.
 */
package com.dortetra.steelpipe.util.userInfo;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.dortetra.steelpipe.app.App;

public class UpdateService extends Service {

    /**
     * Shared by initDownManager, which registers it, and onDestroy, which unregisters it.
     */
    DownloadCompleteReceiver receiver;
    /**
     * Kept as a field because the receiver needs it to turn the finished download id into a file
     * Uri.
     */
    DownloadManager manager;

    private void initDownManager() {
        manager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();

        //设置下载地址
        DownloadManager.Request down = new DownloadManager.Request(
                Uri.parse("http://m.update-host.example/app.apk"));

        // 下载时在通知栏显示进度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        down.setVisibleInDownloadsUi(true);
        down.setTitle("钢总管");

        // The file always lands in the public Downloads directory under the fixed name gzg.apk.
        down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "gzg.apk");

        // 将下载请求放入队列
        try {
            // A failed enqueue is only printed, and the receiver below is still registered.
            manager.enqueue(down);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //注册下载广播
        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command enqueues a new download and creates and registers a new receiver,
        // replacing the one held in the field.
        initDownManager();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Registration already filters on this action; the check also guards direct calls.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // 获取下载任务的id
                long enqueueId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Below Honeycomb no install is attempted, but the service still stops below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // 获取下载的文件的Uri
                    Uri uri = manager.getUriForDownloadedFile(enqueueId);
                    Log.d("kodulf", "uri=" + uri);
                    installApkNew(uri);
                    App.getInstance().setFirstUse(true);
                }
                // stopSelf leads to onDestroy, which unregisters the receiver.
                UpdateService.this.stopSelf();
            }
        }

        /**
         * 安装新版本
         *
         * @param url
         */
        protected void installApkNew(Uri url) {
            // API 24 and above also add the default category and grant read access on the Uri so
            // the installer app can open it.
            if (Build.VERSION.SDK_INT >= 24) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(url, "application/vnd.android.package-archive");
                // The installer is launched only if some activity resolves this intent; otherwise
                // a toast asks the user to install manually.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(UpdateService.this, "已下载完成，暂不支持自动安装，请手动安装", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(url, "application/vnd.android.package-archive");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    UpdateService.this.startActivity(intent);
                } else {
                    Toast.makeText(UpdateService.this, "已下载完成，暂不支持自动安装，请手动安装", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is null if onStartCommand never ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
