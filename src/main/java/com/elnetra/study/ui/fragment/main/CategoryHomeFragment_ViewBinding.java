/*
 * Connects CategoryHomeFragment to its layout. The constructor finds the tab layout and the two
 * header buttons, and routes clicks on the scan button to scan and on the knowledge-home button to
 * knowledgeHome through debouncing listeners. Both button views are kept in fields so that unbind
 * can detach their listeners and null them after clearing ctlHome.
 */
package com.elnetra.study.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.CustomTabLayout;

public class CategoryHomeFragment_ViewBinding implements Unbinder {
    private CategoryHomeFragment target;

    private View scanView;

    private View knowledgeHomeView;

    @UiThread
    public CategoryHomeFragment_ViewBinding(final CategoryHomeFragment target, View source) {
        this.target = target;

        View view;
        target.ctlHome = Utils.findRequiredViewAsType(source, R.id.tlCategoryHome, "field 'ctlHome'", CustomTabLayout.class);
        // A plain findRequiredView is enough because only the click is bound, not a field. The
        // description names the method for the error message thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.ivScan, "method 'scan'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scan();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivKnowledgeHome, "method 'knowledgeHome'");
        knowledgeHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.knowledgeHome();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryHomeFragment target = this.target;
        // unbind may run only once: the first call nulls target, so the next one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctlHome = null;

        scanView.setOnClickListener(null);
        scanView = null;
        knowledgeHomeView.setOnClickListener(null);
        knowledgeHomeView = null;
    }
}
