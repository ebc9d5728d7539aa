/*
 * Lets a steel-trading enterprise account edit its profile. It loads and submits a company
 * introduction and a main-products text, and it manages two image grids, banner and album, through
 * server calls that list, upload, edit and delete images. To add an image, an add label sets
 * choosePictureCode, the dialog adds 0 for camera or 1 for gallery, and onActivityResult sends the
 * picture through UCrop. postUserHead then uploads the crop, bannerEdit or AlbumEdit (picked by
 * typeImage) registers the returned path, and onResume is called to refetch both lists. Tapping a
 * thumbnail opens it in the photoView overlay, and tapping it or pressing back closes it again.
 * The next button chains two POST calls before opening STradeProduceActivity.
 */
package com.dortetra.steelpipe.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.IntroductionModel;
import com.dortetra.steelpipe.entity.STradeUpAlbModel;
import com.dortetra.steelpipe.entity.STradeUpBanModel;
import com.dortetra.steelpipe.entity.ShowSTzyModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.dortetra.steelpipe.util.CommonHelper;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.util.FileUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.dortetra.steelpipe.util.colorUi.util.StringUtils;
import com.dortetra.steelpipe.util.userInfo.Info;
import com.dortetra.steelpipe.util.userInfo.PhotoView;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class STradUpActivity  extends BaseActivity{
    /**
     * gv holds the banner images and adGv the album images; setAdapter sets each grid to GONE when
     * its list is empty.
     */
    GridView gv , adGv;
    TextView add_album, add_banner;
    /**
     * parent is the full-screen preview container and mBg its backdrop; a thumbnail tap shows
     * both, and the close animation hides them again.
     */
    View parent, mBg;
    PhotoView photoView;
    ImageLoaderHelper imageHelper;
    /**
     * Start geometry read from photoView just before a preview opens; the same value goes to
     * animaTo on close, so the image animates back to where it came from.
     */
    Info mInfo;

    /**
     * Both fades get a duration of 300 ms in initViews; the listener on out sets mBg to INVISIBLE
     * when the fade ends, so the backdrop is hidden and not just transparent.
     */
    AlphaAnimation in = new AlphaAnimation(0f, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0f);
    EditText et_produce, et_zhuying;
    Button btn_next;
    /**
     * Marks the upload flow in progress: 1 for banner, 2 for album, both set in onActivityResult.
     * postUserHead reads it to choose bannerEdit or AlbumEdit, and 0 matches neither.
     */
    int typeImage = 0;
    /**
     * Server paths of the most recently uploaded banner image (ImageUrl1) and album image
     * (ImageUrl2).
     */
    String ImageUrl1 = null;
    String ImageUrl2 = null;

    /**
     * Album image URLs, with their album IDs at the same index; albumShow fills both lists in
     * step, so index i in one matches index i in the other.
     */
    private List<String> albumImgas = null;//专辑
    private List<Integer> albumIDs = null;
    /**
     * Banner image URLs and banner IDs, kept index-aligned by bannerShow in the same way as the
     * album lists.
     */
    private List<String> bannerImgas = null;//banner
    private List<Integer> bannerIDs = null;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Both title views are inflated with the application context and no parent, then handed to
        // the title bar.
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView)LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("钢贸企业资料完善");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);

        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                // Calls the base back behaviour directly and skips this class's onBackPressed
                // override, so the title back button leaves the screen even while a preview is
                // open.
                STradUpActivity.super.onBackPressed();
            }
        });
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int color = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_strad_up);
        // initViews runs again when a login request returns RESULT_OK in onActivityResult, which
        // refetches the two text fields.
        initViews();
    }

    private void initViews() {
        imageHelper = new ImageLoaderHelper(this.context);
        // The dialog builder must exist before the add labels below can call listDialog.show().
        initFileDialog();

        in.setDuration(300);
        out.setDuration(300);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        gv = (GridView) findViewById(R.id.ban_gridview);
        adGv = (GridView) findViewById(R.id.ad_gridview);
        add_banner = (TextView) findViewById(R.id.add_banner);
        add_album = (TextView) findViewById(R.id.add_album);
        parent = findViewById(R.id.parent);
        photoView = (PhotoView) findViewById(R.id.photoview);
        mBg = findViewById(R.id.bg);

        et_produce = (EditText) findViewById(R.id.et_produce); //企业简介
        et_zhuying = (EditText) findViewById(R.id.et_zhuying); //主营品种
        btn_next = (Button) findViewById(R.id.btn_next); //下一步


        photoView.enable();
        add_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the banner base code: the dialog adds 0 for camera (11081, PHOTO_APT_ONE)
                // or 1 for gallery (11082, PICTURE_APT_ONE), so one base value selects both
                // request codes.
                choosePictureCode = PHOTO_APT_ONE;
                listDialog.show();
            }
        });

        add_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Album base code: camera gives 12081 (PHOTO_Album_ONE) and gallery gives 12081 +
                // 1 = 12082 (PICTURE_Album_ONE).
                choosePictureCode = PHOTO_Album_ONE;
                listDialog.show();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the main products first; zhuying calls produce only when that call
                // succeeds, and produce opens the next screen.
                zhuying();
                //提交并跳转页面
            }
        });
        // Prefills the two text fields from the server; a field keeps its current text when the
        // response status is not 1.
        getIntroductionMessage();
        getzhuying();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches return at once; each response fills its lists and calls setAdapter itself.
        // The edit and delete callbacks also call onResume to refresh the grids.
        bannerShow();
        albumShow();

        // Rebuilds the grids once more after 1000 ms from whatever the lists hold by then. If a
        // response has not arrived yet, that list is still the empty one bannerShow or albumShow
        // created, so its grid stays hidden until that response calls setAdapter.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAdapter();
            }
        }, 1000);

    }

    /**
     * Builds a fresh STGridAdapter and tap handler for each non-empty list and hides the grid of
     * an empty or null list. It runs after each list response and from the delayed runnable, so
     * adapters and listeners are replaced each time.
     */
    private void setAdapter() {

        if (bannerImgas != null && bannerImgas.size() > 0) {

            gv.setVisibility(View.VISIBLE);
            STGridAdapter stGridAdapter = new STGridAdapter(STradUpActivity.this, bannerImgas, bannerIDs, "banner");
            gv.setAdapter(stGridAdapter);

            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads the geometry before loading the image and showing the overlay, so
                    // animaFrom can animate from it; the list is read at tap time, so index i
                    // refers to the list as it is then.
                    mInfo = photoView.getInfo();
                    Glide.with(STradUpActivity.this).load(bannerImgas.get(i)).into(photoView);
                    mBg.startAnimation(in);
                    mBg.setVisibility(View.VISIBLE);
                    parent.setVisibility(View.VISIBLE);
                    photoView.animaFrom(mInfo);
                }
            });

        } else {
            gv.setVisibility(View.GONE);
        }

        if (albumImgas != null && albumImgas.size() > 0) {

            adGv.setVisibility(View.VISIBLE);
            STGridAdapter stGridAdapter = new STGridAdapter(STradUpActivity.this, albumImgas, albumIDs, "album");
            adGv.setAdapter(stGridAdapter);

            adGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mInfo = photoView.getInfo();
                    Glide.with(STradUpActivity.this).load(albumImgas.get(i)).into(photoView);
                    mBg.startAnimation(in);
                    mBg.setVisibility(View.VISIBLE);
                    parent.setVisibility(View.VISIBLE);
                    photoView.animaFrom(mInfo);
                }
            });

        } else {
            adGv.setVisibility(View.GONE);
        }

        photoView.enable();
        // Tapping the enlarged image fades the backdrop and animates the image back to mInfo.
        // parent is hidden only in the end callback, so the animation stays visible until it
        // finishes.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBg.startAnimation(out);
                photoView.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {
                        parent.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        // While a preview is open, back closes it with the same animation as a tap and stays on
        // this screen.
        if (parent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            photoView.animaTo(mInfo, new Runnable() {
                @Override
                public void run() {
                    parent.setVisibility(View.GONE);
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    //主营二级网址
    private void zhuying(){
        // First of two chained submissions; every request in this class appends app.getGuid() as
        // guid.
        String url = "https://m.shop-portal.example/tools/manage.ashx?action=SteelTradeEnterpriseInfoEdit" + "&guid=" + app.getGuid();
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.POST, uploadResult.class);
        // The main-products text passes through StringUtils.replaceBlank before it is sent as
        // txtMainProduct.
        entityRequest.add("txtMainProduct", StringUtils.replaceBlank(et_zhuying.getText().toString()));//主营品种
        request(2, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                // A transport failure shows t.getError() and a status other than 1 shows the
                // server message; only status 1 goes on to produce.
                if (t.isSucceed()) {
                    uploadResult result = t.getResult();
                    if (result.getStatus() == 1) {
                        produce();//提交一级页面信息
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

    //提交一级页面，企业简介
    private void produce(){

        String url = "https://m.shop-portal.example/tools/manage.ashx?action=CompanyIntroductionEdit" + "&guid=" + app.getGuid();
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.POST, uploadResult.class);
        entityRequest.add("txtIntroductionContent", StringUtils.replaceBlank(et_produce.getText().toString())); //简介内容
        // introductionType 1 is also sent by getIntroductionMessage, so the text loaded into
        // et_produce and the text saved use the same type.
        entityRequest.add("introductionType",1);//简介类型
        request(2, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    uploadResult result = t.getResult();
                    if (result.getStatus() == 1) {
                        showToast("提交成功");
                        // The next screen opens only after both calls return status 1; this
                        // activity is not finished and stays on the stack.
                        startActivity(new Intent(STradUpActivity.this, STradeProduceActivity.class));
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

    //主营品牌
    private void getzhuying(){
        String url = "https://m.shop-portal.example/tools/manage.ashx?action=SteelTradeEnterpriseInfoShow" + "&guid=" + app.getGuid();
        EntityRequest<ShowSTzyModel> entityRequest = new EntityRequest<ShowSTzyModel>(url, RequestMethod.GET, ShowSTzyModel.class);
        request(1, entityRequest, new SimpleHttpListener<ShowSTzyModel>() {
            @Override
            public void onSucceed(int what, Result<ShowSTzyModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // Only the first enterprise entry's main product is used; the isEmpty check
                    // keeps get(0) off an empty list.
                    if (t.getResult().getStatus() == 1 && !t.getResult().getSteelTradeEnterprise().isEmpty()) {
                        et_zhuying.setText(t.getResult().getSteelTradeEnterprise().get(0).getMainProduct());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    //getIntroductionType简介显示
    private void getIntroductionMessage(){
        String url = "https://m.shop-portal.example/tools/manage.ashx?action=CompanyIntroductionShow" + "&guid=" + app.getGuid();
        EntityRequest<IntroductionModel> entityRequest = new EntityRequest<IntroductionModel>(url, RequestMethod.GET, IntroductionModel.class);
        entityRequest.add("introductionType",1);
        request(1, entityRequest, new SimpleHttpListener<IntroductionModel>() {
            @Override
            public void onSucceed(int what, Result<IntroductionModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()){
                    if (t.getResult().getStatus()==1){
                        et_produce.setText(t.getResult().getIntroductionContent());
                    }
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

        // Without RESULT_OK, only the login and info request codes act, and they close the screen;
        // a cancelled camera, gallery or crop does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_LOGIN) {
                initViews();
            } else if (requestCode == PICTURE_APT_ONE) {
                typeImage = 1;
                // A gallery result arrives as a content Uri; CommonHelper.getPath turns it into a
                // file path so UCrop can read it as a file Uri. Banner crops are fixed at 3:2 and
                // capped at 640×380.
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            }
            else if (requestCode == PHOTO_APT_ONE) {
                typeImage = 1;
                // The camera wrote its photo to the fixed temp file that startPhoto passed as
                // EXTRA_OUTPUT, so the image is read from there and not from data.
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            }
            else if (requestCode == PICTURE_Album_ONE) {
                typeImage = 2;
                String picturePath = CommonHelper.getPath(context, data.getData());
                // Album crops set no aspect ratio or size cap, unlike the banner crops above.
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(this);
            } else if (requestCode == PHOTO_Album_ONE) {
                typeImage = 2;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .start(this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop result comes back under UCrop.REQUEST_CROP; typeImage still holds the
                // value set when the picture arrived, and that value decides where the upload is
                // registered.
                Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP",resultUri.getPath());
                postUserHead(resultUri.getPath());
            }
        } else if (requestCode == REQUESTCODE_LOGIN || requestCode == REQUESTCODE_INFO) {
            finish();
        }
    }
    //上传图片
    private void postUserHead(String desFile) {
        // Any exception while building or queuing the upload is caught and dropped, with no
        // message to the user.
        try {
            File photoFile = new File(desFile);
            EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>("https://m.shop-portal.example/tools/UploadAjax.ashx?guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
            // The cropped file is attached as the multipart field Filedata.
            entityRequest.add("Filedata", photoFile);
            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // An empty returned path stops here with no message; otherwise typeImage 1
                        // goes to bannerEdit and 2 goes to AlbumEdit.
                        if (!TextUtils.isEmpty(t.getResult().getPath())) {
                            if (typeImage == 1) {
                                ImageUrl1 = t.getResult().getPath();
                                // postUserHead always passes 0 as the banner id.
                                bannerEdit(0, ImageUrl1);
                            } else if (typeImage == 2) {
                                ImageUrl2 = t.getResult().getPath();
                                AlbumEdit(0, ImageUrl2);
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

    //图片上传至banner
    private void bannerEdit(int banId, String imageUrl){

        // The id goes into the query string, and the image path goes in the body as txtImgUrl.
        String url = "https://m.shop-portal.example/tools/manage.ashx?action=AppShopBannerEdit" + "&guid=" + app.getGuid() + "&id=" + banId;
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.POST, uploadResult.class);
        entityRequest.add("txtImgUrl", imageUrl);
        request(1, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        // On status 1, onResume is called directly to refetch both lists and
                        // redraw the grids; any other outcome is ignored silently.
                        onResume();
                        Log.e("fhxx", "成功" + banId);

                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }

    //图片上传至专辑
    private void AlbumEdit(int adId, String imageUrl){

        String url = "https://m.shop-portal.example/tools/manage.ashx?action=CompanyAlbumEdit" + "&guid=" + app.getGuid() + "&id=" + adId;
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.POST, uploadResult.class);
        entityRequest.add("txtImgUrl", imageUrl);
        // txtAlbumType 1 matches albumType=1 in albumShow's list query, so an uploaded image
        // appears in the listed album.
        entityRequest.add("txtAlbumType", 1);
        request(1, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        onResume();
                        Log.e("fhxx", "成功" + adId);

                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }

    //删除专辑
    private void Aldumdel(int id) {
        String url = "https://m.shop-portal.example/tools/manage.ashx?action=CompanyAlbumDel" + "&guid=" + app.getGuid()
                + "&id=" + id;
        // The delete is a GET with the id in the query; on status 1 it shows the server message
        // and refreshes through onResume.
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.GET, uploadResult.class);
        request(2, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        showToast(t.getResult().getMsg());

                        onResume();
                    }

                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }

    //删除banner
    private void Bannerdel(int id) {
        String url = "https://m.shop-portal.example/tools/manage.ashx?action=AppShopBannerDel" + "&guid=" + app.getGuid()
                + "&id=" + id;
        // Same flow as Aldumdel, but against the banner delete action.
        EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>(url, RequestMethod.GET, uploadResult.class);
        request(2, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        showToast(t.getResult().getMsg());

                        onResume();
                    }

                }

            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });

    }


    //专辑
    private void albumShow(){
        // New lists are created before the request; the response clears and refills these same
        // lists, so a failed or rejected fetch leaves both empty.
        albumImgas = new ArrayList<String>();
        albumIDs = new ArrayList<Integer>();
        String url = "https://m.shop-portal.example/tools/manage.ashx?action=CompanyAlbumList&guid=" + app.getGuid() + "&albumType=1";
        EntityRequest<STradeUpAlbModel> entityRequest = new EntityRequest<STradeUpAlbModel>(url, RequestMethod.GET, STradeUpAlbModel.class);
        // Sends ps 6 and pn 1 as request parameters, the same as bannerShow.
        entityRequest.add("ps", 6);
        entityRequest.add("pn", 1);
        request(1, entityRequest, new SimpleHttpListener<STradeUpAlbModel>() {
            @Override
            public void onSucceed(int what, Result<STradeUpAlbModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {

                    if (t.getResult() != null) {
                        // A status above 1 or equal to 0 shows the server message and leaves the
                        // lists empty; any other status builds the lists from getAlbumList.
                        if (t.getResult().getStatus() > 1) {
                            showToast(t.getResult().getMsg());
                        } else if (t.getResult().getStatus() == 0) {
                            showToast(t.getResult().getMsg());
                        } else {

                            String imgHost = t.getResult().getImgHost();
                            List<STradeUpAlbModel.AlbumListBean> albumList = t.getResult().getAlbumList();

                            albumImgas.clear();
                            albumIDs.clear();

                            for (int i = 0; i < albumList.size(); i++) {
                                // Each full URL is imgHost and the relative imgUrl joined as
                                // strings, with no separator added between them.
                                albumImgas.add(imgHost + albumList.get(i).getImgUrl());
                                albumIDs.add(albumList.get(i).getCompanyAlbumID()); //专辑IDcompanyAlbumID
                            }
                            setAdapter();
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

    //banner
    private void bannerShow(){
        bannerImgas = new ArrayList<String>();
        bannerIDs = new ArrayList<Integer>();
        String url = "https://m.shop-portal.example/tools/manage.ashx?action=AppShopBannerList&guid=" + app.getGuid();
        EntityRequest<STradeUpBanModel> entityRequest = new EntityRequest<STradeUpBanModel>(url, RequestMethod.GET, STradeUpBanModel.class);
        entityRequest.add("ps", 6);
        entityRequest.add("pn", 1);
        request(1, entityRequest, new SimpleHttpListener<STradeUpBanModel>() {
            @Override
            public void onSucceed(int what, Result<STradeUpBanModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {

                    if (t.getResult() != null) {
                        // Unlike albumShow, only a status above 1 is treated as an error here;
                        // status 0 still reads the equipment list.
                        if (t.getResult().getStatus() > 1) {
                            showToast(t.getResult().getMsg());
                        } else {

                            String imgHost = t.getResult().getImgHost();
                            List<STradeUpBanModel.EquipmentListBean> equipmentList = t.getResult().getEquipmentList();

                            bannerImgas.clear();
                            bannerIDs.clear();
                            for (int i = 0; i < equipmentList.size(); i++) {
                                bannerImgas.add(imgHost + equipmentList.get(i).getImgUrl());//banner图片url
                                bannerIDs.add(equipmentList.get(i).getAppShopBannerID()); //banner图片ID

                            }
                            setAdapter();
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
     * Adapter shared by both grids; type "banner" or "album" picks which delete call a row's
     * delete icon makes.
     */
    public class STGridAdapter extends BaseAdapter {

        Context context;
        List<String> bannerImgas = new ArrayList<String>();
        List<Integer> bannerIDs = new ArrayList<Integer>();
        String type;

        private LayoutInflater inflater;

        public STGridAdapter(Context context, List<String> bannerImgas, List<Integer> bannerIDs, String type) {
            this.context = context;
            this.bannerImgas = bannerImgas;
            this.bannerIDs = bannerIDs;
            this.type = type;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count comes from the image list; the ID lists have an entry at every index
            // it covers, because bannerShow and albumShow fill both lists together.
            return bannerImgas.size();
        }

        @Override
        public Object getItem(int i) {
            return bannerImgas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the row position.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh item layout on every call instead of reusing the view argument.
            View view_grid = inflater.inflate(R.layout.horizontal_list_item, null);
            PhotoView img = (PhotoView) view_grid.findViewById(R.id.img_list_item);
            ImageView imgdel = (ImageView) view_grid.findViewById(R.id.imge_del);
            imgdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Deletes by row position: a banner row reads this adapter's bannerIDs list,
                    // and an album row reads the activity's current albumIDs field.
                    if (type.equals("banner")) {
                        Bannerdel(bannerIDs.get(i)); //取出该位置banner图片的id
                    } else if (type.equals("album")) {
                        Aldumdel(albumIDs.get(i)); //取出该位置专辑图片id
                    }

                }
            });
            Glide.with(context).load(bannerImgas.get(i)).into(img);
            // Thumbnails call disenable, while the full-screen photoView is given enable in
            // initViews and setAdapter.
            img.disenable();

            return view_grid;
        }
    }

    //选取文件弹窗
    private AlertDialog.Builder listDialog;
    /**
     * Request codes work as base + 0 for camera and base + 1 for gallery: 11081/11082 are banner
     * and 12081/12082 are album; onActivityResult maps each one to typeImage 1 or 2.
     */
    private static final int PHOTO_APT_ONE = 11081;
    private static final int PHOTO_Album_ONE = 12081;
    private static final int PICTURE_APT_ONE = 11082;
    private static final int PICTURE_Album_ONE = 12082;
    /**
     * Index 0 opens the camera and index 1 the gallery; the chosen index is added to
     * choosePictureCode.
     */
    final String[] fileDialogItems = {"拍照上传", "相册上传"};
    /**
     * Set by the add labels before the dialog is shown; stays 0 until one of them is tapped.
     */
    int choosePictureCode = 0;

    //选取文件弹窗
    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is 1 for the gallery, so choosePictureCode + 1 gives the gallery
                        // code, for example 11081 + 1 = 11082 for a banner.
                        if (which == 1) {
                            STradUpActivityPermissionsDispatcher.chooseDCMIWithCheck(STradUpActivity.this, choosePictureCode + which);
                        } else if (which == 0) {
                            STradUpActivityPermissionsDispatcher.startPhotoWithCheck(STradUpActivity.this, choosePictureCode + which);
                        }
                    }
                });
    }

    //拍照
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        // FileUtils.checkSoftSDStage runs before the storage state check below.
        FileUtils.checkSoftSDStage();

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent it = new Intent(
                    "android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= 24) {
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uriForFile = FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH));
                it.putExtra(MediaStore.EXTRA_OUTPUT,
                        uriForFile);
            } else {
                it.putExtra(MediaStore.EXTRA_OUTPUT,
                        ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            // photoCode comes back as requestCode in onActivityResult, which then reads the temp
            // file at TMP_PHOTOIMAGE_PATH.
            startActivityForResult(it, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    //选取本地文件
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT exists from API 19, and older versions fall back to
        // ACTION_GET_CONTENT; both are limited to openable images.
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
        // Forwards to the generated dispatcher so that a granted request runs the pending
        // startPhoto or chooseDCMI; the loop logs each permission with its grant result, 0 for
        // granted and -1 for denied.
        STradUpActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }


}
