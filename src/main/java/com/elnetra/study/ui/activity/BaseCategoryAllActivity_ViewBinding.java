/*
 * Connects BaseCategoryAllActivity to its layout: the constructor finds both lists and the back
 * view in the given root and routes debounced back clicks to target.back, and unbind undoes all of
 * it.
 */
package com.elnetra.study.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class BaseCategoryAllActivity_ViewBinding implements Unbinder {
    private BaseCategoryAllActivity target;

    private View backView;

    @UiThread
    public BaseCategoryAllActivity_ViewBinding(BaseCategoryAllActivity target, View source) {
        this.target = target;

        // These are required lookups: a missing view, or one of another type, makes construction
        // fail.
        target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
        target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCategoryAllActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLeft = null;
        target.rvRight = null;
        // The listener is removed so that the view no longer refers back to the activity.
        backView.setOnClickListener(null);

        backView = null;
    }
}
