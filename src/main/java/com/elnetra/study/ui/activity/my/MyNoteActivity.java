/*
 * Lists the user's reading notes, taken from bookmarks held by FBReader's library service.
 * initData binds BookCollectionShadow, and once it is bound a background thread runs
 * loadBookmarks. That method pages through every bookmark, keeps those whose text names the
 * current user, reverses the order and builds the adapter on the UI thread. A tap hands the
 * bookmark over in AppGlobals.currentBookmark and opens NoteDetailActivity. UpdateMarkNoteEvent
 * triggers a reload, and onDestroy unbinds the service.
 */
package com.elnetra.study.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.Logger;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.UpdateMarkNoteEvent;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.BookmarkQuery;
import org.greenrobot.eventbus.Subscribe;

public class MyNoteActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    List<Bookmark> bookmarks = new ArrayList<>();

    private void loadBookmarks() {
        bookmarks.clear();
        List<Bookmark> all = new ArrayList<>();
        // Bookmarks are fetched in pages of 500 until the service returns an empty page, with
        // query.next advancing each time.
        BookmarkQuery query = new BookmarkQuery(500);
        List<Bookmark> page;
        while (!(page = libraryService.bookmarks(query)).isEmpty()) {
            all.addAll(page);
            query = query.next();
        }
        for (int i = 0; i < all.size(); i++) {
            // bookmark text holds "&_&"-separated fields; index 4 is the owning user id
            String[] datas = all.get(i).getText().split("&_&");
            // The length check guards index 4, so bookmarks with fewer than five fields are
            // dropped.
            if (datas.length > 4 && !TextUtils.isEmpty(datas[4]) && datas[4].equals(userId)) {
                this.bookmarks.add(all.get(i));
            }
        }
        // Reverses the order in which the service returned the bookmarks.
        Collections.reverse(this.bookmarks);
        Logger.log("book_marks ", this.bookmarks.size() + "");
        // loadBookmarks runs on a worker thread, so the adapter is built and attached on the UI
        // thread.
        runOnUiThread(() -> {
            setupAdapter();
        });

    }

    BaseQuickAdapter<Bookmark, BaseViewHolder> adapter;


    private void setupAdapter() {
        adapter = new BaseQuickAdapter<Bookmark, BaseViewHolder>(R.layout.layout_my_note_header, bookmarks) {
            @Override
            protected void convert(BaseViewHolder helper, Bookmark item) {
                // Text fields: 0 book id, 1 date, 2 note, 5 optional title; fields 1 and 2 are
                // read without a length check.
                String[] data = item.getText().split("&_&");
                helper.setText(R.id.tv_note_date, data[1].trim());
                // Field 2 is shown as HTML after a bold 批注： (note) label.
                helper.setText(R.id.tv_my_note, Html.fromHtml("<font color='#AF746E'><b>批注：</b></font>" + data[2]));
                TextView tvNoteDesc = helper.getView(R.id.tv_my_note);
                if (data.length > 5) {
                    helper.setText(R.id.tv_knowledge_title, data[5]);
                }
                BookBean book = BookHelper.findBookById(data[0]);
                // When no book matches field 0, the cover, name and author views are left unset.
                if (book != null) {
                    ImageLoader.loadImage(helper.getView(R.id.iv_book_icon), book.img_url, -1);
                    helper.setText(R.id.tv_book_name, book.name);
                    helper.setText(R.id.tv_book_author, book.author);
                }
                helper.setOnClickListener(R.id.root, v -> {
                    // The bookmark is handed over through AppGlobals.currentBookmark, not through
                    // the Intent.
                    AppGlobals.currentBookmark = item;
                    startActivity(new Intent(MyNoteActivity.this, NoteDetailActivity.class));
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_note;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }


    /**
     * One service connection per activity. It is bound in initData and unbound in onDestroy.
     */
    private final BookCollectionShadow libraryService = new BookCollectionShadow();

    @Override
    protected void initData() {
        super.initData();
        bindLibraryService();
    }

    public void bindLibraryService() {
        // The Runnable runs once binding completes, so bookmarks are queried only after the
        // service is available.
        libraryService.bindToService(this, new Runnable() {
            public void run() {
                new Thread(new BookmarkLoader()).start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        libraryService.unbind();
    }

    @Subscribe
    public void updateData(UpdateMarkNoteEvent event) {
        loadBookmarks();
    }


    /**
     * Wraps loadBookmarks so that the paging and filtering run off the UI thread.
     */
    private class BookmarkLoader implements Runnable {
        @Override
        public void run() {
            loadBookmarks();
        }
    }
}
