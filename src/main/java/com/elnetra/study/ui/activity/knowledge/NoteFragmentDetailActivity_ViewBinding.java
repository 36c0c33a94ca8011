/*
 * Binds NoteFragmentDetailActivity's four text views and its back button to the inflated layout,
 * and clears them again in unbind.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

/**
 * Keeps the target and the back button so unbind can detach the listener and mark the binding as
 * spent.
 */
public class NoteFragmentDetailActivity_ViewBinding implements Unbinder {
    private NoteFragmentDetailActivity target;
    private View backView;

    @UiThread
    public NoteFragmentDetailActivity_ViewBinding(NoteFragmentDetailActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout, naming the field in the
        // message.
        target.tvSource = Utils.findRequiredViewAsType(source,R.id.tv_source,"field 'tvSource'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source,R.id.tv_time,"field 'tvTime'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source,R.id.tv_detail,"field 'tvDetail'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source,R.id.tv_notecontent,"field 'tvNote'", TextView.class);
        // The back button is stored directly and forwards clicks to onClick, which finishes the
        // screen on iv_back.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteFragmentDetailActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvSource = null;
        target.tvTime = null;
        target.tvDetail = null;
        target.tvNote = null;
        // Removing the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
