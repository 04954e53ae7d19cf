package com.dalmeren.businesstravel.cityselect.util;

import com.google.gson.Gson;

/**
 * Parses the JSON the city pickers read (asset files) into beans.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T getBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
