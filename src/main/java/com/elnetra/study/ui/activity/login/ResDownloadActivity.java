/*
 * Shows the progress of getting a local database file and lets the user leave once the file is in
 * place. initData chooses a route: a book code starts syncDatabase; an existing file plus a passed
 * URL is downloaded again; an existing file without a URL is accepted as done; a missing file
 * first asks the server for a URL and then downloads it. The download callbacks set the
 * downloading and downloadDone flags, and these flags gate both the done button and the back key.
 * The intent extras read in initViews decide whether leaving also opens the main screen.
 */
package com.elnetra.study.ui.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.DownloadFinishEvent;
import com.elnetra.study.model.bean.SqliteBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.LoadingDialog;
import com.elnetra.study.util.ToastUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ResDownloadActivity extends BaseActivity {


    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    /**
     * Set when a download starts and cleared only on error; success leaves it true, so
     * onBackPressed then depends on downloadDone.
     */
    boolean downloading;
    /**
     * Set only by markDownloadComplete; until then clicks on the done button do nothing.
     */
    boolean downloadDone;
    @BindView(R.id.btn_done)
    Button btnDone;
    private String bookCode;
    /**
     * Comes from the presence of the from_login extra, not its value; only the done button reads
     * it, while onBackPressed checks just the other two flags.
     */
    boolean fromLogin;
    boolean hasBookCode;
    boolean hasDbFileUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_res_download;
    }

    @Override
    protected void initData() {
        super.initData();
        loadUserInfo();

        //带有教材编码时直接同步数据库
        if(!TextUtils.isEmpty(bookCode)){
            //可直接同步数据库
            syncDatabase();
        } else {
            //判断本机是否有数据库文件
            File dbFile = new File(AppGlobals.filesDir, dbName);
            // A file already on disk is fetched again only when the caller passed a URL; otherwise
            // it is accepted as complete with no network call.
            if (dbFile.exists()) {
                if(getIntent().hasExtra("db_file_url")){//登录界面传入了数据库文件地址
                    downloadDatabase(getIntent().getStringExtra("db_file_url"));
                } else {
                    markDownloadComplete();
                }
            } else {
                //本机不存在数据库文件
                fetchDbFileUrl();
            }
        }
    }

    /**
     * 获取数据库文件下载地址
     */
    private void fetchDbFileUrl() {
        // The server returns the download URL in data; an empty value shows the response message
        // instead and leaves the screen unfinished.
        OkGo.<SqliteBean>get("https://api.study.example/api/upload/sqlite")
                .params("studentId",userId)
                .params("timestamp","")
                .execute(new BaseJsonCallback<SqliteBean>(this,SqliteBean.class) {
                    @Override
                    public void onDataLoaded(SqliteBean data) {
                        if(!TextUtils.isEmpty(data.getData())) {
                            downloadDatabase(data.getData());
                        }else {
                            ToastUtil.showToast(data.getMsg());
                        }
                    }
                });


    }

    /**
     * 数据库文件下载
     *
     * @param dbFileUrl 数据库文件地址
     */
    private void downloadDatabase(String dbFileUrl) {
        // The dialog stays up until onError or onSuccess dismisses it; the file is written to the
        // files directory under dbName, the same path checked in initData.
        LoadingDialog.showDefault(this);
        OkGo.<File>get(dbFileUrl)
                .execute(new FileCallback(AppGlobals.filesDir, dbName) {
                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 and is truncated, so 0.374 shows as 37, a bare
                        // number with no percent sign.
                        int p = (int) (progress.fraction * 100);
                        tvProgress.setText(p + "");
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        downloading = true;
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        LoadingDialog.dismiss();
                        ToastUtil.showToast("数据文件下载失败");
                        LoadingDialog.dismiss();
                        // Clearing the flag lets the back key close the screen after a failure,
                        // while downloadDone stays false so the done button stays inactive.
                        downloading = false;
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        LoadingDialog.dismiss();
                        markDownloadComplete();
                    }


                });
    }

    /**
     * Reached after a download succeeds or when an existing file is accepted; it forces the text
     * to 100, restyles the button to look enabled and arms it.
     */
    private void markDownloadComplete() {
        tvProgress.setText("100");
        btnDone.setBackgroundResource(R.drawable.btn_done_bg);
        btnDone.setTextColor(Color.parseColor("#ffffff"));
        downloadDone = true;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Extras are kept as flags here, while initData reads db_file_url from the intent again to
        // get the URL itself.
        fromLogin = getIntent().hasExtra("from_login");
        if(getIntent().hasExtra("book_code")){
            bookCode = getIntent().getStringExtra("book_code");
            hasBookCode = true;
        }

        if(getIntent().hasExtra("db_file_url")) {
            hasDbFileUrl = true;
        }

        btnDone.setOnClickListener(v -> {
            if(downloadDone){
                // Only these entry routes open the main screen, but the finish event is always
                // posted so a listening login screen closes too.
                if (fromLogin || hasBookCode || hasDbFileUrl)
                    goToMainActivity();

                EventBus.getDefault().post(new DownloadFinishEvent());
                finish();
            }
        });
    }


    /**
     * While a download is running the key is ignored until downloadDone; with nothing in flight it
     * always works, opening the main screen first only for book-code or URL entries.
     */
    @Override
    public void onBackPressed() {
        //下载进行中且未完成时不允许返回
        if (downloading) {
            if (downloadDone) {
                if (hasBookCode || hasDbFileUrl)
                    goToMainActivity();

                super.onBackPressed();
            }
        } else {
            if (hasBookCode || hasDbFileUrl)
                goToMainActivity();

            super.onBackPressed();
        }
    }

    /**
     * Base-class hook that supplies a database URL; here it goes straight into the download.
     */
    @Override
    protected void saveSyncData(String dbFileUrl) {
        //直接下载数据资源
        downloadDatabase(dbFileUrl);
    }
}
