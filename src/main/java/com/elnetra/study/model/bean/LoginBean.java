/*
 * Login envelope whose data is a DataBean profile. UserSession keeps that profile, and
 * BaseActivity.loadUserInfo reads its id to build userId, the user database name and the user
 * prefs name.
 */
package com.elnetra.study.model.bean;

import com.elnetra.study.model.BaseBean;

/**
 * Login response; its data is the student profile kept by UserSession.
 */
public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The getters return the stored values as they are, and absent values are null.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String nickName;
        private String phone;
        private String studentNumber;
        private String sex;
        private String major;
        private String startTime;
        private String endTime;
        private String orgName;
        private String avatar;
        private int userType;

        /**
         * The id scopes the user's data: for id 42, BaseActivity uses the database 42.db and the
         * prefs file sp_user_42.
         */
        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Only nickName and userType can change after filling; every other field changes only by
         * replacing the profile.
         */
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getStudentNumber() {
            return studentNumber;
        }

        public String getSex() {
            return sex;
        }

        public String getMajor() {
            return major;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
