/*
 * Envelope whose data lists DataBean items with id, name, logo, email and three public name
 * strings.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;

import java.util.List;

/**
 * Teachers.
 */
public class QuestionListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only the private fields have getters, and none has a setter, so reflection is the only way
     * to fill them.
     */
    public static class DataBean {
        private long id;
        private String name;
        private String logo;
        private String email;
        public String aName;
        public String bName;
        public String cName;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getEmail() {
            return email;
        }
    }
}
