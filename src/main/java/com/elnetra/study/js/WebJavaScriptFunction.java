package com.elnetra.study.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * Bridge "android" of the H5 pages. The defaults do nothing; screens override what they handle
 * (an override must carry @JavascriptInterface itself to stay callable).
 */
public class WebJavaScriptFunction {

    /**
     * The context is not kept; subclasses that need it store their own.
     */
    public WebJavaScriptFunction(Context context) {
    }

    /** The page asks to leave. */
    @JavascriptInterface
    public void back(String data) {
    }

    /** The page opens the learning data of a chapter; data is JSON with "id". */
    @JavascriptInterface
    public void learnData(String data) {
    }
}
