package com.elnetra.study.model.net;

/**
 * A book of the book and resource lists; StudyDataHelper.toBookBean turns it into a BookBean.
 */
public class ResBookBean {
    /**
     * camelCase fields; BookBean holds the same data in snake_case, e.g. imgUrl becomes img_url.
     */
    public long id;
    public String name;
    public String author;
    public String remark;
    public String imgUrl;
    public String bookFileUrl;
    public long bookclassId;
    public String edition;
    public String isbn;
    public String money;
    public String publishTime;
    public String timestamp;
    /** Names of the book's class and its parents at levels 1, 2 and 3. */
    public String aName;
    public String bName;
    public String cName;
}
