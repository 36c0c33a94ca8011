/*
 * Shared search screen with a stored keyword history: subclasses supply the history key, the hint
 * text and doSearch, which fills rvResult. initViews takes the key and hint from the subclass, and
 * initData loads the saved words into a two-column grid. A typed keyword or a tapped history word
 * goes through performSearch, which swaps the history panel for the results before calling
 * doSearch. The delete button wipes the stored history after a confirmation dialog.
 */
package com.elnetra.study.ui.activity.search;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.PrefsHelper;
import com.elnetra.study.util.StringListStore;
import com.elnetra.study.util.UiUtils;

import java.util.List;

public abstract class BaseSearchActivity extends BaseActivity {
    @BindView(R.id.edt_cour_name)
    protected EditText edtSearch;
    @BindView(R.id.tvSearch)
    protected TextView tvSearch;
    @BindView(R.id.tvKnowledge)
    protected TextView tvKnowledge;
    @BindView(R.id.rvResult)
    protected RecyclerView rvResult;
    @BindView(R.id.rvHistory)
    protected RecyclerView rvHistory;
    @BindView(R.id.llHistory)
    protected LinearLayout llHistory;
    /**
     * Default key, replaced in initViews by getHistoryKey; every read and write of the stored
     * history uses the value this holds at that moment.
     */
    protected String historyKey = "history_book";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // loadHistory in initData reads this field, so it sees the subclass key only when
        // initViews has run first.
        historyKey = getHistoryKey();
        edtSearch.setHint(getSearchHint());
    }

    @Override
    protected void initData() {
        super.initData();
        loadHistory();
    }

    protected abstract String getHistoryKey();

    protected abstract String getSearchHint();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_search;
    }

    /**
     * 子类实现此方法，用来执行相应的检索内容并显示
     *
     * @param keyword 搜索关键词
     */
    protected abstract void doSearch(String keyword);

    /**
     * The keyboard is hidden and the result list replaces the history panel before the subclass
     * search runs, so results land in the visible view.
     */
    protected void performSearch(String query) {
        UiUtils.hideKeyboardFor(this, edtSearch);
        rvResult.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
        doSearch(query);
    }

    @OnClick(R.id.btn_back)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.deleteHis)
    public void deleteHis(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_history_hint);//设置内容
        builder.setTitle("提示"); //设置标题
        //设置确定按钮
        builder.setPositiveButton("确定", (dialog, which) -> {
            // Writes an empty value under the history key and drops the grid's adapter so the old
            // words vanish at once; the screen is not reloaded.
            PrefsHelper.putUserValue(this, historyKey, "");
            rvHistory.setAdapter(null);
        });
        //设置取消按钮
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        //参数都设置完成了，创建并显示出来
        builder.create().show();
    }

    protected void showHistory(List<String> data) {
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_item_his_word, data) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tvParentage, item);
                holder.setOnClickListener(R.id.tvParentage, v -> {
                    // A tapped word is removed from the stored list, copied into the search box
                    // and searched at once; unlike a typed search it is not added back.
                    StringListStore.removeItem(mContext, historyKey, item);
                    edtSearch.setText(item);
                    performSearch(item);
                });
            }
        };
        rvHistory.setLayoutManager(new GridLayoutManager(this, 2));
        rvHistory.setAdapter(adapter);
    }

    protected void loadHistory() {
        List<String> histories = StringListStore.getList(this, historyKey);
        // An empty history leaves the grid without an adapter, so nothing is drawn.
        if (histories.size() > 0) {
            showHistory(histories);
        }
    }

    protected void clearResults() {
        rvResult.setAdapter(null);
    }

    @OnClick(R.id.tvSearch)
    public void searchClick(View v) {
        // Surrounding spaces are trimmed, so "  java " is searched and stored as "java"; a blank
        // entry does nothing.
        String keyword = edtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            performSearch(keyword);
            // Stored after the search starts, and the grid on screen is not refreshed, so the new
            // word appears only the next time history is loaded.
            StringListStore.addItem(this, historyKey, keyword);
        }
    }
}
