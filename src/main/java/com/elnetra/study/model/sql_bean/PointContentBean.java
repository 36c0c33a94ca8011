package com.elnetra.study.model.sql_bean;

/**
 * A row of ztpx_knowledge.
 */
public class PointContentBean {
    public String id;
    public String book_id;
    public String knowledge;
    public String charpter;
    public String paragraph;
    /** Whether the paragraph is in the user's knowledge store; no column. */
    public boolean isCollect;
    /** The book of the row, set by the screens (no column; CursorMapper leaves it null). */
    public BookBean bookBean;
}
