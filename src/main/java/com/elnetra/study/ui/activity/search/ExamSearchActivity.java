/*
 * Searches exam papers on the server and lists the matches. BaseSearchActivity provides the hint
 * and history key through the two overrides and passes the typed text to doSearch. doSearch sends
 * a GET request with the student id and that text. Its callback either stores the returned list
 * and builds a fresh adapter over it, or calls clearResults when the data is null. Each row shows
 * the title, the duration, the note and three optional labels, and its explore button opens the
 * paper through WebNavigator.
 */
package com.elnetra.study.ui.activity.search;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.net.ExamListBean;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.WebNavigator;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class ExamSearchActivity extends BaseSearchActivity {

    @Override
    protected String getSearchHint() {
        return "搜索试卷";
    }

    @Override
    protected String getHistoryKey() {
        return "history_exam";
    }

    /**
     * A successful search replaces this list rather than refilling it, so an adapter built earlier
     * still points at the old list.
     */
    List<ExamListBean.DataBean> examResults = new ArrayList<>();


    /**
     * Runs after each result list arrives and builds a new adapter over the current examResults,
     * because an adapter keeps the list it was constructed with.
     */
    private void setupRecyclerView() {
        BaseQuickAdapter<ExamListBean.DataBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<ExamListBean.DataBean, BaseViewHolder>(R.layout.item_main_exam, examResults) {
                    @Override
                    protected void convert(BaseViewHolder helper, ExamListBean.DataBean item) {

                        helper.setText(R.id.tv_title, item.getName());
                        // The duration gets a minutes suffix, so a duration of 90 is shown as
                        // "90分钟".
                        helper.setText(R.id.tv_time, item.getDuration() + "分钟");
                        helper.setText(R.id.tv_score_min, item.note);

                        TextView tvAName = helper.getView(R.id.tv_a_name);
                        UiUtils.setTextOrHide(tvAName, item.aName);
                        TextView tvBName = helper.getView(R.id.tv_b_name);
                        UiUtils.setTextOrHide(tvBName, item.bName);
                        TextView tvCName = helper.getView(R.id.tv_c_name);
                        UiUtils.setTextOrHide(tvCName, item.cName);

                        // The + "" turns the numeric id into a string for
                        // WebNavigator.openExamDetails, so an id of 42 is passed as "42".
                        helper.setOnClickListener(R.id.btn_explore, v -> {
                            WebNavigator.openExamDetails(mContext, item.getId() + "");
                        });
                    }
                };

        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setHasFixedSize(true);
        rvResult.setAdapter(adapter);
    }

    @Override
    protected void doSearch(String content) {
        Request request = OkGo.get("https://study.example/ztpxApi/ztpx-paper/list");
        request.params("studentId", userId);
        request.params("searchName", content);
        request.execute(new BaseJsonCallback<ExamListBean>(ExamSearchActivity.this, ExamListBean.class) {
            @Override
            public void onDataLoaded(ExamListBean body) {
                // Only a null data list clears the results. An empty list still builds an adapter,
                // which simply shows no rows.
                if (body.getData() != null) {
                    examResults = body.getData();
                    setupRecyclerView();
                }
                else {
                    clearResults();
                }
            }
        });
    }


}
