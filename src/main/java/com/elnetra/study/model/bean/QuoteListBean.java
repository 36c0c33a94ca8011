/*
 * Nested envelope: data holds chapterArray, each chapter holds bqarray, and each item carries the
 * bq, chapter and note strings; an item is reached through
 * getData().getChapterArray().get(i).getBqarray().get(j).
 */
package com.elnetra.study.model.bean;

import com.elnetra.study.model.BaseBean;

import java.util.List;

/**
 * Teacher-annotated quotes of a book, per chapter.
 */
public class QuoteListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * No list is created at any level, so each step stays null unless filled.
         */
        private List<ChapterArrayBean> chapterArray;

        public List<ChapterArrayBean> getChapterArray() {
            return chapterArray;
        }

        public static class ChapterArrayBean {
            private List<BqarrayBean> bqarray;

            public List<BqarrayBean> getBqarray() {
                return bqarray;
            }

            public static class BqarrayBean {
                /**
                 * Each item keeps its chapter as its own string, separate from the enclosing
                 * ChapterArrayBean.
                 */
                private String bq;
                private String chapter;
                private String note;

                public String getBq() {
                    return bq;
                }

                public String getChapter() {
                    return chapter;
                }

                public String getNote() {
                    return note;
                }
            }
        }
    }
}
