/* Stand-in server endpoints: hotels, rooms, collections, hotel orders, month pay codes. Part of the stand-in for the app's backend (see StubServer). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each city of a small table has its business zones, subway stations, a station and an airport,
 * and eight hotels of the groups the app knows; every hotel has three room types with two rate
 * plans each (with and without breakfast), priced by star and room. Collections and the stays
 * list are kept per member. Orders are made from a quote (bookingOrder) and go: 待送审 (00,
 * business trip without an approval form) or 待支付 (01); sending for approval gives 审批中 (0),
 * then 待支付 when approved or 被驳回 (-1); month pay (pay area) gives 待入住 (05); cancelling
 * gives 已取消 (02); unsubscribing nights gives 退房中 (07, all nights) or 部分退房中 (12), which the
 * hotel confirms an hour later (待退款 13, 部分待退款 16) and refunds a day after the request (已退款 15,
 * 部分已退款 14).
 */
final class HotelApi {
    private HotelApi() {
    }

    // ---- the city table: id, name, pinyin, centre, level (for the travel standard), Meituan id ----

    static final class City {
        final String id, name, pinyin, meituanId;
        final double lng, lat;
        final int level;
        final List<Map<String, Object>> zones = new ArrayList<>();
        final List<Map<String, Object>> lines = new ArrayList<>();
        final List<Map<String, Object>> stations = new ArrayList<>();

        City(String id, String name, String pinyin, double lng, double lat, int level, String meituanId) {
            this.id = id;
            this.name = name;
            this.pinyin = pinyin;
            this.lng = lng;
            this.lat = lat;
            this.level = level;
            this.meituanId = meituanId;
        }
    }

    static final class Hotel {
        String id, uuid, name, group, groupName, address, phone, zoneId, zoneName, stationId, stationName;
        City city;
        int star, score, base;
        double lng, lat;
        String invoiceMode, openYear;
        boolean pact;
    }

    private static final Map<String, City> CITIES = new LinkedHashMap<>();
    private static final Map<String, Hotel> HOTELS = new LinkedHashMap<>();
    /** group code, group name, brand (hotel name prefix) */
    private static final String[][] GROUPS = {
            {"huazhu", "华住集团", "全季酒店"}, {"jinjiang", "锦江酒店", "锦江之星"}, {"yaduo", "亚朵集团", "亚朵酒店"},
            {"kaiyuan", "开元酒店", "开元名都大酒店"}, {"jinling", "金陵连锁酒店", "金陵饭店"}, {"kaiyue", "凯悦酒店", "凯悦酒店"},
            {"mingyu", "明宇酒店", "明宇豪雅饭店"}, {"shangmei", "尚美酒店", "尚客优酒店"}};
    private static final String[] ROOMS = {"标准大床房", "标准双床房", "豪华套房"};
    private static final String[][] FACILITIES = {{"1", "免费WiFi"}, {"2", "停车场"}, {"3", "餐厅"}, {"4", "健身房"},
            {"5", "会议室"}, {"6", "洗衣服务"}};

    static {
        city("1", "北京", "beijing", 116.397, 39.909, 1, "0101", new String[]{"国贸", "中关村", "王府井"},
                new String[]{"1号线", "国贸站|G", "王府井站|W", "10号线", "知春路站|Z", "双井站|S"}, "北京南站", "首都国际机场");
        city("2", "上海", "shanghai", 121.473, 31.230, 1, "0201", new String[]{"陆家嘴", "人民广场", "徐家汇"},
                new String[]{"2号线", "陆家嘴站|L", "南京东路站|N", "1号线", "人民广场站|R", "徐家汇站|X"}, "上海虹桥站", "浦东国际机场");
        city("32", "广州", "guangzhou", 113.264, 23.129, 1, "2001", new String[]{"天河城", "北京路", "珠江新城"},
                new String[]{"3号线", "体育西路站|T", "珠江新城站|Z", "1号线", "公园前站|G", "农讲所站|N"}, "广州南站", "白云国际机场");
        city("17", "杭州", "hangzhou", 120.155, 30.274, 2, "1101", new String[]{"西湖", "武林广场", "钱江新城"},
                new String[]{"1号线", "龙翔桥站|L", "武林广场站|W", "2号线", "钱江路站|Q", "凤起路站|F"}, "杭州东站", "萧山国际机场");
        city("12", "南京", "nanjing", 118.796, 32.060, 2, "1001", new String[]{"新街口", "夫子庙", "河西"},
                new String[]{"1号线", "新街口站|X", "三山街站|S", "2号线", "元通站|Y", "大行宫站|D"}, "南京南站", "禄口国际机场");
        city("28", "成都", "chengdu", 104.066, 30.572, 2, "2301", new String[]{"春熙路", "天府广场", "高新区"},
                new String[]{"1号线", "天府广场站|T", "锦江宾馆站|J", "2号线", "春熙路站|C", "人民公园站|R"}, "成都东站", "双流国际机场");
        city("10", "西安", "xian", 108.940, 34.341, 3, "2701", new String[]{"钟楼", "小寨", "高新路"},
                new String[]{"2号线", "钟楼站|Z", "小寨站|X", "1号线", "五路口站|W", "北大街站|B"}, "西安北站", "咸阳国际机场");
    }

    private static void city(String id, String name, String pinyin, double lng, double lat, int level, String meituanId,
                             String[] zones, String[] subway, String station, String airport) {
        City c = new City(id, name, pinyin, lng, lat, level, meituanId);
        for (int i = 0; i < zones.length; i++) {
            c.zones.add(ExamineApi.m("id", id + "Z" + i, "name", zones[i], "lng", lng + 0.02 * (i - 1), "lat", lat + 0.015 * (i % 2)));
        }
        for (int l = 0; l < 2; l++) {
            List<Map<String, Object>> stops = new ArrayList<>();
            for (int s = 1; s <= 2; s++) {
                String[] n = subway[l * 3 + s].split("\\|");
                stops.add(ExamineApi.m("id", id + "S" + l + s, "name", n[0], "first_letter", n[1]));
            }
            c.lines.add(ExamineApi.m("id", id + "L" + l, "name", subway[l * 3], "basic_datalist", stops));
        }
        c.stations.add(ExamineApi.m("id", id + "T0", "name", station, "first_letter", pinyin.substring(0, 1).toUpperCase(Locale.ROOT)));
        c.stations.add(ExamineApi.m("id", id + "T1", "name", airport, "first_letter", pinyin.substring(0, 1).toUpperCase(Locale.ROOT)));
        CITIES.put(id, c);
        for (int i = 0; i < 8; i++) {
            String[] g = GROUPS[i % GROUPS.length];
            Map<String, Object> zone = c.zones.get(i % c.zones.size());
            Map<String, Object> stop = subwayStops(c).get(i % 4);
            Hotel h = new Hotel();
            h.id = id + String.format(Locale.ROOT, "%03d", i + 1);
            h.uuid = UUID.nameUUIDFromBytes(h.id.getBytes()).toString();
            h.city = c;
            h.group = g[0];
            h.groupName = g[1];
            h.zoneId = (String) zone.get("id");
            h.zoneName = (String) zone.get("name");
            h.stationId = (String) stop.get("id");
            h.stationName = (String) stop.get("name");
            h.name = g[2] + "(" + name + h.zoneName + "店)";
            h.address = name + "市" + h.zoneName + "路" + (18 + i * 7) + "号";
            h.phone = "010-6" + String.format(Locale.ROOT, "%07d", Integer.parseInt(id) * 1000 + i);
            h.star = new int[]{4, 2, 4, 5, 4, 5, 3, 2}[i];
            h.score = 38 + (i * 7 + Integer.parseInt(id)) % 12;
            h.base = new int[]{0, 160, 260, 380, 560, 780}[h.star] + 20 * (i % 3) + (3 - level) * 40;
            h.lng = (Double) zone.get("lng") + 0.004 * (i % 3);
            h.lat = (Double) zone.get("lat") - 0.003 * (i % 2);
            h.invoiceMode = i % 2 == 0 ? "1" : "2";
            h.openYear = String.valueOf(2008 + i);
            h.pact = i % 3 == 0;
            HOTELS.put(h.id, h);
        }
    }

    private static List<Map<String, Object>> subwayStops(City c) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> line : c.lines) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> stops = (List<Map<String, Object>>) line.get("basic_datalist");
            all.addAll(stops);
        }
        return all;
    }

    /** A city by its id in either provider's table (the Meituan ids are kept beside). */
    private static City cityOf(String id) {
        City c = CITIES.get(id);
        if (c != null) {
            return c;
        }
        for (City x : CITIES.values()) {
            if (x.meituanId.equals(id)) {
                return x;
            }
        }
        return null;
    }

    private static String groupOf(String code) {
        for (String[] g : GROUPS) {
            if (g[0].equals(code)) {
                return g[1];
            }
        }
        return null;
    }

    // ---- prices ----

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static long day(String text) {
        try {
            synchronized (DAY) {
                return DAY.parse(text).getTime();
            }
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    private static String week(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The nights from in to out (each night's date), or null when the dates don't make a stay. */
    private static List<Long> nights(String in, String out) {
        long from = day(in), to = day(out);
        if (from < 0 || to <= from) {
            return null;
        }
        List<Long> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        while (c.getTimeInMillis() < to) {
            list.add(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** Price of a night: the room's price, Friday and Saturday nights 10% more. */
    private static int nightPrice(Hotel h, int room, boolean breakfast, long night) {
        int price = h.base + room * (h.base / 3) + (breakfast ? 40 : 0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(night);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        return dow == Calendar.FRIDAY || dow == Calendar.SATURDAY ? price * 11 / 10 : price;
    }

    private static int lowPrice(Hotel h) {
        return h.base;
    }

    /** The travel standard per night for a city level. */
    static int standard(int level) {
        return new int[]{0, 600, 450, 350}[Math.max(1, Math.min(3, level))];
    }

    // ---- who is asking ----

    private static String memberOf(StubServer.Request req) {
        String token = req.header("access_token");
        for (AccountApi.User u : AccountApi.USERS.values()) {
            if (!token.isEmpty() && token.equals(u.token)) {
                return u.memberId;
            }
        }
        return req.str("member_id");
    }

    // ---- hotel list, map, search ----

    private static Map<String, Object> listRow(Hotel h, String position, String poi) {
        Map<String, Object> m = ExamineApi.m("hotel_id", h.id, "hotel_uuid", h.uuid, "hotel_name", h.name,
                "hotel_address", h.address, "image_url", "", "low_price", String.valueOf(lowPrice(h)),
                "star_level", h.star, "avg_score", String.valueOf(h.score), "official_rating", h.star >= 5 ? "1" : "0",
                "business_zone", h.zoneName, "distance_business_zone_desc", "近" + h.zoneName,
                "distance_poi_desc", poi, "group_name_desc", h.groupName, "data_type", h.pact ? "1" : "0",
                "lat", String.valueOf(h.lat), "lng", String.valueOf(h.lng));
        double[] p = point(position);
        m.put("distance_hotel_desc", p == null ? "" : String.format(Locale.ROOT, "距您%.1fkm", km(p[0], p[1], h.lng, h.lat)));
        return m;
    }

    private static double[] point(String position) {
        if (position == null || !position.contains(",")) {
            return null;
        }
        try {
            String[] p = position.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double km(double lng1, double lat1, double lng2, double lat2) {
        double dx = (lng1 - lng2) * 111.32 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double dy = (lat1 - lat2) * 110.57;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** The hotels of a city that pass every filter of a list request. */
    private static List<Hotel> filter(City c, StubServer.Request req) {
        String keyword = req.str("keyword").trim();
        String type = req.str("filter_type"), id = req.str("filter_id");
        String price = req.str("room_price"), stars = req.str("star_level");
        String brands = req.str("brands"), facilities = req.str("facilities");
        String flags = req.str("search_enums");
        double[] around = point(req.str("search_by_position"));
        double radius = 0;
        try {
            radius = Double.parseDouble(req.str("search_distance"));
        } catch (NumberFormatException ignored) {
            // no radius: the whole city
        }
        List<Hotel> out = new ArrayList<>();
        for (Hotel h : HOTELS.values()) {
            if (h.city != c) {
                continue;
            }
            if (!id.isEmpty()) {
                // a picked place or hotel: its id decides, not the text
                if (("3".equals(type) && !id.equals(h.zoneId)) || ("9".equals(type) && !id.equals(h.stationId))
                        || ("1".equals(type) && !id.equals(h.id))) {
                    continue;
                }
            } else if (!keyword.isEmpty() && !(h.name.contains(keyword) || h.address.contains(keyword)
                    || h.zoneName.contains(keyword) || h.groupName.contains(keyword))) {
                continue;
            }
            if (!price.isEmpty()) {
                int low = lowPrice(h);
                if (price.endsWith("+")) {
                    if (low < Integer.parseInt(price.substring(0, price.length() - 1))) {
                        continue;
                    }
                } else if (price.contains("-")) {
                    String[] r = price.split("-");
                    if (low < Integer.parseInt(r[0].trim()) || low > Integer.parseInt(r[1].trim())) {
                        continue;
                    }
                }
            }
            if (!stars.isEmpty() && !"0".equals(stars)) {
                boolean any = false;
                for (String s : stars.split(",")) {
                    int want = Integer.parseInt(s.trim());
                    any |= want == 2 ? h.star <= 2 : h.star == want;
                }
                if (!any) {
                    continue;
                }
            }
            if (!brands.isEmpty() && !("," + brands + ",").contains("," + h.group + ",")) {
                continue;
            }
            if (!facilities.isEmpty()) {
                int count = Integer.parseInt(h.id.substring(h.id.length() - 1)) % FACILITIES.length + 3;
                boolean all = true;
                for (String f : facilities.split(",")) {
                    all &= Integer.parseInt(f.trim()) <= count;
                }
                if (!all) {
                    continue;
                }
            }
            if (flags.length() == 7) {
                // invoice mode, then 4.5分以上, breakfast, 大床, 双床, 有窗, then 仅展示协议价 (every hotel has
                // rooms with breakfast, big and twin beds and windows, so those four never exclude one)
                char invoice = flags.charAt(0);
                if ((invoice == '1' || invoice == '2') && invoice != h.invoiceMode.charAt(0)) {
                    continue;
                }
                if (flags.charAt(1) == '1' && h.score < 45) {
                    continue;
                }
                if (flags.charAt(6) == '1' && !h.pact) {
                    continue;
                }
            }
            if (around != null && radius > 0 && km(around[0], around[1], h.lng, h.lat) > radius) {
                continue;
            }
            out.add(h);
        }
        String sort = req.str("sort_rule");
        double[] me = point(req.str("position"));
        switch (sort) {
            case "1":
                out.sort(Comparator.comparingInt(HotelApi::lowPrice).reversed());
                break;
            case "2":
                out.sort(Comparator.comparingInt(HotelApi::lowPrice));
                break;
            case "4":
                double[] from = me != null ? me : new double[]{c.lng, c.lat};
                out.sort(Comparator.comparingDouble(h -> km(from[0], from[1], h.lng, h.lat)));
                break;
            case "5":
                out.sort(Comparator.comparingInt((Hotel h) -> h.star).reversed());
                break;
            default:
                out.sort(Comparator.comparingInt((Hotel h) -> h.score).reversed());
        }
        return out;
    }

    private static Object hotelList(StubServer.Request req) {
        City c = cityOf(req.str("city_id"));
        if (c == null) {
            return StubServer.fail("10001", "暂不支持该城市");
        }
        if (nights(req.str("in_date"), req.str("out_date")) == null) {
            return StubServer.fail("10001", "入住和离店日期有误");
        }
        List<Hotel> all = filter(c, req);
        String group = req.str("group_company");
        if (!group.isEmpty()) {
            all.removeIf(h -> !h.group.equals(group));
        }
        int page = Math.max(1, req.integer("page_index", 1)), size = Math.max(1, req.integer("page_size", 20));
        List<Object> rows = new ArrayList<>(), map = new ArrayList<>();
        String poi = "";
        if ("9".equals(req.str("filter_type")) || "3".equals(req.str("filter_type"))) {
            poi = "近" + req.str("keyword");
        }
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Hotel h = all.get(i);
            rows.add(listRow(h, req.str("position"), poi));
            map.add(ExamineApi.m("hotel_id", h.id, "hotel_name", h.name, "low_price", String.valueOf(lowPrice(h)),
                    "lat", String.valueOf(h.lat), "lng", String.valueOf(h.lng), "sort", String.valueOf(i), "data_type", "1"));
        }
        Map<String, Object> data = ExamineApi.m("total_counts", all.size(), "hotel_list", rows, "map_hotel_list", map,
                "recommend_hotel_list", new ArrayList<>(), "change_city_tip", "", "empty_result_tip", "",
                "change_city_result_tip", "", "recommend_result_tip", "");
        if (all.isEmpty() && page == 1) {
            // nothing matched: the city's best rated hotels are offered instead
            List<Object> recommend = new ArrayList<>();
            HOTELS.values().stream().filter(h -> h.city == c).sorted(Comparator.comparingInt((Hotel h) -> h.score).reversed())
                    .limit(3).forEach(h -> recommend.add(listRow(h, req.str("position"), "")));
            data.put("empty_result_tip", "没有找到符合条件的酒店");
            data.put("recommend_hotel_list", recommend);
            data.put("recommend_result_tip", "为您推荐" + c.name + "的酒店");
        }
        return StubServer.ok(data);
    }

    private static Object businessZones(StubServer.Request req) {
        City c = cityOf(req.str("city_id"));
        if (c == null) {
            return StubServer.fail("10001", "暂不支持该城市");
        }
        List<Object> zones = new ArrayList<>();
        for (Map<String, Object> z : c.zones) {
            long count = HOTELS.values().stream().filter(h -> z.get("id").equals(h.zoneId)).count();
            zones.add(ExamineApi.m("business_id", z.get("id"), "business_name", z.get("name"), "lng", String.valueOf(z.get("lng")),
                    "lat", String.valueOf(z.get("lat")), "count", String.valueOf(count), "data_type", "0"));
        }
        return StubServer.ok(ExamineApi.m("map_business_list", zones, "city_center_lng", String.valueOf(c.lng),
                "city_center_lat", String.valueOf(c.lat)));
    }

    private static List<Object> places(List<Map<String, Object>> list, String typeId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : list) {
            Map<String, Object> copy = new LinkedHashMap<>(p);
            copy.put("type_id", typeId);
            out.add(copy);
        }
        return out;
    }

    private static Object loadPoi(StubServer.Request req) {
        City c = cityOf(req.str("city_id"));
        if (c == null) {
            return StubServer.fail("10001", "暂不支持该城市");
        }
        List<Object> brands = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Hotel h : HOTELS.values()) {
            if (h.city == c && seen.add(h.group)) {
                brands.add(ExamineApi.m("id", h.group, "name", h.groupName, "type_id", "12"));
            }
        }
        List<Map<String, Object>> hot = new ArrayList<>(), common = new ArrayList<>();
        for (String[] f : FACILITIES) {
            (Integer.parseInt(f[0]) <= 3 ? hot : common).add(ExamineApi.m("id", f[0], "name", f[1]));
        }
        List<Object> facility = new ArrayList<>();
        facility.add(ExamineApi.m("id", "1", "name", "热门设施", "type_id", "16", "basic_datalist", hot));
        facility.add(ExamineApi.m("id", "2", "name", "其他设施", "type_id", "16", "basic_datalist", common));
        List<Object> data = new ArrayList<>();
        data.add(ExamineApi.m("type", "商圈", "type_id", "3", "poi_list", places(c.zones, "3")));
        data.add(ExamineApi.m("type", "地铁站", "type_id", "9", "poi_list", places(c.lines, "9")));
        data.add(ExamineApi.m("type", "品牌", "type_id", "12", "poi_list", brands));
        data.add(ExamineApi.m("type", "机场车站", "type_id", "10", "poi_list", List.of(
                ExamineApi.m("id", c.id + "T", "name", "机场车站", "type_id", "10", "basic_datalist", c.stations))));
        data.add(ExamineApi.m("type", "设施", "type_id", "16", "poi_list", facility));
        List<Object> hotList = new ArrayList<>();
        hotList.add(ExamineApi.m("type", "商圈", "type_id", "3", "poi_list", places(c.zones, "3")));
        hotList.add(ExamineApi.m("type", "地铁站", "type_id", "9", "poi_list", places(subwayStops(c), "9")));
        return StubServer.ok(ExamineApi.m("data_list", data, "hot_list", hotList));
    }

    private static Object suggest(StubServer.Request req) {
        City c = cityOf(req.str("city_id"));
        String key = req.str("keyword").trim();
        List<Object> here = new ArrayList<>(), elsewhere = new ArrayList<>();
        if (!key.isEmpty()) {
            if (c != null) {
                for (Map<String, Object> z : c.zones) {
                    if (((String) z.get("name")).contains(key)) {
                        here.add(ExamineApi.m("id", z.get("id"), "name", z.get("name"), "type", "3", "address", c.name + "商圈"));
                    }
                }
            }
            for (Hotel h : HOTELS.values()) {
                if (h.name.contains(key) || h.groupName.contains(key)) {
                    (h.city == c ? here : elsewhere).add(ExamineApi.m("id", h.id, "name", h.name, "type", "1", "address", h.address));
                }
            }
        }
        return StubServer.ok(ExamineApi.m("keyword_result", here, "recommend_keyword_result", elsewhere));
    }

    private static Object promote(StubServer.Request req) {
        City c = cityOf(req.str("city_id"));
        List<Object> list = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Hotel h : HOTELS.values()) {
            if (h.city == c && seen.add(h.group)) {
                list.add(ExamineApi.m("group_company_name", h.groupName, "image_url", "", "group_company_flag", h.group));
            }
        }
        return StubServer.ok(ExamineApi.m("promote_hotel_list", list));
    }

    // ---- hotel detail and rooms ----

    private static Object detail(StubServer.Request req) {
        Hotel h = HOTELS.get(req.str("hotel_id"));
        if (h == null) {
            return StubServer.fail("10001", "酒店不存在");
        }
        List<Object> images = new ArrayList<>();
        String[] kinds = {"外观", "大堂", "客房"};
        for (int i = 0; i < kinds.length; i++) {
            List<Object> pics = new ArrayList<>();
            for (int n = 0; n <= i; n++) {
                pics.add(ExamineApi.m("small_url", "", "look_url", "", "big_url", "", "view_image_url", ""));
            }
            images.add(ExamineApi.m("name", kinds[i], "type", String.valueOf(i + 1), "images", pics));
        }
        int count = Integer.parseInt(h.id.substring(h.id.length() - 1)) % FACILITIES.length + 3;
        StringBuilder facilities = new StringBuilder();
        List<String> facilityIds = new ArrayList<>();
        for (int i = 0; i < Math.min(count, FACILITIES.length); i++) {
            facilities.append(i == 0 ? "" : ",").append(FACILITIES[i][1]);
            facilityIds.add(FACILITIES[i][0]);
        }
        List<Object> policies = List.of(ExamineApi.m("name", "重要通知", "data", "入住时请出示有效身份证件", "data_list", List.of()),
                ExamineApi.m("name", "入离时间", "data", "14:00以后入住，12:00以前离店", "data_list", List.of()));
        List<Object> facilityGroups = List.of(ExamineApi.m("name", "酒店设施", "data", "", "data_list", List.of(facilities.toString().split(","))));
        boolean collected = COLLECTIONS.getOrDefault(memberOf(req), Set.of()).contains(h.id);
        return StubServer.ok(ExamineApi.m("hotel_id", h.id, "hotel_name", h.name, "hotel_address", h.address,
                "hotel_phone", h.phone, "lat", String.valueOf(h.lat), "lng", String.valueOf(h.lng), "star_level", h.star,
                "official_rating", h.star >= 5 ? "1" : "0", "avg_score", String.valueOf(h.score),
                "collection_flag", collected ? "1" : "0", "open_date", h.openYear + "年开业",
                "decoration_date", (Integer.parseInt(h.openYear) + 6) + "年装修", "room_quantity", String.valueOf(80 + h.star * 20),
                "live_in_time", "14:00", "live_out_time", "12:00", "carrying_pets_desc", "不可携带宠物",
                "foreign_policy_desc", "可接待外宾", "facilities_desc", facilities.toString(), "facilities_id", String.join(",", facilityIds),
                "facilities", facilities.toString(), "hotel_introduce", h.name + "位于" + h.city.name + h.zoneName + "，交通便利。",
                "hotel_view_image", "", "distance_business_zone_desc", "近" + h.zoneName, "distance_poi_desc", "近" + h.stationName,
                "hotel_images", images, "ctrip_policies_list", policies, "ctrip_facilities_list", facilityGroups,
                "ctrip_transportation_list", List.of("距" + h.stationName + "步行约10分钟", "距" + h.city.stations.get(0).get("name") + "约30分钟车程")));
    }

    /** Whether a night price breaks the standard of the people travelling (business trips only). */
    private static boolean overStandard(Hotel h, int price, StubServer.Request req) {
        return req.integer("public_and_private_flag", 0) == 0 && !req.str("passenger_member_ids").isEmpty()
                && price > standard(h.city.level);
    }

    private static Map<String, Object> ratePlan(Hotel h, int room, boolean breakfast, List<Long> stay, StubServer.Request req) {
        int total = 0;
        for (long n : stay) {
            total += nightPrice(h, room, breakfast, n);
        }
        int average = total / stay.size();
        boolean over = overStandard(h, average, req);
        String cancel = breakfast ? "1" : "0";
        return ExamineApi.m("rate_plan_id", h.id + "-" + room + (breakfast ? "B" : "N"), "rate_plan_uuid", h.uuid + "-" + room + (breakfast ? "B" : "N"),
                "rate_plan_name", ROOMS[room] + (breakfast ? "(含早)" : "(无早)"), "room_type_id", h.id + "-" + room,
                "room_type_desc", ROOMS[room], "average_price", String.valueOf(average),
                "breakfast_desc", breakfast ? (room == 1 ? "双早" : "单早") : "无早", "give_breakfast_desc", "",
                "bed_type", room == 1 ? "双床" : "大床", "room_bed_label", room == 1 ? "双床" : "大床",
                "max_live_num", room == 2 ? "3" : "2", "window_flag", "2", "change_type", cancel,
                "change_rule", "0".equals(cancel) ? "入住前一天18:00前可免费取消" : "预订后不可取消", "confirm_type", "0",
                "invoice_mode", h.invoiceMode, "invoice_desc", "2".equals(h.invoiceMode) ? "请在离店时向酒店前台索取发票" : "",
                "status", "1", "allow_booking", "1", "is_violation", over ? "0" : "1",
                "violation_msg", over ? "超出差旅标准" + standard(h.city.level) + "元/间夜" : "",
                "pact", h.pact ? "1" : "0", "supplier", "", "check_out_late_desc", "", "hourly_flag", "0",
                "booking_pocily", List.of("请按预订的入住日期办理入住"), "sale_room_prop", List.of(), "show", true);
    }

    private static Object roomPrice(StubServer.Request req) {
        Hotel h = HOTELS.get(req.str("hotel_id"));
        if (h == null) {
            return StubServer.fail("10001", "酒店不存在");
        }
        List<Long> stay = nights(req.str("in_date"), req.str("out_date"));
        if (stay == null) {
            return StubServer.fail("10001", "入住和离店日期有误");
        }
        List<Object> rooms = new ArrayList<>(), loose = new ArrayList<>();
        int lowest = Integer.MAX_VALUE;
        for (int r = 0; r < ROOMS.length; r++) {
            List<Object> plans = new ArrayList<>();
            for (boolean b : new boolean[]{false, true}) {
                Map<String, Object> plan = ratePlan(h, r, b, stay, req);
                plans.add(plan);
                lowest = Math.min(lowest, Integer.parseInt((String) plan.get("average_price")));
            }
            rooms.add(ExamineApi.m("room_uuid", h.uuid + "-" + r, "room_name", ROOMS[r], "area", String.valueOf(22 + r * 12),
                    "floor", (3 + r) + "-" + (8 + r * 4), "low_price", ((Map<?, ?>) plans.get(0)).get("average_price"),
                    "max_live_num", r == 2 ? 3 : 2, "room_bed_desc", r == 1 ? "1.2米双床" : "1.8米大床",
                    "room_bed_label", r == 1 ? "双床" : "大床", "window_flag", "2", "change_type", "0", "status", "1",
                    "internet_way", "1", "extra_bed", r == 2 ? "1" : "0", "room_type_desc", ROOMS[r] + "，配有独立卫浴",
                    "images", List.of(), "room_type_facilities", List.of(ExamineApi.m("type_name", "网络", "data", "免费WiFi"),
                            ExamineApi.m("type_name", "卫浴", "data", "独立卫浴")),
                    "real_room_prop", List.of(ExamineApi.m("name", "面积", "value", (22 + r * 12) + "㎡")),
                    "rateplans", plans, "showRoomBey", false));
        }
        // one more offer from another supplier, not grouped under a room
        loose.add(ratePlan(h, 0, false, stay, req));
        return StubServer.ok(ExamineApi.m("hotel_id", h.id, "city_id", h.city.id, "room_infos", rooms,
                "room_infos_no_aggr", loose, "no_aggr_room_low_price", String.valueOf(lowest)));
    }

    // ---- the travel standard ----

    private static List<String> strings(StubServer.Request req, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = req.body.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull() && !x.getAsString().isEmpty()) {
                    out.add(x.getAsString());
                }
            }
        } else if (e != null && e.isJsonPrimitive()) {
            for (String s : e.getAsString().split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static Object travelStandard(StubServer.Request req) {
        List<String> people = strings(req, "passenger_member_ids");
        String apply = req.str("apply_detail_id");
        if (people.isEmpty() && apply.isEmpty()) {
            return StubServer.ok(ExamineApi.m("is_open_or_set", "0", "travel_msg", "", "result", List.of()));
        }
        List<Object> levels = new ArrayList<>();
        String[] names = {"一类城市（北京、上海、广州）", "二类城市（杭州、南京、成都）", "三类城市（其他城市）"};
        for (int level = 1; level <= 3; level++) {
            int price = standard(level);
            levels.add(ExamineApi.m("city_level", names[level - 1], "high_season_month", "7月,8月", "low_season_month", "其余月份",
                    "price_show", new ArrayList<>(List.of(ExamineApi.m("room_type", "标准间", "high_season_price", String.valueOf(price + 100),
                            "low_season_price", String.valueOf(price))))));
        }
        return StubServer.ok(ExamineApi.m("is_open_or_set", "-1", "travel_msg", "一类城市" + standard(1) + "元/间夜，二类城市"
                        + standard(2) + "元/间夜，三类城市" + standard(3) + "元/间夜",
                "violation_msg", "", "travel_category_msg", "不限星级", "violation_category_msg", "", "result", levels));
    }

    private static Object checkViolation(StubServer.Request req) {
        City c = cityOf(req.str("city_id"));
        int average;
        try {
            average = (int) Double.parseDouble(req.str("average_price"));
        } catch (NumberFormatException e) {
            return StubServer.fail("10001", "价格有误");
        }
        boolean travellers = !strings(req, "passenger_member_ids").isEmpty();
        boolean over = c != null && travellers && average > standard(c.level);
        List<Object> reasons = new ArrayList<>();
        for (int i = 0; i < ExamineApi.VIOLATION_REASONS.length; i++) {
            reasons.add(ExamineApi.m("id", i + 1, "reason", ExamineApi.VIOLATION_REASONS[i]));
        }
        return StubServer.ok(ExamineApi.m("allow_booking", true, "violation", over, "violation_reason", over,
                "violation_reasons", reasons, "violation_reminder", over ? "该酒店超出差旅标准" : ""));
    }

    // ---- collections and stays ----

    private static final Map<String, Set<String>> COLLECTIONS = new ConcurrentHashMap<>();
    /** Hotels a member took off the stays list. */
    private static final Map<String, Set<String>> HIDDEN_STAYS = new ConcurrentHashMap<>();

    private static Object collect(StubServer.Request req) {
        String member = memberOf(req);
        if (AccountApi.user(member) == null || !HOTELS.containsKey(req.str("hotel_id"))) {
            return StubServer.fail("10001", "酒店不存在");
        }
        COLLECTIONS.computeIfAbsent(member, k -> ConcurrentHashMap.newKeySet()).add(req.str("hotel_id"));
        return StubServer.ok(null);
    }

    private static Object uncollect(StubServer.Request req) {
        List<String> ids = strings(req, "hotel_ids");
        if (ids.isEmpty()) {
            return StubServer.fail("10001", "请选择酒店");
        }
        COLLECTIONS.getOrDefault(memberOf(req), ConcurrentHashMap.newKeySet()).removeAll(ids);
        return StubServer.ok(null);
    }

    private static Set<String> stays(String member) {
        Set<String> ids = new LinkedHashSet<>();
        for (Order o : ORDERS.values()) {
            if (o.guests.contains(member) || o.booker.equals(member)) {
                String s = status(o);
                if (Set.of("05", "06", "09", "11", "12", "13", "14", "16").contains(s)) {
                    ids.add(o.hotel.id);
                }
            }
        }
        ids.removeAll(HIDDEN_STAYS.getOrDefault(member, Set.of()));
        return ids;
    }

    private static Object page(StubServer.Request req, Set<String> ids) {
        City c = cityOf(req.str("city_id"));
        List<Hotel> list = new ArrayList<>();
        for (String id : ids) {
            Hotel h = HOTELS.get(id);
            if (h != null && (c == null || h.city == c)) {
                list.add(h);
            }
        }
        int page = Math.max(1, req.integer("page_index", 1)), size = Math.max(1, req.integer("page_size", 10));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            rows.add(listRow(list.get(i), "", ""));
        }
        return StubServer.ok(ExamineApi.m("total_counts", list.size(), "hotel_list", rows, "recommend_hotel_list", List.of(),
                "map_hotel_list", List.of()));
    }

    private static Object collections(StubServer.Request req) {
        return page(req, COLLECTIONS.getOrDefault(memberOf(req), Set.of()));
    }

    private static Object stayed(StubServer.Request req) {
        return page(req, stays(memberOf(req)));
    }

    private static Object hideStays(StubServer.Request req) {
        List<String> ids = strings(req, "hotel_ids");
        if (ids.isEmpty()) {
            return StubServer.fail("10001", "请选择酒店");
        }
        HIDDEN_STAYS.computeIfAbsent(memberOf(req), k -> ConcurrentHashMap.newKeySet()).addAll(ids);
        return StubServer.ok(null);
    }

    /** The home page strip: the member's collected hotels, then the ones stayed in, of this city. */
    private static Object collectedAndStayed(StubServer.Request req) {
        City c = cityOf(req.str("city_id"));
        String member = memberOf(req);
        Set<String> ids = new LinkedHashSet<>(COLLECTIONS.getOrDefault(member, Set.of()));
        ids.addAll(stays(member));
        List<Object> rows = new ArrayList<>();
        for (String id : ids) {
            Hotel h = HOTELS.get(id);
            if (h != null && h.city == c) {
                rows.add(ExamineApi.m("hotel_id", h.id, "hotel_uuid", h.uuid, "hotel_name", h.name, "hotel_address", h.address,
                        "image_url", "", "low_price", String.valueOf(lowPrice(h)), "star_level", h.star, "avg_score", String.valueOf(h.score)));
            }
        }
        return StubServer.ok(rows);
    }

    // ---- booking ----

    /** A quote the booking page got: the rate plan, the stay and the price of each night. */
    static final class Quote {
        String uuid, member, applyId, arrive;
        Hotel hotel;
        int room, rooms;
        boolean breakfast, personal;
        List<Long> nights;
        List<Integer> prices = new ArrayList<>();
    }

    static final class Order {
        String id, booker, applyId, contactName, contactPhone, projectId = "", projectName, scene, overproof;
        Hotel hotel;
        int room, rooms;
        boolean breakfast, personal, cancelled, deleted;
        List<Long> nights;
        List<Integer> prices;
        long created;
        /** guests per room: member id, name, phone, department, cost centre, certificate */
        List<List<Map<String, String>>> roomGuests = new ArrayList<>();
        List<String> guests = new ArrayList<>();
        /** night ids ("room-night") given back, with the time of the request; the requests one by one */
        Map<String, Long> refunded = new LinkedHashMap<>();
        List<List<String>> refunds = new ArrayList<>();
        boolean needsApproval;
    }

    private static final Map<String, Quote> QUOTES = new ConcurrentHashMap<>();
    static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger(0);

    private static Object book(StubServer.Request req) {
        String plan = req.str("rate_plan_id");
        Hotel h = HOTELS.get(req.str("hotel_id"));
        List<Long> stay = nights(req.str("in_date"), req.str("out_date"));
        int rooms = req.integer("room_count", 1);
        if (h == null || !plan.startsWith(h.id + "-")) {
            return StubServer.fail("10001", "房型不存在");
        }
        if (stay == null) {
            return StubServer.fail("10001", "入住和离店日期有误");
        }
        if (rooms < 1 || rooms > 9) {
            return StubServer.fail("10001", "房间数有误");
        }
        Quote q = new Quote();
        q.uuid = UUID.randomUUID().toString();
        q.member = memberOf(req);
        q.applyId = req.str("apply_detail_id");
        q.arrive = req.str("arrive_time");
        q.hotel = h;
        q.room = plan.charAt(h.id.length() + 1) - '0';
        q.breakfast = plan.endsWith("B");
        q.rooms = rooms;
        q.personal = "1".equals(req.str("public_and_private_flag"));
        q.nights = stay;
        List<Object> nights = new ArrayList<>();
        int sum = 0;
        for (long n : stay) {
            int p = nightPrice(h, q.room, q.breakfast, n);
            q.prices.add(p);
            sum += p;
            nights.add(ExamineApi.m("date", String.valueOf(n), "week_txt", week(n), "rate_price", String.valueOf(p),
                    "service_price", "0", "breakfast_desc", q.breakfast ? "含早" : "无早", "number", String.valueOf(rooms),
                    "start_date", String.valueOf(n), "week_day", week(n), "total_price", String.valueOf(p * rooms)));
        }
        QUOTES.put(q.uuid, q);
        long out = stay.get(stay.size() - 1) + 24L * 3600 * 1000;
        int service = 20;
        String name = ROOMS[q.room];
        return StubServer.ok(ExamineApi.m("hotel_name", h.name, "hotel_uuid", h.uuid, "room_uuid", h.uuid + "-" + q.room,
                "book_uuid", q.uuid, "member_id", q.member, "in_date", String.valueOf(stay.get(0)), "in_week_txt", week(stay.get(0)),
                "out_date", String.valueOf(out), "out_week_txt", week(out), "all_night_count", String.valueOf(stay.size()),
                "night_num", String.valueOf(stay.size() * rooms), "now_room_num", String.valueOf(rooms),
                "night_rates", nights, "average_price", String.valueOf(sum / stay.size()),
                "nights_total_price", String.valueOf(sum * rooms), "nights_total_service_price", String.valueOf(service),
                "single_service_price", String.valueOf(service), "service_price_type", "1",
                "total_price", String.valueOf(sum * rooms + service), "need_pay", String.valueOf(sum * rooms + service),
                "pay_type", "1", "roomtype_name", name, "breakfast_desc", q.breakfast ? "含早" : "无早", "window_flag", "2",
                "cancel_type", q.breakfast ? "1" : "0",
                "cancel_rule", q.breakfast ? "预订后不可取消" : "入住前一天18:00前可免费取消",
                "book_rule", "房间保留至到店当天" + (q.arrive.length() > 11 ? q.arrive.substring(11, 16) : "23:59"),
                "live_in_out_time", "14:00以后入住，12:00以前离店", "category", String.valueOf(h.star),
                "need_identity_card", false, "yes_no_vary", false, "room_msg", "", "error_code", "", "error_message", "",
                "contact_name", "", "contact_phone", "", "is_month", "1", "project_id", "", "project_name", "", "company_id", "",
                "booking_pocily", List.of("请携带入住人有效证件办理入住")));
    }

    /** Orders of these members that share the check-in date and still stand. */
    private static Object sameDay(StubServer.Request req) {
        long in = day(req.str("in_date"));
        List<String> people = strings(req, "member_ids");
        List<Object> list = new ArrayList<>();
        for (Order o : ORDERS.values()) {
            if (o.nights.get(0) != in || Set.of("02", "04", "08", "15").contains(status(o))) {
                continue;
            }
            List<String> names = new ArrayList<>();
            for (List<Map<String, String>> room : o.roomGuests) {
                for (Map<String, String> g : room) {
                    if (people.contains(g.get("member_id"))) {
                        names.add(g.get("name"));
                    }
                }
            }
            if (!names.isEmpty()) {
                list.add(ExamineApi.m("order_id", o.id, "hotel_name", o.hotel.name, "customer_name", String.join("、", names),
                        "night_count", String.valueOf(o.nights.size()), "msg_context", String.join("、", names) + "已预订该日入住的酒店"));
            }
        }
        return StubServer.ok(ExamineApi.m("scheduled_order_list", list));
    }

    private static Object handle(StubServer.Request req) {
        Quote q = QUOTES.get(req.str("book_uuid"));
        if (q == null) {
            return StubServer.fail("10001", "报价已失效，请重新预订");
        }
        JsonElement people = req.body.get("live_passengers");
        if (people == null || !people.isJsonArray() || people.getAsJsonArray().size() == 0) {
            return StubServer.fail("10001", "请选择入住人");
        }
        if (req.str("contact_name").isEmpty() || req.str("contact_phone").isEmpty()) {
            return StubServer.fail("10001", "请填写联系人");
        }
        int rooms = req.integer("room_num", q.rooms);
        Order o = new Order();
        for (int r = 0; r < rooms; r++) {
            o.roomGuests.add(new ArrayList<>());
        }
        for (JsonElement e : people.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            int seq;
            try {
                seq = Integer.parseInt(str(p, "room_seq"));
            } catch (NumberFormatException ex) {
                seq = 0;
            }
            if (seq < 1 || seq > rooms) {
                return StubServer.fail("10001", "请为入住人" + str(p, "member_name") + "分配房间");
            }
            Map<String, String> g = new LinkedHashMap<>();
            g.put("member_id", str(p, "member_id"));
            g.put("name", str(p, "member_name"));
            g.put("phone", str(p, "member_phone"));
            g.put("department", str(p, "department_name"));
            g.put("cost", str(p, "cost_center_name"));
            g.put("card_type", AccountApi.paperType(str(p, "certification_type_cn")));
            g.put("card_no", str(p, "certification_number"));
            o.roomGuests.get(seq - 1).add(g);
            o.guests.add(str(p, "member_id"));
        }
        for (int r = 0; r < rooms; r++) {
            if (o.roomGuests.get(r).isEmpty()) {
                return StubServer.fail("10001", "请为房间" + (r + 1) + "分配入住人");
            }
        }
        o.id = "H" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", ORDER_SEQ.incrementAndGet());
        o.booker = memberOf(req);
        o.hotel = q.hotel;
        o.room = q.room;
        o.rooms = rooms;
        o.breakfast = q.breakfast;
        o.personal = q.personal || req.integer("public_and_private_flag", 0) == 1;
        o.nights = q.nights;
        o.prices = q.prices;
        o.applyId = q.applyId;
        o.contactName = req.str("contact_name");
        o.contactPhone = req.str("contact_phone");
        o.projectId = req.str("project_id");
        o.projectName = req.str("project_name");
        o.scene = req.str("business_scene");
        o.overproof = req.str("overproofReason");
        o.created = System.currentTimeMillis();
        o.needsApproval = !o.personal && q.applyId.isEmpty();
        QUOTES.remove(q.uuid);
        ORDERS.put(o.id, o);
        return StubServer.ok(ExamineApi.m("order_id", o.id));
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int total(Order o) {
        int sum = 0;
        for (int p : o.prices) {
            sum += p;
        }
        return sum * o.rooms + 20;
    }

    /** An order's guests and stay as its approval shows them (person_infos, trip_infos); null when no such order. */
    static Map<String, Object> forApproval(String orderId) {
        Order o = ORDERS.get(orderId);
        if (o == null) {
            return null;
        }
        List<Object> persons = new ArrayList<>();
        for (List<Map<String, String>> room : o.roomGuests) {
            for (Map<String, String> g : room) {
                persons.add(ExamineApi.m("member_id", g.get("member_id"), "person_name", g.get("name"), "cost_center_name", g.get("cost")));
            }
        }
        List<String> prices = new ArrayList<>();
        o.prices.forEach(p -> prices.add(String.valueOf(p)));
        String in, out;
        synchronized (DAY) {
            in = DAY.format(new Date(o.nights.get(0)));
            out = DAY.format(new Date(o.nights.get(o.nights.size() - 1) + 24L * 3600 * 1000));
        }
        Map<String, Object> stay = ExamineApi.m("arrival_city_name", o.hotel.city.name, "arrival_code", o.hotel.city.id,
                "hotel_name", o.hotel.name, "start_time", in, "end_time", out, "grade", ROOMS[o.room],
                "room_num", String.valueOf(o.rooms), "night_num", String.valueOf(o.nights.size()), "night_price_list", prices);
        return ExamineApi.m("person_infos", persons, "trip_infos", List.of(ExamineApi.m("trip_type", 2, "voyage_type", 1, "route_infos", List.of(stay))),
                "trip_item", o.scene, "project_id", o.projectId, "project_name", o.projectName, "violation_reasons", o.overproof);
    }

    /** The hotel confirms an unsubscribe an hour after it is asked for; the refund follows a day after the request. */
    private static final long CONFIRMED = 3600_000L, REFUNDED = 24L * 3600_000L;

    /** The order's state, worked out from its approval, its payment and its unsubscribed nights. */
    static String status(Order o) {
        if (o.cancelled) {
            return "02";
        }
        if (!ExamineApi.PAID.contains(o.id)) {
            if (o.needsApproval) {
                ExamineApi.Approval a = ExamineApi.approvalOf(o.id);
                if (a == null) {
                    return "00";
                }
                if ("4".equals(a.status)) {
                    return "-1";
                }
                if (!"3".equals(a.status)) {
                    return "0";
                }
            }
            return "01";
        }
        if (!o.refunded.isEmpty()) {
            // the latest request is the one least settled: 退房中 until the hotel confirms, then 待退款, then 已退款
            boolean all = o.refunded.size() == o.nights.size() * o.rooms;
            long asked = Collections.max(o.refunded.values()), now = System.currentTimeMillis();
            if (now < asked + CONFIRMED) {
                return all ? "07" : "12";
            }
            return now < asked + REFUNDED ? (all ? "13" : "16") : (all ? "15" : "14");
        }
        long today = day(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        long out = o.nights.get(o.nights.size() - 1) + 24L * 3600 * 1000;
        if (today >= out) {
            return "09";
        }
        return today >= o.nights.get(0) ? "11" : "05";
    }

    private static String name(String member) {
        AccountApi.User u = AccountApi.user(member);
        return u == null ? "" : u.name;
    }

    private static Map<String, Object> orderRow(Order o) {
        List<String> names = new ArrayList<>();
        for (List<Map<String, String>> room : o.roomGuests) {
            for (Map<String, String> g : room) {
                names.add(g.get("name"));
            }
        }
        ExamineApi.Approval a = ExamineApi.approvalOf(o.id);
        long out = o.nights.get(o.nights.size() - 1) + 24L * 3600 * 1000;
        return ExamineApi.m("order_id", o.id, "order_time", String.valueOf(o.created), "live_in_date", String.valueOf(o.nights.get(0)),
                "live_out_date", String.valueOf(out), "hotel_name", o.hotel.name, "hotel_id", o.hotel.id,
                "room_type_name", ROOMS[o.room], "live_person_names", String.join("、", names),
                "order_price", String.valueOf(total(o)), "order_status", status(o), "night_count", String.valueOf(o.nights.size()),
                "room_num", String.valueOf(o.rooms), "apply_id", a == null ? "" : String.valueOf(a.id),
                "handle_id", a == null ? "" : String.valueOf(a.id), "bissiness_type", o.personal ? "1" : "0");
    }

    private static Object orderDetail(StubServer.Request req) {
        Order o = ORDERS.get(req.str("order_id"));
        if (o == null || o.deleted) {
            return StubServer.fail("10001", "订单不存在");
        }
        String status = status(o);
        ExamineApi.Approval a = ExamineApi.approvalOf(o.id);
        long out = o.nights.get(o.nights.size() - 1) + 24L * 3600 * 1000;
        int sum = total(o) - 20;
        AccountApi.User booker = AccountApi.user(o.booker);
        Map<String, Object> order = ExamineApi.m("order_id", o.id, "order_status", status, "order_price", String.valueOf(total(o)),
                "bissiness_type", o.personal ? "1" : "0", "booking_date", String.valueOf(o.created),
                "member_name", booker == null ? "" : booker.name, "department_name", booker == null ? "" : booker.departmentName,
                "hotel_id", o.hotel.id, "hotel_name", o.hotel.name, "hotel_address", o.hotel.address, "hotel_phone", o.hotel.phone,
                "hotel_latitude", String.valueOf(o.hotel.lat), "hotel_longitude", String.valueOf(o.hotel.lng),
                "roomtype_name", ROOMS[o.room], "room_num", String.valueOf(o.rooms), "breakfast_desc", o.breakfast ? "含早" : "无早",
                "window_flag", "2", "cancel_policy", o.breakfast ? "预订后不可取消" : "入住前一天18:00前可免费取消",
                "live_in_date", String.valueOf(o.nights.get(0)), "live_out_date", String.valueOf(out),
                "live_in_date_week", week(o.nights.get(0)), "live_out_date_week", week(out),
                "earliest_check_in_time", "14:00", "latest_departure_time", "12:00", "night_count", String.valueOf(o.nights.size()),
                "night_num", String.valueOf(o.nights.size() * o.rooms), "nights_total_price", String.valueOf(sum),
                "total_service_price", "20", "single_service_price", "20", "service_price_charge_type", "1",
                "contanct_name", o.contactName, "contanct_phone", o.contactPhone, "project_name", o.projectName,
                "delivery_remark", o.scene, "overproof_reason", o.overproof, "month_flag", "1",
                "apply_id", a == null ? "" : String.valueOf(a.id), "handle_id", a == null ? "" : String.valueOf(a.id),
                "apply_number", a == null ? "" : a.number, "apply_member_name", a == null || a.approver == null ? "" : name(a.approver),
                "reject_reason", a == null ? "" : a.handleRemark);
        boolean paid = ExamineApi.PAID.contains(o.id);
        Map<String, Object> payment = ExamineApi.m("order_id", o.id, "payment_status", paid ? "03" : "01",
                "payment_type", paid ? "1" : "", "payment_desc", paid ? "总部月结" : "未支付",
                "payment_total_price", String.valueOf(total(o)));
        List<Object> rooms = new ArrayList<>();
        for (int r = 0; r < o.rooms; r++) {
            List<Object> customers = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Map<String, String> g : o.roomGuests.get(r)) {
                names.add(g.get("name"));
                customers.add(ExamineApi.m("member_name", g.get("name"), "member_phone", g.get("phone"),
                        "department_name", g.get("department"), "cost_center_name", g.get("cost"), "card_type", g.get("card_type"),
                        "card_no", g.get("card_no"), "isSelect", true, "isPersonal", o.personal));
            }
            List<Object> nights = new ArrayList<>();
            for (int n = 0; n < o.nights.size(); n++) {
                long night = o.nights.get(n);
                nights.add(ExamineApi.m("date", String.valueOf(night), "start_date", String.valueOf(night), "week_day", week(night),
                        "week_txt", week(night), "rate_price", String.valueOf(o.prices.get(n)), "total_price", String.valueOf(o.prices.get(n)),
                        "breakfast_desc", o.breakfast ? "含早" : "无早",
                        "nights_status", o.refunded.containsKey((r + 1) + "-" + n) ? "1" : "0"));
            }
            rooms.add(ExamineApi.m("order_room", ExamineApi.m("room_no", String.valueOf(r + 1), "room_customers", String.join("、", names)),
                    "hotel_customer_infos", customers, "hotel_room_nights", nights));
        }
        return StubServer.ok(ExamineApi.m("hotel_order", order, "hotel_payment", payment, "room_and_nights", rooms));
    }

    private static Object orderList(StubServer.Request req) {
        String me = memberOf(req);
        AccountApi.User user = AccountApi.user(me);
        String only = req.str("member_id");
        String type = req.str("order_type"), key = req.str("search_key").trim();
        long inFrom = day(req.str("in_start_date")), inTo = day(req.str("in_end_date"));
        long bookFrom = day(req.str("book_start_date")), bookTo = day(req.str("book_end_date"));
        List<Order> list = new ArrayList<>();
        for (Order o : ORDERS.values()) {
            AccountApi.User booker = AccountApi.user(o.booker);
            boolean mine = o.booker.equals(me) || o.guests.contains(me);
            boolean company = user != null && booker != null && user.companyNo != null && user.companyNo.equals(booker.companyNo);
            if (o.deleted || (only.isEmpty() ? !company && !mine : !mine)) {
                continue;
            }
            String s = status(o);
            boolean kind;
            switch (type) {
                case "1":
                    kind = Set.of("00", "01", "0").contains(s);
                    break;
                case "2":
                    kind = Set.of("03", "05", "06").contains(s);
                    break;
                case "3":
                    kind = "11".equals(s);
                    break;
                case "4":
                    kind = Set.of("07", "08", "12", "13", "14", "15", "16").contains(s);
                    break;
                case "5":
                    kind = "09".equals(s);
                    break;
                default:
                    kind = true;
            }
            long in = o.nights.get(0);
            long booked = day(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(o.created)));
            if (!kind || (inFrom >= 0 && in < inFrom) || (inTo >= 0 && in > inTo) || (bookFrom >= 0 && booked < bookFrom)
                    || (bookTo >= 0 && booked > bookTo)
                    || (!key.isEmpty() && !o.id.contains(key) && !o.hotel.name.contains(key))) {
                continue;
            }
            list.add(o);
        }
        switch (req.str("sort_rule")) {
            case "1":
                list.sort(Comparator.comparingLong(o -> o.nights.get(0)));
                break;
            case "2":
                list.sort(Comparator.comparingLong((Order o) -> o.nights.get(0)).reversed());
                break;
            case "3":
                list.sort(Comparator.comparingLong(o -> o.created));
                break;
            default:
                list.sort(Comparator.comparingLong((Order o) -> o.created).reversed());
        }
        int page = Math.max(1, req.integer("page_index", 1)), size = Math.max(1, req.integer("page_size", 10));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            rows.add(orderRow(list.get(i)));
        }
        return StubServer.ok(ExamineApi.m("results", rows, "count", String.valueOf(list.size())));
    }

    private static Object cancel(StubServer.Request req) {
        Order o = ORDERS.get(req.str("order_id"));
        if (o == null || o.deleted) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!Set.of("00", "01", "0", "-1").contains(status(o))) {
            return StubServer.fail("10001", "当前订单状态不可取消");
        }
        o.cancelled = true;
        ExamineApi.orderCancelled(o.id);
        return StubServer.ok(null);
    }

    private static Object delete(StubServer.Request req) {
        Order o = ORDERS.get(req.str("order_id"));
        if (o == null || o.deleted) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!Set.of("02", "04", "08", "09", "15").contains(status(o))) {
            return StubServer.fail("10001", "当前订单状态不可删除");
        }
        o.deleted = true;
        return StubServer.ok(null);
    }

    /** Checked before paying: the order must be waiting for payment. */
    private static Object payCheck(StubServer.Request req) {
        Order o = ORDERS.get(req.str("order_id"));
        if (o == null || o.deleted) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!"01".equals(status(o))) {
            return StubServer.fail("10001", "订单状态已变更，请刷新后重试");
        }
        return StubServer.ok(null);
    }

    private static Object payAuthority(StubServer.Request req) {
        AccountApi.User u = AccountApi.user(memberOf(req));
        if (u == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        return StubServer.ok(ExamineApi.m("flight_month_pay", true, "flight_personal_pay", true, "train_month_pay", true,
                "train_personal_pay", true, "hotel_month_pay", true, "hotel_personal_pay", true));
    }

    // ---- unsubscribing ----

    private static Object refundable(StubServer.Request req) {
        Order o = ORDERS.get(req.str("order_id"));
        if (o == null || o.deleted) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!Set.of("05", "06", "11", "12", "14", "16").contains(status(o))) {
            return StubServer.fail("10001", "当前订单状态不可退订");
        }
        long today = day(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        List<Object> rooms = new ArrayList<>();
        for (int r = 0; r < o.rooms; r++) {
            List<Object> nights = new ArrayList<>();
            for (int n = 0; n < o.nights.size(); n++) {
                long night = o.nights.get(n);
                String id = (r + 1) + "-" + n;
                if (night < today || o.refunded.containsKey(id)) {
                    continue;
                }
                long next = night + 24L * 3600 * 1000;
                nights.add(ExamineApi.m("order_room_nights_id", id, "start_date", String.valueOf(night), "end_date", String.valueOf(next),
                        "nights_status", "0", "breakfast_desc", o.breakfast ? "含早" : "无早", "start_date_week", week(night),
                        "end_date_week", week(next), "price", String.valueOf(o.prices.get(n))));
            }
            List<String> names = new ArrayList<>();
            o.roomGuests.get(r).forEach(g -> names.add(g.get("name")));
            rooms.add(ExamineApi.m("order_roomtype_id", o.hotel.id + "-" + o.room, "room_no", String.valueOf(r + 1),
                    "room_customers", String.join("、", names), "room_night_list", nights));
        }
        return StubServer.ok(ExamineApi.m("all_refund_flag", o.refunded.isEmpty() ? "1" : "0", "room_list", rooms));
    }

    private static Object unsubscribe(StubServer.Request req) {
        Order o = ORDERS.get(req.str("order_id"));
        if (o == null || o.deleted) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!Set.of("05", "06", "11", "12", "14", "16").contains(status(o))) {
            return StubServer.fail("10001", "当前订单状态不可退订");
        }
        JsonElement list = req.body.get("apply_list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return StubServer.fail("10001", "请选择退订选项");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            String id = str(e.getAsJsonObject(), "room_night_id");
            String[] p = id.split("-");
            int room, night;
            try {
                room = Integer.parseInt(p[0]);
                night = Integer.parseInt(p[1]);
            } catch (RuntimeException ex) {
                return StubServer.fail("10001", "退订的间夜不存在");
            }
            if (room < 1 || room > o.rooms || night < 0 || night >= o.nights.size() || o.refunded.containsKey(id)) {
                return StubServer.fail("10001", "退订的间夜不存在");
            }
            ids.add(id);
        }
        long now = System.currentTimeMillis();
        ids.forEach(id -> o.refunded.put(id, now));
        o.refunds.add(ids);
        return StubServer.ok(null);
    }

    private static Object refunds(StubServer.Request req) {
        Order o = ORDERS.get(req.str("order_id"));
        if (o == null || o.deleted) {
            return StubServer.fail("10001", "订单不存在");
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < o.refunds.size(); i++) {
            Map<Integer, List<Object>> byRoom = new LinkedHashMap<>();
            int amount = 0;
            for (String id : o.refunds.get(i)) {
                String[] p = id.split("-");
                int room = Integer.parseInt(p[0]), night = Integer.parseInt(p[1]);
                long start = o.nights.get(night);
                amount += o.prices.get(night);
                byRoom.computeIfAbsent(room, k -> new ArrayList<>()).add(ExamineApi.m("sort", String.valueOf(night + 1),
                        "check_in_time", String.valueOf(start), "check_out_time", String.valueOf(start + 24L * 3600 * 1000),
                        "room_night_refund_amount", String.valueOf(o.prices.get(night))));
            }
            List<Object> rooms = new ArrayList<>();
            byRoom.forEach((room, nights) -> rooms.add(ExamineApi.m("sort", String.valueOf(room), "order_refund_night_list", nights)));
            long asked = o.refunded.get(o.refunds.get(i).get(0)), now = System.currentTimeMillis();
            boolean paid = now >= asked + REFUNDED;
            out.add(ExamineApi.m("show_text", now < asked + CONFIRMED ? "退订处理中" : paid ? "已退款" : "待退款",
                    "expect_refund_amount", String.valueOf(amount), "refund_amount", paid ? String.valueOf(amount) : "",
                    "refund_complate_time", paid ? String.valueOf(asked + REFUNDED) : "", "order_refund_room_list", rooms));
        }
        return StubServer.ok(out);
    }

    // ---- travellers of a booking ----

    private static Object reserveMembers(StubServer.Request req) {
        List<Object> out = new ArrayList<>();
        String apply = req.str("apply_detail_id");
        List<String> certs = strings(req, "confirm_certificate_ids");
        if (!apply.isEmpty()) {
            ExamineApi.Approval a;
            try {
                a = ExamineApi.APPROVALS.get(Integer.parseInt(apply) / 100);
            } catch (NumberFormatException e) {
                a = null;
            }
            if (a == null) {
                return StubServer.fail("10001", "审批单不存在");
            }
            certs = new ArrayList<>();
            for (JsonElement p : a.persons) {
                certs.add("E" + str(p.getAsJsonObject(), "member_id"));
            }
        }
        for (String cert : certs) {
            Map<String, Object> t = ExamineApi.traveller(cert);
            if (t == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(t);
            row.put("trip_department_name", t.get("department_name"));
            row.put("out_reservation", "1");
            row.put("confirm_certificate_id", cert);
            row.put("room_seq", "0");
            row.put("status", "0");
            out.add(row);
        }
        return StubServer.ok(ExamineApi.m("confirm_passengers", out));
    }

    static {
        // the Shanghai stay that member 1001's seeded message "酒店预订成功" is about
        seed("H202401010001", "2001", "2024-01-01", "2024-01-02", day("2023-12-25"));
        // a Hangzhou stay from yesterday, booked a week ago, whose last night was given back three days
        // ago: confirmed and refunded since (部分已退款)
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        String in = DAY.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 3);
        long now = System.currentTimeMillis(), booked = now - 7 * 24L * 3600 * 1000;
        Order o = seed("H" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(booked)) + "0001", "17001", in,
                DAY.format(c.getTime()), booked);
        o.refunded.put("1-2", now - 3 * 24L * 3600 * 1000);
        o.refunds.add(List.of("1-2"));
    }

    /** A stay of member 1001 alone in one room without breakfast, paid by month pay. */
    private static Order seed(String id, String hotel, String in, String out, long created) {
        Order o = new Order();
        o.id = id;
        o.booker = "1001";
        o.hotel = HOTELS.get(hotel);
        o.rooms = 1;
        o.nights = nights(in, out);
        o.prices = new ArrayList<>();
        o.nights.forEach(n -> o.prices.add(nightPrice(o.hotel, 0, false, n)));
        o.applyId = "";
        o.contactName = "张三";
        o.contactPhone = "13800000001";
        o.projectName = "";
        o.scene = "";
        o.overproof = "";
        o.created = created;
        ExamineApi.Employee e = ExamineApi.EMPLOYEES.get("1001");
        Map<String, String> g = new LinkedHashMap<>();
        g.put("member_id", e.memberId);
        g.put("name", e.name);
        g.put("phone", e.phone);
        g.put("department", ExamineApi.deptName(e.deptId));
        g.put("cost", ExamineApi.costName(e.costId));
        g.put("card_type", "00");
        g.put("card_no", e.idNumber);
        o.roomGuests.add(new ArrayList<>(List.of(g)));
        o.guests.add(e.memberId);
        ORDERS.put(o.id, o);
        ExamineApi.PAID.add(o.id);
        return o;
    }

    static void register() {
        String h = "/security/v1/hotel/";
        StubServer.route(h + "hotelList", HotelApi::hotelList);
        StubServer.route(h + "searchByBusiness", HotelApi::businessZones);
        StubServer.route(h + "loadPoi", HotelApi::loadPoi);
        StubServer.route(h + "suggest", HotelApi::suggest);
        StubServer.route(h + "promoteHotel", HotelApi::promote);
        StubServer.route(h + "queryHotelDetail", HotelApi::detail);
        StubServer.route(h + "getRoomPrice", HotelApi::roomPrice);
        StubServer.route("/security/v1/common/getTravelStandardsNew", HotelApi::travelStandard);
        StubServer.route(h + "checkViolation", HotelApi::checkViolation);
        StubServer.route(h + "addOrUpdateHotelCollection", HotelApi::collect);
        StubServer.route(h + "deleteHotelCollection", HotelApi::uncollect);
        StubServer.route(h + "hotelCollectionByMemberId", HotelApi::collections);
        StubServer.route(h + "queryResidenHotel", HotelApi::stayed);
        StubServer.route(h + "deleteResidenHotel", HotelApi::hideStays);
        StubServer.route(h + "queryOnceOwnedHotel", HotelApi::collectedAndStayed);
        StubServer.route(h + "bookingOrder", HotelApi::book);
        StubServer.route(h + "oracleRepeatViolation", HotelApi::sameDay);
        StubServer.route(h + "orderHandle", HotelApi::handle);
        StubServer.route(h + "orderDetail", HotelApi::orderDetail);
        StubServer.route(h + "orderList", HotelApi::orderList);
        StubServer.route(h + "orderCancel", HotelApi::cancel);
        StubServer.route(h + "orderDelete", HotelApi::delete);
        StubServer.route(h + "orderCheck", HotelApi::payCheck);
        StubServer.route("/security/v1/common/getPaymentAuthorityInfo", HotelApi::payAuthority);
        StubServer.route(h + "orderCheckOutDetail", HotelApi::refundable);
        StubServer.route(h + "orderCheckOut", HotelApi::unsubscribe);
        StubServer.route(h + "orderRefundList", HotelApi::refunds);
        StubServer.route(h + "reserveGetMember", HotelApi::reserveMembers);
    }
}
