/*
 * Edits a company introduction text and manages three groups of server-held images: up to three
 * banners, up to six album images of type 1 (qualification slots) and up to six of type 2 (product
 * slots). On start it fetches the banner list, both album lists and the saved text, and copies
 * each server record id into the banners, idpics or products array by slot position. A tap on a
 * slot stores a request code and that slot's id in the shared fields choosePictureCode and
 * companyAlbumID. The source dialog then starts the camera or the image picker behind a permission
 * check, and onActivityResult uploads the returned file (banners are cropped first) and posts the
 * stored path to an edit action with the stored id. A long press deletes the slot's record after
 * confirmation and restarts the activity so every list reloads. Server replies share one status
 * scheme: 1 succeeds, -1 opens login, -2 opens the shop audit screen, and other values show a
 * message.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.AdtitdeGetModel;
import com.dortetra.steelpipe.entity.ShopBannerListModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.IntroModel;
import com.dortetra.steelpipe.net.model.JsonResult;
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

@RuntimePermissions
public class ProIntroActivity extends BaseActivity implements View.OnClickListener ,View.OnLongClickListener {

    /**
     * Camera request codes, one per qualification slot. Each has a PICTURE partner exactly one
     * higher, so choosePictureCode + which in the source dialog picks the camera (which 0) or the
     * album (which 1). For example, image_two stores 1076, and the album choice sends 1077, which
     * is PICTURE_TWO.
     */
    private static final int PHOTO_ONE = 1086;
    private static final int PHOTO_TWO = 1076;
    private static final int PHOTO_THREE = 1066;
    private static final int PHOTO_FOUR = 1056;
    private static final int PHOTO_FIVE = 1046;
    private static final int PHOTO_SIX = 1036;
    /**
     * Product-slot camera codes end in 1 instead of 6. Across the class all thirty request codes
     * are distinct, so onActivityResult can identify the slot from the code alone.
     */
    private static final int PHOTO_ONE2 = 1081;
    private static final int PHOTO_TWO2 = 1071;
    private static final int PHOTO_33 = 1061;
    private static final int PHOTO_44 = 1051;
    private static final int PHOTO_55 = 1041;
    private static final int PHOTO_66 = 1031;

    /**
     * Banner camera codes end in 3 and their album partners end in 4. onActivityResult sends both
     * kinds to cropping before any upload.
     */
    private static final int PHOTO_BANNER_ONE = 1083;
    private static final int PHOTO_BANNER_TWO = 1073;
    private static final int PHOTO_BANNER_THREE = 1063;
    private static final int PICTURE_BANNER_ONE = 1084;
    private static final int PICTURE_BANNER_TWO = 1074;
    private static final int PICTURE_BANNER_THREE = 1064;


    /**
     * Album-picker codes, each equal to the matching PHOTO code plus one. Nothing assigns them
     * directly; they arise only from the addition in the source dialog.
     */
    private static final int PICTURE_ONE = 1087;
    private static final int PICTURE_TWO = 1077;
    private static final int PICTURE_THREE = 1067;
    private static final int PICTURE_FOUR = 1057;
    private static final int PICTURE_FIVE = 1047;
    private static final int PICTURE_SIX = 1037;
    private static final int PICTURE_ONE2 = 1082;
    private static final int PICTURE_TWO2 = 1072;
    private static final int PICTURE_33 = 1062;
    private static final int PICTURE_44 = 1052;
    private static final int PICTURE_55 = 1042;
    private static final int PICTURE_66 = 1032;


    private Button btn_finish;
    private EditText et_introduction;
    private ImageView image_one;
    private ImageView image_two;
    private ImageView image_three;
    private ImageView image_four;
    private ImageView image_five;
    private ImageView image_six;
    private ImageView image_product_one;
    private ImageView image_product_two;
    private ImageView image_produce_33;
    private ImageView image_product_44;
    private ImageView image_product_55;
    private ImageView image_produce_66;
    /**
     * Second rows of the qualification and product grids. They become visible once three or more
     * images exist, either from the list loaders or from the upload of the third image.
     */
    private LinearLayout ll_aptitude_two;
    private LinearLayout ll_product_two;

    /**
     * Slot views in display order. Index i here matches index i of idpics, products or banners,
     * and the loaders fill both sides with the same i.
     */
    private List<ImageView> mImages = new ArrayList<>();
    private List<ImageView> productsList = new ArrayList<>();

    private ImageView image_banner_one;
    private ImageView image_banner_two;
    private ImageView image_banner_three;
    private List<ImageView> bannerList = new ArrayList<>();

    /**
     * The named int fields are copied into the arrays only when the object is built, while all of
     * them are still 0. Every later write goes to the arrays, so these fields never change
     * afterwards.
     */
    int idpic1;
    int idpic2;
    int idpic3;
    int idpic4;
    int idpic5;
    int idpic6;
    /**
     * Server ids of the qualification images by slot, filled by getIntro. onClick and onLongClick
     * read them to choose the record to edit or delete.
     */
    int[] idpics = {idpic1, idpic2, idpic3, idpic4, idpic5, idpic6};
    int product1;
    int product2;
    int produce33;
    int product44;
    int product55;
    int product66;
    /**
     * Server ids of the product images by slot, filled by getIntro1 with the same index as
     * productsList.
     */
    int[] products = {product1, product2, produce33, product44, product55, product66};

    int banner1;
    int banner2;
    int banner3;
    /**
     * Banner ids by slot, filled by getBannerList. Its three entries match the three banner views
     * in bannerList.
     */
    int[] banners = {banner1, banner2, banner3};

    /**
     * Created in initViews and used by the upload callbacks to show each newly uploaded image in
     * its slot.
     */
    ImageLoaderHelper imageHelper;
    /**
     * Camera request code of the slot tapped last. The dialog adds 0 or 1 to it, so it must be set
     * before listDialog.show() is called.
     */
    int choosePictureCode = 0;
    /**
     * Dialog entries by index: 0 starts the camera and 1 the album picker, matching the which
     * values that initFileDialog tests.
     */
    final String[] fileDialogItems = new String[]{"拍照上传", "相册上传"};
    /**
     * A single builder, created once in initFileDialog and shown on every slot tap.
     */
    private AlertDialog.Builder listDialog;
    String ImageUrl = null;
    /**
     * Album type passed to postAptitude by the branches that use it: 1 for qualification slots, 2
     * for the first two product slots.
     */
    int AlbumType;
    /**
     * Banner slot number (1 to 3) of the image being cropped. It is set when the camera or picker
     * returns and read by postUserHead after UCrop finishes, because the crop result arrives under
     * UCrop.REQUEST_CROP and not under the slot's own code.
     */
    int typeImage = 0;

    /**
     * Server id of the slot tapped or long-pressed most recently. Upload callbacks read it when
     * the response arrives, so at that moment it holds whichever slot was tapped last.
     */
    int companyAlbumID;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The inflated back view becomes the title bar's left view, and onLeftClick turns a tap on
        // it into onBackPressed.
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("公司介绍");
        title.setTextColor(getResources().getColor(R.color.black));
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
        //获取主题值
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int data = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout is set first so that the lookups below can find the slot views inside it.
        setMyContentView(R.layout.activity_pro_intro);

        et_introduction = (EditText) findViewById(R.id.et_introduction);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        image_one = (ImageView) findViewById(R.id.image_one);
        image_two = (ImageView) findViewById(R.id.image_two);
        image_three = (ImageView) findViewById(R.id.image_three);
        image_four = (ImageView) findViewById(R.id.image_four);
        image_five = (ImageView) findViewById(R.id.image_five);
        image_six = (ImageView) findViewById(R.id.image_six);
        image_product_one = (ImageView) findViewById(R.id.image_product_one);
        image_product_two = (ImageView) findViewById(R.id.image_product_two);
        image_produce_33 = (ImageView) findViewById(R.id.image_produce_33);
        image_product_44 = (ImageView) findViewById(R.id.image_product_44);
        image_product_55 = (ImageView) findViewById(R.id.image_product_55);
        image_produce_66 = (ImageView) findViewById(R.id.image_produce_66);

        image_banner_one= (ImageView) findViewById(R.id.image_banner_one);
        image_banner_two= (ImageView) findViewById(R.id.image_banner_two);
        image_banner_three= (ImageView) findViewById(R.id.image_banner_three);

        ll_aptitude_two = (LinearLayout)findViewById(R.id.ll_aptitude_two);
        ll_product_two = (LinearLayout)findViewById(R.id.ll_product_two);

        // All fifteen image slots and the finish button send taps to onClick. The fifteen slots
        // also send long presses to onLongClick.
        btn_finish.setOnClickListener(this);
        image_one.setOnClickListener(this);
        image_two.setOnClickListener(this);
        image_three.setOnClickListener(this);
        image_four.setOnClickListener(this);
        image_five.setOnClickListener(this);
        image_six.setOnClickListener(this);
        image_product_one.setOnClickListener(this);
        image_product_two.setOnClickListener(this);
        image_produce_33.setOnClickListener(this);
        image_product_44.setOnClickListener(this);
        image_product_55.setOnClickListener(this);
        image_produce_66.setOnClickListener(this);
        image_banner_one.setOnClickListener(this);
        image_banner_two.setOnClickListener(this);
        image_banner_three.setOnClickListener(this);

        image_one.setOnLongClickListener(this);
        image_two.setOnLongClickListener(this);
        image_three.setOnLongClickListener(this);
        image_four.setOnLongClickListener(this);
        image_five.setOnLongClickListener(this);
        image_six.setOnLongClickListener(this);
        image_product_one.setOnLongClickListener(this);
        image_product_two.setOnLongClickListener(this);
        image_produce_33.setOnLongClickListener(this);
        image_product_44.setOnLongClickListener(this);
        image_product_55.setOnLongClickListener(this);
        image_produce_66.setOnLongClickListener(this);
        image_banner_one.setOnLongClickListener(this);
        image_banner_two.setOnLongClickListener(this);
        image_banner_three.setOnLongClickListener(this);

        // The three lists are filled before any loader starts, because each loader's success
        // callback looks up views in them by slot index.
        mImages.add(image_one);
        mImages.add(image_two);
        mImages.add(image_three);
        mImages.add(image_four);
        mImages.add(image_five);
        mImages.add(image_six);

        productsList.add(image_product_one);
        productsList.add(image_product_two);
        productsList.add(image_produce_33);
        productsList.add(image_product_44);
        productsList.add(image_product_55);
        productsList.add(image_produce_66);

        bannerList.add(image_banner_one);
        bannerList.add(image_banner_two);
        bannerList.add(image_banner_three);
        // Four independent loads start here: banners, album type 1 into the qualification slots,
        // album type 2 into the product slots, and the introduction text. Each load fills only its
        // own views and id array.
        getBannerList();

        getIntro(1);
        getIntro1(2);
        // Builds the image helper and the source dialog that onClick and the upload callbacks rely
        // on.
        initViews();


        getIntroduction();

    }

    /**
     * Saves the introduction text with introductionType 1, the same type that getIntroduction
     * reads. Status 1 shows a toast, finishes this screen and opens MainActivity. Status -1 opens
     * login and -2 the shop audit screen, both leaving this screen in place. Any other status
     * shows the server message. A failed transport result only runs the base listener.
     */
    private void editCommit() {
        EntityRequest<JsonResult> entity = new EntityRequest<JsonResult>("https://m.pipemall.example/tools/manage.ashx?action=CompanyIntroductionEdit&guid=" + app.getGuid(), RequestMethod.POST, JsonResult.class);
        entity.add("txtIntroductionContent", et_introduction.getText().toString());
        entity.add("introductionType", 1);
        request(4, entity, new SimpleHttpListener<JsonResult>() {
            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        showToast("提交成功");
                        finish();
                        startActivity(new Intent(ProIntroActivity.this, MainActivity.class));
                    } else if (t.getResult().getStatus() == -1) {
                        startActivity(new Intent(ProIntroActivity.this, LoginActivity.class));
                    } else if (t.getResult().getStatus() == -2) {
                        startActivity(new Intent(ProIntroActivity.this, ShopAuditActivity.class));
                    }else{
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

    /**
     * Reloads everything by finishing this instance and starting a new one, whose initView fetches
     * every list and the text again. Delete callbacks use it so that slot ids and views match the
     * server once more.
     */
    private void onfresh() {
        finish();
        startActivity(new Intent(ProIntroActivity.this,ProIntroActivity.class));
    }
    /**
     * Each slot case stores the camera request code and the slot's server id, then shows the
     * dialog. The dialog reads choosePictureCode and the later upload callback reads
     * companyAlbumID, so both assignments must stay ahead of listDialog.show().
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_banner_one:
                choosePictureCode = PHOTO_BANNER_ONE;
                companyAlbumID = banners[0];
                listDialog.show();
                break;
            case R.id.image_banner_two:
                choosePictureCode = PHOTO_BANNER_TWO;
                companyAlbumID = banners[1];
                listDialog.show();
                break;
            case R.id.image_banner_three:
                choosePictureCode = PHOTO_BANNER_THREE;
                companyAlbumID = banners[2];
                listDialog.show();
                break;
            case R.id.image_one:
                choosePictureCode = PHOTO_ONE;
                companyAlbumID = idpics[0];
                listDialog.show();
                break;
            case R.id.image_two:
                choosePictureCode = PHOTO_TWO;
                companyAlbumID = idpics[1];
                listDialog.show();
                break;
            case R.id.image_three:
                choosePictureCode = PHOTO_THREE;
                companyAlbumID = idpics[2];
                listDialog.show();
                break;
            case R.id.image_four:
                choosePictureCode = PHOTO_FOUR;
                companyAlbumID = idpics[3];
                listDialog.show();
                break;
            case R.id.image_five:
                choosePictureCode = PHOTO_FIVE;
                companyAlbumID = idpics[4];
                listDialog.show();
                break;
            case R.id.image_six:
                choosePictureCode = PHOTO_SIX;
                companyAlbumID = idpics[5];
                listDialog.show();
                break;
            case R.id.image_product_one:
                choosePictureCode = PHOTO_ONE2;
                companyAlbumID = products[0];
                listDialog.show();
                break;
            case R.id.image_product_two:
                choosePictureCode = PHOTO_TWO2;
                companyAlbumID = products[1];
                listDialog.show();
                break;
            case R.id.image_produce_33:
                choosePictureCode = PHOTO_33;
                companyAlbumID = products[2];
                listDialog.show();
                break;
            case R.id.image_product_44:
                choosePictureCode = PHOTO_44;
                companyAlbumID = products[3];
                listDialog.show();
                break;
            case R.id.image_product_55:
                choosePictureCode = PHOTO_55;
                companyAlbumID = products[4];
                listDialog.show();
                break;
            case R.id.image_produce_66:
                choosePictureCode = PHOTO_66;
                companyAlbumID = products[5];
                listDialog.show();
                break;
                // The finish button saves only the text. Images are saved one at a time as each
                // upload completes.
                case R.id.btn_finish:
                editCommit();
                break;
        }
    }

    /**
     * A long press selects the slot's id and asks for deletion. The three banner slots go to
     * delBanner and the twelve album slots to del.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.image_banner_one:
                companyAlbumID = banners[0];
                delBanner(companyAlbumID);
                break;
            case R.id.image_banner_two:
                companyAlbumID = banners[1];
                delBanner(companyAlbumID);
                break;
            case R.id.image_banner_three:
                companyAlbumID = banners[2];
                delBanner(companyAlbumID);
                break;

            case R.id.image_one:
                companyAlbumID = idpics[0];
                del(companyAlbumID);
                break;
            case R.id.image_two:
                companyAlbumID = idpics[1];
                del(companyAlbumID);
                break;
            case R.id.image_three:
                companyAlbumID = idpics[2];
                del(companyAlbumID);
                break;
            case R.id.image_four:
                companyAlbumID = idpics[3];
                del(companyAlbumID);
                break;
            case R.id.image_five:
                companyAlbumID = idpics[4];
                del(companyAlbumID);
                break;
            case R.id.image_six:
                companyAlbumID = idpics[5];
                del(companyAlbumID);
                break;
            case R.id.image_product_one:
                companyAlbumID = products[0];
                del(companyAlbumID);
                break;
            case R.id.image_product_two:
                companyAlbumID = products[1];
                del(companyAlbumID);
                break;
            case R.id.image_produce_33:
                companyAlbumID = products[2];
                del(companyAlbumID);
                break;
            case R.id.image_product_44:
                companyAlbumID = products[3];
                del(companyAlbumID);
                break;
            case R.id.image_product_55:
                companyAlbumID = products[4];
                del(companyAlbumID);
                break;
            case R.id.image_produce_66:
                companyAlbumID = products[5];
                del(companyAlbumID);
                break;
        }
        // Returning true consumes the long press, so the same touch does not also fire onClick and
        // open the source dialog.
        return true;
    }
    /**
     * Asks for confirmation, then sends the banner id to the AppShopBannerDel action as a GET
     * parameter. Status 1 restarts the screen through onfresh and then shows the success toast.
     * Status -1 and -2 open login or shop audit. Other statuses show the transport error text
     * rather than the server message.
     */
    private void delBanner(final int sid) {
        // The dialog is built fresh on each long press, so sid is captured per call and is not
        // re-read from companyAlbumID.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否删除?");
        builder.setIcon(R.mipmap.gzg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                String url = "https://m.pipemall.example/tools/manage.ashx?action=AppShopBannerDel&guid=" + app.getGuid();
                EntityRequest<JsonResult> entity = new EntityRequest<JsonResult>(url, RequestMethod.GET, JsonResult.class);
                entity.add("id", sid);
                request(4, entity, new SimpleHttpListener<JsonResult>() {
                    @Override
                    public void onSucceed(int what, Result<JsonResult> t) {
                        super.onSucceed(what, t);

                        if (t.isSucceed()) {
                            if (t.getResult().getStatus() == 1) {

                                onfresh();

                                showToast("删除成功");
                            } else if (t.getResult().getStatus() == -1) {
                                startActivity(new Intent(ProIntroActivity.this, LoginActivity.class));
                            } else if (t.getResult().getStatus() == -2) {
                                startActivity(new Intent(ProIntroActivity.this, ShopAuditActivity.class));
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
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
    /**
     * Same confirm-and-delete flow as delBanner, but for album images through the CompanyAlbumDel
     * action. One action covers both qualification and product slots, because both arrays hold ids
     * from the CompanyAlbumList action. Status 1 shows the toast and then restarts through
     * onfresh. Other statuses follow the shared scheme and show the server message.
     */
    private void del(final int sid) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否删除?");
        builder.setIcon(R.mipmap.gzg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                String url = "https://m.pipemall.example/tools/manage.ashx?action=CompanyAlbumDel&guid=" + app.getGuid();
                EntityRequest<JsonResult> entity = new EntityRequest<JsonResult>(url, RequestMethod.GET, JsonResult.class);
                entity.add("id", sid);
                request(4, entity, new SimpleHttpListener<JsonResult>() {
                    @Override
                    public void onSucceed(int what, Result<JsonResult> t) {
                        super.onSucceed(what, t);

                        if (t.isSucceed()) {
                            if (t.getResult().getStatus() == 1) {
                                showToast("删除成功");
                                onfresh();

                            } else if (t.getResult().getStatus() == -1) {
                                startActivity(new Intent(ProIntroActivity.this, LoginActivity.class));
                            } else if (t.getResult().getStatus() == -2) {
                                startActivity(new Intent(ProIntroActivity.this, ShopAuditActivity.class));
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
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Called from initView and again after a successful login result. Each call replaces both the
     * image helper and the dialog builder.
     */
    private void initViews() {
        imageHelper = new ImageLoaderHelper(context);
        initFileDialog();
    }

    /**
     * One dialog serves all fifteen slots, because choosing an entry only adds its index to
     * choosePictureCode. Both choices go through the dispatcher's WithCheck calls, which run
     * startPhoto or chooseDCMI only once the listed permissions are granted.
     */
    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    // Here which is 1, so the request code becomes the PICTURE partner; for
                    // example, PHOTO_SIX 1036 becomes PICTURE_SIX 1037.
                    ProIntroActivityPermissionsDispatcher.chooseDCMIWithCheck(ProIntroActivity.this, choosePictureCode + which);
                } else if (which == 0) {
                    // Here which is 0, so the camera is started with the PHOTO code itself.
                    ProIntroActivityPermissionsDispatcher.startPhotoWithCheck(ProIntroActivity.this, choosePictureCode + which);
                }
            }
        });
    }

    /**
     * Uploads a cropped banner file, then shows the returned path in the banner view that
     * typeImage selects. It then records that path on the banner record through
     * postShopBannerEdit, using companyAlbumID. Only cropped banner images come through here;
     * album images are uploaded straight from onActivityResult.
     */
    private void postUserHead(String desFile) {

        try {
            final File photoFile = new File(desFile);
            EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>("https://m.pipemall.example/tools/UploadAjax.ashx?guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
            entityRequest.add("Filedata", photoFile);
            // The file goes as the multipart field Filedata. The response holds the stored path,
            // which is later joined to the site root for display.
            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // An empty path means no image was stored, so neither the view nor the
                        // banner record changes.
                        if (!TextUtils.isEmpty(t.getResult().getPath())) {
                            if (typeImage==1){
                                imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_banner_one);
                            }else if (typeImage==2){
                                imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_banner_two);
                            }else if (typeImage==3){
                                imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_banner_three);
                            }
                            // The record is updated with the bare returned path, not with the full
                            // URL used for display.
                            postShopBannerEdit(companyAlbumID, t.getResult().getPath());
                        }
                    } else {
                        showToast(t.getError());
                    }

                    // The upload's server message is only logged when the upload succeeded and a
                    // message is present.
                    if (t.isSucceed() && t.getResult().getMsg() != null) {
                        Log.e("UPload",t.getResult().getMsg());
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
     * Only RESULT_OK results are processed. Login and info codes with any other result close the
     * screen. Banner results are cropped to a 3:2 ratio and uploaded once UCrop returns. Album
     * slot results are uploaded at once, and the slot is found by comparing requestCode with each
     * constant.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // A successful login rebuilds the image helper and the dialog; the lists and text are
            // not loaded again here.
            if (requestCode == REQUESTCODE_LOGIN) {
                initViews();
            } else if (requestCode == PICTURE_BANNER_ONE) {
                typeImage=1;
                String picturePath = CommonHelper.getPath(context,data.getData());
                // UCrop writes to the fixed crop target, and its result returns under
                // UCrop.REQUEST_CROP. The maximum size scales a larger crop down to fit 640 by
                // 380; for example, a 3000 by 2000 crop is limited by its height and comes out
                // about 570 by 380.
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PHOTO_BANNER_ONE) {
                // Camera results carry no data to read. The image is in the fixed temporary file
                // that startPhoto passed as EXTRA_OUTPUT.
                typeImage=1;
                final File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            }else if (requestCode == PICTURE_BANNER_TWO) {
                typeImage=2;
                String picturePath = CommonHelper.getPath(context,data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PHOTO_BANNER_TWO) {
                typeImage=2;
                final File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            }else if (requestCode == PICTURE_BANNER_THREE) {
                typeImage=3;
                String picturePath = CommonHelper.getPath(context,data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else if (requestCode == PHOTO_BANNER_THREE) {
                typeImage=3;
                final File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            }
            else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP", resultUri.getPath());
                postUserHead(resultUri.getPath());
            } else if (requestCode == PICTURE_ONE||requestCode == PICTURE_TWO||requestCode == PICTURE_THREE||requestCode == PICTURE_FOUR||requestCode == PICTURE_FIVE||requestCode == PICTURE_SIX||requestCode == PICTURE_ONE2||requestCode == PICTURE_TWO2||requestCode == PICTURE_33||requestCode == PICTURE_44||requestCode == PICTURE_55||requestCode == PICTURE_66||requestCode == PICTURE_BANNER_ONE||requestCode == PICTURE_BANNER_TWO||requestCode == PICTURE_BANNER_THREE) {
                try {
                    String picturePath = CommonHelper.getPath(context,data.getData());
                    EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>("https://m.pipemall.example/tools/UploadAjax.ashx?guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
                    entityRequest.add("Filedata", new File(picturePath));
                    // requestCode is captured by the anonymous listener, so the slot is known when
                    // the response arrives even if other results come in meanwhile.
                    request(1, entityRequest, new SimpleHttpListener<uploadResult>() {
                        @Override
                        public void onSucceed(int what, Result<uploadResult> t) {
                            super.onSucceed(what, t);
                            // Each branch shows the image, reveals the next slot where there is
                            // one, and saves the path with companyAlbumID. Qualification slots use
                            // album type 1 and product slots type 2.
                            if (t.isSucceed() && !TextUtils.isEmpty(t.getResult().getPath())) {
                                if (requestCode == PICTURE_BANNER_ONE){
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_banner_one);
                                    postShopBannerEdit(companyAlbumID, t.getResult().getPath());

                                }else if (requestCode == PICTURE_BANNER_TWO){
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_banner_two);
                                    postShopBannerEdit(companyAlbumID, t.getResult().getPath());

                                }else if (requestCode == PICTURE_BANNER_THREE){
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_banner_three);
                                    postShopBannerEdit(companyAlbumID, t.getResult().getPath());

                                }else if (requestCode == PICTURE_ONE){
                                    AlbumType = 1;
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_one);
                                    // Revealing the next slot lets the user add one more image
                                    // after filling this one.
                                    image_two.setVisibility(View.VISIBLE);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType );
                                }
                                else if (requestCode == PICTURE_TWO){
                                    AlbumType = 1;
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_two);
                                    image_three.setVisibility(View.VISIBLE);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);

                                } else if (requestCode == PICTURE_THREE){
                                    AlbumType = 1;
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_three);
                                    // The third qualification image opens the second row, matching
                                    // getIntro, which shows that row once there are three or more
                                    // images.
                                    ll_aptitude_two.setVisibility(View.VISIBLE);
                                    image_four.setVisibility(View.VISIBLE);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);
                                } else if (requestCode == PICTURE_FOUR){
                                    AlbumType = 1;
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_four);
                                    image_five.setVisibility(View.VISIBLE);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);
                                }
                                else if (requestCode == PICTURE_FIVE){
                                    AlbumType = 1;
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_five);
                                    image_six.setVisibility(View.VISIBLE);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);

                                }else if (requestCode == PICTURE_SIX){
                                    // The sixth slot has no next slot, so only the image and the
                                    // record are updated.
                                    AlbumType = 1;
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_six);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);

                                }
                                else if (requestCode == PICTURE_ONE2){
                                    AlbumType = 2;
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_product_one);
                                    image_product_two.setVisibility(View.VISIBLE);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);
                                }
                                else if (requestCode == PICTURE_TWO2){
                                    AlbumType = 2;
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_product_two);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);

                                }
                                else if (requestCode == PICTURE_33){
                                    // The third product image shows the second product row. In
                                    // this branch the album type is passed as the literal 2 rather
                                    // than through AlbumType.
                                    ll_product_two.setVisibility(View.VISIBLE);
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_produce_33);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),2);

                                }
                                else if (requestCode == PICTURE_44){
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_product_44);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),2);

                                }
                                else if (requestCode == PICTURE_55){
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_product_55);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),2);

                                }
                                else if (requestCode == PICTURE_66){
                                    Log.e("fhxx", t.getResult().getPath());
                                    imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_produce_66);
                                    postAptitude(companyAlbumID, t.getResult().getPath(),2);

                                }
                            }
                            if (t.isSucceed() && t.getResult().getMsg() != null) {
                                Log.e("UPload",t.getResult().getMsg());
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
            }else if (requestCode == PHOTO_ONE||requestCode == PHOTO_TWO||requestCode == PHOTO_THREE||requestCode == PHOTO_FOUR||requestCode == PHOTO_FIVE||requestCode == PHOTO_SIX||requestCode == PHOTO_ONE2||requestCode == PHOTO_TWO2||requestCode == PHOTO_33||requestCode == PHOTO_44||requestCode == PHOTO_55||requestCode == PHOTO_66||requestCode == PHOTO_BANNER_ONE||requestCode == PHOTO_BANNER_TWO||requestCode == PHOTO_BANNER_THREE){
                // Camera results for album slots upload the fixed temporary file named by
                // startPhoto. The callback then uses the same slot branching as the picker branch,
                // keyed on PHOTO codes.
                final File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                try {
                    EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>("https://m.pipemall.example/tools/UploadAjax.ashx?guid=" + app.getGuid(), RequestMethod.POST, uploadResult.class);
                    entityRequest.add("Filedata", photoFile);
                    request(1, entityRequest, new SimpleHttpListener<uploadResult>() {
                        @Override
                        public void onSucceed(int what, Result<uploadResult> t) {
                            super.onSucceed(what, t);
                                // The path must be non-empty before any view or record is touched,
                                // just as in the picker branch.
                                if (t.isSucceed() && !TextUtils.isEmpty(t.getResult().getPath())) {
                                    if (requestCode == PHOTO_BANNER_ONE){
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_banner_one);
                                        postShopBannerEdit(companyAlbumID, t.getResult().getPath());

                                    }else if (requestCode == PHOTO_BANNER_TWO){
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_banner_two);
                                        postShopBannerEdit(companyAlbumID, t.getResult().getPath());

                                    }else if (requestCode == PHOTO_BANNER_THREE){
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_banner_three);
                                        postShopBannerEdit(companyAlbumID, t.getResult().getPath());

                                    }else if (requestCode == PHOTO_ONE){
                                        AlbumType = 1;
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_one);
                                        image_two.setVisibility(View.VISIBLE);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType );
                                    }
                                    else if (requestCode == PHOTO_TWO){
                                        AlbumType = 1;
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_two);
                                        image_three.setVisibility(View.VISIBLE);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);

                                    } else if (requestCode == PHOTO_THREE){
                                        AlbumType = 1;
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_three);
                                        ll_aptitude_two.setVisibility(View.VISIBLE);
                                        image_four.setVisibility(View.VISIBLE);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);
                                    } else if (requestCode == PHOTO_FOUR){
                                        AlbumType = 1;
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_four);
                                        image_five.setVisibility(View.VISIBLE);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);
                                    }
                                    else if (requestCode == PHOTO_FIVE){
                                        AlbumType = 1;
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_five);
                                        image_six.setVisibility(View.VISIBLE);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);

                                    }else if (requestCode == PHOTO_SIX){
                                        AlbumType = 1;
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_six);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);

                                    }
                                    else if (requestCode == PHOTO_ONE2){
                                        AlbumType = 2;
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_product_one);
                                        image_product_two.setVisibility(View.VISIBLE);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);
                                    }
                                    else if (requestCode == PHOTO_TWO2){
                                        AlbumType = 2;
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_product_two);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),AlbumType);

                                    }
                                    else if (requestCode == PHOTO_33){
                                        // As with PICTURE_33, the third product capture shows the
                                        // second product row and passes album type 2 directly.
                                        ll_product_two.setVisibility(View.VISIBLE);
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_produce_33);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),2);

                                    }
                                    else if (requestCode == PHOTO_44){
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_product_44);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),2);

                                    }
                                    else if (requestCode == PHOTO_55){
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_product_55);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),2);

                                    }
                                    else if (requestCode == PHOTO_66){
                                        Log.e("fhxx", t.getResult().getPath());
                                        imageHelper.loadImageView("http://m.pipemall.example/"+t.getResult().getPath(), image_produce_66);
                                        postAptitude(companyAlbumID, t.getResult().getPath(),2);

                                    }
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

        } else if (requestCode == REQUESTCODE_LOGIN || requestCode == REQUESTCODE_INFO) {
            finish();
        }
    }
    /**
     * Fetches the saved introduction with introductionType 1, matching editCommit. The text box is
     * filled only when the content is non-null and non-empty, so an empty record leaves the box as
     * laid out. Other statuses follow the shared scheme, and a failed transport result shows its
     * error.
     */
    private void getIntroduction() {
        String url = "https://m.pipemall.example/tools/manage.ashx?action=CompanyIntroductionShow&guid=" + app.getGuid();
        EntityRequest<IntroModel> entityRequest = new EntityRequest<IntroModel>(url, RequestMethod.GET, IntroModel.class);
        entityRequest.add("introductionType", 1);
        request(1, entityRequest, new SimpleHttpListener<IntroModel>() {
            @Override
            public void onSucceed(int what, Result<IntroModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    int status = t.getResult().getStatus();

                    if (status == 1) {
                        String s = t.getResult().getIntroductionContent();
                        if (s != null && !s.equals("")) {
                            et_introduction.setText(t.getResult().getIntroductionContent());
                        }

                    } else if (status == -1) {
                        startActivity(new Intent(ProIntroActivity.this, LoginActivity.class));
                    } else if (status == -2) {
                        startActivity(new Intent(ProIntroActivity.this, ShopAuditActivity.class));
                    }else{
                        showToast(t.getError());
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
     * Loads the shop banners with ps 10 and pn 1 and fills at most the first three, one per banner
     * view. For each entry it stores the banner id in banners, makes the view visible and loads
     * imgHost joined with the entry's image path. For example, four entries fill slots 0 to 2 and
     * skip the fourth; two entries fill slots 0 and 1 and leave the third view and id unchanged.
     */
    private void getBannerList() {
        String url = "https://m.pipemall.example/tools/manage.ashx?action=AppShopBannerList&guid=" + app.getGuid();
        EntityRequest<ShopBannerListModel> entityRequest = new EntityRequest<ShopBannerListModel>(url, RequestMethod.GET, ShopBannerListModel.class);
        entityRequest.add("ps", 10);
        entityRequest.add("pn", 1);
        request(1, entityRequest, new SimpleHttpListener<ShopBannerListModel>() {
            @Override
            public void onSucceed(int what, Result<ShopBannerListModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    ShopBannerListModel result = t.getResult();
                    String imgHost = result.getImgHost();
                    int size = result.getEquipmentList().size();
                    if (size > 0) {
                        // The two branches run the same loop with a bound of size or 3, so the
                        // loop covers min(size, 3) entries.
                        if (size < 3) {
                            for (int i = 0; i < size; i++) {
                                banners[i] = result.getEquipmentList().get(i).getAppShopBannerID();
                                bannerList.get(i).setVisibility(View.VISIBLE);
                                // Banner images are loaded through the app-wide image manager,
                                // while uploads use imageHelper.
                                app.imageManager.loadUrlImage2(imgHost + result.getEquipmentList().get(i).getImgUrl(), bannerList.get(i));
                            }
                        } else {
                            for (int i = 0; i < 3; i++) {
                                banners[i] = result.getEquipmentList().get(i).getAppShopBannerID();
                                bannerList.get(i).setVisibility(View.VISIBLE);
                                app.imageManager.loadUrlImage2(imgHost + result.getEquipmentList().get(i).getImgUrl(), bannerList.get(i));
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
     * Loads album entries of the given type into the product slots; initView calls it with 2. Up
     * to six entries are copied: each id goes to products[i], view i is made visible and its image
     * is loaded from imgHost joined with the entry path. A status other than 1 shows the server
     * message, and a failed transport result shows its error.
     */
    private void getIntro1(int Type) {
        String url = "https://m.pipemall.example/tools/manage.ashx?action=CompanyAlbumList&guid=" + app.getGuid();
        EntityRequest<AdtitdeGetModel> entityRequest = new EntityRequest<AdtitdeGetModel>(url, RequestMethod.GET, AdtitdeGetModel.class);
        entityRequest.add("albumType", Type);
        request(1, entityRequest, new SimpleHttpListener<AdtitdeGetModel>() {
            @Override
            public void onSucceed(int what, Result<AdtitdeGetModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        AdtitdeGetModel result = t.getResult();
                        String imgHost = result.getImgHost();
                        int size = result.getAlbumList().size();
                        if (size > 0) {
                            // Three or more entries show ll_product_two, the row that the third
                            // product upload also reveals. For example, four entries show the row
                            // and fill slots 0 to 3, and eight entries fill all six and skip the
                            // last two.
                            if (size >= 3) {
                                ll_product_two.setVisibility(View.VISIBLE);
                            }
                            // The bound is min(size, 6), matching the six views in productsList
                            // and the six entries in products.
                            if (size<6) {
                                for (int i = 0; i < size; i++) {
                                    products[i] = result.getAlbumList().get(i).getCompanyAlbumID();
                                    productsList.get(i).setVisibility(View.VISIBLE);
                                    app.imageManager.loadUrlImage2(imgHost + result.getAlbumList().get(i).getImgUrl(), productsList.get(i));
                                }
                            } else {
                                for (int i = 0; i < 6; i++) {
                                    products[i] = result.getAlbumList().get(i).getCompanyAlbumID();
                                    productsList.get(i).setVisibility(View.VISIBLE);
                                    app.imageManager.loadUrlImage2(imgHost + result.getAlbumList().get(i).getImgUrl(), productsList.get(i));
                                }
                            }
                        }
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
     * Same loading pattern as getIntro1, but into mImages, idpics and ll_aptitude_two; initView
     * calls it with 1. With zero entries both tests still run, but the loop makes no passes. A
     * status other than 1 changes nothing and shows no message.
     */
    private void getIntro(int Type) {
        String url = "https://m.pipemall.example/tools/manage.ashx?action=CompanyAlbumList&guid=" + app.getGuid();
        EntityRequest<AdtitdeGetModel> entityRequest = new EntityRequest<AdtitdeGetModel>(url, RequestMethod.GET, AdtitdeGetModel.class);
        entityRequest.add("albumType", Type);
        request(1, entityRequest, new SimpleHttpListener<AdtitdeGetModel>() {
            @Override
            public void onSucceed(int what, Result<AdtitdeGetModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus() == 1) {
                        AdtitdeGetModel result = t.getResult();
                        String imgHost = result.getImgHost();
                        int size = result.getAlbumList().size();

                        // For example, three entries show the second row and fill slots 0 to 2,
                        // and seven entries fill all six slots.
                        if (size >= 3) {
                            ll_aptitude_two.setVisibility(View.VISIBLE);
                        }
                        if (size < 6) {
                            for (int i = 0; i < size; i++) {
                                idpics[i] = result.getAlbumList().get(i).getCompanyAlbumID();
                                mImages.get(i).setVisibility(View.VISIBLE);
                                app.imageManager.loadUrlImage2(imgHost + result.getAlbumList().get(i).getImgUrl(), mImages.get(i));
                            }
                        } else {
                            for (int i = 0; i < 6; i++) {
                                idpics[i] = result.getAlbumList().get(i).getCompanyAlbumID();
                                mImages.get(i).setVisibility(View.VISIBLE);
                                app.imageManager.loadUrlImage2(imgHost + result.getAlbumList().get(i).getImgUrl(), mImages.get(i));
                            }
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

    /**
     * 更新店铺轮播图
     *
     * @param id       图片id
     * @param imageUrl 图片地址
     */
    private void postShopBannerEdit(int id, String imageUrl) {
        // Posts the uploaded path as txtImgUrl to the AppShopBannerEdit action, with the banner id
        // in the query string. Status 1 shows a success toast. Status -1 and -2 open login or shop
        // audit, and every status other than 1 also shows the server message afterwards.
        try {

            // The id travels in the URL and not as a form field. It is the banner id that the
            // tapped slot stored in companyAlbumID.
            EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>("https://m.pipemall.example/tools/manage.ashx?action=AppShopBannerEdit&guid=" + app.getGuid() + "&id=" + id, RequestMethod.POST, uploadResult.class);
            entityRequest.add("txtImgUrl", imageUrl);

            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {

                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        if (t.getResult().getStatus() == 1) {

                            showToast("提交成功");
                        } else {
                            if (t.getResult().getStatus() == -1) {
                                startActivity(new Intent(ProIntroActivity.this, LoginActivity.class));
                            } else if (t.getResult().getStatus() == -2) {
                                startActivity(new Intent(ProIntroActivity.this, ShopAuditActivity.class));
                            } else {
                                showToast(t.getResult().getMsg());
                            }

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
     * 更新认证信息
     *
     * @param id       图片id
     * @param imageUrl 图片地址
     * @param albumType 公司资质或产品图片
     */
    private void postAptitude(int id, String imageUrl, final int albumType) {
        // Posts the uploaded path as txtImgUrl and the album type as txtAlbumType to the
        // CompanyAlbumEdit action, with the album record id in the query string. The id comes from
        // idpics or products by way of companyAlbumID. Status handling matches postShopBannerEdit.
        try {
            EntityRequest<uploadResult> entityRequest = new EntityRequest<uploadResult>("https://m.pipemall.example/tools/manage.ashx?action=CompanyAlbumEdit&guid=" + app.getGuid() + "&id=" + id, RequestMethod.POST, uploadResult.class);
            entityRequest.add("txtImgUrl", imageUrl);
            // The album type is what separates qualification images (1) from product images (2) on
            // the server, the same value the list loaders send as albumType.
            entityRequest.add("txtAlbumType", albumType);

            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {

                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        if (t.getResult().getStatus() == 1) {

                            showToast("提交成功");
                        } else {
                            if (t.getResult().getStatus() == -1) {
                                startActivity(new Intent(ProIntroActivity.this, LoginActivity.class));
                            } else if (t.getResult().getStatus() == -2) {
                                startActivity(new Intent(ProIntroActivity.this, ShopAuditActivity.class));
                            } else {
                                showToast(t.getResult().getMsg());
                            }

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
     * 拍照并保存到SD卡
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        // Runs only through startPhotoWithCheck, after the storage and camera permissions are
        // granted. The camera writes to ConstanceValue.TMP_PHOTOIMAGE_PATH, the file that
        // onActivityResult reads back for both banner cropping and direct uploads, and photoCode
        // returns as the request code.
        FileUtils.checkSoftSDStage();
        // Without mounted external storage no capture starts, and a long toast appears instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 a file Uri may not be passed to another app, so a FileProvider content
            // Uri for the same file is used and read permission is granted. Older versions receive
            // the prebuilt Uri constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a provider that the app declares, otherwise
                // getUriForFile throws.
                Uri photoUri = FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH));
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);
            }
            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 选择上传文件
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {

        // Runs only through chooseDCMIWithCheck with a PICTURE code. The chosen image returns to
        // onActivityResult as a Uri in data.getData().
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT exists from API 19, so older versions use ACTION_GET_CONTENT.
        // CATEGORY_OPENABLE limits the choice to items that can be opened as streams.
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
        // The result is forwarded to the dispatcher so that a pending startPhotoWithCheck or
        // chooseDCMIWithCheck call can go ahead once its permissions are granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ProIntroActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Each requested permission is logged with its grant value, 0 for granted and -1 for
        // denied.
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }
}
