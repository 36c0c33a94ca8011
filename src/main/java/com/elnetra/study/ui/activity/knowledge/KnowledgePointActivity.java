/*
 * Lists the distinct knowledge points of one chapter of a book in a WebView page, twenty at a
 * time, and opens a point's detail when the page asks for it. initData first runs loadPoints,
 * which queries the local ztpx_knowledge table and computes pageCount, then runs initWebView,
 * which loads the bundled knowledge.html and pushes the first page as JSON through
 * javacalljswithargs once loading finishes. The previous and next buttons slice points by
 * currentPage and push the new slice the same way, and refresh resends the last JSON. The page
 * calls back through the injectedObject interface, whose toNext starts
 * PointCatergoryContentActivity.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.elnetra.study.R;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.PointBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.widget.x5.WebViewJavaScriptFunction;
import com.elnetra.study.widget.x5.X5WebView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点
 */
public class KnowledgePointActivity extends BaseActivity {
    @BindView(R.id.wb)
    X5WebView mWebView;
    @BindView(R.id.ll_btns)
    LinearLayout llBtns;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ib_refresh)
    ImageButton ibRefresh;

    private String chapterName;
    private BookBean book;

    /**
     * Filled once by loadPoints; every page sent to the web view is a subList view of it.
     */
    List<PointBean> points = new ArrayList<>();
    /**
     * Last JSON sent to the page; it stays null until the load-finish callback sends a first page,
     * so refresh does nothing before then.
     */
    private String pointsJson;

    /**
     * pageCount stays 1 unless there are more than pageSize points, and currentPage runs from 1 to
     * pageCount.
     */
    private int pageSize = 20;
    private int pageCount = 1;
    private int currentPage = 1;

    @Override
    protected void initData() {
        super.initData();
        loadPoints();
        initWebView();
    }

    private void loadPoints() {
        // 加载知识点数据  
        SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
        if (db != null) {
            points = CursorMapper.queryList(db, "SELECT DISTINCT zk.knowledge  " +
                    "FROM ztpx_knowledge AS zk " +
                    " WHERE zk.charpter = '" + String.valueOf(chapterName).replace("'", "''") + "' and zk.book_id =" + book.id + " and zk.is_deleted = 0", PointBean.class);

            // Rounds up: 45 points give 45 / 20 = 2 with remainder 5, so 3 pages; exactly 20
            // points keep pageCount at 1, and 40 points give 2.
            if (points.size() > pageSize) {
                pageCount = points.size() / pageSize;
                if (points.size() % pageSize > 0) {
                    pageCount++;
                }
            }

            Logger.log("point_list2: ", "" + points.size());

            // The navigation row appears only when there is more than one page.
            llBtns.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);

            if (pageCount > 1)
                updatePageButtons();

        }
        // If the database cannot be opened, points stays the empty initial list, so the refresh
        // button is hidden and the empty-chapter toast shows.
        ibRefresh.setVisibility(points.size() > 0 ? View.VISIBLE : View.GONE);

        if (points.size() == 0) {
            ToastUtil.showToast("该章节没有知识点");
        }
    }


    private void initWebView() {
        // 加载知识页面数据  
        mWebView.loadUrl("file:///android_asset/knowledge.html");
        mWebView.setLoadFinishListener((webView, url) -> {
            if (points.size() > 0) {
                // With several pages only the first pageSize points are sent; with one page the
                // whole list is.
                List<PointBean> dataToshow = pageCount > 1 ? points.subList(0, pageSize) : points;
                pointsJson = new Gson().toJson(dataToshow);
                mWebView.loadUrl("javascript:javacalljswithargs('" + pointsJson + "')");
            }
        });

        // The page reaches this object as injectedObject; toNext receives the tapped point's name
        // and opens its content for this book and chapter.
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction(this, 2) {
            @Override
            @JavascriptInterface
            public void toNext(String pointName) {
                // 查看详情
                PointCatergoryContentActivity.start(KnowledgePointActivity.this, book, pointName, chapterName);
            }
        }, "injectedObject");
    }

    /**
     * 页面导航按钮， 更新选中效果 
     */
    private void updatePageButtons() {
        // Both buttons are first reset to the active green style, then the one that cannot move is
        // shown in white: previous on page 1, next on the last page.
        tvPre.setBackgroundResource(R.drawable.sty_green);
        tvNext.setBackgroundResource(R.drawable.sty_green);
        tvPre.setTextColor(Color.parseColor("#ffffff"));
        tvNext.setTextColor(Color.parseColor("#ffffff"));
        if (currentPage == 1) {
            tvPre.setBackgroundResource(R.drawable.sty_white);
            tvPre.setTextColor(Color.parseColor("#000105"));
        } else if (currentPage == pageCount) {
            tvNext.setBackgroundResource(R.drawable.sty_white);
            tvNext.setTextColor(Color.parseColor("#000105"));
        }
        Log.e("btn_status", "" + currentPage + "    " + pageCount);

    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    /**
     * Both navigation buttons share this handler; it is package-private and is reached through the
     * binding class in the same package.
     */
    @OnClick({R.id.tv_pre, R.id.tv_next})
    void onClick(View view) {
        List<PointBean> dataToshow;
        switch (view.getId()) {
            case R.id.tv_pre:
                if (pageCount > 1) {
                    if (currentPage > 1) {
                        // Page p covers indices (p - 1) * 20 up to p * 20, so from page 3 the
                        // previous slice is 20 to 40; going back, a full page is always available.
                        dataToshow = points.subList((currentPage - 2) * pageSize, (currentPage - 1) * pageSize);
                        pointsJson = new Gson().toJson(dataToshow);
                        mWebView.loadUrl("javascript:javacalljswithargs('" + pointsJson + "')");
                        currentPage--;
                        updatePageButtons();
                    }
                }
                break;
            case R.id.tv_next:
                if (pageCount > 1) {
                    if (currentPage < pageCount) {
                        // Only the last page may be short: with 45 points, from page 2 of 3 the
                        // slice is 40 to 45, while from page 1 it is 20 to 40.
                        if (currentPage == pageCount - 1) {
                            dataToshow = points.subList(currentPage * pageSize, points.size());
                        } else {
                            dataToshow = points.subList(currentPage * pageSize, (currentPage + 1) * pageSize);
                        }
                        pointsJson = new Gson().toJson(dataToshow);
                        mWebView.loadUrl("javascript:javacalljswithargs('" + pointsJson + "')");
                        // currentPage changes only after the slice is sent, and the button styles
                        // are then recomputed from the new value.
                        currentPage++;
                        updatePageButtons();
                    }
                }
                break;
        }
    }

    @OnClick(R.id.ib_refresh)
    public void refresh(View view) {
        // Resends the page last pushed, not page 1, since pointsJson is overwritten on each
        // navigation.
        if (!TextUtils.isEmpty(pointsJson)) {
            mWebView.loadUrl("javascript:javacalljswithargs('" + pointsJson + "')");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_point;
    }

    /**
     * 启动当前活动的方法
     *
     * @param context     调用该方法的活动上下文
     * @param book        书籍信息
     * @param chapterName 章节名称
     */
    public static void start(Context context, BookBean book, String chapterName) {
        Intent intent = new Intent(context, KnowledgePointActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("chapter", chapterName);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // chapterName and book must be set before loadPoints builds its query in initData.
        this.chapterName = getIntent().getStringExtra("chapter");
        book = (BookBean) getIntent().getSerializableExtra("book");
    }

}
