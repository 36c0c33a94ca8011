package com.elnetra.study.ui.activity.learn.course;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.a.a.b_2;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.model.bean.CourseBean;
import com.elnetra.study.model.net.CourseListBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.ImageLoader;

import d.d.a.k.c.d_2;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private List<CourseBean> courses = new ArrayList<>();
    private com.chad.library.a.a.a<CourseBean, b_2> adapter;
    private CategoryRightItem categoryItem;

    private void setupRecyclerView() {
        adapter = new com.chad.library.a.a.a<CourseBean, b_2>(R.layout.item_course, courses) {
            @Override
            protected void a(b_2 helper, CourseBean item) {
                ImageLoader.loadImage(((ImageView) helper.a(R.id.iv_logo)), item.logo, R.mipmap.default_all);
                helper.a(R.id.tv_title, item.name);
                helper.a(R.id.tv_info, item.note);
                helper.a(R.id.tv_course_hours, "共"+item.ks+"课时");
            }
        };
        adapter.a((baseQuickAdapter, view, position) -> CourseDetailActivity.start(CourseListActivity.this, courses.get(position).id));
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
        d_2 request = d.d.a.a.a("https://learning.example/ztpxApi/ztpx-lesson/lessonList");
        request.a("studentId", userId, new boolean[0]);
        request.a("type", categoryItem.getType(), new boolean[0]);
        request.a("typeId", categoryItem.id, new boolean[0]);
        ((d.d.a.k.a) request).a(new BaseJsonCallback<CourseListBean>(this,CourseListBean.class) {
                    @Override
                    public void onDataLoaded(CourseListBean bean) {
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
