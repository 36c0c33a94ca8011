package com.elnetra.study.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's sliding tab strip, declared in layouts.
 */
public class CustomSlidingTabLayout extends SlidingTabLayout {

    /**
     * The two-argument constructor that layout inflation calls.
     */
    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
