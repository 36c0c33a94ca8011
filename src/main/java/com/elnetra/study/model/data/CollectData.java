package com.elnetra.study.model.data;

/**
 * JSON body of a collection submit; type 2 course, 3 resource/book.
 */
public class CollectData {
    private String studentId;
    /**
     * 2 course, 3 resource or book; other values are not rejected here.
     */
    private int type;
    private String resId;

    public CollectData(String studentId, int type, String resId) {
        this.studentId = studentId;
        this.type = type;
        this.resId = resId;
    }
}
