package com.elnetra.study.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.LoginBean;
import com.elnetra.study.model.net.CourseCategoryBean;
import com.elnetra.study.model.sql_bean.CategoryBean;
import com.elnetra.study.util.UserSession;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every page: inflates and binds the layout, registers subscribers, runs initViews, then
 * loadData once per created view, as soon as the page is visible.
 */
public abstract class BaseFragment extends Fragment {

    protected LoginBean.DataBean user;
    protected String userId;
    protected String dbName;
    /** Set by initRefreshLayout; pulling it runs loadData again. */
    protected SwipeRefreshLayout refreshLayout;

    private View contentView;
    private Unbinder unbinder;
    /**
     * Guards loadData to one call per created view. It is set when the load starts and cleared in
     * onDestroyView.
     */
    private boolean dataLoaded;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        // Bound before initViews runs, so bound fields are already set there.
        unbinder = ButterKnife.bind(this, contentView);
        // EventBus throws on register for a class without @Subscribe methods, so only subscribers
        // register.
        if (BaseActivity.hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after binding and registration and before any loadData. contentView is already set
        // here.
        initViews(savedInstanceState);
        return contentView;
    }

    /**
     * Checked here rather than right after the view is created: a tab container may hide the page
     * in a later transaction of the same batch.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDataIfVisible();
    }

    /**
     * ViewPager pages become visible through this hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataIfVisible();
        }
    }

    /**
     * Pages of a tab container become visible through show().
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadDataIfVisible();
        }
    }

    private void loadDataIfVisible() {
        // All four must hold: there is a view to fill, it has not loaded yet, and the page is
        // visible both by the ViewPager hint and by show/hide.
        if (contentView != null && !dataLoaded && getUserVisibleHint() && !isHidden()) {
            // Set before loadData, so a call back into this method from loadData cannot load
            // twice.
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A view created again (e.g. a ViewPager page coming back) loads again.
        contentView = null;
        dataLoaded = false;
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * Keeps a page's type and category id in its arguments, where a page the system recreates
     * finds them again in onCreate.
     */
    protected void keepCategory(int type, String typeId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("typeId", typeId);
        setArguments(args);
    }

    protected void loadData() {
    }

    /**
     * Reads the stored user again; all fields stay null when nobody is logged in.
     */
    protected void initUser() {
        user = UserSession.getInstance().getUserInfo();
        userId = user == null ? null : user.getId();
        // For example, user id "42" gives "42.db". dbName is null when nobody is logged in.
        dbName = user == null ? null : userId + ".db";
        // Called with null too when nobody is logged in.
        BaseActivity.applyUser(userId);
    }

    protected void initRefreshLayout() {
        // Needs contentView, so call it from initViews or later. The layout must contain
        // R.id.refresh_layout.
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        // A pull calls loadData directly. It bypasses loadDataIfVisible and dataLoaded, so every
        // pull reloads.
        refreshLayout.setOnRefreshListener(() -> loadData());
    }

    /**
     * Loads the top-level categories of one domain (1 course, 2 resource, 3 exam, 4 question,
     * 5 news) and hands them to onCategoriesLoaded with "全部" first.
     */
    protected void loadCategories(int type) {
        // The server numbers the domains differently: 1 and 2 swap, 3 and 4 swap.
        int bookType = type == 1 ? 2 : type == 2 ? 1 : type == 3 ? 4 : type == 4 ? 3 : type;
        OkGo.<CourseCategoryBean>get("https://study.example/ztpxApi/ztpx-lesson/bookClassList")
                .params("studentId", userId).params("type", 1).params("bookType", bookType)
                .execute(new BaseJsonCallback<CourseCategoryBean>(getContext(), CourseCategoryBean.class) {
                    @Override
                    public void onDataLoaded(CourseCategoryBean body) {
                        // With no data, onCategoriesLoaded is not called at all.
                        if (body.getData() != null) {
                            List<CategoryBean> categories = new ArrayList<>();
                            // "全部" gets id "" and type 0, setting it apart from the server's
                            // categories.
                            CategoryBean all = new CategoryBean("全部", "");
                            all.type = 0;
                            categories.add(all);
                            for (CourseCategoryBean.DataBean bean : body.getData()) {
                                // The numeric id is turned into the string id the category keeps.
                                CategoryBean item = new CategoryBean(bean.getName(), bean.getId() + "");
                                item.type = bean.getType();
                                categories.add(item);
                            }
                            onCategoriesLoaded(categories);
                        }
                    }
                });
    }

    protected void onCategoriesLoaded(List<CategoryBean> categories) {
    }
}
