package com.elnetra.study.model.sql_bean;

/**
 * A distinct knowledge name of ztpx_knowledge.
 */
public class PointBean {
    /**
     * The only mapped column, one bean per distinct name.
     */
    public String knowledge;
}
