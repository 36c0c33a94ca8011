/*
 * Top course screen: a sliding tab strip over a view pager with one CourseListFragment page per
 * course category, plus buttons for course search and the full category list. loadData requests
 * categories with loadCategories(1). onCategoriesLoaded then gives each category a tab titled with
 * its name and a page built from its type and id, and selects the first tab.
 */
package com.elnetra.study.ui.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.model.sql_bean.CategoryBean;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.ui.activity.learn.course.CourseCategoryAllActivity;
import com.elnetra.study.ui.activity.search.CourseSearchActivity;
import com.elnetra.study.widget.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {
    @BindView(R.id.stl_course)
    CustomSlidingTabLayout stlCourse;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    private String[] titles;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fg_course;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        initUser();

        // The search bar opens CourseSearchActivity without extras.
        rlSearch.setOnClickListener(v -> startActivity(new Intent(getContext(), CourseSearchActivity.class)));
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadCategories(1);
    }

    @OnClick(R.id.tv_category)
    public void morCategory(View view) {
        startActivity(new Intent(getContext(), CourseCategoryAllActivity.class));
    }

    @Override
    protected void onCategoriesLoaded(List<CategoryBean> list) {
        // Titles and pages are filled in the same loop, so tab i always shows the page for
        // category i.
        titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i).name;
            fragments.add(new CourseListFragment(list.get(i).type, list.get(i).id));
        }

        stlCourse.setViewPager(vpCourse, titles, getActivity(), fragments);
        // Tab 0 is the first category in the loaded list.
        stlCourse.setCurrentTab(0);
    }

}
