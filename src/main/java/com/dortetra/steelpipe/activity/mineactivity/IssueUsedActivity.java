/*
 * Lets the user fill in a listing form with contact details, a province-city-county address chosen
 * from a bundled list, and up to three photos, then posts it to the server. Tapping a photo slot
 * records that slot's camera request code and opens a camera-or-album chooser. The chooser runs
 * the capture or pick through the permission dispatcher, UCrop crops the result, and the crop is
 * uploaded at once. The slot travels from choosePictureCode to the request code to typeImage,
 * which the upload callback reads to pick the view and stored path. Submitting joins the stored
 * paths and sends them with the form fields.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.tencent.stat.StatService;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class IssueUsedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Camera request codes for the three photo slots; each album code is the matching camera code
     * plus one (1081 and 1082), because the chooser dialog passes choosePictureCode plus the item
     * index, 0 for camera and 1 for album.
     */
    private static final int PHOTO_BANNER_ONE = 1081;//单张照片
    private static final int PHOTO_BANNER_TWO = 1071;//单张照片
    private static final int PHOTO_BANNER_THREE = 1061;//单张照片
    /**
     * Album request codes; onActivityResult reads the picked image from the returned Intent's
     * data, whereas the camera codes read the fixed temporary file.
     */
    private static final int PICTURE_BANNER_ONE = 1082;//单相册
    private static final int PICTURE_BANNER_TWO = 1072;//单相册
    private static final int PICTURE_BANNER_THREE = 1062;//单相册
    private LinearLayout release_address_tv_ll;
    private TextView release_address_tv;
    private ImageView image_banner_one;
    private ImageView image_banner_two;
    private ImageView image_banner_three;
    private EditText release_name;
    private EditText release_ask_need;
    private EditText release_issue_details;
    private EditText release_phone;
    private EditText release_phone2;
    private Button release_button;
    ImageLoaderHelper imageHelper;
    /**
     * Slot (1 to 3) of the image being cropped and uploaded; set from the request code in
     * onActivityResult and read in the upload callback to choose which view and path to fill.
     */
    int typeImage = 0;
    /**
     * Server-relative paths of the uploaded images for slots one to three; each stays null until
     * that slot's upload succeeds, and upData joins them into ImgUrl.
     */
    String ImageUrl1 = null;
    String ImageUrl2 = null;
    String ImageUrl3;
    /**
     * Province-city-county wheel built from assets/city.json in initViews; its listener fills
     * sProvince, sCity and sArea, which upData sends.
     */
    AddressPicker picker;
    String sProvince;
    String sCity;
    String sArea;
    String cityAddress;
    TextView title;
    private AlertDialog.Builder listDialog;
    /**
     * Chooser items: index 0 starts the camera, index 1 the album picker.
     */
    final String[] fileDialogItems = {"拍照上传", "相册上传",};
    String ImageUrl = null;
    /**
     * Camera request code of the slot last tapped; the chooser adds its item index to it.
     */
    int choosePictureCode = 0;
    /**
     * Listing type passed in as the typeSteel extra (0 if absent) and sent as the type field.
     */
    int howType;
    String titleType;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Inflates a back view on the left, whose click calls the superclass back handling, and a
        // centre TextView kept in title so initView can set its text later.
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                IssueUsedActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int titleColor = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // Reads the two extras and sets the title text; title is only assigned in initTitle, so
        // that method must have run before this one.
        setMyContentView(R.layout.activity_issue_used);
        howType = getIntent().getIntExtra("typeSteel", 0);
        titleType = getIntent().getStringExtra("titleSteel");
        title.setText(titleType);
        Log.e("fhxx", howType + " ----------- " + titleType);
        release_address_tv_ll = (LinearLayout) this.findViewById(R.id.release_address_tv_ll);
        release_address_tv = (TextView) this.findViewById(R.id.release_address_tv);
        image_banner_one = (ImageView) this.findViewById(R.id.image_banner_one);
        image_banner_two = (ImageView) this.findViewById(R.id.image_banner_two);
        image_banner_three = (ImageView) this.findViewById(R.id.image_banner_three);
        release_button = (Button) this.findViewById(R.id.release_button);
        release_name = (EditText) this.findViewById(R.id.release_name);
        release_phone = (EditText) this.findViewById(R.id.release_phone);
        release_phone2 = (EditText) this.findViewById(R.id.release_phone2);
        release_ask_need = (EditText) this.findViewById(R.id.release_ask_need);
        release_issue_details = (EditText) this.findViewById(R.id.release_issue_details);
        // The activity is the single click listener for these views; onClick switches on the view
        // id.
        release_address_tv_ll.setOnClickListener(this);
        image_banner_one.setOnClickListener(this);
        image_banner_two.setOnClickListener(this);
        image_banner_three.setOnClickListener(this);
        release_button.setOnClickListener(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two calls
        // pair up.
        StatService.trackBeginPage(this, "机械锅炉设备加工发布");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "机械锅炉设备加工发布");
    }

    private void initViews() {
        // Builds the image loader, the chooser dialog and the address picker; this runs again
        // after a successful login result, rebuilding all three.
        imageHelper = new ImageLoaderHelper(context);
        initFileDialog();
        ArrayList<Province> datas = new ArrayList<>();
        String json = null;
        try {
            // Reads the bundled city list as text, which fastjson then parses into Province
            // objects for the picker.
            json = ConvertUtils.toString(getAssets().open("city.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        datas.addAll(JSON.parseArray(json, Province.class));
        picker = new AddressPicker(this, datas);
        picker.setHideProvince(false);
        picker.setCanLoop(false);
        picker.setTextSize(18);
        picker.setWheelModeEnable(true);
        // Preselects a default province, city and district by name.
        picker.setSelectedItem("河南省", "郑州市", "金水区");
        picker.setOnLinkageListener(new OnLinkageListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Trims the three names, stores them for upload and shows them joined with
                // hyphens, e.g. province "A ", city "B", county "C" gives "A-B-C".
                String provinceStr = province.getAreaName();
                String cityStr = city.getAreaName();
                String areaStr = county.getAreaName();
                sCity = cityStr.trim();
                sProvince = provinceStr.trim();
                sArea = areaStr.trim();
                release_address_tv.setText(sProvince + "-" + sCity + "-" + areaStr.trim());
                cityAddress = sProvince + "-" + sCity + "-" + areaStr.trim();
            }
        });
    }

    /**
     * Photo slots only record their camera request code and open the chooser; the chooser's item
     * index later turns it into the album code when that item is picked.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.release_address_tv_ll:{
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden if the input method is active; the picker opens either way.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                selectAddress();
            }
            break;
            case R.id.image_banner_one:
                choosePictureCode = PHOTO_BANNER_ONE;
                listDialog.show();
                break;
            case R.id.image_banner_two:
                choosePictureCode = PHOTO_BANNER_TWO;
                listDialog.show();
                break;
            case R.id.image_banner_three:
                choosePictureCode = PHOTO_BANNER_THREE;
                listDialog.show();
                break;
            case R.id.release_button:
                upData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result ignores the image codes and closes the page
        // only for the login or info request codes.
        if (resultCode == -1) {
            if (requestCode == REQUESTCODE_LOGIN) {
                initViews();
            } else if (requestCode == PICTURE_BANNER_ONE) {
                // Album picks resolve the returned content URI to a file path, then crop it to a
                // 3:2 ratio, at most 640 by 380, into the shared crop destination.
                typeImage = 1;
                String selectPath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(selectPath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PHOTO_BANNER_ONE) {
                typeImage = 1;
                // Camera shots are read back from the fixed temporary path that startPhoto told
                // the camera to write to.
                File sourceFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(sourceFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PICTURE_BANNER_TWO) {
                typeImage = 2;
                String selectPath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(selectPath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PHOTO_BANNER_TWO) {
                typeImage = 2;
                File sourceFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(sourceFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PICTURE_BANNER_THREE) {
                typeImage = 3;
                String selectPath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(selectPath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PHOTO_BANNER_THREE) {
                typeImage = 3;
                File sourceFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(sourceFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Every crop, whichever slot it came from, ends here; the output path is uploaded,
                // and typeImage, set by the branch above, tells the callback which slot it belongs
                // to.
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP", resultUri.getPath());
                postUserHead(resultUri.getPath());
            }
        } else if (requestCode == REQUESTCODE_LOGIN || requestCode == REQUESTCODE_INFO) {
            finish();
        }
    }

    /**
     * Posts the cropped file as the Filedata part together with the app guid; a successful reply
     * with a non-empty path fills the slot named by typeImage.
     */
    private void postUserHead(String filePath) {
        try {
            File file = new File(filePath);
            EntityRequest<uploadResult> request = new EntityRequest<uploadResult>("https://m.tradeportal.example/tools/UploadAjax.ashx?guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
            request.add("Filedata", file);
            request(3, request, new SimpleHttpListener<uploadResult>() {
                public void onSucceed(int what, Result<uploadResult> result) {
                    super.onSucceed(what, result);
                    if (result.isSucceed()) {
                        if (TextUtils.isEmpty(result.getResult().getPath())) {
                        } else {
                            // Each successful upload also shows the next slot's view: slot one
                            // reveals slot two, slot two reveals slot three.
                            if (typeImage == 1) {
                                // The server returns a path relative to the site root; the full
                                // address is built only for display, while the relative path is
                                // what upData submits.
                                imageHelper.loadImageView("https://m.tradeportal.example/" + result.getResult().getPath(), image_banner_one);
                                ImageUrl1 = result.getResult().getPath();
                                image_banner_two.setVisibility(View.VISIBLE);
                            } else if (typeImage == 2) {
                                imageHelper.loadImageView("https://m.tradeportal.example/" + result.getResult().getPath(), image_banner_two);
                                ImageUrl2 = result.getResult().getPath();
                                image_banner_three.setVisibility(View.VISIBLE);
                            } else if (typeImage == 3) {
                                imageHelper.loadImageView("https://m.tradeportal.example/" + result.getResult().getPath(), image_banner_three);
                                ImageUrl3 = result.getResult().getPath();
                            }
                        }
                    } else {
                        // A failed result shows the error text carried in the Result.
                        showToast(result.getError());
                    }
                }

                public void onFailed(int what) {
                    //报错
                    super.onFailed(what);
                }

                @Override
                public void onFinish(int what) {
                    super.onFinish(what);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Opens the picker; any exception is shown to the user as a stack-trace toast instead of
     * propagating.
     */
    private void selectAddress() {
        try {
            picker.show();
        } catch (Exception e) {
            showToast(LogUtils.toStackTraceString(e));
        }
    }

    /**
     * Sends the form fields, the picked address and the joined image paths; release_phone goes as
     * Mobile and release_phone2 as Telphone, and only Summary is trimmed.
     */
    private void upData() {
        EntityRequest<uploadResult> request = new EntityRequest<uploadResult>("https://m.tradeportal.example/tools/Purchase.ashx?action=PurchaseSaveB&guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
        request.add("type", howType);
        request.add("Contact", release_name.getText().toString());
        request.add("Telphone", release_phone2.getText().toString());
        request.add("Mobile", release_phone.getText().toString());
        request.add("PurchaseTitle", release_ask_need.getText().toString());
        request.add("Summary", release_issue_details.getText().toString().trim());
        request.add("Province", sProvince);
        request.add("City", sCity);
        request.add("Area", sArea);
        // Joins stored paths with commas: all three set gives "a,b,c"; one and two set gives
        // "a,b"; otherwise the first path alone is sent, e.g. slots one and three set gives "a",
        // and nothing uploaded gives null.
        if (ImageUrl1 != null && ImageUrl2 != null && ImageUrl3 != null) {
            ImageUrl = ImageUrl1 + "," + ImageUrl2 + "," + ImageUrl3;
        } else {
            if (ImageUrl1 != null && ImageUrl2 != null) {
                ImageUrl = ImageUrl1 + "," + ImageUrl2;
            } else {
                ImageUrl = ImageUrl1;
            }
        }
        request.add("ImgUrl", ImageUrl);
        request(3, request, new SimpleHttpListener<uploadResult>() {
            public void onSucceed(int what, Result<uploadResult> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    // Status 1 in the reply means accepted, so a toast is shown and the page
                    // closes; any other status shows the reply's message and keeps the form open.
                    if (response.getResult().getStatus() == 1) {
                        showToast("提交成功");
                        finish();
                    } else {
                        String error = response.getResult().getMsg();
                        showToast(error);
                    }
                }
            }

            public void onFailed(int what) {
                //报错
                super.onFailed(what);
            }
        });
    }

    private void initFileDialog() {
        // Each choice goes through the permission dispatcher with the slot's camera code plus the
        // item index as request code, e.g. slot two gives 1071 for camera and 1072 for album.
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    IssueUsedActivityPermissionsDispatcher.chooseDCMIWithCheck(IssueUsedActivity.this, choosePictureCode + which);
                } else {
                    if (which == 0) {
                        IssueUsedActivityPermissionsDispatcher.startPhotoWithCheck(IssueUsedActivity.this, choosePictureCode + which);
                    }
                }
            }
        });
    }

    /**
     * Called once storage and camera permissions are held; asks the camera to save the full image
     * at the fixed temporary path and return under photoCode.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        FileUtils.checkSoftSDStage();
        String state = Environment.getExternalStorageState();
        // Without mounted external storage there is nowhere to write the shot, so only a toast is
        // shown.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 a file URI cannot be handed to another app, so a FileProvider content
            // URI is passed and read permission is granted on it.
            if (Build.VERSION.SDK_INT >= 24) {
                //大于等于版本24（7.0）的场合
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
                //provider authorities
            } else {
                //小于7.0
                intent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(intent, photoCode);
        } else {
            //无SD卡
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens an openable image picker; the result comes back under chooseCode with the image URI in
     * the Intent data.
     */
    @NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        // 根据版本号不同使用不同的Action
        if (android.os.Build.VERSION.SDK_INT < 19) {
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
        IssueUsedActivityPermissionsDispatcher.onRequestPermissionsResult(IssueUsedActivity.this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }

    }
}
