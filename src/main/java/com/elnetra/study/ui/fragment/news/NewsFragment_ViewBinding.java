/*
 * Binds NewsFragment's tab strip, pager and search bar to the inflated layout, and routes clicks
 * on mor_category through a debouncing listener to morCategory. unbind clears those fields and the
 * listener, and throws if it is called again.
 */
package com.elnetra.study.ui.fragment.news;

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

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;
    /**
     * Kept only so unbind can remove the listener from the more-category view.
     */
    private View morCategoryClickView;

    /**
     * Runs on the main thread; each id must exist in source with the stated type, or the lookup
     * throws, naming the field or method.
     */
    @UiThread
    public NewsFragment_ViewBinding(final NewsFragment target, View source) {
        this.target = target;

        target.stlTop = Utils.findRequiredViewAsType(source, R.id.stl_top, "field 'stlTop'", CustomSlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mor_category, "method 'morCategory'");
        morCategoryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener holds the final target parameter, so it keeps calling the fragment
                // until unbind removes it.
                target.morCategory(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stlTop = null;
        target.vpContent = null;
        target.rlSearch = null;

        this.morCategoryClickView.setOnClickListener(null);
        this.morCategoryClickView = null;
    }
}
