/*
 * Lists the courses of one category in a two-column grid and opens a course's detail screen on
 * tap. initData reads the CategoryRightItem passed by start, shows its name as the title and
 * requests the lesson list with userId, the item's type and its id. When the reply carries data,
 * that list replaces courses and setupRecyclerView builds the adapter over it. The adapter and the
 * click listener both read the courses field, so they are built in the callback after the
 * replacement rather than when the views are created.
 */
package com.elnetra.study.ui.activity.learn.course;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.elnetra.study.model.bean.CourseBean;
import com.elnetra.study.model.net.CourseListBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.ImageLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Starts empty and is replaced as a whole by the server list, not filled in place.
     */
    private List<CourseBean> courses = new ArrayList<>();
    private BaseQuickAdapter<CourseBean, BaseViewHolder> adapter;
    /**
     * initData dereferences it without a null check, so the screen must be launched with the item
     * extra that start puts in.
     */
    private CategoryRightItem categoryItem;

    private void setupRecyclerView() {
        adapter = new BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_course, courses) {
            @Override
            protected void convert(BaseViewHolder helper, CourseBean item) {
                // Fills one grid cell: the logo with a default image, the name, the note, and the
                // hour count ks inside the course-hours label.
                ImageLoader.loadImage(helper.getView(R.id.iv_logo), item.logo, R.mipmap.default_all);
                helper.setText(R.id.tv_title, item.name);
                helper.setText(R.id.tv_info, item.note);
                helper.setText(R.id.tv_course_hours, "共"+item.ks+"课时");
            }
        };
        // position indexes courses directly, the same list that was handed to the adapter.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> CourseDetailActivity.start(CourseListActivity.this, courses.get(position).id));
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    @OnClick(R.id.ib_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        categoryItem = (CategoryRightItem) getIntent().getSerializableExtra("item");
        tvTitle.setText(categoryItem.getName());
        Request request = OkGo.get("https://learning.example/ztpxApi/ztpx-lesson/lessonList");
        request.params("studentId", userId, new boolean[0]);
        request.params("type", categoryItem.getType(), new boolean[0]);
        request.params("typeId", categoryItem.id, new boolean[0]);
        request.execute(new BaseJsonCallback<CourseListBean>(this,CourseListBean.class) {
                    @Override
                    public void onDataLoaded(CourseListBean bean) {
                        // A null list leaves the grid with no adapter, so the screen stays empty.
                        if (bean.getData()==null)return;
                        courses = bean.getData();
                        setupRecyclerView();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    public static void start(Context context, CategoryRightItem item) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }
}
