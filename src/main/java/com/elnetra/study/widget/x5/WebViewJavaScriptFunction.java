package com.elnetra.study.widget.x5;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * Bridge "injectedObject" of assets/knowledge.html, which calls toNext(<knowledge name>) when a
 * point is tapped. An override must carry @JavascriptInterface itself to stay callable.
 */
public abstract class WebViewJavaScriptFunction {

    protected Context context;
    /** 1 knowledge graph page, 2 knowledge list pages. */
    protected int type;

    public WebViewJavaScriptFunction(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @JavascriptInterface
    public abstract void toNext(String data);
}
