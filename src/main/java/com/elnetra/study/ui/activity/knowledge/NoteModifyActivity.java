/*
 * Edits the annotation text of the bookmark held in AppGlobals.currentBookmark and saves it
 * through BookCollectionShadow. initData closes the screen at once if no bookmark is set.
 * Otherwise it binds the service and fills the screen from the bookmark text, whose &_&-separated
 * fields hold the book id, time, note and passage, plus the chapter when there are more than five
 * fields. Saving rewrites field 2, stores the bookmark, posts an UpdateMarkNoteEvent and closes,
 * and onDestroy releases the service.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.UpdateMarkNoteEvent;
import org.geometerplus.fbreader.book.Bookmark;
import org.greenrobot.eventbus.EventBus;

public class NoteModifyActivity extends BaseActivity {
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    /**
     * Created with the activity, bound in initData and unbound in onDestroy, so saveBookmark is
     * expected to run between those two.
     */
    private final BookCollectionShadow libraryService = new BookCollectionShadow();
    Bookmark bookmark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_modify;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        loadUserInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        // The screen closes with a toast when no bookmark was handed over.
        if (AppGlobals.currentBookmark == null) {
            ToastUtil.showToast("数据有误");
            finish();
            return;
        }

        bindLibraryService();

        bookmark = AppGlobals.currentBookmark;
        // 数据转换
        String[] datas = bookmark.getText().split("&_&");
        tvDetail.setText(datas[3].trim());
        // Field 5 is optional: with five or fewer fields the chapter label stays unchanged.
        if (datas.length > 5) {
            tvChapter.setText(datas[5]);
        }

        // Field 0 is looked up as a book id; if no book matches, the cover, name and author are
        // left as they are.
        BookBean  book= BookHelper.findBookById(datas[0]);
        if (book != null) {
            ImageLoader.loadImage(ivCover, book.img_url, -1);
            tvBookName.setText(book.name);
            tvAuthor.setText(book.author);
        }
    }

    public void bindLibraryService() {
        libraryService.bindToService(this, () -> {
            Thread t = new Thread(() -> {
            });
            t.start();
        });
    }

    /**
     * Done validates and saves; delete and back both just close the screen.
     */
    @OnClick({R.id.tv_done, R.id.iv_delete, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_done:
                String content = edtContent.getText().toString().trim();
                // Content is trimmed first, so input of only spaces counts as empty and nothing is
                // saved.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入修改的批注内容");
                    return;
                }
                saveNote(content);
                break;
            case R.id.iv_delete:
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void saveNote(String note) {
        // source, time,note,bodytext  
        String[] datas = bookmark.getText().split("&_&");
        // Only field 2 changes: the old note's text may also occur in the quoted passage.
        datas[2] = note;
        bookmark.setText(TextUtils.join("&_&", datas));
        libraryService.saveBookmark(bookmark);
        // The event carries only the new note text.
        EventBus.getDefault().post(new UpdateMarkNoteEvent(note));
        ToastUtil.showToast("修改成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared bookmark when the screen closes (a screen recreated after rotation
        // reads it again) and releases the library service binding.
        if (isFinishing()) {
            AppGlobals.currentBookmark = null;
        }
        libraryService.unbind();
    }

}
