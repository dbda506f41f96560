/*
 * Robolectric tests of the child login screen that the game opens through
 * MainActivity.ShowPTAssist. They cover the session QR code and its failure text, assisted login
 * by scan, register and login with their input checks, switching tabs between the session code and
 * the download code, saving the code to the gallery, and closing. Results are read from views,
 * toasts, popups, broadcasts and the AssistCallback message to Unity, and QR images are decoded
 * with ZXing to compare them with the session id.
 */
package com.dratavia.ptchildpassport.activity;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dratavia.ptchildpassport.ChildAccountCallback;
import com.dratavia.ptchildpassport.R;
import com.dratavia.ptgame.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Await;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChildLoginActivityTest {
    /**
     * A scan result as the callback receives it: user fields nested under user, with the token and
     * refresh token beside them.
     */
    private static final String SCAN = "{\"user\":{\"uid\":\"u1\",\"nickname\":\"小明\",\"avatar\":\"a.png\","
            + "\"birthday\":\"2016/01/01\",\"gender\":\"男\"},\"token\":\"t1\",\"refresh_token\":\"r1\"}";
    /**
     * Static counter behind newAccount, so each registration in the run uses a name no earlier one
     * took; registering a taken name fails with the account-exists toast.
     */
    private static int accounts;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearUnity() {
        UnityPlayer.messages.clear();
    }

    /** Unity's ShowPTAssist, then Android starts the screen that it asks for. */
    private ChildLoginActivity open(boolean showbtn, boolean showsuccess) {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // showbtn and showsuccess are passed as given, and the screen is built from the intent
        // that MainActivity tried to start.
        game.ShowPTAssist("8014", "device-1", "child-secret", "qr-public", "qr-secret", showbtn, showsuccess, 0);
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(ChildLoginActivity.class, started).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the SDK's worker thread to hand over the session id, and returns it. */
    private String awaitSessionId() {
        Await.until(() -> sessionId() != null);
        return sessionId();
    }

    private String sessionId() {
        // Takes the first broadcast that carries a sessionId extra; returns null until one has
        // been sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.hasExtra("sessionId")) {
                return intent.getStringExtra("sessionId");
            }
        }
        return null;
    }

    private static String decodeQr(ImageView view) throws Exception {
        return decodeQr(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static String decodeQr(Bitmap bitmap) throws Exception {
        // Copies the bitmap's ARGB pixels into a luminance source and binarizes it for ZXing;
        // decode throws if it finds no QR code, which fails the test.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static void submit(ChildLoginActivity screen, String account, String password) {
        screen.et_account.setText(account);
        screen.et_password.setText(password);
        screen.btn_go.performClick();
    }

    private static String newAccount() {
        return "小朋友" + (++accounts);
    }

    private static int resId(ImageView view) {
        // The resource id the drawable was created from, to tell which image an ImageView shows.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void assistedLoginShowsSessionQrThenSendsUserToUnity() throws Exception {
        ChildLoginActivity screen = open(false, true);
        // The code on screen encodes exactly the session id that was broadcast.
        assertEquals(awaitSessionId(), decodeQr(screen.iv_qrcode));

        // A session-id failure hides the code image and shows the text view in its place.
        new ChildAccountCallback().onRequstSessionId("connect fail");
        idle(0);
        assertEquals(View.VISIBLE, screen.tv_qrcode.getVisibility());
        assertEquals(View.GONE, screen.iv_qrcode.getVisibility());

        new ChildAccountCallback().onAssistLoginInfo(SCAN);
        idle(0);
        assertEquals(View.VISIBLE, screen.ll_window_success.getVisibility());
        // Compared as an exact string: the user fields and both tokens sit flat in one object with
        // keys in alphabetical order, sent to PTUGame.
        assertArrayEquals(new String[]{"PTUGame", "AssistCallback", "{\"avatar\":\"a.png\",\"birthday\":\"2016/01/01\","
                + "\"gender\":\"男\",\"nickname\":\"小明\",\"refresh_token\":\"r1\",\"token\":\"t1\",\"uid\":\"u1\"}"},
                Await.lastUnityMessage("AssistCallback"));
    }

    @Test
    public void registerChecksAccountAndPasswordThenOffersLogin() {
        ChildLoginActivity screen = open(true, true);
        screen.btn_register.performClick();
        assertEquals(View.VISIBLE, screen.ll_window_login.getVisibility());
        String account = newAccount();

        // Accounts take 2 to 24 Chinese, English or digit characters: kid#1 fails on the #, and k
        // fails on length.
        submit(screen, "kid#1", "abc123");
        assertEquals("请输入2-24位中英文数字账号", ShadowToast.getTextOfLatestToast());
        submit(screen, "k", "abc123");
        assertEquals("请输入2-24位中英文数字账号", ShadowToast.getTextOfLatestToast());
        // Passwords take 6 to 18 letters or digits: abc12 is one character short, and abc 123 has
        // a space.
        submit(screen, account, "abc12");
        assertEquals("请输入6-18位英文数字密码", ShadowToast.getTextOfLatestToast());
        submit(screen, account, "abc 123");
        assertEquals("请输入6-18位英文数字密码", ShadowToast.getTextOfLatestToast());
        // No bad input reached the success window.
        assertEquals(View.GONE, screen.ll_window_success.getVisibility());

        submit(screen, account, "abc123");
        assertEquals(View.VISIBLE, screen.ll_window_success.getVisibility());
        assertEquals(View.VISIBLE, screen.btn_tologin.getVisibility());

        // Registering the same name again gives the account-exists toast.
        screen.btn_register.performClick();
        submit(screen, account, "abc123");
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithRightPasswordSendsUserToUnity() {
        ChildLoginActivity screen = open(true, true);
        String account = newAccount();
        screen.btn_register.performClick();
        submit(screen, account, "abc123");
        screen.btn_tologin.performClick();

        // A wrong password shows its toast and sends Unity nothing.
        submit(screen, account, "abc999");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(UnityPlayer.messages.isEmpty());

        submit(screen, account, "abc123");
        assertEquals(View.VISIBLE, screen.ll_window_success.getVisibility());
        String[] message = Await.lastUnityMessage("AssistCallback");
        assertEquals("AssistCallback", message[1]);
        JSONObject user = JSONObject.parseObject(message[2]);
        assertEquals(account, user.getString("nickname"));
        // Birthday and gender come back set, although registration took only an account and a
        // password.
        assertEquals("2016/01/01", user.getString("birthday"));
        assertEquals("男", user.getString("gender"));
        assertFalse(user.getString("uid").isEmpty());
        assertFalse(user.getString("token").isEmpty());
        assertFalse(user.getString("refresh_token").isEmpty());
    }

    @Test
    public void tabsSwitchBetweenSessionAndDownloadQrAndQuestionShowsHelp() throws Exception {
        ChildLoginActivity screen = open(false, true);
        String sessionId = awaitSessionId();

        screen.ll_title_right.performClick();
        // 500 ms of looper time lets the tab switch settle before images, visibility and alpha are
        // checked.
        idle(500);
        // The right tab shows a fixed download code image instead of the session code, hides the
        // question icon and shows the left tab fully opaque.
        assertEquals(R.drawable.pt_qrcode, resId(screen.iv_qrcode));
        assertEquals(R.drawable.img_hand_scan, resId(screen.iv_hand));
        assertEquals(View.VISIBLE, screen.ll_title_left.getVisibility());
        assertEquals(1f, screen.ll_title_left.getAlpha(), 0f);
        assertEquals(View.GONE, screen.iv_question.getVisibility());

        screen.ll_title_left.performClick();
        idle(500);
        // Back on the left tab, the image again decodes to the same session id.
        assertEquals(sessionId, decodeQr(screen.iv_qrcode));
        assertEquals(R.drawable.img_hand_wd, resId(screen.iv_hand));
        assertEquals(View.VISIBLE, screen.ll_title_right.getVisibility());
        assertEquals(1f, screen.ll_title_right.getAlpha(), 0f);

        screen.iv_question.performClick();
        PopupWindow help = shadowOf(app).getLatestPopupWindow();
        assertTrue(help.isShowing());
        // The help popup's text begins with the first-step label.
        assertTrue(((TextView) help.getContentView().findViewById(R.id.tv_pop)).getText().toString().startsWith("第一步"));
    }

    @Test
    public void longPressOnQrSavesItToGalleryOrCancels() throws Exception {
        ChildLoginActivity screen = open(false, true);
        String sessionId = awaitSessionId();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes written to image row 1 go into saved, so the image the save writes can be decoded
        // below.
        shadowOf(app.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);

        screen.rl_qrcode.performLongClick();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // The sheet's first item saves: it closes the sheet, toasts that the image is in the
        // gallery and inserts an image row.
        sheet.getContentView().findViewById(R.id.ll_first).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        // The stored image decodes to the same session id as the code on screen.
        assertEquals(sessionId, decodeQr(BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())));

        screen.rl_qrcode.performLongClick();
        sheet = shadowOf(app).getLatestPopupWindow();
        // Cancel closes the sheet.
        sheet.getContentView().findViewById(R.id.ll_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void closeFinishesAndSuccessClosesItselfWithoutShowSuccess() {
        ChildLoginActivity screen = open(false, true);
        // The close icon finishes the screen at once.
        screen.iv_close.performClick();
        assertTrue(screen.isFinishing());

        screen = open(false, false);
        new ChildAccountCallback().onAssistLoginInfo(SCAN);
        idle(0);
        // With showsuccess false, the screen stays open right after the scan and finishes within
        // 1000 ms of looper time.
        assertFalse(screen.isFinishing());
        idle(1000);
        assertTrue(screen.isFinishing());
    }
}
