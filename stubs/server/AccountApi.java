/* Stand-in server endpoints: log in, register, SMS codes, passwords, user configuration, version, messages, profile, car hailing. Part of the stand-in for the app's backend (see StubServer). */
package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AccountApi {
    private AccountApi() {
    }

    /** A user of a company; other areas look users up by member_id. */
    static final class User {
        String memberId;
        String account;
        String password;
        String name;
        String phone;
        String companyNo;
        String companyName;
        String token;
        /** Still the password the company set up; the main screen nags until it is changed or the nag is ignored. */
        boolean defaultPassword;
        boolean nagIgnored;
        String uuid = UUID.randomUUID().toString();
        String englishName = "";
        String sex = "1";
        String birthDay = "";
        String countryName = "中国";
        String countryCode = "CN";
        String departmentId = "D01";
        String departmentName = "综合管理部";
        List<Map<String, Object>> certificates = new ArrayList<>();

        User(String memberId, String account, String password, String name, String phone, String companyNo, String companyName) {
            this.memberId = memberId;
            this.account = account;
            this.password = password;
            this.name = name;
            this.phone = phone;
            this.companyNo = companyNo;
            this.companyName = companyName;
        }
    }

    /** A company: its number, name and the configuration its users get (userConfigure). */
    static final class Company {
        final String number;
        final String name;
        final Map<String, Object> config = new LinkedHashMap<>();

        Company(String number, String name, String type, String carLimit) {
            this.number = number;
            this.name = name;
            config.put("company_type", type);
            config.put("company_name", name);
            config.put("phone", "400-000-0000");
            config.put("flight_book_limit", "1");
            config.put("train_book_limit", "1");
            config.put("hotel_book_limit", "1");
            config.put("car_book_limit", carLimit);
            config.put("car_book_type", "1");
            config.put("approval_type", "2");
            config.put("flight_month_pay", true);
            config.put("train_month_pay", true);
            config.put("hotel_month_pay", true);
            config.put("month_pay_sms", "0");
            config.put("out_reservation", "1");
            config.put("low_price_recommend", "0");
        }
    }

    /** One message to a member about one of their orders (business_type 1 flight, 2 hotel, 3 train). */
    static final class Message {
        final String id;
        final String memberId;
        final int businessType;
        final String businessId;
        final String title;
        final String text;
        final long createTime;
        int readStatus = 1;

        Message(String id, String memberId, int businessType, String businessId, String title, String text, long createTime) {
            this.id = id;
            this.memberId = memberId;
            this.businessType = businessType;
            this.businessId = businessId;
            this.title = title;
            this.text = text;
            this.createTime = createTime;
        }
    }

    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    static final Map<String, Company> COMPANIES = new ConcurrentHashMap<>();
    static final Map<String, Message> MESSAGES = new ConcurrentHashMap<>();
    static final Map<String, List<Map<String, Object>>> CAR_ORDERS = new ConcurrentHashMap<>();
    /** SMS codes issued and not yet used, by purpose and phone ("login:138..."). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** The SMS texts "sent", by phone: the stand-in's outbox. */
    private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
    /** The newest app version per device ("1" Android): version, description, compulsory. */
    private static final Map<String, String[]> VERSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(2000);
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        company(new Company("C001", "示例科技有限公司", "1", "1"));
        company(new Company("C002", "示例出行服务有限公司", "2", "0"));
        // the first company books on business trips through approvals; the second does without
        COMPANIES.get("C001").config.put("approval_type", "1");
        // the first company also checks month pay by SMS, lets its staff book for outside people and
        // recommends cheaper flights within two hours of the chosen one, asking why a dearer one is kept
        COMPANIES.get("C001").config.put("month_pay_sms", "1");
        COMPANIES.get("C001").config.put("out_reservation", "0");
        COMPANIES.get("C001").config.put("low_price_recommend", "1");
        COMPANIES.get("C001").config.put("low_price_recommend_time_range", 2);
        COMPANIES.get("C001").config.put("low_price_recommend_reasons", List.of("航班时间不合适", "需与同行人同一航班", "其他"));
        add(new User("1001", "zhangsan", "Abc123456", "张三", "13800000001", "C001", "示例科技有限公司"));
        add(new User("1002", "lisi", "Abc123456", "李四", "13800000002", "C001", "示例科技有限公司"));
        User wangwu = new User("1003", "wangwu", "Abc123456", "王五", "13800000003", "C001", "示例科技有限公司");
        wangwu.defaultPassword = true;
        add(wangwu);
        // the same person in a second company: logins by this phone or account must name the company
        add(new User("1004", "lisi", "Abc123456", "李四", "13800000002", "C002", "示例出行服务有限公司"));
        add(new User("1005", "zhaoliu", "Abc123456", "赵六", "13800000005", "C001", "示例科技有限公司"));
        // one record per person: a seeded user's names, sex, birthday, department and ID card are the company's employee record
        for (User u : USERS.values()) {
            ExamineApi.Employee e = ExamineApi.EMPLOYEES.get(u.memberId);
            if (e != null) {
                u.englishName = e.enName;
                u.sex = e.sex;
                u.birthDay = e.birthday;
                u.departmentId = e.deptId;
                u.departmentName = ExamineApi.deptName(e.deptId);
                idCard(u, e.idNumber);
            }
        }
        long now = System.currentTimeMillis();
        message("1001", 1, "P202401010001", "机票出票成功", "您预订的北京-上海航班已出票。", now - 3_600_000L);
        message("1001", 2, "H202401010001", "酒店预订成功", "您预订的酒店已确认，请按时入住。", now - 7_200_000L);
        message("1001", 3, "T202401010001", "火车票出票成功", "您预订的北京南-上海虹桥车次已出票。", now - 10_800_000L);
        carOrder("1001", "C-10001", "已完成", "首都国际机场T3", "国贸大厦", "86.50", now - 86_400_000L);
        carOrder("1001", "C-10002", "已取消", "国贸大厦", "北京南站", "0.00", now - 172_800_000L);
        VERSIONS.put("1", new String[]{"1.0", "", "false"});
    }

    static void add(User user) {
        USERS.put(user.memberId, user);
    }

    static void company(Company company) {
        COMPANIES.put(company.number, company);
    }

    private static void idCard(User u, String number) {
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("certification_type", "00");
        paper.put("certification_name", "身份证");
        paper.put("certification_number", number);
        paper.put("certification_deadline", "");
        paper.put("place_issue", "");
        paper.put("place_issue_name", "");
        u.certificates.add(paper);
    }

    /** The user with this member_id, or null. */
    static User user(String memberId) {
        return USERS.get(memberId);
    }

    /** The configuration userConfigure answers for the company's users; other areas may read or set entries. */
    static Map<String, Object> config(String companyNo) {
        Company c = COMPANIES.get(companyNo);
        return c == null ? new LinkedHashMap<>() : c.config;
    }

    /** Puts an order message in the member's inbox; returns its id. */
    static String message(String memberId, int businessType, String businessId, String title, String text, long time) {
        String id = String.valueOf(IDS.incrementAndGet());
        MESSAGES.put(id, new Message(id, memberId, businessType, businessId, title, text, time));
        return id;
    }

    private static void carOrder(String memberId, String id, String status, String from, String to, String price, long time) {
        User u = user(memberId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_id", id);
        o.put("book_name", u.name);
        o.put("book_link_phone", u.phone);
        o.put("book_department_name", u.departmentName);
        o.put("book_time", date(time));
        o.put("order_status", status);
        o.put("passenger_name", u.name);
        o.put("order_price", price);
        o.put("depart_city", "北京");
        o.put("arrive_city", "北京");
        o.put("depart_time", date(time));
        o.put("depart_place", from);
        o.put("arrive_place", to);
        o.put("car_type", "舒适型");
        o.put("order_service_type", "即时用车");
        o.put("cp_name", "高德打车");
        o.put("flight_no", "");
        CAR_ORDERS.computeIfAbsent(memberId, k -> new ArrayList<>()).add(o);
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** The last SMS text sent to this phone, or null: what the phone's owner would read. */
    public static String lastSms(String phone) {
        return OUTBOX.get(phone);
    }

    /** Publishes a new app version for a device ("1" Android). */
    public static void publishVersion(String device, String version, String description, boolean compulsory) {
        VERSIONS.put(device, new String[]{version, description, String.valueOf(compulsory)});
    }

    static void register() {
        StubServer.route("/security/v1/login/login", AccountApi::login);
        StubServer.route("/security/v1/login/userConfigure", AccountApi::userConfigure);
        StubServer.route("/security/v1/login/sendLoginVerifyCode", req -> sendCode(req, "login", req.str("phone")));
        StubServer.route("/security/v1/login/sendPwdVerifyCode", req -> sendCode(req, "pwd", req.str("phone")));
        StubServer.route("/security/v1/login/sendRegisterVerifyCode", req -> sendCode(req, "register", req.str("telephone")));
        StubServer.route("/security/v1/login/register", AccountApi::registerUser);
        StubServer.route("/security/v1/login/resetPwd", AccountApi::resetPwd);
        StubServer.route("/security/v1/login/updatePwd", AccountApi::updatePwd);
        StubServer.route("/security/v1/login/checkPwd", AccountApi::checkPwd);
        StubServer.route("/security/v1/common/appVersion", AccountApi::appVersion);
        // The download answers only the text "APK" and the version last published for device "1"
        // ("1.0" until publishVersion changes it), not an installable package file as a real app
        // download serves.
        StubServer.route("/download/app/mobile.apk", req -> "APK " + VERSIONS.get("1")[0]);
        StubServer.route("/security/v1/message/getMessageNew", AccountApi::messageNew);
        StubServer.route("/security/v1/message/getMessageList", AccountApi::messageList);
        StubServer.route("/security/v1/message/readMessage", AccountApi::readMessage);
        StubServer.route("/security/v1/message/deleteMessage", AccountApi::deleteMessage);
        StubServer.route("/security/v1/member/getUserInfo", AccountApi::userInfo);
        StubServer.route("/security/v1/member/updateUserInfo", AccountApi::updateUserInfo);
        StubServer.route("/amap/car/getToken", AccountApi::carToken);
        StubServer.route("/security/car/queryOrderList", AccountApi::carOrders);
    }

    // ---- login, register, passwords ----

    private static Object login(StubServer.Request req) {
        String name = req.str("user_name").trim();
        String companyNo = req.str("company_number").trim();
        boolean bySms = req.integer("check_type", 1) == 2;
        List<User> candidates = USERS.values().stream()
                .filter(u -> bySms ? u.phone.equals(name) : (u.account.equals(name) || u.phone.equals(name)))
                .filter(u -> companyNo.isEmpty() || u.companyNo.equals(companyNo))
                .sorted(Comparator.comparing(u -> u.memberId))
                .collect(Collectors.toList());
        if (candidates.isEmpty()) {
            return StubServer.fail("10001", companyNo.isEmpty() ? "账号不存在" : "该企业下没有此账号");
        }
        if (bySms) {
            if (!useCode("login", name, req.str("check_code"))) {
                return StubServer.fail("10001", "验证码错误或已失效");
            }
            if (candidates.size() > 1) {
                // the code stays valid for the second request that names the company
                CODES.put("login:" + name, req.str("check_code"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("result_code", "0");
                List<Map<String, Object>> companies = new ArrayList<>();
                for (User u : candidates) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", u.companyNo);
                    c.put("company_name", u.companyName);
                    companies.add(c);
                }
                data.put("companys", companies);
                return StubServer.ok(data);
            }
        } else {
            if (candidates.size() > 1) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("result_code", "-1");
                return StubServer.ok(data);
            }
            if (candidates.get(0).password == null || !candidates.get(0).password.equals(req.str("password"))) {
                return StubServer.fail("10001", "账号或密码错误");
            }
        }
        User u = candidates.get(0);
        u.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_code", "1");
        data.put("company_type", config(u.companyNo).get("company_type"));
        data.put("token", u.token);
        data.put("member_id", u.memberId);
        data.put("member_name", u.name);
        data.put("member_phone", u.phone);
        data.put("company_name", u.companyName);
        return StubServer.ok(data);
    }

    private static Object userConfigure(StubServer.Request req) {
        User u = user(req.str("member_id"));
        if (u == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(config(u.companyNo));
        data.put("member_name", u.name);
        return StubServer.ok(data);
    }

    private static Object sendCode(StubServer.Request req, String purpose, String phone) {
        phone = phone.trim();
        if (!phone.matches("1\\d{10}")) {
            return StubServer.fail("10001", "请输入正确的手机号");
        }
        String p = phone;
        boolean known = USERS.values().stream().anyMatch(u -> u.phone.equals(p));
        if (purpose.equals("register") && known) {
            return StubServer.fail("10001", "该手机号已注册");
        }
        if (!purpose.equals("register") && !known) {
            return StubServer.fail("10001", "该手机号未注册");
        }
        // No SMS leaves the server, where a real backend would text the code to the phone. The
        // code is six random digits, zero-padded (nextInt giving 4271 becomes "004271"). It is
        // kept under "purpose:phone" for useCode, and its text goes to OUTBOX for lastSms to read.
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(purpose + ":" + phone, code);
        // The text names five minutes, yet nothing here times a code out. It lasts until useCode
        // removes it, or until a new request for the same purpose and phone replaces it.
        OUTBOX.put(phone, "【商旅出行】您的验证码是" + code + "，5分钟内有效。");
        return StubServer.ok(null);
    }

    /** True when the code is the one last issued to the phone for the purpose; it is used up either way. */
    private static boolean useCode(String purpose, String phone, String code) {
        String issued = CODES.remove(purpose + ":" + phone.trim());
        return issued != null && issued.equals(code.trim());
    }

    private static Object registerUser(StubServer.Request req) {
        String companyKey = req.str("company_name").trim();
        Company company = COMPANIES.values().stream()
                .filter(c -> c.number.equalsIgnoreCase(companyKey) || c.name.equals(companyKey))
                .findFirst().orElse(null);
        if (company == null) {
            return StubServer.fail("10001", "未找到该企业，请核对企业名称或编号");
        }
        String phone = req.str("user_phone").trim();
        if (USERS.values().stream().anyMatch(u -> u.phone.equals(phone))) {
            return StubServer.fail("10001", "该手机号已注册");
        }
        if (!useCode("register", phone, req.str("verify_code"))) {
            return StubServer.fail("10001", "验证码错误或已失效");
        }
        String id = String.valueOf(IDS.incrementAndGet());
        String number = req.str("user_number").trim();
        User u = new User(id, number.isEmpty() ? phone : number, null, req.str("user_name").trim(), phone, company.number, company.name);
        u.departmentId = "";
        u.departmentName = req.str("department_name").trim();
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("certification_type", req.str("certification_type"));
        paper.put("certification_name", "");
        paper.put("certification_number", req.str("certification_number").trim());
        paper.put("certification_deadline", "");
        paper.put("place_issue", "");
        paper.put("place_issue_name", "");
        u.certificates.add(paper);
        add(u);
        return StubServer.ok(null);
    }

    private static Object resetPwd(StubServer.Request req) {
        String account = req.str("user_name").trim();
        String phone = req.str("phone").trim();
        String companyNo = req.str("company_number").trim();
        List<User> users = USERS.values().stream()
                .filter(u -> u.phone.equals(phone) && (u.account.equals(account) || u.phone.equals(account)))
                .filter(u -> companyNo.isEmpty() || u.companyNo.equals(companyNo))
                .collect(Collectors.toList());
        if (users.isEmpty()) {
            return StubServer.fail("10001", "账号与手机号不匹配");
        }
        if (users.size() > 1) {
            return StubServer.fail("10002", "请输入公司编号");
        }
        if (!useCode("pwd", phone, req.str("check_code"))) {
            return StubServer.fail("10001", "验证码错误或已失效");
        }
        setPassword(users.get(0), req.str("password"));
        return StubServer.ok(null);
    }

    private static Object updatePwd(StubServer.Request req) {
        User u = user(req.str("member_id"));
        if (u == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        if (u.password == null || !u.password.equals(req.str("original_password"))) {
            return StubServer.fail("10001", "当前密码错误");
        }
        setPassword(u, req.str("password"));
        return StubServer.ok(null);
    }

    /** A new password ends the user's session and the default-password state. */
    private static void setPassword(User u, String password) {
        u.password = password;
        u.defaultPassword = false;
        u.token = null;
    }

    /** type "": is the password still the default one (and the nag not ignored)? "1" going to change it, "2" ignore the nag. */
    private static Object checkPwd(StubServer.Request req) {
        User u = user(req.str("member_id"));
        if (u == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        String type = req.str("type");
        if (type.equals("2")) {
            u.nagIgnored = true;
        }
        return StubServer.ok(type.isEmpty() && u.defaultPassword && !u.nagIgnored);
    }

    // ---- version, messages, profile ----

    private static Object appVersion(StubServer.Request req) {
        String[] latest = VERSIONS.get(req.str("device"));
        if (latest == null) {
            return StubServer.fail("10001", "不支持的设备类型");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_update", compareVersions(req.str("version"), latest[0]) < 0);
        data.put("is_compulsory_upgrad", Boolean.parseBoolean(latest[2]));
        data.put("app_version", latest[0]);
        data.put("description", latest[1]);
        data.put("download_url", "http://" + req.header("host") + "/download/app/mobile.apk");
        return StubServer.ok(data);
    }

    /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object messageNew(StubServer.Request req) {
        String memberId = req.str("member_id");
        int[] unread = new int[4];
        for (Message m : MESSAGES.values()) {
            if (m.memberId.equals(memberId) && m.readStatus == 1) {
                unread[m.businessType]++;
            }
        }
        int orders = unread[1] + unread[2] + unread[3];
        Map<String, Object> data = new LinkedHashMap<>();
        // approval_unread_message and route_unread_message are fixed at 0 here, so unread_message
        // reflects order messages (business types 1 to 3) alone. A message counts as unread while
        // its readStatus is 1; readMessage sets it to 2.
        data.put("unread_message", orders > 0);
        data.put("order_unread_message", orders);
        data.put("approval_unread_message", 0);
        data.put("route_unread_message", 0);
        data.put("flight_order_unread_message", unread[1]);
        data.put("hotel_order_unread_message", unread[2]);
        data.put("train_order_unread_message", unread[3]);
        return StubServer.ok(data);
    }

    private static Object messageList(StubServer.Request req) {
        String memberId = req.str("member_id");
        int businessType = req.integer("business_type", 0);
        List<Map<String, Object>> list = MESSAGES.values().stream()
                .filter(m -> m.memberId.equals(memberId) && (businessType == 0 || m.businessType == businessType))
                .sorted(Comparator.comparingLong((Message m) -> m.createTime).reversed())
                .map(m -> {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("id", m.id);
                    o.put("business_id", m.businessId);
                    o.put("business_type", m.businessType);
                    o.put("skip_type", 1);
                    o.put("message_type", 1);
                    o.put("message_title", m.title);
                    o.put("message_context", m.text);
                    o.put("create_time", m.createTime);
                    o.put("message_read_status", m.readStatus);
                    return o;
                })
                .collect(Collectors.toList());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message_details", list);
        return StubServer.ok(data);
    }

    private static Object readMessage(StubServer.Request req) {
        Message m = MESSAGES.get(req.str("message_id"));
        if (m == null) {
            return StubServer.fail("10001", "消息不存在");
        }
        m.readStatus = 2;
        return StubServer.ok(null);
    }

    private static Object deleteMessage(StubServer.Request req) {
        if (MESSAGES.remove(req.str("message_id")) == null) {
            return StubServer.fail("10001", "消息不存在");
        }
        return StubServer.ok(null);
    }

    private static Object userInfo(StubServer.Request req) {
        User u = user(req.str("member_id"));
        if (u == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uuid", u.uuid);
        data.put("number", u.account);
        data.put("member_name", u.name);
        data.put("member_english_name", u.englishName);
        data.put("sex", u.sex);
        data.put("birth_day", u.birthDay);
        data.put("member_phone", u.phone);
        data.put("country_cnname", u.countryName);
        data.put("country_code", u.countryCode);
        data.put("department_id", u.departmentId);
        data.put("department_name", u.departmentName);
        data.put("member_certificates", u.certificates);
        return StubServer.ok(data);
    }

    private static Object updateUserInfo(StubServer.Request req) {
        User u = user(req.str("member_id"));
        if (u == null || !u.uuid.equals(req.str("uuid"))) {
            return StubServer.fail("10001", "用户不存在");
        }
        String account = req.str("number").trim();
        if (account.isEmpty() || req.str("member_phone").trim().isEmpty()) {
            return StubServer.fail("10001", "用户名和手机号不能为空");
        }
        boolean taken = USERS.values().stream()
                .anyMatch(o -> o != u && o.companyNo.equals(u.companyNo) && o.account.equals(account));
        if (taken) {
            return StubServer.fail("10001", "用户名已被使用");
        }
        u.account = account;
        u.name = req.str("member_name").trim();
        u.englishName = req.str("member_english_name").trim();
        u.sex = req.str("sex");
        u.birthDay = req.str("birth_day");
        u.phone = req.str("member_phone").trim();
        u.countryName = req.str("country_cnname");
        u.countryCode = req.str("country_code");
        if (!req.str("department_id").isEmpty()) {
            u.departmentId = req.str("department_id");
            u.departmentName = ExamineApi.deptName(u.departmentId);
        }
        List<Map<String, Object>> papers = new ArrayList<>();
        JsonElement sent = req.body.get("member_certificates");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : (JsonArray) sent) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> p = new LinkedHashMap<>();
                for (String key : new String[]{"certification_type", "certification_number", "certification_deadline", "place_issue"}) {
                    p.put(key, o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "");
                }
                p.put("certification_name", paperName(String.valueOf(p.get("certification_type"))));
                p.put("place_issue_name", "");
                papers.add(p);
            }
        }
        u.certificates = papers;
        ExamineApi.followProfile(u);
        return StubServer.ok(null);
    }

    /** The type code of a certificate by its name, as paperName names it ("" for another name). */
    static String paperType(String name) {
        for (String type : new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "09", "10"}) {
            if (paperName(type).equals(name)) {
                return type;
            }
        }
        return "";
    }

    private static String paperName(String type) {
        switch (type) {
            case "00": return "身份证";
            case "01": return "护照";
            case "02": return "台胞证";
            case "03": return "港澳通行证";
            case "04": return "回乡证";
            case "05": return "台湾通行证";
            case "06": return "外国人永久居留身份证";
            case "07": return "海员证";
            case "09": return "军官证";
            case "10": return "户口簿";
            default: return "其他证件";
        }
    }

    // ---- car hailing ----

    private static Object carToken(StubServer.Request req) {
        User u = user(req.str("member_id"));
        if (u == null) {
            return StubServer.fail("10001", "用户不存在");
        }
        if (!"1".equals(config(u.companyNo).get("car_book_limit"))) {
            return StubServer.fail("10001", "贵公司没有开通用车权限");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // No car-hailing service is asked. The token is a random UUID without dashes, expiretime
        // is simply two hours from now in the server's default time zone, and auth_data is left
        // empty.
        data.put("token", UUID.randomUUID().toString().replace("-", ""));
        data.put("expiretime", date(System.currentTimeMillis() + 7_200_000L));
        data.put("auth_data", "");
        return StubServer.ok(data);
    }

    private static Object carOrders(StubServer.Request req) {
        List<Map<String, Object>> orders = CAR_ORDERS.getOrDefault(req.str("member_id"), new ArrayList<>());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", String.valueOf(orders.size()));
        data.put("order_list", orders);
        return StubServer.ok(data);
    }
}
