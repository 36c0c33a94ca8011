/*
 * Shows the exams in one category. start passes a CategoryRightItem under "item", and initData
 * reads it, sets the title and requests the exam list filtered by the student, the category's type
 * and the category's id. When the response has data, onDataLoaded replaces examList and only then
 * builds the adapter over it. Each row shows a name, a duration in minutes, a note and up to three
 * labels, and tapping its info area opens that exam's details through WebNavigator.
 */
package com.elnetra.study.ui.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.model.net.ExamListBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.WebNavigator;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class ExamListActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    private CategoryRightItem category;
    /**
     * onDataLoaded replaces this list rather than appending to it, and it does so before the
     * adapter is created, so the adapter is built over the loaded list.
     */
    private List<ExamListBean.DataBean> examList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_list;
    }

    private void setupRecyclerView() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<ExamListBean.DataBean, BaseViewHolder>(R.layout.item_exam_list, examList) {
            @Override
            protected void convert(BaseViewHolder helper, ExamListBean.DataBean item) {
                helper.setText(R.id.tvTitle, item.getName());
                // The duration is followed by the minutes unit; a duration of 30 is shown as 30
                // and then the unit text.
                helper.setText(R.id.tvTime, item.getDuration() + "分钟");
                helper.setText(R.id.tv_desc, item.note);
                // The three label slots take aName, bName and cName in that order.
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_1), item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_2), item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_3), item.cName);
                // The exam id becomes a String by concatenation before it is passed on, so 7
                // becomes "7".
                helper.setOnClickListener(R.id.rl_info, v -> WebNavigator.openExamDetails(mContext, item.getId() + ""));
            }
        };
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    @OnClick(R.id.ibBack)
    public void back(View v) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // The "item" extra has to be present, because it is dereferenced here and again when the
        // request parameters are built.
        category = (CategoryRightItem) getIntent().getSerializableExtra("item");
        tvTitle.setText(category.getName());
        OkGo.<ExamListBean>get("https://study.example/ztpxApi/ztpx-paper/list")
                .params("studentId", userId, new boolean[0])
                .params("type", category.getType(), new boolean[0])
                .params("typeId", category.id, new boolean[0])
                .execute(new BaseJsonCallback<ExamListBean>(this, ExamListBean.class) {

                    @Override
                    public void onDataLoaded(ExamListBean data) {
                        // A null data list leaves the RecyclerView without an adapter and
                        // therefore empty.
                        if (data.getData() == null) {
                            return;
                        }
                        examList = data.getData();
                        setupRecyclerView();
                    }
                });
    }

    /**
     * The key must be "item", the key initData reads.
     */
    public static void start(Context context, CategoryRightItem item) {
        Intent intent = new Intent(context, ExamListActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }
}
