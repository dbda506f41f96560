/*
 * Stand-in for the child-account SDK's native libraries (libaccount_sdk, libchildsdk) and the account and
 * QR-code servers behind them, a sign-in service that is not rebuilt here. Under Robolectric it answers
 * ChildAccount's native methods: it keeps the accounts registered with it, logs them in, and hands out
 * a new QR session id through ChildAccountCallback, as the native side does.
 */
package standin;

import com.dratavia.ptchildpassport.ChildAccount;
import com.dratavia.ptchildpassport.ChildAccountCallback;
import com.dratavia.ptchildpassport.UserInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Implements(ChildAccount.class)
public class ChildAccountSdk {
    private static final Map<String, UserInfo> accounts = new ConcurrentHashMap<>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void setAppId(String appid) {
    }

    @Implementation
    protected void setDeviceId(String deviceid) {
    }

    @Implementation
    protected void setSecretKey(String key) {
    }

    @Implementation
    protected void setHostServer(String server, String port) {
    }

    @Implementation
    protected void changeTimeout(int time) {
    }

    @Implementation
    protected String register(String account, String password, String confirm, String birthday, String gender) {
        UserInfo user = new UserInfo();
        user.setUid(UUID.randomUUID().toString());
        user.setNick_name(account);
        user.setAvatar("");
        user.setBirthday(birthday);
        user.setGender(gender);
        if (accounts.putIfAbsent(account, user) != null) {
            return "账号已存在";
        }
        passwords.put(account, password);
        return "success";
    }

    @Implementation
    protected UserInfo login(String account, String password) {
        UserInfo user = accounts.get(account);
        if (user == null) {
            user = new UserInfo();
            user.setError_info("账号不存在");
        } else if (!password.equals(passwords.get(account))) {
            user = new UserInfo();
            user.setError_info("密码错误");
        } else {
            user.setToken(UUID.randomUUID().toString());
            user.setRefresh_token(UUID.randomUUID().toString());
            user.setError_info("success");
        }
        return user;
    }

    @Implementation
    protected void request2DBarCode(String appId, String deviceId, String publicKey, String secretKey,
                                    String server, String port) {
        new ChildAccountCallback().onRequstSessionId(UUID.randomUUID().toString());
    }
}
