/*
 * Category screen where tapping an item lets the base class handle the tap first and then opens
 * the list of books filed under that item.
 */
package com.elnetra.study.ui.activity.learn.resource;

import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.ui.activity.BaseCategoryAllActivity;

public class ResCategoryAllActivity extends BaseCategoryAllActivity {

    @Override
    protected void onItemClicked(CategoryRightItem item) {
        super.onItemClicked(item);
        ResCategoryBookActivity.start(this, item);
    }

    @Override
    protected int getType() {
        return 2;
    }
}
