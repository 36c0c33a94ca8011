/*
 * Envelope whose data lists DataBean items with id, title, logo, userName, createTime and three
 * name strings.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;

import java.util.List;

/**
 * Demeanour (news) items.
 */
public class NewsListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String title;
        private String logo;
        private String userName;
        /**
         * createTime stays a raw string, and any formatting is left to the code that reads this
         * bean.
         */
        private String createTime;
        /**
         * aName, bName and cName are public and have no getters.
         */
        public String aName;
        public String bName;
        public String cName;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
