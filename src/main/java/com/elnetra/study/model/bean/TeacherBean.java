package com.elnetra.study.model.bean;

/**
 * Teacher chosen for a question.
 */
public class TeacherBean {
    public String id;
    public String name;

    /**
     * Both values are kept exactly as given, with no checks.
     */
    public TeacherBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
