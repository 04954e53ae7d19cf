/*
 * Builds the five home tab items by pairing the title, description and drawable arrays at the same
 * index. Each item's click URL comes from UrlHelper.getTabUrl.
 */
package com.nortenex.niubi.entity.custom;

import com.nortenex.library.util.UrlHelper;
import com.nortenex.niubi.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabEntity {

    public String title;
    public String desc;
    public int drawableId;
    public String clickUrl;

    private static String[] titles = new String[]{
            "机票",
            "酒店",
            "火车票",
            "旅游",
            "租车"
    };

    private static String[] descList = new String[]{
            "实时搜索,航协认证",
            "尊享入住,差旅独享",
            "一键闪电出票",
            "员工福利旅游",
            "马上用车租车"
    };

    private static int[] ids = new int[]{
            R.drawable.icon_home_air_ticket,
            R.drawable.icon_home_hotel,
            R.drawable.icon_home_train_ticket,
            R.drawable.icon_home_travel,
            R.drawable.icon_home_car,
    };

    public static List<HomeTabEntity> buildList() {
        List<HomeTabEntity> list = new ArrayList<>();
        // The loop runs over titles, so descList and ids need at least as many entries, or the
        // lookups throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {

            HomeTabEntity entity = new HomeTabEntity();
            entity.title = titles[i];
            entity.desc = descList[i];
            entity.drawableId = ids[i];

            // Tab numbers passed are one-based: the first item (i = 0) asks for getTabUrl(1), and
            // the fifth item asks for getTabUrl(5).
            entity.clickUrl = UrlHelper.getTabUrl(i+1);

            list.add(entity);
        }

        return list;
    }
}
