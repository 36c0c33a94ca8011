/*
 * Envelope whose data is the list of CategoryLeftBean items.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.CategoryLeftBean;

import java.util.List;

public class CategoryLeftDataBean extends BaseBean {
    private List<CategoryLeftBean> data;

    public List<CategoryLeftBean> getData() {
        return data;
    }
}
