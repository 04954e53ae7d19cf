/* Stand-in server endpoints: approvals, travellers, cost centres, departments, projects, standards, pay. Part of the stand-in for the app's backend (see StubServer). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves approval, traveller, company-data and payment endpoints from in-memory maps, and
 * register() binds each handler to its path on StubServer. Employees, and colleague rows on
 * frequent-traveller lists, are seeded when the class loads; SEQ numbers travellers and
 * certificates, and APPLY_SEQ numbers approvals. An approval starts as a draft ("0") from
 * createUpdate, goes to "1" with handleStatus "0" on myDeal Submit, then to 3 or 4 through
 * waitDeal; Withdraw sets 7 and Discard of an approved one sets 5. sendOrder instead creates a
 * type 2 approval that is already waiting, taking its travellers and trips from the flight, hotel
 * or train area. followProfile copies a saved account profile onto the employee and onto every
 * frequent-traveller row with that member id, and traveller() resolves a certificate id to its
 * person for the booking areas. Month pay keeps paid order numbers in PAID, and keeps one
 * six-digit SMS code per phone that checkMonthCode accepts once, within ten minutes of sending.
 */
public final class ExamineApi {
    private ExamineApi() {
    }

    // ---- company data: departments, cost centres, projects, employees ----

    static final String[][] DEPARTMENTS = {{"D01", "研发部"}, {"D02", "财务部"}, {"D03", "市场部"}};
    static final String[][] COST_CENTERS = {{"CC01", "研发成本中心"}, {"CC02", "管理成本中心"}, {"CC03", "市场成本中心"}};
    /** id, name, first letter, departments whose staff may use it ("*" = all). */
    static final String[][] PROJECTS = {{"1", "Alpha产品研发", "A", "D01"}, {"2", "Beta市场推广", "B", "D03"},
            {"3", "年度审计", "N", "*"}, {"4", "客户回访", "K", "*"}};
    static final String[] VIOLATION_REASONS = {"会议时间临近", "无符合标准的航班/车次", "客户要求"};
    private static final Map<Character, String> INITIALS = new LinkedHashMap<>();

    static {
        String[] pairs = {"张Z", "李L", "王W", "赵Z", "陈C", "刘L", "周Z", "吴W"};
        for (String p : pairs) {
            INITIALS.put(p.charAt(0), p.substring(1));
        }
    }

    /** An employee of a company: who may travel, with the ID card on file. */
    static final class Employee {
        String memberId, name, enName, sex, birthday, phone, deptId, costId, companyNo, idNumber;

        Employee(String memberId, String name, String enName, String sex, String phone, String deptId, String costId, String companyNo, String idNumber) {
            this.memberId = memberId;
            this.name = name;
            this.enName = enName;
            this.sex = sex;
            this.phone = phone;
            this.deptId = deptId;
            this.costId = costId;
            this.companyNo = companyNo;
            this.idNumber = idNumber;
            this.birthday = idNumber.substring(6, 10) + "-" + idNumber.substring(10, 12) + "-" + idNumber.substring(12, 14);
        }

        String certUuid() {
            return "E" + memberId;
        }
    }

    static final Map<String, Employee> EMPLOYEES = new ConcurrentHashMap<>();

    /** A certificate of a frequent traveller. */
    static final class Cert {
        String uuid, type, number, deadline, placeIssue, placeIssueName;
    }

    /** A frequent traveller on a member's list: a colleague (out_reservation "1") or an outside person ("0"). */
    static final class Passenger {
        String id, owner, memberId, name, enName, sex, birthday, phone, outReservation, deptId, costId, countryCode, countryName;
        List<Cert> certs = new ArrayList<>();
    }

    static final Map<String, Passenger> PASSENGERS = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger(100);

    static {
        addEmployee(new Employee("1001", "张三", "ZHANG/SAN", "1", "13800000001", "D01", "CC01", "C001", "110101199003071233"));
        addEmployee(new Employee("1002", "李四", "LI/SI", "0", "13800000002", "D02", "CC02", "C001", "110101198805120020"));
        addEmployee(new Employee("1003", "王五", "WANG/WU", "1", "13800000003", "D01", "CC01", "C001", "110101199201150012"));
        addEmployee(new Employee("1005", "赵六", "ZHAO/LIU", "0", "13800000005", "D03", "CC03", "C001", "110101199512200048"));
        for (String owner : new String[]{"1001", "1002"}) {
            colleague(owner, owner);
        }
        colleague("1001", "1003");
    }

    private static void addEmployee(Employee e) {
        EMPLOYEES.put(e.memberId, e);
    }

    /** Puts a colleague on the owner's frequent-traveller list, with the ID card on file. */
    private static void colleague(String owner, String memberId) {
        Employee e = EMPLOYEES.get(memberId);
        Passenger p = new Passenger();
        p.id = "P" + SEQ.incrementAndGet();
        p.owner = owner;
        p.memberId = e.memberId;
        p.name = e.name;
        p.enName = e.enName;
        p.sex = e.sex;
        p.birthday = e.birthday;
        p.phone = e.phone;
        p.outReservation = "1";
        p.deptId = e.deptId;
        p.costId = e.costId;
        p.countryCode = "CN";
        p.countryName = "中国";
        Cert c = new Cert();
        c.uuid = "C" + SEQ.incrementAndGet();
        c.type = "00";
        c.number = e.idNumber;
        p.certs.add(c);
        PASSENGERS.put(p.id, p);
    }

    /**
     * A saved profile is the person's traveller record too: their employee record and their own
     * rows on frequent-traveller lists take its names, sex, birthday, phone, department and papers.
     */
    static void followProfile(AccountApi.User u) {
        Employee e = EMPLOYEES.get(u.memberId);
        if (e == null) {
            return;
        }
        e.name = u.name;
        e.enName = u.englishName;
        e.sex = u.sex;
        e.birthday = u.birthDay;
        e.phone = u.phone;
        e.deptId = u.departmentId;
        for (Map<String, Object> paper : u.certificates) {
            if ("00".equals(paper.get("certification_type"))) {
                e.idNumber = String.valueOf(paper.get("certification_number"));
            }
        }
        for (Passenger p : PASSENGERS.values()) {
            if (!u.memberId.equals(p.memberId)) {
                continue;
            }
            p.name = e.name;
            p.enName = e.enName;
            p.sex = e.sex;
            p.birthday = e.birthday;
            p.phone = e.phone;
            p.deptId = e.deptId;
            for (Map<String, Object> paper : u.certificates) {
                Cert c = p.certs.stream().filter(x -> x.type.equals(paper.get("certification_type"))).findFirst().orElse(null);
                if (c == null) {
                    c = new Cert();
                    c.uuid = "C" + SEQ.incrementAndGet();
                    c.type = String.valueOf(paper.get("certification_type"));
                    p.certs.add(c);
                }
                c.number = String.valueOf(paper.get("certification_number"));
                c.deadline = String.valueOf(paper.get("certification_deadline"));
                c.placeIssue = String.valueOf(paper.get("place_issue"));
            }
        }
    }

    private static String companyOf(String memberId) {
        Employee e = EMPLOYEES.get(memberId);
        if (e != null) {
            return e.companyNo;
        }
        AccountApi.User u = AccountApi.user(memberId);
        return u == null ? null : u.companyNo;
    }

    static String deptName(String id) {
        return lookup(DEPARTMENTS, id);
    }

    static String costName(String id) {
        return lookup(COST_CENTERS, id);
    }

    private static String lookup(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row[1];
            }
        }
        return "";
    }

    private static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        String s = INITIALS.get(name.charAt(0));
        return s == null ? "#" : s;
    }

    private static String certName(String type) {
        String[] types = {"00", "01", "02", "03", "04", "05", "06", "07", "09", "10"};
        String[] names = {"身份证", "护照", "台胞证", "港澳通行证", "回乡证", "台湾通行证", "外国人永久居留身份证", "海员证", "军官证", "户口簿"};
        int i = Arrays.asList(types).indexOf(type);
        return i < 0 ? "" : names[i];
    }

    /**
     * The traveller behind a confirmed certificate id (a frequent traveller's certificate, or
     * "E"+member_id for an employee's ID card), for the booking areas: member_id, member_name,
     * member_english_name, member_phone, certification_type/_name/_number, cost_center_id/_name,
     * department_name; null when unknown.
     */
    public static Map<String, Object> traveller(String certificateId) {
        for (Passenger p : PASSENGERS.values()) {
            for (Cert c : p.certs) {
                if (c.uuid.equals(certificateId)) {
                    return m("member_id", p.memberId, "member_name", p.name, "member_english_name", p.enName,
                            "member_phone", p.phone, "certification_type", c.type, "certification_name", certName(c.type),
                            "certification_number", c.number, "cost_center_id", p.costId, "cost_name", costName(p.costId),
                            "department_name", deptName(p.deptId), "uuid", c.uuid);
                }
            }
        }
        for (Employee e : EMPLOYEES.values()) {
            if (e.certUuid().equals(certificateId)) {
                return m("member_id", e.memberId, "member_name", e.name, "member_english_name", e.enName,
                        "member_phone", e.phone, "certification_type", "00", "certification_name", "身份证",
                        "certification_number", e.idNumber, "cost_center_id", e.costId, "cost_name", costName(e.costId),
                        "department_name", deptName(e.deptId), "uuid", e.certUuid());
            }
        }
        return null;
    }

    // ---- approvals ----

    /** One approval: a travel approval (type 1) or an order sent for approval (type 2). */
    static final class Approval {
        int id;
        int type = 1;
        String number, creator, approver, status = "0", handleStatus, handleRemark = "", handleTime = "", createTime;
        String projectId, projectName, tripItem, violationReasons, isViolation, orderId;
        boolean creatorRead = true, approverRead = true;
        JsonArray persons = new JsonArray();
        JsonArray trips = new JsonArray();
    }

    static final Map<Integer, Approval> APPROVALS = new ConcurrentHashMap<>();
    private static final AtomicInteger APPLY_SEQ = new AtomicInteger(0);

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** The approver of a member's approvals: the first other user of the same company. */
    private static String approverOf(String memberId) {
        String company = companyOf(memberId);
        return new TreeMap<>(AccountApi.USERS).values().stream()
                .filter(u -> !u.memberId.equals(memberId) && u.companyNo.equals(company))
                .map(u -> u.memberId).findFirst().orElse(null);
    }

    private static String nameOf(String memberId) {
        Employee e = EMPLOYEES.get(memberId);
        if (e != null) {
            return e.name;
        }
        AccountApi.User u = AccountApi.user(memberId);
        return u == null ? "" : u.name;
    }

    private static Approval approval(String applyId) {
        try {
            return APPROVALS.get(Integer.parseInt(applyId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Approval byHandle(String handleId) {
        return approval(handleId.startsWith("H") ? handleId.substring(1) : handleId);
    }

    private static List<JsonObject> routes(JsonObject trip) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement r = trip.get("route_infos");
        if (r != null && r.isJsonArray()) {
            for (JsonElement e : r.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String personNames(Approval a) {
        List<String> names = new ArrayList<>();
        for (JsonElement p : a.persons) {
            names.add(s(p.getAsJsonObject(), "person_name"));
        }
        return String.join("、", names);
    }

    private static String cities(Approval a) {
        List<String> names = new ArrayList<>();
        for (JsonElement t : a.trips) {
            JsonObject trip = t.getAsJsonObject();
            for (JsonObject r : routes(trip)) {
                String c = "2".equals(s(trip, "trip_type")) ? s(r, "arrival_city_name")
                        : s(r, "departure_city_name") + "-" + s(r, "arrival_city_name");
                if (!names.contains(c)) {
                    names.add(c);
                }
            }
        }
        return String.join("、", names);
    }

    private static String[] span(Approval a) {
        String start = null, end = null;
        for (JsonElement t : a.trips) {
            for (JsonObject r : routes(t.getAsJsonObject())) {
                String st = s(r, "start_time"), et = s(r, "end_time");
                if (!st.isEmpty() && (start == null || st.compareTo(start) < 0)) {
                    start = st;
                }
                if (!et.isEmpty() && (end == null || et.compareTo(end) > 0)) {
                    end = et;
                }
            }
        }
        return new String[]{start == null ? "" : start, end == null ? "" : end};
    }

    private static int tripType(Approval a) {
        return a.trips.size() == 0 ? 1 : a.trips.get(0).getAsJsonObject().get("trip_type").getAsInt();
    }

    private static Object createUpdate(StubServer.Request req) {
        JsonObject b = req.body;
        String creator = s(b, "pre_member_id");
        if (companyOf(creator) == null) {
            return StubServer.fail("10001", "申请人不存在");
        }
        JsonElement persons = b.get("person_infos"), trips = b.get("trip_infos");
        if (persons == null || !persons.isJsonArray() || persons.getAsJsonArray().size() == 0) {
            return StubServer.fail("10001", "请选择出行人");
        }
        if (trips == null || !trips.isJsonArray() || trips.getAsJsonArray().size() == 0) {
            return StubServer.fail("10001", "请添加行程");
        }
        for (JsonElement t : trips.getAsJsonArray()) {
            if (routes(t.getAsJsonObject()).isEmpty()) {
                return StubServer.fail("10001", "请完善行程信息");
            }
            for (JsonObject r : routes(t.getAsJsonObject())) {
                if (s(r, "departure_code").isEmpty() || s(r, "arrival_code").isEmpty() || s(r, "start_time").isEmpty()) {
                    return StubServer.fail("10001", "请完善行程信息");
                }
            }
        }
        Approval a;
        String applyId = s(b, "apply_id");
        if (!applyId.isEmpty()) {
            a = approval(applyId);
            if (a == null || !a.creator.equals(creator)) {
                return StubServer.fail("10001", "审批单不存在");
            }
            if (!"0".equals(a.status)) {
                return StubServer.fail("10001", "当前状态不可编辑");
            }
        } else {
            a = new Approval();
            a.id = APPLY_SEQ.incrementAndGet();
            a.number = "SP" + now("yyyyMMdd") + String.format(Locale.ROOT, "%04d", a.id);
            a.creator = creator;
            a.approver = approverOf(creator);
            a.createTime = now("yyyy-MM-dd HH:mm");
        }
        a.persons = persons.getAsJsonArray();
        a.trips = trips.getAsJsonArray();
        a.projectId = s(b, "project_id");
        a.projectName = s(b, "project_name");
        a.tripItem = s(b, "trip_item");
        a.isViolation = s(b, "is_violation");
        a.violationReasons = s(b, "violation_reasons");
        APPROVALS.put(a.id, a);
        return StubServer.ok(m("apply_id", String.valueOf(a.id)));
    }

    /** Checks each trip of an approval request against the company's travel standard. */
    private static Object checkStandard(StubServer.Request req) {
        List<Object> checks = new ArrayList<>();
        boolean any = false;
        JsonElement trips = req.body.get("trip_infos");
        int n = 0;
        for (JsonElement t : trips == null || !trips.isJsonArray() ? new JsonArray() : trips.getAsJsonArray()) {
            n++;
            JsonObject trip = t.getAsJsonObject();
            List<String> why = new ArrayList<>();
            double amount = trip.has("single_amount") ? trip.get("single_amount").getAsDouble() : 0;
            List<String> grades = new ArrayList<>();
            JsonElement g = trip.get("grade_infos");
            if (g != null && g.isJsonArray()) {
                for (JsonElement gi : g.getAsJsonArray()) {
                    JsonElement types = gi.getAsJsonObject().get("grade_types");
                    if (types != null && types.isJsonArray()) {
                        types.getAsJsonArray().forEach(x -> grades.add(x.getAsString()));
                    }
                }
            }
            switch (s(trip, "trip_type")) {
                case "1":
                    if (grades.stream().anyMatch(x -> !x.equals("11"))) {
                        why.add("舱位超标");
                    }
                    String discount = s(trip, "discount");
                    if (!discount.isEmpty() && Double.parseDouble(discount) > 8) {
                        why.add("折扣超标");
                    }
                    if (amount > 1500) {
                        why.add("价格超标");
                    }
                    break;
                case "3":
                    if (grades.stream().anyMatch(x -> !Arrays.asList("71", "91", "92", "93").contains(x))) {
                        why.add("座席超标");
                    }
                    break;
                case "2":
                    if (amount > 600) {
                        why.add("房价超标");
                    }
                    break;
                default:
                    break;
            }
            any |= !why.isEmpty();
            checks.add(m("trip_violation_num", n, "violation_type", why.isEmpty() ? "" : String.join("，", why),
                    "violation", !why.isEmpty()));
        }
        List<Object> reasons = new ArrayList<>();
        for (int i = 0; i < VIOLATION_REASONS.length; i++) {
            reasons.add(m("id", i + 1, "reason", VIOLATION_REASONS[i]));
        }
        return StubServer.ok(m("violation_reason", true, "violation_project", false, "violation_trip_item", false,
                "violation_cost_center", false, "have_violation", any, "violation_reasons", reasons,
                "prior_check_responses", checks));
    }

    /** The approved approvals a member travels on, one entry per trip of the asked business type. */
    private static Object usableList(StubServer.Request req) {
        String member = req.str("member_id");
        int type = req.integer("business_type", 1);
        List<Object> details = new ArrayList<>();
        for (Approval a : new TreeMap<>(APPROVALS).values()) {
            if (!"3".equals(a.status) || a.type != 1 || !(a.creator.equals(member) || travels(a, member))) {
                continue;
            }
            List<Object> persons = new ArrayList<>();
            for (JsonElement p : a.persons) {
                JsonObject o = p.getAsJsonObject();
                persons.add(m("apply_id", a.id, "member_name", s(o, "person_name"), "memer_id", s(o, "member_id"),
                        "cost_center_name", s(o, "cost_center_name"), "uuid", s(o, "uuid")));
            }
            for (int i = 0; i < a.trips.size(); i++) {
                JsonObject trip = a.trips.get(i).getAsJsonObject();
                if (!String.valueOf(type).equals(s(trip, "trip_type"))) {
                    continue;
                }
                JsonObject r = routes(trip).get(0);
                details.add(m("apply_id", a.id, "apply_detail_id", a.id * 100 + i + 1, "type", type,
                        "approval_number", a.number, "project_name", a.projectName,
                        "departure_city_name", s(r, "departure_city_name"), "departure_city_id", s(r, "departure_code"),
                        "arrival_city_name", s(r, "arrival_city_name"), "arrival_city_id", s(r, "arrival_code"),
                        "s_time", s(r, "start_time"), "e_time", s(r, "end_time"), "discount", s(trip, "discount"),
                        "isback", "2".equals(s(trip, "voyage_type")) ? 2 : 1, "isdomestic", 1,
                        "person_num", a.persons.size(), "person_name", personNames(a), "tripitem", a.tripItem,
                        "approval_persons", persons));
            }
        }
        return StubServer.ok(m("count", details.size(), "apply_details", details));
    }

    private static boolean travels(Approval a, String member) {
        for (JsonElement p : a.persons) {
            if (member.equals(s(p.getAsJsonObject(), "member_id"))) {
                return true;
            }
        }
        return false;
    }

    /** One page of my approvals (flag "0") or of those sent to me (flag "1"), newest first. */
    private static Object dealList(StubServer.Request req) {
        String member = req.str("member_id");
        boolean mine = !"1".equals(req.str("approval_order_flag"));
        String status = req.str("approval_status"), key = req.str("key_word");
        List<Approval> all = new ArrayList<>(new TreeMap<>(APPROVALS).descendingMap().values());
        List<Object> rows = new ArrayList<>();
        for (Approval a : all) {
            if (mine ? !a.creator.equals(member) : !(member.equals(a.approver) && a.handleStatus != null)) {
                continue;
            }
            if (!status.isEmpty() && !status.equals(mine ? a.status : a.handleStatus)) {
                continue;
            }
            if (!key.isEmpty() && !(a.number.contains(key) || personNames(a).contains(key) || cities(a).contains(key))) {
                continue;
            }
            String[] span = span(a);
            rows.add(m("apply_id", String.valueOf(a.id), "handle_id", a.handleStatus == null ? "" : "H" + a.id,
                    "approval_number", a.number, "approval_status", a.status,
                    "approval_handle_status", a.handleStatus == null ? "" : a.handleStatus,
                    "project_name", a.projectName, "person_name", personNames(a),
                    "travel_time", span[0] + "至" + span[1], "travel_city", cities(a), "create_time", a.createTime,
                    "read_status", (mine ? a.creatorRead : a.approverRead) ? 1 : 0, "trip_type", tripType(a)));
        }
        int page = Math.max(1, req.integer("page_index", 1)), size = Math.max(1, req.integer("page_size", 20));
        int from = (page - 1) * size;
        List<Object> list = from >= rows.size() ? null : rows.subList(from, Math.min(rows.size(), from + size));
        return StubServer.ok(m("approval_order_list", list));
    }

    private static Object unreadNum(StubServer.Request req) {
        String member = req.str("member_id");
        int my = 0, wait = 0;
        for (Approval a : APPROVALS.values()) {
            if (a.creator.equals(member) && !a.creatorRead) {
                my++;
            }
            if (member.equals(a.approver) && "0".equals(a.handleStatus)) {
                wait++;
            }
        }
        return StubServer.ok(m("total_un_handle_count", my + wait, "my_approval_un_handle_count", my,
                "wait_my_approval_un_handle_count", wait));
    }

    private static Object detail(StubServer.Request req) {
        Approval a = approval(req.str("apply_id"));
        String member = req.str("member_id");
        boolean mine = "0".equals(req.str("type"));
        if (a == null || !(mine ? a.creator.equals(member) : member.equals(a.approver))) {
            return StubServer.fail("10001", "审批单不存在");
        }
        if (mine) {
            a.creatorRead = true;
        } else {
            a.approverRead = true;
        }
        List<Object> persons = new ArrayList<>();
        for (JsonElement p : a.persons) {
            JsonObject o = p.getAsJsonObject();
            Employee e = EMPLOYEES.get(s(o, "member_id"));
            persons.add(m("person_name", s(o, "person_name"), "member_id", s(o, "member_id"),
                    "cost_center_id", 0, "cost_center_name", s(o, "cost_center_name"),
                    "trip_department_name", e == null ? "" : deptName(e.deptId), "uuid", s(o, "uuid")));
        }
        Object handle = null;
        if (a.handleStatus != null && !"7".equals(a.handleStatus)) {
            // the flow's state: 0 in approval, 3 agreed (a discarded one was agreed first), 4 rejected
            int flowStatus = "5".equals(a.handleStatus) ? 3 : Integer.parseInt(a.handleStatus);
            handle = m("pre_member_id", a.creator, "pre_member_name", nameOf(a.creator), "create_time", a.createTime,
                    "handle_infos", List.of(m("type", flowStatus, "handle_time", a.handleTime, "approval_flow_infos",
                            List.of(m("apply_num", a.number, "handle_member_id", a.approver,
                                    "handle_member_name", nameOf(a.approver), "handle_status", flowStatus,
                                    "handle_time", a.handleTime, "handle_remark", a.handleRemark)))));
        }
        boolean violation = !a.isViolation.isEmpty();
        return StubServer.ok(m("approval_type", a.type, "apply_id", a.id, "approval_number", a.number,
                "approval_apply_status", a.status, "approval_handle_status", a.handleStatus == null ? "" : a.handleStatus,
                "violation", violation, "is_violation", a.isViolation.matches("\\d+") ? Integer.parseInt(a.isViolation) : 0,
                "violation_reasons", a.violationReasons,
                "project_id", a.projectId.matches("\\d+") ? Integer.parseInt(a.projectId) : 0,
                "project_name", a.projectName, "trip_item", a.tripItem, "trip_handle_info", handle,
                "handle_remark", a.handleRemark, "create_time", a.createTime, "trip_infos", a.trips, "person_infos", persons));
    }

    /** The applicant's actions: Submit a draft, Withdraw one in approval, Discard an approved one. */
    private static Object myDeal(StubServer.Request req) {
        Approval a = approval(req.str("apply_id"));
        if (a == null) {
            return StubServer.fail("10001", "审批单不存在");
        }
        switch (req.str("operation_type")) {
            case "Submit":
                if (!"0".equals(a.status) || a.approver == null) {
                    return StubServer.fail("10001", "当前状态不可送审");
                }
                a.status = "1";
                a.handleStatus = "0";
                a.handleRemark = "";
                a.handleTime = "";
                a.approverRead = false;
                break;
            case "Withdraw":
                if (!"1".equals(a.status) && !"2".equals(a.status)) {
                    return StubServer.fail("10001", "当前状态不可撤回");
                }
                a.status = "7";
                a.handleStatus = "7";
                break;
            case "Discard":
                if (!"3".equals(a.status)) {
                    return StubServer.fail("10001", "当前状态不可作废");
                }
                a.status = "5";
                a.handleStatus = "5";
                break;
            default:
                return StubServer.fail("10001", "不支持的操作");
        }
        return StubServer.ok(m("apply_id", String.valueOf(a.id)));
    }

    /** The approver's decision: 3 approves, 4 rejects (with the remark as reason). */
    private static Object waitDeal(StubServer.Request req) {
        Approval a = byHandle(req.str("handle_id"));
        String decision = req.str("approval_status");
        if (a == null || !"0".equals(a.handleStatus)) {
            return StubServer.fail("10001", "该审批已处理");
        }
        if (!"3".equals(decision) && !"4".equals(decision)) {
            return StubServer.fail("10001", "不支持的操作");
        }
        a.handleStatus = decision;
        a.status = decision;
        a.handleRemark = req.str("handle_remark");
        a.handleTime = now("yyyy-MM-dd HH:mm");
        a.creatorRead = false;
        return StubServer.ok(m("apply_id", String.valueOf(a.id)));
    }

    /** Sends a booked order for approval: an order approval (type 2) waiting for the approver. */
    private static Object orderApproval(StubServer.Request req) {
        String order = req.str("order_id");
        if (order.isEmpty()) {
            return StubServer.fail("10001", "订单不存在");
        }
        Approval a = sendOrder(order, memberOfToken(req));
        return a == null ? StubServer.fail("10001", "该订单已送审") : StubServer.ok(m("apply_id", String.valueOf(a.id), "order_no", order));
    }

    /** A cancelled order's approval ends as a withdrawn one when it is still waiting. */
    static void orderCancelled(String order) {
        Approval a = approvalOf(order);
        if (a != null && ("1".equals(a.status) || "2".equals(a.status))) {
            a.status = "7";
            a.handleStatus = "7";
        }
    }

    /** The order's approval (the latest sent), or null. */
    static Approval approvalOf(String order) {
        Approval found = null;
        for (Approval a : APPROVALS.values()) {
            if (order.equals(a.orderId) && (found == null || a.id > found.id)) {
                found = a;
            }
        }
        return found;
    }

    /**
     * The creator's order approval of the order, waiting for the approver, with the order's
     * travellers and trip (from its area: flights, hotels or trains); null when the order is in
     * approval or approved already.
     */
    static Approval sendOrder(String order, String creator) {
        for (Approval x : APPROVALS.values()) {
            if (order.equals(x.orderId) && ("1".equals(x.status) || "3".equals(x.status))) {
                return null;
            }
        }
        Approval a = new Approval();
        a.id = APPLY_SEQ.incrementAndGet();
        a.type = 2;
        a.orderId = order;
        a.number = "SP" + now("yyyyMMdd") + String.format(Locale.ROOT, "%04d", a.id);
        a.creator = creator;
        a.approver = approverOf(creator);
        a.createTime = now("yyyy-MM-dd HH:mm");
        a.isViolation = "";
        a.violationReasons = "";
        a.status = "1";
        a.handleStatus = "0";
        a.approverRead = false;
        Map<String, Object> content = FlightApi.forApproval(order);
        content = content != null ? content : HotelApi.forApproval(order);
        content = content != null ? content : TrainApi.forApproval(order);
        if (content != null) {
            a.persons = StubServer.GSON.toJsonTree(content.get("person_infos")).getAsJsonArray();
            a.trips = StubServer.GSON.toJsonTree(content.get("trip_infos")).getAsJsonArray();
            a.tripItem = String.valueOf(content.get("trip_item"));
            a.projectId = String.valueOf(content.get("project_id"));
            a.projectName = String.valueOf(content.get("project_name"));
            a.violationReasons = String.valueOf(content.get("violation_reasons"));
            a.isViolation = a.violationReasons.isEmpty() ? "" : "0";
        }
        APPROVALS.put(a.id, a);
        return a;
    }

    private static String memberOfToken(StubServer.Request req) {
        String token = req.header("access_token");
        for (AccountApi.User u : AccountApi.USERS.values()) {
            if (token.equals(u.token)) {
                return u.memberId;
            }
        }
        return req.str("member_id");
    }

    // ---- travellers ----

    private static Map<String, Object> passengerRow(Passenger p) {
        List<Object> certs = new ArrayList<>();
        for (Cert c : p.certs) {
            certs.add(m("uuid", c.uuid, "certification_type", c.type, "certification_name", certName(c.type),
                    "certification_number", c.number, "certification_deadline", c.deadline,
                    "place_issue", c.placeIssue, "place_issue_name", c.placeIssueName));
        }
        return m("common_passenger_id", p.id, "member_id", p.memberId, "member_name", p.name,
                "member_english_name", p.enName, "sex", p.sex, "birth_day", p.birthday, "member_phone", p.phone,
                "init_phone", p.phone, "phone", p.phone, "out_reservation", p.outReservation, "department_id", p.deptId,
                "department_name", deptName(p.deptId), "cost_center_id", p.costId, "cost_name", costName(p.costId),
                "country_code", p.countryCode, "country_cnname", p.countryName, "audit", false, "audit_description", "",
                "common_passenger_certificates", certs);
    }

    private static Map<String, Object> employeeRow(Employee e) {
        return m("member_id", e.memberId, "user_id", Integer.parseInt(e.memberId), "member_name", e.name,
                "member_english_name", e.enName, "member_sex", e.sex, "member_phone", e.phone,
                "certification_type", "00", "certification_name", "身份证", "certification_number", e.idNumber,
                "member_type", "1", "nationalitycode", "CN", "trip_department_id", Integer.parseInt(e.deptId.substring(1)),
                "trip_department_name", deptName(e.deptId), "out_reservation", "1", "cost_center_id", e.costId,
                "cost_name", costName(e.costId), "common_passenger_uuid", "", "audit", false, "audit_description", "");
    }

    private static List<Employee> colleagues(String member) {
        String company = companyOf(member);
        List<Employee> list = new ArrayList<>();
        for (Employee e : new TreeMap<>(EMPLOYEES).values()) {
            if (e.companyNo.equals(company)) {
                list.add(e);
            }
        }
        return list;
    }

    /** A member's frequent travellers and the company's employees grouped by initial. */
    private static Object memberList(StubServer.Request req) {
        String owner = req.str("contact_member_id");
        if (companyOf(owner) == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        List<Object> often = new ArrayList<>();
        PASSENGERS.values().stream().filter(p -> p.owner.equals(owner))
                .sorted((x, y) -> x.id.compareTo(y.id)).forEach(p -> often.add(passengerRow(p)));
        TreeMap<String, List<Object>> groups = new TreeMap<>();
        for (Employee e : colleagues(owner)) {
            groups.computeIfAbsent(initial(e.name), k -> new ArrayList<>()).add(employeeRow(e));
        }
        return StubServer.ok(m("first_py", new ArrayList<>(groups.keySet()), "common_passenger_book_infos", often,
                "trip_department_employees", new ArrayList<>(groups.values())));
    }

    /** Colleagues and the member's own travellers whose name matches the key word. */
    private static Object searchMembers(StubServer.Request req) {
        String member = req.str("member_id"), key = req.str("key_word");
        List<Object> rows = new ArrayList<>();
        for (Employee e : colleagues(member)) {
            if (!key.isEmpty() && (e.name.contains(key) || e.enName.replace("/", "").contains(key.toUpperCase(Locale.ROOT)))) {
                rows.add(employeeRow(e));
            }
        }
        for (Passenger p : PASSENGERS.values()) {
            if (p.owner.equals(member) && "0".equals(p.outReservation) && !key.isEmpty() && p.name.contains(key)) {
                Map<String, Object> row = passengerRow(p);
                Cert c = p.certs.get(0);
                row.put("certification_type", c.type);
                row.put("certification_number", c.number);
                row.put("trip_department_name", "");
                row.put("common_passenger_uuid", p.id);
                rows.add(row);
            }
        }
        return StubServer.ok(m("passenger_results", rows));
    }

    /** Colleagues found by name for the add-traveller form, with their certificates. */
    private static Object addSearch(StubServer.Request req) {
        String member = req.str("member_id"), key = req.str("key_word");
        List<Object> rows = new ArrayList<>();
        for (Employee e : colleagues(member)) {
            if (!key.isEmpty() && e.name.contains(key)) {
                rows.add(m("member_id", e.memberId, "member_name", e.name, "member_english_name", e.enName,
                        "member_phone", e.phone, "sex", e.sex, "birth_day", e.birthday, "certification_number", e.idNumber,
                        "department_id", e.deptId, "department_name", deptName(e.deptId), "cost_center_id", e.costId,
                        "cost_name", costName(e.costId), "country_code", "CN", "country_cnname", "中国",
                        "member_certificates", List.of(m("certification_type", "00", "certification_name", "身份证",
                                "certification_number", e.idNumber))));
            }
        }
        return StubServer.ok(m("search_member_infos", rows));
    }

    /** Fills a traveller from a save/update request; the error message, or null when it is valid. */
    private static String fill(Passenger p, JsonObject b) {
        String name = s(b, "cn_name"), en = s(b, "en_name"), phone = s(b, "telephone");
        if (name.isEmpty() && en.isEmpty()) {
            return "请输入姓名";
        }
        if (phone.isEmpty()) {
            return "请输入手机号";
        }
        JsonElement certs = b.get("common_passenger_certificates");
        if (certs == null || !certs.isJsonArray() || certs.getAsJsonArray().size() == 0) {
            return "请完善证件信息";
        }
        List<Cert> list = new ArrayList<>();
        for (JsonElement ce : certs.getAsJsonArray()) {
            JsonObject o = ce.getAsJsonObject();
            if (s(o, "certification_type").isEmpty() || s(o, "certification_number").isEmpty()) {
                return "请完善证件信息";
            }
            for (Passenger other : PASSENGERS.values()) {
                if (!other.memberId.equals(p.memberId) && other.owner.equals(p.owner) && other.certs.stream().anyMatch(c -> c.number.equals(s(o, "certification_number")))) {
                    return "该证件号已存在";
                }
            }
            Cert c = new Cert();
            c.uuid = "C" + SEQ.incrementAndGet();
            c.type = s(o, "certification_type");
            c.number = s(o, "certification_number");
            c.deadline = s(o, "certification_deadline");
            c.placeIssue = s(o, "place_issue");
            c.placeIssueName = c.placeIssue.isEmpty() ? "" : c.placeIssue;
            list.add(c);
        }
        p.name = name;
        p.enName = en;
        p.sex = s(b, "sex");
        p.birthday = s(b, "birthday");
        p.phone = phone;
        p.outReservation = "1".equals(s(b, "out_reservation")) ? "1" : "0";
        p.deptId = s(b, "department_id");
        p.costId = s(b, "cost_center_id");
        p.countryCode = s(b, "country_code");
        p.countryName = s(b, "country_cnname");
        p.certs = list;
        return null;
    }

    private static Object addMember(StubServer.Request req) {
        JsonElement save = req.body.get("save_common_passenger");
        JsonObject b = save != null && save.isJsonObject() ? save.getAsJsonObject() : new JsonObject();
        Passenger p = new Passenger();
        p.owner = s(b, "contact_member_id");
        if (companyOf(p.owner) == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        String error = fill(p, b);
        if (error != null) {
            return StubServer.fail("10001", error);
        }
        p.id = "P" + SEQ.incrementAndGet();
        p.memberId = "1".equals(p.outReservation) && !s(b, "member_id").isEmpty() ? s(b, "member_id") : "O" + p.id.substring(1);
        PASSENGERS.put(p.id, p);
        return StubServer.ok(m("common_passenger_id", p.id));
    }

    private static Object updateMember(StubServer.Request req) {
        Passenger p = PASSENGERS.get(req.str("uuid"));
        if (p == null || !p.owner.equals(req.str("contact_member_id"))) {
            return StubServer.fail("10001", "常旅客不存在");
        }
        List<String> old = new ArrayList<>();
        p.certs.forEach(c -> old.add(c.uuid));
        Passenger copy = new Passenger();
        copy.owner = p.owner;
        copy.id = p.id;
        copy.memberId = p.memberId;
        String error = fill(copy, req.body);
        if (error != null) {
            return StubServer.fail("10001", error);
        }
        PASSENGERS.put(p.id, copy);
        return StubServer.ok(m("certificate_uuid", copy.certs.get(0).uuid, "status", true, "old_certificate_uuid", old));
    }

    private static Object removeMember(StubServer.Request req) {
        Passenger p = PASSENGERS.remove(req.str("common_passenger_id"));
        return p == null ? StubServer.fail("10001", "常旅客不存在") : StubServer.ok(m("common_passenger_id", p.id));
    }

    /** Confirms the chosen travellers as certificate ids: employees by their ID card, others as chosen. */
    private static Object chooseConfirm(StubServer.Request req) {
        List<String> ids = new ArrayList<>();
        JsonElement certs = req.body.get("confirm_certificate_ids"), members = req.body.get("confirm_member_ids");
        if (certs != null && certs.isJsonArray()) {
            for (JsonElement e : certs.getAsJsonArray()) {
                if (traveller(e.getAsString()) == null) {
                    return StubServer.fail("10001", "出行人证件不存在");
                }
                ids.add(e.getAsString());
            }
        }
        if (members != null && members.isJsonArray()) {
            for (JsonElement e : members.getAsJsonArray()) {
                Employee emp = EMPLOYEES.get(e.getAsString());
                Passenger own = PASSENGERS.values().stream().filter(x -> x.memberId.equals(e.getAsString())
                        && x.owner.equals(req.str("member_id"))).findFirst().orElse(null);
                if (emp == null && (own == null || own.certs.isEmpty())) {
                    return StubServer.fail("10001", "出行人不存在");
                }
                ids.add(emp != null ? emp.certUuid() : own.certs.get(0).uuid);
            }
        }
        return StubServer.ok(m("confirm_certificate_ids", ids));
    }

    // ---- company data ----

    private static Object costCenters(StubServer.Request req) {
        if (companyOf(req.str("member_id")) == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        List<Object> list = new ArrayList<>();
        for (String[] c : COST_CENTERS) {
            list.add(m("id", c[0], "cost_center_name", c[1]));
        }
        return StubServer.ok(m("cost_centers", list));
    }

    private static Object departments(StubServer.Request req) {
        if (companyOf(req.str("member_id")) == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        List<Object> list = new ArrayList<>();
        for (String[] d : DEPARTMENTS) {
            list.add(m("id", d[0], "department_name", d[1]));
        }
        return StubServer.ok(m("departments", List.of(list)));
    }

    /** Projects every given traveller may book on (open to all, or to each one's department). */
    private static Object projects(StubServer.Request req) {
        List<String> members = new ArrayList<>();
        JsonElement ids = req.body.get("member_ids");
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(e -> members.add(e.getAsString()));
        }
        TreeMap<String, List<Object>> groups = new TreeMap<>();
        for (String[] p : PROJECTS) {
            boolean open = members.stream().allMatch(id -> {
                Employee e = EMPLOYEES.get(id);
                return p[3].equals("*") || (e != null && p[3].equals(e.deptId));
            });
            if (open) {
                groups.computeIfAbsent(p[2], k -> new ArrayList<>())
                        .add(m("id", Integer.parseInt(p[0]), "project_number", "XM" + p[0], "project_name", p[1]));
            }
        }
        if (groups.isEmpty()) {
            return StubServer.ok(m("first_letters", null, "projects", null));
        }
        List<Object> projects = new ArrayList<>();
        groups.forEach((letter, list) -> projects.add(m(letter, list)));
        return StubServer.ok(m("first_letters", new ArrayList<>(groups.keySet()), "projects", projects));
    }

    private static Object standards(StubServer.Request req) {
        if (companyOf(req.str("member_id")) == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        List<Object> hotel = new ArrayList<>();
        int[] prices = {600, 450, 350};
        for (int level = 1; level <= 3; level++) {
            hotel.add(m("city_level", level, "high_season_price", String.valueOf(prices[level - 1] + 100),
                    "low_season_price", String.valueOf(prices[level - 1]), "high_season", "7月,8月", "low_season", "",
                    "control_type", "3", "hotel_standard_set_status", true));
        }
        return StubServer.ok(m("standard_open_status", true, "standard_set_status", true,
                "air_standard_open_status", true, "air_standard_set_status", true,
                "train_standard_open_status", true, "train_standard_set_status", true,
                "hotel_standard_open_status", true, "hotel_standard_set_status", true, "passenger_permit", true,
                "air_standards", m("cabin", "11", "cabin_control_type", "3", "discount", "8", "discount_control_type", "3",
                        "price", "1500", "price_control_type", "3", "mileage", "未设置", "mileage_control", "1"),
                "train_standards", m("normal_train", "91,92,93", "motor_train", "71", "high_train", "71",
                        "normal_control_type", "3", "motor_control_type", "3", "high_control_type", "2"),
                "hotel_standards", m("hotel_standard_list", hotel)));
    }

    // ---- pay ----

    /** Orders paid by month pay (the company account). */
    static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    /** Month-pay SMS codes by phone: the code and when it was sent. */
    private static final Map<String, String[]> MONTH_CODES = new ConcurrentHashMap<>();

    /** The month-pay code last sent to this phone (the stand-in's SMS outbox), or null. */
    public static String monthPayCode(String phone) {
        String[] c = MONTH_CODES.get(phone);
        return c == null ? null : c[0];
    }

    private static Object payChannel(StubServer.Request req) {
        if (companyOf(req.str("member_id")) == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        return StubServer.ok(m("flight_month_pay", true, "flight_personal_pay", true, "train_month_pay", true,
                "train_personal_pay", true, "hotel_month_pay", true, "hotel_personal_pay", true));
    }

    /** Whether a flight order can be paid now: it must be the flights area's order and 待付款 (1). */
    private static Object payVerify(StubServer.Request req) {
        FlightApi.Order o = FlightApi.ORDERS.get(req.str("order_no"));
        if (o == null) {
            return StubServer.fail("10001", "订单不存在");
        }
        FlightApi.refresh(o);
        String why = PAID.contains(o.no) ? "该订单已支付" : "1".equals(o.status) ? ""
                : "2".equals(o.status) ? "订单已取消" : "订单当前状态不可支付";
        return m("biz_result", StubServer.SUCCESS, "ret_code", StubServer.SUCCESS, "ret_msg", why.isEmpty() ? "成功" : why,
                "data", m("is_pay", why.isEmpty()));
    }

    private static Object payMonth(StubServer.Request req) {
        String order = req.str("order_id");
        if (order.isEmpty()) {
            return StubServer.fail("10001", "订单不存在");
        }
        if (!PAID.add(order)) {
            return StubServer.fail("10001", "该订单已支付");
        }
        return StubServer.ok(m("order_no", order));
    }

    /*
     * Alipay, WeChat and bank-card pay are billing services and are not rebuilt: the Alipay and
     * WeChat answers only carry the order to the app's SDKs (where the payment stays unpaid), and
     * the bank-card cashier answers unpaid.
     */
    private static Object payAli(StubServer.Request req) {
        String order = req.str("order_id");
        return order.isEmpty() ? StubServer.fail("10001", "订单不存在")
                : StubServer.ok(m("order_no", "alipay_sdk=stand-in&out_trade_no=" + order));
    }

    private static Object payWx(StubServer.Request req) {
        String order = req.str("business_id");
        return order.isEmpty() ? StubServer.fail("10001", "订单不存在")
                : StubServer.ok(m("appid", "stand-in", "mch_id", "stand-in", "prepay_id", "prepay-" + order,
                "nonce_str", Integer.toHexString(order.hashCode()), "timestamp", System.currentTimeMillis() / 1000,
                "sign", "unsigned"));
    }

    private static Object payYeePay(StubServer.Request req) {
        return StubServer.fail("10001", "银行卡支付暂不可用，订单未支付");
    }

    private static String phoneOf(StubServer.Request req) {
        String phone = req.str("phone");
        if (phone.isEmpty()) {
            AccountApi.User u = AccountApi.user(req.str("member_id"));
            phone = u == null ? "" : u.phone;
        }
        return phone;
    }

    private static Object monthCodeSent(StubServer.Request req) {
        String[] c = MONTH_CODES.get(phoneOf(req));
        return StubServer.ok(m("send_time", c == null ? "" : c[1]));
    }

    private static Object sendMonthCode(StubServer.Request req) {
        String phone = phoneOf(req);
        if (phone.isEmpty()) {
            return StubServer.fail("10001", "手机号不存在");
        }
        String code = String.format(Locale.ROOT, "%06d", (int) (Math.random() * 1_000_000));
        String time = String.valueOf(System.currentTimeMillis());
        MONTH_CODES.put(phone, new String[]{code, time});
        return StubServer.ok(m("send_time", time));
    }

    private static Object checkMonthCode(StubServer.Request req) {
        String phone = phoneOf(req);
        String[] c = MONTH_CODES.get(phone);
        if (c == null) {
            return StubServer.ok(m("check_status", false, "fail_reason", "请先获取验证码"));
        }
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60 * 1000) {
            return StubServer.ok(m("check_status", false, "fail_reason", "验证码已过期，请重新获取"));
        }
        if (!c[0].equals(req.str("code"))) {
            return StubServer.ok(m("check_status", false, "fail_reason", "验证码错误"));
        }
        MONTH_CODES.remove(phone);
        return StubServer.ok(m("check_status", true, "fail_reason", ""));
    }

    // ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static void register() {
        String e = "/security/v1/examine/", mb = "/security/v1/member/", c = "/security/v1/company/", p = "/security/v1/pay/";
        StubServer.route(e + "getExamineList", ExamineApi::usableList);
        StubServer.route(e + "examineCheckStandard", ExamineApi::checkStandard);
        StubServer.route(e + "examineCreateUpdate", ExamineApi::createUpdate);
        StubServer.route(e + "getExamineDealList", ExamineApi::dealList);
        StubServer.route(e + "unreadExamineNum", ExamineApi::unreadNum);
        StubServer.route(e + "getExamineDetail", ExamineApi::detail);
        StubServer.route(e + "examineMyDeal", ExamineApi::myDeal);
        StubServer.route(e + "examineWaitDeal", ExamineApi::waitDeal);
        StubServer.route(e + "createExamineOrder", ExamineApi::orderApproval);
        StubServer.route(mb + "getMemberListNew", ExamineApi::memberList);
        StubServer.route(mb + "chooseMemberConfirm", ExamineApi::chooseConfirm);
        StubServer.route(mb + "removeMember", ExamineApi::removeMember);
        StubServer.route(mb + "searchMemberList", ExamineApi::searchMembers);
        StubServer.route(mb + "addMember", ExamineApi::addMember);
        StubServer.route(mb + "addMemberSearch", ExamineApi::addSearch);
        StubServer.route(mb + "updateMember", ExamineApi::updateMember);
        StubServer.route(c + "getAllStandard", ExamineApi::standards);
        StubServer.route(c + "getCostCenterList", ExamineApi::costCenters);
        StubServer.route(c + "getDepartmentList", ExamineApi::departments);
        StubServer.route(c + "getProjectList", ExamineApi::projects);
        StubServer.route(p + "getPayChannel", ExamineApi::payChannel);
        StubServer.route(p + "planePayVerify", ExamineApi::payVerify);
        StubServer.route(p + "payMonth", ExamineApi::payMonth);
        StubServer.route(p + "payYeePay", ExamineApi::payYeePay);
        StubServer.route(p + "payAli", ExamineApi::payAli);
        StubServer.route(p + "payWx", ExamineApi::payWx);
        StubServer.route("/security/v1/common/searchMonthPayCode", ExamineApi::monthCodeSent);
        StubServer.route("/security/v1/common/sendMonthPayCode", ExamineApi::sendMonthCode);
        StubServer.route("/security/v1/common/checkMonthPayCode", ExamineApi::checkMonthCode);
    }
}
