/*
 * Course version of the shared category screen: getType supplies 1 to the base class, and each
 * tapped item, after the base handling runs, opens CourseListActivity for it.
 */
package com.elnetra.study.ui.activity.learn.course;

import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.ui.activity.BaseCategoryAllActivity;

public class CourseCategoryAllActivity extends BaseCategoryAllActivity {
    @Override
    protected void onItemClicked(CategoryRightItem item) {
        super.onItemClicked(item);
        CourseListActivity.start(this,item);
    }

    @Override
    protected int getType() {
        return 1;
    }
}
