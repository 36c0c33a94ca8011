/*
 * Lists the current user's reading notes, stored as bookmarks in the FBReader library service, and
 * lets the user open, view, modify, select or delete them. loadData binds the library service;
 * once it is bound, loadNotes runs on the UI thread, pages through all bookmarks 500 at a time,
 * keeps those whose fifth text field equals userId, reverses them and rebuilds the adapter.
 * Bookmark text is split on "&_&": the rows read fields 0 to 3 and the filter reads field 4. In
 * edit mode rows are ticked for batch deletion through the edit button; a long press outside edit
 * mode enters select mode and masks one row.
 */
package com.elnetra.study.ui.fragment.classify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.Logger;
import com.elnetra.study.ui.activity.knowledge.NoteFragmentDetailActivity;
import com.elnetra.study.ui.activity.knowledge.NoteModifyActivity;
import com.elnetra.study.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.UpdateMarkNoteEvent;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.BookmarkQuery;
import org.geometerplus.fbreader.book.HighlightingStyle;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class NoteFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    BaseQuickAdapter<Bookmark, BaseViewHolder> adapter;
    /**
     * The filtered, reversed notes; the adapter wraps this very list, so removals here show after
     * notifyDataSetChanged.
     */
    List<Bookmark> bookmarks = new ArrayList<>();
    /**
     * Bookmarks ticked in edit mode, waiting for the next tvEdit click to delete them.
     */
    List<Bookmark> selectedBookmarks = new ArrayList<>();
    /**
     * selectMode means one row shows its mask after a long press; editMode means rows show
     * checkboxes and taps toggle deletion, and long presses are ignored.
     */
    private boolean selectMode;
    private boolean editMode;
    /**
     * Must be bound before bookmarks or getBookById are called; bindLibraryService binds it and
     * onDestroyView unbinds it.
     */
    private final BookCollectionShadow libraryService = new BookCollectionShadow();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_note;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    private void loadNotes() {
        bookmarks.clear();
        List<Bookmark> allBookmarks = new ArrayList<>();
        // Pages of 500: query.next() asks for the following page and an empty page ends the loop,
        // e.g. 1200 bookmarks arrive as 500, 500, 200, then an empty page.
        BookmarkQuery query = new BookmarkQuery(500);
        while (true) {
            final List<Bookmark> marks = libraryService.bookmarks(query);
            if (marks.isEmpty()) {
                break;
            }
            allBookmarks.addAll(marks);
            query = query.next();
        }

        //只加载当前登录用户的笔记
        for (int i = 0; i < allBookmarks.size(); i++) {
            String[] dataList = allBookmarks.get(i).getText().split("&_&");
            // A bookmark with fewer than five fields or an empty fifth field is skipped, e.g.
            // "a&_&b&_&c&_&d" splits into four fields and is dropped.
            if (dataList.length > 4 && !TextUtils.isEmpty(dataList[4])) {
                if (dataList[4].equals(userId)) {
                    bookmarks.add(allBookmarks.get(i));
                }
            }
        }

        Collections.reverse(bookmarks);

        // A new adapter is set on every load, including the reload triggered by
        // UpdateMarkNoteEvent.
        setupAdapter();

        // Shows how many notes the user has, e.g. 全部（3） for three.
        tvAll.setText("全部（" + bookmarks.size() + "）");

        Logger.log("book_marks ", bookmarks.size() + "");
    }

    /**
     * Resets only the long-press state; isDelete flags and selectedBookmarks are left untouched.
     */
    private void clearSelection() {
        for (Bookmark bookmark : bookmarks) {
            bookmark.isOperate = false;
        }

        selectMode = false;
    }

    private void setupAdapter() {
        adapter = new BaseQuickAdapter<Bookmark, BaseViewHolder>(R.layout.item_book_note, bookmarks) {
            @Override
            protected void convert(BaseViewHolder helper, Bookmark bookmark) {
                ImageView iv_color = helper.getView(R.id.iv_color);
                helper.setText(R.id.tvTitle, "来源：" + bookmark.getBookTitle() + " " + "的批注");
                String[] dataList = bookmark.getText().split("&_&");
                // Fields 1 to 3 fill time, content and original text; indexing up to 3 stays in
                // range because loadNotes keeps only bookmarks with more than four fields.
                helper.setText(R.id.tvOriginalNote, dataList[3].trim());
                helper.setText(R.id.tvContent, dataList[2]);
                helper.setText(R.id.tvTime, dataList[1]);
                helper.setVisible(R.id.cbDelete, editMode).setVisible(R.id.viewMask, bookmark.isOperate);
                // The colour square is black for a bookmark ticked for deletion and white
                // otherwise.
                iv_color.setBackgroundColor(Color.parseColor(bookmark.isDelete ? "#000000" : "#ffffff"));

                helper.getView(R.id.llItem).setOnClickListener(view -> {
                    // A row tap has three outcomes in priority order: toggle deletion in edit
                    // mode, leave select mode, or open the book at this bookmark.
                    if (editMode) {
                        bookmark.isDelete = !bookmark.isDelete;
                        if (bookmark.isDelete) {
                            selectedBookmarks.add(bookmark);
                        } else {
                            selectedBookmarks.remove(bookmark);
                        }
                        notifyDataSetChanged();
                    } else  if (selectMode) {
                        clearSelection();
                        notifyDataSetChanged();
                    }else {
                        // Opening needs the book to still be in the library; if getBookById
                        // returns null the tap does nothing.
                        Book book = libraryService.getBookById(bookmark.getBookId());
                        if (book != null) {
                            // Highlight style 1 gets a fixed background colour and is saved back
                            // to the service before the book opens.
                            final HighlightingStyle hlStyle = libraryService.getHighlightingStyle(1);
                            if (hlStyle != null) {
                                hlStyle.setBackgroundColor(new org.geometerplus.zlibrary.core.util.ZLColor(0xFB, 0xC9, 0x94));
                                libraryService.saveHighlightingStyle(hlStyle);
                            }
                            // The first text field is passed to openBookmark alongside the book
                            // and the bookmark.
                            BookHelper.openBookmark(getContext(), book, bookmark, dataList[0]);
                        }
                    }
                });

                helper.getView(R.id.tvContent).setOnClickListener(view -> {
                    if (selectMode) {
                        clearSelection();
                        notifyDataSetChanged();
                    } else {
                        // The chosen bookmark reaches the detail screen through
                        // AppGlobals.currentBookmark rather than the intent, so it must be set
                        // before startActivity.
                        AppGlobals.currentBookmark = bookmark;
                        startActivity(new Intent(getContext(), NoteFragmentDetailActivity.class));
                    }
                });

                helper.getView(R.id.btModify).setOnClickListener(view -> {
                    AppGlobals.currentBookmark = bookmark;
                    startActivity(new Intent(getContext(), NoteModifyActivity.class));

                    // Select mode is cleared after the modify screen is started, so the row mask
                    // is gone on return.
                    clearSelection();
                    notifyDataSetChanged();
                });

                helper.getView(R.id.btDelete).setOnClickListener(view -> {
                    // Deletes from the service and from the shown list at once, without entering
                    // edit mode.
                    libraryService.deleteBookmark(bookmark);

                    bookmarks.remove(bookmark);
                    adapter.notifyDataSetChanged();
                });

                helper.getView(R.id.llItem).setOnLongClickListener(view -> {
                    if (!editMode) {
                        clearSelection();
                        bookmark.isOperate = true;
                        selectMode = true;
                        notifyDataSetChanged();
                    }

                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                });
            }
        };

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tvEdit)
    public void editClick() {
        // Ticked notes exist only in edit mode, so this deletes them from the service and the list
        // when the user leaves edit mode; then editMode flips and the button is relabelled 删除 in
        // edit mode and 编辑 otherwise.
        if (selectedBookmarks.size() > 0) {
            for (Bookmark bookmark : selectedBookmarks) {
                libraryService.deleteBookmark(bookmark);
                bookmarks.remove(bookmark);
            }
            selectedBookmarks.clear();
        }

        clearSelection();
        editMode = !editMode;

        adapter.notifyDataSetChanged();
        tvEdit.setText(editMode ? "删除" : "编辑");
    }

    private class LoadNotesTask implements Runnable {
        @Override
        public void run() {
            loadNotes();
        }
    }

    public void bindLibraryService() {
        // The callback runs once the service connection is ready; bookmarks cannot be queried
        // before then.
        libraryService.bindToService(getContext(), new Runnable() {
            @Override
            public void run() {
                // loadNotes fills the list the adapter shows and sets views, so it runs on the UI
                // thread.
                mRecyclerView.post(new LoadNotesTask());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bindToService call made from loadData.
        libraryService.unbind();
    }

    /**
     * 更新批注
     */
    @Subscribe
    public void updateData(UpdateMarkNoteEvent event) {
        // Runs loadNotes on the thread that posted the event, unlike the bind path, which posts it
        // to the UI thread.
        loadNotes();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // initUser is called before binding; loadNotes compares each note's fifth field with the
        // inherited userId.
        initUser();
        bindLibraryService();
    }
}
