/*
 * Converts objects to and from JSON through one shared GsonBuilder. Every call first sets the
 * builder to skip fields lacking Gson's @Expose annotation and then builds a fresh Gson, so only
 * annotated fields are read or written.
 */
package com.veltalor.jw.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtils {
    /**
     * Shared static builder that each call changes; setting the exclusion again leaves the same
     * setting in place.
     */
    private static GsonBuilder gsonBuilder = new GsonBuilder();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object o) {
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        return gson.toJson(o);
    }
}
