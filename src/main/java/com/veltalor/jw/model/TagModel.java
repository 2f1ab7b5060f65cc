/*
 * One stored search term in table t_search_history. The database generates id on insert, and id
 * has no getter or setter.
 */
package com.veltalor.jw.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 搜索历史
 */
@Table(name = "t_search_history")
public class TagModel {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "tagName")
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
