/*
 * Envelope whose data lists DataBean items with a long id, a name, a duration in minutes, a note
 * and three name strings.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;

import java.util.List;

/**
 * Exam papers.
 */
public class ExamListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String name;
        /** Minutes. */
        private int duration;
        /**
         * The public fields are read directly, while id, name and duration go through getters.
         */
        public String note;
        public String aName;
        public String bName;
        public String cName;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDuration() {
            return duration;
        }
    }
}
