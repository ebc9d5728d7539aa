/*
 * Constants built once, when the class loads: the app directory under external storage, the photo
 * and crop file paths with their file Uris, and a shared day formatter.
 */
package com.dortetra.steelpipe.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

//常量
public class ConstanceValue {

    /** 应用在SD卡上的目录 */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/steelpipe/";

    /** 拍照的临时图片 */
    public static final String TMP_PHOTOIMAGE_PATH = APP_DIR + "tmp_photo.jpg";
    /**
     * The Uri is made once from a fixed path, so every photo goes to the same file.
     * FileUtils.checkSoftSDStage creates the directory that holds it.
     */
    public static final Uri TMP_PHOTOIMAGE_URL = Uri.fromFile(new File(TMP_PHOTOIMAGE_PATH));

    /** 裁剪后的图片 */
    private static final String TMP_PHOTOIMAGE_CROP_PATH = APP_DIR + "tmp_photo_crop.jpg";
    public static final Uri TMP_PHOTOIMAGE_CROP_URL = Uri.fromFile(new File(TMP_PHOTOIMAGE_CROP_PATH));

    public static final SimpleDateFormat dateDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
}
