/*
 * Checks the server for a newer app build and lets the user start it. checkAppUpdate requests
 * NetApi.app_update, then on the Activity's UI thread either compares versions in checkAppVersion
 * or ends the check. A newer server build records its name and code in CommonHelper and shows a
 * dialog; accepting starts UpdateService and reports onUpdateBackground, while declining, being
 * current or a failed request reports onNoUpdateListener. Results reach the context only if it
 * implements IUpdateCheckListener.
 */
package com.dortetra.steelpipe.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.NetApi;
import com.dortetra.steelpipe.net.model.AppUpdateModel;
import com.dortetra.steelpipe.util.userInfo.UpdateService;
import com.yanzhenjie.nohttp.RequestMethod;

public class UpdateVersionUtil {

    String TAG = "UpdateVersionUtil";
    Context context;

    public UpdateVersionUtil(Context _context) {

        context = _context;
        if(context instanceof IUpdateCheckListener) {

        }
    }

    /**
     * Reports that the check ended without an update; a context that is not a listener gets
     * nothing.
     */
    public void onFinishUpdate() {
        if (context instanceof IUpdateCheckListener) {
            ((IUpdateCheckListener) context).onNoUpdateListener();
        }
    }

    public void onContinueUpdate() {
        if (context instanceof IUpdateCheckListener) {
            ((IUpdateCheckListener) context).onUpdateBackground();
        }
    }

    /**
     * Returns null if the package cannot be found.
     */
    public String getVersionName() {
        String versionName = null;
        try {

            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    /**
     * Returns 0 if reading the package info throws, which makes any positive server code look
     * newer unless the names match.
     */
    public int getVersionCode() {
        int vereionCode = 0;
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            vereionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vereionCode;
    }

    public void checkAppVersion(AppUpdateModel jsonVersion, boolean isShowToast) {
        if (jsonVersion != null) {

            final String svrVersion = jsonVersion.getVersionName();
            // The server code must be a decimal integer string, or parseInt throws
            // NumberFormatException; the server name must not be null, as equals is called on it.
            int svrVersionCode = Integer.parseInt(jsonVersion.getVersionCode());
            final String appVersion = getVersionName();

            // Either test marks the app current: server "1.3" with code 5 against a local "1.2"
            // with code 5 counts as current because 5 <= 5, and equal names count as current
            // whatever the codes.
            if (svrVersion.equals(appVersion) ||
                    svrVersionCode <= getVersionCode()) {
                if (isShowToast) {
                    Toast.makeText(context,
                            "已经是最新版", Toast.LENGTH_SHORT).show();
                }

                onFinishUpdate();

            } else {
                // Stores the server version in static fields of CommonHelper, where it outlives
                // this object.
                CommonHelper.serverVersionName = svrVersion;
                CommonHelper.serverVersionCode = svrVersionCode;
                jsonVersion.getAppUrl();

                String message = "当前版本：" + appVersion + " ,发现新版本：" + svrVersion
                        + " ,是否更新？";

                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle("系统更新")
                        .setMessage(message)
                        // 更新
                        .setPositiveButton("更新",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // 启动后台更新服务
                                        Intent service = new Intent(
                                                context, UpdateService.class);
                                        // Starts the background update service, then tells the
                                        // listener the update continues there.
                                        context.startService(service);
                                        onContinueUpdate();
                                    }
                                })
                        // 稍后更新
                        .setNegativeButton("暂不更新",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        onFinishUpdate();
                                    }
                                }).create();
                dialog.show();

                // AlertDialog creates its buttons during show(), so they can be coloured only
                // afterwards.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                        Color.BLACK);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        Color.BLACK);
            }
        }


    }

    public void checkAppUpdate(final boolean isShowToast) {

        String url = NetApi.app_update;
        EntityRequest<AppUpdateModel> request = new EntityRequest<AppUpdateModel>(url, RequestMethod.GET, AppUpdateModel.class);
        App.getInstance().request(1, request, new SimpleHttpListener<AppUpdateModel>() {
            @Override
            public void onSucceed(int what, Result<AppUpdateModel> t) {
                super.onSucceed(what, t);
                // Success needs both a successful Result and a non-null model; otherwise the check
                // ends as no update. Work is posted with runOnUiThread because checkAppVersion
                // shows toasts and dialogs, and the cast requires the context to be an Activity.
                if (t.isSucceed() && t.getResult() != null) {
                    final AppUpdateModel updateModel = t.getResult();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkAppVersion(updateModel, isShowToast);
                        }
                    });

                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onFinishUpdate();
                        }
                    });
                }
            }

            @Override
            public void onFailed(int what) {
                // A failed request ends the check the same way as finding no update.
                super.onFailed(what);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFinishUpdate();
                    }
                });
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });


    }


}
