/*
 * Connects an ExamFragment to its inflated layout: the constructor looks up each bound view by id,
 * stores it in the fragment's field and wires the more-categories view to morCategory. unbind
 * reverses that and may run only once per binding, because it clears target and a second call
 * throws.
 */
package com.elnetra.study.ui.fragment.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.CustomSlidingTabLayout;
import com.elnetra.study.widget.x5.X5WebView;

public class ExamFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    private ExamFragment target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View morCategoryView;

    @UiThread
    public ExamFragment_ViewBinding(final ExamFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field if the layout has no view with that id,
        // or if the view has another type.
        target.stlTop = Utils.findRequiredViewAsType(source, R.id.stl_top, "field 'stlTop'", CustomSlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_exam, "field 'vpContent'", ViewPager.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", X5WebView.class);
        view = Utils.findRequiredView(source, R.id.mor_category, "method 'morCategory'");
        morCategoryView = view;
        // The debouncing listener drops a click that arrives before the previous one is handled,
        // so a quick double tap opens the categories screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.morCategory(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stlTop = null;
        target.vpContent = null;
        target.rlSearch = null;
        target.mWebView = null;

        morCategoryView.setOnClickListener(null);
        morCategoryView = null;

    }
}
