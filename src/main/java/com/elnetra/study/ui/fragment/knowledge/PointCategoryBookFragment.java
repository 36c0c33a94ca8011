/*
 * Lists the books of one book class that cover a given knowledge point, reading them from the
 * local SQLite database, and opens a tapped book's content page for that point. The class id and
 * the knowledge point travel in the fragment arguments, and onCreate reads them back into fields.
 * When BaseFragment calls loadData, initUser runs first and then loadBooks runs the query. The
 * adapter is built and attached only when at least one row comes back, so an empty result leaves
 * the list without an adapter.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.annotation.SuppressLint;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.knowledge.PointCatergoryContentActivity;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint flags the constructor that takes arguments, so the check is turned off here. Recreation
 * relies on the arguments bundle that this constructor fills.
 */
@SuppressLint("ValidFragment")
public class PointCategoryBookFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;

    private String mClassId;
    private String mKnowledge;

    /**
     * Starts empty and is replaced by the query result. The adapter and the click handler both
     * index into this same list.
     */
    private List<BookBean> mBooks = new ArrayList<>();
    private BaseQuickAdapter<BookBean, BaseViewHolder> mAdapter;

    /**
     * The system recreates the page through this constructor; onCreate takes the class id and the
     * knowledge point back from the arguments.
     */
    public PointCategoryBookFragment() {
    }

    /**
     * Stores the values in the fields and also in the arguments under classId and knowledge. An
     * instance rebuilt through the empty constructor then gets them back in onCreate.
     */
    public PointCategoryBookFragment(String classId,String knowledge) {
        mClassId = classId;
        mKnowledge = knowledge;
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("knowledge", knowledge);
        setArguments(args);

        Logger.log("point_book ",mClassId +"  " +knowledge);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set: an instance made with the empty constructor and never given
        // arguments gets null from getArguments and throws a NullPointerException here.
        mClassId = getArguments().getString("classId");
        mKnowledge = getArguments().getString("knowledge");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview;
    }

    private void loadBooks() {
        // If openDatabase yields null, nothing is queried and the list keeps no adapter.
        SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
        if (null != db) {
            // Selects books of this class that are not flagged deleted and whose id appears among
            // the non-deleted knowledge rows for this point. The class id goes in unquoted, so it
            // must be numeric text, for example bookclass_id = 7. The knowledge text goes through
            // sqlEscapeString, which wraps it in single quotes and doubles any quote inside: it's
            // becomes 'it''s'. String.valueOf turns a null point into the text null.
            mBooks = CursorMapper.queryList(db, "SELECT * FROM ztpx_book zb " +
                    "WHERE zb.bookclass_id = " + mClassId + " AND zb.id IN ( " +
                    "SELECT zk.book_id FROM ztpx_knowledge AS zk " +
                    "WHERE zk.knowledge = " + DatabaseUtils.sqlEscapeString(String.valueOf(mKnowledge)) + " " +
                    "AND zk.is_deleted = 0 ) " +
                    "AND zb.is_deleted = 0", BookBean.class);

            Logger.log("point_ctgybook ", mBooks.size() + "");
            // With zero rows, initRecyclerView is skipped and the RecyclerView keeps no adapter.
            if (mBooks.size() > 0) {
                initRecyclerView();
            }
        }
    }

    private void initRecyclerView() {
        // The adapter is given mBooks itself, so a click at position p maps to mBooks.get(p).
        mAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_knowledge_child, mBooks) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                ImageLoader.loadImage(helper.getView(R.id.iv_cover), item.img_url, -1);
                helper.setText(R.id.tv_title, item.name);
                helper.setText(R.id.tv_content, item.remark);
                helper.setText(R.id.tv_author, "作者: " + item.author);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_first), item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_second), item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_third), item.cName);

            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped book and this fragment's knowledge point. The last argument is
                // passed as an empty string.
                PointCatergoryContentActivity.start(getContext(), mBooks.get(position), mKnowledge, "");
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that changes to the adapter's contents won't change
        // its own size, so it can skip that relayout.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        initUser();
        loadBooks();
    }
}
