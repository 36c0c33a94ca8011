/*
 * Looks up the RecyclerView with id mRecycleView in the inflated layout and stores it in
 * ExamListFragment's field; unbind clears it and throws if called a second time. After unbind the
 * field is null, which the load callback in ExamListFragment checks before touching the list.
 */
package com.elnetra.study.ui.fragment.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class ExamListFragment_ViewBinding implements Unbinder {
    private ExamListFragment target;

    @UiThread
    public ExamListFragment_ViewBinding(ExamListFragment target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
    }
}
