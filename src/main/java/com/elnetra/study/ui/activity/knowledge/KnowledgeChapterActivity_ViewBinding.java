/*
 * Connects KnowledgeChapterActivity to its inflated layout: the constructor looks up each required
 * view by id, stores it in the activity's fields and attaches click listeners that forward to sort
 * and onClick, and unbind later clears those fields and listeners.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

/**
 * Holds the target and the two clickable views so unbind can detach their listeners.
 */
public class KnowledgeChapterActivity_ViewBinding implements Unbinder {
    private KnowledgeChapterActivity target;
    private View sortView;
    private View backView;

    @UiThread
    public KnowledgeChapterActivity_ViewBinding(KnowledgeChapterActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from the layout, and the quoted
        // description names the field in the error.
        target.tvTitle = Utils.findRequiredViewAsType(
                source,R.id.tv_title,"field 'tvTitle'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(
                source,R.id.tv_count,"field 'tvCount'", TextView.class);
        View view = Utils.findRequiredView(
                source,R.id.tv_sort,"field 'tvSort' and method 'sort'");
        target.tvSort = Utils.castView(
                view,R.id.tv_sort,"field 'tvSort'", TextView.class);
        sortView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
        // handled, so a fast double tap reverses the list only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sort(v);
            }
        });
        target.mRecycleView = Utils.findRequiredViewAsType(
                source,R.id.recycleview,"field 'mRecycleView'", RecyclerView.class);
        // iv_back has no field in the activity; it is kept here only so its listener can be
        // removed.
        backView =view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeChapterActivity target = this.target;
        // A second unbind call fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.tvCount = null;
        target.tvSort = null;
        target.mRecycleView = null;
        sortView.setOnClickListener(null);
        sortView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

}
