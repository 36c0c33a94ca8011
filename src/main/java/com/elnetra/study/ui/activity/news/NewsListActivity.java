/*
 * Shows the news entries of one category. start packs the chosen CategoryRightItem into the intent
 * under "item". initData reads it back, titles the screen with its name and requests the list with
 * the student id, the category type and the category id. When the response carries a data list,
 * that list replaces items and setupAdapter shows it; tapping a row opens a web detail page by
 * entry id.
 */
package com.elnetra.study.ui.activity.news;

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
import com.elnetra.study.model.net.NewsListBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.WebNavigator;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity {
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRecycleView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private List<NewsListBean.DataBean> items = new ArrayList<>();
    private CategoryRightItem category;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhongtiequanwang;
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the intent to carry a CategoryRightItem under "item", as start stores it;
        // without it category is null and the title line below throws.
        category = (CategoryRightItem) getIntent().getSerializableExtra("item");
        tvTitle.setText(category.getName());
        OkGo.<NewsListBean>get("https://api.example/ztpxApi/ztpx-rail/list")
                .params("studentId", studentId)
                .params("type", category.getType())
                .params("typeId", category.id)
                .execute(new BaseJsonCallback<NewsListBean>(this, NewsListBean.class) {
                    @Override
                    public void onDataLoaded(NewsListBean data) {
                        // With no data list in the response, items is left as it was and no
                        // adapter is attached, so the list shows nothing.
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
        Intent i = new Intent(context, NewsListActivity.class);
        i.putExtra("item", item);
        context.startActivity(i);
    }

    /**
     * The adapter binds to whatever list items refers to at this moment, so it is built only after
     * the response has replaced that list; built earlier it would show the initial empty list.
     */
    private void setupAdapter() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<NewsListBean.DataBean, BaseViewHolder>(R.layout.rv_item_elnetra_news_list_details, items) {
            @Override
            protected void convert(BaseViewHolder holder, NewsListBean.DataBean item) {
                ImageLoader.loadImage(holder.getView(R.id.iv_image), item.getLogo(), R.drawable.default_book_cover);
                holder.setText(R.id.tvTitle, item.getTitle());
                holder.setText(R.id.tvPerson, item.getUserName());
                holder.setText(R.id.tvTime, item.getCreateTime());
                UiUtils.setTextOrHide(holder.getView(R.id.tv_A), item.aName);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_B), item.bName);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_C), item.cName);
                holder.setOnClickListener(R.id.cardView, v -> {
                    // The entry id is concatenated into a string, e.g. 7 becomes "7", before it
                    // goes to the detail page.
                    WebNavigator.openDemeanorDetails(mContext, item.getId() + "");
                });
            }
        };
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }
}
