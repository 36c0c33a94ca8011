/*
 * Downloads one book file and shows its progress. initData reads the book from the intent, and
 * when the book has a file URL, startDownload fetches it into the app files directory as the book
 * id plus .epub, tagging the request with this activity. Progress callbacks feed updateProgress,
 * which switches the done and cancel controls and posts a BookDownloadEvent at 100 percent. The
 * flags downloadOk and downloadComplete, set from the callbacks, decide whether back is allowed
 * and whether onDestroy cancels the request and deletes the partial file.
 */
package com.elnetra.study.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.event.BookDownloadEvent;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 下载书籍文件，并做进度展示
 */
public class BookDownloadActivity extends BaseActivity {

    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;

    BookBean book;
    String fileName;



    /**
     * Set true when the request starts and false on error; together with downloadComplete it gates
     * back navigation and cleanup.
     */
    boolean downloadOk;
    /**
     * Becomes true only when a progress callback reports 100, and any lower report sets it back to
     * false.
     */
    boolean downloadComplete;
    public static void start(Context context, BookBean book) {
        Intent intent = new Intent(context, BookDownloadActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }



    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        btnDone.setOnClickListener(v -> {
            // The done button does nothing until the download has completed.
            if (downloadComplete)
                finish();
        });

        tvCancle.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        super.initData();
        book = (BookBean) getIntent().getSerializableExtra("book");

        if (book != null && !TextUtils.isEmpty(book.book_file_url)) {
            startDownload(book.name, book.id, book.book_file_url);
        }
    }

    private void startDownload(String name, String id, String url) {
        // Kept in a field because cancelDownload needs the same name to find and delete the
        // partial file.
        this.fileName = id + ".epub";

        Request request = OkGo.<File>get(url);
        // The tag lets cancelDownload stop exactly this request via cancelTag(this).
        request.tag(this);

        request.execute(new FileCallback(AppGlobals.filesDirPath, fileName) {

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                downloadOk = true;
                Logger.log("download_file: ", "star: " + name + "  " + url);
                tvCount.setText(name);
            }

            @Override
            public void onSuccess(Response<File> response) {
                Logger.log("download_file sus: ", "" + response.body().getAbsolutePath());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                Logger.log("download_file err: ", response.toString());
                downloadOk = false;
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // Progress fraction runs from 0 to 1, so 0.457 becomes 45 after the int cast, and
                // only a full 1.0 yields 100.
                int p = (int) (progress.fraction * 100);
                updateProgress(p);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_download;
    }

    private void updateProgress(int percent) {
        // Stops work when a callback arrives after the views have been released.
        if (tvCount == null)
            return;

        tvCount.setVisibility(View.VISIBLE);

        if (percent == 100) {
            btnDone.setBackgroundResource(R.drawable.btn_done_bg);
            btnDone.setTextColor(Color.parseColor("#ffffff"));
            downloadComplete = true;

            // Posted from each progress callback that reports 100.
            EventBus.getDefault().post(new BookDownloadEvent());

            tvCancle.setVisibility(View.GONE);


        } else {
            tvCancle.setVisibility(View.VISIBLE);

            btnDone.setBackgroundResource(R.drawable.btn_disable_bg);
            btnDone.setTextColor(Color.parseColor("#999999"));

            tvCount.setVisibility(View.VISIBLE);
            downloadComplete = false;
        }

        // Shows the bare number, for example "45", with no percent sign.
        tvProgress.setText(percent + "");
    }

    @Override
    public void onBackPressed() {
        // Back works when no download is running, because it never started or it failed. While a
        // download is running, back works only after it has completed, so a download in progress
        // swallows the key.
        if (!downloadOk) {
            super.onBackPressed();
        } else {
            if (downloadComplete) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelDownload();
    }

    private void cancelDownload() {
        // Only a started, unfinished download is cancelled and its partial file deleted; a
        // completed file stays, and after an error nothing is done here.
        if (downloadOk && !downloadComplete) {
            OkGo.getInstance().cancelTag(this);
            File file = new File(AppGlobals.filesDirPath, fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
