/*
 * Returns true only when external storage is mounted and the app directory exists or could be
 * created.
 */
package com.dortetra.steelpipe.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * SD卡可用时建好应用目录（拍照、裁剪的临时图片放在这里）
     */
    public static boolean checkSoftSDStage() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = new File(ConstanceValue.APP_DIR);
        // mkdirs returns false for a directory that already exists, so isDirectory is checked
        // first.
        return dir.isDirectory() || dir.mkdirs();
    }
}
