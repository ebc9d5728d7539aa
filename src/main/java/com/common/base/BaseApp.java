/*
 * Base Application that exposes a static configuration, built once in onCreate by the subclass's
 * buildAppConfiguration, and hands out an image cache folder under the external cache directory.
 */
package com.common.base;

import android.app.Application;

import com.common.entity.AppConfiguration;

import java.io.File;

public abstract class BaseApp extends Application {

    public static BaseApp baseApp;

    public static AppConfiguration appConfiguration;

    public static BaseApp getInstance() {
        return baseApp;
    }

    /**
     * 获取App存储文件夹
     */
    public File getCacheFolder() {
        // getExternalCacheDir can return null when external storage is unavailable, which is why
        // callers check for null.
        return getExternalCacheDir();
    }

    public File getImageCacheFolder() {
        File cacheFolder = getCacheFolder();
        if (cacheFolder != null) {
            File file = new File(cacheFolder, "imageCache");
            // mkdirs returns false for an existing directory, so the second test accepts it. If a
            // plain file has that name, the method returns null.
            if (file.mkdirs() || file.exists() && file.isDirectory()) {
                return file;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored statically so any code can reach the subclass's configuration through
        // BaseApp.appConfiguration.
        appConfiguration = buildAppConfiguration();
    }

    /**
     * 构建配置
     */
    public abstract AppConfiguration buildAppConfiguration();
}
