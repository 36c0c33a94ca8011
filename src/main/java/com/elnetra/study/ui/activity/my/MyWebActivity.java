/*
 * Opens a web page chosen by an integer carried in the intent under "type". start() puts it there
 * and initData() reads it. The values 1, 2 and 3 map to three page paths passed to loadPage(), and
 * the last two append the student id as a query.
 */
package com.elnetra.study.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnetra.study.ui.activity.web.BaseWebActivity;

public class MyWebActivity extends BaseWebActivity {

    public static void start(Context context, int pageType) {
        Intent intent = new Intent(context, MyWebActivity.class);
        intent.putExtra("type", pageType);
        context.startActivity(intent);
    }

    int pageType;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

        pageType = getIntent().getIntExtra("type", 0);
        switch (pageType) {
            case 1:
                loadPage("/pages/mine/curriculum");
                break;
            case 2:
                loadPage("/pages/mine/collection?studentId=" + userId);
                break;
            case 3:
                loadPage("/pages/mine/question?studentId=" + userId);
                break;
            default:
                // Any other value, including the default 0 when no extra was given, loads nothing
                // and only sets a blank title.
                showTitle(" ");
                break;

        }
    }
}
