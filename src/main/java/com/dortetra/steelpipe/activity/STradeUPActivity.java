/*
 * Lets a user edit a company introduction text and up to three banner images, then submit them to
 * the server. On start it loads the saved introduction and the existing banners into three image
 * slots. Tapping a slot records a request code and opens a camera/album dialog, and a
 * runtime-permission check runs before each choice. The picked image is cropped with uCrop,
 * uploaded, and its server path is kept in that slot's ImageUrl field. The submit button sends the
 * text, then one edit request per filled slot. Slot state lives in the paired fields
 * banIdN/ImageUrlN, with typeImage carrying the slot number from pick to upload.
 */
package com.dortetra.steelpipe.activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.IntroductionModel;
import com.dortetra.steelpipe.entity.STradeUpBanModel;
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
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher builds STradeUPActivityPermissionsDispatcher from this annotation, and the
 * file dialog calls through it to reach startPhoto and chooseDCMI.
 */
@RuntimePermissions
public class STradeUPActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_next;
    private ImageView image_apt1;
    private ImageView image_apt2;
    private ImageView image_apt3;
    private ImageView image_del1;
    private ImageView image_del2;
    private ImageView image_del3;
    private EditText et_produce;
    /**
     * Base request code of the slot last tapped, one of the PHOTO_APT_* values. The file dialog
     * adds the chosen item index to it, so 0 keeps the photo code and 1 turns it into the matching
     * PICTURE_APT_* code.
     */
    int choosePictureCode=0;
    /**
     * Index order matters: the dialog listener maps index 0 to startPhoto and index 1 to
     * chooseDCMI.
     */
    final String[] fileDialogItems =  new String[] { "拍照上传", "相册上传" };
    private AlertDialog.Builder listDialog;
    /**
     * Parallel lists rebuilt on each submit: entry i of banImgs is sent with entry i of banIds, so
     * both must be filled in the same order.
     */
    List<String> banImgs=new ArrayList<>();
    List<Integer> banIds=new ArrayList<>();
    ImageLoaderHelper imageHelper;
    /**
     * Each PICTURE_APT_* code is its PHOTO_APT_* code plus one (11081 and 11082 for slot 1), and
     * the dialog relies on that to derive the code. Keep the pairs one apart if you change them.
     */
    private static final int PHOTO_APT_ONE=11081;
    private static final int PHOTO_APT_TWO=11071;
    private static final int PHOTO_APT_THREE=11061;
    private static final int PICTURE_APT_ONE=11082;
    private static final int PICTURE_APT_TWO=11072;
    private static final int PICTURE_APT_THREE=11062;
    /**
     * Slot order 0..2 matches image_apt1..3, and bannerShow indexes this list by position in the
     * server's banner list.
     */
    List<ImageView> banImages=new ArrayList<>();
    /**
     * Slot (1 to 3) the current crop belongs to. onActivityResult sets it before starting uCrop,
     * and postUserHead reads it later to pick the view and field to update. A value of 0 updates
     * no slot.
     */
    int typeImage=0;
    /**
     * Server-relative image paths per slot. Null means empty, and the submit branch skips null
     * slots.
     */
    String ImageUrl1=null;
    String ImageUrl2=null;
    String ImageUrl3=null;
    /**
     * Server banner ids per slot; 0 means no existing banner was loaded for that slot, so its
     * delete button does nothing.
     */
    int banId1=0,banId2=0,banId3=0;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Both title views are inflated without a parent, so the title bar places and sizes them.
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("钢贸企业资料完善");
        title.setTextColor(getResources().getColor(R.color.humming_bird));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                STradeUPActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // Resolves the theme's main_bar attribute to a color so the bar follows the active theme
        // rather than a fixed color.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar,typedValue,true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(colorPrimary);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content layout must be set before initViews, because initViews looks up its views by
        // id.
        setMyContentView(R.layout.activity_strade_up);
        initViews();
    }

    private void initViews() {
        // The dialog is built first, so a slot tap can show it as soon as listeners are attached.
        imageHelper=new ImageLoaderHelper(context);
        initFileDialog();
        btn_next = (Button) findViewById(R.id.btn_next);
        image_apt1 = (ImageView) findViewById(R.id.image_apt1);
        image_apt2 = (ImageView) findViewById(R.id.image_apt2);
        image_apt3 = (ImageView) findViewById(R.id.image_apt3);
        image_del1 = (ImageView) findViewById(R.id.image_del1);
        image_del2 = (ImageView) findViewById(R.id.image_del2);
        image_del3 = (ImageView) findViewById(R.id.image_del3);
        et_produce = (EditText) findViewById(R.id.et_produce);
        btn_next.setOnClickListener(this);
        image_apt1.setOnClickListener(this);
        image_apt2.setOnClickListener(this);
        image_apt3.setOnClickListener(this);
        image_del1.setOnClickListener(this);
        image_del2.setOnClickListener(this);
        image_del3.setOnClickListener(this);
        // Add order fixes slot indexes 0, 1 and 2 for bannerShow.
        banImages.add(image_apt1);
        banImages.add(image_apt2);
        banImages.add(image_apt3);
        // The two loads run as separate requests. Each fills its own views when it returns.
        getIntroductionMessage();
        bannerShow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Rebuilds the id/path lists from the current slots, then sends the text and one edit
            // per filled slot. For example, with only slots 1 and 3 set, the lists hold [banId1,
            // banId3] and [ImageUrl1, ImageUrl3], and two edit requests are sent.
            case R.id.btn_next://提交资料
                banIds.clear();
                banImgs.clear();
                if (ImageUrl1!=null) { banIds.add(banId1); banImgs.add(ImageUrl1); }
                if (ImageUrl2!=null) { banIds.add(banId2); banImgs.add(ImageUrl2); }
                if (ImageUrl3!=null) { banIds.add(banId3); banImgs.add(ImageUrl3); }
                // The introduction request is issued first, and the loop below sends the banner
                // edits without waiting for its result.
                produce();
                for (int i=0;i<banImgs.size();i++){
                    bannerEdit(banIds.get(i),banImgs.get(i));
                    Log.e("fhxx",banImgs.get(i)+" ---------  "+banIds.get(i));
                }
                break;
            // Only stores the base code here; the real request code is finished in the dialog
            // listener once the user picks camera or album.
            case R.id.image_apt1:
                choosePictureCode = PHOTO_APT_ONE;
                listDialog.show();
                break;
            case R.id.image_del1:
                // A zero id means bannerShow did not fill this slot, so no delete is sent.
                if (banId1!=0){
                    Bannerdel(banId1);
                }
                break;
            case R.id.image_apt2:
                choosePictureCode = PHOTO_APT_TWO;
                listDialog.show();
                break;
            case R.id.image_del2:
                if (banId2!=0){
                    Bannerdel(banId2);
                }
                break;
            case R.id.image_apt3:
                choosePictureCode = PHOTO_APT_THREE;
                listDialog.show();
                break;
            case R.id.image_del3:
                if (banId3!=0){
                    Bannerdel(banId3);
                }
                break;
        }
    }

    private void produce() {
        // Posts the text with introductionType 1, the same type getIntroductionMessage reads, so
        // the saved text is what the next load shows.
        String url="https://m.pipe-trade.example/tools/manage.ashx?action=CompanyIntroductionEdit&guid="+app.getGuid();
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.POST, uploadResult.class);
        entityRequest.add("txtIntroductionContent",et_produce.getText().toString());
        entityRequest.add("introductionType",1);
        request(2, entityRequest, new SimpleHttpListener<uploadResult>() {

            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                // Three outcomes: transport success with status 1 opens the next screen, another
                // status shows the server message, and a transport failure shows the error text.
                if (t.isSucceed()) {
                    uploadResult result = t.getResult();
                    if (result.getStatus()==1) {
                        showToast("提交成功");
                        startActivity(new Intent(STradeUPActivity.this,STradeProduceActivity.class));
                    }else {
                        showToast(t.getResult().getMsg());
                    }
                }else {
                    showToast(t.getError());
                }


            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void bannerShow() {
        // Fetches the existing banners with ps=5 and pn=1. Only the first three entries can be
        // shown, because there are three slots.
        String url="https://m.pipe-trade.example/tools/manage.ashx?action=AppShopBannerList&guid="+app.getGuid();
        EntityRequest<STradeUpBanModel> entityRequest = new EntityRequest<STradeUpBanModel>(url, RequestMethod.GET, STradeUpBanModel.class);
        entityRequest.add("ps",5);
        entityRequest.add("pn",1);
        request(1, entityRequest, new SimpleHttpListener<STradeUpBanModel>() {

            @Override
            public void onSucceed(int what, Result<STradeUpBanModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult() != null) {
                        // Status values above 1 are treated as errors and shown as a toast. Any
                        // other status fills the slots.
                        if (t.getResult().getStatus()>1){
                            showToast(t.getResult().getMsg());
                        }else {
                            // imgHost is prefixed only for display, and the fields keep the
                            // relative path, which is the form the edit request sends back.
                            String imgHost=t.getResult().getImgHost();
                            List<STradeUpBanModel.EquipmentListBean> equipmentList=t.getResult().getEquipmentList();
                            // Only list sizes 1, 2 and 3 fill slots. A list of 0 or more than 3
                            // entries leaves every slot empty and every delete button in its
                            // default state.
                            if (equipmentList.size()==1){
                                image_del1.setVisibility(View.VISIBLE);
                                banId1=equipmentList.get(0).getAppShopBannerID();
                                ImageUrl1=equipmentList.get(0).getImgUrl();
                                imageHelper.loadImageView(imgHost+equipmentList.get(0).getImgUrl(),banImages.get(0));
                            }else if (equipmentList.size()==2){
                                image_del1.setVisibility(View.VISIBLE);
                                image_del2.setVisibility(View.VISIBLE);
                                banId1=equipmentList.get(0).getAppShopBannerID();
                                ImageUrl1=equipmentList.get(0).getImgUrl();
                                imageHelper.loadImageView(imgHost+equipmentList.get(0).getImgUrl(),banImages.get(0));
                                banId2=equipmentList.get(1).getAppShopBannerID();
                                ImageUrl2=equipmentList.get(1).getImgUrl();
                                imageHelper.loadImageView(imgHost+equipmentList.get(1).getImgUrl(),banImages.get(1));
                            }else if (equipmentList.size()==3){
                                image_del1.setVisibility(View.VISIBLE);
                                image_del2.setVisibility(View.VISIBLE);
                                image_del3.setVisibility(View.VISIBLE);
                                banId1=equipmentList.get(0).getAppShopBannerID();
                                ImageUrl1=equipmentList.get(0).getImgUrl();
                                imageHelper.loadImageView(imgHost+equipmentList.get(0).getImgUrl(),banImages.get(0));
                                banId2=equipmentList.get(1).getAppShopBannerID();
                                ImageUrl2=equipmentList.get(1).getImgUrl();
                                imageHelper.loadImageView(imgHost+equipmentList.get(1).getImgUrl(),banImages.get(1));
                                banId3=equipmentList.get(2).getAppShopBannerID();
                                ImageUrl3=equipmentList.get(2).getImgUrl();
                                imageHelper.loadImageView(imgHost+equipmentList.get(2).getImgUrl(),banImages.get(2));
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

    private void bannerEdit(int banId,String imageUrl) {
        // The banner id goes in the query and the image path in the form body. A slot filled only
        // by a new upload still has id 0 here.
        String url="https://m.pipe-trade.example/tools/manage.ashx?action=AppShopBannerEdit&guid="+app.getGuid()+"&id="+banId;
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.POST, uploadResult.class);
        entityRequest.add("txtImgUrl",imageUrl);
        // The result is only logged. A failed edit shows nothing to the user.
        request(1, entityRequest, new SimpleHttpListener<uploadResult>() {

            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus()==1){
                        Log.e("fhxx","成功"+banId);
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void getIntroductionMessage() {
        // Reads the same introductionType 1 that produce writes.
        String url="https://m.pipe-trade.example/tools/manage.ashx?action=CompanyIntroductionShow&guid="+app.getGuid();
        EntityRequest<IntroductionModel> entityRequest = new EntityRequest<IntroductionModel>(url, RequestMethod.GET, IntroductionModel.class);
        entityRequest.add("introductionType",1);
        request(1, entityRequest, new SimpleHttpListener<IntroductionModel>() {

            @Override
            public void onSucceed(int what, Result<IntroductionModel> t) {
                super.onSucceed(what, t);
                // Fills the text box only when both the transport and the server status succeed.
                // Otherwise the box stays as it was.
                if (t.isSucceed() && t.getResult().getStatus() == 1) {
                    et_produce.setText(t.getResult().getIntroductionContent());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void Bannerdel(int id) {
        // Sent as GET with the banner id in the query, and the response is parsed as the same
        // uploadResult type used by the upload and edit calls.
        String url="https://m.pipe-trade.example/tools/manage.ashx?action=AppShopBannerDel&guid="+app.getGuid()+"&id="+id;
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.GET, uploadResult.class);
        request(2, entityRequest, new SimpleHttpListener<uploadResult>() {

            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed() && t.getResult().getStatus()==1) {
                    showToast(t.getResult().getMsg());
                    // On success it starts a new instance of this screen, which reloads the
                    // banners from the server.
                    startActivity(new Intent(STradeUPActivity.this,STradeUPActivity.class));
                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the login request code, a non-OK result closes the screen, and an OK result rebuilds
        // the views.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                initViews();
            }else if (requestCode == PICTURE_APT_ONE) {
                // For each slot, the album branch resolves the returned content URI to a file
                // path, and the camera branch reads the fixed temporary file that startPhoto asked
                // the camera to write. Both then crop into the same temporary output.
                typeImage=1;
                String picturePath = CommonHelper.getPath(context, data.getData());
                // Cropping is fixed at a 3:2 ratio and scaled to no more than 640x380.
                UCrop.of(Uri.fromFile(new File(picturePath)),
                        ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PHOTO_APT_ONE) {
                typeImage=1;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile),
                        ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            }else if (requestCode == PICTURE_APT_TWO) {
                typeImage=2;
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)),
                        ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PHOTO_APT_TWO) {
                typeImage=2;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile),
                        ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            }else if (requestCode == PICTURE_APT_THREE) {
                typeImage=3;
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)),
                        ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PHOTO_APT_THREE) {
                typeImage=3;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                // This branch builds the crop without the withAspectRatio and withMaxResultSize
                // calls.
                UCrop.of(Uri.fromFile(photoFile),
                        ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // All six pick branches end here after uCrop finishes. The cropped file's path is
                // uploaded, and typeImage set earlier chooses the slot.
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP",resultUri.getPath());
                postUserHead(resultUri.getPath());
            }
        } else {
            // A cancelled login or info request closes the screen. Cancelled pick or crop requests
            // leave everything as it was.
            if (requestCode == REQUESTCODE_LOGIN || requestCode == REQUESTCODE_INFO) {
                finish();
            }
        }
    }

    /**
     * 上传裁剪后的图片
     */
    private void postUserHead(String desFile) {
        try {
            File photoFile = new File(desFile);
            // The cropped file is sent as the multipart part named Filedata.
            String url = "https://m.pipe-trade.example/tools/UploadAjax.ashx?guid="+app.getGuid();
            EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.POST, uploadResult.class);
            entityRequest.add("Filedata", photoFile);
            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {

                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // An empty path means the upload stored nothing, and no slot changes. The
                        // view loads the host plus the path, but only the relative path is kept
                        // for submit.
                        if (!TextUtils.isEmpty(t.getResult().getPath())){
                            // typeImage still holds the slot set in onActivityResult, because the
                            // crop and upload run in order for one pick.
                            if (typeImage==1){
                                imageHelper.loadImageView("http://m.pipe-trade.example/"+t.getResult().getPath(),image_apt1);
                                ImageUrl1=t.getResult().getPath();
                            }else if (typeImage==2){
                                imageHelper.loadImageView("http://m.pipe-trade.example/"+t.getResult().getPath(),image_apt2);
                                ImageUrl2=t.getResult().getPath();
                            }else if (typeImage==3){
                                imageHelper.loadImageView("http://m.pipe-trade.example/"+t.getResult().getPath(),image_apt3);
                                ImageUrl3=t.getResult().getPath();
                            }
                        }

                    }else {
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
        } catch (Exception ex) {

        }
    }




    /**
     * 初始化上传文件Dialog
     */
    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Worked example for slot 2: choosePictureCode is 11071, so the album item (1)
                // asks for code 11072 = PICTURE_APT_TWO, and the camera item (0) asks for 11071 =
                // PHOTO_APT_TWO.
                if (which==1){
                    STradeUPActivityPermissionsDispatcher.chooseDCMIWithCheck(STradeUPActivity.this,choosePictureCode + which);
                }else if (which==0){
                    STradeUPActivityPermissionsDispatcher.startPhotoWithCheck(STradeUPActivity.this,choosePictureCode + which);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher run the pending startPhoto or chooseDCMI call once the
        // permissions are granted.
        STradeUPActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Logs each requested permission with its grant result. grantResults lines up with
        // permissions by index.
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity",permissions[i]+"-"+grantResults[i]);
        }
    }
    /**
     * 拍照，结果以photoCode返回
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        // The photo is written to the fixed path TMP_PHOTOIMAGE_PATH, which is the file
        // onActivityResult later crops. Nothing is launched unless external storage reports
        // mounted.
        FileUtils.checkSoftSDStage();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 系统版本号不低于24时通过FileProvider提供Uri
            if (Build.VERSION.SDK_INT >= 24) {
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            } else {
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * 从相册选择图片，结果以chooseCode返回
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        // 系统版本号低于19时使用GET_CONTENT
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream, and the
        // returned URI is later turned into a file path by CommonHelper.getPath.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseCode);
    }
}
