/*
 * Loads the teachers for the current student, shows their names in a list, and on a tap posts the
 * chosen teacher as a SelectTeacherEvent and closes. initData starts the request, and onDataLoaded
 * fills teachers and builds the adapter only when the response carries data. Until then the list
 * has no adapter. The adapter is built over the teachers list itself, so the position the click
 * handler receives indexes the same list the rows show.
 */
package com.elnetra.study.ui.activity.book.ask;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.SelectTeacherEvent;
import com.elnetra.study.model.bean.TeacherBean;
import com.elnetra.study.model.net.QuestionListBean;
import com.elnetra.study.ui.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTeacherActivity extends BaseActivity {

    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    /**
     * Shared by the adapter and the click listener; onDataLoaded appends to it before
     * setupRecyclerView runs.
     */
    private List<TeacherBean> teachers = new ArrayList<>();

    private BaseQuickAdapter<TeacherBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_teacher;
    }

    /**
     * Each call creates a new adapter over teachers and installs it on the RecyclerView.
     */
    private void setupRecyclerView() {
        adapter = new BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_teacher, teachers) {

            @Override
            protected void convert(BaseViewHolder helper, TeacherBean item) {
                helper.setText(R.id.tv_name, item.name);
            }
        };
        // Hand the chosen teacher back to the asking screen
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // BookAskActivity.afterSelect receives this event and stores the teacher; finish then
            // closes the picker.
            EventBus.getDefault().post(new SelectTeacherEvent(teachers.get(position)));
            finish();
        });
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
        OkGo.<QuestionListBean>get("https://study.example/ztpxApi/ztpx-teacher/teacherList")
                .params("studentId", userId, new boolean[0])
                .execute(new BaseJsonCallback<QuestionListBean>(this, QuestionListBean.class) {
                    @Override
                    public void onDataLoaded(QuestionListBean data) {
                        // When the response has no data, no adapter is set and the list stays
                        // empty.
                        if (data.getData() != null) {
                            for (QuestionListBean.DataBean bean : data.getData()) {
                                // The numeric id becomes a String by concatenation, so 42 becomes
                                // "42", which matches what TeacherBean is given.
                                teachers.add(new TeacherBean(bean.getId() + "", bean.getName()));
                            }
                            setupRecyclerView();
                        }
                    }
                });
    }
}
