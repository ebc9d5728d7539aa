/*
 * Callback receiving rotation amounts on three axes, each passed as a float percentage.
 */
package com.dortetra.steelpipe.util.userInfo;

interface OnRotateListener {

	void onRotate(float percentX, float percentY, float percenZ);

}
