/*
 * Screen for filling in a processing company's details: it shows a themed title bar, a stored
 * location, a radio choice that shows or hides two picture rows, and picture rows that open a
 * camera-or-album dialog. A chosen image goes from the camera or document picker into
 * onActivityResult, is cropped with UCrop, and is then posted by postUserHead. A successful upload
 * loads the image into iv_audit_yyzz and chains modifyUserHead to save the returned path. Camera
 * and album launches go through the generated permissions dispatcher class, so
 * onRequestPermissionsResult must forward to it, and initViews must run before any picture row is
 * tapped because it builds listDialog.
 */
package com.dortetra.steelpipe.activity.processors;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class JoinProceActivity extends BaseActivity {
    /**
     * The radio pair in this group decides whether lyPic_SWDJ and lyPic_ZZJG are visible; see the
     * listener set in initView.
     */
    @BindView(R.id.r_group_szhy)
    RadioGroup r_group_szhy;
    @BindView(R.id.radio_szhy)
    RadioButton radio_szhy;
    @BindView(R.id.radio_notszhy)
    RadioButton radio_notszhy;
    @BindView(R.id.lyPic_swdj)
    LinearLayout lyPic_SWDJ;
    @BindView(R.id.lyPic_zzjg)
    LinearLayout lyPic_ZZJG;
    /**
     * tvLocation is filled from the location stored in App, both in initView and each time
     * tv_location is tapped.
     */
    @BindView(R.id.tv_getLocation)
    TextView tvLocation;
    @BindView(R.id.tv_location)
    TextView reTvLocation;
    @BindView(R.id.lyPic_yyzz)
    LinearLayout lyPic_yyzz;
    /**
     * Preview target that postUserHead fills after an upload, whichever of the three picture rows
     * opened the dialog.
     */
    @BindView(R.id.iv_audit_yyzz)
    ImageView iv_audit_yyzz;

    /**
     * 图片上传方式选项
     */
    final String[] fileDialogItems = {
            "拍照上传",
            "相册上传",
    };

    /**
     * 上传后返回的图片路径
     */
    String imgUrl = null;

    /**
     * 加载图片工具类
     */
    ImageLoaderHelper imageHelper;

    /**
     * Built by initFileDialog and shown by knifeOnclick for all three picture rows; it stays null
     * until initViews has run.
     */
    private AlertDialog.Builder listDialog;

    /**
     * 拍照上传请求码
     */
    private static final int PHOTO_HEAD = 0x2766;
    /**
     * 手机相册上传请求码
     */
    private static final int PICTURE_HEAD = 0x2753;

    /**
     * 裁剪框 宽
     */
    private static final int maxWidth = 640;
    /**
     * 裁剪框 高
     */
    private static final int maxHeight = 480;

    /**
     * Builds the title bar from an inflated back view on the left and a centred title, wires the
     * left click to the superclass back handling, and colours the bar from the theme attribute
     * main_bar.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // 左侧
        View back  = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        // 设置主标题
        TextView tv_title = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        tv_title.setText("加工企业资料");
        tv_title.setTextColor(getResources().getColor(R.color.humming_bird));

        titleBar.setCenterView(tv_title);

        // 监听
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {

            }

            // JoinProceActivity.super is needed because this runs inside an anonymous listener,
            // where a plain super call would refer to the listener's own superclass.
            @Override
            public void onLeftClick(View v) {
                // 返回
                JoinProceActivity.super.onBackPressed();
            }
        });
        // resolveAttribute with resolveRefs true follows references, so when main_bar is a colour,
        // typedValue.data ends up holding its colour int.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(color);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_join_processors);

        // Binding must follow setMyContentView, since ButterKnife looks the views up in the
        // inflated layout; called earlier, the bound fields would not be found.
        ButterKnife.bind(this);

        // Builds imageHelper and listDialog before any click can reach knifeOnclick.
        initViews();

        String location = App.getInstance().getLocation();
        tvLocation.setText(location);

        r_group_szhy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radio_szhy hides both extra picture rows with INVISIBLE, so they keep their
                // space in the layout; radio_notszhy shows them again.
                if (checkedId == radio_szhy.getId()) {
                    lyPic_SWDJ.setVisibility(View.INVISIBLE);
                    lyPic_ZZJG.setVisibility(View.INVISIBLE);

                } else if (checkedId == radio_notszhy.getId()) {
                    lyPic_SWDJ.setVisibility(View.VISIBLE);
                    lyPic_ZZJG.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Routes clicks from the bound views: all three picture rows open the same upload dialog, and
     * audit_button only shows a toast.
     */
    @OnClick({R.id.tv_location, R.id.audit_button, R.id.lyPic_yyzz, R.id.lyPic_swdj, R.id.lyPic_zzjg})
    public void knifeOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
            // Re-reads the stored location into tvLocation on every tap.
            String location = App.getInstance().getLocation();
                tvLocation.setText(location);
                break;
            case R.id.lyPic_yyzz:
                listDialog.show();
                break;
            case R.id.lyPic_swdj:
                listDialog.show();
                break;
            case R.id.lyPic_zzjg:
                listDialog.show();
                break;
            case R.id.audit_button:
                ToastUtils.showShortToast(this, "提交");
                break;

        }
    }

    /**
     * 初始化图片上传选择框
     */
    private void initFileDialog() {
        // A new builder replaces any earlier one each time initViews runs, for example after the
        // login return.
        listDialog = new AlertDialog.Builder(this);
        // 设置标题
        listDialog.setTitle("上传证件照片");

        // 设置数据
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Index i follows the order of fileDialogItems, where 0 is the camera entry and 1
                // the album entry; reordering the array means swapping these branches.
                if (i == 1) {
                    // The WithCheck call asks for the permissions declared on chooseDCMI if any
                    // are missing, and calls chooseDCMI with PICTURE_HEAD once they are granted.
                    JoinProceActivityPermissionsDispatcher.chooseDCMIWithCheck(JoinProceActivity.this,
                            PICTURE_HEAD);
                } else if (i == 0) {
                    JoinProceActivityPermissionsDispatcher.startPhotoWithCheck(JoinProceActivity.this, PHOTO_HEAD);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled camera, picker or crop leaves everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            // REQUESTCODE_LOGIN comes from the superclass; when a login returns successfully, the
            // image helper and the dialog are rebuilt.
            if (requestCode == REQUESTCODE_LOGIN) {
                // 登陆成功返回当页面
                initViews();
            } else if (requestCode == PICTURE_HEAD) {
                // The picker returns a Uri in data, and CommonHelper.getPath turns it into a file
                // path for UCrop. Both sources are cropped to a 1:1 square capped at 640 by 480,
                // so a 2000 by 2000 image comes back at most 480 by 480.
                String imagePath = CommonHelper.getPath(context, data.getData());
                // 返回相册的图片后
                UCrop.of(Uri.fromFile(new File(imagePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(maxWidth, maxHeight)
                        .start(this);
            } else if (requestCode == PHOTO_HEAD) {
                // The camera's data intent is not read here: startPhoto told the camera to write
                // to TMP_PHOTOIMAGE_PATH, so the photo is picked up from that file.
                File fileUri = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);

                UCrop.of(Uri.fromFile(fileUri), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(maxWidth, maxHeight)
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // 加载剪切过的图片
                Uri resultUri = UCrop.getOutput(data);
                // UCrop writes its result to TMP_PHOTOIMAGE_CROP_URL, and getOutput hands back
                // that Uri; its file path is what gets uploaded.
                Log.e("REQUEST_CROP", resultUri.getPath());
                postUserHead(resultUri.getPath());
            }
        }


    }


    /**
     * 上传到文件
     *
     * @param desFile 文件路径
     */
    private void postUserHead(String desFile) {
        try {
            File file = new File(desFile);
            // Multipart POST that carries the file under the field Filedata, with the session guid
            // from app in the query.
            EntityRequest<uploadResult> request = new EntityRequest<>(
                    "https://m.pipemarket.example/tools/UploadAjax.ashx?action=UpLoadFile&guid=" + app.getGuid(),
                    RequestMethod.POST, uploadResult.class);
            request.add("Filedata", file);

            // Passes 3 as the request id, distinct from the 4 used by modifyUserHead.
            request(3, request, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);

                    if (t.isSucceed()) {
                        // An empty returned path is ignored. Otherwise the server-relative path is
                        // prefixed with the site root for display, stored in imgUrl and sent on to
                        // modifyUserHead, so the second request starts only after the file upload
                        // succeeds.
                        if (!TextUtils.isEmpty(t.getResult().getPath())) {
                            imageHelper.loadImageView("http://m.pipemarket.example/" + t.getResult().getPath(),
                                    iv_audit_yyzz);
                            imgUrl = t.getResult().getPath();
                            modifyUserHead(t.getResult().getPath());

                        }
                    } else {
                        showToast(t.getError());
                    }
                    // The null check guards the log call when no result body was parsed.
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

    /**
     * 上传头像
     */
    private void modifyUserHead(String headurl) {

        // Second POST that saves the uploaded path as txtUserImg; its outcome is reported to the
        // user only by toast.
        EntityRequest<JsonResult> request = new EntityRequest<>(
                "https://m.pipemarket.example/tools/manage.ashx?action=UserImgEdit&guid=" + app.getGuid(),
                RequestMethod.POST, JsonResult.class);
        request.add("txtUserImg", headurl);

        request(4, request, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);

                if (t.isSucceed()) {
                    showToast("上传成功");
                } else {
                    showToast("上传失败，" + t.getError());
                }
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

    }


    /**
     * Shared by initView and the login branch of onActivityResult; it recreates imageHelper and
     * the upload dialog each time it runs.
     */
    private void initViews() {
        imageHelper = new ImageLoaderHelper(context);

        initFileDialog();
    }


    /**
     * 开启拍照
     *
     * @param photoCode 拍照code
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    })
    void startPhoto(int photoCode) {
        FileUtils.checkSoftSDStage();

        // The camera writes its photo to TMP_PHOTOIMAGE_PATH on external storage, so when storage
        // is not mounted the user gets a toast and no camera is launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri imgUri = FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider",
                        new File(ConstanceValue.TMP_PHOTOIMAGE_PATH));
                // 指定存储路径，
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            } else {
                // Older versions accept the file Uri constant directly as the output target.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(intent, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开相册
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    })
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            //4.4以后要用这个Intent
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        /// 取得相片后返回到主画面
        startActivityForResult(intent, chooseCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This forwarding is required: without it the generated dispatcher never sees the grant
        // result, so startPhoto and chooseDCMI would not run after the user allows access.
        JoinProceActivityPermissionsDispatcher.onRequestPermissionsResult(JoinProceActivity.this, requestCode,
                grantResults);

        // Logs each permission with its grant code; grantResults is indexed in step with
        // permissions.
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }


    /**
     * Called by the dispatcher when the user refuses permissions it requested; it only shows a
     * toast, and nothing is launched.
     */
    @OnPermissionDenied({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    void onPermissionDenied() {
        Toast.makeText(context, "您拒绝了相册拍照功能，无法使用本软件！", Toast.LENGTH_SHORT).show();
    }

    @OnShowRationale({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    })
    void showRationaleForPermission(PermissionRequest request) {
    }
}
