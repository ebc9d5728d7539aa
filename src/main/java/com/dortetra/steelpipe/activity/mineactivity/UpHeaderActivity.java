/*
 * Shows the avatar-upload screen: initTitle fills the title bar with a back view, a centred title
 * in the humming_bird colour and the theme's main_bar background, and initView only sets the
 * activity_up_header layout.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

public class UpHeaderActivity extends BaseActivity {
    @Override
    protected void initTitle(CustomTitleBar mBar_title) {
        //设置左边
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        mBar_title.setLeftView(back);
        //设置中间
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("头像上传");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        mBar_title.setCenterView(title);
        mBar_title.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            // The back view goes through onBackPressed, so it acts exactly like the system back
            // key.
            @Override
            public void onLeftClick(View leftView) {
                (UpHeaderActivity.this).onBackPressed();
            }

            // No right view is set on this bar, so nothing is meant to trigger this.
            @Override
            public void onRightClick(View rightView) {


            }
        });
        TypedValue primaryColor = new TypedValue();
        // Passing true makes resolveAttribute follow references, so data holds the resolved
        // main_bar colour value and not a resource id.
        getTheme().resolveAttribute(R.attr.main_bar, primaryColor, true);
        int colorPrimary = primaryColor.data;
        int color = colorPrimary;
        mBar_title.setBackgroundColor(color);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_up_header);

    }
}
