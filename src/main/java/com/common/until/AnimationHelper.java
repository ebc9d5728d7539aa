/*
 * Static helpers that spin a view clockwise about its own center, by 90 or 180 degrees over 300
 * ms.
 */
package com.common.until;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

public class AnimationHelper {
	
	private static final int DURATION=300;
	public static void RotationPositive90Animator(View view){
		AnimationSet as = new AnimationSet(true);
		// The pivot sits at 0.5 of the view's own width and height; fillAfter is not set, so the
		// view goes back to its starting angle when the animation ends.
		RotateAnimation ra = new RotateAnimation(0,90,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);		
		as.setDuration(DURATION);
		as.addAnimation(ra);
		view.startAnimation(as);
	}
	public static void RotationPositive180Animator(View view){
		AnimationSet as = new AnimationSet(true);
		RotateAnimation ra = new RotateAnimation(0,180,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);		
		as.setDuration(DURATION);
		as.addAnimation(ra);
		view.startAnimation(as);
	}

	
}
