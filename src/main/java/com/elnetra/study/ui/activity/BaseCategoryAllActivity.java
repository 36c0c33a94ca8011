/*
 * Shows a two-pane category browser: top-level categories in a vertical list on the left and, for
 * the chosen one, its sub-classes on the right, each with a two-column grid of items. initData
 * requests the left list, marks its first entry chosen and loads that entry's right side. Choosing
 * another left entry goes through loadRightCategories, which takes the list from a cache keyed by
 * left id or fetches it and caches a copy. Subclasses can supply the type through getType and
 * react to grid taps through onItemClicked.
 */
package com.elnetra.study.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.CategoryLeftBean;
import com.elnetra.study.model.bean.CategoryRightBean;
import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.model.net.CategoryLeftDataBean;
import com.elnetra.study.model.net.CategoryRightDataBean;
import com.elnetra.study.ui.BaseActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseCategoryAllActivity extends BaseActivity {

    @BindView(R.id.rv_left)
    RecyclerView rvLeft;

    /**
     * Backing list of the left adapter; the server reply replaces it in initData, and the
     * isChoosed flag on one entry marks the current selection.
     */
    private List<CategoryLeftBean> leftCategories = new ArrayList<>();
    /**
     * Backing list of the right adapter. A cache hit or a reply reassigns it rather than refilling
     * it, which is why initRightList builds a new adapter after each reassignment.
     */
    protected List<CategoryRightBean> rightCategories = new ArrayList<>();
    /**
     * Right-side lists keyed by left category id. Entries are copies and never the object held in
     * rightCategories, because loadRightCategories clears that list on every switch and would
     * otherwise empty the cached entry too.
     */
    private HashMap<Long, List<CategoryRightBean>> rightCache = new HashMap<>();
    /** The left category whose sub-classes the right list is to show. */
    private long shownLeftId;

    @BindView(R.id.rv_right)
    protected RecyclerView rvRight;

    /**
     * Category type read through getType in initData; defaults to 1.
     */
    protected int type = 1;

    /**
     * Value sent as the bookType query parameter, derived from type by mapBookType.
     */
    protected int bookType = 1;

    /**
     * Swaps 1 with 2 and 3 with 4 and passes any other type through unchanged, e.g. type 3 gives
     * bookType 4 and type 7 gives 7.
     */
    private void mapBookType() {
        switch (type) {
            case 1:
                bookType = 2;
                break;
            case 2:
                bookType = 1;
                break;
            case 3:
                bookType = 4;
                break;
            case 4:
                bookType = 3;
                break;
            default:
                bookType = type;
                break;
        }
    }

    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_all;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

    }

    @Override
    protected void initData() {
        super.initData();
        // getType is protected, so a subclass can supply the type; the base version returns the
        // field as is. mapBookType must run after this line because it reads type.
        type = getType();
        mapBookType();
        Request request = OkGo.get("https://study.example/ztpxApi/ztpx-lesson/bookClassList");
        request.params("studentId", userId, new boolean[0]);
        request.params("type", 1, new boolean[0]);
        request.params("bookType", bookType, new boolean[0]);
        request.execute(new BaseJsonCallback<CategoryLeftDataBean>(this, CategoryLeftDataBean.class) {
                    @Override
                    public void onDataLoaded(CategoryLeftDataBean response) {
                        // With no categories there is nothing to select, and both lists stay empty.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            BaseCategoryAllActivity.this.leftCategories = response.getData();
                            // Marking the first entry before initLeftList makes it render as
                            // selected on first draw, and the load that follows fills the right
                            // side for that same entry.
                            leftCategories.get(0).isChoosed = true;
                            initLeftList();
                            loadRightCategories(response.getData().get(0).getId());
                        }
                    }
                });

    }

    /**
     * Hook for subclasses to choose the category type; the base returns the current field, so the
     * default of 1 stays.
     */
    protected int getType() {
        return type;
    }

    /**
     * Builds the left adapter over leftCategories; a chosen row shows the bar and the highlight
     * colour, the others hide the bar and use black text.
     */
    private void initLeftList() {
        BaseQuickAdapter<CategoryLeftBean, BaseViewHolder> adapter = new BaseQuickAdapter<CategoryLeftBean, BaseViewHolder>(R.layout.layout_category_item_left, leftCategories) {

            @Override
            protected void convert(BaseViewHolder holder, CategoryLeftBean item) {
                holder.getView(R.id.viewBar).setVisibility(item.isChoosed ? View.VISIBLE : View.GONE);
                TextView textView = holder.getView(R.id.tv_txt);
                textView.setTextColor(Color.parseColor(item.isChoosed ?  "#00CEFF": "#000000"));
                textView.setText(item.getName());
            }
        };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Tapping the row that is already chosen does nothing, so no reload or cache lookup
            // happens.
            if (leftCategories.get(position).isChoosed) return;
            for (CategoryLeftBean bean : leftCategories) {
                bean.isChoosed = false;
            }
            leftCategories.get(position).isChoosed = true;
            // A full redraw is needed because two rows change: the old selection loses its bar and
            // the new one gains it.
            adapter.notifyDataSetChanged();

            loadRightCategories(leftCategories.get(position).getId());
        });
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        rvLeft.setAdapter(adapter);
    }

    /**
     * A fresh adapter is built on each call because an adapter keeps the list reference it was
     * given, and rightCategories is reassigned rather than filled in place.
     */
    protected void initRightList() {
        BaseQuickAdapter<CategoryRightBean, BaseViewHolder> adapter = new BaseQuickAdapter<CategoryRightBean, BaseViewHolder>(R.layout.layout_category_item_right, rightCategories) {
            @Override
            protected void convert(BaseViewHolder holder, CategoryRightBean item) {
                holder.setText(R.id.tvTabTitle, item.getName());
                // Each right row gets its own grid for its item list; this runs whenever a row is
                // bound, so a recycled row gets a new grid adapter for its new item.
                RecyclerView rvItem = holder.getView(R.id.rvTabItem);
                bindItemGrid(rvItem, item.getZtpxBookclassList());
            }
        };
        rvRight.setLayoutManager(new LinearLayoutManager(this));
        rvRight.setAdapter(adapter);

    }

    /**
     * 加载右部分数据
     *
     * @param leftId 左边选择的项的id
     */
    @SuppressWarnings("unchecked")
    private void loadRightCategories(long leftId) {
        // Recorded first so that the reply check below can drop replies for an earlier choice.
        shownLeftId = leftId;
        // Clearing and rebinding shows an empty right side at once, so the previous category's
        // items do not stay visible while a request is pending.
        rightCategories.clear();
        initRightList();

        if (rightCache.containsKey(leftId) && rightCache.get(leftId) != null) {
            // Copied so that the clear at the next switch empties only this working list and not
            // the cached one.
            rightCategories = new ArrayList<>(rightCache.get(leftId));
            initRightList();
        } else {
            Request request = OkGo.get("https://study.example/ztpxApi/ztpx-lesson/bookClassPList");
            request.params("classId", leftId, new boolean[0]);
            request.execute(new BaseJsonCallback<CategoryRightDataBean>(this, CategoryRightDataBean.class) {
                        @Override
                        public void onDataLoaded(CategoryRightDataBean response) {
                            // A late response for a category the user has since left is dropped.
                            if (response.getData() != null && leftId == shownLeftId) {
                                rightCategories = response.getData();
                                // The cache gets its own copy for the same reason, since
                                // rightCategories is cleared on the next switch.
                                ArrayList list = new ArrayList<>(response.getData());

                                rightCache.put(leftId, list);
                                initRightList();
                            }
                        }
                    });
        }

    }

    /**
     * Fills one nested list as a two-column grid; tapping an item's text calls onItemClicked with
     * that item.
     */
    protected void bindItemGrid(RecyclerView rvItem,
                              List<CategoryRightItem> items) {
        BaseQuickAdapter<CategoryRightItem, BaseViewHolder> gridAdapter = new BaseQuickAdapter<CategoryRightItem, BaseViewHolder>(R.layout.layout_category_item_right_grid, items) {
            @Override
            protected void convert(BaseViewHolder holder, CategoryRightItem item) {
                holder.setText(R.id.tvItemRightGrid, item.getName());
                holder.getView(R.id.tvItemRightGrid).setOnClickListener(view -> onItemClicked(item));
            }
        };
        rvItem.setLayoutManager(new GridLayoutManager(this, 2));
        rvItem.setAdapter(gridAdapter);
    }

    /**
     * Called for each grid tap; the base class ignores taps.
     */
    protected void onItemClicked(CategoryRightItem item) {
    }

}
