/*
 * Hosts the resource section: a scan button, a search bar, a button that opens the full category
 * list, and a tab strip over a ViewPager with one ResourceBookFragment page per category. Data
 * loading asks the base class for categories with the argument 2. onCategoriesLoaded then builds
 * the tab titles and pages in category order. It also answers AddBookEvent posts that carry pos -1
 * by posting a new event with the index of the selected tab.
 */
package com.elnetra.study.ui.fragment.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.event.AddBookEvent;
import com.elnetra.study.model.sql_bean.CategoryBean;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.ui.activity.learn.resource.ResCategoryAllActivity;
import com.elnetra.study.ui.activity.search.ResourceSearchActivity;
import com.elnetra.study.util.ScannerLauncher;
import com.elnetra.study.widget.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ResourceFragment extends BaseFragment {
    @BindView(R.id.stl_resource)
    CustomSlidingTabLayout stlResource;
    @BindView(R.id.vp_resource)
    ViewPager vpResource;
    @BindView(R.id.ib_scan)
    ImageButton ibScan;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_search_text)
    TextView tvSearchText;

    private List<CategoryBean> categories = new ArrayList<>();
    private String[] titles;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resource;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initUser();

        // The global is written before the permission request starts.
        ibScan.setOnClickListener(v ->{
            /** 打开扫描 */
            AppGlobals.selectedIndex = 2;
            ScannerLauncher.requestCameraPermission(getActivity());
        });

        rlSearch.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ResourceSearchActivity.class));
        });

    }

    @Subscribe
    public void addBook(AddBookEvent event) {
        // Events with any pos other than -1 are ignored here. As long as getCurrentTab does not
        // return -1, the re-posted event fails this test, so the handler does not post again.
        if (event.pos == -1) {
            // re-post the event with the currently selected tab
            EventBus.getDefault().post(new AddBookEvent(stlResource.getCurrentTab()));
        }
    }

    @OnClick({R.id.mor_category})
    public void morCategory(View view) {
        startActivity(new Intent(getContext(), ResCategoryAllActivity.class));
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadCategories(2);
    }

    /**
     * The parameter hides the categories field, so only the received list is read here.
     */
    @Override
    protected void onCategoriesLoaded(List<CategoryBean> categories) {

        // Titles and pages share an index, so tab i shows the books of category i. Two categories
        // give two titles and two pages.
        titles = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            titles[i] = categories.get(i).name;
            fragments.add(new ResourceBookFragment(categories.get(i).type, categories.get(i).id));
        }

        stlResource.setViewPager(vpResource, titles, getActivity(), fragments);

        // Selects the first tab only after the pager has been attached.
        stlResource.setCurrentTab(0);
    }

}
