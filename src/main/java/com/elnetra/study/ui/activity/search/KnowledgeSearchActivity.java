/*
 * Searches knowledge points in a local SQLite database, either within the one book passed in the
 * "book" intent extra or across every book. doSearch runs an exact-match query on the knowledge
 * column and maps the rows into PointContentBean. attachBookInfo then marks which points are
 * already collected and attaches the BookBean each row displays, and only after that does
 * setupRecyclerView build the adapter. Each row's add label toggles the point in or out of the
 * collection through BookHelper, and tapping a row starts a book search for that point's book and
 * paragraph. The book field, read from the intent in initViews, scopes both the query and the book
 * lookup.
 */
package com.elnetra.study.ui.activity.search;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.bean.KnowledgeContentBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.PointContentBean;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点搜索，分包内或者分包外
 */
public class KnowledgeSearchActivity extends BaseSearchActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_search;
    }

    @Override
    protected String getSearchHint() {
        return "搜索知识点";
    }

    @Override
    protected String getHistoryKey() {
        return "history_knowledge";
    }

    private BookBean book;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        edtSearch.setHint("");
        // Without this extra, book stays null, so searches cover every book and each row's book is
        // looked up in AppGlobals.bookList.
        if (getIntent().hasExtra("book")) {
            this.book = (BookBean) getIntent().getSerializableExtra
                    ("book");
        }
    }


    /**
     * Each query replaces this list, and attachBookInfo fills in isCollect and bookBean on its
     * beans before the adapter reads them.
     */
    List<PointContentBean> knowledgeResults = new ArrayList<>();

    /**
     * With no scoping book, each row's book is found by matching its book_id against
     * AppGlobals.bookList. If several books share that id the last one wins, and if none matches,
     * this loop does not assign bookBean.
     */
    private void attachBookInfo() {
        for (PointContentBean contentBean : knowledgeResults) {
            contentBean.isCollect = BookHelper.hasKnowledgePoint
                    (KnowledgeSearchActivity.this, contentBean.id);

            if (book == null) {
                for (BookBean bookBean : AppGlobals.bookList) {
                    if (bookBean.id.equals(contentBean.book_id)) {
                        contentBean.bookBean = bookBean;
                    }
                }
            } else {
                contentBean.bookBean = book;
            }
        }
    }

    private BaseQuickAdapter<PointContentBean, BaseViewHolder> adapter;

    private void setupRecyclerView() {
        adapter = new BaseQuickAdapter<PointContentBean, BaseViewHolder>(R.layout.item_book_content, knowledgeResults) {
            @Override
            protected void convert(BaseViewHolder helper, final PointContentBean item) {

                // This can be null when no book matched. Then the cover, book name and author are
                // not set, and adding the point is refused below.
                final BookBean book = item.bookBean;

                if (book != null) {
                    ImageView imgCover = helper.getView(R.id.img_cover);
                    ImageLoader.loadImage(imgCover, book.img_url, -1);

                    helper.setText(R.id.tv_book_name, book.name);
                    helper.setText(R.id.tv_author, book.author);
                }
                helper.setText(R.id.tv_charpter, item.charpter);
                helper.setText(R.id.tv_paragraph_main, item.paragraph);

                TextView tvAdd = helper.getView(R.id.tv_add);


                // The label follows isCollect, which attachBookInfo seeded from
                // BookHelper.hasKnowledgePoint.
                tvAdd.setText(item.isCollect ? "已添加" : "添加至知识库");
                tvAdd.setOnClickListener(v -> {
                    if (item.isCollect) {
                        BookHelper.removeKnowledgePoint(mContext, item.id);
                    } else {
                        if (book != null) {
                            KnowledgeContentBean realContent = new KnowledgeContentBean(item.id, book,
                                    item.charpter,
                                    item.paragraph, item.knowledge);
                            BookHelper.addKnowledgePointWithContent(mContext, item.id, realContent);
                        } else {
                            ToastUtil.showToast("数据有误");
                            // Nothing was saved, so the row stays as it was.
                            return;
                        }
                    }
                    // The flag flips only after the stored collection has changed, and
                    // notifyDataSetChanged redraws the row so its label switches, for example from
                    // "添加至知识库" to "已添加".
                    item.isCollect = !item.isCollect;
                    notifyDataSetChanged();
                });

            }
        };

        // position indexes knowledgeResults, the same list the adapter was built over, so the
        // tapped row and the item agree.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            PointContentBean item = knowledgeResults.get(position);
            BookHelper.searchBook(KnowledgeSearchActivity.this, item.book_id, item.paragraph);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvResult.setLayoutManager(layoutManager);
        rvResult.setHasFixedSize(true);
        rvResult.setAdapter(adapter);
    }


    @Override
    protected void doSearch(String content) {
        // The label echoing the query is shown even when the database fails to open.
        tvKnowledge.setVisibility(View.VISIBLE);
        tvKnowledge.setText("知识点：" + content);
        SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
        // If the database does not open, nothing else happens and the previous results stay on
        // screen.
        if (db != null) {
            // quoted and escaped so quotes typed into the search can't alter the query
            String keyword = DatabaseUtils.sqlEscapeString(String.valueOf(content));
            // The keyword already carries its own quotes, so O'Neil arrives as 'O''Neil' and is
            // concatenated as is. The match is exact equality on zk.knowledge, and rows whose
            // is_deleted is not 0 are skipped.
            String searchSql;
            // With a scoping book, rows are further limited to those whose book_id equals that
            // book's id.
            if (book != null) {
                searchSql = "SELECT * FROM ztpx_knowledge AS zk WHERE zk.knowledge = " + keyword +
                        " AND book_id = " + book.id + " AND zk.is_deleted = 0";
            } else {
                searchSql = "SELECT * FROM ztpx_knowledge AS zk WHERE zk.knowledge = " + keyword + " AND zk.is_deleted = 0";

            }
            knowledgeResults = CursorMapper.queryList(db, searchSql, PointContentBean.class);
            // This has to run before setupRecyclerView, because convert reads bookBean and
            // isCollect from each bean.
            attachBookInfo();
            setupRecyclerView();
        }
    }
}
