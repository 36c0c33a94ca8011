/*
 * Opens a web page whose server-relative path arrives in the "path" extra set by launch(); after
 * the base class registers its bridge, every double quote is stripped from the path and it is
 * loaded after the fixed server base.
 */
package com.elnetra.study.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class CommonWebActivity extends BaseWebActivity {


    /**
     * Callers pass a path such as "/a/b.html"; initViews reads it back from the same "path" key.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        String path = getIntent().getStringExtra("path");
        path = path.replace("\"", "");
        Log.e("commonweb", "http://203.0.113.10:7779" + path);

        mWebview.loadUrl("http://203.0.113.10:7779" + path);
    }
}
