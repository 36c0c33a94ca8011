package com.elnetra.study.model.bean;

/**
 * Left column item of the category browser.
 */
public class CategoryLeftBean {
    /**
     * Set only by Gson; neither id nor name has a setter.
     */
    private long id;
    private String name;
    /** Selection flag of the list, not sent by the server. */
    public boolean isChoosed;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
