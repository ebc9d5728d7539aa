/*
 * Lets a user view and edit one machinery equipment record: name, source, brand, model,
 * description and one image. initView reads the record id from the launching Intent, fetches the
 * record with getMessage, fills the form, and builds the image-source dialog. An image goes
 * through camera or gallery, then a UCrop crop, then an upload in postUserHead, which stores the
 * returned server path in ImageUrl. upMessage posts the form and ImageUrl back under the same id.
 * ImageUrl is the shared state linking the fetch, the upload and the submit.
 */
package com.dortetra.steelpipe.activity.processors;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.ProEquipmentModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 机械设备上传
 */
@RuntimePermissions
public class ProEquipmentActivity extends BaseActivity {
    private TextView tv_next;
    private ImageView tv_upImage;
    private ListView listtype;
    /**
     * Holds the two choices for the equipment source label. They are added in initView, and the
     * text of the chosen entry is what gets sent as ddlEquipmentSource.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Holds the most recently built bottom sheet from dialog(), so the list's item click can
     * dismiss it.
     */
    Dialog dialog;
    private LinearLayout ll_accept_type;
    private TextView tv_type;
    private EditText et_miaoshu;
    private EditText et_xinghao;
    private EditText et_pinpai;
    private EditText et_name;
    /**
     * Built by initFileDialog and shown on each image tap; index 0 of fileDialogItems is the
     * camera and index 1 is the gallery.
     */
    private android.app.AlertDialog.Builder listDialog;
    /**
     * Request codes for onActivityResult: PICTURE_HEAD marks a gallery pick and PHOTO_HEAD a
     * camera capture, and both lead into a UCrop crop.
     */
    private static final int PICTURE_HEAD = 10067;
    private static final int PHOTO_HEAD = 10086;
    final String[] fileDialogItems = new String[]{"拍照上传", "相册上传"};
    private static final int maxWidth = 640;
    private static final int maxHeight = 480;
    /**
     * Server-relative image path, set either from the fetched record or from a successful upload;
     * upMessage posts nothing while it is null.
     */
    String ImageUrl = null;
    /**
     * Id of the record being edited; the same value keys both the fetch and the edit request.
     */
    int eqId;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The back view calls onBackPressed through the left-click callback; the right-click
        // callback is left empty.
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("机械设备上传");
        textView.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(textView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue attribute = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, attribute, true);
        int main_bar = attribute.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content layout must be set before the findViewById calls below, or they would return
        // null.
        setMyContentView(R.layout.activity_pro_equipment);
        //获取传过来的信息
        eqId = getIntent().getExtras().getInt("eqID");
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_upImage = (ImageView) findViewById(R.id.tv_upImage);
        tv_type = (TextView) findViewById(R.id.tv_type);
        et_name = (EditText) findViewById(R.id.et_name);
        et_pinpai = (EditText) findViewById(R.id.et_pinpai);
        et_xinghao = (EditText) findViewById(R.id.et_xinghao);
        et_miaoshu = (EditText) findViewById(R.id.et_miaoshu);
        ll_accept_type = (LinearLayout) findViewById(R.id.ll_accept_type);
        strings.add("国产");
        strings.add("进口");
        // A single adapter over strings is reused each time the source picker opens.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProEquipmentActivity.this, android.R.layout.simple_list_item_1, strings);
        tv_next.setVisibility(View.VISIBLE);
        ll_accept_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出设备来源选择框
                View inflate = LayoutInflater.from(ProEquipmentActivity.this).inflate(R.layout.dialog_enquiry_type, null);
                // dialog() shows the sheet and stores it in the dialog field before the list
                // inside it is wired up.
                dialog(ProEquipmentActivity.this, inflate);
                listtype = (ListView) inflate.findViewById(R.id.listview);
                listtype.setAdapter(adapter);
                listtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
                        //显示选中的设备来源
                        dialog.dismiss();
                        // Position i indexes strings directly, so 0 shows the first source option
                        // and 1 the second.
                        tv_type.setText(strings.get(i).toString());
                    }
                });
            }
        });
        //图片上传
        tv_upImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The builder is shown as is; initViews must have run first, and initView calls it
                // at its end.
                listDialog.show();
            }
        });
        //点击按钮提交信息
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upMessage(eqId);
            }
        });
        // Loads the existing record so the form opens pre-filled.
        getMessage(eqId);
        // Builds the image-source dialog builder; onActivityResult calls it again after a login
        // result.
        initViews();
    }

    //获取信息
    private void getMessage(int equipentID) {
        // Fetches the record by id with a GET request carrying the session guid from app; the
        // result fills the form on the main thread through the listener.
        final String url = "https://m.shop.example/tools/manage.ashx?action=EquipmentShow&guid=" + app.getGuid();
        EntityRequest<ProEquipmentModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, ProEquipmentModel.class);
        entityRequest.add("id",equipentID);
        request(1, entityRequest, new SimpleHttpListener<ProEquipmentModel>() {
            @Override
            public void onSucceed(int what, Result<ProEquipmentModel> t) {
                super.onSucceed(what, t);
                // A status of 1 inside a successful response means the record was found.
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        //获取请求信息成功
                        ProEquipmentModel.EquipmentBean equipmentBean = t.getResult().getEquipment().get(0);
                        et_name.setText(equipmentBean.getEquipmentName());
                        tv_type.setText(equipmentBean.getEquipmentSource());
                        et_pinpai.setText(equipmentBean.getBrand());
                        et_xinghao.setText(equipmentBean.getEquipmentModel());
                        et_miaoshu.setText(equipmentBean.getEquipmentFeatures());
                        // The stored path is relative, so it is prefixed with the site host for
                        // Glide; keeping it in ImageUrl lets an unchanged image be submitted again
                        // without uploading.
                        if (equipmentBean.getImgUrl() != null ) {
                            ImageUrl = equipmentBean.getImgUrl();
                            Glide.with(ProEquipmentActivity.this).load("http://m.shop.example/"+equipmentBean.getImgUrl()).into(tv_upImage);
                        }
                    }
                } else {
                    // Status -1 opens the login screen and -2 opens the shop audit screen; any
                    // other status shows the request error.
                    if (t.getResult().getStatus() == -1) {
                        //跳转登录页
                        startActivity(new Intent(ProEquipmentActivity.this, LoginActivity.class));
                    } else if (t.getResult().getStatus() == -2) {
                        //跳转审核页面
                        startActivity(new Intent(ProEquipmentActivity.this, ShopAuditActivity.class));
                    } else {
                        showToast(t.getError());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    //提交信息的方法
    private void upMessage(int equipentID) {
        // Posts the edited fields to the edit action, with both the guid and the record id in the
        // query string.
        String url = "https://m.shop.example/tools/manage.ashx?action=EquipmentEdit&guid=" + app.getGuid() + "&id=" + equipentID;
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.POST, JsonResult.class);
        // Submission happens only after an image path is known, either from the fetched record or
        // from an upload; otherwise the tap does nothing.
        if (ImageUrl == null) {
            //没有图片时不提交
        } else {
            entityRequest.add("txtImgUrl", ImageUrl);
            entityRequest.add("txtEquipmentName", et_name.getText().toString());
            // The label still showing the placeholder text 请选择 means no source was picked, so a
            // toast is shown and nothing is posted.
            if (tv_type.getText().toString().equals("请选择")) {
                showToast("请选择设备来源");
            } else {
                entityRequest.add("ddlEquipmentSource", tv_type.getText().toString());
                entityRequest.add("txtBrand", et_pinpai.getText().toString());
                entityRequest.add("txtEquipmentModel", et_xinghao.getText().toString());
                entityRequest.add("txtEquipmentFeatures", et_miaoshu.getText().toString());
                // Request code 1 is reused here; each call gets its own listener, so the result is
                // handled separately from the fetch.
                request(1, entityRequest, new SimpleHttpListener<JsonResult>() {
                    @Override
                    public void onSucceed(int what, Result<JsonResult> t) {
                        super.onSucceed(what, t);
                        if (t.isSucceed()) {
                            // Status 1 closes the screen after the toast; -1 and -2 redirect to
                            // login or audit, and other statuses show the server message.
                            if (t.getResult().getStatus() == 1) {
                                showToast("提交成功");
                                finish();
                            } else {
                                if (t.getResult().getStatus() == -1) {
                                    //跳转登录页
                                    startActivity(new Intent(ProEquipmentActivity.this, LoginActivity.class));
                                } else if (t.getResult().getStatus() == -2) {
                                    //跳转审核页面
                                    startActivity(new Intent(ProEquipmentActivity.this, ShopAuditActivity.class));
                                } else {
                                    showToast(t.getResult().getMsg());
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
                });
            }
        }
    }

    /**
     * Only rebuilds the image-source dialog builder, so calling it again replaces listDialog.
     */
    private void initViews() {
        initFileDialog();
    }

    /**
     * Results arrive as a chain: a gallery pick or camera capture starts a UCrop crop, and the
     * crop result triggers the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result is ignored in every branch.
        if (resultCode == Activity.RESULT_OK) {
            // REQUESTCODE_LOGIN comes from the base class; after a successful login the dialog
            // builder is rebuilt.
            if (requestCode == REQUESTCODE_LOGIN) {
                initViews();
            } else if (requestCode == PICTURE_HEAD) {
                // Converts the picked content Uri to a file path so UCrop can read the image as a
                // file Uri.
                String uriToPath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(uriToPath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL).start(this);
            } else if (requestCode == PHOTO_HEAD) {
                // The camera wrote its photo to this temp path through EXTRA_OUTPUT in startPhoto,
                // so the file is read from there rather than from data.
                File file = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(file), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL).start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop writes the cropped image to TMP_PHOTOIMAGE_CROP_URL, and getOutput returns
                // that Uri.
                Uri output = UCrop.getOutput(data);
                Log.e("REQUEST_CROP", output.getPath());
                postUserHead(output.getPath());
            }
        }
    }

    /**
     * Uploads the cropped file as the multipart field Filedata with request code 3; on success it
     * shows the image and stores the returned path in ImageUrl for upMessage.
     */
    private void postUserHead(String desFile) {
        try {
            File file = new File(desFile);
            EntityRequest<uploadResult> entityRequest = new EntityRequest<>("https://m.shop.example/tools/UploadAjax.ashx?guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
            entityRequest.add("Filedata", file);
            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // An empty returned path leaves ImageUrl and the preview unchanged and
                        // shows no toast.
                        if (!TextUtils.isEmpty(t.getResult().getPath())) {
                            Glide.with(ProEquipmentActivity.this).load("http://m.shop.example/" + t.getResult().getPath()).into(tv_upImage);
                            Log.e("fhxx", t.getResult().getPath());
                            // Replaces any path loaded from the record, so the next submit sends
                            // the new image.
                            ImageUrl = t.getResult().getPath();
                            showToast("上传成功");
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
     * Creates a new dialog on each call and overwrites the dialog field, so a dismiss affects only
     * the latest one.
     */
    public void dialog(Context context, View inflate) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // With bottom gravity, lp.y pushes the window up from the bottom edge, here by 20 pixels.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Builds the chooser whose choices route through the PermissionsDispatcher helper, which asks
     * for the annotated permissions before calling startPhoto or chooseDCMI.
     */
    private void initFileDialog() {
        listDialog = new android.app.AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item index follows fileDialogItems, so 1 is the album upload and 0 is the
                // camera.
                if (which == 1) {
                    ProEquipmentActivityPermissionsDispatcher.chooseDCMIWithCheck(ProEquipmentActivity.this, PICTURE_HEAD);
                } else if (which == 0) {
                    ProEquipmentActivityPermissionsDispatcher.startPhotoWithCheck(ProEquipmentActivity.this, PHOTO_HEAD);
                }
            }
        });
    }

    /**
     * Asks the camera app to save the full photo at the temp path rather than return a thumbnail;
     * it runs only once the listed permissions are granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        FileUtils.checkSoftSDStage();
        // The temp photo path is on external storage, so capture is refused with a toast when no
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //参数说明：上下文、FileProvider授权名和临时文件
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            } else {
                // Older versions pass the prebuilt file Uri directly.
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a system picker limited to images; the result returns with the given code, which is
     * PICTURE_HEAD here.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT exists from API 19, so older devices fall back to
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        // Restricts results to items that can be opened as streams, which CommonHelper.getPath and
        // UCrop need later.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseCode);
    }

    /**
     * Forwarding to the dispatcher is what resumes startPhoto or chooseDCMI once the user grants
     * the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ProEquipmentActivityPermissionsDispatcher.onRequestPermissionsResult(ProEquipmentActivity.this, requestCode, grantResults);
        // Logs each permission with its grant result, where 0 is granted and -1 is denied.
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }

}
