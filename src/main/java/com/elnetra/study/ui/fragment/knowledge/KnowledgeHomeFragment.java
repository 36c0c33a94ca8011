/*
 * Hosts the knowledge section as three tabs over three child pages, which the tab layout swaps
 * inside R.id.knowledge_container. Tab titles and pages are added in the same order, so title i
 * belongs to page i, and the first tab, the book categories, is selected at start.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.elnetra.study.R;
import com.elnetra.study.model.TitleTabEntity;
import com.elnetra.study.ui.BaseFragment;

import java.util.ArrayList;

public class KnowledgeHomeFragment extends BaseFragment {
    @BindView(R.id.ctl_knowledge_home)
    CommonTabLayout ctlHome;

    /**
     * Pages in tab order: book categories, the points web page, then the student's own saved
     * points.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        fragments.add(new KnowledgeCategoryFragment());
        fragments.add(new KnowledgeFragment());
        fragments.add(new MyKnowledgeFragment());

        tabEntities.add(new TitleTabEntity("单本知识"));
        tabEntities.add(new TitleTabEntity("图库图谱"));
        tabEntities.add(new TitleTabEntity("我的知识库"));

        ctlHome.setTabData(tabEntities, getActivity(), R.id.knowledge_container, fragments);
        ctlHome.setCurrentTab(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge_home;
    }
}
