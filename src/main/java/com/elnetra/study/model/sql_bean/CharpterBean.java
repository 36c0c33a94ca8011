package com.elnetra.study.model.sql_bean;

import java.io.Serializable;

/**
 * A row of ztpx_chapter, or a chapter built from server data.
 */
public class CharpterBean implements Serializable {
    /**
     * Ids are strings, as in the table; longs from the server must be converted.
     */
    public String id;
    public String book_id;
    public String name;
    public String page;

    public CharpterBean() {
    }
}
