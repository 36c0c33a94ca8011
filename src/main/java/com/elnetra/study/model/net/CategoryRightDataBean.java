/*
 * Envelope whose data is the list of CategoryRightBean groups.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.CategoryRightBean;

import java.util.List;

public class CategoryRightDataBean extends BaseBean {
    private List<CategoryRightBean> data;

    public List<CategoryRightBean> getData() {
        return data;
    }
}
