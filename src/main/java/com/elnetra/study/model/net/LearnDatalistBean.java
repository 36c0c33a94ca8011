/*
 * Envelope whose data is a list of LearnDataBean file records.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.LearnDataBean;

import java.util.List;

public class LearnDatalistBean extends BaseBean {
    private List<LearnDataBean> data;

    public List<LearnDataBean> getData() {
        return data;
    }
}
