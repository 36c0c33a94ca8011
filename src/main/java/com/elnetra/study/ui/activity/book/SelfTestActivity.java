/*
 * Opens the self-test page of one chapter in the web view from BaseWebActivity. start passes the
 * book and the chapter as extras, initViews reads the chapter back, and initData builds the page
 * address from the chapter's id and loads it. The chapter must be set before initData runs,
 * because the address is built from it.
 */
package com.elnetra.study.ui.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;


import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.CharpterBean;
import com.elnetra.study.ui.activity.web.BaseWebActivity;

public class SelfTestActivity extends BaseWebActivity {

    public static void start(Context context, BookBean book, CharpterBean charpter) {
        Intent inte = new Intent(context, SelfTestActivity.class);
        inte.putExtra("book", book);
        inte.putExtra("chapter", charpter);
        context.startActivity(inte);
    }

    /**
     * Read from the "chapter" extra; its id is the only value the test page address uses.
     */
    private CharpterBean chapter;

    @Override
    protected void initData() {
        super.initData();

        // The address always asks for num=1 and appends the chapter id as given, without encoding.
        String url = "http://203.0.113.10:7779/pages/curriculum/testQuestions?num=1&id=" + chapter.id;
        mWebview.loadUrl(url);

        Log.e("selfTest", url);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        chapter = (CharpterBean) getIntent().getSerializableExtra("chapter");
        BookBean book = (BookBean) getIntent().getSerializableExtra("book");

    }
}
