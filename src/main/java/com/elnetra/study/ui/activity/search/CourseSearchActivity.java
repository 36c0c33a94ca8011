/*
 * Course search against the server: doSearch clears the shown rows, then requests the lesson list
 * with the student id and the keyword. A non-null data list becomes results and is shown in a
 * two-column grid, where tapping a card opens CourseDetailActivity with that course's id. A
 * response without data removes the result adapter. History is kept under "history_course" with
 * its own layout.
 */
package com.elnetra.study.ui.activity.search;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.CourseBean;
import com.elnetra.study.model.net.CourseListBean;
import com.elnetra.study.ui.activity.learn.course.CourseDetailActivity;
import com.elnetra.study.util.ImageLoader;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchActivity extends BaseSearchActivity {
    private BaseQuickAdapter<CourseBean, BaseViewHolder> adapter;
    private List<CourseBean> courses = new ArrayList<>();

    private List<CourseBean> results = new ArrayList<>();

    private void showResults() {
        // The adapter binds to the list results refers to when it is built, so it is rebuilt after
        // each response replaces that list.
        adapter = new BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.rv_item_course_details, results) {
            @Override
            protected void convert(BaseViewHolder holder, CourseBean item) {
                ImageLoader.loadImage(holder.getView(R.id.iv_image), item.logo, R.drawable.default_course_cover);
                holder.setText(R.id.tvTitle, item.name);
                holder.setText(R.id.tv_Section, item.note);
                // The hour count is wrapped in the label text, e.g. 12 shows as "共12课时".
                holder.setText(R.id.courseContainsHours, "共" + item.ks + "课时");
            }
        };
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // Reads the course id from results by position, which matches the rows because the
            // adapter was built on that same list.
            CourseDetailActivity.start(CourseSearchActivity.this, results.get(position).id);
        });
        rvResult.setLayoutManager(new GridLayoutManager(CourseSearchActivity.this, 2));
        rvResult.setHasFixedSize(true);
        rvResult.setAdapter(adapter);
    }

    @Override
    protected void doSearch(String keyword) {
        // The shown rows are cleared at once, so none of the last search's rows can be tapped
        // while this one loads.
        results.clear();
        // Before the first search there is no adapter yet, so there is nothing to refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        OkGo.<CourseListBean>get("https://api.example/ztpxApi/ztpx-lesson/lessonList")
                .params("studentId", studentId)
                .params("searchName", keyword)
                .execute(new BaseJsonCallback<CourseListBean>(this, CourseListBean.class) {
                    @Override
                    public void onDataLoaded(CourseListBean data) {
                        if (data.getData() != null) {
                            results = data.getData();
                            showResults();
                        } else {
                            // clearResults detaches the adapter, so a response without data leaves
                            // the result area empty.
                            clearResults();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // Nine sample courses, for i from 1 to 9, get ids 14 to 22, e.g. i = 1 gives id 14 and the
        // name "执教课程-1".
        for (int i = 1; i < 10; i++) {
            courses.add(new CourseBean(i + 13, "执教课程-" + i, "课程简介-" + i));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_search;
    }

    @Override
    protected String getHistoryKey() {
        return "history_course";
    }

    @Override
    protected String getSearchHint() {
        return "搜索课程";
    }
}
