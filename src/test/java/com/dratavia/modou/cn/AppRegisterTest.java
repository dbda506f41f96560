/*
 * Robolectric test that the app's receiver answers the refresh broadcast by trying to register
 * with the WeChat SDK, shown by the SDK's failure log.
 */
package com.dratavia.modou.cn;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {
    @Test
    public void wechatRefreshBroadcastRegistersAppWithWechat() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Delivers the broadcast on the main looper so the receiver has run before the logs are
        // read.
        shadowOf(app.getMainLooper()).idle();
        // WeChat isn't installed here, so the SDK answers false after trying to register.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("register app failed")));
    }
}
