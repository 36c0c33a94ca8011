/*
 * Lists the entries of one question category, using the same screen layout as the news list. start
 * stores the picked CategoryRightItem under "item". initData reads it, titles the screen with its
 * name and requests the list with the student id, the category type and the category id. A
 * non-null data list replaces items and setupAdapter shows it; tapping a row opens a web page for
 * that entry's id.
 */
package com.elnetra.study.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.CategoryRightItem;
import com.elnetra.study.model.net.QuestionListBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.WebNavigator;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseActivity {
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRecycleView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private List<QuestionListBean.DataBean> items = new ArrayList<>();
    private CategoryRightItem category;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhongtiequanwang;
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the intent to carry a CategoryRightItem under "item", as start puts it there;
        // without it category is null and setting the title throws.
        category = (CategoryRightItem) getIntent().getSerializableExtra("item");
        tvTitle.setText(category.getName());
        OkGo.<QuestionListBean>get("https://api.example/ztpxApi/ztpx-teacher/teacherList")
                .params("studentId", studentId)
                .params("type", category.getType())
                .params("typeId", category.id)
                .execute(new BaseJsonCallback<QuestionListBean>(this, QuestionListBean.class) {
                    @Override
                    public void onDataLoaded(QuestionListBean data) {
                        // On a null data list nothing is assigned and no adapter is attached, so
                        // the RecyclerView stays empty.
                        if (data.getData() != null) {
                            items = data.getData();
                            setupAdapter();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void back(View v) {
        finish();
    }

    public static void start(Context context, CategoryRightItem item) {
        Intent i = new Intent(context, QuestionListActivity.class);
        i.putExtra("item", item);
        context.startActivity(i);
    }

    private void setupAdapter() {
        // Built only after the response, because the adapter binds to whatever list items refers
        // to at this moment.
        BaseQuickAdapter adapter = new BaseQuickAdapter<QuestionListBean.DataBean, BaseViewHolder>(R.layout.rv_item_question_list, items) {
            @Override
            protected void convert(BaseViewHolder holder, QuestionListBean.DataBean item) {
                ImageLoader.loadImage(holder.getView(R.id.iv_image), item.getLogo(), R.drawable.default_book_cover);
                holder.setText(R.id.tt_name, item.getName());
                // The second text line is filled from the entry's email field.
                holder.setText(R.id.tt_Title, item.getEmail());
                UiUtils.setTextOrHide(holder.getView(R.id.tv_A), item.aName);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_B), item.bName);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_C), item.cName);
                holder.setOnClickListener(R.id.cardView, v -> {
                    // The id is concatenated into a string, e.g. 3 becomes "3", for the web page
                    // call.
                    WebNavigator.openQuestionsTeacher(mContext, item.getId() + "");
                });
            }
        };
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }
}
