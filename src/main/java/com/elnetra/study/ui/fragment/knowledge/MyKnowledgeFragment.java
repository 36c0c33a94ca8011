/*
 * Shows the student's saved knowledge points in a three-column grid and opens a point's category
 * screen on tap, with an edit mode for deleting several points at once. In edit mode a tap toggles
 * an item's isDelete flag and keeps selectedPoints in step with the flags. Pressing the edit
 * button again deletes every selected point through BookHelper and reloads. loadData, the edit
 * button and each MyKnowledgeChangeEvent all reload through loadKnowledge.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.event.MyKnowledgeChangeEvent;
import com.elnetra.study.model.bean.MyKnowledgeBean;
import com.elnetra.study.ui.activity.knowledge.PointCategoryActivity;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class MyKnowledgeFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * When false, taps open points; when true, taps select points for deletion.
     */
    private boolean editMode;

    List<MyKnowledgeBean.MyKnowledge> knowledgeList = new ArrayList<>();
    /**
     * Point strings of the items flagged for deletion; deletion goes by these strings, not by item
     * position.
     */
    List<String> selectedPoints = new ArrayList<>();


    private void loadKnowledge() {
        // Replaces the list and rebuilds the adapter, so selection flags on items from before the
        // reload are lost, and the selection goes with them.
        knowledgeList = BookHelper.getKnowledgePoints(getContext());
        selectedPoints.clear();
        Logger.log("my_point ", knowledgeList.size() + "");
        setupRecycler();
        // The count in the label follows the freshly loaded list; for example, five saved points
        // show 5 in the brackets.
        tvAll.setText("全部（" + knowledgeList.size() + "）");
    }


    private void setupRecycler() {
        BaseQuickAdapter<MyKnowledgeBean.MyKnowledge, BaseViewHolder> adapter = new BaseQuickAdapter<MyKnowledgeBean.MyKnowledge, BaseViewHolder>(R.layout.item_my_knowledge, knowledgeList) {
            @Override
            protected void convert(BaseViewHolder helper, MyKnowledgeBean.MyKnowledge item) {
                helper.setText(R.id.tv_tag, item.getPointStr());
                RelativeLayout rl_info = helper.getView(R.id.rl_info);
                // The check mark and the delete background both follow the isDelete flag, so the
                // two stay in agreement each time a cell is rebound.
                helper.setVisible(R.id.iv_selected, item.isDelete());
                if (item.isDelete()) {
                    rl_info.setBackgroundResource(R.drawable.bg_point_item_delete);
                } else {
                    rl_info.setBackgroundResource(R.drawable.bg_point_item_normal);
                }

                helper.getView(R.id.rl_info).setOnClickListener(v -> {
                    if (editMode) {
                        item.setDelete(!item.isDelete());
                        // Redraws the grid so the toggled item's mark and background update.
                        notifyDataSetChanged();

                        if (item.isDelete()) {
                            selectedPoints.add(item.getPointStr());
                        } else {
                            selectedPoints.remove(item.getPointStr());
                        }

                    } else {
                        PointCategoryActivity.start(MyKnowledgeFragment.this.getContext(), item.getPointStr());
                    }
                });
            }
        };
        // Three points per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);


        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge_tag;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadKnowledge();
    }

    @OnClick(R.id.tv_edit)
    public void editClick() {
        // Leaving edit mode with points selected deletes them and reloads; leaving it with none
        // selected only switches the mode.
        if (editMode) {
            if (selectedPoints.size() > 0) {
                for (String pointStr : selectedPoints) {
                    BookHelper.removeKnowledgePoint(getContext(), pointStr);
                }
                selectedPoints.clear();
                loadKnowledge();
            }
        }
        // The mode is toggled after any deletion, so a tap in edit mode always ends it and a tap
        // outside edit mode starts it.
        editMode = !editMode;

        // The button text names what the next tap does: delete while editing, edit otherwise.
        tvEdit.setText(editMode ? "删除" : "编辑");
    }

    @Subscribe
    public void refreshData(MyKnowledgeChangeEvent event) {
        loadKnowledge();
    }
}
