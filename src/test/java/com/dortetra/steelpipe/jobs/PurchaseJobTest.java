/*
 * Base class for the steel and equipment purchase tests, holding shared fixtures and helpers that
 * subclasses call in sequence. Before each test it seeds the price record that purchase screens
 * read. Other helpers read list rows, find views by type, drive spinners and dialogs, and walk
 * from the Mine tab into the purchase center. Every dialog action goes through dialog(), which
 * picks the newest dialog that is not a progress box. Each action then calls settle(), so the work
 * triggered by the click has run before the test asserts.
 */
package com.dortetra.steelpipe.jobs;


import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.common.until.ProgressAlertDialog;
import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.widget.TabContainer;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 钢材求购和设备求购两组测试共用的：网站的价格数据、列表和对话框的操作、求购中心的入口
 */
@Config(shadows = PurchaseJobTest.ActiveKeyboard.class)
abstract class PurchaseJobTest extends JobTest {

    /** 手机上点地址行时输入法是活动的（Robolectric 默认答否），地址选择器才会弹出 */
    @Implements(InputMethodManager.class)
    public static class ActiveKeyboard extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    /** 网站自己的数据：购买求购联系方式的价格 */
    @Before
    public void priceData() {
        backend.seed("PurchasePrice", record("consumeTypeName", "购买求购联系方式", "originalPrice", 10, "preferentialPrice", 8));
    }


    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** 列表的每一行（不含表头表尾） */
    protected static List<View> rows(ListView list) {
        // Header and footer rows are counted by the wrapping adapter, so it is unwrapped first:
        // one header plus three items gives a count of 4 wrapped but 3 unwrapped.
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // No recycled view is passed, so the adapter builds a row for each index; these rows
            // are read for text and clicks, not taken from the list's children.
            views.add(a.getView(i, null, list));
        }
        return views;
    }

    protected static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    /**
     * Depth-first, pre-order search that can return the root itself; it returns the first match in
     * child order, or null when nothing in the tree matches.
     */
    protected static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once
        // instead of being cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 在下拉框里选中写着 name 的一项 */
    protected static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared through String.valueOf, so any adapter item whose toString equals
            // the label matches.
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(name)) {
                spinner.setSelection(i);
                // The listener is called directly, with no view and with id equal to the position,
                // so the screen reacts now instead of waiting for the spinner to dispatch the
                // change.
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the list");
    }

    /** 最后弹出的对话框（请求时的进度框不算） */
    protected static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so a progress box shown over a real dialog is skipped; null
        // means only progress boxes, or none, are showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof ProgressAlertDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        settle();
    }

    /** 点对话框的“确定” */
    protected void confirm() {
        Dialog dialog = dialog();
        // Both the support and the framework AlertDialog are handled; any other dialog type fails
        // here with a ClassCastException.
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    /** 在日期对话框里选定一天 */
    protected void pickDate(int year, int month, int day) {
        ((DatePickerDialog) dialog()).updateDate(year, month, day);
        // The date only takes effect once the dialog's positive button is pressed.
        confirm();
    }

    /** 点列表对话框的第 which 项 */
    protected void chooseInDialog(int which) {
        Dialog dialog = dialog();
        ListView items = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        // A null view is passed, with both position and id set to which, so the click listener
        // must not rely on the row view.
        items.performItemClick(null, which, which);
        settle();
    }

    /** 长按一行，确认删除 */
    protected void deleteRow(View row, int id) {
        row.findViewById(id).performLongClick();
        confirm();
        later();
    }

    /** 我的 → 求购中心 */
    protected Activity steelStore() {
        MainActivity main = open(MainActivity.class);
        ((TabContainer) main.findViewById(R.id.main_tab_container)).getChildAt(4).performClick();
        settle();
        click(main, R.id.ll_mine_qgzx);
        return follow(main);
    }

    protected Map<String, Object> user(String name, String realName, String company) {
        // Only the fields these tests need are set; the password is a fixed placeholder.
        return backend.seed("User", record("userName", name, "password", "x", "realName", realName, "company", company));
    }

    protected static Map<String, Object> byId(List<Map<String, Object>> records, Object id) {
        for (Map<String, Object> rec : records) {
            // Ids are compared as strings, so an Integer 7 in the record matches a String "7"
            // passed in.
            if (String.valueOf(rec.get("id")).equals(String.valueOf(id))) {
                return rec;
            }
        }
        return null;
    }
}
