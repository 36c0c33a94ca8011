/*
 * Envelope whose data is left untyped, as a plain Object.
 */
package com.elnetra.study.model.bean;

import com.elnetra.study.model.BaseBean;

public class ScanAddBean extends BaseBean {
    private Object data;

    public Object getData() {
        return data;
    }
}
