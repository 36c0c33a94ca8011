/*
 * Two-level holder: a date with a list of MyKnowledge rows. Each row pairs a point string with its
 * KnowledgeContentBean, a sort position and a delete flag.
 */
package com.elnetra.study.model.bean;

import java.util.List;

/**
 * Saved knowledge points (JSON under "knowledge_point_content"); also a date group on screen.
 */
public class MyKnowledgeBean {
    public String date;
    /**
     * The list starts null, so getDatas returns null until setDatas or some other filling sets it.
     */
    private List<MyKnowledge> datas;

    public List<MyKnowledge> getDatas() {
        return datas;
    }

    public void setDatas(List<MyKnowledge> datas) {
        this.datas = datas;
    }

    public static class MyKnowledge {
        /** "yyyy年MM月dd日" */
        public String date;
        private String pointStr;
        private KnowledgeContentBean contentBean;
        /** 0 = first row of a date group. */
        private int sort;
        /**
         * Flag changed only through setDelete; the class itself never reads it.
         */
        private boolean delete;

        /**
         * Sets only pointStr. contentBean stays null, and sort starts at 0, which marks the first
         * row of a date group until setSort changes it.
         */
        public MyKnowledge(String pointStr) {
            this.pointStr = pointStr;
        }

        public String getPointStr() {
            return pointStr;
        }

        public KnowledgeContentBean getContentBean() {
            return contentBean;
        }

        public void setContentBean(KnowledgeContentBean contentBean) {
            this.contentBean = contentBean;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }
    }
}
