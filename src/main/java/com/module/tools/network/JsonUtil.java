package com.module.tools.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON with one shared Gson. Dates are written and read as "yyyy-MM-dd HH:mm:ss".
 */
public class JsonUtil {
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Nothing left to set up: the Gson is made with the class
     */
    public static void init() {
    }

    public static String getJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * null for empty or bad JSON
     */
    public static <T> T getBean(String json, Class<T> clazz) {
        return getBean(json, (Type) clazz);
    }

    public static <T> T getBean(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
