/* Stand-in server endpoints: log in, register, SMS codes, passwords, user configuration, version, messages, profile. Part of the stand-in for the app's backend (see StubServer). */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountApi {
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

    static final Map<String, User> USERS = new ConcurrentHashMap<>();

    static {
        add(new User("1001", "zhangsan", "Abc123456", "张三", "13800000001", "C001", "示例科技有限公司"));
        add(new User("1002", "lisi", "Abc123456", "李四", "13800000002", "C001", "示例科技有限公司"));
    }

    static void add(User user) {
        USERS.put(user.memberId, user);
    }

    /** The user with this member_id, or null. */
    static User user(String memberId) {
        return USERS.get(memberId);
    }

    static void register() {
    }
}
