/*
 * Binds the smooth_listView_reply list into ReplyActivity's smoothListView field on the UI thread
 * and releases it in unbind.
 */
package com.dortetra.steelpipe.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;

public class ReplyActivity_ViewBinding<T extends ReplyActivity> implements
        Unbinder {
    protected T target;

    @UiThread
    public ReplyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smooth_listView_reply, "field 'smoothListView'", SmoothListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before nulling the field makes unbind one-shot: a repeat call hits the
        // null check and throws.
        this.target = null;

        target.smoothListView = null;
    }
}
