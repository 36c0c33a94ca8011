package com.elnetra.study.model.bean;

import java.io.Serializable;

/**
 * A category that list screens filter by: sent as "type" (level) and "typeId".
 */
public class CategoryRightItem implements Serializable {
    /**
     * Not set by the constructor: a new item has a null id and type 0.
     */
    public String id;
    private String name;
    private int type;

    public CategoryRightItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
