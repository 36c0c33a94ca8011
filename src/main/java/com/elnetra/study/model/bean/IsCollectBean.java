/*
 * Envelope whose data is a single int.
 */
package com.elnetra.study.model.bean;

import com.elnetra.study.model.BaseBean;

public class IsCollectBean extends BaseBean {
    private int data;

    public int getData() {
        return data;
    }
}
