/*
 * Shows one reader note taken from AppGlobals.currentBookmark and offers to read, edit or delete
 * it. initData() closes the screen if the global is null. Otherwise it binds the book collection
 * service and fills the views from the bookmark text split on "&_&". Editing hands the same
 * bookmark to NoteModifyActivity through the global, and a changed note comes back as an
 * UpdateMarkNoteEvent that updateData() applies. Deleting asks for confirmation, removes the
 * bookmark through the service, posts UpdateMarkNoteEvent and closes.
 */
package com.elnetra.study.ui.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.knowledge.NoteModifyActivity;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.ToastUtil;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.UpdateMarkNoteEvent;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.HighlightingStyle;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoteDetailActivity extends BaseActivity {
    @BindView(R.id.delete)
    TextView tvDelete;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_note_detail)
    TextView tvNoteDetail;
    /**
     * Set in initData() from the global, then used by the click handlers and by updateData().
     */
    Bookmark bookmark;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick({R.id.read, R.id.edit, R.id.delete})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.read:
                // The book is fetched through the service by the bookmark's book id. If no book is
                // found, the tap does nothing.
                Book book = bookService.getBookById(bookmark.getBookId());
                if (book == null) return;

                // Highlighting style 1, when present, is given a fixed RGB background and saved
                // before the book opens.
                HighlightingStyle style =
                        bookService.getHighlightingStyle(1);

                if (style != null) {
                    style.setBackgroundColor(new ZLColor(0xfb, 0xc9, 0x94));
                    bookService.saveHighlightingStyle(style);
                }

                // openBookmark receives the whole bookmark and, separately, its first text field.
                String[] texts = bookmark.getText().split("&_&");

                BookHelper.openBookmark(this, book, bookmark, texts[0]);

                break;
            case R.id.edit:
                // The intent carries no extras, so the bookmark reaches the edit screen only
                // through AppGlobals.currentBookmark.
                AppGlobals.currentBookmark = bookmark;

                Intent modifyNote = new Intent(this, NoteModifyActivity.class);
                startActivity(modifyNote);
                break;
            case R.id.delete:
                showDeleteConfirm();

                break;
        }
    }

    private void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除该批注吗？");
        builder.setTitle("删除批注");
        // Only the positive button acts. It deletes through the service, notifies EventBus
        // subscribers that notes changed, and closes the screen.
        builder.setPositiveButton("确认", (dialog, which) -> {
            bookService.deleteBookmark(bookmark);

            EventBus.getDefault().post(new UpdateMarkNoteEvent());
            finish();
        });

        builder.setNegativeButton("取消", (dialog, which) -> {

        });
        builder.create().show();

    }

    @Override
    protected void initData() {
        super.initData();
        // With no bookmark there is nothing to show, so the screen toasts and closes before the
        // service is bound.
        if (AppGlobals.currentBookmark == null) {
            ToastUtil.showToast("数据有误");
           finish();
           return;
        }

        bindReaderService();

        // Bookmark text fields are joined with "&_&": book id first, the note at index 2
        bookmark = AppGlobals.currentBookmark;
        String[] texts = bookmark.getText().split("&_&");

        // Field 3 goes to the content view, trimmed. Field 5 goes to the source view only when the
        // split yields more than five fields.
        tvContent.setText(texts[3].trim());

        String noteDetail = "<font color='#AF746E'><b>批注：</b></font>" + texts[2];
        tvNoteDetail.setText(Html.fromHtml(noteDetail));


        if (texts.length > 5)
        tvSource.setText(texts[5]);



        // Cover, title and author come from the book found by the field-0 id. If no book is found,
        // those views keep their layout defaults.
        BookBean bookBean = BookHelper.findBookById(texts[0]);
        if (bookBean != null) {
            ImageLoader.loadImage(ivCover, bookBean.img_url, -1);
            tvBookName.setText(bookBean.name);
         tvAuthor.setText(bookBean.author);
        }

    }
    /**
     * Created with the screen, bound in initData() and unbound in onDestroy().
     */
    private final BookCollectionShadow bookService = new BookCollectionShadow();
    public void bindReaderService() {
        // The callback is empty, so nothing here waits for the connection to be established.
        bookService.bindToService(this, new Runnable() {
            public void run() {


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The global is cleared when the screen closes, so a later screen cannot pick up a stale
        // bookmark; a screen recreated after rotation reads it again.
        if (isFinishing()) {
            AppGlobals.currentBookmark = null;
        }
        bookService.unbind();
    }

    @Subscribe
    public void updateData(UpdateMarkNoteEvent updateNote) {
        // An empty or null note is ignored, leaving both the view and the bookmark unchanged.
        if (!TextUtils.isEmpty(updateNote.note)) {

            String[] texts = bookmark.getText().split("&_&");

            String noteDetail = "<font color='#AF746E'><b>批注：</b></font>" + updateNote.note;
            tvNoteDetail.setText(Html.fromHtml(noteDetail));

            // Only field 2 changes: the old note's text may also occur in the other fields.
            texts[2] = updateNote.note;
            // bookmark is the same object as AppGlobals.currentBookmark, so the global sees the
            // new text. This method does not save it through the service.
            bookmark.setText(TextUtils.join("&_&", texts));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_detail;
    }
}
