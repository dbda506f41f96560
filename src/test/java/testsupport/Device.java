package testsupport;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dratavia.ptx.accountcenter.AccountProvider;
import com.dratavia.ptx.accountcenter.AuthService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Installs the other apps' stand-ins from stubs/ where Android finds them. */
public final class Device {
    public static final String ACCOUNT_CENTER = "com.dratavia.ptx.accountcenter";

    private Device() {
    }

    /** The account center app: its auth service and its provider. */
    public static void installAccountCenter(Application app) {
        Intent bind = new Intent(ACCOUNT_CENTER + ".BIND_AUTH_SERVICE").setPackage(ACCOUNT_CENTER);
        AuthService service = Robolectric.buildService(AuthService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(ACCOUNT_CENTER, AuthService.class.getName()), service.onBind(bind));
        Robolectric.buildContentProvider(AccountProvider.class).create(ACCOUNT_CENTER + ".AccountProvider");
    }
}
