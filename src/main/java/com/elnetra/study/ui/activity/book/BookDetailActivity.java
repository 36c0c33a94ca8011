/*
 * Shows one book passed in the book extra, with its cover, text and up to three category labels.
 * In normal mode the read button either opens the downloaded book or starts the download screen,
 * and a BookDownloadEvent refreshes that choice. In resource mode, chosen by startResMode, the
 * button is hidden and a notice and the collect control are shown. Collect state is fetched on
 * open and set again after a successful submit. The learn row opens the chapter screen in the mode
 * matching this one.
 */
package com.elnetra.study.ui.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elnetra.study.R;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.BookDownloadEvent;
import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.IsCollectBean;
import com.elnetra.study.model.data.CollectData;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.knowledge.KnowledgeChapterActivity;
import com.elnetra.study.ui.activity.login.BookDownloadActivity;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set when the intent has the res extra. It decides which chapter screen the learn row opens.
     */
    boolean resMode;
    /**
     * Stops a second collect submit. It is set by either the status check or a successful submit.
     */
    boolean collected;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_learn)
    LinearLayout llLearn;
    private BookBean book;
    @BindView(R.id.btn_read)
    Button btnRead;
    /**
     * Refreshed only in normal mode. In resource mode it stays false, but the read button is
     * hidden there.
     */
    boolean downloaded;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_label1)
    TextView tvCategoryLevel1;
    @BindView(R.id.tv_label2)
    TextView tvCategoryLevel2;
    @BindView(R.id.tv_label3)
    TextView tvCategoryLevel3;

    public static void start(Context context, BookBean book) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    /**
     * Only the presence of res is checked later, so its value 1 is never read.
     */
    public static void startResMode(Context context, BookBean book) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("res", 1);
        context.startActivity(intent);
    }

    /**
     * Posts a JSON body built from CollectData with the user id, 3 and the book id. On success the
     * control shows the collected text and further taps do nothing.
     */
    private void submitCollect() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        CollectData collectData = new CollectData(userId, 3, book.id);
        Gson gson = new Gson();
        String json = gson.toJson(collectData);
        RequestBody requestBody = RequestBody.create(JSON, json);

        OkGo.<BaseBean>post("https://learning.example/api/collection/submit")
                .upRequestBody(requestBody)
                .execute(new BaseJsonCallback<BaseBean>(this, BaseBean.class) {
                    @Override
                    public void onDataLoaded(BaseBean data) {
                        collected = true;
                        tvJoin.setText("收藏成功");
                    }
                });

    }

    private void checkCollectStatus() {
        OkGo.<IsCollectBean>get("https://learning.example/api/collection/isCollection")
                .params("studentId", userId)
                .params("id", book.id)
                .execute(new BaseJsonCallback<IsCollectBean>(this, IsCollectBean.class) {
                    @Override
                    public void onDataLoaded(IsCollectBean data) {
                        // A status of 2 counts as already collected. Any other value leaves the
                        // control clickable.
                        if (data.getData() == 2) {
                            collected = true;
                            tvJoin.setText("收藏成功");
                        }
                    }
                });
    }

    private void refreshDownloadState() {
        downloaded = BookHelper.isBookDownloaded(book.id);
        btnRead.setText(downloaded ? "立即阅读" : "下载书籍");
    }

    /**
     * Re-checks the local copy after a download, so the button label and click action switch to
     * reading.
     */
    @Subscribe
    public void afterDownload(BookDownloadEvent event) {
        refreshDownloadState();
    }

    /**
     * Reads book, so book must already be set from the intent or these calls throw.
     */
    @Override
    protected void initData() {
        ImageLoader.loadImage(ivCover, book.img_url, -1);
        tvBookName.setText(book.name);
        tvAuthor.setText(book.author);
        tvDesc.setText(book.remark);
        UiUtils.setTextOrHide(tvCategoryLevel1, book.aName);
        UiUtils.setTextOrHide(tvCategoryLevel2, book.bName);
        UiUtils.setTextOrHide(tvCategoryLevel3, book.cName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_read:
                if (downloaded) {
                    BookHelper.openBook(this, book);
                } else {
                    BookDownloadActivity.start(this, book);
                }
                break;
            case R.id.ll_learn:
                if (resMode) {
                    KnowledgeChapterActivity.startForResource(this, book);
                } else {
                    KnowledgeChapterActivity.start(this, book);
                }
                break;
            case R.id.tv_join:
                if (!collected) {
                    submitCollect();
                }
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ibBack.setOnClickListener(this);
        tvJoin.setOnClickListener(this);
        llLearn.setOnClickListener(this);
        btnRead.setOnClickListener(this);
        // User info is loaded and book is read before checkCollectStatus, which sends userId and
        // book.id.
        loadUserInfo();
        book = (BookBean) getIntent().getSerializableExtra("book");
        checkCollectStatus();
        if (getIntent().hasExtra("res")) {
            resMode = true;
            tvNotice.setVisibility(View.VISIBLE);
            btnRead.setVisibility(View.GONE);
            tvJoin.setVisibility(View.VISIBLE);
        } else {
            refreshDownloadState();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

}
