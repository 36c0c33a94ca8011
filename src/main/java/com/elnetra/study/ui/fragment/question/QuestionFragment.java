/*
 * Shows a search bar, a button that opens the full category list, and a tab strip over a ViewPager
 * in which each page lists the entries of one category. During data loading the base class is
 * asked for categories with the argument 4. onCategoriesLoaded then builds one tab title and one
 * QuestionListFragment per category, in list order, and attaches both to the pager. The search bar
 * and the category button each start their own activity.
 */
package com.elnetra.study.ui.fragment.question;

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
import com.elnetra.study.ui.activity.question.QuestionCategoryAllActivity;
import com.elnetra.study.ui.activity.search.QuestionSearchActivity;
import com.elnetra.study.widget.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends BaseFragment {
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.stl_top)
    CustomSlidingTabLayout stlTop;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private List<CategoryBean> categories = new ArrayList<>();
    private String[] titles;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initUser();

        rlSearch.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), QuestionSearchActivity.class));
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        loadCategories(4);
    }

    @OnClick({R.id.mor_category})
    public void morCategory(View view) {
        startActivity(new Intent(getContext(), QuestionCategoryAllActivity.class));
    }

    /**
     * The parameter hides the categories field, so only the received list is read here and the
     * field is left as it was.
     */
    @Override
    protected void onCategoriesLoaded(List<CategoryBean> categories) {

        // Titles and pages are filled at the same index, so tab i shows the page for category i.
        // Three categories give three titles and three pages.
        titles = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            titles[i] = categories.get(i).name;
            fragments.add(new QuestionListFragment(categories.get(i).type, categories.get(i).id));
        }

        stlTop.setViewPager(vpContent, titles, getActivity(), fragments);

        // Selects the first tab only after the pager has been attached.
        stlTop.setCurrentTab(0);
    }
}
