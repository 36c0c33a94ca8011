/*
 * Web view on the X5 SDK with JavaScript enabled in the constructor; a WebViewClient installed
 * there calls the optional LoadFinishListener after each page finishes, passing the view and URL.
 */
package com.elnetra.study.widget.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 web view with JavaScript on; reports each finished page to the LoadFinishListener.
 */
public class X5WebView extends WebView {

    private LoadFinishListener loadFinishListener;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Calling setWebViewClient again later replaces this client, and the listener is then no
        // longer called.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (loadFinishListener != null) {
                    loadFinishListener.onLoadFinish(webView, url);
                }
            }
        });
    }

    /**
     * May be called at any time or never; a null listener is simply skipped on page finish.
     */
    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    public interface LoadFinishListener {
        void onLoadFinish(WebView webView, String url);
    }
}
