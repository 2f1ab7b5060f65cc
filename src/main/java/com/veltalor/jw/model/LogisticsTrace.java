/*
 * One entry of a tracking trace, read by Gson from the context, time and ftime keys; only context
 * and ftime have getters.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogisticsTrace {

    @Expose
    @SerializedName("context")
    private String context;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("ftime")
    private String ftime;

    public String getContext() {
        return context;
    }

    public String getFtime() {
        return ftime;
    }
}
