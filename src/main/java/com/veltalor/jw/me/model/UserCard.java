/*
 * Row of the xUtils table t_user holding the logged-in user's id, name and phone number. userId is
 * the primary key and is not generated by the database, so the id set before saving is the one
 * stored.
 */
package com.veltalor.jw.me.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录用户, read from the login reply and kept in the local database.
 */
@Table(name = "t_user")
public class UserCard {
    @Column(name = "userId", isId = true, autoGen = false)
    private int userId;
    @Column(name = "userName")
    private String userName;
    @Column(name = "phoneNum")
    private String phoneNum;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public String toString() {
        // Joins the three fields with two spaces between them.
        return "userId: " + userId + "  userName: " + userName + "  phoneNum: " + phoneNum;
    }
}
