// Stand-in for FlycoTabLayout (com.flyco.tablayout), not the real library: written from this app's calls only.
// Tab clicks: onTabSelect for another tab, onTabReselect for the tab already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
