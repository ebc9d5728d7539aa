/*
 * Shows a loading dialog with a spinning image and a tip supplied by the caller; touching outside
 * does not dismiss it. The layout and animation are built in onCreate, the rotation starts in
 * onStart and is cleared in onStop, so every showing restarts it.
 */
package com.common.until;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;

public class ProgressAlertDialog extends AlertDialog {
    private ImageView progressImg;
    private TextView textView;
    private Animation animation;
    private String mLoadingTip;

    public ProgressAlertDialog(Context context, String content) {
        super(context, R.style.MyDialog);
       // The tip is held until onCreate, when the text view exists. It is applied only there, so
       // it stays fixed once the dialog has been created.
       this.mLoadingTip=content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog_layout);
        setCanceledOnTouchOutside(false);
        progressImg = (ImageView) findViewById(R.id.loading_dialog_img);
        textView= (TextView) findViewById(R.id.loading_dialog_tv);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_rotate);
        // 动画结束后保留结束的动画的效果
        animation.setFillAfter(true);
		textView.setText(mLoadingTip);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (animation != null) {
            progressImg.startAnimation(animation);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        progressImg.clearAnimation();
    }

}
