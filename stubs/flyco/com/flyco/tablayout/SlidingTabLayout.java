// Stand-in for FlycoTabLayout (com.flyco.tablayout), not the real library: written from this app's calls only.
// A scrollable row of TextView tabs bound to a ViewPager: setViewPager gives the pager a
// FragmentPagerAdapter over the fragments, a tab click turns the pager and the tabs follow the pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike FlycoTabLayout, this stub ignores the XML attributes in attrs (colours, padding,
 * indicator) and draws no indicator. Tab colours are the fixed field values below, and createTab
 * gives every tab a fixed side padding of 12dp.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    protected final LinearLayout mTabsContainer;
    protected ViewPager mViewPager;
    protected int mCurrentTab;
    protected int mTextSelectColor = Color.parseColor("#00CEFF");
    protected int mTextUnselectColor = Color.parseColor("#999999");

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentTab = position;
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The pages live in the fragment manager of the fragment whose view holds the pager (so two
     * pagers with the same id in one activity do not mix), or in fa's when no such fragment is found.
     */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        mViewPager = vp;
        Fragment owner = findOwner(fa.getSupportFragmentManager().getFragments(), vp);
        // The library's setViewPager builds its pager adapter on fa.getSupportFragmentManager().
        // This stub uses the child fragment manager of the fragment that findOwner returns, when
        // there is one, so a nested pager's pages become children of that fragment here rather
        // than of the activity.
        FragmentManager fm = owner != null ? owner.getChildFragmentManager() : fa.getSupportFragmentManager();
        vp.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        vp.removeOnPageChangeListener(mPageListener);
        vp.addOnPageChangeListener(mPageListener);

        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = createTab(position, titles[position]);
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mCurrentTab = vp.getCurrentItem();
        updateTabSelection(mCurrentTab);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) mViewPager.setCurrentItem(currentTab);
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    protected TextView createTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setText(title);
        return tab;
    }

    protected void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
        }
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    /** The innermost fragment (searching child managers too) whose view contains target, or null. */
    private static Fragment findOwner(List<Fragment> fragments, View target) {
        Fragment best = null;
        if (fragments == null) return null;
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getView() != null && contains(fragment.getView(), target)) {
                Fragment inner = findOwner(fragment.getChildFragmentManager().getFragments(), target);
                Fragment candidate = inner != null ? inner : fragment;
                if (best == null || contains(best.getView(), candidate.getView())) best = candidate;
            }
        }
        return best;
    }

    private static boolean contains(View root, View view) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == root) return true;
        }
        return false;
    }
}
