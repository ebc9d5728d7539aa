/*
 * Edits an existing waste listing. On creation the screen reads the listing id from the launching
 * intent, fetches the listing, and fills the text fields, the address, one square image and up to
 * three album images. Tapping an image slot opens a camera-or-album chooser. The chosen image then
 * goes through a permission check, capture or pick, a UCrop crop and an upload, and the server
 * path that comes back is stored in that slot's field. Two shared fields carry the slot through
 * this chain of asynchronous results: choosePictureCode picks the request code, and typeImage
 * remembers the slot across the crop round trip. Submitting joins the album paths and ids into
 * comma lists, posts every field with the id, and the returned status decides whether to close the
 * screen or open the login or shop audit screen.
 */
package com.dortetra.steelpipe.activity.home;

import android.Manifest;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.WasteMesModel;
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

@RuntimePermissions
public class WasteEditActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout ll_choose_area;
    LinearLayout ll_grade;
    TextView tv_area;
    private ImageView image_one,ic_one;
    private ImageView image_two;
    private ImageView image_three;
    private Button btn_next;
    private ListView listtype;
    private EditText et_title,et_number,et_contact,et_mobile,et_price,et_summary;
    TextView et_grade;

    /**
     * Grade choices shown in the grade dialog; the tapped entry's text is copied into et_grade as
     * is and later sent as txtGrade.
     */
    private String[] strs = {"小废", "中废", "剪废", "重废"};

    /**
     * Built once by initFileDialog and shown again for every image slot; choosePictureCode, set
     * just before show(), tells its listener which slot it serves.
     */
    private AlertDialog.Builder listDialog;
    AddressPicker picker;
    /**
     * Address parts sent on submit, taken from the loaded listing or from the picker, whichever
     * set them last.
     */
    private String strProvince, strCity, strDistrict;
    /**
     * Request codes come in pairs where the album code is the camera code plus one, because the
     * chooser adds its item index (0 camera, 1 album) to choosePictureCode; e.g. PHOTO_ONE 0x43E +
     * 1 = 0x43F = PICTURE_ONE. The IC pair serves the square image ic_one.
     */
    private final static int PHOTO_IC = 0X420;//拍照
    private final static int PICTURE_IC = 0X421;//相册
    private final static int PHOTO_ONE = 0X43E;//拍照
    private final static int PHOTO_TWO = 0X434;//拍照

    private final static int PHOTO_THREE = 0X42A;//拍照
    private final static int PICTURE_ONE = 0X43F;//相册
    private final static int PICTURE_TWO = 0X435;//相册

    private final static int PICTURE_THREE = 0X42B;//相册

    Dialog dialog;
    /**
     * Server path of ic_one's image, from the loaded listing or the latest upload; sent as
     * txtImgUrl.
     */
    String strImgIc;
    /**
     * Album record ids per slot, set only for images that came with the loaded listing; a slot
     * filled by a new upload keeps an empty id.
     */
    String imgId1="";
    String imgId2="";
    String imgId3="";
    /**
     * Comma-joined lists rebuilt in PostData right before each submit.
     */
    String txtAlbumsID,txtAlbumsUrl;
    /**
     * Slot the next crop result belongs to: 1 to 3 for the album images, 4 for ic_one. It is set
     * when the camera or picker returns and read in the upload callback, because every crop writes
     * to the same output file and the crop result does not say which slot it is for.
     */
    int typeImage = 0;
    /**
     * Server paths per album slot; an empty string means no image, which PostData uses to decide
     * how many paths to join.
     */
    String strImg1 = "";
    String strImg2 = "";

    String strImg3 = "";

    /**
     * Id of the listing being edited; used as the load parameter and in the submit URL.
     */
    int wasteId ;

    final String[] fileDialogItems = {"拍照上传", "相册上传"};
    ImageLoaderHelper imageHelper;
    /**
     * Camera request code of the slot tapped last; the chooser adds 0 or 1 to it.
     */
    int choosePictureCode = 0;
    /**
     * Uses a back button as the left view, which runs the superclass back handling; the right
     * click does nothing.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("废旧物资上传");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                WasteEditActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;//获取主题色
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Order matters here: wasteId must be read before getMessage uses it, and the chooser and
     * imageHelper must exist before the first image tap or upload result.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_waste_edit);
        // The launching intent has to carry an int extra named "id".
        wasteId = getIntent().getExtras().getInt("id");
        ll_choose_area = (LinearLayout) findViewById(R.id.ll_choose_area);
        ll_grade = (LinearLayout) findViewById(R.id.ll_grade);
        tv_area = (TextView) findViewById(R.id.tv_area);

        image_one = findViewById(R.id.image_one);
        image_two = findViewById(R.id.image_two);
        image_three = findViewById(R.id.image_three);
        ic_one = findViewById(R.id.ic_one);

        btn_next = findViewById(R.id.btn_next);
        et_title = findViewById(R.id.et_title);
        et_number = findViewById(R.id.et_number);
        et_grade = findViewById(R.id.tv_grade);
        et_contact = findViewById(R.id.et_contact);
        et_mobile = findViewById(R.id.et_mobile);
        et_price = findViewById(R.id.et_price);
        et_summary = findViewById(R.id.et_summary);

        ll_choose_area.setOnClickListener(this);
        ll_grade.setOnClickListener(this);
        image_one.setOnClickListener(this);
        image_two.setOnClickListener(this);
        image_three.setOnClickListener(this);
        ic_one.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // The picker is built over the app's province list and starts on a fixed province, city
        // and district. Picking writes the trimmed names, joined by spaces, into tv_area and into
        // the three address fields.
        picker = new AddressPicker(this, app.provinceArrayList);
        picker.setHideProvince(false);
        picker.setCanLoop(false);
        picker.setTextSize(18);
        picker.setWheelModeEnable(true);
        picker.setSelectedItem("河南省", "郑州市", "金水区");
        picker.setOnLinkageListener(new OnLinkageListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String provinceName = province.getAreaName();
                String cityName = city.getAreaName();
                String district = county.getAreaName();
                tv_area.setText( provinceName.trim() + " " + cityName.trim() + " " + district.trim());
                strProvince = provinceName.trim();
                strCity = cityName.trim();
                strDistrict = district.trim();
            }
        });

        // The load is asynchronous and calls setText when the response arrives, so anything typed
        // before then is overwritten.
        getMessage();

        // Must run before any image tap, since onClick calls listDialog.show() directly.
        initFileDialog(); //相册弹出框
        // Creates the imageHelper that the upload callback uses to show previews.
        initViews();
    }
    /**
     * Needs listtype taken from the inflated dialog view and dialog already shown; a tap writes
     * the grade text and closes that dialog.
     */
    private void chooseGrade() {// 选择废旧等级
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strs);
        listtype.setAdapter(adapter);
        listtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_grade.setText(strs[i]);
                dialog.dismiss();
            }
        });
    }

    /**
     * GETs the WasteShow action with the guid in the URL and wasteId as the "id" parameter, using
     * request id 1.
     */
    private void getMessage(){
        String url = "https://m.pipeshop.example/tools/manage.ashx?action=WasteShow&guid="+app.getGuid();
        final EntityRequest<WasteMesModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, WasteMesModel.class);
        entityRequest.add("id",wasteId);
        request(1, entityRequest, new SimpleHttpListener<WasteMesModel>() {
            @Override
            public void onSucceed(int what, Result<WasteMesModel> t) {
                super.onSucceed(what, t);
                if(t.isSucceed()){
                    if(t.getResult()!=null&&t.getResult().getWaste()!=null){
                        // Only the first listing in the returned list is used.
                        WasteMesModel.WasteBean wasteBean = t.getResult().getWaste().get(0);
                        et_title.setText(wasteBean.getWasteName());
                        et_number.setText(wasteBean.getQuantity());
                        et_grade.setText(wasteBean.getGrade());
                        strProvince = wasteBean.getProvince();
                        strCity = wasteBean.getCity();
                        strDistrict = wasteBean.getArea();
                        tv_area.setText(wasteBean.getProvince()+" "+wasteBean.getCity()+" "+wasteBean.getArea());//地址
                        et_contact.setText(wasteBean.getContact());
                        et_mobile.setText(wasteBean.getMobile());
                        // Appending "" turns the price value into text for setText.
                        et_price.setText(wasteBean.getSuggestedPrice()+"");
                        et_summary.setText(wasteBean.getSummary());

                        // The preview is loaded from host plus path, but only the path is kept,
                        // because that is what gets resubmitted as txtImgUrl.
                        if(wasteBean.getImgUrl()!=null){
                                    app.imageManager.loadUrlImage2(wasteBean.getImgHost()+wasteBean.getImgUrl(),ic_one);
                                    strImgIc = wasteBean.getImgUrl();
                        }
                        // The album count decides which slots are filled. For example, two albums
                        // fill image_one and image_two and reveal image_three so a third can be
                        // added; with three or more, only the first three are used. The ids and
                        // paths are kept for PostData.
                        int size = wasteBean.getWasteAlbums()!=null ? wasteBean.getWasteAlbums().size() : 0;
                        if (wasteBean.getWasteAlbums()!=null&&size>0){
                        // One album fills slot one and reveals only slot two.
                        if(size==1){
                                    app.imageManager.loadUrlImage2(wasteBean.getImgHost()+wasteBean.getWasteAlbums().get(0).getImgUrl(),image_one);
                                    image_two.setVisibility(View.VISIBLE);
                            imgId1=wasteBean.getWasteAlbums().get(0).getId()+"";
                            strImg1 = wasteBean.getWasteAlbums().get(0).getImgUrl();
                        }else if(size==2){
                                    app.imageManager.loadUrlImage2(wasteBean.getImgHost()+wasteBean.getWasteAlbums().get(0).getImgUrl(),image_one);
                                    app.imageManager.loadUrlImage2(wasteBean.getImgHost()+wasteBean.getWasteAlbums().get(1).getImgUrl(),image_two);
                                    image_two.setVisibility(View.VISIBLE);
                                    image_three.setVisibility(View.VISIBLE);
                            imgId1=wasteBean.getWasteAlbums().get(0).getId()+"";
                            imgId2=wasteBean.getWasteAlbums().get(1).getId()+"";
                            strImg1 = wasteBean.getWasteAlbums().get(0).getImgUrl();
                            strImg2 = wasteBean.getWasteAlbums().get(1).getImgUrl();
                        }else if(size>= 3){
                                    app.imageManager.loadUrlImage2(wasteBean.getImgHost()+wasteBean.getWasteAlbums().get(0).getImgUrl(),image_one);
                                    app.imageManager.loadUrlImage2(wasteBean.getImgHost()+wasteBean.getWasteAlbums().get(1).getImgUrl(),image_two);
                                    app.imageManager.loadUrlImage2(wasteBean.getImgHost()+wasteBean.getWasteAlbums().get(2).getImgUrl(),image_three);
                                    image_two.setVisibility(View.VISIBLE);
                                    image_three.setVisibility(View.VISIBLE);
                            imgId1=wasteBean.getWasteAlbums().get(0).getId()+"";
                            imgId2=wasteBean.getWasteAlbums().get(1).getId()+"";
                            imgId3=wasteBean.getWasteAlbums().get(2).getId()+"";
                            strImg1 = wasteBean.getWasteAlbums().get(0).getImgUrl();
                            strImg2 = wasteBean.getWasteAlbums().get(1).getImgUrl();
                            strImg3 = wasteBean.getWasteAlbums().get(2).getImgUrl();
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
     * Each image slot records its camera request code and then opens the shared chooser. The grade
     * row builds a bottom dialog, and the area row opens the address picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                PostData();
                break;
            case R.id.image_one:
                //选择图片
                choosePictureCode = PHOTO_ONE;
                listDialog.show();
                break;
            case R.id.image_two:
                //选择图片
                choosePictureCode = PHOTO_TWO;
                listDialog.show();
                break;
            case R.id.image_three:
                //选择图片
                choosePictureCode = PHOTO_THREE;
                listDialog.show();
                break;
            case R.id.ic_one:
                //选择图片
                choosePictureCode = PHOTO_IC;
                listDialog.show();
                break;
            case R.id.ll_grade:
                // dialog() shows the inflated view first; the list is then taken from that same
                // view and filled by chooseGrade.
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate);
                listtype = (ListView) inflate.findViewById(R.id.listview);
                chooseGrade();
                break;
            case R.id.ll_choose_area:
                //地址
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden first so it does not cover the address wheel.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                picker.show();
                break;
        }
    }
    /**
     * Handles only RESULT_OK. Camera codes read the fixed temporary photo file, and album codes
     * turn the returned URI into a file path. Both are cropped into TMP_PHOTOIMAGE_CROP_URL: album
     * slots at 3:2 capped to 640x380, ic_one at 1:1 with no cap. The crop result then triggers the
     * upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Returning from login only recreates imageHelper; the loaded fields stay as they are.
            if (requestCode == REQUESTCODE_LOGIN) {
                initViews();
            }else if (requestCode == PICTURE_THREE) {//相册
                typeImage = 3;
                // data.getData() is the URI of the picked image, resolved to a file path so that
                // UCrop gets a file URI.
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else  if (requestCode == PHOTO_THREE) {//照相
                typeImage = 3;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else    if (requestCode == PICTURE_TWO) {//相册
                typeImage = 2;
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else  if (requestCode == PHOTO_TWO) {//照相
                typeImage = 2;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else    if (requestCode == PICTURE_ONE) {//相册
                typeImage = 1;
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            } else  if (requestCode == PHOTO_ONE) {//照相
                typeImage = 1;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(640, 380)
                        .start(this);
            }else  if (requestCode == PICTURE_IC) {//相册
                typeImage = 4;
                String picturePath = CommonHelper.getPath(context, data.getData());
                UCrop.of(Uri.fromFile(new File(picturePath)), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1)
                        .start(this);
            } else  if (requestCode == PHOTO_IC) {//照相
                typeImage = 4;
                File photoFile = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
                UCrop.of(Uri.fromFile(photoFile), ConstanceValue.TMP_PHOTOIMAGE_CROP_URL)
                        .withAspectRatio(1, 1)
                        .start(this);
            }else  if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("REQUEST_CROP", resultUri.getPath());
                postUserHead(resultUri.getPath());
            }
        } else {
            // On cancel, only the login and info request codes close the screen; a cancelled
            // camera, picker or crop leaves the form unchanged.
            if (requestCode == REQUESTCODE_LOGIN || requestCode == REQUESTCODE_INFO) {
                finish();
            }
        }
    }

    /**
     * Kept separate so the login result can rebuild the helper.
     */
    private void initViews() {
        imageHelper = new ImageLoaderHelper(context);
    }

    /**
     * POSTs the cropped file as the multipart field "Filedata", using request id 3. On success
     * with a non-empty path, it shows the preview from the fixed host, stores the path for the
     * slot in typeImage, and reveals the next slot; otherwise it shows the error.
     */
    private void postUserHead(String desFile) {
        try {
            File cropImageFile = new File(desFile);
            String url = "https://m.pipeshop.example/tools/UploadAjax.ashx?guid="+ app.getGuid();
            final EntityRequest<uploadResult> entityRequest = new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
            entityRequest.add("Filedata", cropImageFile);
            request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        if (!TextUtils.isEmpty(t.getResult().getPath())) {
                            // Slots open one after another: an upload into slot one reveals slot
                            // two, and an upload into slot two reveals slot three.
                            if(typeImage==1){
                                imageHelper.loadImageView("http://m.pipeshop.example/" +t.getResult().getPath(),image_one);
                                strImg1 = t.getResult().getPath();
                                image_two.setVisibility(View.VISIBLE);
                            }else if(typeImage==2){
                                imageHelper.loadImageView("http://m.pipeshop.example/" +t.getResult().getPath(),image_two);
                                strImg2 = t.getResult().getPath();
                                image_three.setVisibility(View.VISIBLE);
                            }else if(typeImage==3){
                                imageHelper.loadImageView("http://m.pipeshop.example/" +t.getResult().getPath(),image_three);
                                strImg3 = t.getResult().getPath();
                            }else if(typeImage==4){
                                imageHelper.loadImageView("http://m.pipeshop.example/" +t.getResult().getPath(),ic_one);
                                strImgIc = t.getResult().getPath();
                            }
                        }

                    } else {
                        showToast(t.getError());
                    }
                    // The server message is logged whenever a result object exists, whether the
                    // call succeeded or not.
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
     * Builds the album lists from the slot fields, then posts the form with the listing id. Slot
     * paths are joined only up to the highest non-empty slot among two and three.
     */
    private void PostData() {
        /*
            txtProvince          省
            txtCity              市
            txtArea              区
            txtImgUrl            图片名称
            txtAlbumsUrl         废旧相册1,2,3
            txtAlbumsID          废旧相册ID 如已存在传入相册ID
            必传参数 id          废旧物质ID
        */
        if(!strImg3.equals("")){
            // Slot three has an image, so all three are joined; e.g. loaded ids 5 and 6 plus a new
            // third upload give txtAlbumsID "5,6," because new uploads carry no id.
            txtAlbumsUrl =  strImg1 + "," +strImg2 + "," + strImg3;
            txtAlbumsID = imgId1+","+imgId2+","+imgId3;
        } else if (strImg3.equals("")&&(!strImg2.equals(""))) {
            // Slot three is empty but slot two is not, so two entries are joined, with slot one
            // taken as is.
            txtAlbumsUrl =  strImg1 + "," +strImg2;
            txtAlbumsID = imgId1+","+imgId2;
        } else {
            // Neither slot two nor three has a path, so slot one alone is sent, which may be the
            // empty string.
            txtAlbumsUrl =  strImg1;
            txtAlbumsID = imgId1;
        }

        Log.e("fhxx","上传的是"+ txtAlbumsUrl);
        Log.e("fhxx",txtAlbumsID+" ");
        // The listing id goes in the URL, and the request uses id 2.
        String url = "https://m.pipeshop.example/tools/manage.ashx?action=WasteEdit&guid="+app.getGuid()+"&id=" + wasteId;
        final EntityRequest<uploadResult> entityRequest = new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
        entityRequest.add("txtWasteName", et_title.getText().toString());
        entityRequest.add("txtQuantity", et_number.getText().toString());
        // Only when the grade text differs from the placeholder are the remaining fields added and
        // the request sent; otherwise a toast asks for a grade and nothing is posted.
        if (et_grade.getText().equals("请选择")){
            showToast("请选择废旧等级");
        }else {
            entityRequest.add("txtGrade", et_grade.getText().toString());
            entityRequest.add("txtProvince", strProvince);
            entityRequest.add("txtCity", strCity);
            entityRequest.add("txtArea", strDistrict);
            entityRequest.add("txtContact", et_contact.getText().toString());
            entityRequest.add("txtMobile", et_mobile.getText().toString());
            entityRequest.add("txtSuggestedPrice", et_price.getText().toString());
            entityRequest.add("txtSummary", et_summary.getText().toString());
            entityRequest.add("txtImgUrl", strImgIc);
            entityRequest.add("txtAlbumsUrl", txtAlbumsUrl);
            entityRequest.add("txtAlbumsID", txtAlbumsID);
            request(2, entityRequest, new SimpleHttpListener<uploadResult>() {
                @Override
                public void onSucceed(int what, Result<uploadResult> t) {
                    super.onSucceed(what, t);
                    if (t.isSucceed()) {
                        // Status 1 means saved: a toast is shown and the screen closes.
                        if (t.getResult().getStatus() == 1) {
                            showToast("提交成功");
                            finish();
                        } else {
                            // Status -1 opens the login screen and -2 opens the shop audit screen;
                            // for every status other than 1, the server message is also toasted
                            // after the branch's own action.
                            if (t.getResult().getStatus() == -1) {
                                startActivity(new Intent(WasteEditActivity.this, LoginActivity.class));
                            } else if (t.getResult().getStatus() == -2) {
                                startActivity(new Intent(WasteEditActivity.this, ShopAuditActivity.class));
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
        }

    }

    /**
     * Each call creates a new bottom-anchored dialog, lifted 20 pixels, and stores it in the field
     * so that chooseGrade's item click can dismiss it.
     */
    public void dialog(Context context, View inflate){
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Item 0 is the camera and item 1 the album; the index is added to choosePictureCode to get
     * the request code. Each goes through the dispatcher's WithCheck call, which runs the target
     * method only once its permissions are granted.
     */
    private void initFileDialog() {
        listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("上传证件照片");
        listDialog.setItems(fileDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    WasteEditActivityPermissionsDispatcher.chooseDCMIWithCheck(WasteEditActivity.this,choosePictureCode + which);
                } else if (which == 0)
                    WasteEditActivityPermissionsDispatcher.startPhotoWithCheck(WasteEditActivity.this,choosePictureCode+which);
            }
        });
    }

    /**
     * Calls FileUtils.checkSoftSDStage and proceeds only when external storage is mounted. The
     * camera writes to TMP_PHOTOIMAGE_PATH, which onActivityResult later reads. From API 24, a
     * FileProvider content URI with a read grant is passed, since file URIs handed to other apps
     * are rejected there; older versions get the prepared URI constant.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void startPhoto(int photoCode) {
        FileUtils.checkSoftSDStage();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dortetra.steelpipe.provider", new File(ConstanceValue.TMP_PHOTOIMAGE_PATH)));
            } else
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, ConstanceValue.TMP_PHOTOIMAGE_URL);

            startActivityForResult(photoIntent, photoCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a picker restricted to openable images, using ACTION_GET_CONTENT below API 19 and
     * ACTION_OPEN_DOCUMENT from 19. The result comes back under chooseCode with the image URI in
     * its data.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void chooseDCMI(int chooseCode) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, chooseCode);
    }

    /**
     * Forwards the result to the generated dispatcher so a pending camera or album call can
     * continue after a grant, then logs each permission with its result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        WasteEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.e("ShopAuditActivity", permissions[i] + "-" + grantResults[i]);
        }
    }

}
