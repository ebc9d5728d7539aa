/*
 * Interface pairing a public and an internal setter, each taking an empty-state view.
 */
package com.common.ui.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
