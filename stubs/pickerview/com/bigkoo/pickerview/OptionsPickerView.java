// Stand-in for Android-PickerView's OptionsPickerView: a one-column option picker in a dialog, built in code.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the caller's layout (its confirm and cancel views) above a wheel of the options. Each
 * option shows as its toString(). The list given to setPicker is read again on every show(), so
 * callers may refill it afterwards.
 */
public class OptionsPickerView<T> {
    private final OnOptionsSelectListener optionsSelectListener;
    private final Dialog dialog;
    private final View contentView;
    private final NumberPicker wheel;
    private List<T> items = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        this.optionsSelectListener = builder.optionsSelectListener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = root;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Without isDialog the library lays the picker over the activity's content at the bottom.
        // Here it is still a Dialog, only moved to the bottom edge and stretched to full width.
        if (!builder.isDialog && dialog.getWindow() != null) {
            // 非对话框样式：贴在屏幕底部
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<T> optionsItems) {
        this.items = optionsItems;
    }

    public void show() {
        fillWheel();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Hands the selected position to the listener; nothing happens while there are no options.
     */
    public void returnData() {
        if (optionsSelectListener == null || items == null || items.isEmpty()) {
            return;
        }
        int selected = Math.min(wheel.getValue(), items.size() - 1);
        // options2 and options3 are always 0 here, while the library reports the positions of its
        // second and third wheels.
        optionsSelectListener.onOptionsSelect(selected, 0, 0, contentView);
    }

    private void fillWheel() {
        int count = items == null ? 0 : items.size();
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            // Unlike the library, an item implementing IPickerViewData still shows its toString()
            // here, not its getPickerViewText().
            names[i] = String.valueOf(items.get(i));
        }
        int old = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(old, names.length - 1));
        wheel.setWrapSelectorWheel(false);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
