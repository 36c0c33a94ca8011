/*
 * Small UI and string helpers. They cover a time picker limited to the years 2010 to 2030, hiding
 * the soft keyboard, comma joining and splitting of string lists, and showing or hiding a TextView
 * depending on whether its text is empty. joinList and splitList undo each other for non-empty
 * items without commas, and StringListStore stores its lists through them.
 */
package com.elnetra.study.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class UiUtils {

    public static void showTimePicker(Activity mActivity, boolean[] mark, OnTimeSelectListener listener) {
        boolean[] type = mark;//分别表示选择年月日时分

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        startDate.set(2010, 0, 1);
        endDate.set(2030, 11, 31);

        TimePickerBuilder pvTime = new TimePickerBuilder(mActivity, listener);
        pvTime.setType(type);
        pvTime.setRangDate(startDate, endDate);
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确定");
        pvTime.setContentTextSize(20);
        pvTime.setOutSideCancelable(true);
        pvTime.isCyclic(false);
        pvTime.setTitleColor(Color.BLACK);
        pvTime.setSubmitColor(Color.BLACK);
        pvTime.setCancelColor(Color.BLACK);
        pvTime.isCenterLabel(false);
        pvTime.isDialog(false);
        pvTime.setLineSpacingMultiplier(2.5f);
        TimePickerView timePickerView = pvTime.build();
        // The picker opens on the current time.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();

    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and some view in the activity
        // has focus, using that view's window token.
        if (inputManager.isActive()) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                inputManager.hideSoftInputFromWindow(focus
                        .getWindowToken(), 0);
            }
        }
    }

    public static void hideKeyboardFor(Activity activity, EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Null or empty input gives "". Otherwise items are joined with commas and no trailing comma,
     * so [a, b, c] gives "a,b,c".
     */
    public static String joinList(List<String> list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuffer result = new StringBuffer();
        for (int i = 0; i <= list.size() - 1; i++) {
            if (i < list.size() - 1) {
                result.append(list.get(i) + ",");
            } else {
                result.append(list.get(i));
            }
        }

        return result.toString();
    }

    /**
     * Returns a new modifiable list, empty for null or empty input. split drops trailing empty
     * strings, so "a,,b," gives [a, , b].
     */
    public static List<String> splitList(String source) {
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(source)) {
            List<String> data = Arrays.asList(source.split(","));
            // Copied into an ArrayList because Arrays.asList is fixed-size, and StringListStore
            // adds and removes items.
            list = new ArrayList<>(data);
        }

        return list;
    }

    /**
     * Null or empty text hides the view with GONE so it takes no space; otherwise the text is set
     * and the view is shown.
     */
    public static void setTextOrHide(TextView target, String data) {
        if (TextUtils.isEmpty(data)) {
            target.setVisibility(View.GONE);

        } else {
            target.setVisibility(View.VISIBLE);
            target.setText(data);
        }

    }

}
