/*
 * Question category picker: hands its own type code to the base activity and opens
 * QuestionListActivity for a picked category.
 */
package com.elnetra.study.ui.activity.question;

import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.ui.activity.BaseCategoryAllActivity;

public class QuestionCategoryAllActivity extends BaseCategoryAllActivity {

    @Override
    protected int getType() {
        return 4;
    }

    @Override
    protected void onItemClicked(CategoryRightItem item) {
        QuestionListActivity.start(this, item);
    }
}
