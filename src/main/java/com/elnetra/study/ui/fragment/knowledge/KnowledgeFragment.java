/*
 * Shows the student's knowledge points twenty at a time in a bundled HTML page, with previous and
 * next buttons to move between pages. loadData reads the distinct points from the local database
 * and works out pageCount. When the fragment is first shown, the page is loaded; once it finishes,
 * the first page of points is pushed into it. The buttons then slice points by currentPage and
 * push each slice the same way, and a tap in the page calls back through the injected object to
 * open that point's category screen.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.elnetra.study.R;
import com.elnetra.study.model.sql_bean.PointBean;
import com.elnetra.study.ui.activity.knowledge.PointCategoryActivity;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.Logger;
import com.elnetra.study.widget.x5.WebViewJavaScriptFunction;
import com.elnetra.study.widget.x5.X5WebView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment {

    @BindView(R.id.mWebView)
    X5WebView mWebView;
    @BindView(R.id.ll_btns)
    LinearLayout llBtns;

    /**
     * Set when the asset page is first loaded, so later show events don't reload it or register
     * the listener and interface again.
     */
    boolean webLoaded;

    private List<PointBean> points = new ArrayList<>();

    private int pageSize = 20;  //每页显示的数量
    private int pageCount = 1; //分页总数
    /**
     * 1-based index of the page currently pushed to the web view.
     */
    private int currentPage = 1;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initUser();
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadPoints();
    }

    private void loadPoints() {
        // Collects each distinct knowledge value from non-deleted entries whose book is
        // non-deleted and belongs to a book class linked to the student.
        String sql = "SELECT DISTINCT zk.knowledge FROM ztpx_knowledge AS zk " +
                "WHERE zk.book_id IN (SELECT bc.id  FROM ztpx_book AS bc WHERE bc.bookclass_id IN ( SELECT srb.bookclass_id FROM " +
                "ztpx_student_rel_bookclass AS srb WHERE srb.student_id = " + userId +
                ") AND bc.is_deleted = 0 ) AND zk.is_deleted = 0";

        SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
        if (db != null) {
            points = CursorMapper.queryList(db, sql, PointBean.class);
            // pageCount rounds up: 45 points give 45/20 = 2, plus one for the remaining 5, so 3
            // pages; exactly 40 give 2. With 20 or fewer points it keeps its value, 1 at first,
            // and the buttons stay hidden.
            if (points.size() > pageSize){
                pageCount = points.size()/pageSize;
                if (points.size()%pageSize > 0){
                    pageCount++;
                }
            }
            Logger.log("point_list: ", points.size()+" " + pageCount);
            llBtns.setVisibility(pageCount>1?View.VISIBLE:View.GONE);
        }
    }


    @OnClick({R.id.btn_prev, R.id.btn_next})
    void onClick(View view) {
        List<PointBean> pagePoints;
        switch (view.getId()) {
            case R.id.btn_prev:
                if (pageCount > 1) {
                    if (currentPage > 1) {
                        // Going back from page 3 shows indexes 20 to 39, the slice for page 2, and
                        // only then decrements currentPage.
                        pagePoints = points.subList((currentPage - 2) * pageSize, (currentPage - 1) * pageSize);
                        showPoints(pagePoints);
                        currentPage--;
                    }
                }

                break;
            case R.id.btn_next:
                if (pageCount > 1) {
                    if (currentPage < pageCount) {
                        // The last page ends at the list size rather than at a full page. Example:
                        // 45 points with currentPage 2 of 3 give indexes 40 to 44.
                        if (currentPage == pageCount - 1) {
                            pagePoints = points.subList(currentPage * pageSize, points.size());
                        } else {
                            pagePoints = points.subList(currentPage * pageSize, (currentPage + 1) * pageSize);
                        }

                        showPoints(pagePoints);
                        currentPage++;
                    }
                }
                break;
        }
    }

    private void showPoints(List<PointBean> pagePoints) {
        // The page data is turned into JSON, then that JSON text is serialized again into a
        // quoted, escaped string so it can sit as one argument in the script call.
        String json = new Gson().toJson(pagePoints);
        String literal = new Gson().toJson(json).replace("%", "\\u0025");
        mWebView.loadUrl("javascript:javacalljswithargs(" + literal + ")");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only the first time the fragment becomes visible: it loads the asset page and
        // registers the listener and the interface once.
        if (!hidden && !webLoaded) {
            mWebView.loadUrl("file:///android_asset/knowledge.html");
            webLoaded = true;

            mWebView.setLoadFinishListener(new X5WebView.LoadFinishListener() {
                @Override
                public void onLoadFinish(WebView webView, String s) {
                    // loadPoints must have filled points and pageCount by the time the page
                    // finishes loading; with no points yet, the page stays empty.
                    if (points.size() > 0) {
                        List<PointBean> pagePoints;
                        if (pageCount > 1) {
                            // With several pages, only the first pageSize points are sent,
                            // matching currentPage 1.
                            pagePoints = points.subList(0, pageSize);
                        } else {
                            pagePoints = points;
                        }
                        showPoints(pagePoints);
                    }
                }
            });

            // The page's script reaches this object as injectedObject; toNext opens
            // PointCategoryActivity with the string the script passes.
            mWebView.addJavascriptInterface(new WebViewJavaScriptFunction(getActivity(), 1) {
                @Override
                @JavascriptInterface
                public void toNext(String data) {
                    PointCategoryActivity.start(getContext(), data);
                }
            }, "injectedObject");
        }
    }
}
