/*
 * Envelope whose data items pair a long id with a CourseBean in lessonVO.
 */
package com.elnetra.study.model.net;

import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.CourseBean;

import java.util.List;

/**
 * Collected courses: collection record id and the course.
 */
public class CourseCollectsBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This item id is separate from lessonVO's own course id; CourseBean.resID is where a
         * screen can keep it.
         */
        private long id;
        private CourseBean lessonVO;

        public long getId() {
            return id;
        }

        public CourseBean getLessonVO() {
            return lessonVO;
        }
    }
}
