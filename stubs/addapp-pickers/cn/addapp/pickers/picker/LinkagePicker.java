// Stand-in for cn.addapp.pickers' LinkagePicker: two or three linked wheels in a dialog, built in code.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Each column lists what the DataProvider gives for the items picked to its left; a change on the
 * left refills the columns on its right. 确定 hands the picked items to the listener.
 */
public class LinkagePicker {
    protected final Activity activity;
    private final DataProvider provider;
    private OnMoreItemPickListener<String> onMoreItemPickListener;
    private boolean canLoop = true;
    private String firstLabel = "";
    private String secondLabel = "";
    private String selectedFirst;
    private String selectedSecond;
    private String selectedThird;
    private List<String> firstData = new ArrayList<>();
    private List<String> secondData = new ArrayList<>();
    private List<String> thirdData = new ArrayList<>();
    private AlertDialog dialog;
    protected NumberPicker firstWheel;
    private NumberPicker secondWheel;
    private NumberPicker thirdWheel;

    public LinkagePicker(Activity activity, DataProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Text shown after each item of the first and second columns.
     */
    public void setLabel(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    /**
     * The wheels keep the platform's text size.
     */
    public void setTextSize(int textSize) {
    }

    /**
     * The columns are always wheels here.
     */
    public void setWheelModeEnable(boolean enable) {
    }

    /**
     * Names to preselect on the next show(); names not in the data leave the first item selected.
     */
    public void setSelectedItem(String first, String second, String third) {
        this.selectedFirst = first;
        this.selectedSecond = second;
        this.selectedThird = third;
    }

    public void setOnMoreItemPickListener(OnMoreItemPickListener<String> listener) {
        this.onMoreItemPickListener = listener;
    }

    public void show() {
        if (dialog == null) {
            // Built as an AlertDialog of NumberPicker columns; the library's LinkagePicker is a
            // bottom popup with its own wheel views and a 取消/确定 top bar.
            dialog = new AlertDialog.Builder(activity)
                    .setView(createWheels())
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            onSubmit(firstWheel.getValue(), secondWheel.getValue(),
                                    provider.isOnlyTwo() ? -1 : thirdWheel.getValue());
                        }
                    })
                    .create();
        }
        firstData = copy(provider.provideFirstData());
        fill(firstWheel, firstData, firstLabel, selectedFirst);
        refillSecond(selectedSecond, selectedThird);
        dialog.show();
    }

    /**
     * Called on 确定 with the picked positions (third is -1 for two columns). Positions point into
     * the DataProvider's lists; a position past an empty column stays 0.
     */
    protected void onSubmit(int first, int second, int third) {
        if (onMoreItemPickListener == null || firstData.isEmpty()) {
            return;
        }
        onMoreItemPickListener.onItemPicked(firstData.get(first),
                secondData.isEmpty() ? "" : secondData.get(second),
                third < 0 ? null : (thirdData.isEmpty() ? "" : thirdData.get(third)));
    }

    private View createWheels() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        firstWheel = addWheel(row);
        secondWheel = addWheel(row);
        thirdWheel = addWheel(row);
        if (provider.isOnlyTwo()) {
            thirdWheel.setVisibility(View.GONE);
        }
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refillSecond(null, null);
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refillThird(null);
            }
        });
        return row;
    }

    private NumberPicker addWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void refillSecond(String selected, String thirdSelected) {
        secondData = firstData.isEmpty() ? new ArrayList<String>()
                : copy(provider.provideSecondData(firstWheel.getValue()));
        fill(secondWheel, secondData, secondLabel, selected);
        refillThird(thirdSelected);
    }

    private void refillThird(String selected) {
        if (provider.isOnlyTwo()) {
            return;
        }
        thirdData = secondData.isEmpty() ? new ArrayList<String>()
                : copy(provider.provideThirdData(firstWheel.getValue(), secondWheel.getValue()));
        fill(thirdWheel, thirdData, "", selected);
    }

    // The provider may hand back one list it clears and refills, so each column keeps a copy.
    private static List<String> copy(List<String> data) {
        return data == null ? new ArrayList<String>() : new ArrayList<>(data);
    }

    private void fill(NumberPicker wheel, List<String> data, String label, String selected) {
        String[] names = new String[Math.max(data.size(), 1)];
        names[0] = "";
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            names[i] = data.get(i) + label;
            if (data.get(i).equals(selected)) {
                index = i;
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(canLoop);
    }

    public interface DataProvider {

        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }
}
