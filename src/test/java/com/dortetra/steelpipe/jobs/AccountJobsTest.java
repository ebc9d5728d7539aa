/*
 * Drives the account screens end to end under Robolectric. Each test logs in or seeds records in
 * the backend inherited from JobTest, walks the UI through clicks, dialogs and simulated activity
 * results, then asserts on toasts, visible text and the records the backend holds. Private helpers
 * wrap the recurring steps: reaching the account hub from the main tab, confirming the newest
 * alert dialog, picking a date or region, draining started-for-result intents and returning a
 * gallery image. Most helpers end with settle() so the next assertion reads finished state. Tests
 * call hub() again after seeding because a freshly opened screen is what shows the new server
 * state.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;

import com.common.ui.CustomTitleBar;
import com.common.until.ProgressAlertDialog;
import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.STradUpActivity;
import com.dortetra.steelpipe.activity.accoutdetails.AccountFileActivity;
import com.dortetra.steelpipe.activity.accoutdetails.AccountInfoActivity;
import com.dortetra.steelpipe.activity.accoutdetails.AccountMessageActivity;
import com.dortetra.steelpipe.activity.accoutdetails.AccountPersoninfoActivity;
import com.dortetra.steelpipe.activity.accoutdetails.DeliveryAddressActivity;
import com.dortetra.steelpipe.activity.accoutdetails.EditAddressActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.mineactivity.AccountManageActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.SteelEnterpriseActivity;
import com.dortetra.steelpipe.activity.processors.ProInformationActivity;
import com.dortetra.steelpipe.activity.shop.ServiceShopActivity;
import com.dortetra.steelpipe.util.ConstanceValue;
import com.dortetra.steelpipe.widget.TabContainer;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 账户：账户管理、企业认证、完善信息、公司档案、个人资料与头像、开通消息、收货地址
 */
@Config(shadows = AccountJobsTest.KeyboardUp.class)
public class AccountJobsTest extends JobTest {

    /** 地区选择只在输入法活动时打开：像真机上键盘弹出时那样 */
    @Implements(InputMethodManager.class)
    public static class KeyboardUp extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive() {
            return true;
        }
    }

    /**
     * Granted before each gallery pick. It lacks CAMERA, so the camera branch in
     * certifyTheEnterprise asks for and grants its own set separately.
     */
    private static final String[] GALLERY = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** 企业分类：一级和它的二级 */
    private void seedCategories() {
        // Seeds three top-level categories in the order id 5, id 3, id 4, and id 3 has an empty
        // lowerCategory list. A lower id such as 2 resolves to its parent 5, which is why
        // approve(user, 2) makes the hub show the parent's name.
        backend.seed("ShopCategory", record("id", 5, "categoryName", "供应链商家", "lowerCategory", Arrays.asList(
                record("id", 1, "categoryName", "钢铁生产企业"), record("id", 2, "categoryName", "钢铁贸易企业"))));
        backend.seed("ShopCategory", record("id", 3, "categoryName", "钢铁加工企业", "lowerCategory", Arrays.asList()));
        backend.seed("ShopCategory", record("id", 4, "categoryName", "用钢企业", "lowerCategory", Arrays.asList(
                record("id", 11, "categoryName", "锅炉"), record("id", 12, "categoryName", "机械设备"),
                record("id", 13, "categoryName", "钢结构"))));
    }

    /** 测试自己批准企业认证 */
    private void approve(Map<String, Object> user, int category) {
        // Writes an already-decided audit (auditStatus 1) for this user's guid, so later hub()
        // calls see a certified account without going through the submission screen; category is
        // the lower-level id, for example 2 or 12.
        backend.seed("ShopAudit", record("guid", user.get("guid"), "company", "测试钢管公司", "businessNo", "91410100MA1",
                "legalPerson", "张三", "isMerging", "1", "shopCategoryID", category, "auditStatus", 1, "result", "审核通过"));
    }

    /** 从“我的”选项卡进账户管理 */
    private AccountManageActivity hub() {
        // A new MainActivity on every call, so calling hub() again after seeding reads the backend
        // afresh instead of reusing an earlier screen.
        MainActivity main = open(MainActivity.class);
        ((TabContainer) main.findViewById(R.id.main_tab_container)).getChildAt(4).performClick();
        // Lets the tab switch finish before the login row is looked up on the same activity.
        settle();
        click(main, R.id.ll_login);
        // The cast throws ClassCastException if the row led anywhere but AccountManageActivity,
        // failing the test at the point of navigation.
        return (AccountManageActivity) follow(main);
    }

    /**
     * Clicks the first child inside the title bar's right area, which these forms use as their
     * submit action.
     */
    private void clickTitleRight(Activity activity) {
        ((CustomTitleBar) activity.findViewById(R.id.base_title_bar)).getRightArea().getChildAt(0).performClick();
        settle();
    }

    /** 最近的对话框按“确定” */
    private void confirmDialog() {
        // Acts on whichever AlertDialog Robolectric saw last, so any dialog opened after the
        // intended one would be confirmed instead.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming is what writes the picked value back into the form, so the settle must come
        // before any text is read.
        settle();
    }

    /** 点开日期框，选一天 */
    private void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        // The dialog's custom view must hold the DatePicker as its first child. Month is 1-based
        // here and DatePicker is 0-based, so pickDate(..., 2010, 3, 15) selects March and the
        // field then reads 2010-3-15.
        View view = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((DatePicker) ((ViewGroup) view).getChildAt(0)).updateDate(year, month - 1, day);
        confirmDialog();
    }

    /** 点开地区选择，用默认选中的 河南省-郑州市-金水区 */
    private void pickRegion(Activity activity, int id) {
        click(activity, id);
        // No wheel is moved, so the region is the picker's initial selection; tests then expect
        // that province, city and district in the saved fields.
        confirmDialog();
    }

    /** 最近弹出的分类选择框里的列表（加载框也是对话框，跳过） */
    private static ListView dialogList() {
        // Searches newest to oldest because a progress dialog can be on top while the list dialog
        // sits beneath it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            ListView list = (ListView) shown.get(i).findViewById(R.id.listview);
            if (list != null) {
                // Robolectric does not lay out list rows by itself; populating them makes
                // getChildAt and getCount return real item views.
                shadowOf(list).populateItems();
                return list;
            }
        }
        // Reached only when no shown dialog contains R.id.listview.
        throw new AssertionError("no list dialog");
    }

    /** 这个界面为结果启动的、带这个 action 或类名的界面（跳过之前的） */
    private static Intent startedForResult(Activity activity, String action) {
        // Drains the activity's started-for-result queue one entry at a time. Skipped entries are
        // consumed and a later call cannot see them again.
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // Matches an implicit intent by action or an explicit one by component class name. &&
            // binds tighter than ||, so the name test runs only when a component is set, and the
            // null check keeps implicit intents from throwing.
            if (action.equals(next.intent.getAction()) || next.intent.getComponent() != null
                    && action.equals(next.intent.getComponent().getClassName())) {
                return next.intent;
            }
        }
        // Thrown when the queue empties without a match.
        throw new AssertionError("not started: " + action);
    }

    /** 点图片 → “相册上传” → 从相册选回一张 */
    private void fromGallery(Activity activity, int id, File file) {
        // Storage and phone-state permissions are granted up front so the screen goes straight to
        // the picker without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GALLERY);
        click(activity, id);
        // Item 1 of the source dialog is the gallery choice; item 0 is the camera, used in
        // certifyTheEnterprise.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        // The picker must have been started for result with ACTION_OPEN_DOCUMENT, otherwise
        // startedForResult throws.
        Intent chooser = startedForResult(activity, Intent.ACTION_OPEN_DOCUMENT);
        // Returns the file Uri as the picked document, which runs the activity's result handler
        // and starts its upload.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the upload and any follow-up request finish before the caller checks fields or
        // toasts.
        settle();
    }

    @Test
    public void accountHubShowsCertificationAndRoutes() {
        Map<String, Object> user = loggedInUser();
        AccountManageActivity hub = hub();
        // With no audit record the hub shows the not-uploaded and no-permission labels, yet all
        // three rows below still route to their screens.
        assertEquals("未上传", text(hub, R.id.tv_qesh));
        assertEquals("无权限", text(hub, R.id.tv_isquan));
        click(hub, R.id.account_info);
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(hub));
        click(hub, R.id.account_audit);
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(hub));
        click(hub, R.id.account_file);
        assertEquals(AccountFileActivity.class.getName(), startedScreen(hub));

        // 批准为钢铁贸易企业（一级：供应链商家）；店铺未开通时先去开通
        seedCategories();
        // Lower category 2 belongs to parent id 5 in seedCategories, so the hub then shows that
        // parent's name.
        approve(user, 2);
        hub = hub();
        assertEquals("审核通过", text(hub, R.id.tv_qesh));
        assertEquals("供应链商家", text(hub, R.id.tv_isquan));
        click(hub, R.id.account_audit);
        // With no open shop, the audit row shows a toast and routes to ServiceShopActivity with
        // type dpkt instead of the data screen.
        assertEquals("请先购买店铺开通", toast());
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ServiceShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dpkt", next.getStringExtra("type"));
        // An expiry far in the future counts as an open shop, so the same click now reaches
        // STradUpActivity.
        backend.setShopOpen(String.valueOf(user.get("guid")), "2099/12/31 00:00:00");
        click(hub, R.id.account_audit);
        assertEquals(STradUpActivity.class.getName(), startedScreen(hub));
    }

    @Test
    public void certifyTheEnterprise() throws IOException {
        Map<String, Object> user = loggedInUser();
        seedCategories();
        AccountManageActivity hub = hub();
        click(hub, R.id.account_info);
        ShopAuditActivity audit = (ShopAuditActivity) follow(hub);

        // 识别不了的执照：加载框收起，可以再选
        fromGallery(audit, R.id.iv_audit_yyzz, image("licence.png"));
        // The first pick has no recognition reply seeded, so it fails; no progress dialog may
        // still be showing, or the user could not pick again.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressAlertDialog && shown.isShowing());
        }
        // Seeded only after the failed pick, so the second pick gets these five recognized strings
        // and fills number, legal person, company and address from them.
        backend.seed("ocr", record("errorcode", 0, "items", Arrays.asList(record("itemstring", "91410100MA44"),
                record("itemstring", "李四"), record("itemstring", "有限责任公司"), record("itemstring", "郑州管业有限公司"),
                record("itemstring", "郑州市金水区花园路1号"))));

        // 营业执照从相册选：上传后识别，填好号码、法人、公司和地址
        fromGallery(audit, R.id.iv_audit_yyzz, image("licence.png"));
        // Keeps the uploaded file's name so the saved businessUrl can be checked later as upload/
        // plus that name.
        String licence = backend.lastRequest("UpLoadFile").files.get("Filedata").getName();
        assertEquals("91410100MA44", text(audit, R.id.tv_audit_yyzz));
        assertEquals("李四", text(audit, R.id.tv_faren_name));
        assertEquals("郑州管业有限公司", text(audit, R.id.tv_audit_name));
        assertEquals("郑州市金水区花园路1号", text(audit, R.id.et_xaddress));

        // 非三证合一：组织机构代码证拍照（插着 SD 卡），先要相机权限
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Toggling to the non-merged form makes the label offer the way back, and the saved record
        // later carries isMerging 0.
        click(audit, R.id.tv_toro);
        assertEquals("三证合一企业认证", text(audit, R.id.tv_toro));
        click(audit, R.id.iv_audit_zzjg);
        // Item 0 is the camera choice; with storage mounted, the screen requests storage and
        // camera permissions before launching.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        String[] camera = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        assertEquals(Arrays.asList(camera), Arrays.asList(shadowOf(audit).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // Robolectric does not deliver permission results on its own, so the callback is called
        // directly with three granted results (0 is PERMISSION_GRANTED).
        audit.onRequestPermissionsResult(2, camera, new int[]{0, 0, 0});
        Intent capture = startedForResult(audit, MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture result carries no data, so the screen has to read the photo from this fixed
        // path; an empty file there gives it something to upload.
        File photo = new File(ConstanceValue.TMP_PHOTOIMAGE_PATH);
        photo.getParentFile().mkdirs();
        new FileOutputStream(photo).close();
        shadowOf(audit).receiveResult(capture, Activity.RESULT_OK, null);
        settle();
        type(audit, R.id.tv_audit_zzjg, "MA44-7");

        // 店铺分类：用钢企业 → 机械设备
        click(audit, R.id.ll_accept_type);
        // Position 2 is the third seeded category, id 4. Its children are 11, 12, 13, so position
        // 1 below picks 12, which is the shopCategoryID the saved record must hold.
        ListView types = dialogList();
        assertEquals(3, types.getCount());
        types.performItemClick(types.getChildAt(2), 2, 2);
        assertEquals("用钢企业", text(audit, R.id.tv_type));
        click(audit, R.id.ll_accept_type2);
        ListView lower = dialogList();
        lower.performItemClick(lower.getChildAt(1), 1, 1);
        assertEquals("机械设备", text(audit, R.id.tv_type2));
        pickRegion(audit, R.id.ll_regist_add);
        assertEquals("河南省-郑州市-金水区", text(audit, R.id.tv_regist_add));

        // 法人名称空着不能提交
        type(audit, R.id.tv_faren_name, "");
        // An empty legal-person field blocks the submit with a toast; refilling it lets the same
        // click succeed and finish the screen.
        clickTitleRight(audit);
        assertEquals("请填写法人名称", toast());
        type(audit, R.id.tv_faren_name, "李四");
        clickTitleRight(audit);
        assertEquals("提交成功，请等待审核！", toast());
        assertTrue(audit.isFinishing());

        // Exactly one audit is stored, and shopCategoryID comes back as the string 12, the lower
        // category picked above.
        List<Map<String, Object>> audits = backend.records("ShopAudit");
        assertEquals(1, audits.size());
        Map<String, Object> sent = audits.get(0);
        assertEquals(user.get("guid"), sent.get("guid"));
        assertEquals("91410100MA44", sent.get("businessNo"));
        assertEquals("郑州管业有限公司", sent.get("company"));
        assertEquals("MA44-7", sent.get("organizationNo"));
        assertEquals("12", sent.get("shopCategoryID"));
        assertEquals("郑州市", sent.get("registeredCity"));
        assertEquals("0", sent.get("isMerging"));
        assertEquals("upload/" + licence, sent.get("businessUrl"));
        assertTrue(String.valueOf(sent.get("organizationUrl")).startsWith("upload/"));

        // 账户管理显示审核中；测试批准后显示用钢企业
        hub = hub();
        // A newly submitted audit shows as pending. Seeding again with that record's id changes
        // its status, and the hub then shows the parent category name.
        assertEquals("审核中", text(hub, R.id.tv_qesh));
        backend.seed("ShopAudit", record("id", sent.get("id"), "auditStatus", 1));
        hub = hub();
        assertEquals("用钢企业", text(hub, R.id.tv_isquan));
    }

    @Test
    public void completeTheBasicInfo() {
        Map<String, Object> user = loggedInUser();
        AccountManageActivity hub = hub();
        click(hub, R.id.account_file);
        AccountFileActivity file = (AccountFileActivity) follow(hub);
        // The archive screen forwards straight to the info screen because this user has no shop
        // yet, and the info screen reports that no record exists.
        AccountInfoActivity info = (AccountInfoActivity) follow(file);
        assertEquals("信息不存在", toast());

        clickTitleRight(info);
        assertEquals("请您输入的真实姓名", toast());
        type(info, R.id.accinfo_name, "张三");
        type(info, R.id.accinfo_company, "郑州管业有限公司");
        // Name and company are enough to pass their checks; the next check is the region, so the
        // checks run name, then region.
        clickTitleRight(info);
        assertEquals("请您点击注册区域选择地址", toast());
        pickRegion(info, R.id.accinfo_address_tv_ll);
        assertEquals("河南省-郑州市-金水区", text(info, R.id.accinfo_address_tv));
        type(info, R.id.accinfo_address, "花园路1号");
        clickTitleRight(info);
        assertEquals("提交成功", toast());
        assertTrue(info.isFinishing());

        // Saving creates a UserShop, and its id becomes both the app's shop id and the user's
        // shopID.
        Map<String, Object> shop = backend.records("UserShop").get(0);
        assertEquals("张三", shop.get("realName"));
        assertEquals("郑州管业有限公司", shop.get("company"));
        assertEquals("河南省", shop.get("registeredProvince"));
        assertEquals("金水区", shop.get("area"));
        assertEquals(String.valueOf(shop.get("id")), app.getShopID());
        assertEquals(app.getShopID(), user.get("shopID"));

        // 再次打开：显示已存的信息，不能再提交
        info = open(AccountInfoActivity.class);
        assertEquals("张三", text(info, R.id.accinfo_name));
        // Reopened, the region text joins province, city and district without the dashes the
        // picker shows.
        assertEquals("河南省郑州市金水区", text(info, R.id.accinfo_address_tv));
        clickTitleRight(info);
        // A second submit is refused and the UserShop count stays at one.
        assertEquals("信息已完善,无需再次完善", toast());
        assertEquals(1, backend.records("UserShop").size());
    }

    @Test
    public void editTheCompanyArchive() {
        loggedInUser();
        // Setting a shop id first keeps the archive screen from redirecting to the info screen,
        // which screensNeedALogin shows happens without one.
        app.setShopID("7");
        AccountManageActivity hub = hub();
        click(hub, R.id.account_file);
        final AccountFileActivity file = (AccountFileActivity) follow(hub);

        // 九项依次检查
        String[] toasts = {"请您输入注册资本", "请您点击注册时间选择时间", "请您输入登记机构", "请您输入企业类型",
                "请您点击营业开始时间选择时间", "请您点击营业结束时间选择时间", "请您点击年检时间选择时间", "请您输入业务范围",
                "请您输入的详细地址"};
        // Entry i fills exactly the field whose toast i is asserted just before it runs, so the
        // loop proves the nine checks run in this order: toast i appears only after fills 0 to i-1
        // have run.
        Runnable[] fills = {
            () -> type(file, R.id.accfile_price, "500万"),
            () -> pickDate(file, R.id.accfile_data_tv_ll, 2010, 3, 15),
            () -> type(file, R.id.accfile_organization, "郑州市工商局"),
            () -> type(file, R.id.accfile_type, "有限责任公司"),
            () -> pickDate(file, R.id.accfile_start_date_ll, 2010, 4, 1),
            () -> pickDate(file, R.id.accfile_stop_date_ll, 2030, 3, 31),
            () -> pickDate(file, R.id.accfile_year_date_ll, 2024, 6, 30),
            () -> type(file, R.id.accfile_range, "钢管销售"),
            () -> type(file, R.id.accfile_detail_address, "花园路1号")};
        for (int i = 0; i < toasts.length; i++) {
            clickTitleRight(file);
            assertEquals(toasts[i], toast());
            fills[i].run();
        }
        // Dates are written year-month-day without zero padding.
        assertEquals("2010-3-15", text(file, R.id.accfile_data_tv));
        ((CheckBox) file.findViewById(R.id.toggleButton)).setChecked(true);
        // With the box checked, the saved record has isLongTerm 1 and the reopened screen shows
        // the box checked again; isYearCheck stays 0.
        pickRegion(file, R.id.accfile_address_tv_ll);
        clickTitleRight(file);
        assertEquals("提交成功", toast());
        assertTrue(file.isFinishing());

        Map<String, Object> archive = backend.records("ShopArchives").get(0);
        assertEquals("500万", archive.get("registeredCapital"));
        assertEquals("2030-3-31", archive.get("endDate"));
        assertEquals("1", archive.get("isLongTerm"));
        assertEquals("0", archive.get("isYearCheck"));
        assertEquals("郑州市", archive.get("registeredCity"));

        // 再次打开显示已存的档案（公司名取自账号）
        AccountFileActivity again = open(AccountFileActivity.class);
        assertEquals("测试钢管公司", text(again, R.id.accfile_name));
        assertEquals("钢管销售", text(again, R.id.accfile_range));
        assertEquals("2010-4-1", text(again, R.id.accfile_start_date));
        assertEquals("河南省郑州市金水区", text(again, R.id.accfile_address_tv));
        assertTrue(((CheckBox) again.findViewById(R.id.toggleButton)).isChecked());
    }

    @Test
    public void editPersonalInfoAndAvatar() throws IOException {
        Map<String, Object> user = loggedInUser();
        // Seeding with the user's id adds a phone and QQ to the existing user, so the screen can
        // show them.
        backend.seed("User", record("id", user.get("id"), "telphone", "0371-6000001", "QQ", "10001"));
        AccountPersoninfoActivity person = open(AccountPersoninfoActivity.class);
        assertEquals("zhangsan", text(person, R.id.accperindo_name_tv));
        assertEquals("0371-6000001", text(person, R.id.accperindo_phone));
        assertEquals("10001", text(person, R.id.accperinfo_qq));

        // The submit checks the address first, then the birthday.
        click(person, R.id.accperinfo_go_button);
        assertEquals("请填写您的详细地址", toast());
        type(person, R.id.accperinfo_address, "花园路1号");
        type(person, R.id.accperinfo_qq, "20002");
        click(person, R.id.accperinfo_go_button);
        assertEquals("请您点击生日区域选择生日", toast());
        pickDate(person, R.id.accperinfo_date_tv_ll, 1990, 5, 20);
        pickRegion(person, R.id.accperinfo_address_tv_ll);

        // 头像：相册选图 → 裁剪 → 上传 → 保存地址
        fromGallery(person, R.id.iv_head, image("head.png"));
        // After the gallery pick the screen opens the UCrop activity for result; the cropped file
        // sent back through EXTRA_OUTPUT_URI is what gets uploaded.
        Intent crop = startedForResult(person, UCropActivity.class.getName());
        File cropped = image("head_crop.png");
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        settle();
        assertEquals("头像上传成功", toast());
        // The avatar is saved on the user as soon as its upload succeeds, before the form itself
        // is submitted.
        assertTrue(String.valueOf(user.get("userImg")).startsWith("upload/"));

        click(person, R.id.accperinfo_go_button);
        assertEquals("提交成功", toast());
        assertTrue(person.isFinishing());
        assertEquals("花园路1号", user.get("address"));
        assertEquals("1990-5-20", user.get("birthDay"));
        assertEquals("郑州市", user.get("city"));
        person = open(AccountPersoninfoActivity.class);
        assertEquals("20002", text(person, R.id.accperinfo_qq));
        // The region is stored as separate parts, for example city alone, and shown joined without
        // separators when reopened.
        assertEquals("河南省郑州市金水区", text(person, R.id.accperinfo_address_tv));
    }

    @Test
    public void turnOnInAppChat() {
        Map<String, Object> user = loggedInUser();
        AccountMessageActivity chat = open(AccountMessageActivity.class);
        assertEquals("zhangsan", text(chat, R.id.account_message_name));
        // A password of only spaces counts as empty, so the submit sends no open request.
        type(chat, R.id.account_message_pw, "   ");
        click(chat, R.id.account_message_button);
        assertEquals("请输入密码", toast());
        assertEquals(null, backend.lastRequest("EasemobOpen"));

        // Surrounding spaces are trimmed before sending, so the stored password and the app's copy
        // both hold only the inner text.
        type(chat, R.id.account_message_pw, " hx123456 ");
        click(chat, R.id.account_message_button);
        assertEquals("1", String.valueOf(user.get("easemobOpen")));
        assertEquals("hx123456", user.get("easemobPassword"));
        assertEquals("hx123456", app.getHXpw());
    }

    @Test
    public void listAddAndEditDeliveryAddresses() {
        loggedInUser();
        String[][] people = {{"王五", "0371-1111111", "13900000001", "花园路1号"},
                {"赵六", "0371-2222222", "13900000002", "经三路8号"}};
        for (String[] p : people) {
            // An empty detailsID opens the screen in add mode.
            EditAddressActivity add = open(EditAddressActivity.class,
                    new Intent(app, EditAddressActivity.class).putExtra("detailsID", ""));
            // Compares array references: only the first person checks the empty-form toast and is
            // made the default address.
            if (p == people[0]) {
                click(add, R.id.accedit_go_button);
                assertEquals("请您输入收件人姓名", toast());
            }
            type(add, R.id.accedit_name, p[0]);
            type(add, R.id.accedit_tele, p[1]);
            type(add, R.id.accedit_phone, p[2]);
            type(add, R.id.accedit_detail_address, p[3]);
            pickRegion(add, R.id.accedit_address_tv_ll);
            pickDate(add, R.id.accedit_delivery_date_ll, 2025, 1, 10);
            click(add, p == people[0] ? R.id.accedit_default_yes : R.id.accedit_default_no);
            click(add, R.id.accedit_go_button);
            assertEquals("提交成功", toast());
            assertTrue(add.isFinishing());
        }

        DeliveryAddressActivity list = open(DeliveryAddressActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.load_more_lv);
        shadowOf(rows).populateItems();
        // Rows are labelled text, with the default flag shown as a tick for the first address and
        // X for the second.
        assertEquals("接收人姓名:王五", text(rows.getChildAt(0), R.id.item_delivery_name));
        assertEquals("地区:河南省郑州市金水区", text(rows.getChildAt(0), R.id.item_delivery_address));
        assertEquals("是否默认: √", text(rows.getChildAt(0), R.id.item_delivery_default));
        assertEquals("手机:13900000002", text(rows.getChildAt(1), R.id.item_delivery_phone));
        assertEquals("是否默认: X", text(rows.getChildAt(1), R.id.item_delivery_default));

        // 点第二条进编辑，改手机号
        rows.getChildAt(1).findViewById(R.id.wholerl).performClick();
        // Tapping the row's wholerl view opens the edit screen for that address.
        EditAddressActivity edit = (EditAddressActivity) follow(list);
        assertEquals("赵六", text(edit, R.id.accedit_name));
        assertEquals("经三路8号", text(edit, R.id.accedit_detail_address));
        // Compares with whatever shipToDate the backend stored, so the check does not depend on
        // the stored date format.
        assertEquals(backend.records("AcceptAddress").get(1).get("shipToDate"), text(edit, R.id.accedit_delivery_date_tv));
        type(edit, R.id.accedit_phone, "13900000009");
        click(edit, R.id.accedit_go_button);
        assertEquals("提交成功", toast());
        List<Map<String, Object>> saved = backend.records("AcceptAddress");
        // The edit updated the second record in place: the count stays two, its default flag stays
        // 0 and the first record is untouched.
        assertEquals(2, saved.size());
        assertEquals("13900000009", saved.get(1).get("mobile"));
        assertEquals("0", saved.get(1).get("isDefault"));
        assertEquals("13900000001", saved.get(0).get("mobile"));
    }

    @Test
    public void screensNeedALogin() {
        for (Class<? extends Activity> screen : Arrays.asList(AccountManageActivity.class, ShopAuditActivity.class,
                AccountFileActivity.class, AccountPersoninfoActivity.class, AccountMessageActivity.class)) {
            Activity activity = open(screen);
            // Each screen opened without a login must start LoginActivity; the simple name labels
            // whichever screen failed.
            assertEquals(screen.getSimpleName(), LoginActivity.class.getName(), startedScreen(activity));
        }
        // 没有 ShopID 时公司档案先去完善信息
        loggedInUser();
        // Once logged in but with no ShopID, the archive screen routes to AccountInfoActivity
        // first.
        assertEquals(AccountInfoActivity.class.getName(), startedScreen(open(AccountFileActivity.class)));
    }

    @Test
    public void hubFollowsTheCertificationState() {
        Map<String, Object> user = loggedInUser();
        String guid = String.valueOf(user.get("guid"));
        seedCategories();
        Map<String, Object> audit = backend.seed("ShopAudit", record("guid", guid, "shopCategoryID", 3, "auditStatus", -5));
        // With auditStatus -5 the hub shows the not-passed label.
        assertEquals("未通过", text(hub(), R.id.tv_qesh));

        // 加工企业：ShopAuditShow2 的 isShow=0 要先开通，开通后去加工资料
        backend.seed("ShopAudit", record("id", audit.get("id"), "auditStatus", 1, "isShow", 0));
        // The same record, now approved for category 3 with isShow 0, still needs the processing
        // service bought before the audit row leads anywhere useful.
        AccountManageActivity hub = hub();
        assertEquals("钢铁加工企业", text(hub, R.id.tv_isquan));
        click(hub, R.id.account_audit);
        assertEquals("请先购买加工开通", toast());
        assertEquals(ServiceShopActivity.class.getName(), startedScreen(hub));
        backend.setShopOpen(guid, "2099/12/31 00:00:00");
        click(hub, R.id.account_audit);
        // With a shop open until a far-future time, the processing firm goes to
        // ProInformationActivity.
        assertEquals(ProInformationActivity.class.getName(), startedScreen(hub));

        // 用钢企业（锅炉）：开通已过期 → 去开通
        backend.seed("ShopAudit", record("id", audit.get("id"), "shopCategoryID", 11));
        // Lower category 11 has parent 4, and an expiry in the past counts as not open, so the
        // click routes to purchase again until a future expiry is set.
        backend.setShopOpen(guid, "2000/01/01 00:00:00");
        hub = hub();
        assertEquals("用钢企业", text(hub, R.id.tv_isquan));
        click(hub, R.id.account_audit);
        assertEquals("请先购买店铺开通", toast());
        assertEquals(ServiceShopActivity.class.getName(), startedScreen(hub));
        backend.setShopOpen(guid, "2099/12/31 00:00:00");
        click(hub, R.id.account_audit);
        assertEquals(SteelEnterpriseActivity.class.getName(), startedScreen(hub));
    }

    @Test
    public void standInKeepsEachUsersOwnRecords() {
        Map<String, Object> user = loggedInUser();
        Map<String, Object> other = backend.seed("User", record("userName", "lisi", "password", "x"));
        Map<String, Object> theirs = backend.seed("AcceptAddress", record("guid", other.get("guid"),
                "acceptName", "李四", "isDefault", "1"));
        // 别人的地址：列表里没有，按 id 也取不到
        DeliveryAddressActivity list = open(DeliveryAddressActivity.class);
        // The other user's address is not listed, and opening it by id leaves the form empty, so
        // addresses are served only to their owner.
        assertEquals(0, ((ListView) list.findViewById(R.id.load_more_lv)).getAdapter().getCount());
        EditAddressActivity edit = open(EditAddressActivity.class,
                new Intent(app, EditAddressActivity.class).putExtra("detailsID", String.valueOf(theirs.get("id"))));
        assertEquals("", text(edit, R.id.accedit_name));

        // 重新提交企业认证：仍是一条，回到审核中
        Map<String, Object> audit = backend.seed("ShopAudit", record("guid", user.get("guid"), "businessNo", "A1",
                "auditStatus", -5, "isMerging", "1", "shopCategoryID", 2));
        // Resubmitting updates the existing audit instead of adding one. The map returned by seed
        // reflects the stored record, which is now at status -6 with the new company.
        ShopAuditActivity shop = open(ShopAuditActivity.class);
        assertEquals("A1", text(shop, R.id.tv_audit_yyzz));
        type(shop, R.id.tv_audit_name, "郑州管业有限公司");
        type(shop, R.id.tv_faren_name, "张三");
        clickTitleRight(shop);
        assertEquals(1, backend.records("ShopAudit").size());
        assertEquals(-6, audit.get("auditStatus"));
        assertEquals("郑州管业有限公司", audit.get("company"));
    }
}
