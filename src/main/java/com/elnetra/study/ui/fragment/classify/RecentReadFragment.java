/*
 * Shows the books the user read recently in a one-column list and lets the user clear that
 * history. loadBooks runs on first load, after each RecentReadEvent and after a clear. It takes
 * the recent book ids from BookHelper and queries the local database for the books in the
 * student's book classes. It keeps the books whose id is in the recent list, in recent-list order.
 * Each reload binds a new adapter, and tapping an item opens that book.
 */
package com.elnetra.study.ui.fragment.classify;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.event.RecentReadEvent;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.PrefsHelper;
import com.elnetra.study.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class RecentReadFragment extends BaseFragment {
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    private BaseQuickAdapter<BookBean, BaseViewHolder> adapter;

    /**
     * Reloads the list when a RecentReadEvent is posted on the event bus.
     */
    @Subscribe
    public void afterRead(RecentReadEvent event) {
        loadBooks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_recent_read;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // initUser is called before loadBooks, whose SQL is built from userId.
        initUser();
        loadBooks();
    }

    @OnClick(R.id.clear_data)
    public void clearData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //设置正文
        builder.setMessage("是否清空所有最近阅读记录?");
        //设置标题
        builder.setTitle("提示");
        //添加确定按钮
        builder.setPositiveButton("确定",  (dialog, which) -> {
            //按钮的点击事件
            PrefsHelper.putUserValue(getContext(), "recent_read", "");
            // Reloads right after the stored "recent_read" value is overwritten, so the list
            // matches the cleared preference.
            loadBooks();
        });
        //添加取消
        builder.setNegativeButton("取消",  (dialog, which) -> {
            //按钮事件
        });
        //使用builder创建出对话框对象
        AlertDialog dialog = builder.create();
        //显示出该对话框
        dialog.show();
    }

    public void loadBooks() {
        List<String> recentReadIds = BookHelper.getRecentReads(getContext());
        List<BookBean> recentBooks = new ArrayList<>();
        // With no recent ids the database is never opened, and an empty list is bound.
        if (recentReadIds.size() > 0) {
            // A null database also leaves recentBooks empty, so the screen still gets an adapter.
            SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
            // which books can view
            if (db != null) {
                // Selects every book whose bookclass_id is linked to this student in
                // ztpx_student_rel_bookclass; userId is concatenated into the SQL text.
                List<BookBean> allBooks = CursorMapper.queryList(db, "SELECT b.* FROM ztpx_book b WHERE b.bookclass_id IN ( SELECT bc.bookclass_id FROM ztpx_student_rel_bookclass bc WHERE bc.student_id =  " + userId + ")", BookBean.class);
                Logger.log("allbook " , allBooks.size()+"" );

                if (allBooks != null && allBooks.size() > 0) {
                    // read mark books recently
                    for (int i = 0; i < recentReadIds.size(); i++) {
                        for (int j = 0; j < allBooks.size(); j++) {
                            if (allBooks.get(j).id.equals(recentReadIds.get(i))) {
                                recentBooks.add(allBooks.get(j));
                            }
                        }
                    }
                }
            }
        }
        bindAdapter(recentBooks);
    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the existing
     * adapter's data.
     */
    private void bindAdapter(List<BookBean> books) {
        adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_classify_book, books) {
            @Override
            protected void convert(final BaseViewHolder helper, BookBean item) {
                ImageLoader.loadImage(helper.getView(R.id.image_view), item.img_url, -1);
                helper.setText(R.id.tv_title, item.name);
                helper.setText(R.id.tv_class_type, item.remark);
                helper.setText(R.id.tv_writer, "作者: " + item.author);

                UiUtils.setTextOrHide(helper.getView(R.id.tv_class_a), item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_class_b), item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_class_c), item.cName);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int pos) {
                // books is the same list handed to the adapter, so pos indexes the tapped row
                // directly.
                BookHelper.openBook(getContext(), books.get(pos));
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }
}
