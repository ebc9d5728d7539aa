/*
 * Supplies a wheel's item views by index, an empty filler view and the item count, and lets
 * observers register for data changes.
 */
package com.common.ui.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getItem(int index, View v, ViewGroup parent);

    View getEmptyItem(View v, ViewGroup parent);

    int getItemsCount();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
