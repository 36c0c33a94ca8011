package com.elnetra.study.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * The app's tab bar of the study home, declared in layouts.
 */
public class CustomTabLayout extends CommonTabLayout {

    /**
     * The two-argument constructor that layout inflation calls.
     */
    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
