/*
 * Category picker for news: the base activity supplies the category list and the right-hand
 * RecyclerView, and this subclass picks the layout, the type code it hands to the base class and
 * what happens on a pick. initRightList renders each CategoryRightBean as a button in a two-column
 * grid. A tap builds a CategoryRightItem and passes it to onItemClicked, which opens
 * NewsListActivity.
 */
package com.elnetra.study.ui.activity.news;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.model.bean.CategoryRightBean;
import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.ui.activity.BaseCategoryAllActivity;

public class NewsCategoryAllActivity extends BaseCategoryAllActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_category_all;
    }

    @Override
    protected int getType() {
        return 5;
    }

    @Override
    protected void onItemClicked(CategoryRightItem item) {
        NewsListActivity.start(this, item);
    }

    @Override
    protected void initRightList() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<CategoryRightBean, BaseViewHolder>(R.layout.rv_item_second_right_mada, rightCategories) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryRightBean item) {
                helper.setText(R.id.btn_sec, item.getName());
                helper.getView(R.id.btn_sec).setOnClickListener(v -> {
                    CategoryRightItem bean = new CategoryRightItem(item.getName());
                    bean.setName(item.getName());
                    bean.setType(item.getType());
                    // The numeric id is concatenated into a string, e.g. 12 becomes "12", because
                    // NewsListActivity sends this field as the typeId request parameter.
                    bean.id = item.getId() + "";
                    onItemClicked(bean);
                });
            }
        };
        rvRight.setLayoutManager(new GridLayoutManager(this, 2));
        rvRight.setAdapter(adapter);
    }
}
