/*
 * Reuses BaseCategoryAllActivity's category browser for exams: a tapped category opens
 * ExamListActivity, and the base class is given type 3.
 */
package com.elnetra.study.ui.activity.exam;

import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.ui.activity.BaseCategoryAllActivity;

public class ExamCategoryAllActivity extends BaseCategoryAllActivity {


    /**
     * Passes the whole tapped item on, so ExamListActivity can read its name, type and id.
     */
    @Override
    protected void onItemClicked(CategoryRightItem item) {
        ExamListActivity.start(this, item);
    }

    @Override
    protected int getType() {
        return 3;
    }
}
