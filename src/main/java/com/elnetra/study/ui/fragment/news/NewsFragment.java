/*
 * Shows news as one swipeable tab per category. loadData asks for categories, and when they arrive
 * each category becomes a title plus a NewsListFragment built from its type and id. The titles and
 * pages are then handed, with the ViewPager, to the tab strip. The search bar and the
 * all-categories button each open their own activity.
 */
package com.elnetra.study.ui.fragment.news;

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
import com.elnetra.study.ui.activity.news.NewsCategoryAllActivity;
import com.elnetra.study.ui.activity.search.NewsSearchActivity;
import com.elnetra.study.widget.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

// 新闻
public class NewsFragment extends BaseFragment {

    @BindView(R.id.stl_top)
    CustomSlidingTabLayout stlTop;

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    /**
     * fragments and categoryTitles are filled together in category order, so index i of each
     * belongs to the same category.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private String[] categoryTitles;
    private List<String> titles = new ArrayList<>();

    public NewsFragment() {
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initUser();

        rlSearch.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), NewsSearchActivity.class));
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        loadCategories(5);
    }

    @OnClick(R.id.mor_category)
    public void morCategory(View view) {
        startActivity(new Intent(getContext(), NewsCategoryAllActivity.class));
    }

    @Override
    protected void onCategoriesLoaded(List<CategoryBean> data) {


        // The title array is sized to the category count; with an empty list no titles or pages
        // are created.
        categoryTitles = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            categoryTitles[i] = data.get(i).name;
            fragments.add(new NewsListFragment(data.get(i).type, data.get(i).id));
        }

        stlTop.setViewPager(vpContent, categoryTitles, getActivity(), fragments);
        // Starts on the first category's page.
        stlTop.setCurrentTab(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

}
