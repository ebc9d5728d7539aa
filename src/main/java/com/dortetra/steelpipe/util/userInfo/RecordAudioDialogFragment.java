/*
 * A dialog, built entirely in code, that records microphone audio to an .m4a (MPEG-4, AAC) file in
 * the app cache. It allows one MediaRecorder at a time: startRecord creates it, stopRecord ends
 * and releases it, and discardRecord also deletes the file. mRecorder, mRecorded and mAudioFile
 * together track whether a take is running, finished or gone. Finishing stores the file path
 * before calling the commit listener. When a listener is set, closing the dialog is up to the
 * listener, not this class.
 */
package com.dortetra.steelpipe.util.userInfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * 录音对话框：开始录音 → 完成（录音文件路径存入SharedPreferences "sp_name_audio" 的 "audio_path"，
 * 再回调CommitListener）；取消则丢弃录音并回调OnAudioCancelListener。
 */
public class RecordAudioDialogFragment extends DialogFragment {

    public static final String SP_NAME = "sp_name_audio";
    public static final String KEY_AUDIO_PATH = "audio_path";
    /**
     * Request code matched in onRequestPermissionsResult so that startRecord resumes after the
     * user answers.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    public interface CommitListener {
        void Commit();
    }

    public interface OnAudioCancelListener {
        void onCancel();
    }

    private CommitListener mCommitListener;
    private OnAudioCancelListener mCancelListener;

    /**
     * Non-null only while a take is running.
     */
    private MediaRecorder mRecorder;
    private File mAudioFile;
    /**
     * True after a take stopped with usable data, and cleared by discardRecord; it is only true
     * while mAudioFile is set.
     */
    private boolean mRecorded = false;
    private TextView mHintTv;
    private Button mStartBtn;

    public static RecordAudioDialogFragment newInstance() {
        return new RecordAudioDialogFragment();
    }

    public void setCommitListener(CommitListener listener) {
        mCommitListener = listener;
    }

    public void setOnCancelListener(OnAudioCancelListener listener) {
        mCancelListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // 20 dp in pixels, e.g. 40 px at density 2.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        mHintTv = new TextView(context);
        mHintTv.setText("点击开始录音");
        mHintTv.setPadding(0, 0, 0, padding);
        root.addView(mHintTv);

        mStartBtn = new Button(context);
        mStartBtn.setText("开始录音");
        mStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });
        root.addView(mStartBtn);

        LinearLayout buttons = new LinearLayout(context);
        Button finishBtn = new Button(context);
        finishBtn.setText("完成");
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishRecord();
            }
        });
        Button cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The take is stopped and its file deleted before the listener hears of the
                // cancel.
                discardRecord();
                // With a listener set, closing the dialog is left to it.
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(finishBtn);
        buttons.addView(cancelBtn);
        root.addView(buttons);
        return root;
    }

    private void startRecord() {
        // Ignores taps while a take runs; the start button is also disabled then.
        if (mRecorder != null) {
            return;
        }
        // Without the permission this asks for it and returns; a grant re-enters startRecord from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        // Deletes any earlier take first, so each start replaces it instead of leaving two files.
        discardRecord();
        // The millisecond timestamp keeps file names distinct between takes.
        mAudioFile = new File(getActivity().getCacheDir(), "audio_" + System.currentTimeMillis() + ".m4a");
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
        // Any step can throw.
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // Releasing and clearing the recorder on failure lets a later tap try again;
            // mAudioFile keeps its path until the next discard.
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(getActivity(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mHintTv.setText("正在录音...");
        mStartBtn.setEnabled(false);
    }

    /**
     * 停止录音，录下了内容返回true
     */
    private boolean stopRecord() {
        if (mRecorder == null) {
            // With no running take this reports the outcome of the last stop, so pressing finish
            // again after a successful finish still succeeds with the same file.
            return mRecorded;
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured, as happens when
            // stop follows start too closely.
            mRecorder.stop();
            mRecorded = true;
        } catch (RuntimeException e) {
            // 录音太短时stop会失败
            mRecorded = false;
        }
        // The recorder is released whether or not stop succeeded, and the start button is enabled
        // again.
        mRecorder.release();
        mRecorder = null;
        mStartBtn.setEnabled(true);
        mHintTv.setText(mRecorded ? "录音完成" : "录音时间太短");
        return mRecorded;
    }

    private void discardRecord() {
        stopRecord();
        // Reset after stopRecord, which may just have set it to true.
        mRecorded = false;
        if (mAudioFile != null) {
            mAudioFile.delete();
            mAudioFile = null;
        }
    }

    private void finishRecord() {
        // Fails when nothing was recorded or the take was too short; in the second case stopRecord
        // has already set the hint.
        if (!stopRecord()) {
            Toast.makeText(getActivity(), "请先录音", Toast.LENGTH_SHORT).show();
            return;
        }
        // mAudioFile is non-null here because mRecorded is only true while a file is set. The path
        // is stored before the listener runs, so the listener can read it back at once.
        getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_AUDIO_PATH, mAudioFile.getAbsolutePath()).apply();
        if (mCommitListener != null) {
            mCommitListener.Commit();
        } else {
            dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // An empty result, which the platform gives when the request is interrupted, counts as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            } else {
                Toast.makeText(getActivity(), "没有录音权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // 关闭对话框时若还在录音，停止并释放
        if (mRecorder != null) {
            // Stops capture without stop's short-take exception and frees the recorder; mRecorded
            // and the file are left as they were.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroyView();
    }
}
