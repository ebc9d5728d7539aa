/*
 * Lets the user pick a term and an acceptance bank from bottom-sheet lists, enter an amount, and
 * choose a start and an end date, then shows the whole days between the two dates. The term and
 * bank lists each come from a GET request whose adapter is set on a list inside a dialog opened
 * just before that request; a pick writes the category name into the matching text view and closes
 * the dialog. Both date pickers report through the same positiveListener, so dialogViewID records
 * which picker was opened last. The end date can be picked only once a start date is shown, and
 * the submit button only shows a toast.
 */
package com.dortetra.steelpipe.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.ui.CustomTitleBar;
import com.common.until.TimePickerDialog;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.billAdapter.EnquiryTimeAdapter;
import com.dortetra.steelpipe.adapter.billAdapter.EnquiryTypeAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.billmodel.EnquiryTimeModel;
import com.dortetra.steelpipe.net.billmodel.EnquiryTypeModel;
import com.dortetra.steelpipe.util.CashierInputFilter;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalcActivity extends BaseActivity implements TimePickerDialog.TimePickerDialogInterface {

  /**
   * Each list is replaced every time its dialog is opened, so the request callback fills the list
   * of the newest dialog.
   */
  private ListView typeList;
  private ListView timeList;
  /**
   * Holds only the most recently opened bottom dialog; the item listeners dismiss whatever this
   * field points to when they run.
   */
  Dialog dialog;
  private Unbinder bind;
  @BindView(R.id.tv_time) TextView tvTime;
  @BindView(R.id.tv_type) TextView tvType;
  @BindView(R.id.ed_amount) EditText etAmount;
  @BindView(R.id.tv_howDay) TextView tvHowDay;
  @BindView(R.id.tv_startData) TextView tvStartData;
  @BindView(R.id.tv_endData) TextView tvEndData;
  private TimePickerDialog mTimePickerDialog;
  private TimePickerDialog mTimePickerDialog2;
  /**
   * Set to dialogDate_0 or dialogDate_1 when a picker is opened; while it is still 0,
   * positiveListener does nothing.
   */
  private int dialogViewID = 0;
  private int dialogDate_0 = 1000;
  private int dialogDate_1 = 1001;
  /**
   * year, month and day belong to the start picker and year1, month1, day1 to the end picker; they
   * are copied from a picker only when its positive button is pressed.
   */
  int year;
  int month;
  int day;
  int year1;
  int month1;
  int day1;
  /**
   * Whole days between the two chosen dates, set by time(); stays 0 until an end date has been
   * confirmed.
   */
  int howDay = 0;

  @Override
  protected void initTitle(CustomTitleBar titleBar) {
    View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
    titleBar.setLeftView(back);
    TextView title = (TextView) LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.title_c_textview, null);
    title.setText("计算器");
    title.setTextColor(getResources().getColor(R.color.humming_bird));
    titleBar.setCenterView(title);
    titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
      @Override public void onLeftClick(View v) {
        CalcActivity.super.onBackPressed();
      }

      @Override public void onRightClick(View v) {

      }
    });
    // The bar colour comes from the theme attribute main_bar, so it follows the theme the activity
    // runs under rather than a fixed colour.
    TypedValue typedValue = new TypedValue();
    this.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
    int colorPrimary = typedValue.data;
    titleBar.setBackgroundColor(colorPrimary);
  }

  @Override protected void initView(RelativeLayout mContentView) {
    setMyContentView(R.layout.activity_calc);
    // Binding must follow setMyContentView, since the views it looks up live in that layout; the
    // Unbinder is kept for onDestroy.
    bind = ButterKnife.bind(this);
    mTimePickerDialog = new TimePickerDialog(this);
    mTimePickerDialog2 = new TimePickerDialog(this);
    // setFilters replaces any filters the field already had, leaving CashierInputFilter as the
    // only one.
    InputFilter[] filters = { new CashierInputFilter() };
    etAmount.setFilters(filters);
    ToastUtils.showShortToast(this,"正在开发中...");
  }

  @OnClick({
      R.id.ll_accept_time, R.id.ll_accept_type, R.id.rl_startData, R.id.rl_endData, R.id.tv_up
  })
  public void knifeOnclick(View view) {
    switch (view.getId()) {
      case R.id.ll_accept_time:
        View inflate2 = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
        // The dialog is shown before the request goes out, so its list stays empty until the reply
        // sets the adapter.
        dialog(this, inflate2);
        timeList = (ListView) inflate2.findViewById(R.id.listview);
        getTime();
        break;
      case R.id.ll_accept_type:
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
        dialog(this, inflate);
        typeList = (ListView) inflate.findViewById(R.id.listview);
        getType();
        break;
      case R.id.rl_startData:
        mTimePickerDialog.showDateAndTimePickerDialog();
        // The picker does not report back until the user confirms, so setting the id right after
        // showing it is early enough for positiveListener to treat the pick as a start date.
        dialogViewID = dialogDate_0;
        break;
      case R.id.rl_endData:
        // Compares the shown text with the placeholder to tell whether a start date has been
        // picked; only then is the end picker opened.
        if (tvStartData.getText() == null || tvStartData.getText().equals("请选择时间")) {
          showToast("请先选择贴现日期");
        } else {
          mTimePickerDialog2.showDateAndTimePickerDialog();
          dialogViewID = dialogDate_1;
        }
        break;
      case R.id.tv_up:
        ToastUtils.showShortToast(this,"正在开发中...");
        break;
        default:
          break;
    }
  }

  private void getTime() {
    String timeurl = "http://m.pipemall.example/tools/Bill.ashx" + "?action=BankTimeLimit";
    EntityRequest<EnquiryTimeModel> entityRequest =
        new EntityRequest<>(timeurl, RequestMethod.GET, EnquiryTimeModel.class);
    request(1, entityRequest, new SimpleHttpListener<EnquiryTimeModel>() {
      @Override
      public void onSucceed(int what, Result<EnquiryTimeModel> t) {
        super.onSucceed(what, t);
        // The reply is used only when both the request and a server status of 1 succeed; otherwise
        // the list stays empty and the dialog stays open.
        if (t.isSucceed() && t.getResult().getStatus() ==1 ){
          EnquiryTimeAdapter adapter = new EnquiryTimeAdapter(CalcActivity.this,t.getResult().getTimeLimit());
          timeList.setAdapter(adapter);
          timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
              dialog.dismiss();
              // The name is read from the same result list the adapter shows, by the clicked
              // position i.
              tvTime.setText(t.getResult().getTimeLimit().get(i).getCategoryName());
            }
          });
        }
      }

      @Override
      public void onFailed(int what) {
        super.onFailed(what);
      }
    });
  }

  private void getType() {
    String timeurl = "http://m.pipemall.example/tools/Bill.ashx" + "?action=AcceptanceBank";
    EntityRequest<EnquiryTypeModel> entityRequest =
        new EntityRequest<>(timeurl, RequestMethod.GET, EnquiryTypeModel.class);
    request(1, entityRequest, new SimpleHttpListener<EnquiryTypeModel>() {
      @Override
      public void onSucceed(int what, Result<EnquiryTypeModel> t) {
        super.onSucceed(what, t);
        if (t.isSucceed() && t.getResult().getStatus() ==1 ){
          EnquiryTypeAdapter typeAdapter = new EnquiryTypeAdapter(CalcActivity.this,t.getResult().getAcceptanceBank());
          typeList.setAdapter(typeAdapter);
          typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
              dialog.dismiss();
              tvType.setText(t.getResult().getAcceptanceBank().get(i).getCategoryName());
            }
          });
        }
      }

      @Override
      public void onFailed(int what) {
        super.onFailed(what);
      }
    });
  }

  /**
   * Builds a new dialog every call, replacing the dialog field, and pins it to the bottom of the
   * window; with bottom gravity, lp.y raises it 20 pixels above that edge.
   */
  public void dialog(Context context, View inflate) {
    //设置弹出框
    dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
    dialog.setContentView(inflate);
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();

    lp.y = 20; // 新位置Y坐标

    dialogWindow.setAttributes(lp);
    dialog.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding clears the bound fields; a second call would throw because the binding keeps no
    // target any more.
    bind.unbind();
  }

  String startData;
  String endData;
  @Override public void positiveListener() {
    if (dialogViewID == dialogDate_0) {
      year = mTimePickerDialog.getYear();
      month = mTimePickerDialog.getMonth();
      day = mTimePickerDialog.getDay();
      // The date text is built as year-month-day without zero padding; time() parses this text
      // again to get the day count.
      startData = year+"-"+month+"-"+day;
      tvStartData.setText(startData);
    } else if (dialogViewID == dialogDate_1) {
      year1 = mTimePickerDialog2.getYear();
      month1 = mTimePickerDialog2.getMonth();
      day1 = mTimePickerDialog2.getDay();
      endData = year1+"-"+month1+"-"+day1;
      tvEndData.setText(endData);
      // The day count is recomputed only when an end date is confirmed; changing the start date
      // afterwards leaves tvHowDay as it was.
      time(startData,endData);
    }
  }

  private void time(String startTime,String endTime){
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
    try {
      Date d1 = df.parse(startTime);
      Date d2 = df.parse(endTime);
      long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
      // Integer division drops any part of a day: a gap of 259200000 ms divided by 86400000 gives
      // 3, and an end date before the start gives a negative count.
      long days = diff / (1000 * 60 * 60 * 24);
      tvHowDay.setText(days+"");
      howDay = (int) days;

    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  /**
   * Cancelling a picker changes nothing, so any date chosen earlier stays shown.
   */
  @Override public void negativeListener() {

  }
}
