package com.elnetra.study.model.sql_bean;

import java.io.Serializable;

/**
 * A row of ztpx_book (CursorMapper fills the public fields by column name) or a book built from
 * server data.
 */
public class BookBean implements Serializable {
    /**
     * Every field is a string, ids and money included; numeric server values must be converted to
     * text.
     */
    public String id;
    public String name;
    public String author;
    public String remark;
    public String img_url;
    public String book_file_url;
    public String bookclass_id;
    public String edition;
    public String isbn;
    public String money;
    public String publish_time;
    public String timestamp;
    /** Category labels of levels 1-3; no columns. */
    public String aName;
    public String bName;
    public String cName;
    /** Collection record id, set by the collection screen. */
    public String resId;
    /**
     * Private, so CursorMapper skips it; rows start with delete false.
     */
    private boolean delete;

    public BookBean() {
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
