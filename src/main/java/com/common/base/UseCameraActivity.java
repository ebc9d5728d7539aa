/*
 * Opens the system camera, which writes the photo to a file from FileUtils.createCameraFile, and
 * returns that file's path to the caller under IMAGE_PATH with RESULT_OK. The path is saved in
 * onSaveInstanceState. A recreated instance restores it and does not start a second capture. A
 * cancelled capture or unmounted storage finishes without a result.
 */
package com.common.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.common.until.FileUtils;
import com.common.until.LLog;

import java.io.File;

public class UseCameraActivity extends Activity {

    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    public static final int GET_IMAGE_REQ = 5000;

    private String mImageFilePath;

    /**
     * The latest instance; onActivityResult sets the result and finishes through it.
     */
    static Activity mContext;

    public static final String IMAGEFILEPATH = "ImageFilePath";

    public static final String IMAGE_PATH = "image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity was recreated during the capture, so the path is
        // restored instead of creating a new file.
        if (savedInstanceState != null) {
            mImageFilePath = savedInstanceState.getString(IMAGEFILEPATH);
            LLog.i("UseCameraActivity---savedInstanceState", mImageFilePath);
            File mFile = new File(IMAGEFILEPATH);
            if (mFile.exists()) {
                Intent rsl = new Intent();
                rsl.putExtra(IMAGE_PATH, mImageFilePath);
                setResult(Activity.RESULT_OK, rsl);
                LLog.i("UseCameraActivity---savedInstanceState", "图片拍摄成功");
                finish();
            } else {
                LLog.i("UseCameraActivity---savedInstanceState", "图片拍摄失败");
            }
        }
        mContext = this;
        // The camera is launched only on first creation, so a recreated instance just waits for
        // onActivityResult.
        if (savedInstanceState == null)
            showCamera();
    }

    private void showCamera() {
        /*是否已插入SD卡*/
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File cameraFile = FileUtils.createCameraFile(mContext); // 创建外部拍摄文件
            // The path is kept here because the camera writes to EXTRA_OUTPUT and its reply need
            // not carry the file location.
            mImageFilePath = cameraFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, GET_IMAGE_REQ);
        } else {
            Toast.makeText(UseCameraActivity.this, "请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result, such as a cancelled capture, finishes without
        // setResult, so the caller receives RESULT_CANCELED.
        if (GET_IMAGE_REQ == requestCode && resultCode == Activity.RESULT_OK) {
            Intent rsl = new Intent();
            rsl.putExtra(IMAGE_PATH, mImageFilePath);
            mContext.setResult(Activity.RESULT_OK, rsl);
            mContext.finish();
        } else {
            mContext.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Appending an empty string always stores a String; a null path is saved as the text
        // "null".
        outState.putString(IMAGEFILEPATH, mImageFilePath + "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
