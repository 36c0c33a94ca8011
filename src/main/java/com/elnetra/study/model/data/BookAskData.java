/*
 * Request body for a question. Five private fields are set once by the constructor, and two public
 * name fields are assigned afterwards.
 */
package com.elnetra.study.model.data;

/**
 * JSON body of a question to a teacher (ztpx-leaving/save).
 */
public class BookAskData {
    private String bookId;
    private String content;
    private String studentId;
    private String teacherId;
    private String question;
    /**
     * These are not set by the constructor and stay null unless assigned.
     */
    public String fUserName;
    public String zUserName;

    public BookAskData(String bookId, String content, String studentId, String teacherId, String question) {
        this.bookId = bookId;
        this.content = content;
        this.studentId = studentId;
        this.teacherId = teacherId;
        this.question = question;
    }
}
