/*
 * Adds or edits one product of a steel-using enterprise, with a single product image. productId
 * comes from the intent; when it is non-zero, getMessage loads the existing product into the form.
 * Tapping the image opens a dialog that, after a permission check, takes a photo or picks one from
 * the gallery. onActivityResult crops either one to a square, and postImage uploads the crop and
 * keeps the returned path in ImageUrl. upMessage posts the form fields with ImageUrl and
 * productId.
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
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.SteelProductModel;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

//用钢企业产品上传/修改，id 为 0 时新增
@RuntimePermissions
public class SteelUpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Base address for every request here, and the prefix for showing the image paths the server
     * returns.
     */
    private static final String HOST = "https://m.tradehub.example/";

    /**
     * The codes are consecutive so that adding the dialog index to PHOTO_ONE picks one: 10024 + 0
     * for the camera, 10024 + 1 = 10025 for the gallery.
     */
    private static final int PHOTO_ONE = 10024;//拍照
    private static final int PICTURE_ONE = 10025;//相册

    ImageView image_add;
    EditText et_name, et_brand, et_use, et_area;
    Button btn_next;
    ImageLoaderHelper imageHelper;

    /**
     * Read from the intent in initTitle. 0 means a new product, and the same value is sent as the
     * id in upMessage.
     */
    int productId = 0;
    /**
     * Server-relative image path, shown by prefixing HOST. It stays null until an existing product
     * with an image loads or an upload succeeds.
     */
    String ImageUrl = null; //产品图片地址
    /**
     * Base request code for the picture dialog. The selected index is added to it.
     */
    int choosePictureCode = 0;

    final String[] fileDialogItems = {"拍照上传", "相册上传"};
    private AlertDialog.Builder listDialog;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(left);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        // productId is set here, so initView's check sees the intent value only when the title has
        // been set up first.
        productId = getIntent().getIntExtra("useSteelEnterpriseProductID", 0);
        title.setText(productId == 0 ? "用钢企业添加产品" : "用钢企业修改产品");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                SteelUpActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View rightView) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout contentView) {
        setMyContentView(R.layout.activity_steel_up);
        imageHelper = new ImageLoaderHelper(context);
        // Builds the dialog before the image view gets its click listener, so listDialog is ready
        // when shown.
        initFileDialog();
        image_add = (ImageView) findViewById(R.id.image_add);
        et_name = (EditText) findViewById(R.id.et_name);
        et_brand = (EditText) findViewById(R.id.et_brand);
        et_use = (EditText) findViewById(R.id.et_use);
        et_area = (EditText) findViewById(R.id.et_area);
        btn_next = (Button) findViewById(R.id.btn_next);
        image_add.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Only an existing product is fetched. A new product starts with an empty form and no
        // image.
        if (productId != 0) {
            getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_add:
                choosePictureCode = PHOTO_ONE;
                listDialog.show();
                break;
            case R.id.btn_next:
                upMessage();
                break;
        }
    }

    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传产品图片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing the second item gives which 1, so chooseDCMI runs with 10024 + 1, which
                // is PICTURE_ONE. The first item gives 0, so startPhoto gets PHOTO_ONE. The
                // PermissionsDispatcher helper asks for the permissions listed on each target
                // method before calling it.
                if (which == 1) {
                    SteelUpActivityPermissionsDispatcher.chooseDCMIWithCheck(SteelUpActivity.this, choosePictureCode + which);
                } else if (which == 0) {
                    SteelUpActivityPermissionsDispatcher.startPhotoWithCheck(SteelUpActivity.this, choosePictureCode + which);
                }
            }
        });
    }

    //修改时取产品信息
    private void getMessage() {
        String url = HOST + "tools/manage.ashx?action=UseSteelEnterpriseProductShow&guid=" + app.getGuid();
        EntityRequest<SteelProductModel> request = new EntityRequest<>(url, RequestMethod.GET, SteelProductModel.class);
        request.add("id", productId);
        request(1, request, new SimpleHttpListener<SteelProductModel>() {
            @Override
            public void onSucceed(int what, Result<SteelProductModel> result) {
                super.onSucceed(what, result);
                if (result.isSucceed()) {
                    int status = result.getResult().getStatus();
                    // Uses only the first product in the list. A status-1 reply with an empty list
                    // leaves the form blank.
                    if (status == 1 && result.getResult().getUseSteelEnterpriseProduct() != null
                            && result.getResult().getUseSteelEnterpriseProduct().size() > 0) {
                        SteelProductModel.UseSteelEnterpriseProductBean product = result.getResult().getUseSteelEnterpriseProduct().get(0);
                        et_name.setText(product.getProductName());
                        et_brand.setText(product.getBrand());
                        et_use.setText(product.getProductUse());
                        et_area.setText(product.getApplicationArea());
                        // An existing image is kept in ImageUrl, so saving without a new upload
                        // sends the old path back.
                        if (!TextUtils.isEmpty(product.getImgUrl())) {
                            ImageUrl = product.getImgUrl();
                            imageHelper.loadImageView(HOST + ImageUrl, image_add);
                        }
                    } else if (status == -1) {
                        startActivity(new Intent(SteelUpActivity.this, LoginActivity.class));
                    } else if (status == -2) {
                        startActivity(new Intent(SteelUpActivity.this, ShopAuditActivity.class));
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

    //提交产品
    private void upMessage() {
        // Only the name is required. Brand, use and area may be empty, and ImageUrl may still be
        // null when no image was set.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            showToast("请输入产品名称");
            return;
        }
        // The product id travels in the query string, while the fields go in the POST body.
        String url = HOST + "tools/manage.ashx?action=UseSteelEnterpriseProductEdit&guid=" + app.getGuid() + "&id=" + productId;
        EntityRequest<uploadResult> request = new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
        request.add("txtImgUrl", ImageUrl);
        request.add("txtProductName", et_name.getText().toString());
        request.add("txtBrand", et_brand.getText().toString());
        request.add("txtProductUse", et_use.getText().toString());
        request.add("txtApplicationArea", et_area.getText().toString());
        request(3, request, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> result) {
                super.onSucceed(what, result);
                if (result.isSucceed()) {
                    int status = result.getResult().getStatus();
                    // Only status 1 closes the screen. Statuses -1 and -2 redirect as in
                    // getMessage, and any other status shows the server message.
                    if (status == 1) {
                        showToast("提交成功");
                        finish();
                    } else if (status == -1) {
                        startActivity(new Intent(SteelUpActivity.this, LoginActivity.class));
                    } else if (status == -2) {
                        startActivity(new Intent(SteelUpActivity.this, ShopAuditActivity.class));
                    } else {
                        showToast(result.getResult().getMsg());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, photo or crop does nothing and leaves the current image in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICTURE_ONE) {
                // The gallery returns a content URI. It is turned into a file path so the crop
                // source can be built from a File.
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1)
                        .start(this);
            } else if (requestCode == PHOTO_ONE) {
                // The camera wrote its picture to this temp path through EXTRA_OUTPUT in
                // startPhoto, so the intent's data is not used here.
                File file = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                // Crops to a 1:1 square into the temp crop location. uCrop reports back with
                // UCrop.REQUEST_CROP.
                UCrop.of(Uri.fromFile(file), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1)
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Uploads the cropped file from its local path.
                postImage(UCrop.getOutput(data).getPath());
            }
        }
    }

    //上传图片，成功后作为产品图片
    private void postImage(String desFile) {
        String url = HOST + "tools/UploadAjax.ashx?guid=" + app.getGuid();
        EntityRequest<uploadResult> request = new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
        request.add("Filedata", new File(desFile));
        request(3, request, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> result) {
                super.onSucceed(what, result);
                if (result.isSucceed()) {
                    // A reply with an empty path changes nothing and shows no message.
                    if (!TextUtils.isEmpty(result.getResult().getPath())) {
                        ImageUrl = result.getResult().getPath();
                        imageHelper.loadImageView(HOST + ImageUrl, image_add);
                        showToast("上传成功");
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

    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    })
    void startPhoto(int code) {
        FileUtils.checkSoftSDStage();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 the temp file is handed to the camera as a FileProvider content URI,
            // with read permission granted. Older versions get the plain file URI.
            if (Build.VERSION.SDK_INT > 23) {
                takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH));
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(takePicture, code);
        } else {
            // When external storage is not mounted, a toast is shown and the camera is not
            // started.
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    })
    void chooseDCMI(int code) {
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT exists from KitKat onward. Earlier versions use ACTION_GET_CONTENT,
        // and both are limited to openable images.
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
        // Passes the permission answers to the dispatcher, so a granted request goes on into
        // startPhoto or chooseDCMI with its request code.
        SteelUpActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
