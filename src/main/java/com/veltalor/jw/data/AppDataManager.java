/*
 * Opens the xUtils databases and hands out small access objects for them. init must run before
 * getInstance or any other static method. It opens jw.db, which holds user cards, areas and search
 * history, and then the database of UserSession's current user, which holds only the cart. The DAO
 * classes are inner classes, so they read the instance's database fields on every call. A CartDao
 * obtained earlier therefore works on the new user's database after initUserData or clearUserData
 * switches userDb. Database errors are logged and turned into null, an empty list or no action.
 */
package com.veltalor.jw.data;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.db.dao.SearchHistoryStore;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.me.model.UserCard;
import com.veltalor.jw.model.AreaModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据: the app database (users, areas, search history) and the database of the current user
 * (the cart; user 0 = not logged in).
 */
public class AppDataManager {
    private static AppDataManager instance;
    private final DbManager db;
    private DbManager userDb;
    private final SearchHistoryStore searchHistoryStore;

    private AppDataManager(DbManager db) {
        this.db = db;
        this.searchHistoryStore = new SearchHistoryStore(db);
    }

    /**
     * Opens or creates the database at schema version 1. Failure to open is rethrown unchecked, so
     * init fails at once instead of leaving a null database.
     */
    private static DbManager open(String name) {
        try {
            return x.getDb(new DbManager.DaoConfig().setDbName(name).setDbVersion(1).setAllowTransaction(true));
        } catch (DbException e) {
            throw new IllegalStateException("database " + name + " not opened", e);
        }
    }

    private static void log(String what, DbException e) {
        DebugLog.log("db", what + ": " + e, true);
    }

    public static void init() {
        // instance is assigned before initUserData runs, because initUserData dereferences it.
        instance = new AppDataManager(open("jw.db"));
        initUserData();
    }

    public static AppDataManager getInstance() {
        return instance;
    }

    /**
     * Opens the database of the user now in UserSession.
     */
    public static void initUserData() {
        // The file name comes from the user id: user 37 gives jw_user_37.db.
        instance.userDb = open("jw_user_" + UserSession.getUserId() + ".db");
    }

    /**
     * Drops the open user database, then opens the one of the user now in UserSession.
     */
    public static void clearUserData() {
        try {
            // Drops the currently open user database. The database of the user now in UserSession
            // is opened even when the drop fails.
            instance.userDb.dropDb();
        } catch (DbException e) {
            log("user data not cleared", e);
        }
        initUserData();
    }

    public CartDao getCartDao() {
        return new CartDao();
    }

    public UserDao getUserDao() {
        return new UserDao();
    }

    public AreaCache getAreaCache() {
        return new AreaCache();
    }

    public SearchHistoryStore getSearchHistoryStore() {
        return searchHistoryStore;
    }

    /**
     * 购物车, one row per goods group.
     */
    public class CartDao {
        public List<CartGoodsModel> queryAll() {
            try {
                // Returns null on a read error and otherwise passes on whatever findAll gives.
                // Callers must handle null here, unlike with getAreaList, which never returns
                // null.
                return userDb.findAll(CartGoodsModel.class);
            } catch (DbException e) {
                log("cart not read", e);
                return null;
            }
        }

        public void save(CartGoodsModel goods) {
            try {
                userDb.saveOrUpdate(goods);
            } catch (DbException e) {
                log("cart not saved", e);
            }
        }

        public void delete(List<CartGoodsModel> goods) {
            try {
                userDb.delete(goods);
            } catch (DbException e) {
                log("cart not deleted", e);
            }
        }

        public void deleteByGroupId(int groupId) {
            try {
                // The group id is used as the primary key, so this removes the row of that goods
                // group.
                userDb.deleteById(CartGoodsModel.class, groupId);
            } catch (DbException e) {
                log("cart not deleted", e);
            }
        }
    }

    public class UserDao {
        public UserCard findUserCard(int userId) {
            try {
                // User cards are kept in the app database, not the per-user one, so clearUserData
                // leaves them in place.
                return db.findById(UserCard.class, userId);
            } catch (DbException e) {
                log("user not read", e);
                return null;
            }
        }

        public void saveUserCard(UserCard user) {
            try {
                db.saveOrUpdate(user);
            } catch (DbException e) {
                log("user not saved", e);
            }
        }

        public void deleteUserCard(int userId) {
            try {
                db.deleteById(UserCard.class, userId);
            } catch (DbException e) {
                log("user not deleted", e);
            }
        }
    }

    /**
     * 地区表, replaced as a whole.
     */
    public class AreaCache {
        public List<AreaModel> getAreaList() {
            try {
                List<AreaModel> areas = db.findAll(AreaModel.class);
                return areas == null ? new ArrayList<AreaModel>() : areas;
            } catch (DbException e) {
                log("areas not read", e);
                return new ArrayList<>();
            }
        }

        public void saveAreaList(List<AreaModel> areas) {
            try {
                // All stored areas are deleted first, so the new list replaces them instead of
                // being added to them.
                db.delete(AreaModel.class);
                db.save(areas);
            } catch (DbException e) {
                log("areas not saved", e);
            }
        }
    }
}
