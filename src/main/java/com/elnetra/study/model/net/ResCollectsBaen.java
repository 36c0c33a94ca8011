/*
 * Envelope whose data items pair a long id with a ResBookBean in bookVO.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;

import java.util.List;

/**
 * Collected resources: collection record id and the book.
 */
public class ResCollectsBaen extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This item id is separate from the book's own id inside bookVO.
         */
        private long id;
        private ResBookBean bookVO;

        public long getId() {
            return id;
        }

        public ResBookBean getBookVO() {
            return bookVO;
        }
    }
}
