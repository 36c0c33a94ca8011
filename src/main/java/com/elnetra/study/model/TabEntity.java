/*
 * Tab model for the flyco CustomTabEntity interface. It holds a title and the selected and
 * unselected icon values, all fixed at construction and returned unchanged by the getters.
 */
package com.elnetra.study.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Icon and title tab of the main tab bar.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int unselectedIcon;
    private int selectedIcon;

    /**
     * The argument order puts the unselected icon before the selected one, so swapping the
     * arguments swaps the icon states.
     */
    public TabEntity(String title, int unselectedIcon, int selectedIcon) {
        this.title = title;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
