/*
 * Builds environment labels: indexes below the length of dev use its fixed labels, and later
 * indexes come from EnvironmentConfig.envMap.
 */
package com.nortenex.niubi.entity.custom;

import com.nortenex.library.util.EnvironmentConfig;

import java.util.Map;

public class DialogListEntity {

    private static String[] dev = new String[]{
            "正式环境",
            "预发布环境"
    };

    public static String[] buildDevArray() {
        Map<Integer, String> m = EnvironmentConfig.envMap;
        String[] array = new String[m.size()];
        // Assumes the envMap keys run from 0 to size-1. For example, a size of 3 gives dev[0],
        // dev[1] and envMap.get(2).
        for (int i = 0; i < m.size(); i++) {

            if (dev.length > i) {
                array[i] = dev[i];
            } else {
                array[i] = m.get(i);
            }
        }

        return array;
    }

    public static String getDevString(int index) {
        // Negative indexes are clamped to 0. Indexes past dev go to envMap, whose get returns null
        // for a missing key.
        if (index < 0)
            index = 0;
        if (index < dev.length) {
            return dev[index];
        } else {
            return EnvironmentConfig.envMap.get(index);
        }
    }
}
