/*
 * Entry point: init builds an instance holding an AuthApiImpl made from the context and app id,
 * and each auth call is forwarded to it with the callback and a second argument of 0.
 */
package com.dratavia.ptx.authenticator;

import android.content.Context;

import com.dratavia.ptx.authenticator.internal.AuthApi;
import com.dratavia.ptx.authenticator.internal.AuthApiImpl;

/**
 * 账号中心的入口：init后绑定账号中心的认证服务
 */
public class AccountManager {
    private final AuthApi authApi;

    private AccountManager(Context context, String appId) {
        authApi = new AuthApiImpl(context, appId);
    }

    public static AccountManager init(Context context, String appId) {
        return new AccountManager(context, appId);
    }

    public void auth(AccountCallback cb) {
        authApi.auth(cb, 0);
    }
}
