package com.elnetra.study.model.bean;

/**
 * A course (lesson) of the course lists and collections.
 */
public class CourseBean {
    public String id;
    public String name;
    public String note;
    public String logo;
    public int ks;
    /** Collection record id, set by the collection screen. */
    public String resID;
    /**
     * Private and absent from the constructor, so it starts false.
     */
    private boolean delete;

    public CourseBean(int id, String name, String note) {
        // The int id is stored as text, e.g. 42 becomes "42".
        this.id = id + "";
        this.name = name;
        this.note = note;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
