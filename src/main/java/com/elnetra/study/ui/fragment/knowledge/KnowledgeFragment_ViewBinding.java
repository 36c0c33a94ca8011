/*
 * Connects KnowledgeFragment to its inflated layout. The constructor stores the web view and the
 * button row in the fragment's fields and routes both the previous and next buttons to its single
 * onClick, which tells them apart by view id. unbind clears the fields and detaches both
 * listeners, and throws if the binding has already been released.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.x5.X5WebView;

public class KnowledgeFragment_ViewBinding implements Unbinder {
    private KnowledgeFragment target;

    /**
     * Both buttons are kept so unbind can remove the listeners it set.
     */
    private View prevView;
    private View nextView;

    @UiThread
    public KnowledgeFragment_ViewBinding(final KnowledgeFragment target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", X5WebView.class);
        target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_prev, "method 'onClick'");
        prevView = view;
        // The debouncing listener ignores a click that arrives before the previous one is handled,
        // so a quick double tap moves one page, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.llBtns = null;

        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;

    }
}
