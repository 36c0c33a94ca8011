/*
 * Shows one category's news as a list. loadData builds a GET request with the student id, the
 * category filter when one is set, and the first page of ten items. On success it replaces the
 * item list and builds a fresh adapter over it. Each row shows a logo, title, author, time and up
 * to three labels, and a tap opens the detail page for that item's id. type and typeId come from
 * the constructor, and onCreate reads them again from the fragment arguments.
 */
package com.elnetra.study.ui.fragment.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.net.NewsListBean;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.WebNavigator;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments normally take their values only through arguments; this lint warning is turned off
 * because the tabs use the argument constructor, which also puts them in the arguments.
 */
@SuppressLint("ValidFragment")
public class NewsListFragment extends BaseFragment {

    /**
     * type and typeId select the category; when typeId is null or empty, no category filter is
     * sent.
     */
    private int type;
    private String typeId;

    private List<NewsListBean.DataBean> items = new ArrayList<>();

    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    /**
     * Sent as current and size; nothing here changes them, so every load asks for page 1 with 10
     * items.
     */
    int currentPage = 1;
    int pageSize = 10;

    /**
     * The system recreates the page through this constructor; onCreate takes type and typeId back
     * from the arguments.
     */
    public NewsListFragment() {
    }

    public NewsListFragment(int type, String typeId) {
        this.type = type;
        this.typeId = typeId;
        keepCategory(type, typeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. These values overwrite the constructor's; a
        // missing key gives 0 for type and null for typeId, and with no typeId createRequest
        // leaves the category out.
        type = getArguments().getInt("type");
        typeId = getArguments().getString("typeId");
    }

    // Without a category id only the student filter is sent
    private GetRequest<NewsListBean> createRequest() {
        // TextUtils.isEmpty treats null and "" alike; when typeId is present, type is always sent
        // with it.
        if (TextUtils.isEmpty(typeId)) {
            return OkGo.<NewsListBean>get("https://news.example/api/rail/list")
                    .params("studentId", userId);
        } else {
            return OkGo.<NewsListBean>get("https://news.example/api/rail/list")
                    .params("studentId", userId)
                    .params("type", type)
                    .params("typeId", typeId);
        }
    }

    private void setupRecyclerView() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<NewsListBean.DataBean, BaseViewHolder>(R.layout.item_news,
                items) {

            @Override
            protected void convert(BaseViewHolder helper, NewsListBean.DataBean item) {

                ImageLoader.loadImage(helper.getView(R.id.iv_head_icon), item.getLogo(), R.drawable.header_icon130);
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_news_user_name, item.getUserName());
                helper.setText(R.id.tv_create_time, item.getCreateTime());


                // There are only three fixed label slots, filled from aName, bName and cName in
                // that order.
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_1), item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_2), item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_3), item.cName);

                helper.setOnClickListener(R.id.cl_root_view, v -> {
                    // Concatenating with an empty string turns the id into its text form before it
                    // is passed on.
                    WebNavigator.openDemeanorDetails(mContext, "" + item.getId());
                });
            }
        };

        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Called before the request is built, because createRequest reads userId.
        initUser();

        GetRequest<NewsListBean> request = createRequest()
                .params("current", currentPage)
                .params("size", pageSize);

        request.execute(new BaseJsonCallback<NewsListBean>(getContext(), NewsListBean.class, refreshLayout) {

            @Override
            public void onDataLoaded(NewsListBean data) {
                // The pager took the page's view down while the list loaded.
                if (mRecycleView == null) {
                    return;
                }
                // A response with null data leaves the current list and adapter as they are;
                // otherwise the list is replaced and a new adapter is built rather than the old
                // one refreshed.
                if (data.getData() != null) {
                    NewsListFragment.this.items = data.getData();
                    setupRecyclerView();
                }
            }

        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initRefreshLayout();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

}
