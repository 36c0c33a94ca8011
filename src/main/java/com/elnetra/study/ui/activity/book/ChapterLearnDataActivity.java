/*
 * Shows a chapter's downloadable study files and lets the user fetch and open them. start passes
 * the chapter id through the intent, initViews reads it back, and initData requests the chapter's
 * book, chapter name and resource list. When the list arrives, each item gets a local file name
 * and is marked present if the local database records it; only then is the list view built. Each
 * row's status value decides whether its open, download or progress view shows, and downloadFile
 * moves that status through a download while refreshing the whole list.
 */
package com.elnetra.study.ui.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.LearnDataBean;
import com.elnetra.study.model.net.ChapterResourceBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.FileUtils;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 目录资料下载
 */
public class ChapterLearnDataActivity extends BaseActivity {


    /**
     * Read from the launch intent in initViews; it stays null if the activity was started without
     * the chapter extra, and is then sent as-is as the request key.
     */
    private String chapterId;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;
    private BaseQuickAdapter<LearnDataBean, BaseViewHolder> adapter;
    /**
     * Backing list shared with the adapter; filled once in initData before the adapter exists, and
     * its items are changed in place by downloadFile.
     */
    private List<LearnDataBean> learnDataList = new ArrayList<>();
    /**
     * Indexed by FileUtils.getIconIndex(name) - 1, so the order here must match the 1-to-8 indices
     * that method returns.
     */
    private int[] fileIcons = new int[]{
            R.drawable.word, R.drawable.excel, R.drawable.ppt, R.drawable.pdf
            , R.drawable.txt, R.drawable.img, R.drawable.rar, R.drawable.mp4};
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_source)
    TextView tvSource;

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void initRecyclerView() {
        // The adapter is created only after data has loaded; downloadFile's callbacks call
        // adapter.notifyDataSetChanged and rely on this having run.
        adapter = new BaseQuickAdapter<LearnDataBean, BaseViewHolder>(R.layout.item_learn_data, learnDataList) {
            @Override
            protected void convert(BaseViewHolder helper, LearnDataBean item) {
                TextView tvOpen = helper.getView(R.id.tv_open);
                TextView tvDownload = helper.getView(R.id.tv_download);
                ImageView imageView = helper.getView(R.id.iv_file_icon);
                TextView tvProgress = helper.getView(R.id.tv_progress);
                // Exactly one of open, download and progress is visible for status 1, 0 and 2
                // respectively; any other status hides all three.
                tvOpen.setVisibility(item.fileStatus == 1 ? View.VISIBLE : View.GONE);
                tvDownload.setVisibility(item.fileStatus == 0 ? View.VISIBLE : View.GONE);
                tvProgress.setVisibility(item.fileStatus == 2 ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_name, item.name);

                if (TextUtils.isEmpty(item.wSize)) {
                    helper.setVisible(R.id.tv_size, false);
                } else {
                    helper.setVisible(R.id.tv_size, true);
                    helper.setText(R.id.tv_size, item.wSize + "KB");
                }
                //图标序号为1到8的有对应图标
                int iIconSeq = FileUtils.getIconIndex(item.name);
                // Worked case: an index of 3 selects fileIcons[2], the ppt icon; 0, negatives and
                // 9 or more fall back to the generic icon.
                if (iIconSeq > 0 && iIconSeq < 9) {
                    imageView.setImageResource(fileIcons[iIconSeq - 1]);
                } else {
                    imageView.setImageResource(R.drawable.qita);
                }
                // This row's progress view is passed along so the download callbacks can write the
                // percentage into it.
                tvDownload.setOnClickListener(v -> downloadFile(item, tvProgress));
                tvOpen.setOnClickListener(v -> {
                    // The path is rebuilt from the same folder and saveName that downloadFile
                    // writes to.
                    File file = new File(AppGlobals.learnDataPath, item.saveName);
                    FileUtils.openFile(ChapterLearnDataActivity.this, file);
                });

            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    public static void start(Context context, String chapterId) {
        Intent intent = new Intent(context, ChapterLearnDataActivity.class);
        intent.putExtra("chapter", chapterId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (getIntent().hasExtra("chapter")) {
            chapterId = getIntent().getStringExtra("chapter");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Sends the chapter id as key together with the inherited userId; the response fills the
        // header texts and the file list.
        OkGo.<ChapterResourceBean>get("https://api.example/ztpxApi/ztpx-scan/scanChapter")
                .params("key", chapterId)
                .params("studentId", userId)
                .execute(new BaseJsonCallback<ChapterResourceBean>(this, ChapterResourceBean.class) {
                    @Override
                    public void onDataLoaded(ChapterResourceBean data) {
                        if (data.getData() != null) {
                            ChapterResourceBean.DataBean.BookBean book = data.getData().getBook();
                            ChapterResourceBean.DataBean.ChapterBean chapter = data.getData().getChapter();
                            if (book != null) {
                                tvBookName.setText(book.getName());
                                tvAuthor.setText(book.getAuthor());
                            }
                            if (chapter != null) {
                                tvSource.setText(chapter.getName());
                            }
                            // When the resource list is null the list view is never set up, so the
                            // screen keeps only the header texts.
                            if (data.getData().getZtpxChapterResouces() != null) {
                                learnDataList.addAll(data.getData().getZtpxChapterResouces());
                                for (LearnDataBean bean : learnDataList) {
                                    // The local file is named by resource id plus the suffix of
                                    // the display name; a file already recorded in the local
                                    // database starts in status 1, showing the open view.
                                    bean.saveName = bean.id + FileUtils.getFileSuffix(bean.name);
                                    if (StudyDataHelper.hasLearnData(dbName, bean)) {
                                        bean.fileStatus = 1;
                                    }
                                }
                                initRecyclerView();
                            }
                        }
                    }
                });
    }

    /**
     * Downloads learnDataBean.url into the study-data folder under its saveName. Status goes to 2
     * on start, to 1 on success, or back to 0 on error, and each change rebinds every row.
     */
    private void downloadFile(LearnDataBean learnDataBean, TextView tvProgress) {
        OkGo.<File>get(learnDataBean.url)
                .execute(new FileCallback(AppGlobals.learnDataPath, learnDataBean.saveName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        learnDataBean.fileStatus = 2;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        learnDataBean.fileStatus = 1;
                        learnDataBean.uid = userId;
                        adapter.notifyDataSetChanged();
                        // The database entry, stamped with the current user id, is what marks the
                        // file as present the next time the screen loads.
                        StudyDataHelper.saveLearnData(dbName, learnDataBean);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        learnDataBean.fileStatus = 0;
                        adapter.notifyDataSetChanged();
                        Logger.log("download_file err: ", response.toString());
                        ToastUtil.showToast("文件下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // The cast truncates, so a fraction of 0.456 shows as 45%.
                        int percent = (int) (progress.fraction * 100);
                        tvProgress.setText("下载中(" + percent + "%)");
                        Logger.log("download_file pgs: ", "  " + percent + "  " + progress.fraction);
                    }
                });

    }

}
