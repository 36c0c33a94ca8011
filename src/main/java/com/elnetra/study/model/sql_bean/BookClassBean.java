package com.elnetra.study.model.sql_bean;

/**
 * A row of ztpx_bookclass.
 */
public class BookClassBean {
    /**
     * Only name is mapped; other columns of the row are not read into this bean.
     */
    public String name;
}
