/*
 * Binds NewsListFragment's RecyclerView from the inflated layout and clears it on unbind. The
 * lookup throws if mRecycleView is missing or is not a RecyclerView, and a second unbind throws
 * IllegalStateException.
 */
package com.elnetra.study.ui.fragment.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class NewsListFragment_ViewBinding implements Unbinder {
    private NewsListFragment target;

    @UiThread
    public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once this is null, a list load that finishes later returns early instead of touching the
        // view.
        target.mRecycleView = null;
    }
}
