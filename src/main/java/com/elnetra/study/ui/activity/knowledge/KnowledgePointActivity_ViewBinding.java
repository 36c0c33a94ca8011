/*
 * Attaches KnowledgePointActivity to its layout: the constructor finds each required view by id,
 * assigns the activity's fields and wires clicks so that previous and next both call onClick,
 * refresh calls refresh and back calls backClick; unbind clears the fields and removes all four
 * listeners.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.x5.X5WebView;

/**
 * Keeps the target and each clickable view so unbind can detach the listeners; target becomes null
 * once unbound.
 */
public class KnowledgePointActivity_ViewBinding implements Unbinder {
    private KnowledgePointActivity target;
    private View preView;
    private View nextView;
    private View refreshView;
    private View backView;

    @UiThread
    public KnowledgePointActivity_ViewBinding(KnowledgePointActivity target, View source) {
        this.target = target;
        // The web view is bound as X5WebView, so a layout view of another type makes the cast fail
        // while binding.
        target.mWebView = Utils.findRequiredViewAsType(source,R.id.wb,"field 'mWebView'", X5WebView.class);
        target.llBtns = Utils.findRequiredViewAsType(source,R.id.ll_btns,"field 'llBtns'", LinearLayout.class);
        // The same local view variable is reused for each clickable view, and each one is copied
        // to its own field before the variable moves on.
        View view = Utils.findRequiredView(source,R.id.tv_pre,"field 'tvPre' and method 'onClick'");
        target.tvPre = Utils.castView(view,R.id.tv_pre,"field 'tvPre'", TextView.class);
        preView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClick tells previous from next by view id, so both listeners forward the same
                // call.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next,"field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view,R.id.tv_next,"field 'tvNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_refresh,"field 'ibRefresh' and method 'refresh'");
        target.ibRefresh = Utils.castView(view,R.id.ib_refresh,"field 'ibRefresh'", ImageButton.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refresh(v);
            }
        });
        // Back has no activity field; only its listener is tracked.
        backView =view =  Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgePointActivity target = this.target;
        // Calling unbind twice throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mWebView = null;
        target.llBtns = null;
        target.tvPre = null;
        target.tvNext = null;
        target.ibRefresh = null;
        // Listeners are removed so the views no longer hold the anonymous listeners that reference
        // target.
        preView.setOnClickListener(null);
        preView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
