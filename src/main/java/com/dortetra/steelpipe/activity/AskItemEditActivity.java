/*
 * Loads a saved purchase request, lets the user edit it and posts the changes back. On start it
 * fetches the record named by the intent's item id and type, fills the form and shows up to three
 * saved images. The user can pick a region on a wheel picker and replace images, then submit.
 * Picking an image runs through several callbacks: the tapped slot sets choosePictureCode, the
 * dialog choice turns it into a request code, onActivityResult maps that code to typeImage and
 * starts a crop, and the upload callback uses typeImage to fill that slot. Submission reads the
 * region and image fields that loading, picking and uploading all write.
 */
package com.dortetra.steelpipe.activity;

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
import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.AskItemMessageModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AskItemEditActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout release_address_tv_ll;
    private TextView release_address_tv;
    private ImageView image_banner_one;
    private ImageView image_banner_two;
    private ImageView image_banner_three;
    private Button release_button;
    private EditText release_name;
    private EditText release_phone;
    private EditText release_phone2;
    private EditText release_ask_need;
    private EditText release_issue_details;
    /**
     * Record type from the "itemType" extra, 0 when absent; it is sent with both the load and the
     * submit request.
     */
    private int ItemType;
    /**
     * Record id from the "itemId" extra, 0 when absent; it picks which record is loaded and which
     * one the submit request updates.
     */
    private int ItemId;
    /**
     * Hyphen-joined region text set only by the picker callback; upData sends the separate
     * sProvince/sCity/sArea fields instead.
     */
    String cityAddress;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // resolveAttribute with resolveRefs true follows a theme reference through to the final
        // value, so data holds the resolved color of the main_bar attribute.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The extras are read before the layout is set, so getMessage, which initViews calls at
        // the end of initView, already has the id and type.
        ItemType = getIntent().getIntExtra("itemType", 0);
        ItemId = getIntent().getIntExtra("itemId", 0);
        setMyContentView(R.layout.activity_issue_used);
        release_address_tv_ll = (LinearLayout) findViewById(R.id.release_address_tv_ll);
        release_address_tv = (TextView) findViewById(R.id.release_address_tv);
        image_banner_one = (ImageView) findViewById(R.id.image_banner_one);
        image_banner_two = (ImageView) findViewById(R.id.image_banner_two);
        image_banner_three = (ImageView) findViewById(R.id.image_banner_three);
        release_button = (Button) findViewById(R.id.release_button);
        release_name = (EditText) findViewById(R.id.release_name);
        release_phone = (EditText) findViewById(R.id.release_phone);
        release_phone2 = (EditText) findViewById(R.id.release_phone2);
        release_ask_need = (EditText) findViewById(R.id.release_ask_need);
        release_issue_details = (EditText) findViewById(R.id.release_issue_details);
        // One click handler, onClick, serves the region row, the three image slots and the submit
        // button, telling them apart by view id.
        release_address_tv_ll.setOnClickListener(this);
        image_banner_one.setOnClickListener(this);
        image_banner_two.setOnClickListener(this);
        image_banner_three.setOnClickListener(this);
        release_button.setOnClickListener(this);

        // This order matters: initViews builds listDialog and the picker, which onClick uses, and
        // it starts the record fetch.
        initViews();
    }
    /**
     * Shared loader used by postUserHead to show a freshly uploaded image in its slot.
     */
    ImageLoaderHelper imageHelper;
    private void initViews() {
        imageHelper = new ImageLoaderHelper(context);
        initFileDialog();
        // Region data for the wheel comes from the bundled city.json asset, parsed by fastjson
        // into a Province list.
        ArrayList<Province> data = new ArrayList<>();
        String json = null;
        try {
            json = ConvertUtils.toString(getAssets().open("city.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        data.addAll(JSON.parseArray(json, Province.class));
        picker = new AddressPicker(this, data);
        picker.setHideProvince(false);
        picker.setCanLoop(false);
        picker.setTextSize(18);
        picker.setWheelModeEnable(true);
        // Preset wheel position used until the user picks; it does not change
        // sProvince/sCity/sArea, which only the picker callback or the fetched record set.
        picker.setSelectedItem("河南省", "郑州市", "金水区");
        picker.setOnLinkageListener(new OnLinkageListener() {

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String sProvince = province.getAreaName();
                String sCity = city.getAreaName();

                String sArea = county.getAreaName();
                // The three names are trimmed before being stored, so the values upData sends
                // carry no stray whitespace from the asset data.
                AskItemEditActivity.this.sCity = sCity.trim();
                AskItemEditActivity.this.sProvince = sProvince.trim();
                AskItemEditActivity.this.sArea = sArea.trim();
                // Picker choices are shown as "province-city-area" with hyphens, while getMessage
                // shows the loaded address with no separator.
                release_address_tv.setText(AskItemEditActivity.this.sProvince + "-" + AskItemEditActivity.this.sCity + "-" + sArea.trim());
                cityAddress = AskItemEditActivity.this.sProvince + "-" + AskItemEditActivity.this.sCity + "-" + sArea.trim();

            }
        });

        // Fetches the record once the picker exists, so the loaded region can be stored in the
        // same fields the picker writes.
        getMessage();
    }

    /**
     * Region picker built in initViews; each later call to initViews replaces it.
     */
    AddressPicker picker;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.release_address_tv_ll://地区选择
                // The soft keyboard is hidden first so it does not stay open over the picker wheel
                // shown by selectAddress.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                selectAddress();
                break;

            case R.id.image_banner_one://上传封面图片
                // Each slot stores its camera request code; the dialog adds 0 for camera or 1 for
                // album. For example, slot two gives 1071 + 1 = 1072, which is PICTURE_BANNER_TWO.
                choosePictureCode = PHOTO_BANNER_ONE;
                listDialog.show();
                break;
            case R.id.image_banner_two://上传封面图片
                choosePictureCode = PHOTO_BANNER_TWO;
                listDialog.show();
                break;
            case R.id.image_banner_three://上传封面图片
                choosePictureCode = PHOTO_BANNER_THREE;
                listDialog.show();
                break;

            case R.id.release_button://提交
                upData();
                break;
        }

    }

    /**
     * Comma-joined album ids built by upData to match the URL list in ImageUrl.
     */
    String ImageId;
    private void upData() {
        // The type and id go in the query string here, while the edited form values go in the POST
        // body below.
        String url = "https://m.api-host.example/tools/Manage.ashx?action=PurchaseEditB&guid=" + app.getGuid()+"&type="+ItemType+"&id="+ItemId;
        EntityRequest<uploadResult> entityRequest = new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
        entityRequest.add("Contact", release_name.getText().toString());
        entityRequest.add("Telphone", release_phone2.getText().toString());
        entityRequest.add("Mobile", release_phone.getText().toString());
        entityRequest.add("PurchaseTitle", release_ask_need.getText().toString());
        entityRequest.add("Summary", release_issue_details.getText().toString());
        // Region values come from whichever wrote last: the loaded record in getMessage or the
        // picker callback.
        entityRequest.add("Province", sProvince);
        entityRequest.add("City", sCity);
        entityRequest.add("Area", sArea);
        // Joins the URLs and ids in slot order. With URLs "a.jpg" and "b.jpg", no third URL, and
        // ids 5 and 0, it sends "a.jpg,b.jpg" and "5,0". An image uploaded in this screen keeps id
        // 0, because postUserHead sets only the URL.
        if (ImageUrl1 != null && ImageUrl2 != null && ImageUrl3 != null) {
            ImageUrl = ImageUrl1 + "," + ImageUrl2 + "," + ImageUrl3;
            ImageId = ImageId1 + "," + ImageId2 + "," + ImageId3;
        } else if (ImageUrl1 != null && ImageUrl2 != null) {
            ImageUrl = ImageUrl1 + "," + ImageUrl2;
            ImageId = ImageId1 + "," + ImageId2;
        } else {
            ImageUrl = ImageUrl1;
            ImageId = ImageId1+"";
        }
        entityRequest.add("ImgUrl", ImageUrl);
        entityRequest.add("PurchaseAlbumsID", ImageId);
        // The value 3 is the request's what value, passed back to this listener's callbacks.
        request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // A status of 1 means the server accepted the edit and the screen closes; any
                    // other status shows the server's message and leaves the form open for another
                    // try.
                    if (t.getResult().getStatus() == 1) {
                        showToast("提交成功");
                        finish();
                    } else {
                        showToast(t.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }


    private void selectAddress() {
        // Any exception from showing the picker is caught and its stack trace shown as a toast
        // instead of ending the activity.
        try {
            picker.show();
        } catch (Exception e) {
            showToast(LogUtils.toStackTraceString(e));
        }
    }

    public void getMessage() {
        String url = "https://m.api-host.example/tools/Manage.ashx?action=PurchaseShowB&guid=" + app.getGuid();
        EntityRequest<AskItemMessageModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, AskItemMessageModel.class);
        // The id and type are added as request parameters here, while upData puts them in its URL.
        entityRequest.add("id", ItemId);
        entityRequest.add("type", ItemType);
        request(1, entityRequest, new SimpleHttpListener<AskItemMessageModel>() {
            @Override
            public void onSucceed(int what, Result<AskItemMessageModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // Only the first entry of the PurchaseB list is used to fill the form.
                    if (t.getResult().getStatus() == 1) {
                        AskItemMessageModel result = t.getResult();
                        AskItemMessageModel.PurchaseBBean purchaseBean = result.getPurchaseB().get(0);
                        List<AskItemMessageModel.PurchaseBBean.PurchaseAlbumsBean> purchaseAlbums = purchaseBean.getPurchaseAlbums();
                        release_name.setText(purchaseBean.getContact());
                        release_phone.setText(purchaseBean.getMobile());
                        release_phone2.setText(purchaseBean.getTelphone());
                        release_ask_need.setText(purchaseBean.getPurchaseTitle());
                        release_address_tv.setText(purchaseBean.getProvince()+purchaseBean.getCity()+purchaseBean.getArea());
                        release_issue_details.setText(purchaseBean.getSummary());
                        // Seeds the region fields from the record, so submitting without opening
                        // the picker sends back the saved region.
                        sProvince = purchaseBean.getProvince();
                        sCity = purchaseBean.getCity();
                        sArea = purchaseBean.getArea();
                        // With n saved images, slots 1 to n+1 (at most 3) become visible, leaving
                        // one empty slot for a new image. For example, one saved image shows slots
                        // one and two. The ImageUrl and ImageId fields are filled in the same
                        // order, so upData can rebuild the lists.
                        if(purchaseAlbums.size()==1){

                            ImageUrl1 = purchaseAlbums.get(0).getImgUrl();
                            ImageId1 = purchaseAlbums.get(0).getPurchaseAlbumsID();

                            image_banner_one.setVisibility(View.VISIBLE);
                            image_banner_two.setVisibility(View.VISIBLE);
                            // Display URLs prefix the record's image host, while the stored
                            // ImageUrl fields keep the bare path sent back on submit.
                            Glide.with(AskItemEditActivity.this)
                                    .load(purchaseBean.getImgHost()+purchaseAlbums.get(0).getImgUrl())
                                    .into(image_banner_one);

                        }else if(purchaseAlbums.size()==2){

                            ImageUrl1 = purchaseAlbums.get(0).getImgUrl();
                            ImageUrl2 = purchaseAlbums.get(1).getImgUrl();
                            ImageId1 = purchaseAlbums.get(0).getPurchaseAlbumsID();
                            ImageId2 = purchaseAlbums.get(1).getPurchaseAlbumsID();

                            image_banner_one.setVisibility(View.VISIBLE);
                            image_banner_two.setVisibility(View.VISIBLE);
                            image_banner_three.setVisibility(View.VISIBLE);
                            Glide.with(AskItemEditActivity.this)
                                    .load(purchaseBean.getImgHost()+purchaseAlbums.get(0).getImgUrl())
                                    .into(image_banner_one);
                            Glide.with(AskItemEditActivity.this)
                                    .load(purchaseBean.getImgHost()+purchaseAlbums.get(1).getImgUrl())
                                    .into(image_banner_two);

                        }else if(purchaseAlbums.size()==3){

                            ImageUrl1 = purchaseAlbums.get(0).getImgUrl();
                            ImageUrl2 = purchaseAlbums.get(1).getImgUrl();
                            ImageUrl3 = purchaseAlbums.get(2).getImgUrl();
                            ImageId1 = purchaseAlbums.get(0).getPurchaseAlbumsID();
                            ImageId2 = purchaseAlbums.get(1).getPurchaseAlbumsID();
                            ImageId3 = purchaseAlbums.get(2).getPurchaseAlbumsID();

                            image_banner_one.setVisibility(View.VISIBLE);
                            image_banner_two.setVisibility(View.VISIBLE);
                            image_banner_three.setVisibility(View.VISIBLE);
                            Glide.with(AskItemEditActivity.this)
                                    .load(purchaseBean.getImgHost()+purchaseAlbums.get(0).getImgUrl())
                                    .into(image_banner_one);
                            Glide.with(AskItemEditActivity.this)
                                    .load(purchaseBean.getImgHost()+purchaseAlbums.get(1).getImgUrl())
                                    .into(image_banner_two);
                            Glide.with(AskItemEditActivity.this)
                                    .load(purchaseBean.getImgHost()+purchaseAlbums.get(2).getImgUrl())
                                    .into(image_banner_three);

                        }



                    }
                } else {
                    showToast("网络异常");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Album ids of the images in slots one to three; 0 marks a slot with no saved album entry.
     */
    public int ImageId1=0 ;
    public int ImageId2=0 ;
    public int ImageId3=0 ;
    /**
     * Camera request codes, one per slot. Each album code is the camera code plus 1, matching the
     * dialog's item index.
     */
    private static final int PHOTO_BANNER_ONE = 1081;
    private static final int PHOTO_BANNER_TWO = 1071;
    private static final int PHOTO_BANNER_THREE = 1061;
    private static final int PICTURE_BANNER_ONE = 1082;
    private static final int PICTURE_BANNER_TWO = 1072;
    private static final int PICTURE_BANNER_THREE = 1062;
    /**
     * Slot (1 to 3) for the image now being cropped or uploaded; onActivityResult sets it and the
     * upload callback reads it.
     */
    int typeImage = 0;
    /**
     * Relative image paths per slot. getMessage fills them from the saved record and postUserHead
     * overwrites one after each upload; upData joins them.
     */
    String ImageUrl1 = null;
    String ImageUrl2 = null;
    String ImageUrl3;
    String sProvince;
    String sCity;
    String sArea;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored, except for the login and info request codes, where
        // the activity closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                // After a returning login, initViews runs again, rebuilding the dialog and picker
                // and fetching the record again.
                initViews();
            } else if (requestCode == PICTURE_BANNER_ONE) {
                typeImage = 1;
                // For album picks the returned content URI is turned into a file path; if no path
                // can be found, nothing is cropped.
                String picturePath = CommonHelper.getPath(context, data.getData());
                if (picturePath == null) {
                    return;
                }
                // Every crop writes to the same temporary crop URI; the crop result comes back to
                // this method as UCrop.REQUEST_CROP.
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3,2)
                        .withMaxResultSize(640, 380)//设置裁剪比例 和大小
                        .start(this);
            } else if (requestCode == PHOTO_BANNER_ONE) {
                typeImage = 1;
                // The camera wrote its photo to this fixed temporary path (see startPhoto), so the
                // file is read back from there rather than from data.
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PICTURE_BANNER_TWO) {
                typeImage = 2;
                String picturePath = CommonHelper.getPath(context, data.getData());
                if (picturePath == null) {
                    return;
                }
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3,2)
                        .withMaxResultSize(640, 380)//设置裁剪比例 和大小
                        .start(this);
            } else if (requestCode == PHOTO_BANNER_TWO) {
                typeImage = 2;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PICTURE_BANNER_THREE) {
                typeImage = 3;
                String picturePath = CommonHelper.getPath(context, data.getData());
                if (picturePath == null) {
                    return;
                }
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3,2)
                        .withMaxResultSize(640, 380)//设置裁剪比例 和大小
                        .start(this);
            } else if (requestCode == PHOTO_BANNER_THREE) {
                typeImage = 3;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                // Unlike the other slots, this call sets no aspect ratio or maximum size.
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(this);
            }else if(UCrop.REQUEST_CROP==requestCode){
                // UCrop.getOutput gives the cropped file's URI; its path is uploaded, and
                // typeImage set earlier tells the callback which slot it belongs to.
                Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP",resultUri.getPath());
                postUserHead(resultUri.getPath());
            }

        } else if (requestCode == REQUESTCODE_LOGIN || requestCode == REQUESTCODE_INFO) {
            finish();
        }
    }

    /**
     * Uploads one cropped image as the multipart field "Filedata"; the server's reply path is used
     * for display and kept for submit.
     */
    private void postUserHead(String desFile) {
        try {
            File photoFile = new File(desFile);
            EntityRequest<uploadResult> entityRequest = new EntityRequest<>("https://m.api-host.example/tools/UploadAjax.ashx?guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
            entityRequest.add("Filedata", photoFile);
            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // An empty returned path changes nothing, so the slot keeps its earlier
                        // image and URL.
                        if (!TextUtils.isEmpty(t.getResult().getPath())) {
                            if (typeImage == 1) {
                                // Display loads the host-prefixed URL, but only the relative path
                                // is stored, matching the form of the paths getMessage loads.
                                imageHelper.loadImageView("http://m.api-host.example/" + t.getResult().getPath(), image_banner_one);
                                ImageUrl1 = t.getResult().getPath();
                                // Filling slot one reveals slot two, and slot two reveals slot
                                // three, so an empty slot appears once the one before it is
                                // filled.
                                image_banner_two.setVisibility(View.VISIBLE);
                            } else if (typeImage == 2) {
                                imageHelper.loadImageView("http://m.api-host.example/" + t.getResult().getPath(), image_banner_two);
                                ImageUrl2 = t.getResult().getPath();
                                image_banner_three.setVisibility(View.VISIBLE);
                            } else if (typeImage == 3) {
                                imageHelper.loadImageView("http://m.api-host.example/" + t.getResult().getPath(), image_banner_three);
                                ImageUrl3=t.getResult().getPath();
                            }
                        }
                    } else {
                        showToast(t.getError());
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
        } catch (Exception e) {
        }
    }


    /**
     * Built once per initViews and shown again on each slot tap; the tapped slot is held in
     * choosePictureCode, not in the builder.
     */
    private AlertDialog.Builder listDialog;
    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 1 (album) calls chooseDCMI with the slot's code + 1, and item 0 (camera)
                // calls startPhoto with the code unchanged, both after the permission check.
                if (which == 1) {
                    AskItemEditActivityPermissionsDispatcher.chooseDCMIWithCheck(AskItemEditActivity.this, choosePictureCode + which);
                } else if (which == 0) {
                    AskItemEditActivityPermissionsDispatcher.startPhotoWithCheck(AskItemEditActivity.this, choosePictureCode + which);
                }
            }
        });
    }

    /**
     * Item order is fixed: index 0 is camera and index 1 is album, which the dialog listener and
     * the request-code offsets rely on.
     */
    final String[] fileDialogItems = {"拍照上传", "相册上传"};
    /**
     * Holds the tapped slot's camera code; its three values are 10 apart so that adding 0 or 1
     * never collides with another slot's code.
     */
    int choosePictureCode = 0;//赋值成多个值错开
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        FileUtils.checkSoftSDStage();
        // The camera is started only when external storage is mounted, because the photo is
        // written to a file there; otherwise a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            /**使用系统照相机*/
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 a plain file URI passed to another app throws FileUriExposedException,
            // so the path is shared as a FileProvider content URI with read permission granted.
            if (Build.VERSION.SDK_INT >= 24) {
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider",
                                new File(ConstanceValue.TMP_PHOTOIMAGE_PATH))
                );
            } else {
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            // The photo comes back to onActivityResult under photoCode, which is one of the
            // PHOTO_BANNER codes.
            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册中选取图片
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        // Below KitKat ACTION_GET_CONTENT is used; from KitKat on, ACTION_OPEN_DOCUMENT opens the
        // system document picker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            /* 取得相片后返回本画面 */
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }

        /**过滤出所有图片格式 */
        intent.setType("image/*");

        // CATEGORY_OPENABLE limits results to items that can be opened as a stream, which the path
        // lookup in onActivityResult needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the generated dispatcher, which then runs startPhoto or
        // chooseDCMI once the permissions are granted.
        AskItemEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Logs each requested permission with its grant result; grantResults has one entry per
        // permission.
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }

    /**
     * Comma-joined image path list, rebuilt by upData on every submit from ImageUrl1 to ImageUrl3.
     */
    String ImageUrl = null;


}
