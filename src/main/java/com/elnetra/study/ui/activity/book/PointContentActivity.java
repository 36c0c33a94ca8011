/*
 * Lists every stored passage for one knowledge point, taken from the local SQLite database. Each
 * passage is paired with its book from AppGlobals.bookList. From each row the user can add the
 * passage to, or remove it from, the knowledge collection, or tap it to search for it in its book.
 * initViews reads the point from the intent and shows it in the header. initData queries table
 * ztpx_knowledge for non-deleted rows with that knowledge text, attaches the collected flag and
 * the book with attachBookInfo, and then builds the list in setupAdapter.
 */
package com.elnetra.study.ui.activity.book;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.bean.KnowledgeContentBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.PointContentBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PointContentActivity extends BaseActivity {

    /**
     * Set from the "point" extra; used in the header, in the SQL filter and in each newly
     * collected KnowledgeContentBean.
     */
    private String point;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @OnClick(R.id.back)
    public void onClick(View view) {
        this.finish();
    }

    public static void start(Context context, String point) {
        Intent inte = new Intent(context, PointContentActivity.class);
        inte.putExtra("point", point);
        context.startActivity(inte);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_content;
    }

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPoint)
    TextView tvPoint;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        loadUserInfo();

        point = getIntent().getStringExtra("point");
        // The header shows the point after the "知识点：" prefix.
        tvPoint.setText("知识点：" + point);
    }

    /**
     * Replaced wholesale by the query result in initData; the adapter and the item-click handler
     * both index this list.
     */
    List<PointContentBean> pointContents = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        // When the database cannot be opened the screen stays empty without a message.
        SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
        if (db != null) {
            // sqlEscapeString quotes and escapes the text, so quotes in the point cannot break the
            // statement; a null point becomes the literal text "null" through String.valueOf.
            pointContents = CursorMapper.queryList(db, "SELECT * FROM ztpx_knowledge AS zk" +
                    " WHERE zk.knowledge = " + DatabaseUtils.sqlEscapeString(String.valueOf(point)) +
                    " AND zk.is_deleted = 0", PointContentBean.class);
            Logger.log("point_ctgybook_content ", "" + pointContents.size());
            // An empty result builds no adapter, which leaves the list blank.
            if (pointContents.size() > 0) {
                attachBookInfo();
                setupAdapter();
            }
        }
    }


    /**
     * Looks up each row's collected state through BookHelper and the book whose id equals the
     * row's book_id. The loop does not stop at a match, so the last matching book wins, and rows
     * with no match keep bookBean null.
     */
    private void attachBookInfo() {
        for (PointContentBean content : pointContents) {
            content.isCollect = BookHelper.hasKnowledgePoint(this, content.id);
            for (BookBean book : AppGlobals.bookList) {
                if (book.id.equals(content.book_id)) {
                    content.bookBean = book;
                }
            }
        }
    }

    //初始化RecycleView
    BaseQuickAdapter<PointContentBean, BaseViewHolder> adapter;

    /**
     * While the adapter field is null, a new adapter is built over pointContents and attached;
     * otherwise the existing one is refreshed.
     */
    private void setupAdapter() {
        if (adapter == null) {
            //knowledge 知识点
            BaseQuickAdapter<PointContentBean, BaseViewHolder> pointAdapter = new BaseQuickAdapter<PointContentBean, BaseViewHolder>(R.layout.item_point_content, pointContents) {
                @Override
                protected void convert(BaseViewHolder helper, final PointContentBean item) {
                    final BookBean book = item.bookBean;

                    // Rows without a matched book skip the cover, name and author.
                    if (book!= null) {
                        ImageLoader.loadImage(helper.getView(R.id.imgIcon), book.img_url, -1);
                        helper.setText(R.id.tvBookName, book.name);
                        helper.setText(R.id.tvAuthor, book.author);
                    }

                    helper.setText(R.id.tvChapter, item.charpter);
                    helper.setText(R.id.tvContent, item.paragraph);

                    final TextView tvCollect = helper.getView(R.id.tvCollect);

                    // "已添加" marks a collected passage; "添加至知识库" offers to add it.
                    tvCollect.setText(item.isCollect ? "已添加" : "添加至知识库");

                    // A click toggles the passage: a collected one is removed, an uncollected one
                    // is added with its book, chapter, paragraph and point, and then the flag is
                    // flipped and the rows are redrawn.
                    tvCollect.setOnClickListener(v -> {
                        // The "数据有误" case adds nothing, so it leaves the flag and the label as
                        // they were.
                        if (item.isCollect) {
                            BookHelper.removeKnowledgePoint(mContext, item.id);
                        } else {
                            // Adding needs the book, because the stored KnowledgeContentBean is
                            // built from it.
                            if (book != null) {
                                KnowledgeContentBean knowledeBean = new KnowledgeContentBean(item.id, book,
                                        item.charpter, item.paragraph, point);
                                BookHelper.addKnowledgePointWithContent(mContext, item.id, knowledeBean);
                            } else {
                                ToastUtil.showToast("数据有误");
                                return;
                            }
                        }
                        item.isCollect = !item.isCollect;
                        notifyDataSetChanged();
                    });
                }
            };

            // A tap elsewhere on the row opens a search in the passage's book for its paragraph
            // text.
            pointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the same list the adapter was built on, so it matches
                    // the tapped row.
                    PointContentBean content = pointContents.get(position);
                    BookHelper.searchBook(PointContentActivity.this, content.book_id, content.paragraph);
                }
            });

            LinearLayoutManager layout = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layout);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(pointAdapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
