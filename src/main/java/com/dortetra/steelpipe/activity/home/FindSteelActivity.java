/*
 * Shows a screen with a title bar, a button that opens ShopDetailsActivity, and a label that opens
 * or closes a query dialog. BaseActivity calls initTitle and initView to build the bar and the
 * content. The onClick handler is bound by ButterKnife to both views. Clicking the label toggles
 * the dialog: if it is showing, it closes; if not, showHomeMenu builds a new one. The dialog's
 * button shows a toast and closes the dialog.
 */
package com.dortetra.steelpipe.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.CustomTitleBar;
import com.common.ui.customdialog.MenuDialog;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.shop.ShopDetailsActivity;
import com.dortetra.steelpipe.base.BaseActivity;

public class FindSteelActivity extends BaseActivity {


    @BindView(R.id.find_steel_bt)
    Button button;

    @BindView(R.id.find_query_dialog)
    TextView find_query_dialog;

    /**
     * Holds the dialog most recently built by showHomeMenu; it stays null until the label is first
     * clicked.
     */
    MenuDialog menuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initTitle(CustomTitleBar mTitle) {
        View mTitleLeft = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_back, null);
        mTitle.setLeftView(mTitleLeft);
        TextView title = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("找钢管");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        mTitle.setCenterView(title);
        mTitle.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the superclass onBackPressed directly, so any override of onBackPressed in
                // this class is bypassed.
                FindSteelActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // Reads the main_bar colour from the current theme, so the bar follows the active theme
        // rather than a fixed colour resource.
        TypedValue colorsAccent = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.main_bar, colorsAccent, true);
        int barBg = colorsAccent.data;
        mTitle.setBackgroundColor(barBg);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_find_steel);
        // The bind has to come after setMyContentView, or the BindView fields would not find their
        // views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.find_steel_bt, R.id.find_query_dialog})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_query_dialog:
                // A second click on the label while the dialog is open closes it instead of
                // building another one.
                if(menuDialog != null && menuDialog.isShowing()){
                    menuDialog.dismiss();
                    return;
                }
                showHomeMenu();
                break;
            case R.id.find_steel_bt:
                startActivity(new Intent(this, ShopDetailsActivity.class));
                break;
        }
    }


    /**
     * Builds a new MenuDialog and content view on each call, so field text typed earlier is not
     * kept.
     */
    private void showHomeMenu() {
        menuDialog = new MenuDialog(this, null, 0, 0);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_find_query, null, false);
        Button findQueryButton = ButterKnife.findById(view, R.id.dialog_find_query_button);

        EditText Name = ButterKnife.findById(view, R.id.dialog_find_name);
        EditText ips = ButterKnife.findById(view, R.id.dialog_find_ips);
        EditText shopName = ButterKnife.findById(view, R.id.dialog_find_shopname);
        EditText steels = ButterKnife.findById(view, R.id.dialog_find_size);
        EditText size11 = ButterKnife.findById(view, R.id.dialog_find_mm1);
        EditText size12 = ButterKnife.findById(view, R.id.dialog_find_mm2);
        EditText size21 = ButterKnife.findById(view, R.id.dialog_find_radiu1);
        EditText size22 = ButterKnife.findById(view, R.id.dialog_find_radiu2);
        EditText length1 = ButterKnife.findById(view, R.id.dialog_find_length1);
        EditText length2 = ButterKnife.findById(view, R.id.dialog_find_length2);

        // The listener reads menuDialog when clicked, and at that moment it still points to the
        // dialog built here.
        findQueryButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showToast("执行网络请求, dialog消失.");
                menuDialog.dismiss();
            }
        });
        menuDialog.setContentView(view);
        menuDialog.show();
    }
}
