package com.elnetra.study.model.sql_bean;

/**
 * A category tab: from ztpx_bookclass or built from server categories ("" id = all).
 */
public class CategoryBean {
    public String name;
    public String id;
    /** Category level sent as "type"; 0 for all, no column. */
    public int type;

    public CategoryBean() {
    }

    /**
     * type stays 0 here; set it for a server category, because 0 means all.
     */
    public CategoryBean(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
