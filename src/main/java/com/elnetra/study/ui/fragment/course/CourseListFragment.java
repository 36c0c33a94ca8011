/*
 * One page of the course pager: a two-column grid of courses for one category, fetched over HTTP
 * with OkGo. The two-argument constructor sets type and typeId and calls keepCategory. onCreate
 * then reads them from the arguments under the keys "type" and "typeId". loadData calls initUser
 * and then loadCourses. On a non-null response list, courses is replaced and showCourses builds a
 * fresh adapter. Tapping a course opens its detail screen by id.
 */
package com.elnetra.study.ui.fragment.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.CourseBean;
import com.elnetra.study.model.net.CourseListBean;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.ui.activity.learn.course.CourseDetailActivity;
import com.elnetra.study.util.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CourseListFragment extends BaseFragment {

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    private List<CourseBean> courses = new ArrayList<>();

    private BaseQuickAdapter<CourseBean, BaseViewHolder> adapter;

    /**
     * Category type and id sent with the request; onCreate overwrites the constructor's values
     * with the ones in the arguments.
     */
    private int type;
    private String typeId;

    /**
     * The system recreates the page through this constructor; onCreate takes type and typeId back
     * from the arguments.
     */
    public CourseListFragment() {
    }

    public CourseListFragment(int type, String typeId) {
        this.type = type;
        this.typeId = typeId;
        keepCategory(type, typeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so arguments must be set before onCreate
        // runs.
        type = getArguments().getInt("type");
        typeId = getArguments().getString("typeId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_course_list;
    }

    private GetRequest<CourseListBean> buildRequest() {
        // An empty or null typeId leaves type and typeId out of the query, so the request filters
        // by studentId alone.
        if (TextUtils.isEmpty(typeId)) {
            return OkGo.<CourseListBean>get("https://api.example/ztpxApi/ztpx-lesson/lessonList").params("studentId", userId, new boolean[0]);
        } else {
            return OkGo.<CourseListBean>get("https://api.example/ztpxApi/ztpx-lesson/lessonList").params("studentId", userId, new boolean[0]).params("type", type, new boolean[0]).params("typeId", typeId, new boolean[0]);
        }
    }

    private void loadCourses() {
        // The callback gets the context, the class to parse the response into, and refreshLayout
        // from the base fragment.
        buildRequest().execute(new BaseJsonCallback<CourseListBean>(getContext(), CourseListBean.class, refreshLayout) {
            @Override
            public void onDataLoaded(CourseListBean data) {
                // The pager took the page's view down while the list loaded.
                if (mRecycleView == null) {
                    return;
                }
                // A response with null data keeps the current courses and grid unchanged.
                if (data.getData() != null) {
                    courses = data.getData();
                    showCourses();
                }
            }
        });
    }

    private void showCourses() {
        // The click handler below reads the courses field at tap time, which is the same list this
        // adapter shows.
        adapter = new BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_course, courses) {
            @Override
            protected void convert(BaseViewHolder helper, CourseBean item) {
                ImageLoader.loadImage(helper.getView(R.id.image_view), item.logo, R.drawable.img_default_course);
                helper.setText(R.id.tv_course_name, item.name);
                helper.setText(R.id.tv_content, item.note);
                helper.setText(R.id.tv_count, "共" + item.ks + "课时");
            }
        };


        adapter.setOnItemClickListener((quickAdapter, view, position) -> CourseDetailActivity.start(getContext(), courses.get(position).id));

        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        initUser();
        loadCourses();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Sets up the refresh layout that loadCourses later passes to its callback.
        initRefreshLayout();
    }
}
