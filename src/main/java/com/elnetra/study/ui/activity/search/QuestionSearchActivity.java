/*
 * Searches a server-side teacher list by the typed text and shows each match with a logo, name,
 * email and three optional labels. Its explore button passes the teacher's id to
 * WebNavigator.openQuestionsTeacher. doSearch sends a GET request with the student id and the
 * text, and the callback either replaces teacherResults and builds a new adapter over it, or calls
 * clearResults when the data is null. The hint and history key go to BaseSearchActivity through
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
import com.elnetra.study.model.net.QuestionListBean;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.WebNavigator;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class QuestionSearchActivity extends BaseSearchActivity {

    @Override
    protected String getSearchHint() {
        return "搜索名师";
    }

    @Override
    protected String getHistoryKey() {
        return "history_question";
    }

    /**
     * Replaced by each successful search rather than refilled, so each result needs a new adapter
     * from setupRecyclerView.
     */
    List<QuestionListBean.DataBean> teacherResults = new ArrayList<>();


    /**
     * Builds a fresh adapter over the current teacherResults, because an adapter keeps the list it
     * was given at construction.
     */
    private void setupRecyclerView() {
        BaseQuickAdapter<QuestionListBean.DataBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<QuestionListBean.DataBean, BaseViewHolder>(R.layout.item_main_question, teacherResults) {
                    @Override
                    protected void convert(BaseViewHolder helper, QuestionListBean.DataBean item) {
                        ImageView imgCover = helper.getView(R.id.img_cover);

                        // The logo is loaded with R.drawable.user_face as the third argument, the
                        // same value the news list uses.
                        ImageLoader.loadImage(imgCover, item.getLogo(), R.drawable.user_face);

                        helper.setText(R.id.tv_name, item.getName());
                        helper.setText(R.id.tv_email, item.getEmail());

                        TextView tvAName = helper.getView(R.id.tv_a_name);
                        UiUtils.setTextOrHide(tvAName, item.aName);
                        TextView tvBName = helper.getView(R.id.tv_b_name);
                        UiUtils.setTextOrHide(tvBName, item.bName);
                        TextView tvCName = helper.getView(R.id.tv_c_name);
                        UiUtils.setTextOrHide(tvCName, item.cName);

                        // The + "" concatenation turns the numeric id into a string, so an id of 7
                        // reaches WebNavigator.openQuestionsTeacher as "7".
                        helper.setOnClickListener(R.id.btn_explore, v -> WebNavigator.openQuestionsTeacher(mContext, item.getId() + ""));
                    }
                };

        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setHasFixedSize(true);
        rvResult.setAdapter(adapter);
    }

    @Override
    protected void doSearch(String content) {
        Request request = OkGo.get("https://study.example/ztpxApi/ztpx-teacher/teacherList");
        request.params("studentId", userId);
        request.params("searchName", content);
        request.execute(new BaseJsonCallback<QuestionListBean>(QuestionSearchActivity.this, QuestionListBean.class) {
            @Override
            public void onDataLoaded(QuestionListBean body) {
                // A null data list clears the results, while an empty one leaves an adapter with
                // no rows.
                if (body.getData() != null) {
                    teacherResults = body.getData();
                    setupRecyclerView();
                }
                else {
                    clearResults();
                }
            }
        });
    }


}
