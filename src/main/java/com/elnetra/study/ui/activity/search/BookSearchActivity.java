/*
 * Book search that queries the local SQLite database instead of the network. doSearch opens the
 * database named by dbName, selects books whose name contains the keyword and passes them through
 * StudyDataHelper.filterBooksWithFile. The result is shown in a vertical list whose rows open
 * BookDetailActivity. It keeps its history under "history_book" and uses the shared search layout.
 */
package com.elnetra.study.ui.activity.search;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class BookSearchActivity extends BaseSearchActivity {
    private BaseQuickAdapter<BookBean, BaseViewHolder> adapter;
    List<BookBean> books = new ArrayList<>();

    /**
     * A new adapter is built on each search over the current books list; clicks look up books by
     * position, so it must be the same list the adapter shows.
     */
    private void showResults() {
        adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.rv_item_note, books) {

            @Override
            protected void convert(BaseViewHolder holder, BookBean item) {
                ImageLoader.loadImage(holder.getView(R.id.iv_image), item.img_url, -1);
                holder.setText(R.id.tt_name, item.name);
                holder.setText(R.id.tvRemark, item.remark);
                holder.setText(R.id.tvAuthor, item.author);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_A), item.aName);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_B), item.bName);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_C), item.cName);
            }
        };
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            BookDetailActivity.start(BookSearchActivity.this, books.get(position));
        });
        LinearLayoutManager manager = new LinearLayoutManager(BookSearchActivity.this);
        rvResult.setLayoutManager(manager);
        rvResult.setAdapter(adapter);
    }

    @Override
    protected void doSearch(String keyword) {
        SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
        // When the database cannot be opened, nothing is shown and the previous results stay in
        // place. The query wraps the keyword in % on both sides, so "net" matches "Internet
        // basics" as well as "net".
        if (db != null) {
            // escape quotes so the keyword stays inside the SQL string literal
            books = StudyDataHelper.filterBooksWithFile(books = CursorMapper
                    .queryList(db, "SELECT * FROM ztpx_book AS zk WHERE zk.name like '%" + keyword.replace("'", "''") + "%'", BookBean.class));
            // Logs the number of books left after filtering.
            Log.e("search_book", "" + books.size());
            showResults();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_search;
    }

    @Override
    protected String getHistoryKey() {
        return "history_book";
    }

    @Override
    protected String getSearchHint() {
        return "搜索图书";
    }
}
