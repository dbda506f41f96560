package testsupport;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.dratavia.DockingManager;

import com.android.systembury.SystemBuriedService;
import com.dratavia.ptx.accountcenter.AccountProvider;
import com.dratavia.ptx.accountcenter.AuthService;
import com.dratavia.ptx.accountcenter.WalletActivity;
import com.dratavia.ptx.accountcenter.WalletService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import standin.RobotDock;

import static org.robolectric.Shadows.shadowOf;

/** Installs the other apps' stand-ins from stubs/ where Android finds them, and starts activities as Android does. */
public final class Device {
    public static final String ACCOUNT_CENTER = "com.dratavia.ptx.accountcenter";

    private Device() {
    }

    /** The account center app: its auth service, its provider and its wallet. */
    public static void installAccountCenter(Application app) {
        // A bind intent with this action and package gets the auth service; one without the
        // package does not match this registration.
        installService(app, new Intent(ACCOUNT_CENTER + ".BIND_AUTH_SERVICE").setPackage(ACCOUNT_CENTER), AuthService.class);
        installService(app, new Intent("android.intent.action.wallet.BALANCE").setPackage(ACCOUNT_CENTER), WalletService.class);
        // Creates the provider under the authority com.dratavia.ptx.accountcenter.AccountProvider,
        // so content URIs with that authority reach it.
        Robolectric.buildContentProvider(AccountProvider.class).create(ACCOUNT_CENTER + ".AccountProvider");

        ComponentName wallet = new ComponentName(ACCOUNT_CENTER, WalletActivity.class.getName());
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("dratavia");
        // A null port accepts the authority on any port.
        filter.addDataAuthority("com.dratavia.ptx", null);
        // Type 0 is PatternMatcher.PATTERN_LITERAL, so only the exact path /wallet matches.
        filter.addDataPath("/wallet", 0);
        // The activity is added before its filter, so the filter has a known component to attach
        // to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wallet);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wallet, filter);
    }

    /** A service that Android creates and connects when the intent binds it. */
    public static void installService(Application app, Intent bind, Class<? extends Service> type) {
        // An explicit component wins; otherwise the bind intent must carry a package, which
        // becomes the component's package.
        ComponentName component = bind.getComponent() != null
                ? bind.getComponent() : new ComponentName(bind.getPackage(), type.getName());
        // The service is created and bound once, here, and every later bind with this intent gets
        // the same binder, so the service's state lasts across binds in a test.
        IBinder binder = Robolectric.buildService(type, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, binder);
    }

    /** The data-collection app com.android.systembury. */
    public static void installSystemBury(Application app) {
        installService(app, new Intent().setComponent(new ComponentName("com.android.systembury",
                SystemBuriedService.class.getName())), SystemBuriedService.class);
    }

    /** The robot: its ROM's licence property and serial, and its docking service. */
    public static RobotDock installRobotDock(Application app, String serial, int... angles) {
        ShadowSystemProperties.override("ro.bamboo.license", "dratavia");
        // Build.SERIAL is a static final field, so it can only be changed through reflection.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
        RobotDock dock = new RobotDock(1, angles);
        // getSystemService(DOCKING_SERVICE) now returns a DockingManager over the returned dock,
        // so a test can drive and inspect the dock that the code under test uses.
        shadowOf(app).setSystemService(DockingManager.DOCKING_SERVICE, new DockingManager(dock));
        return dock;
    }

    /** Starts the activity that the intent resolves to, as Android does. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        // Only an implicit intent is resolved; if nothing matches, resolveActivity gives null and
        // info.activityInfo fails.
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        // setup() runs the activity through create, start and resume, as a launch does.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the last activity or the application asked for. */
    public static Activity startNext(Application app) throws ClassNotFoundException {
        // Each call takes one recorded start off Robolectric's queue; with none queued, start gets
        // null.
        return start(shadowOf(app).getNextStartedActivity());
    }
}
