/*
 * Nested envelope: data carries a book with its name and author, a chapter with its name, and the
 * chapter's list of LearnDataBean files.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.LearnDataBean;

import java.util.List;

/**
 * Answer to a scanned chapter code: the book, the chapter and its learning files.
 */
public class ChapterResourceBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BookBean book;
        private ChapterBean chapter;
        /**
         * The field name must match the incoming key letter for letter; a renamed field is left
         * null by Gson.
         */
        private List<LearnDataBean> ztpxChapterResouces;

        public BookBean getBook() {
            return book;
        }

        public ChapterBean getChapter() {
            return chapter;
        }

        public List<LearnDataBean> getZtpxChapterResouces() {
            return ztpxChapterResouces;
        }

        /**
         * This nested BookBean is a different type from model.sql_bean.BookBean and holds only
         * name and author.
         */
        public static class BookBean {
            private String name;
            private String author;

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }
        }

        public static class ChapterBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
