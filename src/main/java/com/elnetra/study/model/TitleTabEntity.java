/*
 * Tab model with a title only; both icon getters return 0 instead of an icon value.
 */
package com.elnetra.study.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Text-only tab.
 */
public class TitleTabEntity implements CustomTabEntity {
    private String title;

    public TitleTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    /**
     * Returns 0 for the selected and unselected state alike.
     */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
