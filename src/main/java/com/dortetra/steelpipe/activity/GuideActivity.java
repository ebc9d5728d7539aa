/*
 * First-run guide. A ViewPager shows one coloured full-page TextView for each entry in texts, and
 * the start button is visible only on the last page. Tapping it clears the app's first-use flag,
 * opens MainActivity and finishes this screen.
 */
package com.dortetra.steelpipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;

//首次使用的引导页
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private Button btn_start;
    /**
     * Its length sets the page count and which page counts as last.
     */
    private String[] texts = new String[]{"钢管网\n钢铁贸易一站式平台", "求购报价\n供需快速对接", "行情资讯\n每日实时更新"};
    /**
     * Indexed by page position, so it needs at least as many entries as texts.
     */
    private int[] colors = new int[]{R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base activity.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        btn_start = (Button) findViewById(R.id.guide_start);
        btn_start.setOnClickListener(this);
        viewPager.setAdapter(new GuideAdapter());
        // onPageSelected does not fire for the initial page 0, so the button's starting visibility
        // comes from the layout.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 只有最后一页显示“立即体验”
                btn_start.setVisibility(position == texts.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_start:
                // The flag is cleared before leaving, so the guide is marked as seen.
                app.setFirstUse(false);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing removes the guide from the back stack, so Back from MainActivity
                // doesn't return here.
                finish();
                break;
        }
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return texts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own TextView, so identity comparison matches a view to
            // its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView textView = new TextView(GuideActivity.this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(24);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundColor(getResources().getColor(colors[position]));
            textView.setText(texts[position]);
            // The view must be added to the container and returned as the key, or isViewFromObject
            // never matches.
            container.addView(textView);
            return textView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the ViewPager drops it from its offscreen range.
            container.removeView((View) object);
        }
    }
}
