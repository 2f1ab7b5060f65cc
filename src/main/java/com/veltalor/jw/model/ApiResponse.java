/*
 * Reply envelope with a state code, a message, a data field held as a plain string, and a success
 * flag, all bound by Gson through SerializedName.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse implements Serializable {

    @SerializedName("state")
    @Expose
    private int state;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("success")
    @Expose
    private int success;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

}
