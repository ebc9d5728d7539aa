/*
 * Loads and edits a steel-consuming enterprise's profile: three basic text fields, a free-text
 * introduction and up to three certificate photos. When the screen is built it sends three GET
 * requests, whose callbacks fill the text fields and the photo slots and record each slot's album
 * id in idpics. Saving posts the basic fields first and posts the introduction only when the
 * server answers status 1; that second post closes the screen when it also succeeds. Tapping a
 * slot opens a camera-or-gallery chooser, the image is cropped with UCrop, uploaded, then bound to
 * that slot's album id. The slot flows from choosePictureCode to the request code to typeImage.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.CompanyAlumModel;
import com.dortetra.steelpipe.entity.IntroductionModel;
import com.dortetra.steelpipe.entity.SteelEnterpriseInfoModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 用钢企业资料保存
 */
@RuntimePermissions
public class SteelEnterpriseActivity extends BaseActivity  implements View.OnClickListener, View.OnLongClickListener{
    /**
     * Basic-information inputs, filled by getInfoMessage and sent by UseSteelEnterpriseInfoEdit.
     */
    private EditText  et_model,et_jiagong,et_produce;
    /**
     * The three certificate photo slots; their order matches mImages and idpics, so index 0 is
     * always image_one.
     */
    private ImageView image_one, image_two, image_three;


    private Button feedback_sava;
    /**
     * Introduction text, filled by getIntroductionMessage and posted by CompanyIntroductionEdit.
     */
    private EditText feedback_issue_details; // edit


    /**
     * Builds the title bar with a back view, a fixed centre title and a right-hand "product
     * upload" label that opens SteelUpListActivity.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("用钢企业资料完善");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);

        TextView  titleright = (TextView)LayoutInflater.from(this).inflate(R.layout.title_rl_textview,null);
        titleright.setTextColor(getResources().getColor(R.color.black));
        titleright.setText("产品上传");
        titleBar.setRightView(titleright);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The left view closes the screen through the inherited back handling.
                SteelEnterpriseActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(SteelEnterpriseActivity.this, SteelUpListActivity.class));
            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }
    /**
     * The order matters: the layout must be set before finds() looks up views, imageHelper must
     * exist before any load callback draws an image, and listDialog must be built before a slot
     * tap can show it. The three GETs come last because their callbacks write into the views found
     * earlier.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_steel_enterprise);

        initViews();
        finds();
        listion();
        initFileDialog();
        getInfoMessage();
        getIntroductionMessage();
        getAptitude();
    }

    private void initViews() {
        // Shared by getAptitude and postUserHead to draw remote images into the slots.
        imageHelper = new ImageLoaderHelper(context);
    }

    private void finds() {

        image_one= (ImageView) findViewById(R.id.image_one);
        image_two= (ImageView) findViewById(R.id.image_two);
        image_three= (ImageView) findViewById(R.id.image_three);
        et_model= (EditText)findViewById(R.id.et_model);
        et_jiagong= (EditText)findViewById(R.id.et_jiagong);
        et_produce= (EditText)findViewById(R.id.et_produce);
        feedback_sava = (Button) findViewById(R.id.feedback_sava);
        feedback_issue_details = (EditText) findViewById(R.id.feedback_issue_details);


        // This list lets getAptitude map the i-th album entry to the i-th slot.
        mImages.add(image_one);
        mImages.add(image_two);
        mImages.add(image_three);
    }

    private void listion() {

        image_one.setOnClickListener(this);
        image_two.setOnClickListener(this);
        image_three.setOnClickListener(this);

        feedback_sava.setOnClickListener(this);


        image_one.setOnLongClickListener(this);
        image_two.setOnLongClickListener(this);
        image_three.setOnLongClickListener(this);


    }

    /**
     * Routes taps: the save button starts the two-step save, and each photo slot prepares a
     * request code and opens the source chooser.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_sava:
                //提交基础资料
                UseSteelEnterpriseInfoEdit();
                break;
            // Each slot stores its PHOTO code. The chooser adds the picked item index (0 camera, 1
            // gallery), so slot one gives 10084 for camera or 10085 (PICTURE_ONE) for gallery, and
            // onActivityResult can tell both slot and source from the code.
            case R.id.image_one:
                // 拍照上传
                whImage = 1;
                choosePictureCode = PHOTO_ONE;
                listDialog.show();
                break;
            case R.id.image_two:
                // 拍照上传
                whImage = 2;
                choosePictureCode = PHOTO_TWO;

                listDialog.show();
                break;
            case R.id.image_three:
                // 拍照上传
                whImage = 3;

                choosePictureCode = PHOTO_THREE;

                listDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Asks for confirmation and, on "确定", deletes the album entry held for the pressed slot.
     * Returning true consumes the long press, so the ordinary click chooser does not also open.
     */
    @Override
    public boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SteelEnterpriseActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否删除?");
        builder.setIcon(R.mipmap.gzg);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Only the three photo slots register this listener, so these cases cover every caller.
        switch (view.getId()) {
            case R.id.image_one:
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // idpics[0] holds the album id that getAptitude stored for slot one; if no
                        // album was loaded it still holds its initial 0.
                        del(idpics[0]);
                    }
                });
                builder.create().show();
                break;
            case R.id.image_two:
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        del(idpics[1]);
                    }
                });
                builder.create().show();
                break;
            case R.id.image_three:
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        del(idpics[2]);
                    }
                });
                builder.create().show();
                break;
        }

        return true;
    }


    /**
     * Fetches the certificate album (albumType 1) and shows up to three images in the slots,
     * recording each entry's id for later edits and deletes.
     */
    private void getAptitude() {
        //资质证书get

        String url = "https://m.trade-portal.example/tools/manage.ashx?action=CompanyAlbumList&guid="+app.getGuid();
        EntityRequest<CompanyAlumModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET,CompanyAlumModel.class);
        entityRequest.add("albumType",1);

        request(1, entityRequest, new SimpleHttpListener<CompanyAlumModel>() {
            @Override
            public void onSucceed(int what, Result<CompanyAlumModel> t) {
                super.onSucceed(what, t);

                if (t.isSucceed()) {

                    // Only status 1 is treated as a usable answer; any other status leaves the
                    // slots as they are.
                    if (t.getResult().getStatus() == 1) {
                        String imgHost=t.getResult().getImgHost();
                        List<CompanyAlumModel.AlbumListBean> albumList = t.getResult().getAlbumList();
                        int size=albumList.size();
                        // Caps the fill at three slots. With 2 entries, slots 0 and 1 are drawn
                        // and slot 2 keeps its layout image and id 0; with 5 entries only the
                        // first three are used. Each URL is imgHost joined directly to the entry's
                        // relative imgUrl.
                        if (size<4){
                            for (int i=0;i<size;i++){
                                imageHelper.loadImageView(imgHost+albumList.get(i).getImgUrl(), mImages.get(i));

                                idpics[i]=albumList.get(i).getCompanyAlbumID();

                            }
                        }else{
                            //图片大于三张
                            for (int i=0;i<3;i++){
                                imageHelper.loadImageView(imgHost+albumList.get(i).getImgUrl(), mImages.get(i));
                                idpics[i]=albumList.get(i).getCompanyAlbumID();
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
     * Fetches the introduction (introductionType 1) and puts its content into the introduction
     * box.
     */
    private void getIntroductionMessage() {
        //详细资料get

        String url = "https://m.trade-portal.example/tools/manage.ashx?action=CompanyIntroductionShow&guid="+app.getGuid();
        EntityRequest<IntroductionModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, IntroductionModel.class);
        entityRequest.add("introductionType", 1);
        request(1, entityRequest, new SimpleHttpListener<IntroductionModel>() {
            @Override
            public void onSucceed(int what, Result<IntroductionModel> t) {
                super.onSucceed(what, t);

                if (t.isSucceed()) {

                    if (t.getResult().getStatus() == 1) {

                        feedback_issue_details.setText(t.getResult().getIntroductionContent());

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
     * Fetches the basic profile and shows the first element of useSteelEnterprise in the three
     * fields.
     */
    private void getInfoMessage() {

        //基本资料get

        String url = "https://m.trade-portal.example/tools/manage.ashx?action=UseSteelEnterpriseInfoShow&guid="+app.getGuid();
        EntityRequest<SteelEnterpriseInfoModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, SteelEnterpriseInfoModel.class);

        request(1, entityRequest, new SimpleHttpListener<SteelEnterpriseInfoModel>() {
            @Override
            public void onSucceed(int what, Result<SteelEnterpriseInfoModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // The isEmpty check keeps get(0) from failing when the server returns status 1
                    // with an empty list.
                    if (t.getResult().getStatus() == 1 && !t.getResult().getUseSteelEnterprise().isEmpty()) {
                        SteelEnterpriseInfoModel.UseSteelEnterpriseBean useSteelEnterpriseBean = t.getResult().getUseSteelEnterprise().get(0);
                        et_model.setText(useSteelEnterpriseBean.getManagementModel());
                        et_jiagong.setText(useSteelEnterpriseBean.getProcessingMode());
                        et_produce.setText(useSteelEnterpriseBean.getMainProduct());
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
     * Binds an uploaded image path to album entry id as a certificate (type 1) through a POST. It
     * is called from postUserHead once the file upload has returned its server path.
     */
    private void postAptitude(int id,String imageUrl){
        //资质证书提交

        try {

            // The id travels in the query string, and the image path and album type travel as form
            // fields.
            EntityRequest<uploadResult> entityRequest = new EntityRequest<>("https://m.trade-portal.example/tools/manage.ashx?action=CompanyAlbumEdit&guid="+app.getGuid()+"&id="+id, RequestMethod.POST, uploadResult.class);
            entityRequest.add("txtImgUrl", imageUrl);
            entityRequest.add("txtAlbumType", 1);
            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);

                    if (t.isSucceed()) {
                        if (t.getResult().getStatus() == 1) {
                            showToast("提交成功");
                        } else {
                            showToast(t.getResult().getMsg());
                            showToast(t.getResult().getMsg());
                        }
                    } else {
                        showToast(t.getError());
                    }
                }

                @Override
                public void onFailed(int what) {
                    super.onFailed(what);
                }
            });

        } catch (Exception e) {

        }

    }


    /**
     * Second step of saving. It runs only after UseSteelEnterpriseInfoEdit gets status 1, and it
     * closes the screen only when this post also succeeds, so the user stays on the page if either
     * step fails.
     */
    private void CompanyIntroductionEdit(){
        // 提交企业详细资料
        String url ="https://m.trade-portal.example/tools/manage.ashx?action=CompanyIntroductionEdit&guid="+app.getGuid();
        EntityRequest<uploadResult> entityRequest= new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
        entityRequest.add("txtIntroductionContent", feedback_issue_details.getText().toString());
        entityRequest.add("introductionType",1);
        request(2, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    uploadResult result = t.getResult();
                    if (result.getStatus() == 1) {
                        showToast("提交成功");
                        // Finishing here is the only path by which saving leaves the screen.
                        finish();
                    } else {
                        showToast(t.getResult().getMsg());
                    }

                } else {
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
     * First step of saving: posts the three basic fields and, on status 1, chains into
     * CompanyIntroductionEdit. On a non-1 status or a transport error it shows the message and the
     * introduction is not sent.
     */
    private void UseSteelEnterpriseInfoEdit(){
        //基本资料提交

        String url ="https://m.trade-portal.example/tools/manage.ashx?action=UseSteelEnterpriseInfoEdit&guid="+app.getGuid();
        EntityRequest<uploadResult> entityRequest= new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
        entityRequest.add("txtManagementModel", et_model.getText().toString());
        entityRequest.add("txtProcessingMode", et_jiagong.getText().toString());
        entityRequest.add("txtMainProduct", et_produce.getText().toString());

        request(2, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);

                if (t.isSucceed()) {

                    uploadResult result = t.getResult();
                    if (result.getStatus() == 1) {
                        CompanyIntroductionEdit();
                    } else {
                        showToast(t.getResult().getMsg());
                    }

                } else {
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
     * Deletes one album entry by id through a GET. It goes through App.getInstance().request
     * rather than this activity's request helper.
     */
    private void del(int equipmentID) {
        String url ="https://m.trade-portal.example/tools/manage.ashx?action=CompanyAlbumDel&guid="+app.getGuid()+"&id="+equipmentID;
        EntityRequest<JsonResult> entityRequest= new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);

        App.getInstance().request(1, entityRequest, new SimpleHttpListener<JsonResult>() {

            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if(t.isSucceed()){
                    if(t.getResult().getStatus()==1){
                        ToastUtils.showShortToast(context,"删除成功");
                        // Finishing and then starting a fresh instance of this screen reruns
                        // initView, so the slots and idpics are reloaded from the server and no
                        // removed id is left in a slot.
                        finish();
                        startActivity(new Intent(SteelEnterpriseActivity.this,SteelEnterpriseActivity.class));

                    }else{
                        // Only a non-1 status gives this message; a transport failure shows
                        // nothing.
                        ToastUtils.showShortToast(context,"删除失败");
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
     * Handles results from the camera, the gallery and UCrop. Camera and gallery results record
     * the slot in typeImage and hand the image to UCrop, then return. The crop result comes back
     * under UCrop.REQUEST_CROP and is uploaded for the slot recorded earlier.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // After a successful return from login, only the image helper is recreated.
            if (requestCode == REQUESTCODE_LOGIN) {
                initViews();
            } else if (requestCode == PICTURE_ONE) {
                //选取文件
                typeImage = 1;
                // The gallery returns a content URI, so CommonHelper.getPath turns it into a file
                // path that UCrop can open as a file URI.
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(SteelEnterpriseActivity.this);
                return;
            } else if (requestCode == PHOTO_ONE) {
                //拍照上传
                typeImage = 1;
                // The camera wrote its picture to TMP_PHOTOIMAGE_PATH because startPhoto passed
                // that file as EXTRA_OUTPUT, so the returned Intent is not read here.
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(SteelEnterpriseActivity.this);
                return;
            } else if (requestCode == PICTURE_TWO) {
                //选取文件
                typeImage = 2;
                String picturePath = CommonHelper.getPath(context, data.getData());
                // Only slot two's gallery path fixes the crop to a 2:3 aspect and limits the
                // result to 380x640; the other paths crop freely.
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(2, 3)
                        .withMaxResultSize(380, 640)
                        .start(SteelEnterpriseActivity.this);
                return;
            } else if (requestCode == PHOTO_TWO) {
                //拍照上传
                typeImage = 2;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(SteelEnterpriseActivity.this);
                return;
            } else if (requestCode == PICTURE_THREE) {
                //选取文件
                typeImage = 3;
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(SteelEnterpriseActivity.this);
                return;
            } else if (requestCode == PHOTO_THREE) {
                //拍照上传
                typeImage = 3;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(SteelEnterpriseActivity.this);
                return;
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Every crop path writes to TMP_PHOTOIMAGE_CROP_URL, so the output is always that
                // temporary file, and typeImage decides which slot it belongs to.
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP", resultUri.getPath());
                postUserHead(resultUri.getPath());

            }
        } else if (requestCode == REQUESTCODE_LOGIN || requestCode == REQUESTCODE_INFO) {
            // A cancelled or failed return from the login or info screens closes this screen too.
            finish();

        }
    }

    /**
     * Uploads the cropped file as the multipart field "Filedata". On success it shows the returned
     * path in the slot picked by typeImage, keeps it in strImg1..3 and binds it to that slot's
     * album id through postAptitude.
     */
    private void postUserHead(String desFile) {

        try {

            File photoFile = new File(desFile);

            EntityRequest<uploadResult> entityRequest = new EntityRequest<>("https://m.trade-portal.example/tools/UploadAjax.ashx?guid="+app.getGuid(), RequestMethod.POST, uploadResult.class);
            entityRequest.add("Filedata", photoFile);

            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {

                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // An empty path means nothing is previewed or bound, and no message is
                        // shown for it.
                        if (!TextUtils.isEmpty(t.getResult().getPath())) {
                            // typeImage is set in onActivityResult before cropping starts and is
                            // still set when this callback runs, which is how the upload reaches
                            // the slot the user tapped.
                            if (typeImage == 1) {
                                imageHelper.loadImageView("http://m.trade-portal.example/" + t.getResult().getPath(), image_one);
                                strImg1 = t.getResult().getPath();
                                postAptitude(idpics[0],strImg1);

                            } else if (typeImage == 2) {
                                imageHelper.loadImageView("http://m.trade-portal.example/" + t.getResult().getPath(), image_two);
                                strImg2 = t.getResult().getPath();
                                postAptitude(idpics[1],strImg2);

                            } else if (typeImage == 3) {
                                imageHelper.loadImageView("http://m.trade-portal.example/" + t.getResult().getPath(), image_three);
                                strImg3 = t.getResult().getPath();
                                postAptitude(idpics[2],strImg3);
                            }
                        }
                    } else {
                        showToast(t.getError());
                    }

                    // The server message is logged whenever a result object exists, whether or not
                    // the request succeeded.
                    if (t.getResult() != null) {
                        Log.e("UPload", t.getResult().getMsg());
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


    private ImageView ic_one;
    String strImgIc;

    int imageId1 = 0;
    int imageId2 = 0;
    int imageId3 = 0;
    private List<ImageView> mImages = new ArrayList<>();
    /**
     * The array is filled from the three int fields when the object is built, so all three start
     * at 0. Later writes to idpics do not change imageId1..3, because ints are copied.
     */
    int[] idpics={imageId1, imageId2, imageId3};

    /**
     * Each slot's gallery code is its camera code plus one; initFileDialog relies on that offset
     * when it adds the picked item index.
     */
    private static final int PHOTO_THREE = 10064;
    private static final int PICTURE_THREE = 10065;

    private static final int PHOTO_TWO = 10074;
    private static final int PICTURE_TWO = 10075;

    private static final int PHOTO_ONE = 10084;
    private static final int PICTURE_ONE = 10085;

    private AlertDialog.Builder listDialog;
    ImageLoaderHelper imageHelper;
    int whImage;
    /**
     * Records the slot between starting the crop and receiving the upload response, because the
     * request code that carried the slot is gone by then.
     */
    int typeImage = 0;
    String strImg1 = "";
    String strImg2 = "";
    String strImg3 = "";
    String txtAlbumsUrl;
    String txtAlbumsID;
    /**
     * The item order is significant: index 0 starts the camera, index 1 opens the gallery, and the
     * index is added to choosePictureCode.
     */
    final String[] fileDialogItems = {"拍照上传", "相册上传"};

    /**
     * Set by onClick to the tapped slot's PHOTO code before the chooser is shown.
     */
    int choosePictureCode = 0;

    //初始化提示框
    private void initFileDialog() {
        // 选择文件来源对话框
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        // The chooser only dispatches; all results come back through onActivityResult under the
        // combined code.
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(which == 1){
                    // The WithCheck methods generated by PermissionsDispatcher run the annotated
                    // method at once when its permissions are already held, and otherwise request
                    // them first. Here the code becomes e.g. 10085 for slot one's gallery.
                    SteelEnterpriseActivityPermissionsDispatcher.chooseDCMIWithCheck(SteelEnterpriseActivity.this, choosePictureCode+which);
                }else if(which == 0){
                    SteelEnterpriseActivityPermissionsDispatcher.startPhotoWithCheck(SteelEnterpriseActivity.this,choosePictureCode+which);
                }
            }
        });
    }

    //申请相机权限
    @NeedsPermission({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        // Opens the camera and tells it to write the full-size photo to TMP_PHOTOIMAGE_PATH under
        // this slot's request code; without mounted external storage it only shows a toast.
        FileUtils.checkSoftSDStage();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if(Build.VERSION.SDK_INT>=24) {
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            }else{
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            //启动意图 跳转到系统相机界面
            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    //申请选择文件管理器权限
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        // Opens an image picker under the given code: ACTION_OPEN_DOCUMENT from API 19,
        // ACTION_GET_CONTENT below it. CATEGORY_OPENABLE limits the choices to items that can be
        // opened as streams.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        // 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the generated dispatcher is what runs the pending startPhoto or
        // chooseDCMI once the user grants the permissions.
        SteelEnterpriseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Logs each requested permission with its grant result; the two arrays are read at the
        // same index.
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
        SteelEnterpriseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
