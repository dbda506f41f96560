/*
 * Contract for authenticating the calling app: callback-based auth and forced re-auth, a blocking
 * variant that returns an Account or null, and a flavor lookup.
 */
package com.dratavia.ptx.authenticator.internal;

import com.dratavia.ptx.authenticator.Account;
import com.dratavia.ptx.authenticator.AccountCallback;

public interface AuthApi {
    /**
     * 获取渠道信息
     */
    String getFlavor();

    void auth(AccountCallback cb, int type);

    void forceAuth(AccountCallback cb);

    /**
     * 同步的方式去获取用户信息。
     *
     * @return 如果成功则返回用户信息，否则返回null。如果抛出异常，则返回null
     */
    Account forceAuthSync();

}
