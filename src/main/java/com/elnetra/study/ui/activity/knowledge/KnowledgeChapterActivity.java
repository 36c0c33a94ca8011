/*
 * Shows the chapter list of one book, loaded either from a remote chapter-list endpoint or from
 * the local ztpx_chapter table, and lets the user reverse its order and open a chapter's actions.
 * start and startForResource both pass the book as a serializable extra, and startForResource also
 * adds the res extra, which initViews turns into isResourceMode before loadChapters runs in
 * initData. Both load paths fill the shared chapters list and call refreshChapterList, which
 * builds the adapter on first use and afterwards only notifies it. A tap on a row opens
 * ChapterActionDialog, whose choices start the self-test, learning-data or knowledge-point screen
 * for that chapter.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.content.Context;
import android.content.Intent;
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
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.net.ResChapterBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.CharpterBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.book.LearnDataActivity;
import com.elnetra.study.ui.activity.book.SelfTestActivity;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.widget.ChapterActionDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 书籍 章节列表
 */
public class KnowledgeChapterActivity extends BaseActivity {
    /**
     * Tracks the current order only for the sort label; chapters itself is reversed in place, so
     * the flag and the list must flip together.
     */
    private boolean ascending = true; // true for ascending order
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;

    /**
     * Set from the intent in initViews; its id keys both the network request and the SQL query.
     */
    private BookBean book;
    BaseQuickAdapter<CharpterBean, BaseViewHolder> adapter;

    /**
     * Backing list handed to the adapter when it is created; the network path clears and refills
     * this same instance, while the database path assigns the query result before the adapter
     * exists on first load.
     */
    List<CharpterBean> chapters = new ArrayList<>();
    /**
     * True only when the screen was opened through startForResource; it selects the network source
     * and dialog mode 2.
     */
    boolean isResourceMode;

    private void loadChapters() {
        if (isResourceMode) {
            // Resource mode: chapters come from the lesson chapter list, requested with the book
            // id as the lessonId parameter.
            Request request = OkGo.get("https://learning.example/ztpxApi/ztpx-lesson/chapterList");
            request.params("lessonId", book.id, new boolean[0]);
            request.execute(new BaseJsonCallback<ResChapterBean>(this, ResChapterBean.class) {
                @Override
                public void onDataLoaded(ResChapterBean data) {
                    // A null data list shows the no-data toast; an empty one clears chapters
                    // without updating the count or calling refreshChapterList.
                    if (data.getData() != null) {
                        chapters.clear();
                        for (ResChapterBean.DataBean item : data.getData()) {
                            // Each item is converted to the local chapter bean so both sources
                            // feed one adapter; the count and list are refreshed as each item is
                            // added, so after the loop they show the full list.
                            chapters.add(StudyDataHelper.toChapterBean(item));
                            tvCount.setText("共" + chapters.size() + "章");
                            refreshChapterList();
                        }
                    } else {
                        ToastUtil.showToast("暂无数据");
                    }
                }
            });
        } else {
            // Local mode: if the database cannot be opened, nothing is loaded and no toast is
            // shown.
            SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
            if (db != null) {
                // 加载章节列表   
                chapters = CursorMapper.queryList(db, "select * from ztpx_chapter where book_id = " + book.id, CharpterBean.class);
                Logger.log("books_charpter: ", "" + chapters.size());
                // An empty result for this book shows the no-data toast and leaves the adapter
                // unbuilt.
                if (chapters != null && chapters.size() > 0) {
                    tvCount.setText("共" + chapters.size() + "章");
                    // 更新章节列表 
                    refreshChapterList();
                } else {
                    ToastUtil.showToast("暂无数据");
                }
            }
        }
    }

    /**
     * 刷新章节列表
     */
    private void refreshChapterList() {
        // The adapter and layout manager are set up once; later calls only notify, which relies on
        // chapters still being the list the adapter was built with.
        if (adapter == null) {
            adapter = new BaseQuickAdapter<CharpterBean, BaseViewHolder>(R.layout.item_knowledge_book_chapter, chapters) {
                @Override
                protected void convert(BaseViewHolder helper, CharpterBean item) {
                    helper.setText(R.id.tv, item.name);
                }
            };
            // Position i indexes chapters directly, so after a reverse the tapped row still maps
            // to the chapter shown in it.
            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                showChapterMenu(chapters.get(i));
            });
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mRecycleView.setLayoutManager(manager);
            mRecycleView.setHasFixedSize(true);
            mRecycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_chapter;
    }

    @Override
    protected void initData() {
        super.initData();
        loadChapters();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_sort)
    public void sort(View view) {
        // With no chapters the tap does nothing. The label names the order the next tap switches
        // to: starting ascending it reads 倒叙, and after one tap it reads 正序.
        if (chapters.size() > 0) {
            Collections.reverse(chapters);
            refreshChapterList();
            ascending = !ascending;
            tvSort.setText(ascending ? "倒叙" : "正序");
        }
    }

    /**
     * Any value under res works, because initViews only checks that the extra exists.
     */
    public static void startForResource(Context context, BookBean book) {
        Intent intent = new Intent(context, KnowledgeChapterActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("res", 1);
        context.startActivity(intent);
    }

    /**
     * Without the res extra, isResourceMode stays false and chapters come from the local database.
     */
    public static void start(Context context, BookBean book) {
        Intent intent = new Intent(context, KnowledgeChapterActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // loadChapters reads book and isResourceMode, so both must be set before initData runs.
        book = (BookBean) getIntent().getSerializableExtra("book");
        if (getIntent().hasExtra("res")) {
            isResourceMode = true;
        }
    }

    private void showChapterMenu(CharpterBean chapter) {
        // 显示章节操作菜单  
        int mode = isResourceMode ? 2 : 1;
        ChapterActionDialog.getInstance().show(this, mode, new ChapterActionDialog.ChapterActionListener() {
            @Override
            public void onSelfTest() {
                // 跳转自测题页
                SelfTestActivity.start(KnowledgeChapterActivity.this, book, chapter);
            }

            @Override
            public void onLearnData() {
                // 跳转学习资料页
                LearnDataActivity.startWithBookChapter(KnowledgeChapterActivity.this, book, chapter);
            }

            @Override
            public void onKnowledgePoint() {
                // 跳转知识点页
                KnowledgePointActivity.start(KnowledgeChapterActivity.this, book, chapter.name);
            }
        });
    }

}
