/*
 * Collects a quote for a purchase request and posts it to the server. initView takes the purchase
 * type and id from the "type" and "id" extras set by DeviceMessageActivity, and initViews routes
 * the validity-date field and the submit button to onClick. The date field opens a
 * DatePickerDialog built once in initDataDialog, whose confirm button writes the chosen day into
 * tv_yxq. sendMessage sends the form fields as typed, plus a tax flag from the two radio buttons,
 * and closes the screen when the server answers with status 1.
 */
package com.dortetra.steelpipe.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DeviceSendActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_yxq;
    private RadioButton release_bill_rb1;
    private RadioButton release_bill_rb2;
    private Button btn_baojia;
    private EditText tv_jiage;
    private EditText tv_yunfei;
    private EditText tv_bhzq;
    private EditText tv_bcsm;
    int Detype;
    /**
     * Read once when the activity is created; it only sets the date the picker starts on.
     */
    Calendar todayCalendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    /**
     * Static and shared by all instances; it produces the yyyy-MM-dd text that is later sent as
     * EndTime.
     */
    public static SimpleDateFormat dateDayFormat = new SimpleDateFormat("yyyy-MM-dd");
    String DeId;
    /**
     * 0 or 1 from the radio buttons; when neither is checked it keeps its last value, which starts
     * at 0.
     */
    int IsTaxPrice;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        title.setText("立即报价");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                DeviceSendActivity.super.onBackPressed();
            }
            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
setMyContentView(R.layout.activity_device_send);
        // A missing "type" extra gives 0 and a missing "id" gives null, and both are sent
        // unchanged by sendMessage.
        Detype =getIntent().getIntExtra("type",0);
        DeId =getIntent().getStringExtra("id");
        Log.e("fhxx",Detype+"  ---- "+DeId);
        initViews();
    }

    private void initViews() {
        tv_yxq=(TextView) findViewById(R.id.tv_yxq);
        release_bill_rb1=(RadioButton) findViewById(R.id.release_bill_rb1);
        release_bill_rb2 = (RadioButton) findViewById(R.id.release_bill_rb2);
        btn_baojia = (Button)findViewById(R.id.btn_baojia);
        tv_jiage = (EditText)findViewById(R.id.tv_jiage);
        tv_yunfei = (EditText)findViewById(R.id.tv_yunfei);
        tv_bhzq = (EditText)findViewById(R.id.tv_bhzq);
        tv_bcsm = (EditText)findViewById(R.id.tv_bcsm);
        tv_yxq.setOnClickListener(this);
        btn_baojia.setOnClickListener(this);
        initDataDialog();
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this,"设备锅炉加工立即报价");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this,"设备锅炉加工立即报价");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_baojia:
                sendMessage();
                break;
            case R.id.tv_yxq:
                // The buttons are restyled after show because an AlertDialog creates its buttons
                // only when shown; before that getButton returns null.
                datePickerDialog.show();
                datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK); // 改变确定按钮的颜色
                datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK); // 改变取消按钮的颜色
                break;
            default:
                break;
        }
    }
    private void initDataDialog() {

        // No date-set listener is passed; the positive button set below replaces the default one
        // and reads the picker directly.
        datePickerDialog = new DatePickerDialog(context, null, todayCalendar.get(Calendar.YEAR), todayCalendar
                .get(Calendar.MONTH), todayCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                int year = datePicker.getYear();
                // DatePicker months are zero-based like Calendar's, so they pass straight to set;
                // month index 2 and day 5 come out as "-03-05".
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();
                Calendar tCalendar = Calendar.getInstance();
                // The time of day stays at the current time, but only the date part is formatted
                // into the field.
                tCalendar.set(year, month, day);
                    tv_yxq.setText(dateDayFormat.format(tCalendar.getTime()));
            }
        });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

    }
    /**
     * Builds the quote request from the form; the radio buttons are read first because IsTaxPrice
     * is one of the parameters.
     */
    private void sendMessage() {
        if (release_bill_rb1.isChecked()) {
            IsTaxPrice = 0;
        } else if (release_bill_rb2.isChecked()) {
            IsTaxPrice = 1;
        }
        // Type goes in the URL while the other fields are POST parameters; an empty field is sent
        // as an empty string, and EndTime is whatever text tv_yxq shows.
        String url = "https://m.pipetrade.example/tools/Purchase.ashx?action=PurchaseReplyB&guid="+app.getGuid()+"&type="+Detype;
        EntityRequest<JsonResult> entityRequest = new EntityRequest<JsonResult>(url, RequestMethod.POST, JsonResult.class);
        entityRequest.add("id",DeId);
        entityRequest.add("PrepareDay",tv_bhzq.getText().toString());
        entityRequest.add("Price",tv_jiage.getText().toString());
        entityRequest.add("Freight",tv_yunfei.getText().toString());
        entityRequest.add("EndTime",tv_yxq.getText().toString());
        entityRequest.add("IsTaxPrice",IsTaxPrice);
        entityRequest.add("Summary",tv_bcsm.getText().toString());
        request(2, entityRequest, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                // Status 1 shows the server message and closes the form; another status shows the
                // message and leaves the form open for edits; an unsuccessful result shows
                // nothing.
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1){
                        showToast( t.getResult().getMsg());
                        finish();
                    }else {
                        showToast( t.getResult().getMsg());
                    }
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }
}
