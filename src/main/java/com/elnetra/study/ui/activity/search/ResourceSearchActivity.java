/*
 * Searches a server-side book list by the typed text, converts each returned ResBookBean into a
 * BookBean and lists the books. Each row shows a cover, name, remark, author and three optional
 * labels. Tapping a row opens the book through BookDetailActivity.startResMode. Unlike the other
 * search screens, this one keeps a single list instance: the callback clears and refills
 * bookResults, then builds a new adapter over it, or calls clearResults when the data is null. It
 * uses the activity_book_search layout, the same one the knowledge search uses.
 */
package com.elnetra.study.ui.activity.search;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.net.ResBookBean;
import com.elnetra.study.model.net.ResBookListBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.UiUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class ResourceSearchActivity extends BaseSearchActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_search;
    }

    @Override
    protected String getSearchHint() {
        return "搜索资源";
    }

    @Override
    protected String getHistoryKey() {
        return "history_resource";
    }

    /**
     * Filled in place by each search rather than replaced, so it is the same instance the adapter
     * and the click handler read.
     */
    List<BookBean> bookResults = new ArrayList<>();
    private BaseQuickAdapter<BookBean, BaseViewHolder> adapter;

    /**
     * A new adapter is built after each refill, so any earlier adapter is discarded.
     */
    private void setupRecyclerView() {
        adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_main_resource, bookResults) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                ImageView imgCover = helper.getView(R.id.img_cover);
                // The third argument is -1 here, where the news and teacher lists pass
                // R.drawable.user_face.
                ImageLoader.loadImage(imgCover, item.img_url, -1);

                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_abstract, item.remark);
                helper.setText(R.id.tv_author, item.author);

                TextView tvAName = helper.getView(R.id.tv_a_name);
                UiUtils.setTextOrHide(tvAName, item.aName);
                TextView tvBName = helper.getView(R.id.tv_b_name);
                UiUtils.setTextOrHide(tvBName, item.bName);
                TextView tvCName = helper.getView(R.id.tv_c_name);
                UiUtils.setTextOrHide(tvCName, item.cName);
            }
        };

        // position indexes bookResults, the list the adapter was built over, so the tapped row's
        // BookBean is the one passed to startResMode.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BookDetailActivity.startResMode(ResourceSearchActivity.this, bookResults.get(position));
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvResult.setLayoutManager(layoutManager);
        rvResult.setAdapter(adapter);
    }


    @Override
    protected void doSearch(String content) {
        Request request = OkGo.get("https://study.example/ztpxApi/ztpx-resource/getBookList");
        request.params("studentId", userId);
        request.params("searchName", content);
        request.execute(new BaseJsonCallback<ResBookListBean>(ResourceSearchActivity.this, ResBookListBean.class) {
            @Override
            public void onDataLoaded(ResBookListBean body) {
                if (body.getData() != null) {
                    // Clearing first stops an earlier search's books from staying ahead of the new
                    // ones. With 3 old books and 2 new, the list ends with exactly the 2 new
                    // books.
                    bookResults.clear();

                    for (ResBookBean resBook : body.getData()) {
                        // Each server bean is converted so that the row and the detail screen both
                        // work with BookBean.
                        BookBean book = StudyDataHelper.toBookBean(resBook);
                        bookResults.add(book);
                    }

                    // The adapter is rebuilt even though the list instance is unchanged, so the
                    // new contents are shown.
                    setupRecyclerView();
                }
                else {
                    // Only a null data list clears the results. An empty one still empties
                    // bookResults and builds an adapter with no rows.
                    clearResults();
                }
            }
        });
    }


}
