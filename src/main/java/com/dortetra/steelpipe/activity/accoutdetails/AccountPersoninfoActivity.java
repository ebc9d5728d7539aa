/*
 * Shows and edits the signed-in user's profile. When the view is set up, it either sends the user
 * to the login screen or loads the avatar and profile fields from the server, then prepares an
 * address wheel picker, a date picker and an avatar-source dialog. For the avatar, the dialog
 * choice leads to a permission-checked camera or gallery intent. onActivityResult passes the
 * returned image to UCrop for a square crop, uploads the cropped file, and a second request stores
 * the returned path on the profile. Saving checks phone, detailed address, QQ and birthday, then
 * posts them with the region and birthday fields, which come from the loaded profile or from the
 * pickers.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

import com.common.ui.CustomTitleBar;
import com.common.until.TimePickerDialog;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.AccountPersonInfo;
import com.dortetra.steelpipe.net.model.BaseInfo;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.UserHeadResult;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.DataTypeUtils;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 联系信息
 */
@RuntimePermissions
public class AccountPersoninfoActivity extends BaseActivity implements TimePickerDialog.TimePickerDialogInterface{

    /**
     * Clicking the avatar shows listDialog. The avatar is filled both by getUserHead and by a
     * successful upload in postUserHead.
     */
    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.accperinfo_address_tv_ll)
    LinearLayout address_ll;

    /**
     * This is only a display. The region values that get submitted are the strProvince, strCity
     * and strDistrict fields.
     */
    @BindView(R.id.accperinfo_address_tv)
    TextView person_address_tv;

    @BindView(R.id.accperinfo_go_button)
    Button go_button;

    @BindView(R.id.accperinfo_date_tv_ll)
    LinearLayout date_ll;

    /**
     * This is only a display. getData submits strData, not this text.
     */
    @BindView(R.id.accperinfo_date_tv)
    TextView data_tv;

    @BindView(R.id.accperindo_phone)
    EditText accperindo_phone;

    @BindView(R.id.accperindo_fax)
    EditText accperindo_fax;

    @BindView(R.id.accperinfo_address)
    EditText accperinfo_address;

    @BindView(R.id.accperinfo_qq)
    EditText accperinfo_qq;

    @BindView(R.id.accperindo_name_tv)
    TextView accperindo_name_tv;

    /**
     * Built by initFileDialog, which runs last in initViews. The avatar click listener shows it,
     * and that listener is only installed once initViews has run.
     */
    private AlertDialog.Builder listDialog;

    /**
     * Created in initViews. positiveListener reads the chosen date back from it.
     */
    private TimePickerDialog mTimePickerDialog;
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results. They
     * reach startPhoto and chooseDCMI through the permission dispatcher, which passes them on to
     * startActivityForResult.
     */
    private static final int PHOTO_HEAD=10086; //拍照
    private static final int PICTURE_HEAD=10067; //相册

    /**
     * Upper bounds on the cropped image's width and height. They are passed to UCrop together with
     * a 1:1 aspect ratio.
     */
    private static final int maxWidth=640;
    private static final int maxHeight=480;

    ImageLoaderHelper imageHelper;

    /**
     * Order matters: initFileDialog maps index 0 to the camera and index 1 to the gallery.
     */
    final String[] fileDialogItems = {"拍照上传", "相册上传",};//头像选择

    /**
     * Values that getData submits. getDataInfo fills them from the server; the address picker and
     * positiveListener overwrite them. Saving is refused while strData is empty.
     */
    private String strProvince;
    private String strCity;
    private String strDistrict;
    private String strData;

    /**
     * Created in initViews. selectAddress does nothing while it is null, for example before login
     * finishes.
     */
    AddressPicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);

        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("个人资料");
        title.setTextColor(getResources().getColor(R.color.humming_bird));

        titleBar.setCenterView(title);

        // The left click calls BaseActivity's onBackPressed directly through the qualified super,
        // so any override of onBackPressed in this class is skipped.
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                //做返回处理
                AccountPersoninfoActivity.super.onBackPressed();

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Resolves the theme attribute main_bar, following references, so typedValue.data holds
        // the final colour used for the bar.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout has to be set before ButterKnife.bind, or the @BindView fields have no views
        // to bind to.
        setMyContentView(R.layout.activity_account_personinfo);   //获取布局ID
        ButterKnife.bind(this);

        // With no session guid, login is started for a result and initViews waits for
        // onActivityResult. If login returns anything other than RESULT_OK, initViews is not run.
        if (app.getGuid()==null || TextUtils.isEmpty(app.getGuid())) {
            Intent intent = new Intent(context,LoginActivity.class);
            startActivityForResult(intent, REQUESTCODE_LOGIN);
        }else{
            initViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled login, camera, gallery or crop does
        // nothing.
        if(resultCode==RESULT_OK){
            if(requestCode==REQUESTCODE_LOGIN){
                initViews();
            }else if (requestCode==PICTURE_HEAD){
                // The gallery URI is turned into a file path through CommonHelper, and that file
                // is cropped into the shared crop destination.
                String path = CommonHelper.getPath(context, data.getData());
                File f = new File(path);
                UCrop.of(Uri.fromFile(f), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1).withMaxResultSize(maxWidth, maxHeight).start(this);
            }else if (requestCode==PHOTO_HEAD){
                // The camera wrote to the fixed temporary path chosen in startPhoto, so the image
                // is read back from that path, not from the intent.
                File f = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(f), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1).withMaxResultSize(maxWidth, maxHeight).start(this);

            }else if (requestCode==UCrop.REQUEST_CROP){
                // UCrop reports the crop destination, and the file at that path is what gets
                // uploaded.
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP",resultUri.getPath());
                postUserHead(resultUri.getPath());
            }


        }

    }



    /**
     * Order matters here. imageHelper must exist before getUserHead's callback loads the avatar,
     * and mTimePickerDialog must exist before a date click. listDialog is built last, although the
     * click listener that uses it is installed earlier.
     */
    private void initViews(){
        imageHelper=new ImageLoaderHelper(context);

        getUserHead();

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.show();
            }
        });
        // The activity is passed in as the listener, so positiveListener and negativeListener
        // receive the dialog's buttons.
        mTimePickerDialog = new TimePickerDialog(this);

        accperindo_name_tv.setText(app.getAccount());

        getDataInfo();
        // The picker's province, city and county data come from app.provinceArrayList.
        picker=new AddressPicker(this, app.provinceArrayList);

        picker.setHideProvince(false);// 不隐藏省份
        picker.setCanLoop(false);
        picker.setTextSize(18);
        picker.setWheelModeEnable(true);
        // 设置默认选中的地址
        picker.setSelectedItem("河南省","郑州市","金水区");


        picker.setOnLinkageListener(new OnLinkageListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // These locals shadow the fields. The trimmed values are copied into the fields
                // through the qualified this below. The label joins the parts with hyphens, for
                // example "A", "B", "C" becomes "A-B-C".
                String strProvince=province.getAreaName();
                String strCity=city.getAreaName();
                String strDistrict=county.getAreaName();


                person_address_tv.setText(strProvince.trim()+"-"+strCity.trim()+"-"+strDistrict.trim());

                AccountPersoninfoActivity.this.strProvince=strProvince.trim();
                AccountPersoninfoActivity.this.strCity=strCity.trim();
                AccountPersoninfoActivity.this.strDistrict=strDistrict.trim();


            }
        });
        initFileDialog();
    }

    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(context);
        listDialog.setTitle("上传用户头像");
        // The generated dispatcher asks for the permissions named in @NeedsPermission and calls
        // chooseDCMI or startPhoto only once they are granted. Other indexes are ignored.
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    AccountPersoninfoActivityPermissionsDispatcher.chooseDCMIWithCheck(AccountPersoninfoActivity.this, PICTURE_HEAD);
                } else if(which == 0){
                    AccountPersoninfoActivityPermissionsDispatcher.startPhotoWithCheck(AccountPersoninfoActivity.this, PHOTO_HEAD);
                }
            }
        });
    }

    /**
     * Opens the camera. The photo is written to the fixed temporary file that onActivityResult
     * later crops. It is reached only through startPhotoWithCheck.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        // FileUtils.checkSoftSDStage runs before the mount check. If external storage is not
        // mounted, only a toast is shown.
        FileUtils.checkSoftSDStage();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent photo_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                photo_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photo_intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            } else {
                photo_intent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);//路径一定要正确,没有文件夹会出错
            }
            startActivityForResult(photo_intent, photoCode);
        } else {
			Toast.makeText(context,"请确认已经插入SD卡",Toast.LENGTH_LONG).show();
        }
    }
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        // Below API 19 the older ACTION_GET_CONTENT picker is used, and from API 19 the Storage
        // Access Framework picker. CATEGORY_OPENABLE limits results to openable images.
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseCode);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AccountPersoninfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++){
            Log.e("ShopAuditActivity",permissions[i]+"-"+grantResults[i]);
        }
    }

    /**
     * Runs when the dispatcher reports a denial. It only shows a toast and does not retry.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE})
    void onPermissionDenied() {
		Toast.makeText(context, "您拒绝了相册拍照功能，无法使用本软件！", Toast.LENGTH_SHORT).show();
    }

    /**
     * The rationale handler is empty: it neither proceeds with nor cancels the PermissionRequest.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE})
    void showRationaleForPermission(PermissionRequest request) {
    }

    @OnClick({R.id.accperinfo_address_tv_ll,R.id.accperinfo_go_button,R.id.accperinfo_date_tv_ll})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.accperinfo_address_tv_ll://地址选择

                // The soft keyboard is hidden first so it does not cover the address wheel.
                InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                selectAddress();


                break;
            case R.id.accperinfo_date_tv_ll://出生日期


                if (mTimePickerDialog != null) {
                    mTimePickerDialog.showDateAndTimePickerDialog();
                }
                break;

            case R.id.accperinfo_go_button://保存

                // Checks run in this order: phone, detailed address, QQ, birthday. The first empty
                // one shows a toast and stops. Fax and region are sent without any check.
                String strphone=accperindo_phone.getText().toString().trim();
                if (TextUtils.isEmpty(strphone)){
                    Toast.makeText(getApplicationContext(),"请您输入电话",Toast.LENGTH_SHORT).show();
                    return;
                }

                String strAddress=accperinfo_address.getText().toString().trim();
                if (TextUtils.isEmpty(strAddress)){
                    Toast.makeText(getApplicationContext(),"请填写您的详细地址",Toast.LENGTH_SHORT).show();
                    return;
                }

                String strQQ=accperinfo_qq.getText().toString().trim();
                if (TextUtils.isEmpty(strQQ)){
                    Toast.makeText(getApplicationContext(),"请您输入QQ",Toast.LENGTH_SHORT).show();
                    return;
                }


                // strData comes from getDataInfo or from positiveListener. Typing cannot set it.
                if (TextUtils.isEmpty(strData)){
                    Toast.makeText(getApplicationContext(),"请您点击生日区域选择生日",Toast.LENGTH_SHORT).show();
                    return;
                }



                getData(strphone,strAddress,strQQ);

                break;

            default:

                break;
        }
    }

    /**
     * 提交
     */
    private void getData(String strphone, String strAddress, String strQQ) {
        // The session guid goes in the query string. The profile fields below are added as form
        // parameters of the POST.
        String urlForm = "https://m.pipemarket.example/tools/Manage.ashx?action=UserEdit&guid="+app.getGuid();
        EntityRequest<BaseInfo> entityRequest = new EntityRequest<>
                (urlForm, RequestMethod.POST, BaseInfo.class);
        entityRequest.add("txtTelphone",strphone);
        entityRequest.add("txtFax",accperindo_fax.getText().toString().trim());
        entityRequest.add("txtProvince",strProvince);
        entityRequest.add("txtCity",strCity);
        entityRequest.add("txtArea",strDistrict);
        entityRequest.add("txtAddress",strAddress);
        entityRequest.add("txtQQ",strQQ);
        entityRequest.add("txtBirthDay",strData);
        // Uses what value 1, the same value getDataInfo passes.
        request(1, entityRequest, new SimpleHttpListener<BaseInfo>(){

            @Override
            public void onSucceed(int what, Result<BaseInfo> t) {
                // Status 1 shows the server message and closes the screen. Any other status shows
                // the message and keeps the form open. A failed request shows its error.
                if (t.isSucceed()) {
                    BaseInfo shopRmItem=t.getResult();
                    if (shopRmItem.getStatus()==1){
                        showToast(shopRmItem.getMsg());
                        finish();
                    }else{
                        showToast(shopRmItem.getMsg());

                    }
                }else{
                    showToast(t.getError());
                }


            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * 头像
     */
    private void getUserHead() {
        // Fetches the stored avatar for the current guid with a GET request.
        String urlForm = "https://m.pipemarket.example/tools/manage.ashx?action=UserImgShow&guid="+app.getGuid();
        EntityRequest<UserHeadResult> entityRequest = new EntityRequest<>
                (urlForm, RequestMethod.GET, UserHeadResult.class);

        request(2, entityRequest, new SimpleHttpListener<UserHeadResult>(){

            @Override
            public void onSucceed(int what, Result<UserHeadResult> t) {
                if (t.isSucceed()) {
                    UserHeadResult shopRmItem=t.getResult();
                    if (shopRmItem.getStatus()==1){
                        // Only the first user entry is read. The image URL is the domain joined to
                        // the relative image path. If there is no image, the current image in
                        // iv_head is left as it is.
                        if (shopRmItem.getUser() !=null  && shopRmItem.getUser().size() > 0){
                            UserHeadResult.userhead uhead = shopRmItem.getUser().get(0);
                            if (!DataTypeUtils.isNullOrEmpty(uhead.getUserImg())) {
                                imageHelper.loadImageView(uhead.getImgDomain() + uhead.getUserImg(), iv_head);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * 个人信息
     */
    private void getDataInfo() {
        String urlForm = "https://m.pipemarket.example/tools/Manage.ashx?action=UserShow&guid=" + app.getGuid();
        EntityRequest<AccountPersonInfo> entityRequest = new EntityRequest<>
                (urlForm, RequestMethod.GET, AccountPersonInfo.class);
        // Fills the form from the server. It passes the same what value as getData.
        request(1, entityRequest, new SimpleHttpListener<AccountPersonInfo>(){
            @Override
            public void onSucceed(int what, Result<AccountPersonInfo> t) {
                if (t.isSucceed()) {
                    AccountPersonInfo shopRmItem=t.getResult();
                    // The rows are read before the status check, but they are used only when the
                    // status is 1. Otherwise the server message is shown.
                    final List<AccountPersonInfo.UserBean> rows=shopRmItem.getUser();
                    if (shopRmItem.getStatus()==1){
                        accperindo_phone.setText(rows.get(0).getTelphone());
                        accperindo_fax.setText(rows.get(0).getFax());
                        if (!TextUtils.isEmpty(rows.get(0).getProvince())
                                && !TextUtils.isEmpty(rows.get(0).getCity())
                                && !TextUtils.isEmpty(rows.get(0).getArea())){
                            // The label is filled only when all three region parts are non-empty,
                            // and they are joined without separators, unlike the picker's
                            // hyphenated label.
                            person_address_tv.setText(rows.get(0).getProvince()+rows.get(0).getCity()+rows.get(0).getArea());
                        }
                        // These fields are set even when the parts are empty, so a later save
                        // sends back whatever the server returned.
                        strProvince=rows.get(0).getProvince();
                        strCity=rows.get(0).getCity();
                        strDistrict=rows.get(0).getArea();

                        accperinfo_address.setText(rows.get(0).getAddress());
                        accperinfo_qq.setText(rows.get(0).getQQ());
                        data_tv.setText(rows.get(0).getBirthDay());
                        strData=rows.get(0).getBirthDay();
                    }else{
                        showToast(""+shopRmItem.getMsg());
                    }
                }


            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }

    /**
     * 上传用户头像
     *
     * @param desFile
     */
    private void postUserHead(String desFile){
        try {
            File photoFile = new File(desFile);
            String urlForm = "https://m.pipemarket.example/tools/UploadAjax.ashx?action=UpLoadFile&guid="+app.getGuid();
            EntityRequest<uploadResult> entityRequest = new EntityRequest<>
                    (urlForm, RequestMethod.POST, uploadResult.class);
            // The cropped file is added to the POST under the key Filedata.
            entityRequest.add("Filedata", photoFile);

            request(3, entityRequest, new SimpleHttpListener<uploadResult>()  {
                @Override
                public void onSucceed(int what, Result<uploadResult> result) {
                    super.onSucceed(what, result);
                    if (result.isSucceed()) {
                        // The upload only stores the file. On a non-empty returned path, the
                        // avatar is shown from the site root plus that path, and modifyUserHead
                        // then records the path on the profile. An empty path does neither.
                        if (!TextUtils.isEmpty(result.getResult().getPath())){
                            imageHelper.loadImageView("http://m.pipemarket.example/" + result.getResult().getPath(), iv_head);
                            modifyUserHead(result.getResult().getPath());
                        }
                    }else{
                        showToast(result.getError());
                    }
                    // The server message is logged only when a result object exists, even after an
                    // error.
                    if (result.getResult() != null) {
                        Log.e("UPload",result.getResult().getMsg());
                    }


                }

                @Override
                public void onFailed(int what) {
                    super.onFailed(what);
                }

                @Override
                public void onFinish(int what) {
                    super.onFinish(what);
                }
            });


        }catch (Exception ec){

        }
    }


    //保存用户头像地址
    private void modifyUserHead(String headurl){
        // Second step of the avatar change: posts the relative path returned by the upload as
        // txtUserImg.
        String urlForm = "https://m.pipemarket.example/tools/manage.ashx?action=UserImgEdit&guid="+app.getGuid();
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(urlForm, RequestMethod.POST, JsonResult.class);
        entityRequest.add("txtUserImg",headurl);

        request(4, entityRequest, new SimpleHttpListener<JsonResult>()  {
            @Override
            public void onSucceed(int what, Result<JsonResult> result) {
                super.onSucceed(what, result);
                // Success or failure is reported only by a toast. iv_head already shows the new
                // image either way.
                if (result.isSucceed()) {
                    showToast("头像上传成功");
                }else{
                    showToast("上传失败，"+result.getError());
                }
                if (result.getResult() != null) {
                    Log.e("UPload",result.getResult().getMsg());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 选择地址
     */
    private void selectAddress() {
        // Guards against a click before initViews has created the picker.
        if (picker == null) {
            return;
        }
        picker.show();
    }

    @Override
    public void positiveListener() {
        // Hour and minute are read but not used. Only the date is kept.
        final int year = mTimePickerDialog.getYear();
        final int month = mTimePickerDialog.getMonth();
        final int day = mTimePickerDialog.getDay();
        mTimePickerDialog.getHour();
        mTimePickerDialog.getMinute();

        Log.i("=====", "=======year======" + mTimePickerDialog.getYear());
        Log.i("=====", "=======getMonth======" + mTimePickerDialog.getMonth());
        Log.i("=====", "=======getDay======" + mTimePickerDialog.getDay());
        Log.i("=====", "=======getHour======" + mTimePickerDialog.getHour());
        Log.i("=====", "=======getMinute======" + mTimePickerDialog.getMinute());

        // The date is built without zero padding, so year 1990, month 5, day 3 becomes "1990-5-3".
        // The same string is shown and stored in strData for saving.
        data_tv.setText(year  + "-" + month + "-" + day);
        strData=year  + "-" + month + "-" + day;
    }

    /**
     * Cancelling leaves strData and the displayed date unchanged.
     */
    @Override
    public void negativeListener() {

    }
}
