/*
 * Interface for setting a loading layout's pull, refreshing, release and last-updated labels, as
 * well as its typeface and its loading drawable.
 */
package com.common.ui.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    public void setPullLabel(CharSequence pullLabel);
    public void setRefreshingLabel(CharSequence refreshingLabel);
    public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);

    public void setLoadingDrawable(Drawable imageDrawable);
    public void setLastUpdatedLabel(CharSequence label);
}
