/*
 * Lets a steel-trading company add a product or edit an existing one. It loads the stock-unit
 * choices, and when the launching intent carries a non-zero goodsID it fetches that product and
 * fills the form. A camera or gallery photo is cropped square with UCrop and uploaded on its own,
 * and the server path that comes back is kept in ImageUrl1. The next button posts the form fields,
 * ImageUrl1 and the chosen unit ddlStockUnit in one edit request, and closes the screen when the
 * server answers with status 1. Camera and gallery launches go through the PermissionsDispatcher
 * wrapper, so they run only after the runtime permissions they need are granted.
 */
package com.dortetra.steelpipe.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.AddSTraShowModel;
import com.dortetra.steelpipe.entity.STstoUnitmodel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.dortetra.steelpipe.util.SpinerPopWindow;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * With this annotation PermissionsDispatcher pairs the activity with
 * AddSTraProActivityPermissionsDispatcher, whose startPhotoWithCheck and chooseDCMIWithCheck calls
 * below check the permissions before running the annotated methods.
 */
@RuntimePermissions
public class AddSTraProActivity extends BaseActivity implements View.OnClickListener {

    //----------------图片上传--------------------------
    ImageView image_add;
    /**
     * Used both for the image of a loaded product and for a freshly uploaded one; both are shown
     * in image_add.
     */
    ImageLoaderHelper imageHelper;

    Button btn_next;

    //产品内容-----------------------------------
    EditText ed_produce_name;
    EditText ed_produce_specification;
    EditText ed_produce_material;
    EditText ed_produce_stock;
    EditText ed_produce_price;

    TextView spinner1;
    private SpinerPopWindow<String> mSpinerPopWindow;
    /**
     * The unit names offered by the popup. initData fills this same list object when its request
     * answers, so it is empty until then.
     */
    private List<String> list;
    /**
     * The unit sent on submit. initViews gives it a default, and a loaded product's unit or a pick
     * from the popup replaces it.
     */
    String ddlStockUnit;

    /**
     * Zero means there is nothing to load; any other value makes initViews call getMessage. The
     * value is also sent as the id in the edit URL either way.
     */
    int goodsID = 0;

    /**
     * PopupWindow fires this on any dismissal, whether by a pick or by a touch outside, so the
     * arrow always returns to pointing down.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(R.mipmap.icon_down);
        }
    };

    @Override
    protected void initTitle(CustomTitleBar titleBar) {

        //左边view
        View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(left);

        //中间view
        TextView tv_information = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        tv_information.setText("钢贸企业添加产品");
        tv_information.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(tv_information);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                AddSTraProActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View rightView) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int bgColor = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout contentView) {
        setMyContentView(R.layout.activity_add_stra_pro);
        Bundle b = getIntent().getExtras();
        // Expects the intent to carry extras. Bundle.getInt returns 0 when the key is absent,
        // which puts the screen in add mode.
        goodsID = b.getInt("goodsID");

        Log.e("fhxx", "获取到---" + goodsID);

        initViews();
    }

    //初始化控件
    private void initViews() {
        imageHelper = new ImageLoaderHelper(context);
        // The dialog builder is made once, and each click on image_add shows it again.
        initFileDialog();

        initData();

        image_add = (ImageView) findViewById(R.id.image_add);
        btn_next = (Button) findViewById(R.id.btn_next);

        //产品信息输入框
        ed_produce_name = (EditText) findViewById(R.id.ed_produce_name);
        ed_produce_specification = (EditText) findViewById(R.id.ed_produce_specification);
        ed_produce_material = (EditText) findViewById(R.id.ed_produce_material);
        ed_produce_stock = (EditText) findViewById(R.id.ed_produce_stock);
        ed_produce_price = (EditText) findViewById(R.id.ed_produce_price);

        spinner1 = (TextView) findViewById(R.id.spinner1);

        image_add.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        spinner1.setOnClickListener(clickListener);

        mSpinerPopWindow = new SpinerPopWindow<String>(this, list, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);

        // Set after the popup is built but before any response arrives, so a later getMessage
        // result overwrites this default.
        ddlStockUnit = "吨";

        if (goodsID != 0) {
            getMessage(goodsID);
        }
    }

    private void initData() {
        list = new ArrayList<>();
        String url = "http://m.steelpipe.example/tools/manage.ashx?action=SteelTradeStockUnit";
        EntityRequest<STstoUnitmodel> request = new EntityRequest<>(url, RequestMethod.GET, STstoUnitmodel.class);
        request(1, request, new SimpleHttpListener<STstoUnitmodel>() {
            @Override
            public void onSucceed(int what, Result<STstoUnitmodel> result) {
                super.onSucceed(what, result);
                // Only status 1 adds units; any other status leaves the list empty, so the popup
                // has nothing to offer.
                if (result.getResult().getStatus() == 1) {
                    int length = result.getResult().getStockUnit().size();
                    for (int n = 0; n < length; n++) {
                        list.add(result.getResult().getStockUnit().get(n).getUnit().toString());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    private void setTextImage(int resId) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; without this the arrow icon would not be drawn.
        Drawable img = getResources().getDrawable(resId);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        spinner1.setCompoundDrawables(null, null, img, null);
    }

    final String[] fileDialogItems = {"拍照上传", "相册上传"};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_add:
                // Holds the base request code; the dialog adds the picked item index to it.
                choosePictureCode = PHOTO_ONE;
                listDialog.show();
                break;
            case R.id.btn_next:
                upMessage();
                break;
        }
    }

    private AlertDialog.Builder listDialog;

    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item index 1 (gallery) gives 10014 + 1 = 10015, which is PICTURE_ONE. Item index
                // 0 (camera) gives 10014, which is PHOTO_ONE. onActivityResult tells the two
                // sources apart by these codes.
                if (which == 1) {
                    AddSTraProActivityPermissionsDispatcher.chooseDCMIWithCheck(AddSTraProActivity.this, choosePictureCode + which);
                } else if (which == 0) {
                    AddSTraProActivityPermissionsDispatcher.startPhotoWithCheck(AddSTraProActivity.this, choosePictureCode + which);
                }

            }
        });
    }

    //-------------------修改--------------------------------------------------------
    private static final int PHOTO_ONE = 10014;//拍照
    private static final int PICTURE_ONE = 10015;//相册


    private void getMessage(int equipentID) {
        String url = "https://m.steelpipe.example/tools/manage.ashx?action=SteelTradeProductShow&guid=" + app.getGuid();
        EntityRequest<AddSTraShowModel> request = new EntityRequest<>(url, RequestMethod.GET, AddSTraShowModel.class);
        request.add("id", equipentID);
        request(1, request, new SimpleHttpListener<AddSTraShowModel>() {
            @Override
            public void onSucceed(int what, Result<AddSTraShowModel> result) {
                super.onSucceed(what, result);
                if (result.isSucceed()) {
                    if (result.getResult().getStatus() == 1) {

                        List<AddSTraShowModel.SteelTradeProductBean> steelTradeProduct = result.getResult().getSteelTradeProduct();

                        // Only the first product in the list is used, so a status 1 answer is
                        // expected to hold at least one.
                        AddSTraShowModel.SteelTradeProductBean product = steelTradeProduct.get(0);

                        ed_produce_name.setText(product.getGoodsName());
                        ed_produce_specification.setText(product.getSpecification());
                        ed_produce_material.setText(product.getMaterial());
                        // Appending the empty string turns the price into text for the field.
                        ed_produce_price.setText(product.getSalePrice() + "");
                        ed_produce_stock.setText(product.getStock());
                        spinner1.setText(product.getStockUnit());
                        ddlStockUnit = product.getStockUnit();


                        if (product.getImgArray() != null) {
                            // Only the first image is used. ImageUrl1 keeps the server path
                            // without a host, the same form an upload returns, so resubmitting
                            // without a new photo keeps the existing image. Only the displayed URL
                            // gets ImgHost in front.
                            ImageUrl1 = product.getImgArray().get(0).getImgUrl();
                            imageHelper.loadImageView(product.getImgHost() + ImageUrl1, image_add);
                        }


                    } else if (result.getResult().getStatus() == -1) {
                        startActivity(new Intent(AddSTraProActivity.this, LoginActivity.class));
                    }
                    //企业没有审核通过
                    else if (result.getResult().getStatus() == -2) {
                        startActivity(new Intent(AddSTraProActivity.this, ShopAuditActivity.class));
                    }
                } else {
                    showToast(result.getError());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Set to 1 just before cropping starts, and postUserHead applies the upload result only when
     * it is 1.
     */
    int typeImage = 0;//为1时上传结果作为产品图片

    /**
     * Null until a product is loaded or an upload finishes; it is sent as txtImgUrl.
     */
    String ImageUrl1 = null; //产品图片地址

    private void upMessage() {
        // The same endpoint serves both add and edit; goodsID 0 goes in the URL when the product
        // is new.
        String url = "https://m.steelpipe.example/tools/manage.ashx?action=SteelTradeProductEdit&guid=" + app.getGuid() + "&id=" + goodsID;
        EntityRequest<uploadResult> request = new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
        request.add("txtImgUrl", ImageUrl1);
        request.add("txtGoodsName", ed_produce_name.getText().toString());
        request.add("txtMaterial", ed_produce_material.getText().toString());
        request.add("txtSpecification", ed_produce_specification.getText().toString());
        request.add("txtStock", ed_produce_stock.getText().toString());
        request.add("txtSalePrice", ed_produce_price.getText().toString());
        request.add("ddlStockUnit", ddlStockUnit);


        request(3, request, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> result) {
                super.onSucceed(what, result);
                // The server's message is shown for every answer that arrives; only status 1 adds
                // the success toast and closes the screen.
                if (result.isSucceed()) {
                    showToast(result.getResult().getMsg());
                    if (result.getResult().getStatus() == 1) {
                        showToast("上传成功");
                        finish();
                    }
                } else {
                    showToast(result.getError());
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

    int choosePictureCode = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop result is ignored, and the form keeps its current
        // image.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {//登录回调
                initViews();
            } else if (requestCode == PICTURE_ONE) {
                typeImage = 1;
                // The gallery returns a content URI; CommonHelper turns it into a file path so
                // that UCrop can read it as a file URI. The crop is a fixed 1:1 square.
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1)
                        .start(this);
            } else if (requestCode == PHOTO_ONE) {
                typeImage = 1;
                // startPhoto told the camera to write to TMP_PHOTOIMAGE_PATH, so the crop reads
                // that file rather than the intent data.
                File file = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(file), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1)
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file is written to TMP_PHOTOIMAGE_CROP_URL, and its local path is
                // what gets uploaded.
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP", resultUri.getPath());
                postUserHead(resultUri.getPath());
            }
        } else if (requestCode == REQUESTCODE_LOGIN || requestCode == REQUESTCODE_INFO) {
            finish();
        }
    }


    private void postUserHead(final String desFile) {
        try {
            File file = new File(desFile);
            String url = "https://m.steelpipe.example/tools/UploadAjax.ashx?guid=" + app.getGuid();
            EntityRequest<uploadResult> request = new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
            // The file is sent as the multipart field Filedata; the answer carries the stored
            // path.
            request.add("Filedata", file);
            request(3, request, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> result) {
                    super.onSucceed(what, result);
                    if (result.isSucceed()) {
                        // An empty path is ignored, leaving the previous ImageUrl1 and image in
                        // place.
                        if (!TextUtils.isEmpty(result.getResult().getPath())) {
                            if (typeImage == 1) {
                                // The image is displayed with the site prefix, but only the bare
                                // path is kept for submission.
                                imageHelper.loadImageView("http://m.steelpipe.example/" + result.getResult().getPath(), image_add);
                                ImageUrl1 = result.getResult().getPath();
                            }
                        }
                    } else {
                        showToast(result.getError());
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


    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    })
    void startPhoto(int code) {
        FileUtils.checkSoftSDStage();
        String sDStateString = Environment.getExternalStorageState();
        // The camera is launched only when external storage is mounted, because the photo is
        // written to a file there.
        if (sDStateString.equals(Environment.MEDIA_MOUNTED)) {
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // On API 24 and above a file URI cannot be handed to another app, so the file is
            // wrapped in a FileProvider content URI and read access is granted. The authority
            // string must match the provider declared for the app.
            if (Build.VERSION.SDK_INT > 23) {
                takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH));
                takePicture.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        uri);
            } else {
                takePicture.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(takePicture, code);

        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    })
    public void chooseDCMI(int code) {
        Intent intent = new Intent();
        // Before KitKat ACTION_GET_CONTENT is used; from KitKat on ACTION_OPEN_DOCUMENT is used.
        // CATEGORY_OPENABLE limits results to items that can be opened as a stream.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, code);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the dispatcher, which runs the pending startPhoto or
        // chooseDCMI call once every permission it needs is granted.
        AddSTraProActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
        AddSTraProActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissing first triggers dismissListener, which resets the arrow. The label and
            // ddlStockUnit then take the same list entry, so what is shown and what is sent stay
            // the same.
            mSpinerPopWindow.dismiss();
            spinner1.setText(list.get(position));
            ddlStockUnit = list.get(position);

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.spinner1:
                    // The popup is sized to the spinner's width before it opens. The up arrow
                    // stays until the dismiss listener switches it back.
                    mSpinerPopWindow.setWidth(spinner1.getWidth());
                    mSpinerPopWindow.showAsDropDown(spinner1);
                    setTextImage(R.mipmap.icon_up);
                    break;
                default:
                    break;
            }
        }
    };

}
