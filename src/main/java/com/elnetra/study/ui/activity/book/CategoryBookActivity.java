/*
 * Lists the books of one category passed as the item extra. On data load it sets the title and
 * requests the book list with the category's type and id. It converts each result to a BookBean
 * and then builds the list, and tapping a row opens BookDetailActivity for that book.
 */
package com.elnetra.study.ui.activity.book;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.model.net.ResBookBean;
import com.elnetra.study.model.net.ResBookListBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class CategoryBookActivity extends BaseActivity {
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private CategoryRightItem categoryItem;
    /**
     * Shared with the adapter, so taps resolve positions against this same list.
     */
    private List<BookBean> books = new ArrayList<>();
    private BaseQuickAdapter<BookBean, BaseViewHolder> adapter;

    @Override
    protected void initData() {
        super.initData();
        // The item extra must be present, as start supplies it, or getName throws.
        categoryItem = (CategoryRightItem) getIntent().getSerializableExtra("item");
        tvTitle.setText(categoryItem.getName());

        OkGo.<ResBookListBean>get("https://learning.example/api/resource/getBkList")
                .params("studentId", userId)
                .params("type", categoryItem.getType())
                .params("typeId", categoryItem.id)
                .execute(new BaseJsonCallback<ResBookListBean>(this, ResBookListBean.class) {
                    @Override
                    public void onDataLoaded(ResBookListBean data) {
                        // A null list leaves the screen unchanged. A non-null one replaces the
                        // previous contents before the list is rebuilt.
                        if (data.getData() != null) {
                            books.clear();
                            for (ResBookBean resBookBean : data.getData()) {
                                books.add(StudyDataHelper.toBookBean(resBookBean));
                            }
                            // Each successful load creates and attaches a new adapter over books.
                            setupRecycler();
                        }
                    }
                });
    }


    private void setupRecycler() {
        // Each row shows the cover, name, remark and author. The three labels are shown only when
        // they have text.
        adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_category_book_list, books) {

            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                ImageLoader.loadImage(helper.getView(R.id.iv_cover), item.img_url, -1);
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_desc, item.remark);
                helper.setText(R.id.tv_author, item.author);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label1), item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label2), item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label3), item.cName);
            }

        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                BookDetailActivity.start(CategoryBookActivity.this, books.get(position));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Passes the category item as the item extra that initData reads.
     */
    public static void start(Context context, CategoryRightItem item) {
        Intent intent = new Intent(context, CategoryBookActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_book;
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }
}
