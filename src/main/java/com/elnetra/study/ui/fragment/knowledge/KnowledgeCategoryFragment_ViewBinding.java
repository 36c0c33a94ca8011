/*
 * Looks up the tab strip and the pager of KnowledgeCategoryFragment by id in the inflated layout
 * and stores them in its fields. A missing or wrongly typed view fails the lookup with the field's
 * name. unbind clears both fields and the target, so a second call throws IllegalStateException
 * instead of running again.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elnetra.study.R;

public class KnowledgeCategoryFragment_ViewBinding implements Unbinder {
    private KnowledgeCategoryFragment target;

    @UiThread
    public KnowledgeCategoryFragment_ViewBinding(KnowledgeCategoryFragment target, View source) {
        this.target = target;

        target.stlCate = Utils.findRequiredViewAsType(source, R.id.stl_cate, "field 'stlCate'", SlidingTabLayout.class);
        target.vpCate = Utils.findRequiredViewAsType(source, R.id.vp_cate, "field 'vpCate'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stlCate = null;
        target.vpCate = null;

    }
}
