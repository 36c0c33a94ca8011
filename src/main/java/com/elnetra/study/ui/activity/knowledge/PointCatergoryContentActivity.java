/*
 * Lists the paragraphs of one book that mention a given knowledge point, optionally narrowed to
 * one chapter. The user can collect each paragraph or the whole point. initViews reads the book,
 * point and chapter from the launch intent. initData queries ztpx_knowledge, marks each row's
 * collected state through BookHelper, and builds a list adapter over those rows. Row buttons and
 * the header add button write through BookHelper and repaint; tapping a row opens the book at that
 * paragraph through BookHelper.searchBook. The book extra must be present, because the query and
 * every row read its fields.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.Logger;
import com.elnetra.study.event.MyKnowledgeChangeEvent;
import com.elnetra.study.model.bean.KnowledgeContentBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.PointContentBean;
import com.elnetra.study.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointCatergoryContentActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * The cover, name and author shown on every row come from this single book.
     */
    private BookBean book;
    List<PointContentBean> pointContents = new ArrayList<>();
    BaseQuickAdapter<PointContentBean, BaseViewHolder> adapter;
    private String point;
    private String chapter;

    /**
     * The book goes in as a Serializable extra and is read back with getSerializableExtra in
     * initViews.
     */
    public static void start(Context context, BookBean book, String point, String chapter) {
        Intent starter = new Intent(context, PointCatergoryContentActivity.class);
        starter.putExtra("book", book);
        starter.putExtra("point", point);
        starter.putExtra("chapter", chapter);
        context.startActivity(starter);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        loadUserInfo();
        book = (BookBean) getIntent().getSerializableExtra("book");
        point = getIntent().getStringExtra("point");
        // chapter may be null or empty; initData then leaves out the chapter filter.
        chapter = getIntent().getStringExtra("chapter");
        tvPoint.setText("知识点：" + point);
    }

    @Override
    protected void initData() {
        super.initData();
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.openDatabase(dbName);
        if (sqLiteDatabase != null) {
            // Single quotes are doubled so the values stay inside the SQL literals
            String sql = "SELECT * FROM ztpx_knowledge AS zk WHERE zk.knowledge = '" + String.valueOf(point).replace("'", "''") + "' AND book_id = " + book.id + (TextUtils.isEmpty(chapter) ? " AND zk.is_deleted = 0" : " AND zk.charpter = '" + chapter.replace("'", "''") + "' AND zk.is_deleted = 0");
            // Worked example: for point a'b, book id 7 and an empty chapter, the query ends
            // knowledge = 'a''b' AND book_id = 7 AND zk.is_deleted = 0. A non-empty chapter adds
            // AND zk.charpter = '...' with its quotes doubled the same way.
            pointContents = CursorMapper.queryList(sqLiteDatabase, sql, PointContentBean.class);
            Logger.log("point_ctgybook_content ", pointContents.size() + "");
            // With no rows, no adapter is attached and the list stays empty.
            if (pointContents.size() > 0) {
                // Collected flags are set before the adapter binds rows, because convert reads
                // isCollect for the button text.
                refreshCollectState();
                initAdapter();

            }
        }
    }

    /**
     * Each row's collected state is keyed by the row's own id, not by the point name that addClick
     * uses.
     */
    private void refreshCollectState() {
        for (PointContentBean bean : pointContents) {
            bean.isCollect = BookHelper.hasKnowledgePoint(this, bean.id);
        }
    }

    private void initAdapter() {
        if (adapter == null) {
            // convert runs every time a row is bound, filling book details from the shared book
            // and chapter and paragraph from the row.
            BaseQuickAdapter<PointContentBean, BaseViewHolder> newAdapter = new BaseQuickAdapter<PointContentBean, BaseViewHolder>(R.layout.item_book_cate2, pointContents) {
                @Override
                protected void convert(BaseViewHolder helper, PointContentBean item) {
                    ImageLoader.loadImage(helper.getView(R.id.iv_cover), book.img_url, -1);
                    helper.setText(R.id.tv_bookname, book.name);
                    helper.setText(R.id.tv_author, book.author);
                    helper.setText(R.id.tv_chapter, item.charpter);
                    helper.setText(R.id.tv_detail, item.paragraph);
                    TextView tvFavorite = helper.getView(R.id.tv_favorite);
                    tvFavorite.setText(item.isCollect ? "已添加" : "添加至知识库");
                    // The listener is set again on each bind, so it always acts on the item now
                    // shown in that row.
                    tvFavorite.setOnClickListener(v -> {
                        if (item.isCollect) {
                            // Uncollecting removes by row id. Collecting stores, under that id, a
                            // KnowledgeContentBean with the book's id, name, author and cover plus
                            // the row's chapter, paragraph and the point.
                            BookHelper.removeKnowledgePoint(mContext, item.id);
                        } else {
                            KnowledgeContentBean bean = new KnowledgeContentBean(item.id, book.id, book.name, book
                                    .author, book.img_url
                                    , item.charpter, item.paragraph, point);
                            BookHelper.addKnowledgePointWithContent(mContext, item.id, bean);
                        }
                      // The flag flips after the store call, and notifyDataSetChanged rebinds the
                      // rows so the button text follows it.
                      item.isCollect = !item.isCollect;
                      notifyDataSetChanged();
                    });
                }
            };
            newAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes pointContents, the same list the adapter was built on.
                    PointContentBean content = pointContents.get(position);
                    BookHelper.searchBook(PointCatergoryContentActivity.this, content.book_id, content.paragraph);
                }
            });
            // Rows are laid out in one vertical list; setHasFixedSize tells the RecyclerView its
            // own size does not change with the content.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(newAdapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_category_content;
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        this.finish();
    }

    /**
     * Toggles the whole point by its name, the same key PointCategoryActivity uses. Only the
     * removal branch posts MyKnowledgeChangeEvent.
     */
    @OnClick(R.id.tv_add)
    public void addClick() {
        if (BookHelper.hasKnowledgePoint(this, point)) {
            BookHelper.removeKnowledgePoint(this, point);
            tvAdd.setText("添加至知识库");
            tvAdd.setTextColor(Color.parseColor("#ffffff"));
            tvAdd.setBackgroundResource(R.drawable.ztpx_button);
            EventBus.getDefault().post(new MyKnowledgeChangeEvent());
        } else {
            tvAdd.setText("已添加");
            tvAdd.setTextColor(Color.parseColor("#333333"));
            tvAdd.setBackgroundResource(R.drawable.ztpx_input);
            BookHelper.addKnowledgePoint(this, point);
        }
    }
}
