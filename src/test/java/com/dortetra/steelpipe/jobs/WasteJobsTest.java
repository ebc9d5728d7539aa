/*
 * Drives the scrap-material screens: browsing other users' items by region and keyword, opening
 * one, and managing the user's own items through add, edit and delete. Tests seed Waste records,
 * start from the home activity or open screens directly, and check both the rendered rows and the
 * stored records in store order. The input-method shadow registered through @Config reports the
 * keyboard as active, which the region picker needs before it opens, and it applies to every test
 * here. Photo upload is driven through the gallery chooser and crop results and needs the gallery
 * permissions granted first.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.MineWasteActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.activity.home.WasteActivity;
import com.dortetra.steelpipe.activity.home.WasteEditActivity;
import com.dortetra.steelpipe.activity.home.WasteMessageActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.fragment.WasteFragment;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 废旧物资：按地区浏览和查看、我的物资的上传、修改、删除
 */
@Config(shadows = WasteJobsTest.KeyboardUp.class)
public class WasteJobsTest extends JobTest {

    /** 地区选择只在输入法活动时打开：像真机上键盘弹出时那样 */
    @Implements(InputMethodManager.class)
    public static class KeyboardUp extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive() {
            // Always reports active, so clicking tv_region opens the region picker.
            return true;
        }
    }

    /**
     * Granted on the application in uploadPhoto before the gallery item is chosen.
     */
    private static final String[] GALLERY = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** 别人的三条物资：两条在河南，一条在河北 */
    private void seedOthers() {
        // Only 301 has a cover, one album image, a contact, a price and a summary, so the detail
        // test uses it. 302 and 303 carry just name, quantity, grade and address, two in 河南省 and
        // one in 河北省.
        backend.seed("Waste", record("id", 301, "guid", "someone-else", "wasteName", "废旧无缝钢管", "quantity", "20吨",
                "grade", "重废", "province", "河南省", "city", "郑州市", "area", "金水区", "contact", "李四",
                "mobile", "13900000002", "suggestedPrice", "2100", "summary", "管径108，可分批提货", "imgUrl", "upload/w1.png",
                "wasteAlbums", Arrays.asList(record("id", "31", "imgUrl", "upload/w1a.png"))));
        backend.seed("Waste", record("id", 302, "guid", "someone-else", "wasteName", "边角料", "quantity", "5吨",
                "grade", "剪废", "province", "河南省", "city", "洛阳市", "area", "西工区"));
        backend.seed("Waste", record("id", 303, "guid", "someone-else", "wasteName", "旧钢板", "quantity", "8吨",
                "grade", "中废", "province", "河北省", "city", "石家庄市", "area", "长安区"));
    }

    /** 从首页进废旧物资，列表在 1 秒后刷出 */
    private WasteActivity wastes() {
        MainActivity main = open(MainActivity.class);
        // rl_ask_boiler is the home tile that opens the waste list.
        click(main, R.id.rl_ask_boiler);
        WasteActivity waste = (WasteActivity) follow(main);
        later();
        return waste;
    }


    /**
     * Depth-first search for the first NumberPicker under view; returns null if the subtree has
     * none. For a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 点“地区”，在选择器里转到这个省，点“完成” */
    private void pickProvince(Activity activity, String province) {
        click(activity, R.id.tv_region);
        Dialog picker = openDialog();
        NumberPicker wheel = wheel(picker.getWindow().getDecorView());
        // The wheel is set by the province's index among its displayed values, so callers must
        // pass the name exactly as it is displayed.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(province));
        picker.findViewById(R.id.tv_finish).performClick();
        later();
    }

    /** 点图片 → “相册上传” → 选回一张 → 裁剪 → 上传 */
    private void uploadPhoto(Activity activity, int id, String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GALLERY);
        click(activity, id);
        ((AlertDialog) openDialog()).getListView().performItemClick(null, 1, 1);
        settle();
        // The second dialog item, 相册上传, starts a chooser for a result. Returning a file uri makes
        // the screen start the crop step, whose result comes next.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(name))));
        settle();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cropped file goes back under UCrop.EXTRA_OUTPUT_URI, the key UCrop uses for its
        // output uri.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(image("crop_" + name))));
        settle();
    }

    @Test
    public void browseWasteByRegionAndViewOne() {
        seedOthers();
        WasteActivity waste = wastes();
        ListView list = (ListView) waste.findViewById(R.id.smooth_list_waste);
        assertEquals(Arrays.asList("废旧无缝钢管", "边角料", "旧钢板"), rows(list, R.id.tv_company));
        // With no region chosen, sf is sent as an empty string.
        assertEquals("", backend.lastRequest("WasteList").params.get("sf"));

        pickProvince(waste, "河南省");
        assertEquals("河南省", text(waste, R.id.tv_region));
        // 河南省 keeps 301 and 302. The keyword 钢管 then narrows the list to 301, so the keyword
        // applies on top of the region.
        assertEquals(Arrays.asList("废旧无缝钢管", "边角料"), rows(list, R.id.tv_company));
        type(waste, R.id.et_search, "钢管");
        click(waste, R.id.image_search);
        later();
        assertEquals(Arrays.asList("废旧无缝钢管"), rows(list, R.id.tv_company));
        assertEquals(Arrays.asList("物资数量：20吨"), rows(list, R.id.tv_gongy));

        row(list, 0).findViewById(R.id.ll_item).performClick();
        WasteMessageActivity detail = (WasteMessageActivity) follow(waste);
        assertEquals("废旧无缝钢管", text(detail, R.id.tv_name));
        assertEquals("废旧等级：重废", text(detail, R.id.tv_grade));
        assertEquals("建议价格：2100", text(detail, R.id.tv_price));
        assertEquals("所在地区：河南省-郑州市-金水区", text(detail, R.id.tv_address));
        assertEquals("联系人：李四", text(detail, R.id.tv_contact));
        assertEquals("手机号：13900000002", text(detail, R.id.tv_mobile));
        assertEquals("管径108，可分批提货", text(detail, R.id.tv_summary));
        // 封面和相册共两张
        ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.waste_view_pager)).getChildAt(0);
        // The cover plus one album image makes two pages.
        assertEquals(2, pager.getAdapter().getCount());
        click(detail, R.id.btn_call);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button opens the dialer with the number rather than placing the call.
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void olderWasteTabOpensInTheMainScreen() {
        seedOthers();
        MainActivity main = open(MainActivity.class);
        WasteFragment tab = new WasteFragment();
        // commitNow creates the fragment's view synchronously, so the list can be read right after
        // settle().
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, tab).commitNow();
        settle();
        ListView list = (ListView) tab.getView().findViewById(R.id.smooth_list_waste);
        assertEquals(Arrays.asList("废旧无缝钢管", "边角料", "旧钢板"), rows(list, R.id.tv_company));
        row(list, 2).findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WasteMessageActivity.class.getName(), detail.getComponent().getClassName());
        // The row click passes the waste id as an int extra named id; row 2 is record 303.
        assertEquals(303, detail.getIntExtra("id", 0));
        ((CustomTitleBar) tab.getView().findViewById(R.id.find_title)).getRightView().performClick();
        assertEquals(MineWasteActivity.class.getName(), startedScreen(main));
    }

    @Test
    public void manageMyWasteAddEditDelete() throws IOException {
        Map<String, Object> user = loggedInUser();
        approve(user);
        seedOthers();
        // Record 401 is the user's own, so it is the only row in 我的物资. It sits at index 3 in the
        // store, after the three seeded by seedOthers.
        backend.seed("Waste", record("id", 401, "guid", user.get("guid"), "wasteName", "废旧螺纹钢", "quantity", "3吨",
                "grade", "小废", "province", "河南省", "city", "郑州市", "area", "金水区", "contact", "张三",
                "mobile", "13800000001", "suggestedPrice", "1800", "summary", "", "imgUrl", "upload/m1.png",
                "wasteAlbums", Arrays.asList(record("id", "41", "imgUrl", "upload/m1a.png"))));
        WasteActivity waste = wastes();
        click(waste, R.id.btn_fbqg);
        MineWasteActivity mine = (MineWasteActivity) follow(waste);
        later();
        ListView list = (ListView) mine.findViewById(R.id.smooth_list_waste);
        assertEquals(Arrays.asList("废旧螺纹钢"), rows(list, R.id.tv_company));

        // 上传一条新的：先不选等级
        ((CustomTitleBar) mine.findViewById(R.id.base_title_bar)).getRightView().performClick();
        WasteEditActivity add = (WasteEditActivity) follow(mine);
        type(add, R.id.et_title, "废旧角钢");
        type(add, R.id.et_number, "12吨");
        click(add, R.id.btn_next);
        // Submitting without a grade stops with a prompt before anything is saved.
        assertEquals("请选择废旧等级", toast());
        click(add, R.id.ll_grade);
        ListView grades = (ListView) openDialog().findViewById(R.id.listview);
        // Grade item 3 is 重废, as the next assert shows.
        grades.performItemClick(grades.getAdapter().getView(3, null, grades), 3, 3);
        assertEquals("重废", text(add, R.id.tv_grade));
        click(add, R.id.ll_choose_area);
        ((AlertDialog) openDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the area dialog as it opens gives 河南省 郑州市 金水区.
        assertEquals("河南省 郑州市 金水区", text(add, R.id.tv_area));
        type(add, R.id.et_contact, "张三");
        type(add, R.id.et_mobile, "13800000001");
        type(add, R.id.et_price, "2300");
        type(add, R.id.et_summary, "可上门看货");
        uploadPhoto(add, R.id.ic_one, "cover.png");
        uploadPhoto(add, R.id.image_one, "album1.png");
        // Once the first album image is set, the next slot image_two becomes visible.
        assertEquals(View.VISIBLE, add.findViewById(R.id.image_two).getVisibility());
        click(add, R.id.btn_next);
        assertEquals("提交成功", toast());
        assertTrue(add.isFinishing());
        // The new record is at index 4: the three others, then 401, then this one.
        Map<String, Object> saved = backend.records("Waste").get(4);
        assertEquals(user.get("guid"), saved.get("guid"));
        assertEquals("废旧角钢", saved.get("wasteName"));
        assertEquals("重废", saved.get("grade"));
        assertEquals("郑州市", saved.get("city"));
        assertEquals("2300", saved.get("suggestedPrice"));
        assertTrue(String.valueOf(saved.get("imgUrl")).startsWith("upload/"));
        // The cover goes into imgUrl and the single album image into wasteAlbums.
        assertEquals(1, ((List<?>) saved.get("wasteAlbums")).size());

        // 回到我的物资：两条；改旧的那条
        MineWasteActivity again = open(MineWasteActivity.class);
        later();
        list = (ListView) again.findViewById(R.id.smooth_list_waste);
        assertEquals(Arrays.asList("废旧螺纹钢", "废旧角钢"), rows(list, R.id.tv_company));
        row(list, 0).findViewById(R.id.ll_item).performClick();
        WasteEditActivity edit = (WasteEditActivity) follow(again);
        assertEquals("废旧螺纹钢", text(edit, R.id.et_title));
        assertEquals("小废", text(edit, R.id.tv_grade));
        assertEquals("河南省 郑州市 金水区", text(edit, R.id.tv_area));
        type(edit, R.id.et_number, "4吨");
        click(edit, R.id.btn_next);
        assertEquals("提交成功", toast());
        // Editing updates 401 in place at index 3 and keeps its existing album entry 41. No record
        // is added, so the count stays 5.
        Map<String, Object> edited = backend.records("Waste").get(3);
        assertEquals(401, edited.get("id"));
        assertEquals("4吨", edited.get("quantity"));
        assertEquals("41", ((Map<?, ?>) ((List<?>) edited.get("wasteAlbums")).get(0)).get("id"));
        assertEquals(5, backend.records("Waste").size());

        // 长按删除
        row(list, 1).findViewById(R.id.ll_item).performLongClick();
        ((android.support.v7.app.AlertDialog) openDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", toast());
        // later() lets the list reload before the rows are read. Row 1, 废旧角钢, is gone and the
        // store drops to 4.
        later();
        assertEquals(Arrays.asList("废旧螺纹钢"), rows(list, R.id.tv_company));
        assertEquals(4, backend.records("Waste").size());
    }

    @Test
    public void uploadingNeedsLoginAndCertification() {
        seedOthers();
        // 没登录：“我的物资”去登录
        WasteActivity waste = wastes();
        click(waste, R.id.btn_fbqg);
        // Without login, 我的物资 starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), startedScreen(waste));

        // 登录了但没有企业认证：提交转去认证，什么也不存
        loggedInUser();
        // Opened directly with id 0, the same screen that is used to add an item.
        WasteEditActivity add = open(WasteEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WasteEditActivity.class).putExtra("id", 0));
        type(add, R.id.et_title, "废旧角钢");
        click(add, R.id.ll_grade);
        ListView grades = (ListView) openDialog().findViewById(R.id.listview);
        grades.performItemClick(grades.getAdapter().getView(0, null, grades), 0, 0);
        click(add, R.id.btn_next);
        assertEquals(ShopAuditActivity.class.getName(), startedScreen(add));
        assertEquals("请先提交企业认证", toast());
        // Without certification, submitting goes to ShopAuditActivity and stores nothing, so only
        // the three seeded records remain.
        assertEquals(3, backend.records("Waste").size());

        // 已删掉的物资
        WasteMessageActivity gone = open(WasteMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WasteMessageActivity.class).putExtra("id", 999));
        // An id with no record shows 该物资不存在 and leaves the name empty.
        assertEquals("该物资不存在", toast());
        assertEquals("", text(gone, R.id.tv_name));
    }
}
