/* Stand-in server endpoints: the web shell's (com.nortenex) calls. Part of the stand-in for the app's backend (see StubServer). */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The shell's own paths (shell/...) and envelope: {code:"200", msg, data}; a failure carries
 * another code and the reason in msg, "4004" meaning the token is not (or no longer) valid.
 * Form fields in, JSON out; web pages by key as HTML.
 */
public final class ShellApi {
    private ShellApi() {
    }

    static final String OK = "200";
    static final String LOGIN_LOST = "4004";
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    /** Logged-in sessions: token to member id. A password change ends the member's sessions. */
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    /** An SMS code for resetting a password, valid for five minutes and used once. */
    static final class SmsCode {
        final String code;
        final String memberId;
        final long expires;

        SmsCode(String code, String memberId, long expires) {
            this.code = code;
            this.memberId = memberId;
            this.expires = expires;
        }
    }

    static final Map<String, SmsCode> CODES = new ConcurrentHashMap<>();
    /** The stand-in SMS gateway's outbox: the last text sent to each phone number. */
    static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();

    /** Splash ads: one a day in turn; {image colour, page key, title}. */
    static final String[][] ADS = {
            {"#2D7BE5", "ad-flight", "机票特惠季"},
            {"#26A69A", "ad-hotel", "酒店会员日"},
            {"#FFA000", "ad-train", "高铁出行"}};

    /** Home banners: {image colour, click type (1 page, 2 phone), page key or phone}. */
    static final String[][] BANNERS = {
            {"#5C8DFF", "1", "ad-flight"},
            {"#7E57C2", "1", "ad-hotel"},
            {"#EF6C00", "2", "4000000000"}};

    /** Notices: {company number ("" for every company), title, content}. */
    static final String[][] NOTICES = {
            {"", "系统维护通知", "本周六 00:00-02:00 系统维护，期间暂停预订。"},
            {"C001", "差旅标准调整", "自下月起，经济舱折扣上限调整为 8 折。"}};

    /** Companies that book through approvals (applyModel 1). */
    static final List<String> APPROVAL_COMPANIES = List.of("C001");

    /** Releases, oldest first: {version, what is new, compulsory}. */
    static final String[][] RELEASES = {
            {"1.0", "首个版本", "false"},
            {"1.1", "1. 新增差旅标准查询\n2. 修复已知问题", "false"}};

    /** A tab icon set the server hands out: the URL prefix of its images and the dot colour. */
    static final class IconSet {
        final String iconUrl;
        final String dotColor;

        IconSet(String iconUrl, String dotColor) {
            this.iconUrl = iconUrl;
            this.dotColor = dotColor;
        }
    }

    /** The published icon set; none by default, so the app keeps its own icons. */
    static volatile IconSet publishedIcons;

    /** Web pages by key: the title of each. */
    static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        String[][] pages = {
                {"101", "待我审批"}, {"102", "新建审批"}, {"103", "我的审批"}, {"104", "差旅标准"},
                {"001", "常用旅客"}, {"002", "提示消息"}, {"003", "意见反馈"}, {"201", "发现"}, {"301", "商旅首页"},
                {"401", "机票预订"}, {"402", "酒店预订"}, {"403", "火车票预订"}, {"404", "旅游"}, {"405", "租车"},
                {"ad-flight", "机票特惠季"}, {"ad-hotel", "酒店会员日"}, {"ad-train", "高铁出行"}};
        for (String[] page : pages) {
            PAGES.put(page[0], page[1]);
        }
    }

    static final Map<String, String> ORDER_TYPES = Map.of("11", "机票订单", "21", "酒店订单", "31", "火车票订单", "000", "全部订单");

    static void register() {
        // a member of a second company, who books without approvals
        AccountApi.add(new AccountApi.User("2001", "wangwu", "Abc123456", "王五", "13800000021", "C002", "示例出行服务有限公司"));
        StubServer.route("shell/splash/ad", ShellApi::splashAd);
        StubServer.route("shell/login", ShellApi::login);
        StubServer.route("shell/pwd/code", ShellApi::sendCode);
        StubServer.route("shell/pwd/reset", ShellApi::resetPassword);
        StubServer.route("shell/pwd/modify", ShellApi::modifyPassword);
        StubServer.route("shell/home/info", ShellApi::homeInfo);
        StubServer.route("shell/home/icon", ShellApi::homeIcon);
        StubServer.route("shell/home/notify", ShellApi::notifyMessage);
        StubServer.route("shell/app/version", ShellApi::version);
        StubServer.route("shell/app/download", ShellApi::download);
        StubServer.route("shell/page", ShellApi::page);
    }

    /** The last SMS the stand-in gateway sent to the phone number, or null. */
    public static String smsSentTo(String phone) {
        return OUTBOX.get(phone);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", OK);
        m.put("msg", "成功");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", message);
        return m;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** This server's address as the app reached it, ending with "/". */
    static String host(StubServer.Request req) {
        String host = req.header("host");
        return "http://" + (host.isEmpty() ? "localhost" : host) + "/";
    }

    static String pageUrl(StubServer.Request req, String key) {
        return host(req) + "shell/page?key=" + key;
    }

    /** The member of a valid token, or null. */
    static AccountApi.User member(StubServer.Request req) {
        String memberId = SESSIONS.get(req.str("token"));
        return memberId == null ? null : AccountApi.user(memberId);
    }

    private static Object splashAd(StubServer.Request req) {
        String[] ad = ADS[LocalDate.now().getDayOfYear() % ADS.length];
        return ok(m("imageUrl", png(ad[0]), "forwardUrl", pageUrl(req, ad[1])));
    }

    private static Object login(StubServer.Request req) {
        String companyNo = req.str("companyNo").trim();
        String staffNo = req.str("staffNo").trim();
        String password = req.str("password");
        if (companyNo.isEmpty() || staffNo.isEmpty() || password.isEmpty()) {
            return fail("4001", "请输入企业编号、员工编号和密码");
        }
        for (AccountApi.User u : AccountApi.USERS.values()) {
            if (u.companyNo.equalsIgnoreCase(companyNo) && u.account.equals(staffNo)) {
                if (!u.password.equals(password)) {
                    break;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                SESSIONS.put(token, u.memberId);
                return ok(m("memberId", u.memberId, "memberName", u.name, "phone", u.phone, "token", token,
                        "applyModel", APPROVAL_COMPANIES.contains(u.companyNo) ? 1 : 0, "companyName", u.companyName));
            }
        }
        return fail("4001", "企业编号、员工编号或密码错误");
    }

    private static AccountApi.User byPhone(String phone) {
        for (AccountApi.User u : AccountApi.USERS.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private static Object sendCode(StubServer.Request req) {
        String phone = req.str("phone").trim();
        AccountApi.User u = byPhone(phone);
        if (u == null) {
            return fail("4002", "该手机号未注册");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        CODES.put(phone, new SmsCode(code, u.memberId, System.currentTimeMillis() + CODE_LIFETIME_MS));
        OUTBOX.put(phone, "您的验证码为" + code + "，用于重置密码，5分钟内有效。");
        String masked = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        return ok(m("memberId", u.memberId, "succMsg", "验证码已发送至" + masked));
    }

    private static Object resetPassword(StubServer.Request req) {
        String phone = req.str("phone").trim();
        String password = req.str("password");
        SmsCode sent = CODES.get(phone);
        if (sent == null || System.currentTimeMillis() > sent.expires || !sent.code.equals(req.str("code").trim())) {
            return fail("4003", "验证码错误或已过期");
        }
        if (!sent.memberId.equals(req.str("memberId"))) {
            return fail("4003", "验证码与账号不符");
        }
        if (password.length() < 6) {
            return fail("4005", "密码至少6位");
        }
        CODES.remove(phone);
        setPassword(AccountApi.user(sent.memberId), password);
        return ok(null);
    }

    private static Object modifyPassword(StubServer.Request req) {
        AccountApi.User u = member(req);
        if (u == null) {
            return fail(LOGIN_LOST, "登录已失效，请重新登录");
        }
        String old = req.str("oldPassword");
        String password = req.str("password");
        // The app's change-password screen asks only for the new password; the session proves who it is.
        if (!old.isEmpty() && !old.equals(u.password)) {
            return fail("4006", "原密码错误");
        }
        if (password.length() < 6) {
            return fail("4005", "密码至少6位");
        }
        setPassword(u, password);
        return ok(null);
    }

    /** A new password ends every session of the member. */
    private static void setPassword(AccountApi.User u, String password) {
        u.password = password;
        SESSIONS.values().removeIf(memberId -> memberId.equals(u.memberId));
    }

    private static Object homeInfo(StubServer.Request req) {
        AccountApi.User u = member(req);
        if (u == null) {
            return fail(LOGIN_LOST, "登录已失效，请重新登录");
        }
        List<Object> banners = new ArrayList<>();
        for (String[] b : BANNERS) {
            boolean page = "1".equals(b[1]);
            banners.add(m("imageUrl", png(b[0]), "clickType", Integer.parseInt(b[1]),
                    "forwardUrl", page ? pageUrl(req, b[2]) : "", "callPhone", page ? "" : b[2]));
        }
        List<Object> notices = new ArrayList<>();
        for (String[] n : NOTICES) {
            if (n[0].isEmpty() || n[0].equals(u.companyNo)) {
                notices.add(m("title", n[1], "content", n[2]));
            }
        }
        return ok(m("activityImageResults", banners, "noticeMessages", notices));
    }

    private static Object homeIcon(StubServer.Request req) {
        IconSet icons = publishedIcons;
        if (icons == null) {
            return ok(m("isUpdate", false, "iconUrl", "", "dotColor", ""));
        }
        return ok(m("isUpdate", true, "iconUrl", icons.iconUrl, "dotColor", icons.dotColor));
    }

    /** Unread marks: approvals waiting for the member (and results of theirs not yet read) from the approvals. */
    private static Object notifyMessage(StubServer.Request req) {
        AccountApi.User u = member(req);
        if (u == null) {
            return fail(LOGIN_LOST, "登录已失效，请重新登录");
        }
        int waiting = 0;
        int mine = 0;
        for (ExamineApi.Approval a : ExamineApi.APPROVALS.values()) {
            if (u.memberId.equals(a.approver) && "0".equals(a.handleStatus)) {
                waiting++;
            }
            if (u.memberId.equals(a.creator) && !a.creatorRead) {
                mine++;
            }
        }
        boolean approvals = APPROVAL_COMPANIES.contains(u.companyNo);
        return ok(m("applyModel", approvals ? 1 : 0,
                "homePage", m("show", waiting + mine > 0, "forMyApproval", waiting, "myApproval", mine),
                "order", m("show", false), "find", m("show", false), "mine", m("show", false)));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The newest release when it is newer than the app's; compulsory when any skipped release is. */
    private static Object version(StubServer.Request req) {
        String current = req.str("version");
        String[] latest = RELEASES[RELEASES.length - 1];
        if (current.isEmpty() || compareVersions(latest[0], current) <= 0) {
            return ok(m("isUpdate", false, "appVersion", current));
        }
        boolean compulsory = false;
        for (String[] r : RELEASES) {
            if (compareVersions(r[0], current) > 0 && Boolean.parseBoolean(r[2])) {
                compulsory = true;
            }
        }
        return ok(m("isUpdate", true, "appVersion", latest[0], "description", latest[1],
                "downloadUrl", host(req) + "shell/app/download?version=" + latest[0], "isCompulsoryUpgrad", compulsory));
    }

    /** The release's package (a stand-in: a text naming the version). */
    private static Object download(StubServer.Request req) {
        String version = req.str("version");
        for (String[] r : RELEASES) {
            if (r[0].equals(version)) {
                return "stand-in apk of version " + version;
            }
        }
        return fail("404", "no such release: " + version);
    }

    /** A stand-in web page: its title, the member the session cookie names, and the app's bridge. */
    private static Object page(StubServer.Request req) {
        String key = req.str("key");
        String title = PAGES.get(key);
        if ("order".equals(key)) {
            title = ORDER_TYPES.get(req.str("type"));
        }
        if (title == null) {
            title = "页面不存在";
        }
        String cookie = req.header("cookie");
        String token = "";
        for (String part : cookie.split(";")) {
            if (part.trim().startsWith("token=")) {
                token = part.trim().substring(6);
            }
        }
        String memberId = SESSIONS.get(token);
        AccountApi.User u = memberId == null ? null : AccountApi.user(memberId);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h2>" + title + "</h2><p>" + (u == null ? "未登录" : u.name + " · " + u.companyName) + "</p>"
                + "<button onclick=\"alert(window.mobile.getToken())\">getToken</button>"
                + "<button onclick=\"window.mobile.goHome()\">首页</button>"
                + "<button onclick=\"window.mobile.goList()\">订单</button>"
                + "<button onclick=\"window.mobile.goMy()\">我的</button>"
                + "<button onclick=\"window.mobile.closeView()\">关闭</button></body></html>";
    }

    /** A data: URL of a small PNG in one colour (#RRGGBB), for ad and banner images. */
    static String png(String color) {
        int rgb = Integer.parseInt(color.substring(1), 16);
        int w = 16;
        int h = 9;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes());
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
