/*
 * Hosts a web page in an X5WebView under a title bar that stays hidden until showTitle is called,
 * and gives subclasses a helper that loads a path appended to a fixed server base. A JavaScript
 * bridge registered under the name "android" lets the page call back(), which runs the bridge's
 * own handling and then closes the activity. The hardware back key first asks the page to handle
 * back by running javagoback(), and only a second press within a second finishes the screen.
 */
package com.elnetra.study.ui.activity.web;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.js.WebJavaScriptFunction;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.widget.x5.X5WebView;

public class BaseWebActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    protected TextView tvTitle;
    @BindView(R.id.tvEdit)
    protected TextView tvEdit;
    @BindView(R.id.rlTitle)
    protected RelativeLayout rlTitle;
    @BindView(R.id.webview)
    protected X5WebView mWebview;
    /**
     * Time in milliseconds of the last back press handed to the page; starting at 0 makes the very
     * first press always go to the page.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Registered in initViews before any page loads, because CommonWebActivity calls
        // super.initViews first and only then loads its page; the anonymous subclass adds
        // finishing the activity to the bridge's back.
        mWebview.addJavascriptInterface(new WebJavaScriptFunction(this){
            @Override
            @JavascriptInterface
            public void back(String js) {
                super.back(js);
                BaseWebActivity.this.finish();
            }
        }, "android");
    }


    protected void showTitle(String title) {
        rlTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    @OnClick(R.id.bgBack)
    public void back() {
        finish();
    }

    /**
     * Prepends the server base to url with no separator, so url should start with "/", e.g.
     * "/index.html"; the full address is logged at error level before loading.
     */
    protected void loadPage(String url) {
        Log.e("baseWeb", "http://203.0.113.10:7779" +url);
        mWebview.loadUrl("http://203.0.113.10:7779" +url);
    }

    @Override
    public void onBackPressed() {
        // The first press lets the page handle back; a second press within a second closes the screen
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            lastBackPressTime = System.currentTimeMillis();
            // If the page defines no javagoback, this call has no effect, and the user must press
            // back again within a second to leave.
            mWebview.loadUrl("javascript:javagoback()");
        } else {
            finish();
        }
    }
}
