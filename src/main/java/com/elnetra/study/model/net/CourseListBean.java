/*
 * Envelope whose data is a plain list of CourseBean items.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.CourseBean;

import java.util.List;

public class CourseListBean extends BaseBean {
    private List<CourseBean> data;

    public List<CourseBean> getData() {
        return data;
    }
}
