/*
 * Shows knowledge points saved through BookHelper, grouped under date headers, and lets the user
 * tick single points or whole dates for removal. loadKnowledges groups the points by date and
 * flattens the groups into knowledges. The first point of each date gets sort 0, which shows the
 * header, and the rest get sort 1. It then rebuilds the adapter; it runs at start, after a delete
 * and on MyKnowledgeChangeEvent. Selections are point strings in selectedPoints, kept in step with
 * each item's delete flag by the row click and setDateChecked.
 */
package com.elnetra.study.ui.activity.my;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.Logger;
import com.elnetra.study.event.MyKnowledgeChangeEvent;
import com.elnetra.study.model.bean.KnowledgeContentBean;
import com.elnetra.study.model.bean.MyKnowledgeBean;
import com.elnetra.study.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyKnowledgeActivity extends BaseActivity {

    @BindView(R.id.tv_edit)
    TextView tvEdit;


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Flattened, date-grouped list that the adapter wraps. Its sort values decide where headers
     * show.
     */
    List<MyKnowledgeBean.MyKnowledge> knowledges = new ArrayList<>();


    BaseQuickAdapter<MyKnowledgeBean.MyKnowledge, BaseViewHolder> adapter;


    private void loadKnowledges() {
        // Cleared in place because the adapter wraps this same list.
        knowledges.clear();
        List<MyKnowledgeBean> myKnowledgeBeans = new ArrayList<>();
        List<MyKnowledgeBean.MyKnowledge> datas = BookHelper.getKnowledgePoints(this);
        // For each point, an existing group with an equal date gets it appended with sort 1;
        // otherwise it starts a new group with sort 0. Groups keep the order of first appearance:
        // dates A, B, A give A[p1, p3], then B[p2].
        for (MyKnowledgeBean.MyKnowledge data : datas) {
            if (myKnowledgeBeans.size() > 0) {
                List<MyKnowledgeBean.MyKnowledge> list = null;
                for (MyKnowledgeBean item : myKnowledgeBeans) {
                    if (item.date.equals(data.date)) {
                        list = item.getDatas();
                        data.setSort(1);
                    }
                }
                if (list == null) {
                    MyKnowledgeBean myKnowledgeBean = new MyKnowledgeBean();
                    List<MyKnowledgeBean.MyKnowledge> knowledge = new ArrayList<>();
                    data.setSort(0);
                    knowledge.add(data);
                    myKnowledgeBean.date = data.date;
                    myKnowledgeBean.setDatas(knowledge);
                    myKnowledgeBeans.add(myKnowledgeBean);
                } else {
                    data.setSort(1);
                    list.add(data);
                }
            } else {
                // The very first point always opens the first group.
                MyKnowledgeBean myKnowledgeBean = new MyKnowledgeBean();
                List<MyKnowledgeBean.MyKnowledge> knowledge = new ArrayList<>();
                data.setSort(0);
                knowledge.add(data);
                myKnowledgeBean.setDatas(knowledge);
                myKnowledgeBean.date = data.date;
                myKnowledgeBeans.add(myKnowledgeBean);
            }
        }

        // Flattening keeps each date's points together, so only the first of each carries a
        // header.
        for (MyKnowledgeBean item : myKnowledgeBeans) {
            knowledges.addAll(item.getDatas());
        }
        Logger.log("my_point ", knowledges.size() + "");
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new BaseQuickAdapter<MyKnowledgeBean.MyKnowledge, BaseViewHolder> (R.layout.layout_my_knowledge_header, knowledges) {
            @Override
            protected void convert(BaseViewHolder helper, MyKnowledgeBean.MyKnowledge item) {
                // check_all sits in the date header and check_item in each row. Both show only in
                // edit mode.
                CheckBox checkBox = helper.getView(R.id.check_all);
                CheckBox checkBoxItem = helper.getView(R.id.check_item);
                checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                checkBoxItem.setVisibility(editMode ? View.VISIBLE : View.GONE);
                checkBoxItem.setChecked(item.isDelete());
                // Points with sort 0 carry the date header and all others hide it.
                helper.getView(R.id.date_header).setVisibility(item.getSort() == 0 ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_date, item.date);
                KnowledgeContentBean contentBean = item.getContentBean();
                if (contentBean != null) {
                    ImageLoader.loadImage(helper.getView(R.id.iv_book_icon), contentBean.book_cover, -1);
                    helper.setText(R.id.tv_book_name, contentBean.book_name);
                    helper.setText(R.id.tv_book_author, contentBean.book_author);
                    helper.setText(R.id.tv_knowledge_title, contentBean.charpter);
                    helper.setText(R.id.tv_knowledge_desc, contentBean.content);
                    helper.setText(R.id.tv_knowledge_point, contentBean.pointStr);
                } else {
                    // A whole point (BookHelper.addKnowledgePoint) has no content: its name is the key.
                    helper.setText(R.id.tv_knowledge_point, item.getPointStr());
                }
                // Ticking a header box selects or clears every point of that date through
                // setDateChecked.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    setDateChecked(item.date, isChecked);
                });
                // In edit mode a tap flips the point's flag, redraws, and adds or removes its
                // point string in selectedPoints.
                helper.getView(R.id.item_layout).setOnClickListener(v -> {
                    if (editMode) {
                        item.setDelete(!item.isDelete());
                        notifyDataSetChanged();
                        if (item.isDelete()) {
                            selectedPoints.add(item.getPointStr());
                        } else {
                            selectedPoints.remove(item.getPointStr());
                        }
                    } else if (contentBean != null) {
                        // A whole point has no book passage to open.
                        BookHelper.searchBook(MyKnowledgeActivity.this, contentBean.book_id, contentBean.content);
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }




    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        loadKnowledges();
    }


    private boolean editMode;
    /**
     * Point strings of ticked items, each handed to BookHelper.removeKnowledgePoint on delete.
     */
    List<String> selectedPoints = new ArrayList<>();

    @OnClick(R.id.tv_edit)
    public void editClick() {
        // After removing the selected points, the list is reloaded and the adapter rebuilt with
        // fresh, unticked items.
        if (editMode && selectedPoints.size() > 0) {
            for (String pointStr : selectedPoints) {
                Log.e("del_point", pointStr);
                BookHelper.removeKnowledgePoint(this, pointStr);
            }
            selectedPoints.clear();
            loadKnowledges();
        } else {
            // Redraws on the next layout pass, after editMode flips below, so checkboxes follow
            // the new mode.
            adapter.notifyDataSetChanged();
        }
        editMode = !editMode;
        tvEdit.setTextColor(Color.parseColor(editMode ? "#FF3D3D" : "#000000"));
        tvEdit.setText(editMode ? "删除" : "编辑");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_knowledge;
    }



    /**
     * Reloads the list when a MyKnowledgeChangeEvent is posted.
     */
    @Subscribe
    public void refreshData(MyKnowledgeChangeEvent event) {
        loadKnowledges();
    }


    private void setDateChecked(String date, boolean isChecked) {
        for (MyKnowledgeBean.MyKnowledge myKnowledge : knowledges) {
            // Only items whose flag differs from the new state change, so an already ticked point
            // is not added twice. For a date with three points, one ticked, checking the header
            // adds just the other two.
            if (myKnowledge.date.equals(date)&&myKnowledge.isDelete()!=isChecked) {
                myKnowledge.setDelete(isChecked);
                if (myKnowledge.isDelete()) {
                    selectedPoints.add(myKnowledge.getPointStr());
                } else {
                    selectedPoints.remove(myKnowledge.getPointStr());
                }
            }
        }
        // One redraw after the whole date is updated.
        adapter.notifyDataSetChanged();
    }
}
