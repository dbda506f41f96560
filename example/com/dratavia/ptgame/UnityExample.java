package com.dratavia.ptgame;

import android.app.Activity;
import android.app.Application;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.systembury.SystemBuriedService;
import com.dratavia.control.ControlCenterActivity;
import com.dratavia.modou.NativeAudioPlayer;
import com.dratavia.modou.alipay.PayActivity;
import com.dratavia.modou.cn.AOSToolActivity;
import com.dratavia.modou.cn.R;
import com.dratavia.ptchildpassport.ChildAccountCallback;
import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.communication.abtest.AbTestManager;
import com.galvera.Galvera.communication.http.HttpClient;
import com.galvera.Galvera.communication.http.JsonObjectListener;
import com.galvera.Galvera.communication.prefetch.Prefetch;
import com.galvera.Galvera.communication.prefetch.PrefetchListener;
import com.galvera.Galvera.config.DeviceInfo;
import com.galvera.Galvera.encoding.Encoder;
import com.galvera.Galvera.facecam.FaceCamController;
import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.Session;
import com.galvera.Galvera.session.SessionRegistry;
import com.galvera.Galvera.session.TrimResultListener;
import com.galvera.Galvera.view.GalveraWebView;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.PlaybackView;
import com.dratavia.ptgame.account.PTAccountAdapter;
import com.dratavia.ptgame.datacollection.PTDataCollectionAdapter;
import com.dratavia.ptgame.gpush.GPushService;
import com.dratavia.ptgame.gpush.PTGPushInterface;
import com.dratavia.ptx.accountcenter.AuthService;
import com.dratavia.ptx.authenticator.Account;
import com.dratavia.ptx.control.pb.Game;

import com.dratavia.ptx.wallet.library.WalletAPIFactory;
import com.dratavia.ptx.wallet.library.cb.BalanceCallback;
import com.dratavia.ptx.wallet.library.model.BalanceResponse;
import com.dratavia.wallet.PTWallet;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import java.util.concurrent.atomic.AtomicReference;

import standin.RobotDock;
import standin.ScreenRecorder;
import standin.GPushSdk;
import standin.GalveraNative;
import testsupport.Await;
import testsupport.Device;
import testsupport.Galvera;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's start: Robolectric plays Android and launches the app as Android does, and this example
 * plays Unity, making the calls that the game's C# scripts make. It prints what each call answers;
 * the Unity stand-in prints each UnitySendMessage. The other apps on the device are the stand-ins in
 * stubs/, installed here where Android would find them. Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void play() throws Exception {
        // The device: a robot with its dock, and the other apps the game talks to.
        RobotDock dock = Device.installRobotDock(app, "E1A0001", 30, 0, 0);
        Device.installAccountCenter(app);
        MainActivity game = (MainActivity) Device.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Android started " + game.getClass().getName());

        System.out.println("Unity: GetPTDeviceType() = " + MainActivity.GetPTDeviceType());
        System.out.println("Unity: IsEduVersion() = " + MainActivity.IsEduVersion());
        System.out.println("Unity: muteAudioFocus(true) = " + MainActivity.muteAudioFocus(game, true));
        game.hideDrataviaSplash();
        idle();
        System.out.println("Unity: hideDrataviaSplash()");
        System.out.println("Unity: muteAudioFocus(false) = " + MainActivity.muteAudioFocus(game, false));

        // Child sign-in: Unity opens the screen; the SDK's QR session arrives; the parent's app scans it.
        game.ShowPTAssist("8014", "device-1", "child-secret", "qr-public", "qr-secret", true, true, 0);
        Activity screen = Device.startNext(app);
        System.out.println("Unity: ShowPTAssist(...) opened " + screen.getClass().getSimpleName());
        Await.until(() -> findExtra("sessionId") != null);
        System.out.println("QR code shows session " + findExtra("sessionId"));
        new ChildAccountCallback().onAssistLoginInfo("{\"user\":{\"uid\":\"1001\",\"nickname\":\"Xiaoming\","
                + "\"avatar\":\"\",\"birthday\":\"2016/01/01\",\"gender\":\"1\"},\"token\":\"tk\",\"refresh_token\":\"rt\"}");
        idle();

        // Account: a user is signed in on the account center; Unity authenticates and reads the account.
        AuthService.signIn(app, demoAccount());
        PTAccountAdapter.SetContext(game);
        PTAccountAdapter.Init("8014");
        PTAccountAdapter.StartAuth();
        Await.unityMessage("OnAuthSuccess", 1);
        System.out.println("Unity: GetAccountData() = " + PTAccountAdapter.GetAccountData());
        PTAccountAdapter.SetReceiverEnable(true);
        Account updated = demoAccount();
        updated.nickname = "Xiaoming 2";
        AuthService.update(app, updated);
        Await.unityMessage("OnAuthSuccess", 2);
        PTAccountAdapter.SetReceiverEnable(false);

        // Wallet: Unity pays; Android carries the request to the wallet and its answer back to PTWallet.
        PTWallet.startPay(game, "{\"partnerId\":\"p1\",\"callbackServer\":\"http://localhost/pay\",\"transactionNum\":\"T100\","
                + "\"description\":\"Gems\",\"totalFee\":\"6.00\",\"itemNum\":\"gem60\",\"icon_url\":\"\","
                + "\"introduction\":\"60 gems\",\"appid\":\"8014\"}", "Shop", "OnPay");
        Activity wallet = Device.startNext(app);
        System.out.println("Unity: startPay(...) opened the wallet, " + wallet.getClass().getName());
        Device.startNext(app);
        AtomicReference<BalanceResponse> balance = new AtomicReference<>();
        WalletAPIFactory.createWalletAPI(game, "8014").getBalance(new BalanceCallback() {
            @Override
            public void onResponse(BalanceResponse response) {
                balance.set(response);
            }
        });
        Await.until(() -> balance.get() != null);
        System.out.println("getBalance answered " + balance.get() + ", error " + balance.get().errorCode);

        // Control center: Unity is ready; the control-center app sends a REQUEST; Unity replies and locks the keys.
        ControlCenterActivity.ControlCenterReady(true);
        app.sendBroadcast(new Intent("com.dratavia.ptx.control.RECEIVE").putExtra("group", (short) 6)
                .putExtra("cmd", (short) 1).putExtra("seq", 7L)
                .putExtra("content", Game.GameLogic.newBuilder().setData("start lesson").setGameId("8014").build().toByteArray()));
        idle();
        System.out.println("Android brings the game to the front: " + shadowOf(app).getNextStartedActivity());
        ControlCenterActivity.RelpyGameMessage(game, 7, "lesson started", "8014");
        ControlCenterActivity.LockPadButtons(game);
        ControlCenterActivity.UnlockPadButtons(game);
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getAction().equals("com.dratavia.ptx.control.SEND") || sent.getAction().equals("SYSTEM_KEY_BLOCK_RELAY")) {
                System.out.println("The game sent " + sent.getAction() + " " + sent.getExtras());
            }
        }

        // Data collection: the game's analytics reach the com.android.systembury app.
        Device.installSystemBury(app);
        PTDataCollectionAdapter.SetContext(game, "8014", "app-secret", "1.0");
        idle();
        PTDataCollectionAdapter.TrackPageStart("menu");
        PTDataCollectionAdapter.TrackLevelStart("level-1");
        PTDataCollectionAdapter.TrackLevelOver("level-1", true);
        idle();
        PTDataCollectionAdapter.TrackAppExit();
        System.out.println("The data-collection service got " + SystemBuriedService.received);

        // Push: Unity binds the push service and signs in; the push server sends a message.
        Device.installService(app, new Intent(game, GPushService.class)
                .setAction("com.dratavia.ptgame.gpush.GPushService"), GPushService.class);
        PTGPushInterface push = PTGPushInterface.GetInstance();
        push.SetContext(game);
        push.BindGPushService();
        Await.unityMessage("GPushCallbackServiceReadyAndroid", 1);
        System.out.println("Unity: GPushInit(...) = " + push.GPushInit("http://localhost/push", "android", "device-1"));
        System.out.println("Unity: GPushLogin(...) = " + push.GPushLogin("push-key", "push-token"));
        System.out.println("Unity: GPushRegister(...) = " + push.GPushRegister("xiaoming"));
        push.GPushSetCallback();
        GPushSdk.push("8014", "class starts in 5 minutes");
        push.UnBindGPushService();
        idle();

        // Alipay: Unity pays an order; the payment ends unpaid.
        PayActivity.CreatePayActivityAndStartPay(game, "app_id=2021&biz_content=%7B%7D&sign=s", "NetWorkController");
        Device.startNext(app);
        Await.unityMessage("AlipayResponse", 1);

        // Audio: the device decodes a 3-second file; Unity plays, pauses, resumes and seeks it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        NativeAudioPlayer audio = new NativeAudioPlayer("AudioManager", "OnAudioPlaying", "OnAudioCompleted");
        audio.play("/sdcard/voice.mp3");
        Thread.sleep(250);
        audio.pause();
        System.out.println("Unity: isPause() = " + audio.isPause() + ", duration() = " + audio.duration());
        audio.resume();
        audio.seekTo(0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Unity: isStop() = " + audio.isStop());

        // Device tools and WeChat.
        System.out.println("Unity: GetDeviceModel() = " + AOSToolActivity.GetDeviceModel()
                + ", isSupportGyro() = " + AOSToolActivity.isSupportGyro(game)
                + ", getInnerSDCardPath() = " + AOSToolActivity.getInnerSDCardPath());
        AOSToolActivity.ScanSDCardFile(AOSToolActivity.getInnerSDCardPath() + "/record.mp4", game);
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        idle();

        // Robot dock: Unity turns the robot to the game position and back.
        game.SetPaiBotAngleForGame();
        Await.until(() -> dock.getMotorAngle()[1] == 90);
        System.out.println("Unity: SetPaiBotAngleForGame() turned the motors to " + Arrays.toString(dock.getMotorAngle()));
        game.SetPaiBotAngleLeaveGame();
        Await.until(() -> dock.getMotorAngle()[1] == 0);
        System.out.println("Unity: SetPaiBotAngleLeaveGame() turned the motors to " + Arrays.toString(dock.getMotorAngle()));

        // Video SDK: the game's plug-in starts it against the stand-in server. This is a developer's
        // build, signed with Android's debug certificate, so the SDK's expiry check stops the start;
        // the SDK's parts are tried behind it.
        Galvera.server();
        Galvera.signDebug();
        GalveraNativeBridge.start(game, "client-1", "secret-1", "game://galvera");
        idle();
        System.out.println("Galvera start: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        AbTestManager.setIdentity("xiaoming");
        Await.until(() -> !AbTestManager.isLoading());
        System.out.println("A/B test home-button: " + AbTestManager.selectAlternative("home-button"));
        AtomicReference<JSONArray> prefetched = new AtomicReference<>();
        Prefetch.refresh(new PrefetchListener() {
            @Override
            public void onComplete(JSONArray result) {
                prefetched.set(result);
            }

            @Override
            public void onError(Exception exception) {
                prefetched.set(new JSONArray().put(exception.toString()));
            }
        });
        Await.until(() -> prefetched.get() != null);
        System.out.println("Prefetched " + prefetched.get());

        // Recording: behind the expiry check, the saved sessions load and the game records into a
        // new session; the recorder (the SDK's native side) writes segments; the game stops, merges
        // and trims the recording, and uploads the session.
        SessionRegistry.loadSessions();
        GalveraNativeBridge.setInt("maxRecordingSecondsLength", 3);
        Session session = SessionRegistry.createSession();
        Encoder encoder = ScreenRecorder.start();
        ScreenRecorder.segment(2);
        ScreenRecorder.segment(2);
        session.stopRecording();
        ScreenRecorder.stop(encoder);
        AtomicReference<String> recording = new AtomicReference<>();
        session.requestFile(MediaItemType.SCREEN, new TrimResultListener() {
            @Override
            public void onSaved(MediaItemType type, String path) {
                recording.set(path);
            }

            @Override
            public void onError(MediaItemType type, Exception error) {
                recording.set(error.toString());
            }
        });
        Await.until(() -> recording.get() != null);
        System.out.println("Recording ready: " + recording.get());
        session.upload.start();
        Await.until(() -> session.status == Session.SessionStatus.UPLOADED || session.status == Session.SessionStatus.ERROR);
        System.out.println("Session " + session.toDetailsJson());

        // Face cam, behind the expiry check: this debug-signed build's start stops at the check and leaves
        // the state at STARTING, so the run sets READY to try the face cam. The device has a front camera;
        // the game checks readiness, Android asks the user, who allows the camera and the microphone; the
        // game shows the preview and records the face cam into the session.
        DeviceInfo.state = DeviceInfo.State.READY;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        FaceCamController faceCam = new FaceCamController();
        faceCam.checkReadinessAndPermissions();
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity permissions = Device.startNext(app);
        shadowOf(app).getNextStartedActivity();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        shadowOf(app).grantPermissions(asked);
        permissions.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Await.until(() -> !GalveraNative.events.isEmpty());
        faceCam.startSession(false);
        faceCam.startRecording(true);
        System.out.println("Face cam records into " + faceCam.outputPath + ", level " + faceCam.getAudioLevelDb() + " dB");
        faceCam.stopRecording(false);
        faceCam.stopSession(false, false);
        Await.until(() -> GalveraNative.events.size() >= 3);
        for (Object[] event : GalveraNative.events) {
            System.out.println("The game heard " + Arrays.toString(event));
        }

        // Player: the game fetches a video from the server and hands it to the SDK's activity, which
        // plays it with its voice-over; the device decodes the video's files.
        AtomicReference<JSONObject> fetched = new AtomicReference<>();
        HttpClient.request(HttpClient.HttpMethod.GET, "/videos/1", (HttpEntity) null, new JsonObjectListener() {
            @Override
            public void onSuccess(JSONObject video) {
                fetched.set(video);
            }

            @Override
            public void onError(Exception exception) {
                System.out.println("Fetching the video failed: " + exception);
            }

            @Override
            public void onProgress(long total) {
            }
        });
        Await.until(() -> fetched.get() != null);
        for (String file : new String[]{"low.mp4", "voice.m4a"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(fetched.get().getString("base_url") + file)),
                    new ShadowMediaPlayer.MediaInfo(12000, 0));
        }
        GalveraWebView web = (GalveraWebView) Device.start(new Intent(game, GalveraWebView.class)
                .putExtra(GalveraWebView.EXTRA_VIDEO, fetched.get().toString()));
        idle();
        EditorPlayer player = web.getPlayer();
        System.out.println("Playing \"" + player.getVideo().title + "\": " + player.getState());
        View playerScreen = (View) player.getParent();
        playerScreen.findViewById(R.id.likeButtonBarButton).performClick();
        Await.until(() -> "1".equals(((TextView) playerScreen.findViewById(R.id.likeButtonBarButton)).getText().toString()));
        System.out.println("Liked: " + player.getVideo().likesCount + " like");
        player.seekTo(11500);
        Await.until(() -> player.getState() == GalveraGenericVideoPlayerView.PlayerState.COMPLETED);
        LinearLayout suggested = playerScreen.findViewById(R.id.endscreenVideoContainer);
        Await.until(() -> suggested.getChildCount() > 0);
        System.out.println("The end screen suggests " + suggested.getChildCount() + " videos");

        // Editor: the game opens the last recording in the SDK's editor and trims off its end.
        String sessionDir = SessionRegistry.getActiveSession().getFiles(MediaItemType.SCREEN).get(0).replace("/screen-0.mp4", "");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(sessionDir + "/screen-0.mp4")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(sessionDir + "/screen-trimmed-0.mp4")),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        GalveraWebView editorScreen = (GalveraWebView) Device.start(new Intent(game, GalveraWebView.class)
                .putExtra(GalveraWebView.EXTRA_EDITOR, true));
        PlaybackView editor = editorScreen.getEditor();
        Await.until(editor::isPrepared);
        System.out.println("The editor opens the recording, " + editor.getDuration() + " ms");
        View trimmerView = editor.trimmer.getView();
        GalveraRangeSlider slider = trimmerView.findViewById(R.id.editorRangeSlider);
        slider.setMaxValue(0.9f);
        trimmerView.findViewById(R.id.editorTrimButton).performClick();
        Await.until(() -> editor.trimmed && editor.isPrepared());
        System.out.println("Trimmed to " + SessionRegistry.getActiveSession().getFiles(MediaItemType.SCREEN_TRIMMED));
    }

    private static Account demoAccount() {
        Account account = new Account();
        account.uid = "1001";
        account.username = "xiaoming";
        account.nickname = "Xiaoming";
        account.role = new Account.Role();
        account.role.id = 1;
        account.role.name = "student";
        return account;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String findExtra(String key) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.hasExtra(key)) {
                return intent.getStringExtra(key);
            }
        }
        return null;
    }
}
