/*
 * Wraps one shared Gson instance. jsonToList needs a full generic Type, such as one from a
 * TypeToken, because a plain class cannot carry the element type.
 */
package com.zalvonix.hz.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> List<T> jsonToList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
