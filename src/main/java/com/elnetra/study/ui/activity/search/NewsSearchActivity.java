/*
 * Searches a server-side list of entries by the typed text and shows the matches. Each row has a
 * logo, title, author name, creation time and three optional labels. The explore button passes the
 * entry's id to WebNavigator.openDemeanorDetails. doSearch sends a GET request with the student id
 * and the text, and the callback either replaces newsResults and builds a new adapter, or calls
 * clearResults when the data is null. BaseSearchActivity provides the hint and history key through
 * the two overrides.
 */
package com.elnetra.study.ui.activity.search;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.net.NewsListBean;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.WebNavigator;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends BaseSearchActivity {

    @Override
    protected String getSearchHint() {
        return "搜索风采";
    }

    @Override
    protected String getHistoryKey() {
        return "history_news";
    }

    /**
     * Replaced by each successful search, so an adapter built earlier keeps the old list. That is
     * why setupRecyclerView runs again for every result.
     */
    List<NewsListBean.DataBean> newsResults = new ArrayList<>();


    /**
     * Builds a fresh adapter over the current newsResults and installs it on rvResult, replacing
     * any adapter left from an earlier search.
     */
    private void setupRecyclerView() {
        BaseQuickAdapter<NewsListBean.DataBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<NewsListBean.DataBean, BaseViewHolder>(R.layout.item_main_news, newsResults) {
                    @Override
                    protected void convert(BaseViewHolder helper, NewsListBean.DataBean item) {
                        ImageView imgCover = helper.getView(R.id.img_cover);

                        // R.drawable.user_face is the third argument here, where the resource and
                        // knowledge lists pass -1.
                        ImageLoader.loadImage(imgCover, item.getLogo(), R.drawable.user_face);

                        helper.setText(R.id.tv_title, item.getTitle());
                        helper.setText(R.id.tv_writer, item.getUserName());
                        helper.setText(R.id.tv_time, item.getCreateTime());

                        TextView tvAName = helper.getView(R.id.tv_a_name);
                        UiUtils.setTextOrHide(tvAName, item.aName);
                        TextView tvBName = helper.getView(R.id.tv_b_name);
                        UiUtils.setTextOrHide(tvBName, item.bName);
                        TextView tvCName = helper.getView(R.id.tv_c_name);
                        UiUtils.setTextOrHide(tvCName, item.cName);

                        // The + "" concatenation turns the numeric id into the string that
                        // WebNavigator.openDemeanorDetails receives.
                        helper.setOnClickListener(R.id.btn_explore, v -> WebNavigator.openDemeanorDetails(mContext, item.getId() + ""));
                    }
                };

        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setHasFixedSize(true);
        rvResult.setAdapter(adapter);
    }

    @Override
    protected void doSearch(String content) {
        Request request = OkGo.get("https://study.example/ztpxApi/ztpx-rail/list");
        request.params("studentId", userId);
        request.params("searchName", content);
        request.execute(new BaseJsonCallback<NewsListBean>(NewsSearchActivity.this, NewsListBean.class) {
            @Override
            public void onDataLoaded(NewsListBean body) {
                // Only a null data list clears the results. An empty list builds an adapter with
                // no rows.
                if (body.getData() != null) {
                    newsResults = body.getData();
                    setupRecyclerView();
                }
                else {
                    clearResults();
                }
            }
        });
    }


}
