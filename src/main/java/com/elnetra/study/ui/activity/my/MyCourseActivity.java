/*
 * Shows the user's collected courses from a server in a two-column grid and lets the user remove
 * picked ones. initData calls loadCourses, whose callback refills the shared courses list and
 * builds a new adapter. editClick toggles an edit mode that shows checkboxes. A tap on that button
 * while ids are selected calls deleteSelected, whose success empties the selection and reloads.
 * The row click handler keeps selectedIds in step with each CourseBean's delete flag.
 */
package com.elnetra.study.ui.activity.my;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.elnetra.study.R;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.CourseBean;
import com.elnetra.study.model.net.CourseCollectsBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.learn.course.CourseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_edit)
    TextView tvEdit;


    private BaseQuickAdapter<CourseBean, BaseViewHolder> adapter;

    private boolean editMode;

    /**
     * Holds the resID values of rows ticked in edit mode, in tap order. These are the collect
     * entry ids that loadCourses copies in. They are cleared only after a successful delete.
     */
    List<String> selectedIds = new ArrayList<>();

    private void deleteSelected() {
        // Joins all selected ids into the single string sent as the "id" parameter. If the join is
        // empty, no request is made.
        String ids = UiUtils.joinList(selectedIds);
        if (TextUtils.isEmpty(ids)) return;
        PostRequest<BaseBean> builder = OkGo.<BaseBean>post("https://learning.example/api/collection/del")
                .params("id", ids, new boolean[0]);
        // The callback runs only for a response that BaseJsonCallback passes on as loaded data, so
        // a failed delete keeps the selection.
        builder.execute(new BaseJsonCallback<BaseBean>(this, BaseBean.class) {

            @Override
            public void onDataLoaded(BaseBean baseBean) {
                // The reload makes fresh beans with no delete flags set, so the id list must be
                // emptied to match them.
                selectedIds.clear();
                loadCourses();
            }
        });
    }


    private void loadCourses() {
        GetRequest<CourseCollectsBean> builder = OkGo.<CourseCollectsBean>get("https://learning.example/api/collection/list")
                .params("studentId", userId, new boolean[0]);
        // The request carries the student id and type 2, and the parsed body arrives in
        // onDataLoaded.
        builder.params("type", 2, new boolean[0]).execute(new BaseJsonCallback<CourseCollectsBean>(MyCourseActivity.this, CourseCollectsBean.class) {

            @Override
            public void onDataLoaded(CourseCollectsBean responseBean) {
                // A null data list leaves the current rows and adapter as they were.
                if(responseBean.getData()!=null){
                    courses.clear();
                    for (CourseCollectsBean.DataBean item : responseBean.getData()){
                        // Entries without a lesson are skipped. For example, three entries with
                        // one null lesson give two rows.
                        if (item.getLessonVO()!=null) {
                            CourseBean courseBean = item.getLessonVO();
                            // resID takes the collect entry id, which deletion uses. The course's
                            // own id stays in item.id, which opens the detail page.
                            courseBean.resID = ""+item.getId();
                            courses.add(courseBean);
                        }
                    }
                    // A new adapter is built on every successful load instead of notifying the old
                    // one.
                    setupAdapter();
                }
            }
        });
    }

    private void setupAdapter() {
        // The adapter wraps the courses list itself, so clear and add in loadCourses act on the
        // shown data.
        adapter = new BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.layout_my_course_header, courses) {
            @Override
            protected void convert(BaseViewHolder helper, CourseBean item) {
                ImageLoader.loadImage(helper.getView(R.id.iv_book_icon), item.logo, R.drawable.temp_shape);
                CheckBox checkBox = helper.getView(R.id.check_box);
                // Visibility and checked state are set on every bind because row views are
                // recycled and may hold another course's state.
                checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                checkBox.setChecked(item.isDelete());
                helper.setText(R.id.tv_course_name, item.name);
                helper.setText(R.id.tv_course_desc, item.note);
                helper.setText(R.id.tv_course_ancd, "共" + item.ks + "课时");
                // In edit mode a tap flips the bean's flag and adds or removes its resID. Outside
                // edit mode the tap opens the course detail.
                helper.getView(R.id.root).setOnClickListener(v -> {
                    if (editMode) {
                        item.setDelete(!item.isDelete());
                        // Redraws every row so the checkbox reflects the flipped flag.
                        notifyDataSetChanged();
                        if (item.isDelete()) {
                            selectedIds.add(item.resID);
                        } else {
                            selectedIds.remove(item.resID);
                        }
                    } else {
                        CourseDetailActivity.start(MyCourseActivity.this, item.id);
                    }
                });
            }
        };
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }


    /**
     * Backing list shared by loadCourses and the adapter.
     */
    private List<CourseBean> courses = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }


    @OnClick(R.id.tv_edit)
    public void editClick() {
        // A delete is sent only when leaving edit mode with at least one selection. Otherwise the
        // rows are redrawn on the next layout pass, after editMode flips below, so checkboxes
        // follow the new mode.
        if (editMode && selectedIds.size() > 0) {
            deleteSelected();
        } else if (adapter != null) {
            // Before the first list arrives there are no rows to redraw.
            adapter.notifyDataSetChanged();
        }
        editMode = !editMode;
        // In edit mode the button reads 删除 (delete) in red. Otherwise it reads 编辑 (edit) in black.
        tvEdit.setTextColor(Color.parseColor(editMode ? "#FF3D3D" : "#000000"));
        tvEdit.setText(editMode ? "删除" : "编辑");
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load. The adapter does not exist until it succeeds.
        loadCourses();
    }
}
