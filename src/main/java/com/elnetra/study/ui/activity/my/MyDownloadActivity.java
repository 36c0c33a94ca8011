/*
 * Lists files the user has downloaded, read through StudyDataHelper, and lets the user delete
 * picked files. initData loads the downloads list once and builds the adapter. Each row shows
 * name, size and a type icon, and outside edit mode its open label passes the file to
 * FileUtils.openFile. editClick toggles edit mode. Leaving edit mode with selections removes each
 * matching entry from the store, its file under AppGlobals.learnDataPath and its row in the list,
 * then redraws.
 */
package com.elnetra.study.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.bean.LearnDataBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.FileUtils;
import com.elnetra.study.util.StudyDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_edit)
    TextView tvEdit;


    private BaseQuickAdapter<LearnDataBean, BaseViewHolder> adapter;

    private boolean editMode;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Ids of rows ticked in edit mode, matched against LearnDataBean.id when deleting.
     */
    List<String> selectedIds = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        // Replaces the empty initial list. The adapter is built afterwards so that it wraps the
        // loaded list.
        downloads = StudyDataHelper.loadLearnData(dbName);
        setupAdapter();
    }


    @OnClick(R.id.tv_edit)
    public void editClick() {
        if (editMode && selectedIds.size() > 0) {
            for (String id : selectedIds) {
                // Stays -1 when no bean has this id, so the list is then left as it is.
                int index=-1;
                for (LearnDataBean bean : downloads){
                    if (bean.id.equals(id)) {
                        // The row is removed only after the inner for-each ends, since removing
                        // during that loop would break its iteration.
                        index = downloads.indexOf(bean);
                        StudyDataHelper.deleteLearnData(dbName, bean.id);
                        // Files on disk are named by saveName, not by the display name.
                        new File(AppGlobals.learnDataPath, bean.saveName).delete();
                    }
                }
                if(index>-1){
                    downloads.remove(index);
                }
            }
            // One redraw after all removals, then the selection is emptied.
            adapter.notifyDataSetChanged();
            selectedIds.clear();
        } else {
            // Redraws on the next layout pass, after editMode flips below, so checkboxes appear or
            // hide.
            adapter.notifyDataSetChanged();
        }
        editMode = !editMode;
        tvEdit.setTextColor(Color.parseColor(editMode ? "#FF3D3D" : "#000000"));
        tvEdit.setText(editMode ? "删除" : "编辑");
    }

    private List<LearnDataBean> downloads = new ArrayList<>();

    private void setupAdapter() {
        adapter = new BaseQuickAdapter<LearnDataBean, BaseViewHolder>(R.layout.layout_learn_download_file, downloads) {
            @Override
            protected void convert(BaseViewHolder helper, LearnDataBean item) {
                helper.setText(R.id.tv_file_name, item.name);
                // A null or empty wSize shows a blank, and otherwise "KB" is appended, so "120"
                // shows as "120KB". The blank must be set because rows are recycled.
                if (!TextUtils.isEmpty(item.wSize)) {
                    helper.setText(R.id.tv_file_size, item.wSize + "KB");
                } else {
                    helper.setText(R.id.tv_file_size, "");
                }
                TextView tvOpen = helper.getView(R.id.tv_file_open);
                TextView tvFrom = helper.getView(R.id.tv_file_from);
                ImageView iconView = helper.getView(R.id.iv_book_icon);
                int index = FileUtils.getFileTypeIndex(item.name);
                // Type indexes 1 to 8 pick iconResIds[index - 1], so 3 shows download_file_icon_3.
                // Any other index, such as 0 or 9, uses the generic icon.
                if (index > 0 && index < 9) {
                    iconView.setImageResource(iconResIds[index - 1]);
                } else {
                    iconView.setImageResource(R.drawable.download_file_icon);

                }
                tvOpen.setOnClickListener((View v) -> {
                    // Opening is disabled in edit mode so that taps only toggle selection.
                    if (!editMode) {
                        File file = new File(AppGlobals.learnDataPath, item.saveName) ;
                        FileUtils.openFile(MyDownloadActivity.this, file);
                    }
                });
                CheckBox checkBox = helper.getView(R.id.check_box);
                checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                checkBox.setChecked(item.isDelete());
                // In edit mode a tap flips the bean's flag, redraws, and adds or removes its id in
                // selectedIds. Outside edit mode the tap does nothing.
                helper.getView(R.id.root).setOnClickListener((View v) -> {
                    if (editMode) {
                        item.setDelete(!item.isDelete());
                        notifyDataSetChanged();
                        if (item.isDelete()) {
                            selectedIds.add(item.id);
                        } else {
                            selectedIds.remove(item.id);
                        }
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Position i holds the icon for type index i + 1 from FileUtils.getFileTypeIndex.
     */
    private int[] iconResIds = {
            R.drawable.download_file_icon_1,
            R.drawable.download_file_icon_2,
            R.drawable.download_file_icon_3,
            R.drawable.download_file_icon_4,
            R.drawable.download_file_icon_5,
            R.drawable.download_file_icon_6,
            R.drawable.download_file_icon_7,
            R.drawable.download_file_icon_8
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_download;
    }
}
