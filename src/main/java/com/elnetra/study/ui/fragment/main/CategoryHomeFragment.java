/*
 * Hosts three tabbed child pages in a CustomTabLayout: books by category, courses and resources.
 * Two header buttons open the knowledge home screen or hand off to ScannerLauncher for the camera
 * permission request. initViews builds the page list and the title list in the same order, passes
 * both to the tab layout along with the flContent container, and then selects the first tab.
 */
package com.elnetra.study.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.elnetra.study.R;
import com.elnetra.study.model.TitleTabEntity;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.ui.activity.book.KnowledgeHomeActivity;
import com.elnetra.study.ui.fragment.classify.CategoryFragment;
import com.elnetra.study.ui.fragment.course.CourseFragment;
import com.elnetra.study.ui.fragment.resource.ResourceFragment;
import com.elnetra.study.util.ScannerLauncher;
import com.elnetra.study.widget.CustomTabLayout;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * <p>
 * 分类主页
 */
public class CategoryHomeFragment extends BaseFragment {

    @BindView(R.id.tlCategoryHome)
    CustomTabLayout ctlHome;

    /**
     * The title at index i labels the page at index i of fragments, so both lists must be filled
     * in the same order.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public CategoryHomeFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_category;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        fragments.add(new CategoryFragment());
        fragments.add(new CourseFragment());
        fragments.add(new ResourceFragment());
        tabEntities.add(new TitleTabEntity("图书"));
        tabEntities.add(new TitleTabEntity("课程"));
        tabEntities.add(new TitleTabEntity("资源"));

        // Passes the hosting activity and the flContent container id along with the titles and the
        // pages.
        ctlHome.setTabData(tabEntities,getActivity(), R.id.flContent, fragments);
        // Tab 0 is the CategoryFragment page, the first one added.
        ctlHome.setCurrentTab(0);
    }

    @OnClick(R.id.ivKnowledgeHome)
    public void knowledgeHome() {
        startActivity(new Intent(getContext(), KnowledgeHomeActivity.class));
    }

    @OnClick(R.id.ivScan)
    public void scan(){
        ScannerLauncher.requestCameraPermission(getActivity());
    }
}
