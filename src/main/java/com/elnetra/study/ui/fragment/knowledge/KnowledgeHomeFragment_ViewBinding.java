/*
 * Looks up the tab layout of KnowledgeHomeFragment by id in the inflated layout and stores it in
 * ctlHome, failing with the field's name if the view is missing or of another type. unbind clears
 * the field and the target, so calling it twice throws.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.elnetra.study.R;

public class KnowledgeHomeFragment_ViewBinding implements Unbinder {
    private KnowledgeHomeFragment target;

    @UiThread
    public KnowledgeHomeFragment_ViewBinding(KnowledgeHomeFragment target, View source) {
        this.target = target;

        target.ctlHome = Utils.findRequiredViewAsType(source, R.id.ctl_knowledge_home, "field 'ctlHome'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctlHome = null;

    }
}
