/*
 * Shows the exam home: a web page at the top, a search bar that opens the exam search screen, and
 * a tab strip over a pager with one ExamListFragment per exam category. loadData asks
 * BaseFragment's loadCategories for the categories, and the results arrive in onCategoriesLoaded.
 * That callback fills categoryNames and fragments in step, so tab i always titles page i.
 */
package com.elnetra.study.ui.fragment.exam;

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
import com.elnetra.study.ui.activity.exam.ExamCategoryAllActivity;
import com.elnetra.study.ui.activity.search.ExamSearchActivity;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.widget.CustomSlidingTabLayout;
import com.elnetra.study.widget.x5.X5WebView;

import java.util.ArrayList;
import java.util.List;

public class ExamFragment extends BaseFragment {

    @BindView(R.id.stl_top)
    CustomSlidingTabLayout stlTop;
    @BindView(R.id.vp_exam)
    ViewPager vpContent;

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @BindView(R.id.mWebView)
    X5WebView mWebView;

    /**
     * Pages for the pager, in the same order as categoryNames; onCategoriesLoaded appends to it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] categoryNames;

    public ExamFragment() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initUser();

        mWebView.loadUrl("http://203.0.113.10:7779/pages/examination/index");
        rlSearch.setOnClickListener((view) -> startActivity(new Intent(getContext(), ExamSearchActivity.class)));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The argument 3 is passed as is to loadCategories; its results come back through
        // onCategoriesLoaded below.
        loadCategories(3);
    }

    @OnClick(R.id.mor_category)
    public void morCategory(View view) {
        startActivity(new Intent(getContext(), ExamCategoryAllActivity.class));
    }

    @Override
    protected void onCategoriesLoaded(List<CategoryBean> categories) {
        // Example: three categories give three tab names and three pages, each page built from
        // that category's type and id; tab 0 is then selected.
        categoryNames = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            categoryNames[i] = categories.get(i).name;
            fragments.add(new ExamListFragment(categories.get(i).type, categories.get(i).id));
        }
        stlTop.setViewPager(vpContent, categoryNames, getActivity(), fragments);
        stlTop.setCurrentTab(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam;
    }
}
