/*
 * Shows the books filed under one category item. start packs the item into the launching intent,
 * and initData reads it back, titles the screen with its name and requests the book list with the
 * user id and the item's type and id. When the reply carries data, each network book is converted
 * into a BookBean in bookList. initBookList then builds the adapter over that list and attaches it
 * to the RecyclerView. Tapping a row opens that book's detail in resource mode. The adapter is
 * created only after a reply with data, so the list stays empty until then.
 */
package com.elnetra.study.ui.activity.learn.resource;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.model.net.ResBookBean;
import com.elnetra.study.model.net.ResBookListBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ResCategoryBookActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    /**
     * The adapter renders this same list instance, so a click position reported by the adapter
     * indexes it directly.
     */
    private List<BookBean> bookList = new ArrayList<>();
    private CategoryRightItem selectedItem;

    private BaseQuickAdapter<BookBean, BaseViewHolder> bookAdapter;

    public static void start(Context context, CategoryRightItem item) {
        Intent intent = new Intent(context, ResCategoryBookActivity.class);
        // The key "item" must match the one initData reads back, and the item must be Serializable
        // to travel as an extra.
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        selectedItem = (CategoryRightItem) getIntent().getSerializableExtra("item");
        tvTitle.setText(selectedItem.getName());

        Request request = OkGo.<ResBookListBean>get("https://api.example/ztpxApi/ztpx-resource/getBookList")
                .params("studentId", userId)
                .params("type", selectedItem.getType())
                .params("typeId", selectedItem.id);

        request.execute(new BaseJsonCallback<ResBookListBean>(this, ResBookListBean.class) {
            @Override
            public void onDataLoaded(ResBookListBean bean) {
                if (bean.getData() != null) {
                    // Clearing before refilling keeps a repeated load from duplicating rows.
                    bookList.clear();
                    for (ResBookBean resBook : bean.getData())
                        bookList.add(StudyDataHelper.toBookBean(resBook));

                    // Runs only when getData is non-null; a reply without data leaves the screen
                    // with no adapter.
                    initBookList();
                }
            }
        });
    }

    private void initBookList() {
        bookAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.res_item_book_common_info, bookList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                ImageLoader.loadImage(helper.getView(R.id.iv_icon),item.img_url,-1);
                helper.setText(R.id.tv_name,item.name);
                helper.setText(R.id.tv_desc,item.remark);
                helper.setText(R.id.tv_author,item.author);

                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_1),item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_2),item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_3),item.cName);

            }
        };
        // The position comes from the adapter and indexes bookList, which is the list the adapter
        // shows, so the right book is passed on.
        bookAdapter.setOnItemClickListener((adapter, view, position) -> BookDetailActivity.startResMode(this,bookList.get(position)));

        LinearLayoutManager layoutManger = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManger);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // a full relayout when items update.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(bookAdapter);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_list;
    }
}
