/*
 * Update-check outcomes: finished without updating, or updating in the background.
 */
package com.dortetra.steelpipe.util;

public interface IUpdateCheckListener {

    void onNoUpdateListener();

    void onUpdateBackground();
}
