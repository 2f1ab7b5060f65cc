/*
 * Identity record with id, owner uid, name, number and status. It serves both as a Gson model
 * through Expose and SerializedName and as an xUtils table entity. IdentityCache matches entries
 * by name and number, and the delete callback matches them by id.
 */
package com.veltalor.jw.me.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Table;

/**
 * 身份证类
 */
@Table(name = "t_identity")
public class IdentityInfo implements Serializable {
    /**
     * Compared by IdentityDeleteCallback to find the entry to remove.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("uid")
    private  int userId;
    @Expose
    @SerializedName("identityName")
    private  String identityName;

    @Expose
    @SerializedName("identityNum")
    private  String identityNum;
    @Expose
    @SerializedName("status")
    private  int status;


    /**
     * No-argument constructor that lets Gson and xUtils create instances by reflection.
     */
    public IdentityInfo() {

    }
    /**
     * Leaves userId and status at 0.
     */
    public IdentityInfo(int id, String identityName, String identityNum) {
        this.id = id;
        this.identityName = identityName;
        this.identityNum = identityNum;
    }
    /**
     * Leaves status at 0.
     */
    public IdentityInfo(int id, int userId, String identityName, String identityNum) {
        this.id = id;
        this.userId = userId;
        this.identityName = identityName;
        this.identityNum = identityNum;
    }


    public int getId() {
        return id;
    }

    public String getIdentityName() {
        return identityName;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
