/*
 * Builds a timestamp-named .jpg path under a camera or crop folder and creates the folder if it is
 * absent, but does not create the file. The path is rooted in external storage when that is
 * mounted and in the app cache directory otherwise.
 */
package com.common.until;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件目录存放
 *  目录/APP名/CameraImage
 */
public class FileUtils {

    public static final String APP_NAME = "weishijia";
    public static final String CAMERA_PATH = "/" + APP_NAME + "/CameraImage/";
    public static final String CROP_PATH = "/" + APP_NAME + "/CropImage/";
    public static final String POSTFIX = ".jpg";

    public static File createCameraFile(Context context) {
        return createMediaFile(context, CAMERA_PATH);
    }

    public static File createCropFile(Context context) {
        return createMediaFile(context, CROP_PATH);
    }

    /**
     * 若创建存放目录不存在, 会自动去创建
     *
     * @param context     上下文
     * @param parentPath 父路径
     * @return 父路径下以时间戳命名的 jpg 文件
     */
    @SuppressLint("SimpleDateFormat")
    private static File createMediaFile(Context context, String parentPath) {
        File rootDir = null;
        // Any state other than mounted, including read-only, falls back to the internal cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory();
        } else {
            rootDir = context.getCacheDir();
        }

        // parentPath starts and ends with a slash, so it is appended directly to the root path.
        File folderDir = new File(rootDir.getAbsolutePath() + parentPath);
        if (!folderDir.exists()) {
            if (!folderDir.mkdirs()) {
            }
        }

        // The timestamp has one-second resolution, so two calls within the same second return the
        // same path, for example weishijia_<yyyyMMdd_HHmmss>.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA).format(new Date());
        String fileName = APP_NAME + "_" + timeStamp;
        File tmpFile = new File(folderDir, fileName + POSTFIX);
        return tmpFile;
    }
}
