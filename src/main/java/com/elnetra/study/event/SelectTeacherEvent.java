/*
 * Wraps one TeacherBean, stored by reference exactly as passed, possibly null.
 */
package com.elnetra.study.event;

import com.elnetra.study.model.bean.TeacherBean;

public class SelectTeacherEvent {
    public TeacherBean teacherBean;

    public SelectTeacherEvent(TeacherBean teacherBean) {
        this.teacherBean = teacherBean;
    }
}
