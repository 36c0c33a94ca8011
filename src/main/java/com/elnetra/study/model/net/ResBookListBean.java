/*
 * Envelope whose data is a list of ResBookBean books.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;

import java.util.List;

public class ResBookListBean extends BaseBean {
    private List<ResBookBean> data;

    public List<ResBookBean> getData() {
        return data;
    }
}
