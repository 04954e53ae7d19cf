/*
 * Keeps a short, most-recent-first list of search strings per key in SharedPreferences, stored as
 * one comma-separated string. saveSearchHistory splits the stored string, moves or adds the input
 * at the front, trims the list and writes it back. getSearchHistory splits it into a list again.
 * clearHistory stores an empty string, which getSearchHistory then turns into an empty list.
 */
package com.dalmeren.businesstravel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalmeren.businesstravel.MainApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryUtils {

    private static final String PREFERENCE_NAME = "superservice_ly";

    private static final int max = 5;//只保存最近5条的搜索数据

    /**
     * 保存输入历史（只保留最新的5条）
     *
     * @param key         保存输入历史的Key
     * @param inputString 输入的字符串
     */
    public static void saveSearchHistory(String key, String inputString) {
        SharedPreferences sp = MainApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(inputString)) {
            return;
        }
        String longhistory = sp.getString(key, "");//获取之前保存的历史数据
        // split drops trailing empty strings but turns "" into [""], so on the first save for a
        // key the list holds one empty entry. Saving "a" then stores "a,,", which later reads back
        // as [a].
        String[] tmpHistory = longhistory.split(",");
        List<String> history = new ArrayList<>(Arrays.asList(tmpHistory));
        SharedPreferences.Editor editor = sp.edit();
        if (history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                // Only the first equal entry is removed before the input is put at index 0, so
                // repeating a search moves it to the front instead of duplicating it.
                if (inputString.equals(history.get(i))) {
                    history.remove(i);//如果有重复的则删除原有的
                    break;
                }
            }
            history.add(0, inputString);//把最新的数据加到最上面
            // Each call adds at most one entry, so removing one from the end is enough to keep the
            // list at max. With five entries stored, a sixth search drops the oldest one.
            if (history.size() > max) {//当前超过max，则自动删除最后一条的内容
                history.remove(history.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                sb.append(history.get(i));
                sb.append(",");
            }
            editor.putString(key, sb.toString());
        } else {
            editor.putString(key, inputString + ",");
        }
        editor.apply();
    }

    /**
     * 获取历史提示信息
     */
    public static List<String> getSearchHistory(String key) {
        SharedPreferences sp = MainApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String longhistory = sp.getString(key, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> history = new ArrayList<>(Arrays.asList(tmpHistory));
        // An empty or cleared value splits into a single empty string, which is turned into an
        // empty list so callers see no entries.
        if(history.size() == 1 && history.get(0).equals("")){
            history.clear();
        }
        return history;
    }

    /**
     * 清除历史
     */
    public static void clearHistory(String key) {
        SharedPreferences sp = MainApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, "");
        editor.apply();
    }
}
