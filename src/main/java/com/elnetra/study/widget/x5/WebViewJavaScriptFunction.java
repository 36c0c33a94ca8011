package com.elnetra.study.widget.x5;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * Bridge "injectedObject" of assets/knowledge.html, which calls toNext(<knowledge name>) when a
 * point is tapped. An override must carry @JavascriptInterface itself to stay callable.
 */
public abstract class WebViewJavaScriptFunction {

    /** type: 1 knowledge graph page, 2 knowledge list pages. */
    public WebViewJavaScriptFunction(Context context, int type) {
    }

    /**
     * Reached from the page's script as injectedObject.toNext. Each subclass decides what a tap
     * opens.
     */
    @JavascriptInterface
    public abstract void toNext(String data);
}
