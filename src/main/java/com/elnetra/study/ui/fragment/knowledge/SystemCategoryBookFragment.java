/*
 * Lists books from the local SQLite database and opens a tapped book's chapter page. It shows the
 * books of one book class, or, when no class id is given, the books of every class linked to the
 * current student. The class id travels in the fragment arguments and is restored in onCreate.
 * loadData calls initUser before loadBooks, and the adapter is built only when the query returns
 * at least one row.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.knowledge.KnowledgeChapterActivity;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SystemCategoryBookFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;

    private String mClassId;
    /**
     * Holds the query result. The adapter shows this same list, and the click handler indexes into
     * it.
     */
    private List<BookBean> mBooks = new ArrayList<>();
    private BaseQuickAdapter<BookBean, BaseViewHolder> mAdapter;

    /**
     * The system recreates the page through this constructor; onCreate takes the class id back
     * from the arguments.
     */
    public SystemCategoryBookFragment() {
    }

    /**
     * Keeps the id both in the field and in the arguments under classId. A null or empty id later
     * selects the query across all of the student's classes.
     */
    public SystemCategoryBookFragment(String classId) {
        mClassId = classId;
        Bundle args = new Bundle();
        args.putString("classId", classId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set: without them, getArguments returns null and this line throws.
        mClassId = getArguments().getString("classId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview;
    }

    private void loadBooks() {
        SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
        if (null != db) {

            // Without a class id, list the books of all classes the current student belongs to
            String sql = TextUtils.isEmpty(this.mClassId) ? "SELECT b.* FROM ztpx_book b WHERE b.bookclass_id IN ( SELECT bc.bookclass_id FROM ztpx_student_rel_bookclass bc WHERE bc.student_id =  "+userId+")" :
                    "SELECT * FROM ztpx_book AS zk WHERE zk.bookclass_id = " + this.mClassId ;

            // Both branches insert their id unquoted, so classId and userId must be numeric text.
            // With classId 7 the SQL ends in WHERE zk.bookclass_id = 7. With an empty classId and
            // userId 42 it selects the books whose class is linked to student 42.
            mBooks = CursorMapper.queryList(db, sql, BookBean.class);

            Log.e("system_books ", mBooks.size() + "");
            // A result with no rows skips initRecyclerView and leaves the list without an adapter.
            if (mBooks.size() > 0) {
                initRecyclerView();
            }
        }
    }

    private void initRecyclerView() {
        // Built over mBooks itself, so adapter positions match list indexes.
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
                // position indexes mBooks, the list the adapter displays, so the book opened is
                // the one tapped.
                KnowledgeChapterActivity.start(getContext(),mBooks.get(position));

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // initUser runs ahead of loadBooks, whose query without a class id reads the userId field.
        initUser();
        loadBooks();
    }
}
