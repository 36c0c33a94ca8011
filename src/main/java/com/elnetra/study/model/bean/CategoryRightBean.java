/*
 * Read-only holder of an id, a name, an int type and a list of CategoryRightItem children. It has
 * no setters or constructor arguments, so only reflection can fill its fields.
 */
package com.elnetra.study.model.bean;

import java.util.List;

/**
 * Right column group of the category browser with its sub-categories.
 */
public class CategoryRightBean {
    private long id;
    private String name;
    private int type;
    /**
     * No list is created here, so it stays null unless filled.
     */
    private List<CategoryRightItem> ztpxBookclassList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<CategoryRightItem> getZtpxBookclassList() {
        return ztpxBookclassList;
    }
}
