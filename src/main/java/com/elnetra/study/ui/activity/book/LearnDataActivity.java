/*
 * Shows the downloadable learning files of one chapter, marks those already saved on the device,
 * and lets the user download or open each. initViews takes the chapter id from the intent, either
 * from a serialized chapter or from a plain "id" extra. initData sends that id with the type to
 * the resource-list endpoint. The callback names each file, checks the local database for it, and
 * then builds the list. Each row shows one of three views chosen by the item's fileStatus: 0 shows
 * the download button, 2 shows progress, and 1 opens the saved file. downloadFile moves an item 2
 * → 1, or back to 0 on error, and records each completed download.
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.LearnDataBean;
import com.elnetra.study.model.net.LearnDatalistBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.CharpterBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.FileUtils;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LearnDataActivity extends BaseActivity {

    /**
     * Sent as the "chapterId" query parameter; null when the intent carries neither a "book" nor
     * an "id" extra.
     */
    String chapterId;
    private List<LearnDataBean> learnDataList = new ArrayList<>();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecycleView;
    /**
     * Sent as the "type" query parameter; the shown code only ever assigns TYPE_LEARN (2).
     */
    int type = TYPE_LEARN;

    static final int TYPE_LEARN = 2;

    /**
     * Row icons for file-type indices 1 to 8, read at index minus one: index 3 picks
     * ic_filetype_03, while any index outside 1..8 falls back to ic_filetype_09 in convert.
     */
    private int[] iconResIds = new int[]{
            R.drawable.ic_filetype_01,
            R.drawable.ic_filetype_02,
            R.drawable.ic_filetype_03,
            R.drawable.ic_filetype_04,
            R.drawable.ic_filetype_05,
            R.drawable.ic_filetype_06,
            R.drawable.ic_filetype_07,
            R.drawable.ic_filetype_08};

    @OnClick(R.id.back)
    public void back(View view) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_data;
    }

    /**
     * Filled only on the "book" launch path, from the "chapter" extra.
     */
    private CharpterBean chapter;

    @Override
    protected void initData() {
        super.initData();
        // The response is parsed into LearnDatalistBean by BaseJsonCallback, which calls
        // onDataLoaded with the result.
        GetRequest<LearnDatalistBean> request = OkGo.<LearnDatalistBean>get("https://api.study.example/ztpxApi/ztpx-lesson/chapterResouceList")
                .params("type", type)
                .params("chapterId", chapterId);
        request.execute(new BaseJsonCallback<LearnDatalistBean>(this, LearnDatalistBean.class) {
            @Override
            public void onDataLoaded(LearnDatalistBean resultBean) {
                // With null or empty data the list is never built, so adapter stays null and only
                // the toast appears.
                if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                    learnDataList = resultBean.getData();

                    for (LearnDataBean bean : learnDataList) {
                        // The id plus the name's suffix is used three ways: as the local database
                        // lookup, as the download target name and as the file opened later, so all
                        // three must agree.
                        bean.saveName = bean.id + FileUtils.getFileSuffix(bean.name);
                        // A match in the user's database marks the file as already downloaded,
                        // which shows the open view instead of the download button.
                        if (StudyDataHelper.hasLearnData(dbName, bean)) {
                            bean.fileStatus = 1;
                        }
                    }

                    // The adapter exists only from here on, and the download callbacks refresh it
                    // through the adapter field.
                    initRecyclerView();
                } else {
                    ToastUtil.showToast("暂无数据");
                }
            }
        });

    }

    //初始化RecycleView
    private BaseQuickAdapter<LearnDataBean, BaseViewHolder> adapter;

    /**
     * Each call makes a new adapter over the current learnDataList and replaces any earlier one on
     * the RecyclerView.
     */
    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<LearnDataBean, BaseViewHolder>(R.layout.item_learndata, learnDataList) {
            @Override
            protected void convert(BaseViewHolder helper, final LearnDataBean item) {

                final TextView tvFileStatus = helper.getView(R.id.tvFileStatus);
                final TextView tvDown = helper.getView(R.id.tvDown);
                final TextView tvProgress = helper.getView(R.id.tvProgress);
                final ImageView imgIcon = helper.getView(R.id.imgIcon);
                // Exactly one of the three status views is visible for status 0, 1 or 2; any other
                // value hides all three.
                tvFileStatus.setVisibility(item.fileStatus == 1 ? View.VISIBLE : View.GONE);
                tvDown.setVisibility(item.fileStatus == 0 ? View.VISIBLE : View.GONE);
                tvProgress.setVisibility(item.fileStatus == 2 ? View.VISIBLE : View.GONE);

                helper.setText(R.id.tvFileName, item.name);

                // An empty or null size hides the size view; otherwise the raw value is shown with
                // "KB" appended, e.g. "250" becomes "250KB".
                if (TextUtils.isEmpty(item.wSize)) {
                    helper.setVisible(R.id.tvSize, false);
                } else {
                    helper.setVisible(R.id.tvSize, true);

                    helper.setText(R.id.tvSize, item.wSize + "KB");
                }


                int fileType = FileUtils.getFileTypeIndex(item.name);
                if (fileType > 0 && fileType < 9) {
                    imgIcon.setImageResource(iconResIds[fileType-1]);
                } else {
                    imgIcon.setImageResource(R.drawable.ic_filetype_09);
                }

                // The progress text goes to the TextView bound to this row at the moment of the
                // click.
                tvDown.setOnClickListener(view -> {
                    downloadFile(item, tvProgress);
                });

                tvFileStatus.setOnClickListener(v -> {
                    // Opens the file at the same directory and name that FileCallback writes to in
                    // downloadFile.
                    File file = new File(AppGlobals.learnDataPath, item.saveName);
                    FileUtils.openFile(LearnDataActivity.this, file);
                });
            }
        };
        LinearLayoutManager layout = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layout);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }


    /**
     * Only the "id" extra is set, so chapter stays null and type keeps its default.
     */
    public static void startWithId(Context context, String id) {
        Intent inte = new Intent(context, LearnDataActivity.class);
        inte.putExtra("id", id);
        context.startActivity(inte);
    }

    /**
     * Both beans travel as Serializable extras and are read back in initViews.
     */
    public static void startWithBookChapter(Context context, BookBean book, CharpterBean chapter) {
        Intent inte = new Intent(context, LearnDataActivity.class);
        inte.putExtra("book", book);
        inte.putExtra("chapter", chapter);
        context.startActivity(inte);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // "book" is checked first, so an intent with both extras takes its id from the chapter
        // bean.
        if (getIntent().hasExtra("book")) {
            chapter = (CharpterBean) getIntent().getSerializableExtra("chapter");
            BookBean book = (BookBean) getIntent().getSerializableExtra("book");
            type = TYPE_LEARN;
            chapterId = chapter.id;
        } else if (getIntent().hasExtra("id")) {
            chapterId = getIntent().getStringExtra("id");
        }
    }

    /**
     * The bean and its status are shared with the adapter, and each callback changes the status
     * and then redraws every row.
     */
    private void downloadFile(LearnDataBean bean, TextView tvProgress) {
        OkGo.<File>get(bean.url)
                .execute(new FileCallback(AppGlobals.learnDataPath, bean.saveName) {  //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        Logger.log("download_file start: ", bean.url);
                        // Status 2 shows the progress view as soon as the request starts.
                        bean.fileStatus = 2;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        Logger.log("download_file success: ", "");
                        bean.fileStatus = 1;
                        // The user id is set before the save so the stored record belongs to the
                        // current user.
                        bean.uid = userId;
                        adapter.notifyDataSetChanged();
                        StudyDataHelper.saveLearnData(dbName, bean);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // Status 0 brings the download button back so the user can retry.
                        bean.fileStatus = 0;
                        adapter.notifyDataSetChanged();
                        Logger.log("download_file err: ", response.toString());
                        ToastUtil.showToast("文件下载失败 ");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // The fraction runs from 0 to 1 and is truncated to a whole percent, e.g.
                        // 0.437 becomes 43 and shows "下载中(43%)".
                        int pgs = (int) (progress.fraction * 100);
                        tvProgress.setText("下载中(" + pgs + "%)");
                        Logger.log("download_file pgs: ", "  " + pgs + "  " + progress.fraction);
                    }
                });
    }
}
