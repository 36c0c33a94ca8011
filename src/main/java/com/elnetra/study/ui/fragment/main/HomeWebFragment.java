/*
 * Shows one web page in an X5WebView, chosen by pageType, and exposes a WebJavaScriptFunction to
 * page scripts under the name android. Type 1 loads as soon as loadData runs. Other types wait for
 * a MainTabSelectEvent whose pos equals pageType. The loaded flag stops later tab events from
 * loading the page again.
 */
package com.elnetra.study.ui.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.elnetra.study.R;
import com.elnetra.study.event.MainTabSelectEvent;
import com.elnetra.study.js.WebJavaScriptFunction;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.widget.x5.X5WebView;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class HomeWebFragment extends BaseFragment {

    @BindView(R.id.x5WebView)
    X5WebView mWebView;

    /**
     * Set by loadPageByType. Once it is true, tabSelect ignores further events for this page.
     */
    boolean loaded;
    /**
     * The values 1, 2 and 3 each pick a page. Any other value makes loadPageByType load nothing
     * but still set loaded.
     */
    int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The anonymous subclass is empty and adds nothing to WebJavaScriptFunction. Page scripts
        // reach its methods through the name android.
        mWebView.addJavascriptInterface(new WebJavaScriptFunction(getContext()) {

        }, "android");
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (pageType == 1)
            loadPageByType();

    }

    private void loadPageByType() {
        loaded = true;
        switch (pageType) {
            case 1://考试
                mWebView.loadUrl("http://203.0.113.10:7779/pages/examination/index");
                break;
            case 2://圆桌
                mWebView.loadUrl("http://203.0.113.10:7779/pages/questions/index");
                break;
            case 3://风貌
                mWebView.loadUrl("http://203.0.113.10:7779/pages/demeanor/index");
                break;
        }
    }

    @Subscribe
    public void tabSelect(MainTabSelectEvent event) {
        // Both conditions must hold: the event's position must match this page, and the page must
        // not have been loaded yet.
        if (pageType == event.pos && !loaded) {
            Log.e("home web", pageType + "" + "  -----------" + event.pos);
            loadPageByType();
        }
    }

}
