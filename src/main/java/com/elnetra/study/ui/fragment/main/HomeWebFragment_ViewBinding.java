/*
 * Finds the view with id x5WebView in the given root, casts it to X5WebView and stores it in
 * mWebView. unbind drops that reference and the target.
 */
package com.elnetra.study.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.x5.X5WebView;

public class HomeWebFragment_ViewBinding implements Unbinder {
    private HomeWebFragment target;

    @UiThread
    public HomeWebFragment_ViewBinding(HomeWebFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.x5WebView, "field 'mWebView'", X5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWebFragment target = this.target;
        // The first unbind clears target, so a repeated unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
