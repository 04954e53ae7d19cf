/*
 * Describes the four bottom tabs, either as pairs of bundled drawable ids or as pairs of remote
 * image URLs, and builds each list in one pass. The static arrays share one order, so index i in
 * every array belongs to the same tab, and both builders return their entries in that order.
 * isActivity tells a consumer which pair is filled: true for URL tabs from buildIcon, false for
 * drawable tabs from buildList; the other pair stays at its default.
 */
package com.nortenex.niubi.entity.tab;

import android.content.Context;

import com.nortenex.niubi.R;
import com.nortenex.niubi.entity.TtIconEntity;

import java.util.ArrayList;

public class MainTabEntity{
    private static int[] unSelectIds = {R.drawable.firstpage, R.drawable.find, R.drawable.order, R.drawable.mine};
    private static int[] selectIds = {R.drawable.firstpage_click, R.drawable.find_click, R.drawable.order_click, R.drawable.mine_click};
    private static String[] suffix = {"firstpage.png", "find.png","order.png","mine.png"};
    private static String[] suffix_click = {"firstpage_click.png", "find_click.png","order_click.png","mine_click.png"};

    private int unSelectIcon;
    private int selectIcon;
    private boolean isActivity;
    private String suffixUrl;
    private String suffixClickUrl;

    public MainTabEntity(){

    }

    public String getSuffixClickUrl(){
        return this.suffixClickUrl;
    }

    public String getSuffixUrl(){
        return this.suffixUrl;
    }

    public int getTabSelectedIcon() {
        return selectIcon;
    }

    public int getTabUnselectedIcon() {
        return unSelectIcon;
    }

    public boolean isActivity(){
        return isActivity;
    }

    /**
     * Appends each file name to iconUrl unchanged, so iconUrl must already end with whatever
     * separator the names need; a null entity fails here.
     */
    public static ArrayList<MainTabEntity> buildIcon(TtIconEntity.IconEntity entity, Context context){
        ArrayList<MainTabEntity> list = new ArrayList<>(suffix.length);
        for (int i = 0; i < suffix.length; i++) {
            MainTabEntity tab = new MainTabEntity();
            tab.suffixUrl = entity.iconUrl + suffix[i];
            tab.suffixClickUrl = entity.iconUrl + suffix_click[i];
            tab.isActivity = true;
            list.add(tab);
        }
        return list;
    }

    public static ArrayList<MainTabEntity> buildList(){
        ArrayList<MainTabEntity> list = new ArrayList<>(unSelectIds.length);
        for (int i = 0; i < unSelectIds.length; i++) {
            MainTabEntity entity = new MainTabEntity();
            entity.selectIcon = selectIds[i];
            entity.unSelectIcon = unSelectIds[i];
            entity.isActivity = false;
            list.add(entity);
        }
        return list;
    }

}
