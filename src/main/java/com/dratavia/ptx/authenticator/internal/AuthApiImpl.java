/*
 * Authenticates the calling app by binding to a remote account service in another package and
 * forwarding Request objects to it over the IAccountAPI binder interface. The constructor starts
 * the bind, and the ServiceConnection callbacks set api and connected under lock, then wake any
 * waiters. auth and forceAuth each spawn a thread that blocks up to two seconds in waitForAccess
 * before calling the service. That thread turns each Response into onSuccess or onFailed on the
 * caller's AccountCallback. forceAuthSync never waits and returns null unless a connection already
 * exists. getFlavor reads a MIME type from the account package's content provider.
 */
package com.dratavia.ptx.authenticator.internal;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dratavia.ptx.authenticator.Account;
import com.dratavia.ptx.authenticator.AccountCallback;
import com.dratavia.ptx.authenticator.IAccountAPI;
import com.dratavia.ptx.authenticator.IAccountCallback;
import com.dratavia.ptx.authenticator.internal.model.Request;
import com.dratavia.ptx.authenticator.internal.model.Response;

public class AuthApiImpl implements AuthApi {

    /**
     * The bind action and the provider authority below are both derived from this package name,
     * and binds are restricted to this package.
     */
    private static final String PACKAGE_ACCOUNT_CENTER = "com.dratavia.ptx.accountcenter";
    private static final String BIND_AUTH_SERVICE = PACKAGE_ACCOUNT_CENTER + ".BIND_AUTH_SERVICE";

    private static final Uri CONTENT_URL = Uri.parse("content://" + PACKAGE_ACCOUNT_CENTER + ".AccountProvider");

    private static final String TAG = AuthApiImpl.class.getSimpleName();

    /**
     * Written only by the ServiceConnection callbacks, inside lock; waitForAccess sleeps on lock
     * until one of them flips it.
     */
    private boolean connected;
    private Context context;
    private final String appid;
    private IAccountAPI api;
    private final Object lock = new Object();

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param appid   应用ID
     */
    public AuthApiImpl(Context context, String appid) {
        // Holding the application context keeps the binding independent of the lifetime of
        // whatever context the caller passed.
        this.context = context.getApplicationContext();
        this.appid = appid;

        // Binding starts here so the connection is usually ready by the time the first request
        // waits for it.
        bindServiceIfNeeded();
    }

    /**
     * 创建Request对象
     */
    private Request createRequest() {
        Request request = new Request();
        request.appid = this.appid;
        request.packageName = this.context.getPackageName();
        // Every request carries these fixed version values, whatever the calling app's own version
        // is.
        request.versionCode = 52;
        request.versionName = "0.8.4";
        // Default type 0; auth overwrites it, while forceAuth and forceAuthSync send 0 as created.
        request.type = 0;

        return request;
    }

    /**
     * 阻塞等待服务绑定成功。最多等待2秒
     *
     * @return 绑定的结果
     */
    private boolean waitForAccess() {
        long start = System.currentTimeMillis();
        synchronized (lock) {
            // Waits only when not yet connected; wait ends on a notifyAll from either callback or
            // after 2000 ms, and the return value is whatever connected holds then.
            if (!connected) {
                try {

                    lock.wait(2000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the method falls through to report the
                    // current connection state.
                    e.printStackTrace();
                }
            }
        }

        Log.d(TAG, "waitForAccess spent:" + (System.currentTimeMillis() - start));

        return connected;
    }

    /**
     * 绑定服务。
     */
    private void bindServiceIfNeeded() {
        if (!connected) {
            Intent i = new Intent(BIND_AUTH_SERVICE);
            i.setPackage(PACKAGE_ACCOUNT_CENTER);

            // bindService runs on each call while connected is false, and each bind gets a fresh
            // ServiceConnection.
            boolean result = context.bindService(i, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // api is assigned before connected is set under lock, so a thread woken by
                    // notifyAll sees a usable api.
                    api = IAccountAPI.Stub.asInterface(service);
                    synchronized (lock) {
                        connected = true;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Waiters woken here see connected as false and report failure code 100.
                    api = null;
                    synchronized (lock) {
                        connected = false;
                        lock.notifyAll();
                    }
                }
            }, Context.BIND_AUTO_CREATE);
            // A false result means the system could not bind, so connected stays false and later
            // waits time out after two seconds.
            Log.d(TAG, "result:" + result);
        }
    }

    /**
     * 请求用户注册，结果通过回调返回。
     *
     * @param cb 注册回调处理函数。如果成功，则返回Account对象，否则返回code和msg。
     */
    @Override
    public void auth(final AccountCallback cb, int type) {
        final Request request = createRequest();
        // The caller's type replaces the default 0 set in createRequest.
        request.type = type;

        bindServiceIfNeeded();

        // Runs on a new thread because waitForAccess can block for up to two seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!waitForAccess()) {
                        // Code 100 is used both for a failed bind and for a RemoteException, so
                        // callers cannot tell the two apart by code.
                        cb.onFailed(100, "can not bind auth service");
                        return;
                    }

                    api.auth(request, new IAccountCallback.Stub() {
                        @Override
                        public void onResponse(Response response) throws RemoteException {
                            // Response code 0 means success and delivers response.account; any
                            // other code, for example 5, is passed through with the service's
                            // message.
                            if (response.code == 0) {
                                cb.onSuccess(response.account);
                            } else {
                                cb.onFailed(response.code, response.message);
                            }
                        }
                    });

                } catch (RemoteException e) {
                    e.printStackTrace();
                    cb.onFailed(100, "auth service failed: " + e);
                }
            }
        }).start();
    }

    /**
     * 重新注册，结果通过回调返回。
     *
     * @param cb 注册回调处理函数。如果成功，则返回Account对象，否则返回code和msg。
     */
    @Override
    public void forceAuth(final AccountCallback cb) {
        // Unlike auth, no type is set, so the request goes out with type 0.
        final Request request = createRequest();

        bindServiceIfNeeded();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!waitForAccess()) {
                        cb.onFailed(100, "can not bind auth service");
                        return;
                    }

                    api.forceAuth(request, new IAccountCallback.Stub() {
                        @Override
                        public void onResponse(Response response) throws RemoteException {
                            if (response.code == 0) {
                                cb.onSuccess(response.account);
                            } else {
                                cb.onFailed(response.code, response.message);
                            }
                        }
                    });

                } catch (RemoteException e) {
                    e.printStackTrace();
                    cb.onFailed(100, "auth service failed: " + e);
                }
            }
        }).start();
    }

    /**
     * 同步的方式去获取用户信息。
     *
     * @return 如果成功则返回用户信息，否则返回null。如果抛出异常，则返回null
     */
    @Override
    public Account forceAuthSync() {
        Account account = null;
        // No waiting here: if the bind has not completed, this returns null at once instead of
        // blocking.
        if(connected) {
            try {
                // Blocking binder call; the calling thread waits until the remote service returns
                // the account.
                account = api.forceAuthSync(createRequest());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return account;
    }

    /**
     * 获取渠道信息
     */
    @Override
    public String getFlavor(){
        if(context != null){
            ContentResolver mResolver = context.getContentResolver();
            // The provider's MIME type for this URI serves as the flavor; ContentResolver.getType
            // returns null if no provider answers.
            String flavor = mResolver.getType(CONTENT_URL);
            Log.d(TAG,"flavor : "+flavor);
            return flavor;
        }
        // Reached only if context is null; the constructor always sets it from
        // getApplicationContext.
        return "";
    }
}
