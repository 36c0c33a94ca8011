package com.elnetra.study.model.bean;

/**
 * A learning file: from the server (JSON) and from the learn_data table (CursorMapper fills the
 * public fields by column name).
 */
public class LearnDataBean {
    public String id;
    public String uid;
    public String name;
    public String saveName;
    public String url;
    public String wSize;
    public String typeName;
    public int type;
    public long chapterId;
    /** 0 not downloaded, 2 downloading, 1 on disk; no column. */
    public int fileStatus;
    /**
     * Private, so CursorMapper never fills it; every row starts with delete false.
     */
    private boolean delete;

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
