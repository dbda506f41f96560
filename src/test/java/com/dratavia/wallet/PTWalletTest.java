/*
 * Checks PTWallet. startPay turns a JSON order into a PayRequest sent to the account center's
 * wallet screen, and the wallet's answer reaches Unity as transaction number and error code joined
 * by #. An order missing a field, or a device without the wallet screen, answers Unity with an
 * empty string, and getBalance reports a bind failure when the wallet service cannot be bound.
 * Each test clears the static walletAPI and the recorded Unity messages, installs the account
 * center and starts from a MainActivity.
 */
package com.dratavia.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import com.dratavia.ptgame.MainActivity;
import com.dratavia.ptx.accountcenter.WalletActivity;
import com.dratavia.ptx.wallet.library.WalletAPIFactory;
import com.dratavia.ptx.wallet.library.cb.BalanceCallback;
import com.dratavia.ptx.wallet.library.model.BalanceResponse;
import com.dratavia.ptx.wallet.library.model.PayRequest;
import com.dratavia.ptx.wallet.library.model.PayResponse;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Await;
import testsupport.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PTWalletTest {
    /**
     * Nine fields; icon_url and appid arrive in the request as iconUrl and appId, and the package
     * name comes from the app rather than from the order.
     */
    private static final String ORDER = "{\"partnerId\":\"p1\",\"callbackServer\":\"http://shop/cb\",\"transactionNum\":\"T7\","
            + "\"description\":\"Gems\",\"totalFee\":\"6.00\",\"itemNum\":\"gem60\",\"icon_url\":\"http://shop/i.png\","
            + "\"introduction\":\"60 gems\",\"appid\":\"8014\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(PTWallet.class, "walletAPI", null);
        UnityPlayer.messages.clear();
        Device.installAccountCenter(app);
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The game asks the wallet for its balance and waits for the answer. */
    private BalanceResponse balance() {
        AtomicReference<BalanceResponse> answer = new AtomicReference<>();
        WalletAPIFactory.createWalletAPI(game, "8014").getBalance(new BalanceCallback() {
            @Override
            public void onResponse(BalanceResponse response) {
                answer.set(response);
            }
        });
        Await.until(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void startPaySendsOrderToWalletAndItsAnswerToUnity() throws Exception {
        PTWallet.startPay(game, ORDER, "Shop", "OnPay");

        // Peeking leaves the intent queued, so Device.startNext can still launch it below.
        Intent sent = shadowOf(app).peekNextStartedActivity();
        assertEquals(Uri.parse("dratavia://com.dratavia.ptx/wallet"), sent.getData());
        assertEquals(Device.ACCOUNT_CENTER, sent.getPackage());
        PayRequest request = new PayRequest();
        // The extras are read back through PayRequest.fromBundle, so the field names are checked
        // as PayRequest itself maps them.
        request.fromBundle(sent.getExtras());
        assertEquals("p1", request.partnerId);
        assertEquals("http://shop/cb", request.callbackServer);
        assertEquals("T7", request.transactionNum);
        assertEquals("Gems", request.description);
        assertEquals("6.00", request.totalFee);
        assertEquals("gem60", request.itemNum);
        assertEquals("http://shop/i.png", request.iconUrl);
        assertEquals("60 gems", request.introduction);
        assertEquals("8014", request.appId);
        assertEquals(app.getPackageName(), request.packageName);

        // The wallet screen starts first and then PTWallet, which sends T7#NOT_PAID to the Shop
        // object's OnPay and finishes.
        assertTrue(Device.startNext(app) instanceof WalletActivity);
        Activity wallet = Device.startNext(app);
        assertTrue(wallet instanceof PTWallet);
        assertArrayEquals(new String[]{"Shop", "OnPay", "T7#" + WalletActivity.NOT_PAID}, UnityPlayer.messages.get(0));
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void startPayWithMissingFieldAnswersEmpty() {
        // Dropping itemNum makes the order incomplete, so the answer is empty and no screen opens.
        PTWallet.startPay(game, ORDER.replace("\"itemNum\":\"gem60\",", ""), "Shop", "OnPay");
        assertArrayEquals(new String[]{"Shop", "OnPay", ""}, UnityPlayer.messages.get(0));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void withoutTheWalletAppPayAndBalanceAnswerAndItsScreenCloses() {
        // Opened with an empty intent, PTWallet finishes at once.
        Activity opened = Robolectric.buildActivity(PTWallet.class, new Intent()).setup().get();
        assertTrue(opened.isFinishing());

        // Removing the wallet screen and turning on activity checks makes starting it fail; making
        // the balance action unbindable cuts off the balance service too.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(Device.ACCOUNT_CENTER, WalletActivity.class.getName()));
        shadowOf(app).checkActivities(true);
        shadowOf(app).declareActionUnbindable("android.intent.action.wallet.BALANCE");
        PTWallet.startPay(game, ORDER, "Shop", "OnPay");
        assertArrayEquals(new String[]{"Shop", "OnPay", ""}, UnityPlayer.messages.get(0));
        assertEquals("can not bind wallet service", balance().errorCode);
    }

    @Test
    public void getBalanceAnswersWalletsResponse() {
        BalanceResponse answer = balance();
        // The installed center answers with NOT_PAID as the error code and a balance of 0.
        assertEquals(WalletActivity.NOT_PAID, answer.errorCode);
        assertEquals("0", answer.payBalance);
    }

    @Test
    public void responseSurvivesParcel() {
        PayResponse response = new PayResponse();
        response.type = 0;
        response.errorCode = "-1";
        response.transactionNum = "T7";
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the written data; type, code and transaction
        // number must survive the round trip.
        parcel.setDataPosition(0);
        PayResponse read = PayResponse.CREATOR.createFromParcel(parcel);
        assertEquals("-1", read.errorCode);
        assertEquals("T7", read.transactionNum);
        assertEquals(0, read.type);
    }
}
