/*
 * Envelope whose data is a single string.
 */
package com.elnetra.study.model.bean;

import com.elnetra.study.model.BaseBean;

public class XieyiBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
