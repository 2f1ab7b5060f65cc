/*
 * Stores the search history as TagModel rows in the database passed to the constructor. getAll
 * never returns null: a read error or a null result both give an empty list. Saves and deletes log
 * failures and return normally.
 */
package com.veltalor.jw.db.dao;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.model.TagModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史, oldest first.
 */
public class SearchHistoryStore {
    private final DbManager db;

    public SearchHistoryStore(DbManager db) {
        this.db = db;
    }

    public List<TagModel> getAll() {
        try {
            List<TagModel> all = db.selector(TagModel.class).orderBy("id").findAll();
            return all == null ? new ArrayList<TagModel>() : all;
        } catch (DbException e) {
            DebugLog.log("db", "search history not read: " + e, true);
            return new ArrayList<>();
        }
    }

    public void add(TagModel tag) {
        try {
            db.save(tag);
        } catch (DbException e) {
            DebugLog.log("db", "search history not saved: " + e, true);
        }
    }

    public void delete(TagModel tag) {
        try {
            db.delete(tag);
        } catch (DbException e) {
            DebugLog.log("db", "search history not deleted: " + e, true);
        }
    }

    public void clear() {
        try {
            // Deleting by class removes every history row.
            db.delete(TagModel.class);
        } catch (DbException e) {
            DebugLog.log("db", "search history not cleared: " + e, true);
        }
    }
}
