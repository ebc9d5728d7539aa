/*
 * Shows a web page from the app-wide link URL in a full-screen activity, and lets the user post a
 * greeting and share one picked from a server-side list. Three dialogs hang off the page. A form
 * (dialog3) first uploads a photo or a recorded clip and keeps the returned server paths in imgUrl
 * and voiceUrl, then posts them with the typed text. A paged, pull-to-refresh list (dialogList)
 * fills the share fields from the tapped row. A camera-or-gallery chooser (listDialog) sends its
 * picks through UCrop before upload. Camera and gallery launches pass through
 * PermissionsDispatcher, and the WebView is paused, resumed and destroyed with the activity.
 */
package com.dortetra.steelpipe.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.adapter.CustomAdapter;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.billmodel.BlessingsModel;
import com.dortetra.steelpipe.net.model.BlessingsGetModel;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.dortetra.steelpipe.util.userInfo.RecordAudioDialogFragment;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions

public class HDialogActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    @BindView(R.id.tv_finish)
    ImageView tvFinish;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Page shown in webView, read from the App singleton when the view is built.
     */
    String linkUrl;
    /**
     * title and describe come from the launching intent; shareImage is the tapped row's image
     * path, relative to hostUrl.
     */
    String title,describe,shareImage0,shareImage;

    @BindView(R.id.view_upMessage)
    View viewupMessage;

    ImageLoaderHelper imageHelper;

    /**
     * dialog3 wraps the greeting form layout; dialogList wraps the greeting list layout. Both are
     * built once in initView and reshown by their buttons.
     */
    AlertDialog dialog3;
    AlertDialog dialogList;

    /**
     * These views live inside the form layout inflated for dialog3, not in the activity's content,
     * so they are looked up on that inflated view.
     */
    EditText etCompany,etRealName,etBlessings;
    TextView tv_upImage, tv_upVoice;
    Button upBless;

    @BindView(R.id.btn_share)
    ImageView btnShare;
    /**
     * Share button inside dialogList, separate from btnShare in the activity layout, which only
     * opens the list.
     */
    Button btnShares;

    SmoothListView smoothListView;
    /**
     * Index 0 starts the camera and index 1 the gallery; this order must match the which checks in
     * initFileDialog.
     */
    final String[] fileDialogItems = {"拍照上传", "相册上传"};
    /**
     * Built by initFileDialog through initViews, so it is null until initView reaches that call;
     * the tv_upImage click relies on that having happened.
     */
    private AlertDialog.Builder listDialog;
    private BlessingAdapter blessingAdapter;

    /**
     * page is the 1-based page number sent as pn. total_page is the page count from the last
     * response, and comparing the two decides whether load-more stays enabled.
     */
    private int page;
    private int total_page;

    ImageView image_up;

    /**
     * shareUrl, shareTitle and shareMessage are copied from the tapped row. hostUrl is overwritten
     * by every row bind with that row's domain host, then prefixed onto shareUrl and shareImage
     * when sharing.
     */
    String shareUrl,shareTitle,shareMessage,shareUrlAll,shareTitle0,shareMessage0,shareUrl0,hostUrl=null;
    UMWeb web;



    /**
     * Receives the share sheet's outcome. Only a completed share also reports the share to the
     * server through shareStellCoin before its toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override

        public void onStart(SHARE_MEDIA platform) {

        }


        @Override

        public void onResult(SHARE_MEDIA platform) {

            shareStellCoin();
            Toast.makeText(HDialogActivity.this, "成功了" , Toast.LENGTH_LONG).show();

        }


        @Override

        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The error toast appends the throwable's message to help tell failures apart.
            Toast.makeText(HDialogActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();

        }


        @Override

        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(HDialogActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }

    };

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Hides the base activity's title bar; the layout's own close icon (tvFinish) finishes the
        // activity instead.
        titleBar.setVisibility(View.GONE);

    }

    /**
     * Server-relative paths returned by postUserHead. They stay null until an upload succeeds,
     * upBlessing sends them as they are, and a successful submit does not clear them.
     */
    String imgUrl = null;
    String voiceUrl = null;


    @Override
    protected void initView(RelativeLayout mContentView) {
        // setContentView replaces whatever the base class set up, and ButterKnife.bind must come
        // after it so the @BindView fields resolve against this layout.
        setContentView(R.layout.activity_hdialog);
        ButterKnife.bind(this);


        title = getIntent().getStringExtra("title");
        describe = getIntent().getStringExtra("describe");

        linkUrl = App.getInstance().getLinkUrl();
        // Must run before the list setup at the end of this method, because it assigns
        // smoothListView and dialogList.
        Blessingslist();

        // Inflated with no parent and handed to dialog3 below, so each form view is found on t.
        View t = View.inflate(this, R.layout.activity_up_message, null);
        image_up = (ImageView)t.findViewById(R.id.image_up);
        tv_upImage = (TextView) t.findViewById(R.id.tv_upImage);
        tv_upVoice = (TextView) t.findViewById(R.id.tv_upVoice);
        etCompany = (EditText) t.findViewById(R.id.et_Company);
        etRealName = (EditText) t.findViewById(R.id.et_RealName);
        etBlessings  = (EditText) t.findViewById(R.id.et_Blessings);
        upBless = (Button) t.findViewById(R.id.btn_upBlessing);
        upBless.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                upBlessing();
            }
        });

        // The recording fragment leaves the clip's file path in shared preferences; Commit reads
        // it back and uploads it as type 2. An empty string comes back when no path is stored.
        tv_upVoice.setOnClickListener(new View.OnClickListener() {
            /*
         录音
         */
            @Override
            public void onClick(View v) {

                //录音
                final RecordAudioDialogFragment fragment = RecordAudioDialogFragment
                        .newInstance();
                fragment.show(getSupportFragmentManager(), RecordAudioDialogFragment.class.getSimpleName());
                fragment.setCommitListener(new RecordAudioDialogFragment.CommitListener() {
                    @Override
                    public void Commit() {
                        SharedPreferences sp = getSharedPreferences("sp_name_audio", MODE_PRIVATE);
                        String path = sp.getString("audio_path", "");
                        postUserHead(path,2);
                        fragment.dismiss();
                    }
                });

                fragment.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
                    @Override
                    public void onCancel() {
                        fragment.dismiss();
                    }
                });
            }
        });

        tv_upImage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Calling show on the builder creates and shows a new dialog on each tap.
                listDialog.show();
            }
        });

        dialog3 = new AlertDialog.Builder(HDialogActivity.this,R.style.dialogstyle).setView(t).create();

        imageHelper = new ImageLoaderHelper(HDialogActivity.this);

        // Single-column layout, JavaScript on, UTF-8 default encoding and LOAD_NO_CACHE, so every
        // load fetches the page again rather than using cached copies.
        WebSettings setting = webView.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version guard;
        // with false, page media may start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setting.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        webView.setWebViewClient(new WebViewClient() );
        webView.loadUrl(linkUrl);
        tvFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
               finish();
            }
        });

        viewupMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.show();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogList.show();
            }
        });

        // initViews builds the file chooser. The first page is then requested before the adapter
        // is attached, which works because the reply arrives asynchronously and goes into
        // blessingAdapter, which already exists. Load-more starts off until a reply shows more
        // pages.
        initViews();
        blessingAdapter = new BlessingAdapter();
        page =1;
        getBlessingsData();
        smoothListView.setAdapter(blessingAdapter);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
    }

    private void initFileDialog() {

        // Builder for the photo-source chooser; each pick goes through the permission dispatcher
        // and carries the request code that onActivityResult later matches.
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传拜年照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               if (which == 1) {
                    HDialogActivityPermissionsDispatcher.chooseDCMIWithCheck(HDialogActivity.this,
                            PICTURE_HEAD);
                } else if (which == 0) {
                    HDialogActivityPermissionsDispatcher.startPhotoWithCheck(HDialogActivity.this,
                            PHOTO_HEAD);
                }
            }
        });

    }

    private void Blessingslist() {

        // Inflates the list layout, keeps its list and share button, and wraps it in dialogList;
        // the list's adapter is attached later in initView.
        View list = View.inflate(this, R.layout.activity_list_bless, null);
        smoothListView = (SmoothListView) list.findViewById(R.id.smooth_listView1);
        btnShares = (Button) list.findViewById(R.id.btn_shares);

        dialogList = new AlertDialog.Builder(HDialogActivity.this,R.style.dialogstyle).setView(list).create();
        btnShares.setOnClickListener(new  View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // isClickItem turns true only after a row tap, so sharing needs an explicit choice
                // even though row 0 is already highlighted.
                if (isClickItem){

                    // Plain concatenation with no separator added, so hostUrl must carry any slash
                    // the relative detail URL lacks.
                    shareUrlAll = hostUrl +shareUrl;

                    web = new UMWeb(shareUrlAll);
                    web.setTitle(shareTitle);
                    web.setDescription(shareMessage);
                    web.setThumb(new UMImage(HDialogActivity.this, hostUrl +shareImage));
                    // The list dialog is closed before the share sheet opens; the sheet offers
                    // four platforms and reports to umShareListener.
                    dialogList.dismiss();
                    new ShareAction(HDialogActivity.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .open();
                }else{

                    showToast("请先选择");
                }

            }
        });

    }


    /**
     * Asks for page number page with 10 rows per page, records the page count, sets load-more and
     * appends the rows.
     */
    private void getBlessingsData() {

        String  url = "http://m.pipe-portal.example/tools/Blessing.ashx?action=BlessingList";
        EntityRequest<BlessingsGetModel> request = new EntityRequest<>(url, RequestMethod.GET, BlessingsGetModel.class);
        request.add("ps", 10);
        request.add("pn", page);
        request(1, request, new SimpleHttpListener<BlessingsGetModel>() {
            @Override
            public void onSucceed(int what, Result<BlessingsGetModel> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    BlessingsGetModel result = response.getResult();
                    total_page = result.getPageCount();
                    List<BlessingsGetModel.BlessingListBean> data = result.getBlessingList();
                    // Example: with a page count of 3, pages 1 and 2 leave load-more on and page 3
                    // turns it off.
                    if (page == total_page) {

                        smoothListView.setLoadMoreEnable(false);
                    }else{
                        smoothListView.setLoadMoreEnable(true);
                    }
                    // Rows are appended, never replaced, so a refresh must clear the adapter
                    // first, as onRefresh does.
                    blessingAdapter.addData(data);
                    blessingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * Reports a completed share for the current user's guid through the App-level request queue
     * with what = 3.
     */
    private void shareStellCoin() {

        String url = "https://m.pipe-portal.example/tools/Login.ashx?action=UserShare&guid=" + App.getInstance().getGuid();
        EntityRequest<uploadResult> request = new EntityRequest<>(url, RequestMethod.GET, uploadResult.class);

        App.getInstance().request(3, request, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> response) {
                super.onSucceed(what, response);
                uploadResult data = response.getResult();

                if (data != null && data.getStatus() == 1) {

                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one; onResume reverses both steps.
        webView.onPause();
        webView.pauseTimers();


    }


    @Override
    public void onResume() {

        super.onResume();
        webView.resumeTimers();
        webView.onResume();

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is set to null, so nothing
        // may touch webView after this.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }



    /**
     * Request codes kept apart from UCrop.REQUEST_CROP and REQUESTCODE_LOGIN, so onActivityResult
     * can tell each result apart.
     */
    private static final int PHOTO_HEAD = 10086;
    private static final int PICTURE_HEAD = 10067;

    private void initViews() {

        // Also rerun after a login result to rebuild the chooser.
        initFileDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of any kind stop here, so neither a crop nor an upload
        // happens.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Gallery and camera results both go to UCrop with a 1:1 ratio inside 640 by 480, so a
        // crop comes out at most 480 pixels on each side. Its REQUEST_CROP result is then uploaded
        // as an image.
        if (requestCode == REQUESTCODE_LOGIN) {
            initViews();
        } else if (requestCode == PICTURE_HEAD) {
            // The gallery returns a content URI. CommonHelper.getPath turns it into a file path
            // because UCrop is given a file URI.
            String picPath = CommonHelper.getPath(context, data.getData());
            //裁剪图片
            UCrop.of(Uri.fromFile(new File(picPath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL).withAspectRatio(1, 1).withMaxResultSize(640, 480).start(this);
        } else if (requestCode == PHOTO_HEAD) {
            // The camera wrote to TMP_PHOTOIMAGE_PATH, which startPhoto passed as EXTRA_OUTPUT, so
            // the returned intent is not read.
            File imageFile  = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
            //裁剪图片
            UCrop.of(Uri.fromFile(imageFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL).withAspectRatio(1, 1).withMaxResultSize(640, 480).start(this);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            //裁剪成功返回
            Uri resultUri = UCrop.getOutput(data);
            postUserHead(resultUri.getPath(), 1);
        }
    }

    /**
     * 上传图片(1)或录音(2)文件
     */
    private void postUserHead(String desFile, final int isImage) {
        try {
            File imageFile = new File(desFile);
            String url = "http://m.pipe-portal.example/tools/Blessing.ashx?action=UpLoadFile";
            EntityRequest<uploadResult> request = new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
            request.add("Filedata", imageFile);
            request(3, request, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> response) {
                    super.onSucceed(what, response);
                    if (response.isSucceed()) {
                        if (!TextUtils.isEmpty(response.getResult().getPath())) {

                             //上传图片
                             if(isImage == 1){

                                 // The preview joins the site root with the returned path, while
                                 // imgUrl keeps the relative path that upBlessing submits.
                                 imageHelper.loadImageView("http://m.pipe-portal.example/"+response.getResult().getPath(), image_up);
                                 imgUrl = response.getResult().getPath();
                                 showToast("上传成功");
                             }else if(isImage == 2){//上传录音

                                 voiceUrl = response.getResult().getPath();
                                 showToast("语音上传成功");
                                 tv_upVoice.setText("语音已上传成功");
                             }

                            }
                    }else{
                        showToast(response.getError());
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
     * 调用相机拍照
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    })
    void startPhoto(int photoRe) {
        // Reached only through startPhotoWithCheck once storage and camera permissions are
        // granted. photoRe is PHOTO_HEAD, so the result is routed to the crop step.
        FileUtils.checkSoftSDStage();
        String SDState = Environment.getExternalStorageState();
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // From API 24 a file URI passed to another app throws FileUriExposedException, so a
            // FileProvider content URI with read permission is used. The authority string must
            // match the app's provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
                getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(HDialogActivity.this, "com.dortetra" + "" +
                        ".steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH));
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {    //否则使用Uri.fromFile(file)方法获取Uri
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(getImageByCamera, photoRe);
        } else {
            Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }


    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int choicePhoto) {
        // Uses ACTION_GET_CONTENT below KitKat and ACTION_OPEN_DOCUMENT from KitKat on. Both are
        // limited to openable images, and the result returns under PICTURE_HEAD.
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");


        intent.addCategory(Intent.CATEGORY_OPENABLE);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, choicePhoto);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher decides whether to run the pending camera or gallery call or
        // onPermissionDenied; the loop then logs each permission with its grant code, 0 for
        // granted and -1 for denied.
        HDialogActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.e("HDialogActivity", permissions[i] + "-" + grantResults[i]);
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onPermissionDenied() {
        Toast.makeText(this, "您拒绝了相册拍照功能，无法使用本软件！", Toast.LENGTH_SHORT).show();
    }


    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showRationaleForPermission(final PermissionRequest request) {
    }



    /**
     * Position of the highlighted row. It starts at 0, so the first row looks selected before any
     * tap.
     */
    int currentItem = 0;

    /**
     * Gate for the share button. It is set by a row tap and reset after a successful greeting
     * submit.
     */
    boolean isClickItem = false;
    private class BlessingAdapter extends CustomAdapter<BlessingsGetModel.BlessingListBean> implements AdapterView.OnItemClickListener {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View layout = LayoutInflater.from(HDialogActivity.this).inflate(R.layout.item_blessing, viewGroup, false);
            return new ViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, final int viewType) {
            ViewHolder holder = (ViewHolder) customViewHolder;
            BlessingsGetModel.BlessingListBean bean = getItem(viewType);
            holder.tv_company.setText(bean.getCompany());
            holder.tv_bainian.setText(bean.getBlessings());
            hostUrl = bean.getDomainHost();

            // A null or empty image path hides the avatar with INVISIBLE, which keeps its space so
            // row heights stay even.
            if (bean.getImgUrl() == null || bean.getImgUrl().equals("")) {
                holder.image_header.setVisibility(View.INVISIBLE);
            } else {
                holder.image_header.setVisibility(View.VISIBLE);
                App.getInstance().imageManager.loadUrlImage2(hostUrl +bean.getImgUrl(), holder.image_header);
            }

            shareUrl0 = blessingAdapter.getItem(0).getDetailUrl();
                shareTitle0 = blessingAdapter.getItem(0).getCompany();
                shareMessage0 = blessingAdapter.getItem(0).getBlessings();
                shareImage0 = blessingAdapter.getItem(0).getImgUrl();



            // A tap moves the highlight, redraws the list so the old row loses its colours, and
            // copies that row's fields for the share button.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                   currentItem = viewType;
                    BlessingAdapter.this.notifyDataSetChanged();
                    isClickItem = true;

                    shareUrl = blessingAdapter.getItem(currentItem).getDetailUrl();
                   shareTitle = blessingAdapter.getItem(currentItem).getCompany();
                    shareMessage = blessingAdapter.getItem(currentItem).getBlessings();
                    shareImage = blessingAdapter.getItem(currentItem).getImgUrl();

                }
            });

            // Both branches set background and text colour because recycled row views keep the
            // previous row's look.
            if (viewType == currentItem) {
                holder.ll_item.setBackgroundResource(R.drawable.dialog_blessing_sel);
                holder.tv_company.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.ll_item.setBackgroundResource(R.drawable.dialog_bg_et);
                holder.tv_company.setTextColor(getResources().getColor(R.color.liji_material_red_700));
            }

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }

        class ViewHolder extends CustomViewHolder {
            private ImageView image_header;

            private TextView tv_company,tv_bainian;
            private LinearLayout ll_item;

            public ViewHolder(View itemView) {
                super(itemView);
                image_header = (ImageView) itemView.findViewById(R.id.image_header);
                tv_company = (TextView) itemView.findViewById(R.id.tv_company);
                tv_bainian = (TextView) itemView.findViewById(R.id.tv_bainian);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }
    }

    private String getCurrentTime() {
        // Label for the list's last-refresh time in month, day and 24-hour time, such as 02月05日
        // 14:30.
        return DateFormat.format("MM月dd日 HH:mm", new Date()).toString();
    }

    @Override
    public void onRefresh() {

        // After a one-second delay it clears the rows, resets page to 1 and refetches. The refresh
        // indicator stops right away, before the reply lands.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                blessingAdapter.clearData();
                page = 1;
                getBlessingsData();
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(getCurrentTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        // No request once the last page is loaded. Otherwise page goes up by one after a
        // one-second delay, such as 1 to 2 with a page count of 3, and that page is appended.
        if (page == total_page) {

            showToast("没有更多数据了");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page += 1;
                    getBlessingsData();
                    smoothListView.stopLoadMore();

                }
            }, 1000);
        }

    }
    /**
     * Used only for postDelayed. Because it is created while the activity is constructed on the
     * main thread, the delayed runnables run on the main looper and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    private static final int maxWidth=640,maxHeight=480;
    /**
     * Submits the form text together with whatever imgUrl and voiceUrl the earlier uploads stored,
     * which are null for a part not uploaded.
     */
    private void upBlessing() {

        String  url = "http://m.pipe-portal.example/tools/Blessing.ashx?action=BlessingAdd";
        EntityRequest<BlessingsModel> request = new EntityRequest<>(url, RequestMethod.POST, BlessingsModel.class);
        request.add("txtImgUrl", imgUrl);
        request.add("txtAudioUrl", voiceUrl);
        request.add("txtRealName", etRealName.getText().toString());
        request.add("txtCompany", etCompany.getText().toString());
        request.add("txtBlessings", etBlessings.getText().toString());
        request(3, request, new SimpleHttpListener<BlessingsModel>() {
            @Override
            public void onSucceed(int what, Result<BlessingsModel> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {

                    // Status 1 means accepted: the share gate resets and the form closes, but its
                    // typed text stays. Any other status shows the server's message instead.
                    if (response.getResult().getStatus() == 1) {
                        showToast("提交成功");
                        isClickItem = false;
                        dialog3.dismiss();
                    }else{

                        showToast(response.getResult().getMsg());
                    }

                }else{
                    showToast(response.getError());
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

}
