/*
 * Envelope whose data is a list of DataBean items, each with a long id, a name and an int type.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;

import java.util.List;

/**
 * Top-level categories of one domain.
 */
public class CourseCategoryBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The id here is a long, while CategoryRightItem keeps its id as a String.
     */
    public static class DataBean {
        private long id;
        private String name;
        private int type;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
