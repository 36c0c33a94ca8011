/*
 * Category list screen that reports type 2 to its base class. After the base handling of a tapped
 * item, it opens that category's book list.
 */
package com.elnetra.study.ui.activity.book;

import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.ui.activity.BaseCategoryAllActivity;

public class BookCategoryAllActivity extends BaseCategoryAllActivity {
    @Override
    protected void onItemClicked(CategoryRightItem item) {
        super.onItemClicked(item);
        CategoryBookActivity.start(this, item);
    }

    @Override
    protected int getType() {
        return 2;
    }

}
