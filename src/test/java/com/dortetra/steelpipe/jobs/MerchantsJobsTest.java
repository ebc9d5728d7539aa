/*
 * Drives the merchant data screens for processing, steel-trade and steel-using firms under
 * Robolectric. merchant() logs in and seeds a shop id and an approved audit; each test then fills
 * forms, feeds images through picker and crop results, and checks toasts, list rows and the
 * records held by the backend inherited from JobTest. dialog(), choose() and confirm() act on the
 * newest still-showing dialog other than a progress dialog, and pickImage() chains the gallery
 * result with an optional crop result. Several screens show loaded data only after a delay, so
 * tests call later() or imagesLoaded() before reading lists or grids. The last tests check that
 * edits need a login, an approved audit and ownership of the record.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.AddSTraProActivity;
import com.dortetra.steelpipe.activity.STradUpActivity;
import com.dortetra.steelpipe.activity.STradeProduceActivity;
import com.dortetra.steelpipe.activity.STradeUPActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelEnterpriseActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelUpActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelUpListActivity;
import com.dortetra.steelpipe.activity.processors.ComMessActivity;
import com.dortetra.steelpipe.activity.processors.EquipmentListActivity;
import com.dortetra.steelpipe.activity.processors.JoinProceActivity;
import com.dortetra.steelpipe.activity.processors.ProEquipmentActivity;
import com.dortetra.steelpipe.activity.processors.ProInformationActivity;
import com.dortetra.steelpipe.activity.processors.ProIntroActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 商家完善企业资料和产品：加工企业、钢贸企业、用钢企业
 */
public class MerchantsJobsTest extends JobTest {


    /** 资料页在 onResume 一秒后才显示已加载的图片：等到轮播图和相册都显示出来（回答晚于那一秒时，再 onResume 一次，像从别的页面回来） */
    private void imagesLoaded(STradUpActivity screen) {
        later();
        // Re-resumes at most five times while either grid still has no adapter. The cap ends the
        // loop for a screen that never loads, so the following assertion fails instead of the test
        // hanging.
        for (int i = 0; i < 5 && (((GridView) screen.findViewById(R.id.ban_gridview)).getAdapter() == null
                || ((GridView) screen.findViewById(R.id.ad_gridview)).getAdapter() == null); i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
            later();
        }
    }

    /**
     * Clicks the right area itself, not its first child.
     */
    private static void titleRight(Activity activity) {
        ((CustomTitleBar) activity.findViewById(R.id.base_title_bar)).getRightArea().performClick();
    }

    /** 还开着的最后一个对话框（请求时的进度框除外） */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Dismissed dialogs stay in the shown list, so isShowing filters them; progress
            // dialogs are skipped because a request may still have one up.
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof com.common.until.ProgressAlertDialog)) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    /** 弹出的选择框里点第 position 项 */
    private void choose(int position) {
        Dialog dialog = dialog();
        // A platform AlertDialog exposes its list directly; any other dialog must hold one with id
        // listview.
        ListView list = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                : (ListView) dialog.findViewById(R.id.listview);
        // Passes a null view; the click listener gets position as both the position and the id.
        list.performItemClick(null, position, position);
        settle();
    }

    /** 弹出的“是否删除?”点确定 */
    private void confirm() {
        Dialog dialog = dialog();
        // Anything that is not a platform AlertDialog is cast to the support-library AlertDialog,
        // so another dialog type throws ClassCastException here.
        Button ok = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        ok.performClick();
        settle();
    }

    /** 点图片位 → “相册上传” → 相册给回一张图；要裁剪的再由裁剪页给回 */
    private void pickImage(Activity activity, int id) {
        // Grants four permissions, CAMERA included, so no prompt interrupts the pick on any of
        // these screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        activity.findViewById(id).performClick();
        choose(1);
        ShadowActivity screen = shadowOf(activity);
        // The first pending started-for-result intent must be the picker; nothing here checks its
        // action.
        ShadowActivity.IntentForResult gallery = screen.getNextStartedActivityForResult();
        screen.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        settle();
        // Screens that crop start a second activity for result; when none is pending, the gallery
        // image is used as it is.
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        if (crop != null) {
            screen.receiveResult(crop.intent, Activity.RESULT_OK,
                    new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(image())));
            settle();
        }
    }

    private static File image() {
        try {
            // A new temp file on every call, so the gallery and crop results point at different
            // files; each is removed when the JVM exits.
            File file = File.createTempFile("photo", ".jpg");
            file.deleteOnExit();
            FileOutputStream out = new FileOutputStream(file);
            // Writes a fixed seven-byte body; the test itself never reads it back.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            out.close();
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on the object's exact class, not
            // inherited ones; a wrong name fails the test with an AssertionError.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** 登录、带店铺、通过企业认证（shopType 3 加工、4 用钢、5 钢贸） */
    private Map<String, Object> merchant(int shopType) {
        Map<String, Object> user = loggedInUser();
        // The shop id is 500 plus the type: merchant(3) gives 503, the sid opened for the
        // processing page, and merchant(4) gives 504, the shopID checked on steel-using products.
        backend.seed("User", record("id", user.get("id"), "shopID", 500 + shopType));
        backend.seed("ShopAudit", record("guid", user.get("guid"), "auditStatus", 1, "shopCategoryID", shopType));
        return user;
    }

    private static Intent intent(Class<? extends Activity> screen, String key, int value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    private static Map<String, Object> only(List<Map<String, Object>> records) {
        // Fails unless exactly one record exists, then returns it.
        assertEquals(1, records.size());
        return records.get(0);
    }

    @Test
    public void processingFirmCompletesItsData() {
        merchant(3);
        // Two options are seeded for each choice, so choose(1) below picks the second of each,
        // which the saved firm record must then hold.
        backend.seed("NumberOfEmployees", record("categoryName", "20人以下"));
        backend.seed("NumberOfEmployees", record("categoryName", "50-100人"));
        backend.seed("FactoryOwnership", record("categoryName", "自有"));
        backend.seed("FactoryOwnership", record("categoryName", "租赁"));

        ProInformationActivity info = open(ProInformationActivity.class);
        type(info, R.id.et_establishmentDate, "2010-03-15");
        type(info, R.id.et_line_number, "4");
        type(info, R.id.et_area, "2500");
        type(info, R.id.et_value, "600");
        type(info, R.id.et_technology, "切割 坡口 弯管");
        click(info, R.id.ll_numberOfEmployees);
        choose(1);
        click(info, R.id.ll_whos);
        choose(1);
        assertEquals("50-100人", text(info.getWindow().getDecorView(), R.id.tv_person_number));
        click(info, R.id.btn_next);
        assertEquals("提交成功", toast());
        // Exactly one processing record is saved, carrying the second ownership option and the
        // typed area as a string.
        Map<String, Object> firm = only(backend.records("ProcessingEnterprise"));
        assertEquals("租赁", firm.get("factoryOwnership"));
        assertEquals("2500", firm.get("workshopArea"));

        // 设备：两台，各带一张图
        EquipmentListActivity equipment = (EquipmentListActivity) follow(info);
        // With no equipment yet the next button is hidden; once rows exist it becomes visible.
        later();
        assertEquals(View.GONE, equipment.findViewById(R.id.btn_next).getVisibility());
        String[][] machines = {{"数控弯管机", "和和", "W27-159"}, {"等离子切割机", "华远", "LGK-200"}};
        for (String[] machine : machines) {
            titleRight(equipment);
            ProEquipmentActivity add = (ProEquipmentActivity) follow(equipment);
            pickImage(add, R.id.tv_upImage);
            assertEquals("上传成功", toast());
            type(add, R.id.et_name, machine[0]);
            type(add, R.id.et_pinpai, machine[1]);
            type(add, R.id.et_xinghao, machine[2]);
            type(add, R.id.et_miaoshu, "九成新");
            click(add, R.id.ll_accept_type);
            // Picks the second equipment source; it shows in each row's et_where field.
            choose(1);
            click(add, R.id.tv_next);
            assertEquals("提交成功", toast());
            assertTrue(add.isFinishing());
        }
        equipment = open(EquipmentListActivity.class);
        later();
        // rows() is read only after later(), because the list fills after the screen opens.
        List<View> rows = rows(equipment.findViewById(R.id.smooth_listView1));
        assertEquals(2, rows.size());
        assertEquals("进口", text(rows.get(1), R.id.et_where));
        assertEquals(View.VISIBLE, equipment.findViewById(R.id.btn_next).getVisibility());

        // 改第一台的型号
        rows.get(0).findViewById(R.id.ll_all).performClick();
        // Editing the first machine changes its model in place: the count stays two and the
        // earlier image URL is kept.
        ProEquipmentActivity edit = (ProEquipmentActivity) follow(equipment);
        assertEquals("数控弯管机", text(edit.getWindow().getDecorView(), R.id.et_name));
        type(edit, R.id.et_xinghao, "W27-219");
        click(edit, R.id.tv_next);
        assertEquals(2, backend.records("Equipment").size());
        assertEquals("W27-219", backend.records("Equipment").get(0).get("equipmentModel"));
        assertTrue(String.valueOf(backend.records("Equipment").get(0).get("imgUrl")).startsWith("upload/"));

        // 公司介绍：轮播图、资质、产品图片和简介
        click(equipment, R.id.btn_next);
        // One banner and two album images are picked; their albumType values come back as 1 and 2
        // in picking order.
        ProIntroActivity intro = (ProIntroActivity) follow(equipment);
        pickImage(intro, R.id.image_banner_one);
        pickImage(intro, R.id.image_one);
        pickImage(intro, R.id.image_product_one);
        assertEquals(1, backend.records("AppShopBanner").size());
        assertEquals("[1, 2]", "[" + backend.records("CompanyAlbum").get(0).get("albumType") + ", "
                + backend.records("CompanyAlbum").get(1).get("albumType") + "]");
        // 长按资质图删除：确定以后不再问一遍
        intro.findViewById(R.id.image_one).performLongClick();
        ((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After one confirm, the last request must be CompanyAlbumDel and no non-progress dialog
        // may still show, so the delete is not asked twice.
        settle();
        assertEquals("CompanyAlbumDel", backend.requests().get(backend.requests().size() - 1).action);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && !(shown instanceof com.common.until.ProgressAlertDialog));
        }
        type(intro, R.id.et_introduction, "专业管件加工，承接切割坡口");
        click(intro, R.id.btn_finish);
        assertEquals("提交成功", toast());
        // The processing introduction is sent with introductionType 1, and finishing routes to
        // MainActivity.
        assertEquals("1", backend.lastRequest("CompanyIntroductionEdit").params.get("introductionType"));
        assertEquals(MainActivity.class.getName(), startedScreen(intro));

        // 加工企业详情页里看得到
        Intent page = intent(ComMessActivity.class, "sid", 503).putExtra("title", "我的加工厂");
        // sid 503 is merchant(3)'s shop id, so the detail page shows this firm's date and both
        // equipment rows.
        ComMessActivity shop = open(ComMessActivity.class, page);
        assertEquals("2010-03-15", text(shop.getWindow().getDecorView(), R.id.tv1));
        assertEquals(2, ((ListView) shop.findViewById(R.id.my_listview)).getAdapter().getCount());
    }

    @Test
    public void joinProcessingFormUploadsAndOnlySaysSubmit() {
        merchant(3);
        JoinProceActivity join = open(JoinProceActivity.class);
        click(join, R.id.radio_notszhy);
        // The licence-picture row is VISIBLE for the non-merged choice and INVISIBLE, not GONE,
        // for the merged one.
        assertEquals(View.VISIBLE, join.findViewById(R.id.lyPic_swdj).getVisibility());
        click(join, R.id.radio_szhy);
        assertEquals(View.INVISIBLE, join.findViewById(R.id.lyPic_swdj).getVisibility());
        pickImage(join, R.id.lyPic_yyzz);
        assertEquals("上传成功", toast());
        // The image goes out as txtUserImg on a UserImgEdit request with the upload/ prefix.
        assertTrue(backend.lastRequest("UserImgEdit").params.get("txtUserImg").startsWith("upload/"));
        click(join, R.id.audit_button);
        // The submit button only shows a toast; no record is asserted.
        assertEquals("提交", toast());
    }

    @Test
    public void steelTradeFirmCompletesItsDataAndProducts() {
        merchant(5);
        // Two units seeded in this order; product i later picks unit position i, so the second
        // product is stored with the second unit.
        backend.seed("SteelTradeStockUnit", record("unit", "吨"));
        backend.seed("SteelTradeStockUnit", record("unit", "米"));

        STradUpActivity data = open(STradUpActivity.class);
        pickImage(data, R.id.add_banner);
        pickImage(data, R.id.add_album);
        // back from the gallery the screen resumes, and a second later shows what it has loaded
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(data);
        imagesLoaded(data);
        assertEquals(1, ((GridView) data.findViewById(R.id.ban_gridview)).getAdapter().getCount());
        assertEquals(1, ((GridView) data.findViewById(R.id.ad_gridview)).getAdapter().getCount());
        // Only the album image lands in CompanyAlbum, with albumType 1; the banner is stored
        // separately in AppShopBanner.
        assertEquals("1", only(backend.records("CompanyAlbum")).get("albumType"));
        type(data, R.id.et_zhuying, "焊管 镀锌管");
        type(data, R.id.et_produce, "天津焊管现货");
        click(data, R.id.btn_next);
        assertEquals("提交成功", toast());
        // Spaces are removed from the main-product text before saving, so text typed with a space
        // is stored joined.
        assertEquals("焊管镀锌管", only(backend.records("SteelTradeEnterprise")).get("mainProduct"));
        assertEquals("天津焊管现货", only(backend.records("CompanyIntroduction")).get("introductionContent"));

        STradeProduceActivity products = (STradeProduceActivity) follow(data);
        later();
        // 再进资料页：主营和简介带出来，轮播图可以删
        STradUpActivity again = open(STradUpActivity.class);
        // A reopened data screen reloads the saved main product and introduction as well as the
        // images.
        imagesLoaded(again);
        assertEquals("焊管镀锌管", text(again.getWindow().getDecorView(), R.id.et_zhuying));
        assertEquals("天津焊管现货", text(again.getWindow().getDecorView(), R.id.et_produce));
        GridView banners = (GridView) again.findViewById(R.id.ban_gridview);
        // Builds the first banner's item view from the adapter and clicks its delete icon, which
        // removes the only AppShopBanner record.
        banners.getAdapter().getView(0, null, banners).findViewById(R.id.imge_del).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertTrue(backend.records("AppShopBanner").isEmpty());
        // The product list opened earlier, before any product existed, shows its empty label.
        assertEquals(View.VISIBLE, products.findViewById(R.id.tv_nolist).getVisibility());
        String[][] goods = {{"直缝焊管", "219*6", "Q235B", "120", "4300"}, {"镀锌管", "DN50", "Q195", "800", "5100"}};
        for (int i = 0; i < goods.length; i++) {
            products.findViewById(R.id.tv_add).performClick();
            AddSTraProActivity add = (AddSTraProActivity) follow(products);
            type(add, R.id.ed_produce_name, goods[i][0]);
            type(add, R.id.ed_produce_specification, goods[i][1]);
            type(add, R.id.ed_produce_material, goods[i][2]);
            type(add, R.id.ed_produce_stock, goods[i][3]);
            type(add, R.id.ed_produce_price, goods[i][4]);
            click(add, R.id.spinner1);
            // The unit popup is a private field read by reflection; its content view is the unit
            // list.
            ListView units = (ListView) ((PopupWindow) field(add, "mSpinerPopWindow")).getContentView();
            units.performItemClick(null, i, i);
            pickImage(add, R.id.image_add);
            click(add, R.id.btn_next);
            assertEquals("上传成功", toast());
            assertTrue(add.isFinishing());
        }
        assertEquals("米", backend.records("SteelTradeProduct").get(1).get("stockUnit"));

        products = open(STradeProduceActivity.class);
        later();
        List<View> rows = rows(products.findViewById(R.id.smooth_listView1));
        assertEquals(2, rows.size());
        // The stock cell joins quantity and unit, for example 800 and the second unit.
        assertEquals("800米", text(rows.get(1), R.id.et_kucun));

        // 改价：原有的单位和图片跟着提交
        rows.get(1).findViewById(R.id.ll_all).performClick();
        AddSTraProActivity edit = (AddSTraProActivity) follow(products);
        assertEquals("镀锌管", text(edit.getWindow().getDecorView(), R.id.ed_produce_name));
        type(edit, R.id.ed_produce_price, "5050");
        click(edit, R.id.btn_next);
        Map<String, Object> second = backend.records("SteelTradeProduct").get(1);
        // Changing only the price still resends the saved unit and image.
        assertEquals(Arrays.asList("5050", "米"), Arrays.asList(second.get("salePrice"), second.get("stockUnit")));
        assertTrue(String.valueOf(second.get("imgUrl")).startsWith("upload/"));

        // 长按删除第一件
        rows.get(0).findViewById(R.id.ll_all).performLongClick();
        // Long-pressing the first row and confirming deletes it, leaving only the second product.
        confirm();
        assertEquals("删除成功", toast());
        assertEquals("镀锌管", only(backend.records("SteelTradeProduct")).get("goodsName"));
    }

    @Test
    public void steelUsingFirmCompletesItsDataAndProducts() {
        merchant(4);
        SteelEnterpriseActivity data = open(SteelEnterpriseActivity.class);
        type(data, R.id.et_model, "生产");
        type(data, R.id.et_jiagong, "自加工");
        type(data, R.id.et_produce, "蒸汽锅炉");
        type(data, R.id.feedback_issue_details, "三十年锅炉制造经验");
        // Picking an album image saves it at once with its own toast, before the form is
        // submitted.
        pickImage(data, R.id.image_one);
        assertEquals("提交成功", toast());
        assertEquals("1", only(backend.records("CompanyAlbum")).get("albumType"));
        click(data, R.id.feedback_sava);
        assertEquals("提交成功", toast());
        assertTrue(data.isFinishing());
        data = open(SteelEnterpriseActivity.class);
        assertEquals("自加工", text(data.getWindow().getDecorView(), R.id.et_jiagong));
        assertEquals("三十年锅炉制造经验", text(data.getWindow().getDecorView(), R.id.feedback_issue_details));

        // The title bar's right area opens the product list.
        titleRight(data);
        SteelUpListActivity list = (SteelUpListActivity) follow(data);
        later();
        String[][] products = {{"无缝钢管", "天钢", "锅炉水冷壁", "电站"}, {"合金钢管", "宝钢", "过热器", "化工"}};
        for (String[] product : products) {
            click(list, R.id.ll_up);
            SteelUpActivity add = (SteelUpActivity) follow(list);
            type(add, R.id.et_name, product[0]);
            type(add, R.id.et_brand, product[1]);
            type(add, R.id.et_use, product[2]);
            type(add, R.id.et_area, product[3]);
            pickImage(add, R.id.image_add);
            click(add, R.id.btn_next);
            assertEquals("提交成功", toast());
        }
        list = open(SteelUpListActivity.class);
        later();
        List<View> rows = rows(list.findViewById(R.id.smooth_listView1));
        assertEquals(2, rows.size());
        assertEquals("过热器", text(rows.get(1), R.id.et_yongtu));

        rows.get(0).findViewById(R.id.ll_all).performClick();
        SteelUpActivity edit = (SteelUpActivity) follow(list);
        assertEquals("天钢", text(edit.getWindow().getDecorView(), R.id.et_brand));
        type(edit, R.id.et_brand, "天津钢管");
        click(edit, R.id.btn_next);
        assertEquals("天津钢管", backend.records("UseSteelEnterpriseProduct").get(0).get("brand"));
        // 504 is 500 plus type 4 from merchant(4).
        assertEquals("504", String.valueOf(backend.records("UseSteelEnterpriseProduct").get(0).get("shopID")));

        // Deleting the second row leaves only the first product.
        rows.get(1).findViewById(R.id.ll_all).performLongClick();
        confirm();
        assertEquals("删除成功", toast());
        assertEquals("无缝钢管", only(backend.records("UseSteelEnterpriseProduct")).get("productName"));
    }

    /** 资料要先通过企业认证、要登录；只能改自己的；设备要有来源 */
    @Test
    public void editsNeedLoginCertificationAndOwnRecords() {
        // Without a login the save is refused with a toast, and opening a product by id starts
        // LoginActivity.
        SteelEnterpriseActivity anonymous = open(SteelEnterpriseActivity.class);
        click(anonymous, R.id.feedback_sava);
        assertEquals("请先登录", toast());
        AddSTraProActivity product = open(AddSTraProActivity.class, intent(AddSTraProActivity.class, "goodsID", 1));
        assertEquals(LoginActivity.class.getName(), startedScreen(product));

        Map<String, Object> user = loggedInUser();
        // Logged in but without an audit, submitting redirects to ShopAuditActivity and stores
        // nothing.
        ProInformationActivity info = open(ProInformationActivity.class);
        type(info, R.id.et_technology, "切割");
        click(info, R.id.btn_next);
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(info));
        assertTrue(backend.records("ProcessingEnterprise").isEmpty());

        backend.seed("ShopAudit", record("guid", user.get("guid"), "auditStatus", 1, "shopCategoryID", 3));
        ProEquipmentActivity equipment = open(ProEquipmentActivity.class, intent(ProEquipmentActivity.class, "eqID", 0));
        pickImage(equipment, R.id.tv_upImage);
        type(equipment, R.id.et_name, "弯管机");
        // Without a source choice the screen refuses and sends no EquipmentEdit request.
        click(equipment, R.id.tv_next);
        assertEquals("请选择设备来源", toast());
        assertNull(backend.lastRequest("EquipmentEdit"));

        Map<String, Object> other = backend.seed("UseSteelEnterpriseProduct", record("guid", "someone-else",
                "productName", "别人的产品"));
        // Edits the stored audit map directly so the steel-using screen accepts this user.
        backend.records("ShopAudit").get(0).put("shopCategoryID", 4);
        SteelUpActivity foreign = open(SteelUpActivity.class,
                intent(SteelUpActivity.class, "useSteelEnterpriseProductID", (Integer) other.get("id")));
        // Another owner's product opens as an empty form and saving it is refused, so their record
        // keeps its name.
        assertEquals("", text(foreign.getWindow().getDecorView(), R.id.et_name));
        type(foreign, R.id.et_name, "改成我的");
        click(foreign, R.id.btn_next);
        assertEquals("信息不存在", toast());
        assertEquals("别人的产品", backend.records("UseSteelEnterpriseProduct").get(0).get("productName"));
    }

    /** 钢贸资料的另一版：三个轮播图位，已有的带着 id 重交，新的新增 */
    @Test
    public void steelTradeDataCopyResendsBanners() {
        Map<String, Object> user = merchant(5);
        // An existing banner for shop 505, which is merchant(5)'s shop id.
        backend.seed("AppShopBanner", record("guid", user.get("guid"), "shopID", 505, "imgUrl", "upload/old.jpg"));
        STradeUPActivity data = open(STradeUPActivity.class);
        // The delete icon of the first slot shows because a banner already exists.
        assertEquals(View.VISIBLE, data.findViewById(R.id.image_del1).getVisibility());
        pickImage(data, R.id.image_apt2);
        type(data, R.id.et_produce, "钢管贸易二十年");
        click(data, R.id.btn_next);
        assertEquals("提交成功", toast());
        assertEquals(STradeProduceActivity.class.getName(), startedScreen(data));
        // Submitting keeps the existing banner as the first record and adds the newly picked one,
        // two in total.
        assertEquals(2, backend.records("AppShopBanner").size());
        assertEquals("upload/old.jpg", backend.records("AppShopBanner").get(0).get("imgUrl"));
    }
}
