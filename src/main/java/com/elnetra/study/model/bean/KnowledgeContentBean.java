/*
 * Flat record of a knowledge paragraph with the book fields copied in, so it keeps no BookBean
 * reference.
 */
package com.elnetra.study.model.bean;

import com.elnetra.study.model.sql_bean.BookBean;

/**
 * Saved knowledge paragraph with its book, kept as JSON in the user preferences.
 */
public class KnowledgeContentBean {
    public String id;
    public String book_id;
    public String book_name;
    public String book_author;
    public String book_cover;
    public String charpter;
    public String content;
    public String pointStr;

    /**
     * Copies id, name, author and img_url out of book, which must be non-null; later changes to
     * that book do not reach this record.
     */
    public KnowledgeContentBean(String id, BookBean book, String charpter, String paragraph, String knowledge) {
        this(id, book.id, book.name, book.author, book.img_url, charpter, paragraph, knowledge);
    }

    /**
     * The paragraph argument is stored in content, while pointStr keeps its own name.
     */
    public KnowledgeContentBean(String id, String bookId, String bookName, String author, String cover,
                                String charpter, String paragraph, String pointStr) {
        this.id = id;
        this.book_id = bookId;
        this.book_name = bookName;
        this.book_author = author;
        this.book_cover = cover;
        this.charpter = charpter;
        this.content = paragraph;
        this.pointStr = pointStr;
    }
}
