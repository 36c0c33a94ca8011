package com.elnetra.study.model;

/**
 * Server envelope {"code":..,"msg":..,"data":..}; code 200 is success. Subclasses add data.
 */
public class BaseBean {
    /**
     * Gson fills both by field name; with no setters, only parsing sets them.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
