/*
 * Exercises PTAccountAdapter against an installed account center. A signed-in account must reach
 * Unity as OnAuthSuccess and be exposed as JSON, and a failed sign-in must reach Unity as
 * OnAuthFailed with a reason. Account broadcasts must trigger re-auth or end the process only
 * while the receiver is enabled. Each auth calls SetContext, Init and StartAuth in that order on a
 * fresh singleton, and results are read from the recorded Unity messages, whose occurrence counts
 * add up over a test. AuthApiImpl is also checked on its own against the same center.
 */
package com.dratavia.ptgame.account;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.dratavia.ptx.accountcenter.AccountProvider;
import com.dratavia.ptx.accountcenter.AuthService;
import com.dratavia.ptx.authenticator.Account;
import com.dratavia.ptx.authenticator.AccountCallback;
import com.dratavia.ptx.authenticator.internal.AuthApiImpl;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Await;
import testsupport.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PTAccountAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;

    /**
     * Resets the adapter singleton, the recorded Unity messages and the center's sign-in, so each
     * test starts from a fresh adapter and no signed-in account.
     */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(PTAccountAdapter.class, "s_Instance", null);
        UnityPlayer.messages.clear();
        AuthService.signOut(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fills every account field with a distinct value, including one role and one class, so each
     * JSON key checked below can only match its own field.
     */
    static Account account() {
        Account account = new Account();
        account.uid = "u42";
        account.unionid = "un42";
        account.username = "xiaoming";
        account.nickname = "小明";
        account.avatarUrl = "http://avatar/42.png";
        account.phone = "13800000000";
        account.birthday = "2012-05-01";
        account.sex = 1;
        account.token = "tok";
        account.refresh_token = "ref";
        account.access_salt = "salt";
        account.device_token = "dev";
        account.flavor = "edu";
        account.vip_level = "2";
        account.vip_auth_attrs = "all";
        account.vip_validity_term = "2027-01-01";
        account.role = new Account.Role();
        account.role.id = 3;
        account.role.name = "student";
        Account.ClassInfo info = new Account.ClassInfo();
        info.classid = "c1";
        info.classname = "一班";
        info.schoolid = "s1";
        info.schoolname = "实验小学";
        account.classes.add(info);
        return account;
    }

    /**
     * Context is set before Init gives the app id, and StartAuth comes last; the id 8014 reappears
     * as appId in the account data.
     */
    private void startAuth() {
        PTAccountAdapter.SetContext(game);
        PTAccountAdapter.Init("8014");
        PTAccountAdapter.StartAuth();
    }

    @Test
    public void signedInAuthReachesUnityAndAccountDataHasEveryKey() throws Exception {
        Device.installAccountCenter(app);
        AuthService.signIn(app, account());
        startAuth();
        // Waits for the first OnAuthSuccess; the recorded message holds target object, method and
        // argument.
        assertArrayEquals(new String[]{"PTAccountPlugin", "OnAuthSuccess", "1"}, Await.unityMessage("OnAuthSuccess", 1));

        // Some keys differ from the field names: avatarUrl is read as avatar, and classid,
        // classname, schoolid and schoolname as class_id, class_name, school_id and school_name.
        JSONObject data = new JSONObject(PTAccountAdapter.GetAccountData());
        assertEquals("8014", data.getString("appId"));
        assertEquals("u42", data.getString("uid"));
        assertEquals("un42", data.getString("unionid"));
        assertEquals("xiaoming", data.getString("username"));
        assertEquals("小明", data.getString("nickname"));
        assertEquals("http://avatar/42.png", data.getString("avatar"));
        assertEquals("13800000000", data.getString("phone"));
        assertEquals("2012-05-01", data.getString("birthday"));
        assertEquals(1, data.getInt("sex"));
        assertEquals("tok", data.getString("token"));
        assertEquals("ref", data.getString("refresh_token"));
        assertEquals("salt", data.getString("access_salt"));
        assertEquals("dev", data.getString("device_token"));
        assertEquals("edu", data.getString("flavor"));
        assertEquals("2", data.getString("vip_level"));
        assertEquals("all", data.getString("vip_auth_attrs"));
        assertEquals("2027-01-01", data.getString("vip_validity_term"));
        assertEquals(3, data.getJSONObject("role").getInt("id"));
        assertEquals("student", data.getJSONObject("role").getString("name"));
        JSONObject info = data.getJSONArray("classes").getJSONObject(0);
        assertEquals("c1", info.getString("class_id"));
        assertEquals("一班", info.getString("class_name"));
        assertEquals("s1", info.getString("school_id"));
        assertEquals("实验小学", info.getString("school_name"));
    }

    @Test
    public void authFailsWithCenterMessageOrWithoutCenter() {
        Device.installAccountCenter(app);
        // Signed out, auth fails with the center's own not-signed-in message, and no account data
        // is kept.
        startAuth();
        assertEquals(AuthService.MESSAGE_NOT_SIGNED_IN, Await.unityMessage("OnAuthFailed", 1)[2]);
        assertEquals(null, PTAccountAdapter.GetAccountData());

        // A fresh singleton is needed so StartAuth binds again, and the bind action is made
        // unbindable to reach the path without a center.
        ReflectionHelpers.setStaticField(PTAccountAdapter.class, "s_Instance", null);
        shadowOf(app).declareActionUnbindable(Device.ACCOUNT_CENTER + ".BIND_AUTH_SERVICE");
        startAuth();
        // Waits for the second OnAuthFailed because the first one, from the signed-out case, is
        // still recorded.
        assertEquals("can not bind auth service", Await.unityMessage("OnAuthFailed", 2)[2]);
    }

    @Test
    public void accountStateBroadcastsReauthOrEndProcessWhileEnabled() throws InterruptedException {
        Device.installAccountCenter(app);
        AuthService.signIn(app, account());
        startAuth();
        Await.unityMessage("OnAuthSuccess", 1);

        // While enabled, an update and a repeated sign-in each bring one more OnAuthSuccess, and a
        // sign-out kills the process.
        PTAccountAdapter.SetReceiverEnable(true);
        AuthService.update(app, account());
        Await.unityMessage("OnAuthSuccess", 2);
        AuthService.signIn(app, account());
        Await.unityMessage("OnAuthSuccess", 3);
        AuthService.signOut(app);
        Await.until(() -> ShadowProcess.wasKilled(Process.myPid()));

        // Clearing the killed list lets the last assertion tell whether a kill happened after
        // disabling.
        ShadowProcess.clearKilledProcesses();
        PTAccountAdapter.SetReceiverEnable(false);
        AuthService.signIn(app, account());
        AuthService.signOut(app);
        // Gives broadcasts sent while disabled time to arrive, so the count of 3 shows they were
        // ignored rather than not yet delivered.
        Thread.sleep(300);
        Await.until(() -> true);
        assertEquals(3, UnityPlayer.messages.size());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void authApiForceAuthAndFlavorAnswerFromCenter() {
        Device.installAccountCenter(app);
        AuthService.signIn(app, account());
        // AuthApiImpl is built directly with the app id, without the adapter, and answers from the
        // center both by callback and synchronously.
        AuthApiImpl api = new AuthApiImpl(app, "8014");
        AtomicReference<Account> answered = new AtomicReference<>();
        api.forceAuth(new AccountCallback() {
            @Override
            public void onSuccess(Account account) {
                answered.set(account);
            }

            @Override
            public void onFailed(int errcode, String errMsg) {
            }
        });
        // forceAuth answers through its callback, so the test waits until the reference is filled.
        Await.until(() -> answered.get() != null);
        assertEquals("u42", answered.get().uid);
        assertEquals("xiaoming", api.forceAuthSync().username);
        assertEquals(AccountProvider.FLAVOR, api.getFlavor());
    }
}
