/*
 * Builds the book category screen: a sliding tab strip over a ViewPager with one
 * CategoryBookFragment per category. loadData requests the category list for the student; on a
 * reply with data, a fixed 全部 entry with an empty id and type 0 is put first, followed by each
 * returned category, and onCategoriesLoaded turns these into tab titles and pages. The scan button
 * starts the camera permission request, the search row opens the search screen and the
 * more-categories link opens the full category list. An AddBookEvent with pos -1 is answered by
 * posting a new event carrying the current tab index.
 */
package com.elnetra.study.ui.fragment.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.util.ScannerLauncher;
import com.elnetra.study.event.AddBookEvent;
import com.elnetra.study.model.net.CourseCategoryBean;
import com.elnetra.study.model.sql_bean.CategoryBean;
import com.elnetra.study.ui.activity.book.BookCategoryAllActivity;
import com.elnetra.study.ui.activity.search.BookSearchActivity;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.widget.CustomSlidingTabLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CategoryFragment extends BaseFragment {

    @BindView(R.id.stlCate)
    CustomSlidingTabLayout stlCate;
    @BindView(R.id.vpCate)
    ViewPager vpCate;
    @BindView(R.id.ibScan)
    ImageButton ibScan;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    /**
     * Filled in onCategoriesLoaded in the same order as titles; the tab layout pairs page and
     * title by index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();


    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initUser();


        ibScan.setOnClickListener(v -> {
            // Records index 1 in the shared AppGlobals.selectedIndex before the camera permission
            // request starts.
            AppGlobals.selectedIndex = 1;
            ScannerLauncher.requestCameraPermission(getActivity());
        });

        rlSearch.setOnClickListener(v ->
                startActivity(new Intent(getContext(), BookSearchActivity.class))
        );
    }

    @Subscribe
    public void addBook(AddBookEvent event) {
        // pos -1 asks which tab is showing; the reply event carries stlCate's current tab, e.g. 2
        // when the third tab is shown. Events with any other pos are ignored here.
        if (event.pos == -1) {
            EventBus.getDefault().post(new AddBookEvent(stlCate.getCurrentTab()));
        }
    }

    protected void loadCategories() {
        OkGo.<CourseCategoryBean>get("https://study.example/ztpxApi/ztpx-lesson/bookClassList")
                .params("studentId", userId).params("type", 1).params("bookType", 1)
                .execute(new BaseJsonCallback<CourseCategoryBean>(getContext(), CourseCategoryBean.class) {
                    @Override
                    public void onDataLoaded(CourseCategoryBean body) {
                        if (body.getData() != null) {
                            List<CourseCategoryBean.DataBean> categoryBeans = body.getData();
                            List<CategoryBean> categories = new ArrayList<>();
                            // The all-books entry has an empty id, which makes its
                            // CategoryBookFragment request every book and refresh
                            // AppGlobals.bookList.
                            CategoryBean category = new CategoryBean("全部", "");
                            category.type = 0;
                            categories.add(category);

                            for (int i = 0; i < categoryBeans.size(); i++) {
                                // The numeric id becomes a string by concatenation, e.g. 12
                                // becomes "12", because the page fragment takes its category id as
                                // a String.
                                CategoryBean item = new CategoryBean(categoryBeans.get(i).getName(), categoryBeans.get(i).getId() + "");
                                item.type = categoryBeans.get(i).getType();
                                categories.add(item);
                            }
                            onCategoriesLoaded(categories);
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        // Only fetches the categories; each page requests its own books later through its own
        // loadData.
        loadCategories();
    }

    @Override
    protected void onCategoriesLoaded(List<CategoryBean> categories) {
        // titles and fragments are filled in one pass so index i of each refers to the same
        // category, e.g. three categories give titles[0..2] and three pages.
        titles = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            titles[i] = categories.get(i).name;
            fragments.add(new CategoryBookFragment(categories.get(i).type, categories.get(i).id));
        }
        stlCate.setViewPager(vpCate, titles, getActivity(), fragments);
        // Selects tab 0, the all-books entry that loadCategories puts first.
        stlCate.setCurrentTab(0);
    }

    @OnClick(R.id.tvMoreCategory)
    public void morCategory(View view) {
        startActivity(new Intent(getContext(), BookCategoryAllActivity.class));
    }
}
