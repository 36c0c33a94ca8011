/*
 * Lists the books the student read recently and lets entries be removed from that list.
 * loadRecent() takes the recent ids from BookHelper and queries the local database for every book
 * in the student's book classes. It keeps only the books whose id matches, in recent-id order, and
 * showBooks() builds a new adapter over the result. The list loads on start and reloads on each
 * RecentReadEvent. The edit label toggles editMode, and ticked rows collect book ids in
 * selectedIds. Pressing the label with a selection removes each id from the recent list locally,
 * with no network call, then reloads.
 */
package com.elnetra.study.ui.activity.my;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.event.RecentReadEvent;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RecentReadActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    private boolean editMode;

    private BaseQuickAdapter<BookBean, BaseViewHolder> adapter;

    /**
     * Any RecentReadEvent reloads the whole list. The event's contents are not read.
     */
    @Subscribe
    public void afterRead(RecentReadEvent recentReadEvent) {
        loadRecent();
    }

    @OnClick(R.id.back)
    public void back() {
        finish();


    }

    @Override
    protected void initData() {
        super.initData();

        loadRecent();
    }

    @OnClick(R.id.tv_edit)
    public void editClick() {
        // The first press enters edit mode. A press with selections removes them, and a press
        // without selections just leaves edit mode. The flag flips afterwards in every case.
        if (editMode && selectedIds.size() > 0) {
            // BookHelper.removeRecentRead is what this loop calls for each selected id to take it off
            // the recent list.
            for (String id : selectedIds) {
                Logger.log("delete_recent: ", id);
                BookHelper.removeRecentRead(this, id);
            }
            // The ids are cleared before the reload, which rebuilds the rows from fresh database
            // results.
            selectedIds.clear();
            loadRecent();
        } else {
            // Rebinding shows or hides each row's checkbox. The adapter already exists because
            // initData() ran loadRecent(), which always calls showBooks().
            adapter.notifyDataSetChanged();
        }

        editMode = !editMode;
        tvEdit.setTextColor(Color.parseColor(editMode ? "#FF3D3D" : "#000000"));
        tvEdit.setText(editMode ? "删除" : "编辑");
    }

    /**
     * Book ids (BookBean.id) of the ticked rows, which are the same ids the recent list holds.
     */
    List<String> selectedIds = new ArrayList<>();

    List<BookBean> books = new ArrayList<>();
    public void loadRecent() {

        List<String> recentIds = BookHelper.getRecentReads(this);
        // books is cleared up front. With no recent ids, no database or no matching book, an empty
        // list is shown.
        books.clear();
        if (recentIds.size() > 0) {
            // dbName and userId are inherited fields naming the local database and the student.
            SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);

            if (db != null) {
                // Selects every book whose class is linked to this student. Filtering by recent id
                // happens in the loops below.
                String sql = "SELECT b.* " +
                        "FROM ztpx_book b " +
                        "WHERE b.bookclass_id IN ( " +
                        "SELECT bc.bookclass_id " +
                        "FROM ztpx_student_rel_bookclass bc " +
                        "WHERE bc.student_id =  " + userId +
                        ")";
                List<BookBean> allBooks = CursorMapper.queryList(db,
                        sql
                        , BookBean.class);

                Logger.log("allbook ", (allBooks == null ? 0 : allBooks.size()) + "");

                if (allBooks != null && allBooks.size() > 0) {
                    // The outer loop runs over recentIds, so the result keeps recent order. For
                    // example, recentIds [b3, b1] with allBooks [b1, b2, b3] gives [b3, b1]. Ids
                    // without a matching book are skipped.
                    for (int i = 0; i < recentIds.size(); i++) {
                        for (int j = 0; j < allBooks.size(); j++) {
                            if (allBooks.get(j).id.equals(recentIds.get(i))) {
                                books.add(allBooks.get(j));
                            }
                        }
                    }
                }
            }
        }

        showBooks(books);
    }

    private void showBooks(List<BookBean> books) {
        adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_resource, books) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                CheckBox cbSelected = helper.getView(R.id.box);
                cbSelected.setVisibility(editMode ? View.VISIBLE : View.GONE);
                cbSelected.setChecked(item.isDelete());
                ImageLoader.loadImage(helper.getView(R.id.iv_cover), item.img_url,  -1);
                helper.setText(R.id.title, item.name);
                helper.setText(R.id.serial, item.remark);
                helper.setText(R.id.tv_author, "作者: " + item.author);

                UiUtils.setTextOrHide(helper.getView(R.id.tv_a_name), item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_b_name), item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_c_name), item.cName);

                View container = helper.getView(R.id.item_container);
                container.setOnClickListener(view -> {
                    if (editMode) {
                        item.setDelete(!item.isDelete());
                        // Rebinds every row to redraw its checkbox from isDelete() before the id
                        // list is updated.
                        this.notifyDataSetChanged();

                        if (item.isDelete()) {
                            selectedIds.add(item.id);
                        } else {
                            selectedIds.remove(item.id);
                        }
                    } else {
                        // Outside edit mode, a tap opens the book itself through BookHelper.
                        BookHelper.openBook(RecentReadActivity.this, item);

                    }
                });

            }
        };

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayout);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recent_read;
    }
}
