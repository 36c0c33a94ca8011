/*
 * Opens web pages in CommonWebActivity, building relative page paths from the given id with
 * AppGlobals.currentLabel as studentId.
 */
package com.elnetra.study.util;

import android.content.Context;

import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.ui.activity.web.CommonWebActivity;

/***
 * 页面跳转助手
 */
public class WebNavigator {

    public static void openExamDetails(Context context, String id) {
        // The id is appended without encoding, so it must not contain characters that have meaning
        // in a query string.
        String url = "/pages/examination/examDetailsdge?id=" + id + "&studentId=" + AppGlobals.currentLabel;
        CommonWebActivity.launch(context, url);
    }

    public static void openDemeanorDetails(Context context, String id) {
        String url = "/pages/demeanor/details?id=" + id + "&studentId=" + AppGlobals.currentLabel;
        CommonWebActivity.launch(context, url);
    }

    public static void openQuestionsTeacher(Context context, String id) {
        String url = "/pages/questions/teacher?id=" + id + "&studentId=" + AppGlobals.currentLabel;
        CommonWebActivity.launch(context, url);
    }
}
