/*
 * Callbacks fired when a wheel starts scrolling and when it finishes.
 */
package com.common.ui.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
