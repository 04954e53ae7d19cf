/* Stand-in server endpoints: train stations, trains, 12306 passenger checks, train orders. Part of the stand-in for the app's backend (see StubServer). */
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Trains run on a few lines; every line has its stations with their distance from the line's
 * start. Each day the same trains run both ways, so a train is found again from its code and
 * date. Prices follow the distance and the seat; seats sold by orders are taken off the count.
 * Orders go: 待占座 (1) until the seat is taken, then 待送审 (00, business trip without an
 * approval form) or 待支付 (2); sending for approval gives 审批中 (0); paying (pay area) gives
 * 出票成功 (6); cancelling 已取消 (3); refunding 部分退票/已退票 (7/8); a change is a new order
 * (order_type 2) that, once its seat is taken, is confirmed (10) or paid for a dearer seat.
 */
public final class TrainApi {
    private TrainApi() {
    }

    // ---- stations and lines ----

    /** city, city code, station, station code, km from the line's start */
    private static final String[][][] LINES = {
            {{"北京", "BJP", "北京南", "VNP", "0"}, {"天津", "TJP", "天津南", "TIP", "122"}, {"济南", "JNK", "济南西", "JGK", "406"},
                    {"南京", "NJH", "南京南", "NKH", "1023"}, {"上海", "SHH", "上海虹桥", "AOH", "1318"}},
            {{"北京", "BJP", "北京西", "BXP", "0"}, {"武汉", "WHN", "武汉", "WHN", "1229"}, {"长沙", "CSQ", "长沙南", "CWQ", "1591"},
                    {"广州", "GZQ", "广州南", "IZQ", "2298"}, {"深圳", "SZQ", "深圳北", "IOQ", "2400"}},
            {{"上海", "SHH", "上海虹桥", "AOH", "0"}, {"杭州", "HZH", "杭州东", "HGH", "159"}},
    };
    /** train type, departure hours at the line's start, km/h */
    private static final Object[][] RUNS = {{"G", new int[]{7, 9, 12, 15, 18}, 300}, {"D", new int[]{8, 14}, 200}, {"K", new int[]{20}, 90}};
    /** train type, seat code, seat name, yuan per km, seats per train */
    private static final Object[][] SEATS = {
            {"G", "9", "商务座", 1.5, 10}, {"G", "M", "一等座", 0.75, 50}, {"G", "O", "二等座", 0.46, 300},
            {"D", "M", "一等座", 0.6, 40}, {"D", "O", "二等座", 0.37, 200},
            {"K", "1", "硬座", 0.15, 300}, {"K", "3", "硬卧", 0.27, 60}, {"K", "4", "软卧", 0.42, 20}};
    /** the company's train standard: seat names a business traveller may take per train kind */
    private static final Map<String, List<String>> STANDARD = new LinkedHashMap<>();

    static {
        STANDARD.put("高铁", List.of("二等座"));
        STANDARD.put("动车", List.of("二等座"));
        STANDARD.put("普通车", List.of("硬座", "硬卧", "软卧"));
    }

    /** One train on one day, with its stations from start to end. */
    static final class Train {
        String code, no, type, date;
        List<String[]> stops = new ArrayList<>();
        /** minutes after the start's departure at which it reaches / leaves each stop */
        List<int[]> minutes = new ArrayList<>();
    }

    private static final AtomicInteger SEQ = new AtomicInteger(1000);
    private static final AtomicInteger PASSENGER_SEQ = new AtomicInteger(5000);
    static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** seats sold, by date|train|seat code */
    private static final Map<String, Integer> SOLD = new ConcurrentHashMap<>();
    /** phones their owner has confirmed to 12306, and codes sent and not yet answered, by phone */
    private static final Set<String> VERIFIED_PHONES = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    static {
        VERIFIED_PHONES.add("13800000001");
        VERIFIED_PHONES.add("13800000003");
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String plus(String date, int minutes, String pattern) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse("yyyy-MM-dd", date));
        c.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    private static int daysFromToday(String date) {
        Date d = parse("yyyy-MM-dd", date), today = parse("yyyy-MM-dd", day(new Date()));
        return d == null ? -1 : (int) Math.round((d.getTime() - today.getTime()) / 86_400_000.0);
    }

    /** Every train that runs on the date. */
    static List<Train> trains(String date) {
        List<Train> list = new ArrayList<>();
        for (int l = 0; l < LINES.length; l++) {
            for (int dir = 0; dir < 2; dir++) {
                List<String[]> stops = new ArrayList<>();
                for (String[] s : LINES[l]) {
                    stops.add(s);
                }
                if (dir == 1) {
                    Collections.reverse(stops);
                }
                int startKm = Integer.parseInt(stops.get(0)[4]);
                for (Object[] run : RUNS) {
                    String type = (String) run[0];
                    int[] hours = (int[]) run[1];
                    int speed = (int) run[2];
                    for (int i = 0; i < hours.length; i++) {
                        Train t = new Train();
                        t.type = type;
                        t.date = date;
                        t.code = type + (l * 100 + (type.equals("G") ? 1 : type.equals("D") ? 31 : 61) + i * 2 + dir);
                        t.no = "24" + String.format(Locale.ROOT, "%04d", l * 100 + i * 2 + dir) + t.code;
                        t.stops = stops;
                        for (int k = 0; k < stops.size(); k++) {
                            int km = Math.abs(Integer.parseInt(stops.get(k)[4]) - startKm);
                            int arrive = hours[i] * 60 + km * 60 / speed + k * 3;
                            t.minutes.add(new int[]{arrive, k == 0 || k == stops.size() - 1 ? arrive : arrive + 2});
                        }
                        list.add(t);
                    }
                }
            }
        }
        return list;
    }

    private static Train train(String date, String code) {
        for (Train t : trains(date)) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    /** Index of the stop a name means (station or city name), or -1. */
    private static int stopOf(Train t, String name) {
        for (int k = 0; k < t.stops.size(); k++) {
            if (t.stops.get(k)[0].equals(name) || t.stops.get(k)[2].equals(name)) {
                return k;
            }
        }
        return -1;
    }

    private static int km(Train t, int from, int to) {
        return Math.abs(Integer.parseInt(t.stops.get(to)[4]) - Integer.parseInt(t.stops.get(from)[4]));
    }

    private static String price(Object[] seat, int km) {
        double p = Math.round((Double) seat[3] * km * 2) / 2.0;
        return p == Math.floor(p) ? String.valueOf((long) p) : String.valueOf(p);
    }

    private static Object[] seat(String trainType, String seatCode) {
        for (Object[] s : SEATS) {
            if (s[0].equals(trainType) && s[1].equals(seatCode)) {
                return s;
            }
        }
        return null;
    }

    private static String kind(String trainType) {
        return "G".equals(trainType) ? "高铁" : "D".equals(trainType) ? "动车" : "普通车";
    }

    private static int left(Train t, Object[] seat) {
        return Math.max(0, (int) seat[4] - SOLD.getOrDefault(t.date + "|" + t.code + "|" + seat[1], 0));
    }

    // ---- stations ----

    private static Object cities(StubServer.Request req) {
        List<Object> hot = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String[][] line : LINES) {
            for (String[] s : line) {
                if (seen.add(s[0])) {
                    hot.add(m("cityId", s[1], "cityCnname", s[0], "cityCode", s[1], "cityPinyin", "", "cityInitial", ""));
                }
            }
        }
        return StubServer.ok(m("hotlistcitys", hot));
    }

    /** Cities and stations whose name or code holds the word. */
    private static Object searchCities(StubServer.Request req) {
        String word = req.str("word_like").trim();
        Map<String, String> found = new LinkedHashMap<>();
        for (String[][] line : LINES) {
            for (String[] s : line) {
                for (int i = 0; i < 4; i += 2) {
                    if (!word.isEmpty() && (s[i].contains(word) || s[i + 1].equalsIgnoreCase(word))) {
                        found.put(s[i], s[i + 1]);
                    }
                }
            }
        }
        List<Object> list = new ArrayList<>();
        found.forEach((name, code) -> list.add(m("cityName", name, "cityCode", code)));
        return StubServer.ok(list);
    }

    private static Object stopStations(StubServer.Request req) {
        Train t = train(req.str("from_date"), req.str("train_code"));
        if (t == null) {
            return StubServer.fail("10001", "未查询到该车次");
        }
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < t.stops.size(); k++) {
            int[] mm = t.minutes.get(k);
            list.add(m("station_name", t.stops.get(k)[2],
                    "arrive_time", k == 0 ? "----" : plus(t.date, mm[0], "HH:mm"),
                    "from_time", k == t.stops.size() - 1 ? "----" : plus(t.date, mm[1], "HH:mm"),
                    "stopover_time", k == 0 || k == t.stops.size() - 1 ? "----" : (mm[1] - mm[0]) + "分钟"));
        }
        return StubServer.ok(m("station_list", list));
    }

    // ---- train list, standard ----

    private static Object trainList(StubServer.Request req) {
        String from = req.str("from_station_name"), to = req.str("arrive_station_name"), date = req.str("from_date");
        int ahead = daysFromToday(date);
        if (ahead < 0) {
            return StubServer.fail("10001", "出发日期不能早于今天");
        }
        if (ahead > 30) {
            return StubServer.fail("10001", "仅支持30天内的火车票预订，请重新选择出行日期");
        }
        boolean business = "1".equals(req.str("travel_type"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        List<Object> list = new ArrayList<>();
        Set<String> seatNames = new LinkedHashSet<>(), fromStations = new LinkedHashSet<>(), toStations = new LinkedHashSet<>();
        for (Train t : trains(date)) {
            int a = stopOf(t, from), b = stopOf(t, to);
            if (a < 0 || b <= a) {
                continue;
            }
            String fromTime = plus(date, t.minutes.get(a)[1], "yyyy-MM-dd HH:mm");
            if (fromTime.compareTo(now) <= 0) {
                continue;
            }
            int km = km(t, a, b);
            List<Object> seats = new ArrayList<>();
            double lowest = 0;
            String presale = "";
            if (ahead > 15) {
                presale = plus(date, -15 * 24 * 60 + 8 * 60, "yyyy-MM-dd HH:mm") + "起售";
            } else {
                for (Object[] s : SEATS) {
                    if (!s[0].equals(t.type)) {
                        continue;
                    }
                    String p = price(s, km);
                    boolean exceed = business && !STANDARD.get(kind(t.type)).contains((String) s[2]);
                    int n = left(t, s);
                    seats.add(m("seat_type_code", s[1], "seat_type_name", s[2], "price", p, "ticket_number", n,
                            "is_exceed", exceed ? 1 : 0, "is_book", n > 0 ? 0 : 1,
                            "exceed_msg", exceed ? "根据您的差旅标准，" + kind(t.type) + "仅可预订" + String.join("、", STANDARD.get(kind(t.type))) + "，" : ""));
                    seatNames.add((String) s[2]);
                    lowest = lowest == 0 ? Double.parseDouble(p) : Math.min(lowest, Double.parseDouble(p));
                }
            }
            fromStations.add(t.stops.get(a)[2]);
            toStations.add(t.stops.get(b)[2]);
            int run = t.minutes.get(b)[0] - t.minutes.get(a)[1];
            list.add(m("train_no", t.no, "train_code", t.code, "train_type", t.type,
                    "from_time", fromTime, "arrive_time", plus(date, t.minutes.get(b)[0], "yyyy-MM-dd HH:mm"),
                    "from_station_name", t.stops.get(a)[2], "arrive_station_name", t.stops.get(b)[2],
                    "from_station_code", t.stops.get(a)[3], "arrive_station_code", t.stops.get(b)[3],
                    "run_time", run, "from_pass_type", a == 0 ? "0" : "1", "arrive_pass_type", b == t.stops.size() - 1 ? "2" : "1",
                    "pullin_by_id_card", "K".equals(t.type) ? "0" : "1", "sale_flag", presale.isEmpty() ? "1" : "0",
                    "sale_date_time", presale, "add_night", (t.minutes.get(b)[0] / 1440) - (t.minutes.get(a)[1] / 1440),
                    "ticket_down_price", lowest, "seat_list", seats));
        }
        return StubServer.ok(m("from_station_name", from, "arrive_station_name", to, "from_date", date, "train_total", list.size(),
                "train_list", list, "seat_list", new ArrayList<>(seatNames),
                "from_station_list", new ArrayList<>(fromStations), "arrive_station_list", new ArrayList<>(toStations)));
    }

    private static String codes(String kind) {
        String[][] names = {{"二等座", "71"}, {"一等座", "72"}, {"商务座", "74"}, {"硬座", "91"}, {"硬卧", "92"}, {"软卧", "93"}};
        List<String> out = new ArrayList<>();
        for (String[] n : names) {
            if (STANDARD.get(kind).contains(n[0])) {
                out.add(n[1]);
            }
        }
        return String.join(",", out);
    }

    private static Object standard(StubServer.Request req) {
        if (AccountApi.user(req.str("member_id")) == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        return StubServer.ok(m("standard_open_status", true, "standard_set_status", true, "passenger_permit", true,
                "train_standards", m("normal_train", codes("普通车"), "motor_train", codes("动车"), "high_train", codes("高铁"),
                        "normal_control_type", 2, "motor_control_type", 2, "high_control_type", 2)));
    }

    // ---- booking ----

    private static List<Object> insurances() {
        return List.of(m("insurance_id", "1", "insurance_name", "铁路出行意外险", "insurance_price", "20",
                        "insurance_note", "保障乘车期间的意外伤害", "insurance_url", null),
                m("insurance_id", "2", "insurance_name", "铁路综合险", "insurance_price", "30",
                        "insurance_note", "含意外伤害与行程延误", "insurance_url", null));
    }

    private static ExamineApi.Approval approvalOf(String applyDetailId) {
        try {
            return ExamineApi.APPROVALS.get(Integer.parseInt(applyDetailId.trim()) / 100);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object reserveInfo(StubServer.Request req) {
        AccountApi.User u = AccountApi.user(req.str("member_id"));
        if (u == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        ExamineApi.Approval a = approvalOf(req.str("apply_detail_id"));
        boolean business = "1".equals(req.str("travel_type"));
        return StubServer.ok(m("contacts_name", u.name, "contacts_phone", u.phone, "service_price", business ? "5.00" : "10.00",
                "force_purchase_insurance", "0", "insurance_list", insurances(),
                "delivery_remark", a == null ? "" : a.tripItem, "project_id", a == null ? "" : a.projectId,
                "project_name", a == null ? "" : a.projectName));
    }

    /** The traveller row of a confirmed certificate (a frequent traveller's, or "E" + an employee's member id). */
    private static Map<String, Object> traveller(String certificateId) {
        Map<String, Object> t = ExamineApi.traveller(certificateId);
        if (t == null) {
            return null;
        }
        String sex = "1", dept = "", out = "1";
        ExamineApi.Employee e = ExamineApi.EMPLOYEES.get(String.valueOf(t.get("member_id")));
        for (ExamineApi.Passenger p : ExamineApi.PASSENGERS.values()) {
            if (p.certs.stream().anyMatch(c -> c.uuid.equals(certificateId))) {
                sex = p.sex;
                dept = p.deptId;
                out = p.outReservation;
            }
        }
        if (e != null && certificateId.equals(e.certUuid())) {
            sex = e.sex;
            dept = e.deptId;
        }
        String phone = String.valueOf(t.get("member_phone"));
        return m("member_id", t.get("member_id"), "member_name", t.get("member_name"), "member_english_name", t.get("member_english_name"),
                "member_phone", phone, "sex", sex, "passenger_type", "ADT", "department_id", dept == null ? "" : dept,
                "department_name", t.get("department_name"), "cost_center_id", t.get("cost_center_id"), "cost_name", t.get("cost_name"),
                "out_reservation", out, "audit", false, "audit_description", "",
                "train_verification_status", VERIFIED_PHONES.contains(phone) ? "1" : "0",
                "common_passenger_certificates", List.of(m("uuid", t.get("uuid"), "certification_type", t.get("certification_type"),
                        "certification_name", t.get("certification_name"), "certification_number", t.get("certification_number"))));
    }

    private static Object confirmPassengers(StubServer.Request req) {
        List<String> certs = new ArrayList<>();
        JsonElement ids = req.body.get("confirm_certificate_ids");
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(x -> certs.add(x.getAsString()));
        } else if (!req.str("apply_detail_id").isEmpty()) {
            ExamineApi.Approval a = approvalOf(req.str("apply_detail_id"));
            if (a == null) {
                return StubServer.fail("10001", "审批单不存在");
            }
            for (JsonElement p : a.persons) {
                JsonObject o = p.getAsJsonObject();
                String uuid = o.has("uuid") && !o.get("uuid").isJsonNull() ? o.get("uuid").getAsString() : "";
                certs.add(ExamineApi.traveller(uuid) != null ? uuid : "E" + o.get("member_id").getAsString());
            }
        } else {
            certs.add("E" + req.str("member_id"));
        }
        List<Object> rows = new ArrayList<>();
        for (String c : certs) {
            Map<String, Object> row = traveller(c);
            if (row == null) {
                return StubServer.fail("10001", "出行人证件不存在");
            }
            rows.add(row);
        }
        return StubServer.ok(m("common_passenger_book_infos", rows));
    }

    private static boolean idValid(String type, String number) {
        // Only the form of a mainland ID number (type "00") is checked here: 17 digits, then a
        // digit or X. The last character is a check digit computed from the first 17 under GB
        // 11643, and this stub does not verify it, so a number with the right form but a wrong
        // check digit still gets status 1. Any other id_type passes whatever its number.
        return !"00".equals(type) || number.matches("\\d{17}[\\dXx]");
    }

    /**
     * The 12306 check of each passenger: status 1 when the name and certificate pass, phone_status
     * 1 once the phone's owner answered the code 12306 sent. sms_type 1 sends a code to every phone
     * not yet confirmed.
     */
    private static Object verifyPassengers(StubServer.Request req) {
        JsonElement list = req.body.get("passenger_list");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String name = s(p, "name"), type = s(p, "id_type"), number = s(p, "id_no"), phone = s(p, "phone");
            boolean ok = !name.isEmpty() && idValid(type, number);
            String code = "";
            if ("1".equals(req.str("sms_type")) && ok && !phone.isEmpty() && !VERIFIED_PHONES.contains(phone)) {
                code = String.format(Locale.ROOT, "%06d", Math.abs((phone + SEQ.incrementAndGet()).hashCode()) % 1_000_000);
                CODES.put(phone, code);
            }
            out.add(m("name", name, "id_type", type, "id_no", number, "phone", phone, "passenger_type", s(p, "passenger_type"),
                    "status", ok ? "1" : "0", "phone_status", VERIFIED_PHONES.contains(phone) ? "1" : "0",
                    "phone_code", code, "mobile_code", code));
        }
        return StubServer.ok(m("passenger_list", out));
    }

    /** The code 12306 last sent to this phone and still waits to be answered (the stand-in's outbox), or null. */
    public static String sentCode(String phone) {
        return CODES.get(phone);
    }

    /** The phone's owner answers 12306's code: with the right code the phone counts as confirmed. */
    public static boolean answerCode(String phone, String code) {
        if (code != null && code.equals(CODES.get(phone))) {
            CODES.remove(phone);
            VERIFIED_PHONES.add(phone);
            return true;
        }
        return false;
    }

    /** Whether a business booking keeps to the company's standard; a breach needs a reason. */
    private static Object bookCheck(StubServer.Request req) {
        List<String> allowed = STANDARD.get(req.str("car_type"));
        boolean violation = allowed != null && !allowed.contains(req.str("seat_type"));
        List<Object> reasons = new ArrayList<>();
        for (int i = 0; i < ExamineApi.VIOLATION_REASONS.length; i++) {
            reasons.add(m("id", i + 1, "reason", ExamineApi.VIOLATION_REASONS[i]));
        }
        reasons.add(m("id", 0, "reason", "其他"));
        return StubServer.ok(m("allow_booking", true, "violation", violation,
                "violation_reminder", violation ? "所选坐席超出差旅标准（" + req.str("car_type") + "可订" + String.join("、", allowed) + "）" : "",
                "violation_reasons", violation ? reasons : new ArrayList<>(),
                "exceed_detail", violation ? m("seat_type", req.str("seat_type"), "car_type", req.str("car_type")) : null));
    }

    // ---- orders ----

    static final class Passenger {
        String id, memberId, name, idType, idNo, phone, sex, deptId, deptName, costId, costName, isOut, status = "1";
        String boxNo = "", seatNo = "", fromPassenger = "";
        double price;
    }

    static final class Order {
        String id, member, memberName, deptName, travelType, orderType = "1", parent = "", status = "1", payStatus = "0", payType = "";
        String date, trainCode, trainNo, trainType, seatCode, seatName, fromStation, toStation, fromTime, toTime, pullin;
        String orderTime, bookedTime = "", applyDetailId = "", project = "", projectId = "", remark = "", exceedMsg = "", ticketNo = "";
        int runTime;
        long bookedAt;
        double servicePrice, insurancePrice, refundFee, refunded, changeDiff;
        List<Passenger> passengers = new ArrayList<>();
        List<Map<String, Object>> contacts = new ArrayList<>();
        List<Map<String, Object>> insurances = new ArrayList<>();
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static Order order(String id) {
        Order o = id == null ? null : ORDERS.get(id);
        if (o != null) {
            settle(o);
        }
        return o;
    }

    /** Moves an order on by what happened meanwhile: the seat taken, the order paid. */
    private static synchronized void settle(Order o) {
        if ("1".equals(o.status) && new Date().getTime() - o.bookedAt >= 800) {
            o.bookedTime = now();
            int box = 1 + Math.abs(o.id.hashCode()) % 8;
            for (int i = 0; i < o.passengers.size(); i++) {
                o.passengers.get(i).boxNo = String.format(Locale.ROOT, "%02d", box);
                o.passengers.get(i).seatNo = String.format(Locale.ROOT, "%02d%s", 3 + i / 5, "ABCDF".charAt(i % 5));
                o.passengers.get(i).status = "2";
            }
            AccountApi.User booker = AccountApi.user(o.member);
            boolean approves = booker != null && "1".equals(String.valueOf(AccountApi.config(booker.companyNo).get("approval_type")));
            boolean approval = "1".equals(o.travelType) && o.applyDetailId.isEmpty() && "1".equals(o.orderType) && approves;
            o.status = approval ? "00" : "2";
        }
        ExamineApi.Approval a = ExamineApi.approvalOf(o.id);
        if (a != null && List.of("00", "0", "-1").contains(o.status)) {
            // the order approval decides: in approval 审批中, approved 待支付, rejected 审批驳回
            o.status = "1".equals(a.status) || "2".equals(a.status) ? "0" : "3".equals(a.status) ? "2" : "4".equals(a.status) ? "-1" : "00";
        }
        if ("2".equals(o.status) && ExamineApi.PAID.contains(o.id)) {
            o.payStatus = "3";
            o.payType = "5";
            ticket(o);
        }
    }

    /** Tickets issue: a normal order is 出票成功, a change order 改签成功 along with its parent's passengers. */
    private static void ticket(Order o) {
        o.ticketNo = "E" + String.format(Locale.ROOT, "%09d", Math.abs(o.id.hashCode()) % 1_000_000_000);
        String done = "2".equals(o.orderType) ? "10" : "6";
        o.status = done;
        for (Passenger p : o.passengers) {
            p.status = done;
        }
        if ("2".equals(o.orderType)) {
            Order parent = ORDERS.get(o.parent);
            for (Passenger p : parent.passengers) {
                if (o.passengers.stream().anyMatch(x -> x.fromPassenger.equals(p.id))) {
                    p.status = "10";
                }
            }
            parent.status = parent.passengers.stream().allMatch(p -> "10".equals(p.status)) ? "10" : "9";
        }
    }

    private static double ticketTotal(Order o) {
        return o.passengers.stream().mapToDouble(p -> p.price).sum();
    }

    /** A change costs the difference when the new seat is dearer; a normal order its full price. */
    private static double needPay(Order o) {
        if (!"2".equals(o.orderType)) {
            return ticketTotal(o) + (o.servicePrice + o.insurancePrice) * o.passengers.size();
        }
        double old = 0;
        for (Passenger p : o.passengers) {
            for (Passenger q : ORDERS.get(o.parent).passengers) {
                if (q.id.equals(p.fromPassenger)) {
                    old += q.price;
                }
            }
        }
        return Math.max(0, ticketTotal(o) - old);
    }

    private static Object book(StubServer.Request req, Order parent) {
        JsonObject b = req.body;
        AccountApi.User u = AccountApi.user(s(b, "member_id"));
        if (u == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        String fromTime = s(b, "from_time");
        Train t = train(fromTime.length() >= 10 ? fromTime.substring(0, 10) : "", s(b, "train_code"));
        if (t == null) {
            return StubServer.fail("10001", "车次不存在");
        }
        int a = stopOf(t, s(b, "from_station_name")), z = stopOf(t, s(b, "arrive_station_name"));
        Object[] seat = seat(t.type, s(b, "seat_type_code"));
        if (a < 0 || z <= a || seat == null) {
            return StubServer.fail("10001", "车次信息有误");
        }
        JsonElement list = b.get("passenger_list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return StubServer.fail("10001", "请添加出行人");
        }
        if (list.getAsJsonArray().size() > 5) {
            return StubServer.fail("10001", "根据12306规定，一次只能同时预订5位乘客");
        }
        if (left(t, seat) < list.getAsJsonArray().size()) {
            return StubServer.fail("10001", "余票不足");
        }
        List<Object> unverified = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (!VERIFIED_PHONES.contains(s(p, "phone"))) {
                unverified.add(m("id_no", s(p, "id_no"), "status", "0", "phone_status", "2"));
            }
        }
        if (!unverified.isEmpty()) {
            return m("biz_result", "204", "ret_code", "204", "ret_msg", "出行人手机号未通过12306核验",
                    "data", m("passenger_list", unverified));
        }
        Order o = new Order();
        o.id = "T" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + SEQ.incrementAndGet();
        o.member = u.memberId;
        o.memberName = u.name;
        o.deptName = u.departmentName;
        o.travelType = parent == null ? ("0".equals(s(b, "travel_type")) ? "0" : "1") : parent.travelType;
        trip(o, t, a, z, seat);
        o.orderTime = now();
        o.bookedAt = new Date().getTime();
        o.applyDetailId = parent == null ? s(b, "apply_detail_id") : parent.applyDetailId;
        o.project = parent == null ? s(b, "project_name") : parent.project;
        o.projectId = parent == null ? s(b, "project_id") : parent.projectId;
        o.remark = parent == null ? s(b, "delivery_remark") : parent.remark;
        o.exceedMsg = s(b, "exceed_msg");
        o.servicePrice = parent == null ? number(s(b, "service_price")) : 0;
        JsonElement ins = b.get("insurance_list");
        if (ins != null && ins.isJsonArray()) {
            for (JsonElement e : ins.getAsJsonArray()) {
                for (Object known : insurances()) {
                    Map<?, ?> k = (Map<?, ?>) known;
                    if (k.get("insurance_id").equals(s(e.getAsJsonObject(), "insurance_id"))) {
                        o.insurances.add(new LinkedHashMap<>(m("insurance_id", k.get("insurance_id"),
                                "insurance_name", k.get("insurance_name"), "insurance_price", k.get("insurance_price"))));
                        o.insurancePrice += number(String.valueOf(k.get("insurance_price")));
                    }
                }
            }
        }
        JsonElement contacts = b.get("contacts_list");
        if (contacts != null && contacts.isJsonArray()) {
            for (JsonElement e : contacts.getAsJsonArray()) {
                o.contacts.add(m("name", s(e.getAsJsonObject(), "name"), "phone", s(e.getAsJsonObject(), "phone")));
            }
        }
        String price = price(seat, km(t, a, z));
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            Passenger x = new Passenger();
            x.id = String.valueOf(PASSENGER_SEQ.incrementAndGet());
            x.memberId = s(p, "member_id");
            x.name = s(p, "name");
            x.idType = s(p, "id_type");
            x.idNo = s(p, "id_no");
            x.phone = s(p, "phone");
            x.sex = s(p, "sex_code");
            x.deptId = s(p, "department_id");
            x.deptName = s(p, "department_name");
            x.costId = s(p, "cost_center_id");
            x.costName = s(p, "cost_center_name");
            x.isOut = "1";
            x.price = number(price);
            if (parent != null) {
                Passenger old = parent.passengers.stream().filter(q -> q.id.equals(s(p, "passenger_id"))).findFirst().orElse(null);
                if (old == null || !"6".equals(old.status)) {
                    return StubServer.fail("10001", "乘客" + x.name + "当前不可改签");
                }
                x.fromPassenger = old.id;
            }
            o.passengers.add(x);
        }
        if (parent != null) {
            o.orderType = "2";
            o.parent = parent.id;
        }
        SOLD.merge(t.date + "|" + t.code + "|" + seat[1], o.passengers.size(), Integer::sum);
        ORDERS.put(o.id, o);
        return StubServer.ok(m("order_id", o.id, "redirect_type", 1));
    }

    /** The order's ride: train t from its stop a to stop z, in the seat. */
    private static void trip(Order o, Train t, int a, int z, Object[] seat) {
        o.date = t.date;
        o.trainCode = t.code;
        o.trainNo = t.no;
        o.trainType = t.type;
        o.seatCode = (String) seat[1];
        o.seatName = (String) seat[2];
        o.fromStation = t.stops.get(a)[2];
        o.toStation = t.stops.get(z)[2];
        o.fromTime = plus(t.date, t.minutes.get(a)[1], "yyyy-MM-dd HH:mm:ss");
        o.toTime = plus(t.date, t.minutes.get(z)[0], "yyyy-MM-dd HH:mm:ss");
        o.runTime = t.minutes.get(z)[0] - t.minutes.get(a)[1];
        o.pullin = "K".equals(t.type) ? "0" : "1";
    }

    private static Object bookOrder(StubServer.Request req) {
        return book(req, null);
    }

    private static Object changeOrder(StubServer.Request req) {
        Order parent = order(req.str("order_id"));
        if (parent == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!"1".equals(parent.orderType)) {
            return StubServer.fail("10001", "改签订单不可再次改签");
        }
        return book(req, parent);
    }

    private static Object orderStatus(StubServer.Request req) {
        Order o = order(req.str("order_id"));
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        return StubServer.ok(m("occupied_end", !"1".equals(o.status)));
    }

    private static Map<String, Object> passengerRow(Order o, Passenger p) {
        return m("passenger_id", p.id, "member_id", p.memberId, "name", p.name, "id_type", p.idType, "id_no", p.idNo,
                "sex_code", p.sex, "phone", p.phone, "department_id", (int) number(p.deptId.replaceAll("\\D", "")),
                "department_name", p.deptName, "cost_center_id", p.costId, "cost_center_name", p.costName, "is_out", p.isOut,
                "seat_type_code", o.seatCode, "ticket_price", String.valueOf(p.price), "box_no", p.boxNo,
                "seat_no", p.seatNo, "status", p.status, "ticket_no", o.ticketNo, "insurance_list", o.insurances);
    }

    private static Object orderDetail(StubServer.Request req) {
        Order o = order(req.str("order_id"));
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        ExamineApi.Approval a = ExamineApi.approvalOf(o.id);
        List<Object> passengers = new ArrayList<>();
        o.passengers.forEach(p -> passengers.add(passengerRow(o, p)));
        int n = o.passengers.size();
        double total = ticketTotal(o) + (o.servicePrice + o.insurancePrice) * n;
        return StubServer.ok(m("order_id", o.id, "parent_order_id", o.parent, "status", o.status, "pay_status", o.payStatus,
                "pay_type", o.payType, "order_type", o.orderType, "travel_type", o.travelType, "is_private", "0".equals(o.travelType) ? "0" : "1",
                "member_id", o.member, "member_name", o.memberName, "sub_department_name", o.deptName, "order_time", o.orderTime,
                "book_success_time", o.bookedTime, "apply_id", a == null ? "" : String.valueOf(a.id), "handle_id", a == null ? "" : "H" + a.id, "apply_detail_id", o.applyDetailId,
                "project_id", o.projectId, "project_name", o.project, "delivery_remark", o.remark, "exceed_msg", o.exceedMsg,
                "ticket_no", o.ticketNo, "ticket_entrance", o.ticketNo.isEmpty() ? "" : "A" + (1 + Math.abs(o.id.hashCode()) % 20),
                "order_total_price", money(total), "ticket_total_price", money(ticketTotal(o)),
                "service_price", money(o.servicePrice), "insurance_price", money(o.insurancePrice),
                "need_pay_price", "3".equals(o.payStatus) ? 0 : needPay(o), "actual_pay_price", "3".equals(o.payStatus) ? money(needPay(o)) : "0",
                "change_fee", "0", "refund_fee", money(o.refundFee), "refund_fee_price", o.refunded > 0 ? money(o.refunded) : null,
                "change_difference_refund_price", o.changeDiff > 0 ? money(o.changeDiff) : "", "display_pdf", false,
                "reason", "", "reason_msg", "", "reviewer", "", "approval_number", "",
                "contacts_list", o.contacts, "passenger_list", passengers,
                "train", m("train_code", o.trainCode, "train_no", o.trainNo, "train_time", String.valueOf(o.runTime),
                        "seat_type_code", o.seatCode, "seat_type_name", o.seatName, "from_station_name", o.fromStation,
                        "from_time", o.fromTime, "arrive_station_name", o.toStation, "arrive_time", o.toTime, "pullin_by_id_card", o.pullin)));
    }

    private static String memberOf(StubServer.Request req) {
        String token = req.header("access_token");
        for (AccountApi.User u : AccountApi.USERS.values()) {
            if (token.equals(u.token)) {
                return u.memberId;
            }
        }
        return req.str("member_id");
    }

    /** One page of train orders: mine or my company's, by tab (全部, 待支付, 待出行, 退票单, 改签单), search and sort. */
    private static Object orderList(StubServer.Request req) {
        AccountApi.User me = AccountApi.user(memberOf(req));
        if (me == null) {
            return StubServer.fail(StubServer.TOKEN_INVALID, "登录失效请重新登录");
        }
        String tab = req.str("order_list_type"), key = req.str("search_content").trim(), from = req.str("start_time"), to = req.str("end_time");
        boolean all = "1".equals(req.str("order_reserver_type"));
        boolean byDeparture = "1".equals(req.str("sort_content"));
        String nowDay = now();
        List<Order> found = new ArrayList<>();
        for (Order o : ORDERS.values()) {
            settle(o);
            AccountApi.User booker = AccountApi.user(o.member);
            if (all ? booker == null || !booker.companyNo.equals(me.companyNo) : !o.member.equals(me.memberId)) {
                continue;
            }
            boolean inTab;
            switch (tab) {
                case "1":
                    inTab = "2".equals(o.status);
                    break;
                case "2":
                    inTab = List.of("6", "9", "10").contains(o.status) && o.fromTime.compareTo(nowDay) > 0;
                    break;
                case "3":
                    inTab = List.of("7", "8").contains(o.status);
                    break;
                case "4":
                    inTab = "2".equals(o.orderType);
                    break;
                default:
                    inTab = true;
            }
            String dated = "2".equals(req.str("screen_type")) ? o.orderTime : o.fromTime;
            boolean inDates = (from.isEmpty() || dated.compareTo(from) >= 0) && (to.isEmpty() || dated.substring(0, 10).compareTo(to) <= 0);
            boolean matches = key.isEmpty() || o.id.contains(key) || o.trainCode.equalsIgnoreCase(key) || o.fromStation.contains(key)
                    || o.toStation.contains(key) || o.passengers.stream().anyMatch(p -> p.name.contains(key));
            if (inTab && inDates && matches) {
                found.add(o);
            }
        }
        Comparator<Order> order = Comparator.comparing(o -> byDeparture ? o.fromTime : o.orderTime + o.id);
        found.sort("1".equals(req.str("sort_type")) ? order : order.reversed());
        int page = Math.max(1, req.integer("page", 1)), limit = Math.max(1, req.integer("limit", 10));
        List<Object> rows = new ArrayList<>();
        for (Order o : found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit))) {
            List<Object> names = new ArrayList<>();
            o.passengers.forEach(p -> names.add(m("passenger_name", p.name)));
            ExamineApi.Approval a = ExamineApi.approvalOf(o.id);
            rows.add(m("order_id", o.id, "order_type", o.orderType, "apply_id", a == null ? "" : String.valueOf(a.id),
                    "handle_id", a == null ? "" : "H" + a.id, "book_member_id", o.member,
                    "book_member_name", o.memberName, "order_time", o.orderTime, "order_status", o.status, "travel_type", o.travelType,
                    "passenger_travel_list", names,
                    "travel_list", List.of(m("from_station", o.fromStation, "arrive_station", o.toStation, "train_code", o.trainCode,
                            "from_date_time", o.fromTime.substring(0, 16), "seat_type_code", o.seatCode, "pullin_by_id_card", o.pullin,
                            "order_price", ticketTotal(o) + (o.servicePrice + o.insurancePrice) * o.passengers.size()))));
        }
        return StubServer.ok(m("count", found.size(), "order_list", rows));
    }

    /** An order's travellers and ride as its approval shows them (person_infos, trip_infos); null when no such order. */
    static Map<String, Object> forApproval(String orderId) {
        Order o = ORDERS.get(orderId);
        if (o == null) {
            return null;
        }
        List<Object> persons = new ArrayList<>();
        o.passengers.forEach(p -> persons.add(m("member_id", p.memberId, "person_name", p.name, "cost_center_name", p.costName)));
        Train t = train(o.date, o.trainCode);
        String[] from = t.stops.get(stopOf(t, o.fromStation)), to = t.stops.get(stopOf(t, o.toStation));
        Map<String, Object> ride = m("departure_city_name", from[0], "departure_code", from[1], "arrival_city_name", to[0],
                "arrival_code", to[1], "start_time", o.fromTime.substring(0, 16), "end_time", o.toTime.substring(0, 16),
                "car_no", o.trainCode, "grade", o.seatName, "sigle_amount", money(o.passengers.get(0).price));
        return m("person_infos", persons, "trip_infos", List.of(m("trip_type", 3, "voyage_type", 1, "route_infos", List.of(ride))),
                "trip_item", o.remark, "project_id", o.projectId, "project_name", o.project, "violation_reasons", o.exceedMsg);
    }

    private static Object sendForApproval(StubServer.Request req) {
        Order o = order(req.str("order_id"));
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!"00".equals(o.status) && !"-1".equals(o.status)) {
            return StubServer.fail("10001", "当前订单状态不可送审");
        }
        if (ExamineApi.sendOrder(o.id, memberOf(req)) == null) {
            return StubServer.fail("10001", "该订单已送审");
        }
        o.status = "0";
        return StubServer.ok(m("prompt_msg", "订单已送审，请等待审批"));
    }

    private static Object cancel(StubServer.Request req) {
        Order o = order(req.str("order_id"));
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!List.of("00", "0", "1", "2", "-1").contains(o.status)) {
            return StubServer.fail("10001", "当前订单状态不可取消");
        }
        o.status = "3";
        ExamineApi.orderCancelled(o.id);
        o.passengers.forEach(p -> p.status = "3");
        SOLD.merge(o.date + "|" + o.trainCode + "|" + o.seatCode, -o.passengers.size(), Integer::sum);
        return StubServer.ok("订单已取消");
    }

    /** Refund loss by time left before departure: 15 days or more 0%, 48 hours 5%, 24 hours 10%, else 20%. */
    private static int lossPercent(Order o) {
        Date dep = parse("yyyy-MM-dd HH:mm:ss", o.fromTime);
        long hours = (dep.getTime() - new Date().getTime()) / 3_600_000L;
        return hours >= 15 * 24 ? 0 : hours >= 48 ? 5 : hours >= 24 ? 10 : 20;
    }

    /** The passenger with this id and the order holding it, if its ticket may be refunded. */
    private static Object[] refundable(String passengerId) {
        for (Order o : ORDERS.values()) {
            settle(o);
            for (Passenger p : o.passengers) {
                if (p.id.equals(passengerId) && ("6".equals(p.status) || ("2".equals(o.orderType) && "10".equals(p.status)))) {
                    return new Object[]{o, p};
                }
            }
        }
        return null;
    }

    private static List<String> ids(StubServer.Request req, String name) {
        List<String> list = new ArrayList<>();
        JsonElement e = req.body.get(name);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> list.add(x.getAsString()));
        }
        return list;
    }

    private static Object refundLoss(StubServer.Request req) {
        List<String> ids = ids(req, "passenger_ticket_id_list");
        if (ids.isEmpty()) {
            return StubServer.fail("10001", "请选择需要退票的人");
        }
        double price = 0, loss = 0;
        int percent = 0;
        for (String id : ids) {
            Object[] found = refundable(id);
            if (found == null) {
                return StubServer.fail("10001", "该车票不可退票");
            }
            percent = lossPercent((Order) found[0]);
            double p = ((Passenger) found[1]).price;
            price += p;
            loss += Math.round(p * percent / 100.0 * 2) / 2.0;
        }
        return StubServer.ok(m("ticket_price", price, "estimate_loss", loss, "estimate_refund", price - loss, "loss_percent", percent));
    }

    private static Object refund(StubServer.Request req) {
        Order o = order(req.str("order_id"));
        List<String> ids = ids(req, "passenger_id_list");
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (ids.isEmpty()) {
            return StubServer.fail("10001", "请选择需要退票的人");
        }
        for (String id : ids) {
            Object[] found = refundable(id);
            if (found == null || found[0] != o) {
                return StubServer.fail("10001", "该车票不可退票");
            }
        }
        int percent = lossPercent(o);
        for (String id : ids) {
            Passenger p = (Passenger) refundable(id)[1];
            double loss = Math.round(p.price * percent / 100.0 * 2) / 2.0;
            p.status = "8";
            o.refundFee = loss;
            o.refunded += p.price - loss;
        }
        SOLD.merge(o.date + "|" + o.trainCode + "|" + o.seatCode, -ids.size(), Integer::sum);
        o.status = o.passengers.stream().allMatch(p -> "8".equals(p.status)) ? "8" : "7";
        return StubServer.ok(m("order_id", o.id, "refund_price", money(o.refunded)));
    }

    /** Confirms a change that costs nothing more; the price difference, if any, is refunded. */
    private static Object confirmChange(StubServer.Request req) {
        Order o = order(req.str("order_id"));
        if (o == null || !"2".equals(o.orderType)) {
            return StubServer.fail("10001", "改签订单不存在");
        }
        if (!"2".equals(o.status)) {
            return StubServer.fail("10001", "当前订单状态不可确认改签");
        }
        if (needPay(o) > 0) {
            return StubServer.fail("10001", "改签需补差价，请先支付");
        }
        double old = 0;
        for (Passenger p : o.passengers) {
            for (Passenger q : ORDERS.get(o.parent).passengers) {
                if (q.id.equals(p.fromPassenger)) {
                    old += q.price;
                }
            }
        }
        o.changeDiff = old - ticketTotal(o);
        o.payStatus = "3";
        ticket(o);
        SOLD.merge(ORDERS.get(o.parent).date + "|" + ORDERS.get(o.parent).trainCode + "|" + ORDERS.get(o.parent).seatCode,
                -o.passengers.size(), Integer::sum);
        return StubServer.ok("改签成功");
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static {
        // the trip that member 1001's seeded message "火车票出票成功" is about, paid by month pay
        Train t = train("2024-01-01", "G1");
        int z = stopOf(t, "上海虹桥");
        Object[] seat = seat(t.type, "O");
        ExamineApi.Employee e = ExamineApi.EMPLOYEES.get("1001");
        Order o = new Order();
        o.id = "T202401010001";
        o.member = e.memberId;
        o.memberName = e.name;
        o.deptName = ExamineApi.deptName(e.deptId);
        o.travelType = "1";
        trip(o, t, 0, z, seat);
        o.orderTime = "2023-12-25 09:30:00";
        o.bookedTime = o.orderTime;
        o.servicePrice = 5;
        Passenger p = new Passenger();
        p.id = String.valueOf(PASSENGER_SEQ.incrementAndGet());
        p.memberId = e.memberId;
        p.name = e.name;
        p.idType = "00";
        p.idNo = e.idNumber;
        p.phone = e.phone;
        p.sex = e.sex;
        p.deptId = e.deptId;
        p.deptName = o.deptName;
        p.costId = e.costId;
        p.costName = "";
        p.isOut = "1";
        p.boxNo = "03";
        p.seatNo = "05A";
        p.price = number(price(seat, km(t, 0, z)));
        o.passengers.add(p);
        o.payStatus = "3";
        o.payType = "5";
        ticket(o);
        ORDERS.put(o.id, o);
    }

    static void register() {
        String t = "/security/v2/train/";
        StubServer.route("/security/v1/train/getTrainCities", TrainApi::cities);
        StubServer.route("/security/v1/train/trainCitiesSearch", TrainApi::searchCities);
        StubServer.route("/security/v1/train/queryStopStation", TrainApi::stopStations);
        StubServer.route(t + "queryTrainList", TrainApi::trainList);
        StubServer.route("/security/v1/common/getTravelStandards", TrainApi::standard);
        StubServer.route(t + "bookConfirmPage", TrainApi::reserveInfo);
        StubServer.route("/security/v1/commonPassenger/getConfirmPassengersNew", TrainApi::confirmPassengers);
        StubServer.route(t + "verifyPassenger", TrainApi::verifyPassengers);
        StubServer.route(t + "bookCheck", TrainApi::bookCheck);
        StubServer.route(t + "bookOrder", TrainApi::bookOrder);
        StubServer.route(t + "changeOrder", TrainApi::changeOrder);
        StubServer.route(t + "queryOrderStatus", TrainApi::orderStatus);
        StubServer.route(t + "queryOrderDetail", TrainApi::orderDetail);
        StubServer.route(t + "queryOrderList", TrainApi::orderList);
        StubServer.route("/security/v1/common/generateApprovalOrder", TrainApi::sendForApproval);
        StubServer.route(t + "bookCancelOrder", TrainApi::cancel);
        StubServer.route(t + "calRefundLoss", TrainApi::refundLoss);
        StubServer.route(t + "refundTicket", TrainApi::refund);
        StubServer.route(t + "changeConfirmOrder", TrainApi::confirmChange);
    }
}
