/* Stand-in server endpoints: flight search, cabins, booking, flight orders, refund and change. Part of the stand-in for the app's backend (see StubServer). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static server.ExamineApi.m;

/**
 * Flights are laid on each route and date asked for, over the airports of the flight-status
 * timetable (FlightStatusApi): that timetable's flights of the route plus a few more, made from
 * the route, the date and the distance, so the same search always gives the same flights. Cities
 * closer than 400 km have no direct flight (transfer plans via a third city instead). Fares follow
 * the distance: economy cabins at full price and discounts, business and first above. Orders go
 * 待送审 (00, business trip without an approval form, when the company approves orders) or 待付款
 * (1); sending for approval (approvals area) gives 审批中 (0), then 待付款 or 被驳回 (-1); paying
 * (pay area) issues the tickets, 订票成功 (5); cancelling gives 已取消 (2). A refund takes segments
 * off the tickets with a deduction (退票完成 13 / 部分退票 15); a change is a new order linked to its
 * parent, carrying the change fee and the fare difference, which on confirming or paying gives
 * the parent 改签完成 (12) / 部分改签 (16).
 */
final class FlightApi {
    private FlightApi() {
    }

    private static final String BASE = "/security/v1/plane/";
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    // ---- cities and airports (the flight-status table) ----

    private static final Map<String, String> PINYIN = new LinkedHashMap<>();

    static {
        String[] p = {"北京:beijing", "上海:shanghai", "广州:guangzhou", "深圳:shenzhen", "成都:chengdu", "杭州:hangzhou", "西安:xian"};
        for (String s : p) {
            PINYIN.put(s.split(":")[0], s.split(":")[1]);
        }
    }

    /** The airports of a city, by city code. */
    private static List<FlightStatusApi.Airport> airports(String cityCode) {
        List<FlightStatusApi.Airport> list = new ArrayList<>();
        for (FlightStatusApi.Airport a : FlightStatusApi.AIRPORTS.values()) {
            if (a.cityCode.equals(cityCode)) {
                list.add(a);
            }
        }
        return list;
    }

    /** One airport per city (its first), in table order: the cities. */
    private static List<FlightStatusApi.Airport> cities() {
        Map<String, FlightStatusApi.Airport> byCity = new LinkedHashMap<>();
        for (FlightStatusApi.Airport a : FlightStatusApi.AIRPORTS.values()) {
            byCity.putIfAbsent(a.cityCode, a);
        }
        return new ArrayList<>(byCity.values());
    }

    private static String pinyin(String city) {
        String p = PINYIN.get(city);
        return p == null ? city : p;
    }

    // ---- flights ----

    /** One cabin of a flight: sub-class, base cabin (Y, C, F), discount (10 = full economy fare), fare, seats left. */
    static final class Cabin {
        String code, base, name, seats, uuid;
        double discount;
        int price;
    }

    /** One flight on one date. */
    static final class Flight {
        String uuid, fno, airline;
        FlightStatusApi.Airport from, to, stop;
        LocalDateTime dep, arr;
        String shareAirline, shareFno;
        boolean food;
        int km, fullPrice;
        List<Cabin> cabins = new ArrayList<>();

        String date() {
            return dep.format(DAY);
        }

        int fuelTax() {
            return km < 800 ? 20 : 40;
        }

        Cabin cabin(String code) {
            for (Cabin c : cabins) {
                if (c.code.equals(code)) {
                    return c;
                }
            }
            return null;
        }
    }

    private static final Map<String, List<Flight>> FLIGHTS = new ConcurrentHashMap<>();

    /** The flights from one city to another on a date, by departure time; none under 400 km. */
    static List<Flight> flights(String fromCity, String toCity, String date) {
        return FLIGHTS.computeIfAbsent(fromCity + "|" + toCity + "|" + date, k -> lay(fromCity, toCity, LocalDate.parse(date)));
    }

    private static List<Flight> lay(String fromCity, String toCity, LocalDate date) {
        List<Flight> list = new ArrayList<>();
        List<FlightStatusApi.Airport> fromPorts = airports(fromCity), toPorts = airports(toCity);
        if (fromPorts.isEmpty() || toPorts.isEmpty() || fromCity.equals(toCity)
                || FlightStatusApi.distance(fromPorts.get(0), toPorts.get(0)) < 400) {
            return list;
        }
        // the timetable's own flights of this route, operated ones first
        for (FlightStatusApi.Line line : FlightStatusApi.LINES) {
            FlightStatusApi.Airport a = FlightStatusApi.AIRPORTS.get(line.from), b = FlightStatusApi.AIRPORTS.get(line.to);
            if (a.cityCode.equals(fromCity) && b.cityCode.equals(toCity)) {
                String[] hm = line.dep.split(":");
                Flight f = flight(line.fno, a, b, date.atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1])), line.minutes);
                if (line.operatedBy != null) {
                    f.shareFno = line.operatedBy;
                    f.shareAirline = FlightStatusApi.AIRLINES.get(line.operatedBy.substring(0, 2));
                }
                list.add(f);
            }
        }
        // more flights through the day, the same for the same route and date
        Random r = new Random((fromCity + toCity + date).hashCode());
        List<String> airlines = new ArrayList<>(FlightStatusApi.AIRLINES.keySet());
        int n = 6 + r.nextInt(3);
        int routeNo = 1000 + Math.abs((fromCity + toCity).hashCode()) % 8000;
        for (int i = 0; i < n; i++) {
            String airline = airlines.get((i + Math.abs(routeNo)) % airlines.size());
            String fno = airline + String.format(Locale.ROOT, "%04d", (routeNo + i * 2) % 10000);
            FlightStatusApi.Airport a = fromPorts.get(i % fromPorts.size()), b = toPorts.get((i / 2) % toPorts.size());
            LocalDateTime dep = date.atTime(6, 30).plusMinutes(i * (15 * 60L / n) + r.nextInt(40) / 5 * 5);
            int km = FlightStatusApi.distance(a, b);
            Flight f = flight(fno, a, b, dep, 45 + km * 60 / 780);
            if (i % 4 == 3) {
                // a stop at the city nearest halfway
                FlightStatusApi.Airport best = null;
                for (FlightStatusApi.Airport c : cities()) {
                    if (!c.cityCode.equals(fromCity) && !c.cityCode.equals(toCity)
                            && (best == null || FlightStatusApi.distance(a, c) + FlightStatusApi.distance(c, b)
                            < FlightStatusApi.distance(a, best) + FlightStatusApi.distance(best, b))) {
                        best = c;
                    }
                }
                f.stop = best;
                f.arr = f.arr.plusMinutes(50);
            }
            list.add(f);
        }
        list.sort(Comparator.comparing(f -> f.dep));
        return list;
    }

    private static Flight flight(String fno, FlightStatusApi.Airport a, FlightStatusApi.Airport b, LocalDateTime dep, int minutes) {
        Flight f = new Flight();
        f.fno = fno;
        f.airline = fno.substring(0, 2);
        f.from = a;
        f.to = b;
        f.dep = dep;
        f.arr = dep.plusMinutes(minutes);
        f.km = FlightStatusApi.distance(a, b);
        f.food = f.km > 800;
        f.uuid = "FL-" + fno + "-" + dep.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + a.code + "-" + b.code;
        f.fullPrice = (300 + f.km * 85 / 100) / 10 * 10;
        int h = Math.abs((fno + dep.toLocalDate()).hashCode());
        String[][] economy = {{"Y", "10"}, {"B", "8.5"}, {"M", "7"}, {"V", "5"}};
        for (int i = 0; i < economy.length; i++) {
            double d = Double.parseDouble(economy[i][1]);
            f.cabins.add(cabin(f, economy[i][0], "Y", "经济舱", d, (int) (f.fullPrice * d / 10) / 10 * 10,
                    i == 0 ? "A" : String.valueOf(2 + (h >> i) % 8)));
        }
        f.cabins.add(cabin(f, "C", "C", "公务舱", 25, f.fullPrice * 25 / 10, String.valueOf(2 + h % 6)));
        f.cabins.add(cabin(f, "F", "F", "头等舱", 35, f.fullPrice * 35 / 10, String.valueOf(1 + h % 4)));
        f.cabins.sort(Comparator.comparingInt(c -> c.price));
        return f;
    }

    private static Cabin cabin(Flight f, String code, String base, String name, double discount, int price, String seats) {
        Cabin c = new Cabin();
        c.code = code;
        c.base = base;
        c.name = name;
        c.discount = discount;
        c.price = price;
        c.seats = seats;
        c.uuid = f.uuid + "-" + code;
        return c;
    }

    /** The flight of a flight (or cabin) uuid, laid again from its route and date; null when unknown. */
    static Flight flightOf(String uuid) {
        String[] p = uuid.split("-");
        if (p.length < 5 || !"FL".equals(p[0])) {
            return null;
        }
        FlightStatusApi.Airport a = FlightStatusApi.AIRPORTS.get(p[3]), b = FlightStatusApi.AIRPORTS.get(p[4]);
        if (a == null || b == null) {
            return null;
        }
        String date = LocalDate.parse(p[2], DateTimeFormatter.BASIC_ISO_DATE).format(DAY);
        for (Flight f : flights(a.cityCode, b.cityCode, date)) {
            if (f.fno.equals(p[1]) && f.from == a && f.to == b) {
                return f;
            }
        }
        return null;
    }

    static Cabin cabinOf(String uuid) {
        Flight f = flightOf(uuid);
        return f == null ? null : f.cabin(uuid.substring(uuid.lastIndexOf('-') + 1));
    }

    /** A flight by number on a date, searching every route; null when none flies. */
    private static Flight byNumber(String fno, String date) {
        for (FlightStatusApi.Airport a : cities()) {
            for (FlightStatusApi.Airport b : cities()) {
                for (Flight f : flights(a.cityCode, b.cityCode, date)) {
                    if (f.fno.equalsIgnoreCase(fno) || fno.equalsIgnoreCase(f.shareFno)) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    private static String price(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String discount(double d) {
        return d == Math.rint(d) ? String.valueOf((int) d) : String.valueOf(d);
    }

    private static Map<String, Object> flightRow(Flight f, List<Cabin> cabins) {
        List<Object> cabinRows = new ArrayList<>();
        for (Cabin c : cabins) {
            cabinRows.add(m("cabin", c.code, "num", c.seats, "discount", c.discount, "base_cabin", c.base,
                    "price", String.valueOf(c.price), "source", "0", "cabin_info_uuid", c.uuid, "cabin_name", c.name,
                    "is_exceed", false, "is_agreement", false, "rebate", "", "save_price", "0"));
        }
        int[] num = new int[3];
        for (Cabin c : f.cabins) {
            int seats = "A".equals(c.seats) ? 10 : Integer.parseInt(c.seats);
            num["Y".equals(c.base) ? 0 : "C".equals(c.base) ? 1 : 2] += seats;
        }
        // Several fields are fixed rather than looked up: plane_size "中", airport_tax 50, is_sale
        // true and an empty delay_time. The punctuality rate is 80 plus the absolute hash of the
        // flight number modulo 18, so one flight number keeps one rate; a remainder of 5 gives
        // "85%".
        return m("dpt_airport", f.from.code, "arr_airport", f.to.code, "dpt_airport_name", f.from.name,
                "arr_airport_name", f.to.name, "dpt_time", f.dep.format(MINUTES), "arr_time", f.arr.format(MINUTES),
                "dpt_terminal", f.from.terminal, "arr_terminal", f.to.terminal, "airline", f.airline,
                "airline_name", FlightStatusApi.AIRLINES.get(f.airline), "flight_no", f.fno,
                "stop_num", f.stop == null ? 0 : 1, "stop_city", f.stop == null ? null : f.stop.city,
                "is_food", f.food, "is_code_share", f.shareFno != null, "carrier", f.airline,
                "plane_size", "中", "plane_type", FlightStatusApi.PLANES.get(f.airline), "full_price", String.valueOf(f.fullPrice),
                "punctuality_rate", (80 + Math.abs(f.fno.hashCode()) % 18) + "%", "is_sale", true,
                "airport_tax", "50", "fuel_tax", String.valueOf(f.fuelTax()),
                "share_airline_name", f.shareAirline == null ? "" : f.shareAirline, "share_flight_no", f.shareFno == null ? "" : f.shareFno,
                "flight_info_uuid", f.uuid, "economy_num", num[0], "business_num", num[1], "first_num", num[2],
                "mileage", String.valueOf(f.km), "delay_time", "", "cabin_infos", cabinRows);
    }

    /** The cabins of a base-cabin filter: "" all, "Y" economy, "CF" (or "C", "F") business and first. */
    private static List<Cabin> filter(Flight f, String baseCabinType) {
        List<Cabin> list = new ArrayList<>();
        for (Cabin c : f.cabins) {
            if (baseCabinType.isEmpty() || baseCabinType.contains(c.base)) {
                list.add(c);
            }
        }
        return list;
    }

    // ---- members and the travel standard ----

    /** The member a request is for: its member_id, or the owner of its access token. */
    private static String member(StubServer.Request req) {
        String id = req.str("member_id");
        if (!id.isEmpty()) {
            return id;
        }
        String token = req.header("access_token");
        for (AccountApi.User u : AccountApi.USERS.values()) {
            if (!token.isEmpty() && token.equals(u.token)) {
                return u.memberId;
            }
        }
        return "";
    }

    private static String companyOf(String memberId) {
        AccountApi.User u = AccountApi.user(memberId);
        return u == null ? "" : u.companyNo;
    }

    private static String name(String memberId) {
        AccountApi.User u = AccountApi.user(memberId);
        if (u != null) {
            return u.name;
        }
        ExamineApi.Employee e = ExamineApi.EMPLOYEES.get(memberId);
        return e == null ? "" : e.name;
    }

    /** The company's flight standard: economy only, at most 8折 and 1500 yuan a leg; breaking it is only reminded (3). */
    private static final String STD_CABIN = "11", STD_DISCOUNT = "8", STD_PRICE = "1500", STD_CONTROL = "3";

    /** Why a cabin breaks the standard, or "" when it does not. */
    private static String exceed(Cabin c) {
        List<String> why = new ArrayList<>();
        if (!"Y".equals(c.base)) {
            why.add("舱位超标");
        }
        if (c.discount > Double.parseDouble(STD_DISCOUNT)) {
            why.add("折扣超标");
        }
        if (c.price > Integer.parseInt(STD_PRICE)) {
            why.add("价格超标");
        }
        return String.join("，", why);
    }

    /** Whether a request names the travellers a standard applies to: an approval or passengers. */
    private static boolean travellers(StubServer.Request req) {
        JsonElement ids = req.body.get("passenger_member_ids");
        return !req.str("apply_detail_id").isEmpty() || !req.str("approval_detail_id").isEmpty()
                || (ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0);
    }

    private static Object showStandard(StubServer.Request req) {
        if (companyOf(member(req)).isEmpty()) {
            return StubServer.fail("10001", "用户不存在");
        }
        List<Object> hotel = new ArrayList<>();
        // The hotel standard is the same for every company. City levels 1 to 3 cap at 600, 450 and
        // 350 yuan in the low season, and at 100 more (700, 550, 450) in the high season of July
        // and August.
        int[] prices = {600, 450, 350};
        for (int level = 1; level <= 3; level++) {
            hotel.add(m("city_level", level, "high_season_price", String.valueOf(prices[level - 1] + 100),
                    "low_season_price", String.valueOf(prices[level - 1]), "high_season", "7月,8月", "low_season", "",
                    "control_type", STD_CONTROL, "hotel_standard_set_status", true));
        }
        return StubServer.ok(m("standard_open_status", true, "standard_set_status", true, "passenger_permit", travellers(req),
                "air_standard_open_status", true, "air_standard_set_status", true,
                "train_standard_open_status", true, "train_standard_set_status", true,
                "hotel_standard_open_status", true, "hotel_standard_set_status", true,
                "air_standards", m("cabin", STD_CABIN, "cabin_control_type", STD_CONTROL, "discount", STD_DISCOUNT,
                        "discount_control_type", STD_CONTROL, "price", STD_PRICE, "price_control_type", STD_CONTROL,
                        "mileage", "未设置", "mileage_control", "1"),
                "train_standards", m("normal_train", "91,92,93", "motor_train", "71", "high_train", "71",
                        "normal_control_type", STD_CONTROL, "motor_control_type", STD_CONTROL, "high_control_type", STD_CONTROL),
                "hotel_standards", m("hotel_standard_list", hotel)));
    }

    /** Chosen cabins (one per leg) against the standard: a violation may still be booked with a reason. */
    private static Object standardCheck(StubServer.Request req) {
        JsonArray cabins = array(req.body, "cabins"), discounts = array(req.body, "discounts");
        List<String> why = new ArrayList<>();
        for (int i = 0; i < cabins.size(); i++) {
            Cabin c = new Cabin();
            c.base = cabins.get(i).getAsString();
            c.discount = i < discounts.size() ? Double.parseDouble(discounts.get(i).getAsString()) : 10;
            c.price = 0;
            String w = exceed(c);
            if (!w.isEmpty() && !why.contains(w)) {
                why.add(w);
            }
        }
        String price = req.str("price");
        if (!price.isEmpty() && Double.parseDouble(price) > Integer.parseInt(STD_PRICE) * Math.max(1, cabins.size())) {
            why.add("价格超标");
        }
        List<Object> reasons = new ArrayList<>();
        for (int i = 0; i < ExamineApi.VIOLATION_REASONS.length; i++) {
            reasons.add(m("id", i + 1, "reason", ExamineApi.VIOLATION_REASONS[i]));
        }
        boolean violation = !why.isEmpty();
        return StubServer.ok(m("violation", violation, "allow_booking", true, "violation_reason", violation,
                "violation_type", violation ? 1 : 0, "violation_control_type", Integer.parseInt(STD_CONTROL),
                "violation_reminder", violation ? "您预订的航班" + String.join("，", why) + "，请选择超标原因" : "",
                "exceed_detail", null, "violation_reasons", reasons));
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- cities, search, cabins ----

    private static Object airportCities(StubServer.Request req) {
        List<Object> hot = new ArrayList<>();
        Map<String, List<Object>> byLetter = new java.util.TreeMap<>();
        for (FlightStatusApi.Airport a : cities()) {
            String py = pinyin(a.city), letter = py.substring(0, 1).toUpperCase(Locale.ROOT);
            Map<String, Object> row = m("cityCnname", a.city, "cityCode", a.cityCode, "cityEnname", py,
                    "cityId", String.valueOf(a.cityId), "flag", "1", "cityInitial", letter, "cityPinyin", py,
                    "countryCode", "CN", "lastUpdateTime", "");
            hot.add(row);
            byLetter.computeIfAbsent(letter, k -> new ArrayList<>()).add(row);
        }
        return StubServer.ok(m("currentCityName", "", "hotInfos", hot, "listFrist", new ArrayList<>(byLetter.keySet()),
                "cityLists", new ArrayList<>(byLetter.values())));
    }

    /** Cities whose name, pinyin or code, or one of whose airports' name or code, starts with or holds the word. */
    private static Object citiesSearch(StubServer.Request req) {
        String word = req.str("word_like").trim().toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        if (word.isEmpty()) {
            return StubServer.ok(list);
        }
        for (FlightStatusApi.Airport c : cities()) {
            boolean cityHit = c.city.contains(word) || pinyin(c.city).startsWith(word) || c.cityCode.toLowerCase(Locale.ROOT).equals(word);
            List<Object> ports = new ArrayList<>();
            for (FlightStatusApi.Airport a : airports(c.cityCode)) {
                if (cityHit || a.name.contains(word) || a.code.toLowerCase(Locale.ROOT).equals(word)) {
                    ports.add(m("airport_name", a.name, "airport_code", a.code, "airport_info_type", "", "airport_distance", ""));
                }
            }
            if (!ports.isEmpty()) {
                list.add(m("city_name", c.city, "city_code", c.cityCode, "airports", ports));
            }
        }
        return StubServer.ok(list);
    }

    private static String day(String dateOrTime) {
        return dateOrTime.length() >= 10 ? dateOrTime.substring(0, 10) : dateOrTime;
    }

    /**
     * The flights of a route and date (each with its cabins cheapest first, filtered by base cabin);
     * for a change (change_price set) only the original airline's flights.
     */
    private static Object search(StubServer.Request req) {
        String date = day(req.str("dpt_date"));
        if (req.str("dpt_city").isEmpty() || req.str("arr_city").isEmpty() || date.isEmpty()) {
            return StubServer.fail("10001", "请选择出发和到达城市及日期");
        }
        String airline = req.str("change_price").isEmpty() ? "" : req.str("airline");
        List<Object> rows = new ArrayList<>();
        for (Flight f : flights(req.str("dpt_city"), req.str("arr_city"), date)) {
            List<Cabin> cabins = filter(f, req.str("base_cabin_type"));
            if (!cabins.isEmpty() && (airline.isEmpty() || airline.equals(f.airline))) {
                rows.add(flightRow(f, cabins));
            }
        }
        return StubServer.ok(m("flight_infos", rows));
    }

    /**
     * The cabins of one flight, cheapest first; for business travellers each says whether it breaks
     * the standard. For a change, only fares not below the original may be chosen.
     */
    private static Object searchTicket(StubServer.Request req) {
        Flight f = flightOf(req.str("flight_info_uuid"));
        if (f == null) {
            return StubServer.fail("10001", "航班信息已失效，请重新查询");
        }
        boolean business = !"true".equals(req.str("is_private")) && travellers(req);
        String changePrice = req.str("change_price");
        List<Object> rows = new ArrayList<>();
        for (Cabin c : filter(f, req.str("base_cabin_type"))) {
            String why = business ? exceed(c) : "";
            boolean allow = changePrice.isEmpty() || c.price >= Double.parseDouble(changePrice);
            rows.add(m("cabin", c.code, "num", c.seats, "discount", discount(c.discount), "base_cabin", c.base,
                    "price", String.valueOf(c.price), "original_price", String.valueOf(c.price), "source", "0",
                    "cabin_info_uuid", c.uuid, "cabin_name", c.name, "is_exceed", !why.isEmpty(), "violation_msg", why,
                    "allow_change", allow, "is_agreement", false, "rebate", "", "big_custom_no", "", "low_price_sign", "",
                    "save_price", 0, "rule_fee", "", "consign_weight", "Y".equals(c.base) ? "20KG" : "30KG"));
        }
        return StubServer.ok(m("cabin_infos", rows));
    }

    /** Refund and change fee steps of a cabin: the deeper the discount, the dearer; free for first and business. */
    private static int[] feeRates(Cabin c) {
        if (!"Y".equals(c.base) || c.discount >= 10) {
            return new int[]{5, 10};
        }
        return c.discount >= 7 ? new int[]{10, 20} : new int[]{20, 40};
    }

    /** The share of the fare kept on refunding (or charged on changing) at this time before departure. */
    private static int feePercent(Cabin c, LocalDateTime dep, LocalDateTime now, boolean refund) {
        int[] rates = feeRates(c);
        int rate = now.isBefore(dep.minusHours(48)) ? rates[0] : rates[1];
        return refund ? rate : Math.max(0, rate - 5);
    }

    private static Object rule(StubServer.Request req) {
        Cabin c = cabinOf(req.str("cabin_info_uuid"));
        if (c == null) {
            return StubServer.fail("10001", "未查到该舱位的退改规则");
        }
        Flight f = flightOf(req.str("cabin_info_uuid"));
        List<Object> refund = new ArrayList<>(), change = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LocalDateTime when = i == 0 ? f.dep.minusDays(3) : f.dep.minusHours(1);
            String title = i == 0 ? "起飞前48小时以前" : "起飞前48小时以内及起飞后";
            refund.add(m("title", title, "amount", price(c.price * feePercent(c, f.dep, when, true) / 100.0), "msg", ""));
            change.add(m("title", title, "amount", price(c.price * feePercent(c, f.dep, when, false) / 100.0), "msg", ""));
        }
        return StubServer.ok(m("refund_text", "", "change_text", "", "change_refund_text", "",
                "allowed_sign", "不得签转", "refund_amount_list", refund, "change_amount_list", change));
    }

    private static final String HAND_LUGGAGE = "免费手提1件，每件不超过5KG，体积不超过20×40×55CM";
    private static final String OVERWEIGHT = "逾重行李每公斤按经济舱全价的1.5%收费";

    private static Object luggage(StubServer.Request req) {
        boolean economy = !"C".equals(req.str("cabin_type")) && !"F".equals(req.str("cabin_type"));
        return StubServer.ok(m("free_shipment", economy ? "免费托运20KG" : "免费托运30KG",
                "free_hand_luggage", HAND_LUGGAGE, "over_load_content_remark", OVERWEIGHT, "free_content_remark", ""));
    }

    private static Object stop(StubServer.Request req) {
        Flight f = byNumber(req.str("flight_no"), day(req.str("dpt_date")));
        if (f == null) {
            return StubServer.fail("10001", "未查到该航班");
        }
        List<Object> stops = new ArrayList<>();
        if (f.stop != null) {
            LocalDateTime at = f.dep.plusMinutes(ChronoUnit.MINUTES.between(f.dep, f.arr) / 2 - 25);
            // The stop is placed, not looked up. It starts 25 minutes before the midpoint of the
            // whole trip and lasts the fixed 50 minutes that lay added to the arrival. For
            // example, 08:00 to 10:50 is 170 minutes; half is 85, less 25 is 60, so the stop runs
            // 09:00 to 09:50.
            stops.add(m("stop_city", f.stop.cityCode, "stop_city_name", f.stop.city, "stop_time", "50",
                    "arr_time", at.format(SECONDS), "dpt_time", at.plusMinutes(50).format(SECONDS)));
        }
        return StubServer.ok(m("stop_num", stops.size(), "flight_stop_infos", stops));
    }

    /** Notices of the airports of a route: works at one airport, weather at the other. */
    private static Object notice(StubServer.Request req) {
        List<Object> list = new ArrayList<>();
        FlightStatusApi.Airport a = FlightStatusApi.AIRPORTS.get(req.str("dep_code"));
        FlightStatusApi.Airport b = FlightStatusApi.AIRPORTS.get(req.str("arr_code"));
        if (a != null) {
            list.add(m("message_title", a.city + a.name + "出行提示", "message_level", 2,
                    "message_context", "请提前<HL>2小时</HL>到达" + a.name + a.terminal + "办理乘机手续。"));
        }
        if (b != null && FlightStatusApi.weather(b, LocalDate.now()).contains("雨")) {
            list.add(m("message_title", b.city + "天气提醒", "message_level", 1,
                    "message_context", b.city + "今日有<HL>降雨</HL>，航班可能延误，请关注航班动态。"));
        }
        return StubServer.ok(list);
    }

    /** Plans via a third city with flights on both legs that day, when the route has no direct flight. */
    private static Object transPlan(StubServer.Request req) {
        String from = req.str("dpt_city"), to = req.str("arr_city"), date = day(req.str("dpt_date"));
        List<Object> plans = new ArrayList<>();
        if (!from.isEmpty() && !to.isEmpty() && flights(from, to, date).isEmpty()) {
            for (FlightStatusApi.Airport via : cities()) {
                if (!flights(from, via.cityCode, date).isEmpty() && !flights(via.cityCode, to, date).isEmpty()) {
                    plans.add(m("first_segment_city_code", from, "first_segment_city_name", airports(from).get(0).city,
                            "transfer_city_code", via.cityCode, "transfer_city_name", via.city,
                            "second_segment_city_code", to, "second_segment_city_name", airports(to).get(0).city));
                }
            }
        }
        return StubServer.ok(m("transfer_plans", plans));
    }

    /** Prices confirmed by verifyPrice, by verify uuid: the cabins (one per leg). */
    private static final Map<String, List<String>> VERIFIED = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger(100);

    private static Object verifyPrice(StubServer.Request req) {
        JsonArray infos = array(req.body, "cabin_price_infos");
        if (infos.size() == 0) {
            return StubServer.fail("10001", "请选择舱位");
        }
        List<Object> legs = new ArrayList<>();
        List<String> uuids = new ArrayList<>();
        double total = 0, airportTax = 0, fuelTax = 0;
        Cabin first = null;
        String id = "VP" + SEQ.incrementAndGet();
        for (int i = 0; i < infos.size(); i++) {
            JsonObject o = infos.get(i).getAsJsonObject();
            Flight f = flightOf(s(o, "cabin_info_uuid"));
            Cabin c = cabinOf(s(o, "cabin_info_uuid"));
            if (f == null || c == null) {
                return StubServer.fail("10001", "舱位已售完，请重新选择");
            }
            if (!"A".equals(c.seats) && !req.str("passenger_num").isEmpty() && Integer.parseInt(c.seats) < req.integer("passenger_num", 1)) {
                return StubServer.fail("10001", "余票不足，请重新选择");
            }
            first = first == null ? c : first;
            uuids.add(c.uuid);
            total += c.price;
            airportTax += 50;
            fuelTax += f.fuelTax();
            legs.add(m("price", String.valueOf(c.price), "airport_tax", "50", "fuel_tax", String.valueOf(f.fuelTax()),
                    "discount", c.discount, "num", c.seats, "verify_price_uuid", id + "-" + i, "flight_nos", f.fno,
                    "segment_prices", List.of(m("price", String.valueOf(c.price), "discount", c.discount))));
        }
        VERIFIED.put(id, uuids);
        return StubServer.ok(m("price", price(total), "airport_tax", price(airportTax), "fuel_tax", price(fuelTax),
                "discount", first.discount, "num", first.seats, "verify_price_uuid", id, "verify_price_infos", legs));
    }

    /**
     * Cheaper flights of the route within the company's window around the chosen departure, none
     * (no list) when there are none; a flight whose cheapest offered cabin is the lowest fare of the
     * window is marked low_price_recommend "0", the others "1".
     */
    private static Object lowPrice(StubServer.Request req) {
        String time = req.str("dpt_date");
        LocalDateTime dep = time.length() >= 16 ? LocalDateTime.parse(time.substring(0, 16), MINUTES) : null;
        double current = req.str("current_price").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(req.str("current_price"));
        Object range = AccountApi.config(companyOf(member(req))).get("low_price_recommend_time_range");
        double hours = range instanceof Number ? ((Number) range).doubleValue() : 2;
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Integer> fares = new ArrayList<>();
        for (Flight f : flights(req.str("dpt_city"), req.str("arr_city"), day(time))) {
            List<Cabin> cheaper = new ArrayList<>();
            for (Cabin c : filter(f, req.str("base_cabin_type"))) {
                if (c.price < current) {
                    cheaper.add(c);
                }
            }
            if (!cheaper.isEmpty() && (dep == null || Math.abs(ChronoUnit.MINUTES.between(dep, f.dep)) <= hours * 60)) {
                rows.add(flightRow(f, cheaper));
                fares.add(cheaper.get(0).price);
            }
        }
        int lowest = fares.isEmpty() ? 0 : Collections.min(fares);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("low_price_recommend", fares.get(i) > lowest ? "1" : "0");
        }
        return StubServer.ok(m("flight_infos", rows.isEmpty() ? null : rows));
    }

    /** Why a traveller kept a dearer flight, kept with the member's bookings. */
    static final List<Map<String, Object>> LOW_PRICE_REASONS = new ArrayList<>();

    private static Object lowPriceReason(StubServer.Request req) {
        if (req.str("low_price_msg").isEmpty()) {
            return StubServer.fail("10001", "请选择原因");
        }
        synchronized (LOW_PRICE_REASONS) {
            LOW_PRICE_REASONS.add(m("member_id", member(req), "dpt_city", req.str("dpt_city"), "arr_city", req.str("arr_city"),
                    "dpt_date", req.str("dpt_date"), "reason", req.str("low_price_msg")));
        }
        // Nothing is booked by this call. The reason is only recorded in LOW_PRICE_REASONS, and
        // order_no comes back null.
        return StubServer.ok(m("order_no", null));
    }

    // ---- travellers, insurance, similar trips ----

    /** A member as a traveller with the certificate on file (an employee's ID card, else a frequent traveller's), or null. */
    private static Map<String, Object> travellerOf(String memberId) {
        Map<String, Object> t = ExamineApi.traveller("E" + memberId);
        if (t == null) {
            for (ExamineApi.Passenger p : ExamineApi.PASSENGERS.values()) {
                if (memberId.equals(p.memberId) && !p.certs.isEmpty()) {
                    return ExamineApi.traveller(p.certs.get(0).uuid);
                }
            }
        }
        return t;
    }

    private static Map<String, Object> bookRow(Map<String, Object> t) {
        return m("member_id", t.get("member_id"), "member_name", t.get("member_name"),
                "member_english_name", t.get("member_english_name"), "member_phone", t.get("member_phone"),
                "phone", t.get("member_phone"), "passenger_type", "ADT", "department_name", t.get("department_name"),
                "cost_center_id", t.get("cost_center_id"), "cost_name", t.get("cost_name"), "out_reservation", "1",
                "audit", true, "audit_description", "",
                "common_passenger_certificates", List.of(m("uuid", t.get("uuid"), "certification_type", t.get("certification_type"),
                        "certification_name", t.get("certification_name"), "certification_number", t.get("certification_number"),
                        "certification_deadline", "", "place_issue", "", "place_issue_name", "")));
    }

    /** The travellers of a booking: the booker himself, the persons of an approval, or the confirmed certificates. */
    private static Object reserveMembers(StubServer.Request req) {
        List<Object> rows = new ArrayList<>();
        JsonArray certs = array(req.body, "confirm_certificate_ids");
        if (!req.str("apply_detail_id").isEmpty()) {
            ExamineApi.Approval a = ExamineApi.APPROVALS.get(req.integer("apply_detail_id", -1) / 100);
            if (a == null) {
                return StubServer.fail("10001", "审批单不存在");
            }
            for (JsonElement p : a.persons) {
                Map<String, Object> t = travellerOf(s(p.getAsJsonObject(), "member_id"));
                if (t != null) {
                    rows.add(bookRow(t));
                }
            }
        } else if (certs.size() > 0) {
            for (JsonElement c : certs) {
                Map<String, Object> t = ExamineApi.traveller(c.getAsString());
                if (t != null) {
                    rows.add(bookRow(t));
                }
            }
        } else if (!req.str("member_id").isEmpty()) {
            Map<String, Object> t = travellerOf(req.str("member_id"));
            if (t != null) {
                rows.add(bookRow(t));
            }
        }
        return StubServer.ok(m("common_passenger_book_infos", rows));
    }

    /** Insurance on sale: code, name, fare per copy, days one copy covers. */
    private static final String[][] INSURANCE = {{"INS01", "航空意外险", "20", "1", "保障乘机期间意外身故及伤残，最高赔付300万元"},
            {"INS02", "航班延误险", "30", "1", "航班延误2小时以上赔付200元"}};

    private static Object insurance(StubServer.Request req) {
        List<Object> rows = new ArrayList<>();
        for (String[] i : INSURANCE) {
            rows.add(m("insurance_code", i[0], "insurance_name", i[1], "price", i[2], "type", "1", "desc", i[4],
                    "effective_days", i[3], "count", 1, "checked", false));
        }
        return StubServer.ok(m("trip_insurance_infos", rows));
    }

    /** Orders not cancelled in which one of the travellers already flies the same route on the same day. */
    private static Object similar(StubServer.Request req) {
        List<String> ids = new ArrayList<>();
        for (JsonElement p : array(req.body, "passenger_infos")) {
            ids.add(s(p.getAsJsonObject(), "id_no"));
        }
        List<Object> found = new ArrayList<>();
        for (Order o : ORDERS.values()) {
            if ("2".equals(o.status)) {
                continue;
            }
            List<String> names = new ArrayList<>();
            for (Pax p : o.passengers) {
                if (ids.contains(p.idNo)) {
                    names.add(p.name);
                }
            }
            if (names.isEmpty()) {
                continue;
            }
            List<Object> same = new ArrayList<>();
            for (JsonElement t : array(req.body, "same_trip_segments")) {
                JsonObject trip = t.getAsJsonObject();
                for (Seg g : o.segments) {
                    if (g.from.cityCode.equals(s(trip, "dpt_city")) && g.to.cityCode.equals(s(trip, "arr_city"))
                            && g.dep.format(DAY).equals(s(trip, "dpt_date"))) {
                        same.add(m("dpt_time", g.dep.format(MINUTES), "dpt_city", g.from.cityCode, "arr_city", g.to.cityCode,
                                "dpt_city_name", g.from.city, "arr_city_name", g.to.city, "dpt_airport", g.from.code,
                                "arr_airport", g.to.code, "dpt_airport_name", g.from.name, "arr_airport_name", g.to.name,
                                "dpt_terminal", g.from.terminal, "arr_terminal", g.to.terminal, "airline", g.airline,
                                "airline_name", FlightStatusApi.AIRLINES.get(g.airline), "flight_no", g.fno, "route_type", "1",
                                "dpt_time_cn", g.dep.format(DateTimeFormatter.ofPattern("M月d日 HH:mm"))));
                    }
                }
            }
            if (!same.isEmpty()) {
                found.add(m("order_no", o.no, "flight_type", o.flightType, "psg_names", String.join(",", names), "order_ticket_infos", same));
            }
        }
        return StubServer.ok(m("order_infos", found));
    }

    // ---- orders ----

    /** A flown leg of an order. */
    static final class Seg {
        String id, fno, airline, cabin, base, cabinName, shareFno, shareAirline;
        FlightStatusApi.Airport from, to, stop;
        LocalDateTime dep, arr;
        double discount;
        int price, fuelTax;
        boolean food;
    }

    /** A traveller of an order, with one ticket per leg. */
    static final class Pax {
        String memberId, name, idType, idNo, phone, costId, dept;
        List<Ticket> tickets = new ArrayList<>();
        List<String[]> insurance = new ArrayList<>();
    }

    /** A ticket for one leg: status 01 unissued, 02 issued, 07 refunded, 11 changing, 12 changed; tag 0 usable, 2 refunded, 3 changing, 4 changed. */
    static final class Ticket {
        String id, no = "", status = "01", tag = "0";
        int seg;
        double deducted;
    }

    static final class Order {
        String no, parentNo = "", booker, time, status, flightType, contact, contactPhone, projectId = "", projectName = "";
        String remark = "", exceedRemark = "", applyDetailId = "", payType = "";
        boolean personal;
        int service;
        double changeFee, upgradeFee;
        List<Seg> segments = new ArrayList<>();
        List<Pax> passengers = new ArrayList<>();
        List<Map<String, Object>> refunds = new ArrayList<>();
    }

    static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger(0);

    private static String orderNo() {
        return "P" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format(Locale.ROOT, "%04d", ORDER_SEQ.incrementAndGet());
    }

    private static Seg seg(Flight f, Cabin c, int i) {
        Seg g = new Seg();
        g.id = "S" + SEQ.incrementAndGet() + "-" + i;
        g.fno = f.fno;
        g.airline = f.airline;
        g.from = f.from;
        g.to = f.to;
        g.stop = f.stop;
        g.dep = f.dep;
        g.arr = f.arr;
        g.cabin = c.code;
        g.base = c.base;
        g.cabinName = c.name;
        g.discount = c.discount;
        g.price = c.price;
        g.fuelTax = f.fuelTax();
        g.food = f.food;
        g.shareFno = f.shareFno;
        g.shareAirline = f.shareAirline;
        return g;
    }

    private static int servicePrice(String member, boolean personal) {
        Object v = AccountApi.config(companyOf(member)).get(personal ? "private_flight_service_price" : "flight_service_price");
        try {
            return v == null ? (personal ? 0 : 10) : (int) Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return personal ? 0 : 10;
        }
    }

    /** What an order costs: per traveller the fares, taxes and service of each leg, plus insurance; a change order its fees. */
    static double total(Order o) {
        if (!o.parentNo.isEmpty()) {
            return (o.changeFee + o.upgradeFee) * o.passengers.size();
        }
        double sum = 0;
        for (Pax p : o.passengers) {
            for (Seg g : o.segments) {
                sum += g.price + 50 + g.fuelTax + o.service;
            }
            for (String[] i : p.insurance) {
                sum += Double.parseDouble(i[2]) * Integer.parseInt(i[3]);
            }
        }
        return sum;
    }

    private static Object createOrder(StubServer.Request req) {
        String member = member(req);
        if (companyOf(member).isEmpty()) {
            return StubServer.fail("10001", "用户不存在");
        }
        JsonArray flights = array(req.body, "flight_infos"), people = array(req.body, "passenger_infos");
        if (flights.size() == 0) {
            return StubServer.fail("10001", "请选择航班");
        }
        if (people.size() == 0) {
            return StubServer.fail("10001", "请添加出行人");
        }
        if (req.str("contact").isEmpty() || req.str("contact_phone").isEmpty()) {
            return StubServer.fail("10001", "请填写联系人");
        }
        Order o = new Order();
        o.no = orderNo();
        o.booker = member;
        o.time = LocalDateTime.now().format(SECONDS);
        o.flightType = req.str("flight_type").replaceFirst("^0", "");
        o.personal = "true".equals(req.str("is_private"));
        o.contact = req.str("contact");
        o.contactPhone = req.str("contact_phone");
        o.applyDetailId = req.str("apply_detail_id");
        o.remark = req.str("travel_matter");
        o.exceedRemark = "true".equals(req.str("is_exceed")) ? req.str("exceed_reason") : "";
        o.service = servicePrice(member, o.personal);
        if (!req.str("project_id").isEmpty()) {
            for (String[] p : ExamineApi.PROJECTS) {
                if (p[0].equals(req.str("project_id"))) {
                    o.projectId = p[0];
                    o.projectName = p[1];
                }
            }
        }
        for (int i = 0; i < flights.size(); i++) {
            String uuid = s(flights.get(i).getAsJsonObject(), "cabin_info_uuid");
            Flight f = flightOf(uuid);
            Cabin c = cabinOf(uuid);
            if (f == null || c == null) {
                return StubServer.fail("10001", "舱位已售完，请重新查询");
            }
            if (!"A".equals(c.seats) && Integer.parseInt(c.seats) < people.size()) {
                return StubServer.fail("10001", "当前预订行程余票数量不足，请分开预订或联系客服");
            }
            o.segments.add(seg(f, c, i));
        }
        for (JsonElement e : people) {
            JsonObject p = e.getAsJsonObject();
            Pax x = new Pax();
            x.memberId = s(p, "member_id");
            x.name = s(p, "psg_name");
            x.idType = s(p, "id_type");
            x.idNo = s(p, "id_no");
            x.phone = s(p, "telephone");
            x.costId = s(p, "cost_center_id");
            Map<String, Object> t = travellerOf(x.memberId);
            x.dept = t == null ? "" : String.valueOf(t.get("department_name"));
            if (x.name.isEmpty() || x.idNo.isEmpty() || x.phone.isEmpty()) {
                return StubServer.fail("10001", "请补全出行人信息");
            }
            for (int i = 0; i < o.segments.size(); i++) {
                Ticket k = new Ticket();
                k.id = "T" + SEQ.incrementAndGet();
                k.seg = i;
                x.tickets.add(k);
            }
            for (JsonElement ins : array(p, "insurance_infos")) {
                JsonObject io = ins.getAsJsonObject();
                for (String[] row : INSURANCE) {
                    if (row[0].equals(s(io, "insurance_code"))) {
                        x.insurance.add(new String[]{row[0], row[1], row[2], String.valueOf(Math.max(1, io.get("count").getAsInt()))});
                    }
                }
            }
            o.passengers.add(x);
        }
        boolean approves = "1".equals(String.valueOf(AccountApi.config(companyOf(member)).get("approval_type")));
        o.status = !o.personal && o.applyDetailId.isEmpty() && approves ? "00" : "1";
        ORDERS.put(o.no, o);
        return StubServer.ok(m("order_no", o.no, "total_money", price(total(o)), "create_time", o.time,
                "submit_approval", "00".equals(o.status), "pnr_infos", new ArrayList<>()));
    }

    /** An order's travellers and legs as its approval shows them (person_infos, trip_infos); null when no such order. */
    static Map<String, Object> forApproval(String orderNo) {
        Order o = ORDERS.get(orderNo);
        if (o == null) {
            return null;
        }
        List<Object> persons = new ArrayList<>(), routes = new ArrayList<>();
        for (Pax p : o.passengers) {
            Map<String, Object> t = travellerOf(p.memberId);
            persons.add(m("member_id", p.memberId, "person_name", p.name, "cost_center_name", t == null ? "" : t.get("cost_name")));
        }
        for (Seg g : o.segments) {
            routes.add(m("departure_city_name", g.from.city, "departure_code", g.from.cityCode, "arrival_city_name", g.to.city,
                    "arrival_code", g.to.cityCode, "start_time", g.dep.format(MINUTES), "end_time", g.arr.format(MINUTES),
                    "carrier_name", FlightStatusApi.AIRLINES.get(g.airline), "car_no", g.fno, "grade", g.cabinName,
                    "dis_count", discount(g.discount), "sigle_amount", String.valueOf(g.price)));
        }
        int voyage = routes.size() == 1 ? 1 : "3".equals(o.flightType) ? 3 : 2;
        return m("person_infos", persons, "trip_infos", List.of(m("trip_type", 1, "voyage_type", voyage, "route_infos", routes)),
                "trip_item", o.remark, "project_id", o.projectId, "project_name", o.projectName, "violation_reasons", o.exceedRemark);
    }

    /** Brings an order up to what the approvals and pay areas did to it since it was last read. */
    static synchronized void refresh(Order o) {
        ExamineApi.Approval a = ExamineApi.approvalOf(o.no);
        if (a != null && ("00".equals(o.status) || "0".equals(o.status) || "-1".equals(o.status))) {
            switch (a.status) {
                case "1":
                case "2":
                    o.status = "0";
                    break;
                case "3":
                    o.status = "1";
                    break;
                case "4":
                    o.status = "-1";
                    break;
                default:
                    o.status = "00";
            }
        }
        // Payment is noticed, not pushed. The first read of the order through visible or mine
        // after the pay area has put its number in PAID issues the tickets (or completes a change)
        // at once, with no separate ticketing step in between.
        if ("1".equals(o.status) && ExamineApi.PAID.contains(o.no)) {
            o.payType = "5";
            if (o.parentNo.isEmpty()) {
                issue(o);
            } else {
                completeChange(o);
            }
        }
    }

    private static void issue(Order o) {
        o.status = "5";
        for (Pax p : o.passengers) {
            for (Ticket k : p.tickets) {
                k.status = "02";
                // Ticket numbers are made here rather than issued: "781-" followed by the absolute
                // hash of order number plus ticket id, zero-padded to ten digits. The same order
                // and ticket id thus map to the same number.
                k.no = "781-" + String.format(Locale.ROOT, "%010d", Math.abs((o.no + k.id).hashCode()) % 10_000_000_000L);
            }
        }
    }

    /** A change order is confirmed: its tickets are issued and the parent's changed legs marked changed. */
    private static void completeChange(Order o) {
        issue(o);
        Order parent = ORDERS.get(o.parentNo);
        if (parent == null) {
            return;
        }
        for (Pax p : parent.passengers) {
            for (Ticket k : p.tickets) {
                if ("3".equals(k.tag)) {
                    k.tag = "4";
                    k.status = "12";
                }
            }
        }
        parent.status = settled(parent, "4", "12", "16");
    }

    /** The status of an order whose legs got tag: all of them (whole) or some (part); a mix of refund and change gives 14 / 17. */
    private static String settled(Order o, String tag, String whole, String part) {
        int count = 0, done = 0, other = 0;
        for (Pax p : o.passengers) {
            for (Ticket k : p.tickets) {
                count++;
                if (tag.equals(k.tag)) {
                    done++;
                } else if (!"0".equals(k.tag)) {
                    other++;
                }
            }
        }
        if (other > 0) {
            return done + other == count ? "14" : "17";
        }
        return done == count ? whole : part;
    }

    private static List<Order> visible(String member, boolean wholeCompany) {
        String company = companyOf(member);
        List<Order> list = new ArrayList<>();
        for (Order o : ORDERS.values()) {
            if (member.equals(o.booker) || (wholeCompany && company.equals(companyOf(o.booker)))) {
                refresh(o);
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Order o) -> o.no).reversed());
        return list;
    }

    private static boolean inRange(String value, String from, String to) {
        return (from.isEmpty() || value.compareTo(from) >= 0) && (to.isEmpty() || value.substring(0, 10).compareTo(to) <= 0);
    }

    /**
     * One page of the member's orders (select_status 2: the whole company's), by tab: "" all, "1"
     * to pay, "5" not yet flown, "13" refunds, "12" changes; by traveller name and date ranges.
     */
    private static Object orderList(StubServer.Request req) {
        String tab = req.str("order_status"), name = req.str("psg_name").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : visible(member(req), "2".equals(req.str("select_status")))) {
            boolean inTab;
            switch (tab) {
                case "":
                    inTab = true;
                    break;
                case "13":
                    inTab = List.of("13", "15", "14", "17").contains(o.status);
                    break;
                case "12":
                    inTab = List.of("12", "16", "14", "17").contains(o.status) || !o.parentNo.isEmpty();
                    break;
                case "5":
                    inTab = "5".equals(o.status) && o.segments.get(0).dep.isAfter(LocalDateTime.now());
                    break;
                default:
                    inTab = tab.equals(o.status);
            }
            boolean named = name.isEmpty() || o.passengers.stream().anyMatch(p -> p.name.contains(name));
            if (inTab && named && inRange(o.time, req.str("start_order_time"), req.str("end_order_time"))
                    && inRange(o.segments.get(0).dep.format(MINUTES), req.str("start_dpt_time"), req.str("end_dpt_time"))) {
                rows.add(listRow(o));
            }
        }
        int limit = Math.max(1, req.integer("limit", 20)), page = Math.max(1, req.integer("page", 1));
        List<Map<String, Object>> pageRows = rows.subList(Math.min(rows.size(), (page - 1) * limit), Math.min(rows.size(), page * limit));
        return StubServer.ok(m("count", rows.size(), "air_ticket_order_list_infos", new ArrayList<>(pageRows)));
    }

    private static Map<String, Object> listRow(Order o) {
        List<Object> segs = new ArrayList<>();
        for (Seg g : o.segments) {
            segs.add(m("air_line_sale_flag", false, "dpt_airport", g.from.code, "arr_airport", g.to.code,
                    "dpt_city", g.from.cityCode, "arr_city", g.to.cityCode, "dpt_airport_name", g.from.name,
                    "arr_airport_name", g.to.name, "dpt_city_name", g.from.city, "arr_city_name", g.to.city,
                    "dpt_time", g.dep.format(MINUTES), "arr_time", g.arr.format(MINUTES), "dpt_terminal", g.from.terminal,
                    "arr_terminal", g.to.terminal, "cabin", g.cabin, "cabin_name", g.cabinName, "discount", discount(g.discount),
                    "airline", g.airline, "airline_name", FlightStatusApi.AIRLINES.get(g.airline), "flight_no", g.fno));
        }
        List<String> names = new ArrayList<>();
        o.passengers.forEach(p -> names.add(p.name));
        ExamineApi.Approval a = ExamineApi.approvalOf(o.no);
        return m("apply_id", a == null ? "" : String.valueOf(a.id), "handle_id", a == null ? "" : "H" + a.id,
                "order_no", o.no, "order_time", o.time, "is_domestic", "1", "order_status", o.status,
                "order_person", name(o.booker), "total_money", price(total(o)), "flight_type", o.flightType,
                "parent_order_id", o.parentNo, "is_private", o.personal ? "0" : "1",
                "air_ticket_segment_list_infos", segs, "psg_names", names);
    }

    private static Order mine(StubServer.Request req, String key) {
        Order o = ORDERS.get(req.str(key));
        if (o != null) {
            refresh(o);
        }
        return o;
    }

    private static Map<String, Object> segRow(Seg g, Ticket k, String supplier) {
        return m("dpt_city", g.from.cityCode, "arr_city", g.to.cityCode, "dpt_city_name", g.from.city, "arr_city_name", g.to.city,
                "dpt_airport", g.from.code, "arr_airport", g.to.code, "dpt_time", g.dep.format(MINUTES), "arr_time", g.arr.format(MINUTES),
                "airline", g.airline, "air_line_sale_flag", false, "airline_name", FlightStatusApi.AIRLINES.get(g.airline),
                "flight_no", g.fno, "cabin", g.cabin, "base_cabin", g.base, "cangwei_price", String.valueOf(g.price),
                "discount", discount(g.discount), "seg_id", g.id, "current_change_fee", "0",
                "segment_tag", k.tag, "refund_or_change_status", !"0".equals(k.tag), "big_custom_no", "",
                "is_agreement", false, "supplier_id", supplier, "checked", false);
    }

    private static Object orderDetail(StubServer.Request req) {
        Order o = mine(req, "order_no");
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        boolean flown = List.of("5", "12", "13", "14", "15", "16", "17").contains(o.status);
        List<Object> segments = new ArrayList<>();
        for (int i = 0; i < o.segments.size(); i++) {
            Seg g = o.segments.get(i);
            segments.add(m("route_type", String.valueOf(i + 1), "carrier", g.airline, "airline", g.airline,
                    "airline_name", FlightStatusApi.AIRLINES.get(g.airline), "dpt_airport", g.from.code, "arr_airport", g.to.code,
                    "dpt_airport_name", g.from.name, "arr_airport_name", g.to.name, "dpt_city", g.from.cityCode, "arr_city", g.to.cityCode,
                    "dpt_city_name", g.from.city, "arr_city_name", g.to.city, "dpt_terminal", g.from.terminal, "arr_terminal", g.to.terminal,
                    "dpt_time", g.dep.format(MINUTES), "arr_time", g.arr.format(MINUTES), "cabin", g.cabin, "base_cabin", g.base,
                    "flight_no", g.fno, "plane_type", FlightStatusApi.PLANES.get(g.airline), "plane_size", "中",
                    "duration", ChronoUnit.MINUTES.between(g.dep, g.arr) + "分钟", "stop_city", g.stop == null ? null : g.stop.city,
                    "is_agreement", false, "agreement_rebate", "", "discount", discount(g.discount), "is_code_share", g.shareFno != null,
                    "share_flight_no", g.shareFno == null ? "" : g.shareFno, "share_airline_name", g.shareAirline == null ? "" : g.shareAirline,
                    "change_rule", "", "is_food", g.food, "source", "0", "air_line_sale_flag", false, "supplier_id", "50",
                    "current_change_fee", "0", "seg_id", g.id, "cabin_name", g.cabinName));
        }
        List<Object> passengers = new ArrayList<>(), insured = new ArrayList<>();
        Map<String, int[]> insuranceCount = new LinkedHashMap<>();
        for (Pax p : o.passengers) {
            List<Object> tickets = new ArrayList<>();
            boolean usable = false;
            for (Ticket k : p.tickets) {
                Seg g = o.segments.get(k.seg);
                usable |= flown && "02".equals(k.status) && "0".equals(k.tag) && g.dep.isAfter(LocalDateTime.now());
                tickets.add(m("sids", g.id, "ticket_id", k.id, "ticket_status", k.status, "pnr_no", "", "ticket_no", k.no,
                        "price", String.valueOf(g.price), "total_price", String.valueOf(g.price + 50 + g.fuelTax + o.service),
                        "service_price", String.valueOf(o.service), "airport_tax", "50", "fuel_tax", String.valueOf(g.fuelTax),
                        "cabin_price", String.valueOf(g.price), "total_change_fee", price(o.changeFee), "checked", false,
                        "flight_passenger_segment_info_list", List.of(segRow(g, k, "50"))));
            }
            Map<String, Object> t = travellerOf(p.memberId);
            List<Object> policies = new ArrayList<>();
            for (String[] i : p.insurance) {
                insuranceCount.computeIfAbsent(i[0] + "|" + i[1] + "|" + i[2], x -> new int[1])[0] += Integer.parseInt(i[3]);
                if (flown) {
                    // The policy number is "BD" plus a hash of order number, ID number and
                    // insurance code, not one an insurer issued. Its PDF link leads back to
                    // policyPdf on this server.
                    policies.add(m("insurance_name", i[1], "insurance_no", "BD" + Math.abs((o.no + p.idNo + i[0]).hashCode()),
                            "insurance_pdf_url", base(req) + "stand-in/plane/policy?order=" + o.no + "&code=" + i[0]));
                }
            }
            if (!policies.isEmpty()) {
                insured.add(m("passenger_name", p.name, "insurance_info_list", policies));
            }
            passengers.add(m("member_id", p.memberId, "psg_name", p.name, "psg_type", "ADT", "sex", 1, "telephone", p.phone,
                    "id_type", p.idType, "id_no", p.idNo, "cost_center_id", p.costId.replaceAll("\\D", "").isEmpty() ? 0 : Integer.parseInt(p.costId.replaceAll("\\D", "")),
                    "cost_center_name", t == null ? "" : t.get("cost_name"), "out_reservation", "1", "department_name", p.dept,
                    "refund_change_check_btn", usable ? 1 : 0, "checked", false, "expand", false, "ticket_list", tickets));
        }
        List<Object> insurance = new ArrayList<>();
        insuranceCount.forEach((k, v) -> insurance.add(m("insurance_name", k.split("\\|")[1], "insurance_price", k.split("\\|")[2] + ".00", "insurance_num", v[0])));
        List<Object> hc = new ArrayList<>();
        if (!o.parentNo.isEmpty()) {
            hc.add(m("hc_description", o.segments.get(0).from.city + "-" + o.segments.get(0).to.city, "passenger_num", String.valueOf(o.passengers.size()),
                    "ticket_price", String.valueOf(o.segments.get(0).price), "change_fee", price(o.changeFee) + ".00",
                    "upgrade_fee", price(o.upgradeFee) + ".00", "other_price", "0.00"));
        }
        ExamineApi.Approval a = ExamineApi.approvalOf(o.no);
        AccountApi.User approver = a == null || a.approver == null ? null : AccountApi.user(a.approver);
        AccountApi.User booker = AccountApi.user(o.booker);
        Map<String, Object> info = m("apply_detail_id", o.applyDetailId, "apply_type", o.applyDetailId.isEmpty() ? "" : "1",
                "apply_id", a == null ? "" : String.valueOf(a.id), "handle_id", a == null ? "" : "H" + a.id,
                "order_no", o.no, "order_time", o.time, "order_price", price(total(o)) + ".00", "order_status", o.status,
                "flight_type", o.flightType, "contact", o.contact, "contact_phone", o.contactPhone, "parent_order_no", o.parentNo,
                "book_member_id", o.booker, "book_member_name", name(o.booker), "department_id", 0,
                "department_name", booker == null ? "" : booker.departmentName, "project_id", o.projectId, "project_name", o.projectName,
                "delivery_remark", o.remark, "exceed_remark", o.exceedRemark, "approval_number", a == null ? "" : a.number,
                "approval_person", approver == null ? "" : approver.name, "reject_reason", a == null ? "" : a.handleRemark,
                "is_private", o.personal, "is_display_pdf", !insured.isEmpty());
        return StubServer.ok(m("air_ticket_order_info", info,
                "air_ticket_pay_info", m("accounting_date", "", "receive_amount", o.payType.isEmpty() ? "0" : price(total(o)),
                        "order_amount", price(total(o)) + ".00", "pay_type", o.payType),
                "price_info", m("service_price", o.service, "passenger_insurance_info_list", insured, "hc_info_list", hc,
                        "insurance_info_list", insurance),
                "segment_list", segments, "passenger_list2", passengers, "tui_piao_process_record_info_list", o.refunds));
    }

    /** Cancels an order not yet paid (待送审, 审批中, 待付款); a change order's parent gets its legs back. */
    private static Object cancel(StubServer.Request req) {
        Order o = mine(req, "order_no");
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!List.of("00", "0", "1", "-1").contains(o.status)) {
            return StubServer.fail("10001", "当前订单状态不可取消");
        }
        o.status = "2";
        ExamineApi.orderCancelled(o.no);
        Order parent = ORDERS.get(o.parentNo);
        if (parent != null) {
            for (Pax p : parent.passengers) {
                for (Ticket k : p.tickets) {
                    if ("3".equals(k.tag)) {
                        k.tag = "0";
                        k.status = "02";
                    }
                }
            }
        }
        return StubServer.ok(m("order_no", o.no));
    }

    // ---- change fees, e-voucher, check-in ----

    private static Object verifyChangingFee(StubServer.Request req) {
        Order o = mine(req, "order_no");
        if (o == null || o.parentNo.isEmpty()) {
            return StubServer.fail("10001", "改签订单不存在");
        }
        // The change order's whole total becomes both rule_change_fee and ibe_change_fee, rounded
        // to whole yuan, so the two figures never differ here. For example, a change fee of 80 and
        // a fare difference of 120 for two travellers gives 400 in each.
        int fee = (int) Math.round(total(o));
        return StubServer.ok(m("rule_change_fee", fee, "ibe_change_fee", fee));
    }

    /** Confirms a change that costs nothing; one with a fee is paid instead. */
    private static Object confirmChanging0(StubServer.Request req) {
        Order o = mine(req, "order_no");
        if (o == null || o.parentNo.isEmpty() || !"1".equals(o.status)) {
            return StubServer.fail("10001", "当前订单不可确认改签");
        }
        if (total(o) > 0) {
            return StubServer.fail("10001", "本次改签需支付费用");
        }
        completeChange(o);
        return StubServer.ok(m("order_no", o.no));
    }

    /** The address of this server as the app reached it. */
    private static String base(StubServer.Request req) {
        return "http://" + req.header("host") + "/";
    }

    private static Object eleVoucher(StubServer.Request req) {
        Order o = mine(req, "order_id");
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        for (Pax p : o.passengers) {
            for (Ticket k : p.tickets) {
                if (k.id.equals(req.str("ticket_id"))) {
                    if (k.no.isEmpty()) {
                        return StubServer.fail("10001", "该机票尚未出票");
                    }
                    // The voucher link leads to voucherPdf on this same server, built from the
                    // Host header the request arrived with. The PDF is generated from the order's
                    // own data, and is only handed out once the ticket has a number.
                    return StubServer.ok(base(req) + "stand-in/plane/voucher?order=" + o.no + "&ticket=" + k.id);
                }
            }
        }
        return StubServer.fail("10001", "机票不存在");
    }

    /** The e-voucher of one ticket, a one-page PDF (latin text: names in pinyin). */
    private static Object voucherPdf(StubServer.Request req) {
        Order o = ORDERS.get(req.str("order"));
        if (o != null) {
            for (Pax p : o.passengers) {
                for (Ticket k : p.tickets) {
                    if (k.id.equals(req.str("ticket")) && !k.no.isEmpty()) {
                        Seg g = o.segments.get(k.seg);
                        Map<String, Object> t = travellerOf(p.memberId);
                        String name = t == null || String.valueOf(t.get("member_english_name")).isEmpty() ? p.idNo : String.valueOf(t.get("member_english_name"));
                        return pdf("ELECTRONIC TICKET ITINERARY", "Order: " + o.no, "Passenger: " + name, "ID: " + p.idNo,
                                "Ticket: " + k.no, "Flight: " + g.fno + "  " + g.from.code + " - " + g.to.code,
                                "Departure: " + g.dep.format(MINUTES) + "  Arrival: " + g.arr.format(MINUTES),
                                "Class: " + g.cabin + "  Fare: CNY " + g.price + "  Tax: CNY " + (50 + g.fuelTax));
                    }
                }
            }
        }
        return StubServer.fail("10001", "行程单不存在");
    }

    private static Object policyPdf(StubServer.Request req) {
        Order o = ORDERS.get(req.str("order"));
        if (o != null) {
            for (Pax p : o.passengers) {
                for (String[] i : p.insurance) {
                    if (i[0].equals(req.str("code"))) {
                        return pdf("INSURANCE POLICY " + i[0], "Order: " + o.no, "Insured ID: " + p.idNo,
                                "Flight: " + o.segments.get(0).fno + "  " + o.segments.get(0).dep.format(MINUTES), "Premium: CNY " + i[2]);
                    }
                }
            }
        }
        return StubServer.fail("10001", "保单不存在");
    }

    /** A one-page PDF with the lines in Helvetica; plain ASCII, so it travels as the server's text answer. */
    static String pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 20 TL");
        for (String l : lines) {
            text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7e]", "?")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            out.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        return out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n").toString();
    }

    /** The airline's online check-in is not rebuilt: the answer is the address of a plain stand-in page. */
    private static Object checkIn(StubServer.Request req) {
        return StubServer.ok(base(req) + "stand-in/plane/checkin");
    }

    private static Object checkInPage(StubServer.Request req) {
        return "<html><body><h3>值机选座</h3><p>航空公司网上值机的替身页面：请在航司官网或机场柜台办理值机。</p></body></html>";
    }

    /** The domestic baggage rules page (its "#/baggage" part stays in the browser): the cabins' free allowances as planeLuggage answers them. */
    private static Object baggagePage(StubServer.Request req) {
        return "<html><body><h3>国内乘机行李</h3><p>经济舱：免费托运20KG；公务舱、头等舱：免费托运30KG。</p><p>" + HAND_LUGGAGE
                + "。</p><p>" + OVERWEIGHT + "。</p></body></html>";
    }

    // ---- refund and change ----

    /** Reasons for a change (type 1) or a refund (type 2): voluntary ones (change_type 1) cost a fee. */
    private static Object changingReason(StubServer.Request req) {
        boolean refund = "2".equals(req.str("type"));
        String[][] rows = refund
                ? new String[][]{{"1", "1", "行程改变，自愿退票"}, {"2", "2", "航班延误或取消"}, {"3", "2", "身体原因（需提供证明）"}}
                : new String[][]{{"11", "1", "行程改变，自愿改签"}, {"12", "2", "航班延误或取消"}};
        List<Object> list = new ArrayList<>();
        for (String[] r : rows) {
            list.add(m("id", Integer.parseInt(r[0]), "change_type", Integer.parseInt(r[1]), "description", r[2]));
        }
        return StubServer.ok(m("refund_or_change_reasons", list));
    }

    /** The order and leg of a segment id. */
    private static Object[] segOf(String segId) {
        for (Order o : ORDERS.values()) {
            for (int i = 0; i < o.segments.size(); i++) {
                if (o.segments.get(i).id.equals(segId)) {
                    return new Object[]{o, i};
                }
            }
        }
        return null;
    }

    private static double refundFee(Seg g) {
        Cabin c = new Cabin();
        c.base = g.base;
        c.discount = g.discount;
        return Math.round(g.price * feePercent(c, g.dep, LocalDateTime.now(), true) / 100.0);
    }

    /** What a voluntary refund keeps of each chosen segment, per traveller. */
    private static Object deductAmount(StubServer.Request req) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : array(req.body, "segment_id_list")) {
            Object[] found = segOf(e.getAsString());
            if (found == null) {
                return StubServer.fail("10001", "航段不存在");
            }
            Seg g = ((Order) found[0]).segments.get((Integer) found[1]);
            list.add(m("segment_id", g.id, "deduct_amount", price(refundFee(g))));
        }
        return StubServer.ok(m("segment_deduct_amount_list", list));
    }

    /** The chosen tickets of an apply: those of the travellers named by ticket number, on the chosen segments. */
    private static List<Object[]> chosen(Order o, StubServer.Request req) {
        List<String> numbers = new ArrayList<>(), segs = new ArrayList<>();
        for (JsonElement e : array(req.body, "ticket_no_and_flight_infos")) {
            numbers.add(s(e.getAsJsonObject(), "ticket_no"));
        }
        for (JsonElement e : array(req.body, "apply_segment_ids")) {
            segs.add(e.getAsString());
        }
        List<Object[]> list = new ArrayList<>();
        for (Pax p : o.passengers) {
            for (Ticket k : p.tickets) {
                if (numbers.contains(k.no) && segs.contains(o.segments.get(k.seg).id) && "0".equals(k.tag) && "02".equals(k.status)) {
                    list.add(new Object[]{p, k});
                }
            }
        }
        return list;
    }

    /** A refund (apply_type 2), or a change (1): to new flights (seg_infos) as a new order, else a request to the service desk. */
    private static Object changingApply(StubServer.Request req) {
        Order o = mine(req, "order_id");
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        List<Object[]> tickets = chosen(o, req);
        if (tickets.isEmpty()) {
            return StubServer.fail("10001", "请选择航班");
        }
        boolean voluntary = req.integer("change_type", 1) == 1;
        if (req.integer("apply_type", 1) == 2) {
            double deducted = 0, returned = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object[] pk : tickets) {
                Pax p = (Pax) pk[0];
                Ticket k = (Ticket) pk[1];
                Seg g = o.segments.get(k.seg);
                k.tag = "2";
                k.status = "07";
                k.deducted = voluntary ? refundFee(g) : 0;
                double back = g.price + 50 + g.fuelTax - k.deducted;
                deducted += k.deducted;
                returned += back;
                rows.add(m("ticket_id", k.id, "ticket_no", k.no, "psg_name", p.name, "deduct_amount", price(k.deducted),
                        "return_amount", price(back)));
            }
            for (Map<String, Object> r : o.refunds) {
                deducted += Double.parseDouble(String.valueOf(r.get("deduct_amount")));
                returned += Double.parseDouble(String.valueOf(r.get("return_amount")));
            }
            o.refunds.addAll(rows);
            for (Map<String, Object> r : o.refunds) {
                r.put("total_deduct_amount", price(deducted));
                r.put("total_return_amount", price(returned));
            }
            o.status = settled(o, "2", "13", "15");
            return StubServer.ok(m("order_no", o.no));
        }
        JsonArray segInfos = array(req.body, "seg_infos");
        for (Object[] pk : tickets) {
            ((Ticket) pk[1]).tag = "3";
            ((Ticket) pk[1]).status = "11";
        }
        if (segInfos.size() == 0) {
            return StubServer.ok(m("order_no", null));
        }
        Order c = new Order();
        c.no = orderNo();
        c.parentNo = o.no;
        c.booker = member(req).isEmpty() ? o.booker : member(req);
        c.time = LocalDateTime.now().format(SECONDS);
        c.flightType = o.flightType;
        c.personal = o.personal;
        c.contact = o.contact;
        c.contactPhone = o.contactPhone;
        c.projectId = o.projectId;
        c.projectName = o.projectName;
        c.remark = req.str("remark");
        c.applyDetailId = o.applyDetailId;
        List<Seg> old = new ArrayList<>();
        for (Object[] pk : tickets) {
            Seg g = o.segments.get(((Ticket) pk[1]).seg);
            if (!old.contains(g)) {
                old.add(g);
            }
        }
        for (int i = 0; i < segInfos.size(); i++) {
            String uuid = s(segInfos.get(i).getAsJsonObject(), "cabin_info_uuid");
            Flight f = flightOf(uuid);
            Cabin cab = cabinOf(uuid);
            if (f == null || cab == null) {
                return StubServer.fail("10001", "舱位已售完，请重新查询");
            }
            Seg was = old.get(Math.min(i, old.size() - 1));
            if (cab.price < was.price) {
                return StubServer.fail("10001", "航司客规规定，机票改签只能改签相同或更高票价，不可高改低");
            }
            c.segments.add(seg(f, cab, i));
            c.upgradeFee += cab.price - was.price;
            if (voluntary) {
                Cabin w = new Cabin();
                w.base = was.base;
                w.discount = was.discount;
                c.changeFee += Math.round(was.price * feePercent(w, was.dep, LocalDateTime.now(), false) / 100.0);
            }
        }
        for (Object[] pk : tickets) {
            Pax p = (Pax) pk[0];
            if (c.passengers.stream().noneMatch(x -> x.idNo.equals(p.idNo))) {
                Pax x = new Pax();
                x.memberId = p.memberId;
                x.name = p.name;
                x.idType = p.idType;
                x.idNo = p.idNo;
                x.phone = p.phone;
                x.costId = p.costId;
                x.dept = p.dept;
                for (int i = 0; i < c.segments.size(); i++) {
                    Ticket k = new Ticket();
                    k.id = "T" + SEQ.incrementAndGet();
                    k.seg = i;
                    x.tickets.add(k);
                }
                c.passengers.add(x);
            }
        }
        c.status = "1";
        ORDERS.put(c.no, c);
        return StubServer.ok(m("order_no", c.no));
    }

    static {
        // the flown order that member 1001's seeded message "机票出票成功" is about
        Flight f = flights("BJS", "SHA", "2024-01-01").get(0);
        Order o = new Order();
        o.no = "P202401010001";
        o.booker = "1001";
        o.time = "2023-12-25 09:30:00";
        o.flightType = "1";
        o.contact = "张三";
        o.contactPhone = "13800000001";
        o.service = 10;
        o.payType = "5";
        o.segments.add(seg(f, f.cabins.get(0), 0));
        Pax p = new Pax();
        p.memberId = "1001";
        p.name = "张三";
        p.idType = "NI";
        p.idNo = ExamineApi.EMPLOYEES.get("1001").idNumber;
        p.phone = "13800000001";
        p.costId = "CC01";
        p.dept = "研发部";
        Ticket k = new Ticket();
        k.id = "T1";
        p.tickets.add(k);
        o.passengers.add(p);
        issue(o);
        ORDERS.put(o.no, o);
    }

    static void register() {
        StubServer.route(BASE + "getAirportCities", FlightApi::airportCities);
        StubServer.route(BASE + "airportCitiesSearch", FlightApi::citiesSearch);
        StubServer.route(BASE + "planeSearch", FlightApi::search);
        StubServer.route(BASE + "planeSearchTicket", FlightApi::searchTicket);
        StubServer.route(BASE + "planeRule", FlightApi::rule);
        StubServer.route(BASE + "planeLuggage", FlightApi::luggage);
        StubServer.route(BASE + "planeStop", FlightApi::stop);
        StubServer.route(BASE + "planeVerifyPrice", FlightApi::verifyPrice);
        StubServer.route(BASE + "planeLowPrice", FlightApi::lowPrice);
        StubServer.route(BASE + "planeLowPriceReason", FlightApi::lowPriceReason);
        StubServer.route(BASE + "planeTransPlan", FlightApi::transPlan);
        StubServer.route(BASE + "getFlightNotice", FlightApi::notice);
        StubServer.route("/security/v1/company/showStandard", FlightApi::showStandard);
        StubServer.route(BASE + "reserveGetMemberNew", FlightApi::reserveMembers);
        StubServer.route(BASE + "getPlaneInsurance", FlightApi::insurance);
        StubServer.route(BASE + "planeSimilarTravel", FlightApi::similar);
        StubServer.route(BASE + "planeStandardCheck", FlightApi::standardCheck);
        StubServer.route(BASE + "planeCreateOrder", FlightApi::createOrder);
        StubServer.route(BASE + "planeOrderList", FlightApi::orderList);
        StubServer.route(BASE + "planeOrderDetail", FlightApi::orderDetail);
        StubServer.route(BASE + "planeOrderCancel", FlightApi::cancel);
        StubServer.route(BASE + "verifyChangingFee", FlightApi::verifyChangingFee);
        StubServer.route(BASE + "confirmChanging0", FlightApi::confirmChanging0);
        StubServer.route(BASE + "getEleVoucher", FlightApi::eleVoucher);
        StubServer.route(BASE + "planeCheckIn", FlightApi::checkIn);
        StubServer.route(BASE + "planeChangingReason", FlightApi::changingReason);
        StubServer.route(BASE + "getDeductAmount", FlightApi::deductAmount);
        StubServer.route(BASE + "planeChangingApply", FlightApi::changingApply);
        StubServer.route("/stand-in/plane/voucher", FlightApi::voucherPdf);
        StubServer.route("/stand-in/plane/policy", FlightApi::policyPdf);
        StubServer.route("/stand-in/plane/checkin", FlightApi::checkInPage);
        StubServer.route("/flight_dynamics/", FlightApi::baggagePage);
    }
}
