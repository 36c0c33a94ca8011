/*
 * Lists the knowledge points of the books assigned to the current student, 20 per page, inside a
 * bundled HTML page. initData first loads every point from the local database and computes the
 * page count, then loads the page. When the page finishes loading, the first slice is sent to its
 * script as JSON. The previous and next buttons send other slices and track currentPage, refresh
 * resends the last JSON sent, and a click inside the page reaches toNext, which opens that point's
 * detail screen.
 */
package com.elnetra.study.ui.activity.book;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.elnetra.study.R;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.model.sql_bean.PointBean;
import com.elnetra.study.ui.activity.search.KnowledgeSearchActivity;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.widget.x5.WebViewJavaScriptFunction;
import com.elnetra.study.widget.x5.X5WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点首页
 */
public class KnowledgeHomeActivity extends BaseActivity {


    @BindView(R.id.web_view)
    X5WebView mWebView;
    @BindView(R.id.ll_btns)
    LinearLayout llBtns;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.ibtn_refresh)
    ImageButton ibRefresh;
    List<PointBean> points = new ArrayList<>();
    /**
     * Last JSON sent to the page, which refresh resends; it stays null until a first page has been
     * sent, so refresh does nothing before then.
     */
    private String htmlContent;
    private int pageSize = 20;         //每页显示的知识点个数
    private int pageCount = 1;         //总共有的知识点页数
    private int currentPage = 1;

    private void loadPoints() {
        // If the database cannot be opened, points stays empty and pageCount stays 1, so only the
        // refresh-button and toast handling below runs.
        SQLiteDatabase database = DatabaseHelper.openDatabase(dbName);
        if (database != null) {
            // Selects distinct knowledge names of non-deleted points in non-deleted books whose
            // book class is linked to the current student.
            String sql = "SELECT DISTINCT zk.knowledge FROM ztpx_knowledge AS zk WHERE zk.book_id IN " +
                    "(SELECT bc.id  FROM ztpx_book AS bc WHERE bc.bookclass_id IN " +
                    "( SELECT srb.bookclass_id FROM ztpx_student_rel_bookclass AS srb WHERE srb.student_id = " + userId + ") AND bc.is_deleted = 0 ) AND zk.is_deleted = 0";
            points = CursorMapper.<PointBean>queryList(database, sql, PointBean.class);
            // Ceiling division: 45 points give 45 / 20 = 2, plus one for the remainder, so 3
            // pages; 20 or fewer points keep the initial 1.
            if (points.size() > pageSize) {
                pageCount = points.size() / pageSize;
                if (points.size() % pageSize > 0) pageCount++;
            }
            Logger.log("point_list2: ", points.size() + "");
            llBtns.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
            if (pageCount > 1) {
                updateButtonState();
            }
        }
        ibRefresh.setVisibility(points.size() <= 0 ? View.GONE : View.VISIBLE);
        if (points.size() == 0) {
            ToastUtil.showToast("当前没有知识点");
        }
    }


    private void initWebView() {
        mWebView.loadUrl("file:///android_asset/knowledge.html");
        mWebView.setLoadFinishListener(new X5WebView.LoadFinishListener() {
            @Override
            public void onLoadFinish(WebView webView, String url) {
                // Sends the first page: the first pageSize points when there are several pages,
                // otherwise the whole list. This relies on loadPoints having run before
                // initWebView, as initData arranges.
                if (points.size() > 0) {
                    List<PointBean> pList;
                    if (pageCount > 1) {
                        pList = points.subList(0, pageSize);
                    } else {
                        pList = points;
                    }

                    Gson gson = new Gson();
                    htmlContent = gson.toJson(pList);
                    // The JSON is placed inside single quotes in a javascript: URL and handed to
                    // the page's javacalljswithargs function.
                    mWebView.loadUrl("javascript:javacalljswithargs('" + htmlContent + "')");
                }
            }
        });
        // The page calls this object's methods under the name injectedObject; toNext receives a
        // point's content and opens it.
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction(this, 2) {
            @Override
            @JavascriptInterface
            public void toNext(String content) {
                PointContentActivity.start(KnowledgeHomeActivity.this, content);
            }
        }, "injectedObject");
    }

    @OnClick({R.id.iv_search, R.id.tv_pre, R.id.tv_next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(this, KnowledgeSearchActivity.class));
                break;
            case R.id.tv_pre:
                if (pageCount > 1 && currentPage > 1) {
                    List<PointBean> pList = points.subList((currentPage - 2) * pageSize, (currentPage - 1) * pageSize);         //第4页显示60-79知识点
                    Gson gson = new Gson();
                    htmlContent = gson.toJson(pList);
                    mWebView.loadUrl("javascript:javacalljswithargs('" + htmlContent + "')");
                    // currentPage changes only after the slice is sent, so the index math above
                    // uses the page being left.
                    currentPage--;
                    updateButtonState();
                }
                break;
            case R.id.tv_next:

                if (pageCount > 1 && currentPage < pageCount) {
                    List<PointBean> pList;
                    // The last page may be short, so it ends at points.size(); with 45 points,
                    // next from page 2 sends indices 40 to 44.
                    if (currentPage == pageCount - 1) {             //最后一页
                        pList = points.subList(currentPage * pageSize, points.size());
                    } else {
                        pList = points.subList(currentPage * pageSize, (currentPage + 1) * pageSize);
                    }
                    Gson gson = new Gson();
                    htmlContent = gson.toJson(pList);
                    mWebView.loadUrl("javascript:javacalljswithargs('" + htmlContent + "')");
                    currentPage++;
                    updateButtonState();
                }
                break;
        }
    }

    /**
     * Resets both buttons to the active look, then fades previous on page 1 or next on the last
     * page. With a single page only previous would fade, but loadPoints calls this only when there
     * are several pages.
     */
    private void updateButtonState() {
        tvPre.setBackgroundResource(R.drawable.button_btn);
        tvNext.setBackgroundResource(R.drawable.button_btn);
        tvPre.setTextColor(Color.parseColor("#ffffff"));
        tvNext.setTextColor(Color.parseColor("#ffffff"));
        if (currentPage == 1) {
            tvPre.setBackgroundResource(R.drawable.button_btn_faded);
            tvPre.setTextColor(Color.parseColor("#000105"));
        } else if (currentPage == pageCount) {              //末页显示为下一页不可用
            tvNext.setBackgroundResource(R.drawable.button_btn_faded);
            tvNext.setTextColor(Color.parseColor("#000105"));
        }
        Log.e("btn_status", currentPage + "    " + pageCount);
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge;
    }

    @Override
    protected void initData() {
        super.initData();
        loadPoints();
        initWebView();
    }

    @OnClick({R.id.ibtn_refresh})
    public void refresh(View view) {
        if (!TextUtils.isEmpty(htmlContent))
            mWebView.loadUrl("javascript:javacalljswithargs('" + htmlContent + "')");
    }
}
