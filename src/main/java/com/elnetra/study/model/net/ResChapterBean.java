/*
 * Envelope whose data lists DataBean chapters, each with its id, bookId, name and page.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;

import java.util.List;

/**
 * Chapters of a resource book.
 */
public class ResChapterBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        /**
         * bookId ties each chapter back to the id of its book.
         */
        private long bookId;
        private String name;
        /**
         * page is a String rather than a number, so numeric use needs parsing first.
         */
        private String page;

        public long getId() {
            return id;
        }

        public long getBookId() {
            return bookId;
        }

        public String getName() {
            return name;
        }

        public String getPage() {
            return page;
        }
    }
}
