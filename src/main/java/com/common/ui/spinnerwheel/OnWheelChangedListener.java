/*
 * Callback that receives a wheel together with its old and new integer values.
 */
package com.common.ui.spinnerwheel;

public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
