/* Stand-in server endpoints: flight status, detail, weather, route map, follows. Part of the stand-in for the app's backend (see StubServer). */
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Flight status ("flight dynamics"): a small timetable of domestic flights is laid on each date
 * asked for; each flight's delay or cancellation follows from its number and date, and its state
 * (planned, boarding, departed, arrived) from the time of the request. Follows are kept per member.
 */
final class FlightStatusApi {
    private FlightStatusApi() {
    }

    private static final String BASE = "/security/v1/flight_dynamics/";
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    /** An airport: code, name, terminal, its city (code, name, id) and position. */
    static final class Airport {
        final String code, name, terminal, cityCode, city;
        final int cityId, baseTemp;
        final double lat, lon;

        Airport(String code, String name, String terminal, String cityCode, String city, int cityId, int baseTemp, double lat, double lon) {
            this.code = code;
            this.name = name;
            this.terminal = terminal;
            this.cityCode = cityCode;
            this.city = city;
            this.cityId = cityId;
            this.baseTemp = baseTemp;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** A timetable line: flight number, airports, departure time, minutes in the air, the flight the plane flies before it, and for a code-share the flight that operates it. */
    static final class Line {
        final String fno, from, to, dep, pre, operatedBy;
        final int minutes;

        Line(String fno, String from, String to, String dep, int minutes, String pre, String operatedBy) {
            this.fno = fno;
            this.from = from;
            this.to = to;
            this.dep = dep;
            this.minutes = minutes;
            this.pre = pre;
            this.operatedBy = operatedBy;
        }
    }

    static final Map<String, Airport> AIRPORTS = new LinkedHashMap<>();
    static final Map<String, String> AIRLINES = new LinkedHashMap<>();
    static final Map<String, String> PLANES = new LinkedHashMap<>();
    static final List<Line> LINES = new ArrayList<>();

    static {
        airport(new Airport("PEK", "首都国际机场", "T3", "BJS", "北京", 1, 18, 40.0799, 116.6031));
        airport(new Airport("PKX", "大兴国际机场", "", "BJS", "北京", 1, 18, 39.5098, 116.4105));
        airport(new Airport("SHA", "虹桥国际机场", "T2", "SHA", "上海", 2, 21, 31.1979, 121.3363));
        airport(new Airport("PVG", "浦东国际机场", "T1", "SHA", "上海", 2, 21, 31.1443, 121.8083));
        airport(new Airport("CAN", "白云国际机场", "T2", "CAN", "广州", 32, 26, 23.3924, 113.2988));
        airport(new Airport("SZX", "宝安国际机场", "T3", "SZX", "深圳", 30, 27, 22.6393, 113.8107));
        airport(new Airport("CTU", "双流国际机场", "T2", "CTU", "成都", 28, 20, 30.5785, 103.9471));
        airport(new Airport("HGH", "萧山国际机场", "T3", "HGH", "杭州", 17, 21, 30.2295, 120.4344));
        airport(new Airport("XIY", "咸阳国际机场", "T3", "XIY", "西安", 10, 17, 34.4471, 108.7516));
        AIRLINES.put("CA", "中国国际航空");
        AIRLINES.put("MU", "东方航空");
        AIRLINES.put("CZ", "南方航空");
        AIRLINES.put("HU", "海南航空");
        AIRLINES.put("3U", "四川航空");
        AIRLINES.put("ZH", "深圳航空");
        PLANES.put("CA", "空客A330");
        PLANES.put("MU", "空客A320");
        PLANES.put("CZ", "波音787");
        PLANES.put("HU", "波音737");
        PLANES.put("3U", "空客A321");
        PLANES.put("ZH", "波音737");
        LINES.add(new Line("CA1501", "PEK", "SHA", "08:00", 135, null, null));
        LINES.add(new Line("CA1519", "PEK", "SHA", "12:30", 130, "CA1502", null));
        LINES.add(new Line("CA1502", "SHA", "PEK", "09:10", 140, null, null));
        LINES.add(new Line("MU5100", "SHA", "PEK", "07:00", 140, null, null));
        LINES.add(new Line("MU5101", "PEK", "SHA", "10:30", 135, "MU5100", null));
        LINES.add(new Line("MU5137", "PKX", "PVG", "15:20", 140, null, null));
        LINES.add(new Line("CZ3108", "CAN", "PEK", "08:30", 195, null, null));
        LINES.add(new Line("CZ3109", "PEK", "CAN", "13:00", 200, "CZ3108", null));
        LINES.add(new Line("HU7605", "PEK", "HGH", "10:15", 125, null, null));
        LINES.add(new Line("3U8881", "CTU", "PEK", "09:40", 165, null, null));
        LINES.add(new Line("3U8882", "PEK", "CTU", "14:00", 175, "3U8881", null));
        LINES.add(new Line("ZH9101", "SZX", "PEK", "08:05", 200, null, null));
        LINES.add(new Line("ZH1501", "PEK", "SHA", "08:00", 135, null, "CA1501"));
        LINES.add(new Line("MU2101", "XIY", "SHA", "11:20", 140, null, null));
        LINES.add(new Line("CZ3541", "CAN", "SHA", "16:10", 130, null, null));
    }

    private static void airport(Airport a) {
        AIRPORTS.put(a.code, a);
    }

    /** One flight of the timetable on one date, with its delay and its state at the time asked. */
    static final class Flight {
        final Line line;
        final LocalDate date;
        final Airport from, to;
        final LocalDateTime plannedDep, plannedArr, dep, arr;
        final boolean cancelled;
        final int delay;
        final int hash;

        Flight(Line line, LocalDate date) {
            this.line = line;
            this.date = date;
            from = AIRPORTS.get(line.from);
            to = AIRPORTS.get(line.to);
            String[] hm = line.dep.split(":");
            plannedDep = date.atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
            plannedArr = plannedDep.plusMinutes(line.minutes);
            // The operating flight decides delay and cancellation of a code-share.
            hash = Math.abs(((line.operatedBy == null ? line.fno : line.operatedBy) + date).hashCode());
            cancelled = hash % 13 == 0;
            delay = !cancelled && hash % 4 == 0 ? 25 + hash % 70 : 0;
            dep = plannedDep.plusMinutes(delay);
            arr = plannedArr.plusMinutes(delay);
        }

        String airline() {
            return line.fno.substring(0, 2);
        }

        Line operating() {
            return line.operatedBy == null ? line : find(line.operatedBy);
        }

        String status() {
            LocalDateTime now = LocalDateTime.now();
            if (cancelled) {
                return "航班取消";
            }
            if (now.isBefore(dep.minusMinutes(60))) {
                return delay > 0 ? "航班延误" : "航班计划";
            }
            if (now.isBefore(dep.minusMinutes(10))) {
                return "正在登机";
            }
            if (now.isBefore(dep)) {
                return "登机结束";
            }
            return now.isBefore(arr) ? "航班起飞" : "航班到达";
        }

        boolean departed() {
            return !cancelled && !LocalDateTime.now().isBefore(dep);
        }

        boolean arrived() {
            return !cancelled && !LocalDateTime.now().isBefore(arr);
        }

        String statusColor() {
            return cancelled ? "#FA4943" : delay > 0 ? "#EF8C3D" : "#1FC08F";
        }

        String gate() {
            return "C" + (10 + hash % 40);
        }

        String counter() {
            return String.valueOf((char) ('A' + hash % 8));
        }

        String carousel() {
            return String.valueOf(1 + hash % 20);
        }

        int punctuality() {
            return 70 + hash % 28;
        }
    }

    static Line find(String fno) {
        for (Line line : LINES) {
            if (line.fno.equalsIgnoreCase(fno.trim())) {
                return line;
            }
        }
        return null;
    }

    /** The flights of the date: by number (query_type 1) or by departure and arrival code, each an airport or city code (query_type 2). */
    static List<Flight> search(int type, String fno, String dCode, String aCode, LocalDate date) {
        List<Flight> out = new ArrayList<>();
        for (Line line : LINES) {
            Airport from = AIRPORTS.get(line.from);
            Airport to = AIRPORTS.get(line.to);
            boolean match = type == 1 ? line.fno.equalsIgnoreCase(fno.trim())
                    : at(from, dCode) && at(to, aCode);
            if (match) {
                out.add(new Flight(line, date));
            }
        }
        out.sort((a, b) -> a.plannedDep.compareTo(b.plannedDep));
        return out;
    }

    private static boolean at(Airport airport, String code) {
        return airport.code.equalsIgnoreCase(code) || airport.cityCode.equalsIgnoreCase(code);
    }

    /** The flight by number, date and (when given) airports; null when there is none. */
    static Flight flight(String fno, LocalDate date, String dPort, String aPort) {
        for (Flight f : search(1, fno, null, null, date)) {
            if ((dPort.isEmpty() || at(f.from, dPort)) && (aPort.isEmpty() || at(f.to, aPort))) {
                return f;
            }
        }
        return null;
    }

    /** A date as the app sends it: "2024-05-01", "2024-5-1" or with a time after a space. */
    static LocalDate date(String text) {
        String[] p = text.trim().split(" ")[0].split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // ---- search ----

    static Object doFlightSearch(StubServer.Request r) {
        int type = r.integer("query_type", 1);
        LocalDate date;
        try {
            date = date(r.str("srch_date"));
        } catch (RuntimeException e) {
            return StubServer.fail("20001", "请选择正确的日期");
        }
        if (type == 1 && r.str("flight_no").trim().isEmpty()) {
            return StubServer.fail("20001", "请输入航班号");
        }
        if (type == 2 && (r.str("d_code").isEmpty() || r.str("a_code").isEmpty())) {
            return StubServer.fail("20001", "请选择出发地和目的地");
        }
        List<Map<String, Object>> flst = new ArrayList<>();
        for (Flight f : search(type, r.str("flight_no"), r.str("d_code"), r.str("a_code"), date)) {
            Line op = f.operating();
            flst.add(map("airline_code", f.airline(), "airline_name", AIRLINES.get(f.airline()), "fno", f.line.fno,
                    "dcode", f.from.code, "dp_name", f.from.name, "dtname", f.from.terminal,
                    "acode", f.to.code, "ap_name", f.to.name, "atname", f.to.terminal,
                    "d_time", f.dep.format(SECONDS), "a_time", f.arr.format(SECONDS), "srak", f.status(),
                    "color", f.cancelled ? 2 : f.delay > 0 ? 1 : 0,
                    "crr_fno", op == f.line ? null : op.fno, "crr_aname", op == f.line ? null : AIRLINES.get(op.fno.substring(0, 2))));
        }
        return StubServer.ok(map("oq", r.raw, "rt", 0, "rtmsg", flst.isEmpty() ? "未查询到航班" : "", "flst", flst));
    }

    // ---- detail ----

    private static Flight detailFlight(JsonObject item) {
        if (item == null) {
            return null;
        }
        String fno = item.has("fltno") && !item.get("fltno").isJsonNull() ? item.get("fltno").getAsString() : "";
        String day = item.has("query_date") && !item.get("query_date").isJsonNull() ? item.get("query_date").getAsString() : "";
        String d = item.has("d_port") && !item.get("d_port").isJsonNull() ? item.get("d_port").getAsString() : "";
        String a = item.has("a_port") && !item.get("a_port").isJsonNull() ? item.get("a_port").getAsString() : "";
        try {
            return flight(fno, date(day), d, a);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> varItemInfo(Flight f) {
        Line op = f.operating();
        return map("flt_no", f.line.fno, "airline_code", f.airline(), "airline_name", AIRLINES.get(f.airline()),
                "c_flt_no", op == f.line ? null : op.fno, "c_airline_code", op == f.line ? null : op.fno.substring(0, 2),
                "c_airline_name", op == f.line ? null : AIRLINES.get(op.fno.substring(0, 2)),
                "dcid", f.from.cityId, "dcode", f.from.cityCode, "dpcode", f.from.code, "dpname", f.from.name, "d_terminal", f.from.terminal,
                "acid", f.to.cityId, "acode", f.to.cityCode, "apcode", f.to.code, "apname", f.to.name, "a_terminal", f.to.terminal,
                "dp_date", f.plannedDep.format(MINUTES), "de_date", f.dep.format(MINUTES),
                "ap_date", f.plannedArr.format(MINUTES), "ae_date", f.arr.format(MINUTES),
                "dc_name", f.from.city, "ac_name", f.to.city);
    }

    private static Map<String, Object> end(Airport a, LocalDateTime planned, LocalDateTime expected, boolean done, boolean cancelled, String what) {
        String status = cancelled ? "计划" + what : (done ? "实际" : "预计") + what;
        return map("ap_name", a.name, "terminal_name", a.terminal, "m_status", status, "m_time", (cancelled ? planned : expected).format(HM),
                "sub_status", "计划", "sub_time", planned.format(HM));
    }

    static Object getFlightDetail(StubServer.Request r) {
        Flight f = detailFlight(r.body.has("flt_item") && r.body.get("flt_item").isJsonObject() ? r.body.getAsJsonObject("flt_item") : null);
        if (f == null) {
            return StubServer.fail("20002", "未查询到该航班信息");
        }
        List<String> msg = new ArrayList<>();
        if (f.cancelled) {
            msg.add("航班已取消，请联系航空公司办理改签或退票");
        } else if (f.delay > 0) {
            msg.add("航班延误" + f.delay + "分钟");
            msg.add("预计" + f.dep.format(HM) + "起飞");
        } else {
            msg.add(f.departed() ? "已于" + f.dep.format(HM) + "起飞" : "预计" + f.dep.format(HM) + "起飞");
        }
        Map<String, Object> extendCounter = map("title", "值机柜台", "sub_title", f.from.name + f.from.terminal,
                "extend_detial_info", Arrays.asList(map("title", "柜台区域", "content", f.counter() + "岛"),
                        map("title", "截止办理", "content", "起飞前45分钟停止办理值机手续")),
                "tips", Arrays.asList("请携带有效身份证件", "托运行李请提前到柜台办理"));
        Map<String, Object> extendPunct = map("title", "准点率", "sub_title", "近30天本航班的到达准点情况",
                "extend_detial_info", Arrays.asList(map("title", "准点率", "content", f.punctuality() + "%"),
                        map("title", "平均延误", "content", (f.hash % 30) + "分钟")),
                "tips", Arrays.asList("数据仅供参考，以航空公司发布为准"));
        List<Map<String, Object>> core = Arrays.asList(
                map("title", "值机柜台", "content", f.counter() + "岛", "sub_content", null, "extend_info", extendCounter),
                map("title", "登机口", "content", f.cancelled ? "--" : f.gate(), "sub_content", f.delay > 0 ? "可能变更" : null, "extend_info", null),
                map("title", "行李转盘", "content", f.cancelled ? "--" : f.carousel(), "sub_content", null, "extend_info", null));
        List<Map<String, Object>> normal = Arrays.asList(
                map("title", "机型", "content", PLANES.get(f.operating().fno.substring(0, 2)), "sub_content", null, "extend_info", null),
                map("title", "准点率", "content", f.punctuality() + "%", "sub_content", null, "extend_info", extendPunct),
                map("title", "飞行时长", "content", f.line.minutes / 60 + "时" + f.line.minutes % 60 + "分", "sub_content", null, "extend_info", null),
                map("title", "飞行距离", "content", distance(f.from, f.to) + "km", "sub_content", null, "extend_info", null));
        Map<String, Object> detail = map(
                "top_info", map("title", f.date.getMonthValue() + "月" + f.date.getDayOfMonth() + "日 ",
                        "subtitle", "航程约" + f.line.minutes / 60 + "小时" + f.line.minutes % 60 + "分钟", "dcname", f.from.city + "-" + f.to.city),
                "status_info", map("status", f.status(), "status_color", f.statusColor(), "exception_tag", f.cancelled || f.delay > 0,
                        "status_msg", msg, "status_tags", Arrays.asList(map("title", "值机柜台", "content", f.counter(), "desc", "岛"),
                                map("title", "登机口", "content", f.gate(), "desc", null))),
                "basic_item_info", map("d_item_info", end(f.from, f.plannedDep, f.dep, f.departed(), f.cancelled, "起飞"),
                        "a_item_info", end(f.to, f.plannedArr, f.arr, f.arrived(), f.cancelled, "到达")),
                "recommend_info", map("core_info", core, "normal_info", normal));
        return StubServer.ok(map("var_item_info", varItemInfo(f), "detail_item", detail));
    }

    static int distance(Airport a, Airport b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(2 * 6371 * Math.asin(Math.sqrt(h)));
    }

    // ---- punctuality, queue, plane, weather ----

    private static final String[] WEATHER = {"晴", "多云", "阴", "小雨", "雷阵雨"};

    static String weather(Airport a, LocalDate date) {
        return WEATHER[Math.abs((a.cityCode + date).hashCode()) % WEATHER.length];
    }

    static String temp(Airport a, LocalDate date) {
        return (a.baseTemp + Math.abs((a.city + date).hashCode()) % 9 - 4) + "℃";
    }

    /** Up to three departures from the flight's airport that day around it, by expected time; fewer than three when the airport has fewer. */
    static List<Flight> queue(Flight f) {
        List<Flight> all = new ArrayList<>();
        for (Line line : LINES) {
            if (line.from.equals(f.line.from) && line.operatedBy == null) {
                Flight other = new Flight(line, f.date);
                if (!other.cancelled || other.line == f.operating()) {
                    all.add(other);
                }
            }
        }
        all.sort((a, b) -> a.dep.compareTo(b.dep));
        int at = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).line == f.operating()) {
                at = i;
            }
        }
        int start = Math.max(0, Math.min(at - 1, all.size() - 3));
        return all.subList(start, Math.min(all.size(), start + 3));
    }

    private static List<Map<String, Object>> queueRows(Flight f, List<Flight> queue) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < queue.size(); i++) {
            Flight q = queue.get(i);
            rows.add(map("seq_no", String.valueOf(i + 1), "flight_no", q.line.fno, "ac_name", PLANES.get(q.airline()),
                    "user_flight", q.line == f.operating(), "ed_time", q.dep.format(HM), "flight_status", q.status(), "status_color", q.statusColor()));
        }
        return rows;
    }

    static Object getFlightWeather(StubServer.Request r) {
        JsonObject info = r.body.has("finfo") && r.body.get("finfo").isJsonObject() ? r.body.getAsJsonObject("finfo") : new JsonObject();
        String fno = info.has("fno") ? info.get("fno").getAsString() : "";
        String d = info.has("dpcode") ? info.get("dpcode").getAsString() : "";
        String a = info.has("apcode") ? info.get("apcode").getAsString() : "";
        Flight f;
        try {
            f = flight(fno, date(info.has("ddate") ? info.get("ddate").getAsString() : ""), d, a);
        } catch (RuntimeException e) {
            f = null;
        }
        if (f == null) {
            return StubServer.fail("20002", "未查询到该航班信息");
        }
        List<Flight> queue = queue(f);
        String plane = PLANES.get(f.operating().fno.substring(0, 2));
        Map<String, Object> punct = map("title", "航班准点率", "subtitle", queue.size() < 3 ? "" : "起飞排队",
                "avgpunct", f.punctuality() + "%", "avgdelay", f.hash % 30 == 0 ? "" : String.valueOf(f.hash % 30),
                "fltqueue", queueRows(f, queue));
        boolean wide = plane.contains("330") || plane.contains("787");
        Map<String, Object> myflt = map("title", plane, "topic_info", map("topic_pic", null, "topic_tips", null),
                "fltcabininfo", map("newcontents", Arrays.asList(map("title", "座椅间距", "cnt", wide ? "81cm" : "76cm"),
                                map("title", "座椅宽度", "cnt", wide ? "46cm" : "43cm"), map("title", "后仰角度", "cnt", wide ? "120°" : "115°")),
                        "fltinfos", Arrays.asList(map("title", "机龄", "cnt", (3 + f.hash % 9) + "年"), map("title", "座位数", "cnt", wide ? "301" : "158"),
                                map("title", "餐食", "cnt", f.line.minutes >= 120 ? "正餐" : "点心"), map("title", "机上WiFi", "cnt", wide ? "有" : "无"))));
        Map<String, Object> timeCard = map("id", 1003, "name", "准点率", "cards", Arrays.asList(map("fltpunct", punct), map("myflt", myflt)));
        Map<String, Object> weatherCard = map("id", 1004, "name", "天气", "cards", Arrays.asList(map("weather_and_time_info", map("title", "天气",
                "city_weather_time_info", Arrays.asList(
                        map("city_name", f.from.city, "date", f.date.toString(), "temp", temp(f.from, f.date), "weather_name", weather(f.from, f.date)),
                        map("city_name", f.to.city, "date", f.date.toString(), "temp", temp(f.to, f.date), "weather_name", weather(f.to, f.date)))))));
        return StubServer.ok(map("newcards", Arrays.asList(timeCard, weatherCard)));
    }

    static Object getFlightPlaneInfo(StubServer.Request r) {
        Flight f = detailFlight(r.body.has("flt_item") && r.body.get("flt_item").isJsonObject() ? r.body.getAsJsonObject("flt_item") : null);
        if (f == null) {
            return StubServer.fail("20002", "未查询到该航班信息");
        }
        String plane = PLANES.get(f.operating().fno.substring(0, 2));
        List<Map<String, Object>> notices = new ArrayList<>();
        notices.add(map("content", "本航班由" + AIRLINES.get(f.operating().fno.substring(0, 2)) + f.operating().fno + "执飞，机型" + plane + "。"));
        notices.add(map("content", "请于起飞前45分钟办理完值机及行李托运，起飞前15分钟停止登机。"));
        notices.add(map("content", "充电宝须随身携带，不得托运。"));
        if (f.line.minutes >= 120) {
            notices.add(map("content", "本航班提供正餐，有特殊餐食需求请提前24小时向航空公司申请。"));
        }
        return StubServer.ok(map("title", plane, "notice_info_list", notices));
    }

    // ---- second detail: state, preceding flight and queue, airports ----

    private static Map<String, Object> fInfo(Flight f) {
        return map("fno", f.line.fno, "status", f.status(), "d_text", f.departed() ? "实际起飞" : "计划起飞", "d_time", f.dep.format(HM),
                "a_text", f.arrived() ? "实际到达" : "预计到达", "a_time", f.arr.format(HM));
    }

    private static List<Map<String, Object>> airportInfo(Flight f, Airport a, boolean departure) {
        int h = Math.abs((a.code + f.date).hashCode());
        List<Map<String, Object>> out = new ArrayList<>(), outFlow = new ArrayList<>(), inFlow = new ArrayList<>();
        outFlow.add(map("title", "计划出港", "value", (300 + h % 400) + "架次"));
        outFlow.add(map("title", "已出港", "value", (100 + h % 200) + "架次"));
        outFlow.add(map("title", "出港准点率", "value", (75 + h % 20) + "%"));
        outFlow.add(map("title", "平均延误", "value", (h % 40) + "分钟"));
        inFlow.add(map("title", "计划进港", "value", (300 + h % 380) + "架次"));
        inFlow.add(map("title", "已进港", "value", (90 + h % 210) + "架次"));
        inFlow.add(map("title", "进港准点率", "value", (78 + h % 18) + "%"));
        int people = 800 + h % 3000;
        out.add(map("t_info", map("id", 1, "title", a.city + a.name + a.terminal, "link_text", h % 6 == 0 ? "流量控制" : "运行正常"),
                "emergency", map("icon", null, "title", "机场提示", "content", departure ? "请预留充足时间通过安检" : "请留意行李提取转盘信息")));
        out.add(map("t_info", map("id", 2, "title", "机场天气"), "weather", map("weather_icon", null, "weather", weather(a, f.date),
                "visib", "能见度" + (5 + h % 10) + "km", "temperature", temp(a, f.date), "wind_speed", "风力" + (1 + h % 5) + "级")));
        out.add(map("t_info", map("id", 3, "title", "机场流量"), "flow", map("out_flow_detail", outFlow, "in_flow_detail", inFlow)));
        out.add(map("t_info", map("id", 4, "title", "安检人流"), "human_flow", map("h_count", String.valueOf(people),
                "hl_count", people / 10, "status", people > 2500 ? "拥挤" : people > 1500 ? "较多" : "舒适")));
        return out;
    }

    static Object getFlightSecondDetail(StubServer.Request r) {
        Flight f;
        try {
            f = flight(r.str("fno"), date(r.str("d_date")), r.str("dp_code"), r.str("ap_code"));
        } catch (RuntimeException e) {
            f = null;
        }
        if (f == null) {
            return StubServer.fail("20002", "未查询到该航班信息");
        }
        List<Map<String, Object>> events = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        if (f.arrived()) {
            events.add(map("title", "航班到达", "content", "已到达" + f.to.city + f.to.name, "time", f.arr.format(HM)));
        }
        if (f.departed()) {
            events.add(map("title", "航班起飞", "content", "已从" + f.from.city + f.from.name + "起飞", "time", f.dep.format(HM)));
        }
        if (!f.cancelled && !now.isBefore(f.dep.minusMinutes(60))) {
            events.add(map("title", "开始登机", "content", "登机口" + f.gate(), "time", f.dep.minusMinutes(60).format(HM)));
        }
        if (f.cancelled) {
            events.add(map("title", "航班取消", "content", "航空公司已取消本航班", "time", f.plannedDep.minusHours(3).format(HM)));
        } else if (f.delay > 0) {
            events.add(map("title", "航班延误", "content", "预计延误" + f.delay + "分钟", "time", f.plannedDep.minusHours(2).format(HM)));
        }
        events.add(map("title", "航班计划", "content", "计划" + f.plannedDep.format(HM) + "起飞", "time", f.date.toString()));
        List<Map<String, Object>> hdInfos = new ArrayList<>();
        // The first entry is the list's heading, which the state tab leaves out.
        hdInfos.add(map("title", "航班动态", "content", null, "time", null));
        hdInfos.addAll(events);
        Map<String, Object> pre = null;
        if (f.operating().pre != null) {
            Flight p = new Flight(find(f.operating().pre), f.date);
            pre = map("title", "前序航班", "f_info", fInfo(p), "q_info", new ArrayList<>());
        }
        List<Flight> queue = queue(f);
        int at = 0;
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).line == f.operating()) {
                at = i;
            }
        }
        Map<String, Object> fltQueue = queue.size() < 3 ? map("flt_queue", null, "tag_info", null)
                : map("flt_queue", queueRows(f, queue), "tag_info", Arrays.asList(map("title", "排在第", "text", String.valueOf(at + 1)),
                map("title", "预计起飞", "text", f.dep.format(HM)), map("title", "前方等待", "text", at + "架")));
        Map<String, Object> dad = map(
                "title_list", Arrays.asList(map("flag", true, "icon", null, "title", "航班状态"), map("flag", false, "icon", null, "title", "前序航班"),
                        map("flag", false, "icon", null, "title", "出发机场"), map("flag", false, "icon", null, "title", "到达机场")),
                "rtd_info", Arrays.asList(map("dn_info", map("title", f.status(), "notice", f.cancelled ? "航班已取消" : "预计" + f.dep.format(HM) + "起飞，" + f.arr.format(HM) + "到达")),
                        map("hd_infos", hdInfos)),
                "flt_info", Arrays.asList(map("my_flt", map("my_flt", map("dc_name", f.from.city, "ac_name", f.to.city, "tag", null, "f_info", fInfo(f)),
                                "pre_flt", pre, "my_percent", null, "pre_percent", null, "p_flight", pre != null)),
                        map("t_info", map("id", 1, "title", "起飞排队", "s_title", queue.size() < 3 ? "暂无排队信息" : "共" + queue.size() + "架飞机排队"),
                                "flt_queue", fltQueue)),
                "dp_info", airportInfo(f, f.from, true),
                "ap_info", airportInfo(f, f.to, false));
        return StubServer.ok(map("dad_info", dad));
    }

    // ---- route map ----

    static Object getFlightRouteMap(StubServer.Request r) {
        Flight f;
        try {
            f = flight(r.str("flight_no"), date(r.str("flight_date")), r.str("d_port_code"), r.str("a_port_code"));
        } catch (RuntimeException e) {
            f = null;
        }
        if (f == null) {
            return StubServer.fail("20002", "未查询到该航班信息");
        }
        // A gentle arc from the departure to the arrival airport, 21 points.
        List<Map<String, Object>> points = new ArrayList<>();
        for (int i = 0; i <= 20; i++) {
            double t = i / 20.0;
            double bow = Math.sin(Math.PI * t) * 0.08 * Math.hypot(f.to.lat - f.from.lat, f.to.lon - f.from.lon);
            points.add(map("lat", f.from.lat + (f.to.lat - f.from.lat) * t + bow, "lon", f.from.lon + (f.to.lon - f.from.lon) * t));
        }
        Map<String, Object> basic = map("flight_no", f.line.fno, "state", f.departed() ? (f.arrived() ? "arrived" : "flying") : "scheduled",
                "status", f.status(), "status_color", f.statusColor(), "rmd_msg", null,
                "dc_name", f.from.city, "ac_name", f.to.city, "d_port", f.from.code, "a_port", f.to.code,
                "pd_date", f.plannedDep.format(MINUTES), "pa_date", f.plannedArr.format(MINUTES),
                "ad_date", f.departed() ? f.dep.format(MINUTES) : null, "aa_date", f.arrived() ? f.arr.format(MINUTES) : null,
                "ed_date", f.dep.format(MINUTES), "ea_date", f.arr.format(MINUTES), "dzone", "+8", "azone", "+8");
        Map<String, Object> path = map("dc_name", f.from.city, "ac_name", f.to.city, "flight_no", f.line.fno,
                "status", f.cancelled ? 2 : f.departed() ? 1 : 0, "punctuality", f.punctuality(), "plane_color", f.delay > 0 ? 1 : 0,
                "geo_locations", points);
        return StubServer.ok(map("flt_bsc_info", basic, "flt_path_info", path));
    }

    // ---- follows ----

    /** Per member, the followed flights by number and airports, in the order they were followed. */
    static final Map<String, Map<String, Map<String, Object>>> FOLLOWS = new ConcurrentHashMap<>();

    private static String key(StubServer.Request r) {
        return r.str("flt_no").trim().toUpperCase(Locale.ROOT) + "|" + r.str("dpt_port_code") + "|" + r.str("arr_port_code");
    }

    private static Map<String, Map<String, Object>> follows(String memberId) {
        return FOLLOWS.computeIfAbsent(memberId, k -> new LinkedHashMap<>());
    }

    static Object isFlightFollow(StubServer.Request r) {
        synchronized (FOLLOWS) {
            return StubServer.ok(follows(r.str("member_id")).containsKey(key(r)));
        }
    }

    static Object followFlight(StubServer.Request r) {
        if (r.str("flt_no").trim().isEmpty() || r.str("dpt_port_code").isEmpty() || r.str("arr_port_code").isEmpty()) {
            return StubServer.fail("20003", "航班信息不完整");
        }
        try {
            Long.parseLong(r.str("dpt_time"));
            Long.parseLong(r.str("arr_time"));
        } catch (NumberFormatException e) {
            return StubServer.fail("20003", "航班时间有误");
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        for (String field : new String[]{"airline_code", "airline_name", "flt_no", "query_date", "dpt_port_code", "arr_port_code", "member_id",
                "dpt_time", "dpt_port_name", "dpt_port_terminal", "arr_time", "arr_port_name", "arr_port_terminal"}) {
            entry.put(field, r.str(field));
        }
        synchronized (FOLLOWS) {
            Map<String, Map<String, Object>> mine = follows(r.str("member_id"));
            mine.remove(key(r));
            mine.put(key(r), entry);
        }
        return StubServer.ok(null);
    }

    static Object noFollowFlight(StubServer.Request r) {
        synchronized (FOLLOWS) {
            if (follows(r.str("member_id")).remove(key(r)) == null) {
                return StubServer.fail("20004", "未关注该航班");
            }
        }
        return StubServer.ok(null);
    }

    /** The member's followed flights, latest first; null when there are none. */
    static Object flightFollowList(StubServer.Request r) {
        List<Map<String, Object>> list;
        synchronized (FOLLOWS) {
            list = new ArrayList<>(follows(r.str("member_id")).values());
        }
        java.util.Collections.reverse(list);
        return StubServer.ok(map("flight_dynamics_follows", list.isEmpty() ? null : list));
    }

    /** Follows belong to a member: an unknown one must log in again. */
    private static StubServer.Handler member(StubServer.Handler handler) {
        return r -> AccountApi.user(r.str("member_id")) == null
                ? StubServer.fail(StubServer.TOKEN_INVALID, "登录已失效，请重新登录") : handler.handle(r);
    }

    static void register() {
        StubServer.route(BASE + "doFlightSearch", FlightStatusApi::doFlightSearch);
        StubServer.route(BASE + "getFlightDetail", FlightStatusApi::getFlightDetail);
        StubServer.route(BASE + "getFlightWeather", FlightStatusApi::getFlightWeather);
        StubServer.route(BASE + "getFlightSecondDetail", FlightStatusApi::getFlightSecondDetail);
        StubServer.route(BASE + "getFlightPlaneInfo", FlightStatusApi::getFlightPlaneInfo);
        StubServer.route(BASE + "getFlightRouteMap", FlightStatusApi::getFlightRouteMap);
        StubServer.route(BASE + "isFlightFollow", member(FlightStatusApi::isFlightFollow));
        StubServer.route(BASE + "followFlight", member(FlightStatusApi::followFlight));
        StubServer.route(BASE + "noFollowFlight", member(FlightStatusApi::noFollowFlight));
        StubServer.route(BASE + "flightFollowList", member(FlightStatusApi::flightFollowList));
    }
}
