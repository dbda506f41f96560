/*
 * Presents a square, dialog-like sign-in screen for a child account whose main path is a QR code
 * built from a session id that arrives by broadcast. Optional register and login forms and a
 * second tab with a bundled QR image sit beside it. The static init method packs the configuration
 * into the launch intent and stores the result callback. onCreate binds the views, initData picks
 * the hosts for the chosen environment, sets up ChildAccount, registers the receiver and asks for
 * a code off the main thread, and initView sizes everything from modelSize. The fields
 * registerOrlogin and toInstall pick the visible panel and tab, and onResume re-applies them after
 * recreation. Any successful login, by form or by broadcast, is turned into a UserInfoBack JSON
 * string and handed to the static callback.
 */
package com.dratavia.ptchildpassport.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dratavia.ptchildpassport.ChildAccount;
import com.dratavia.ptchildpassport.ChildAccountCallback;
import com.dratavia.ptchildpassport.R;
import com.dratavia.ptchildpassport.UserInfo;
import com.dratavia.ptchildpassport.UserInfoBack;
import com.dratavia.ptchildpassport.UserInfoLogin;
import com.dratavia.ptchildpassport.util.AnimatorUtil;
import com.dratavia.ptchildpassport.util.BitmapUtil;
import com.dratavia.ptchildpassport.util.DensityUtil;
import com.dratavia.ptchildpassport.util.NetworkUtil;
import com.dratavia.ptchildpassport.util.StringUtil;
import com.dratavia.ptchildpassport.view.SelectPopupWindow;

import java.io.ByteArrayOutputStream;

/**
 * Handles clicks for every clickable view it binds itself as listener to. The view ids are told
 * apart in onClick.
 */
public class ChildLoginActivity extends Activity implements View.OnClickListener {
    /**
     * Action the receiver is registered for. Only intents carrying this action reach
     * CallBackBroadCastReceiver.
     */
    public final static String MESSAGE_RECEIVED_ACTION = "MESSAGE_RECEIVED_ACTION";
    /**
     * Environment codes passed to init as hostServer. initData maps each one to a pair of hosts,
     * and any other value matches no case and leaves the host fields null.
     */
    public static final int DrataviaAssistNetworkEnviromentDevelopment = 1;// 接入开发环境
    public static final int DrataviaAssistNetworkEnviromentTest = 2;// 接入SIT环境
    public static final int DrataviaAssistNetworkEnviromentProduce = 3; // 接入线上环境

    /**
     * Generated sign-in code. It is static, so a code built by one instance is still set when the
     * activity is recreated or opened again, and onResume and startLeftAnimations reuse it without
     * a new request.
     */
    private static Bitmap bitmapQRCode;
    /**
     * Bundled install-tab QR image, decoded lazily the first time the user saves it and then
     * reused.
     */
    private Bitmap bitmapPTQRCode;
    /**
     * Side in pixels that every size in initView and the generated QR bitmap are scaled from. It
     * is the screen width in portrait and the screen height in landscape.
     */
    private int modelSize;
    private CallBackBroadCastReceiver receiver;
    /**
     * Copied from the launch bundle. When true, initView shows the register/login buttons and
     * gives the code panel a square shape.
     */
    private boolean mIsShowLogin = false;
    /**
     * When false, a successful login hides both close buttons and finishes the activity one second
     * later. When true, the success panel stays until the user closes it.
     */
    private boolean mSuccessAndFinish = false;
    /**
     * Which panel is showing: 0 the QR panel, 1 the register form, 2 the login form, 3 register
     * success, 4 login success. It is saved and restored across recreation, and onResume
     * re-applies it.
     */
    private int registerOrlogin = 0;
    /**
     * True while the install tab (right title) is showing. While it is set, a newly received code
     * bitmap is stored but not displayed, and a long-press save stores the bundled image instead.
     */
    private boolean toInstall = false;
    RelativeLayout rl_main;
    RelativeLayout rl_close;
    ImageView iv_close;
    ImageView iv_close_right;
    LinearLayout ll_window;
    ImageView iv_question;
    LinearLayout ll_title_left;
    TextView tv_title_left;
    ImageView iv_title_left;
    LinearLayout ll_title_right;
    TextView tv_title_right;
    ImageView iv_title_right;
    TextView tv_tip;
    LinearLayout ll_qrcode_hand;
    RelativeLayout rl_qrcode;
    TextView tv_qrcode;
    ImageView iv_qrcode;
    ImageView iv_hand;
    LinearLayout ll_register_login;
    LinearLayout ll_btn;
    Button btn_register;
    Button btn_login;
    LinearLayout ll_window_login;
    ImageView iv_back;
    TextView tv_login_register;
    EditText et_account;
    EditText et_password;
    TextView tv_login_tip;
    Button btn_go;
    LinearLayout ll_window_success;
    TextView tv_success_title;
    ImageView iv_success;
    TextView tv_success;
    Button btn_tologin;

    /**
     * Help popup opened from iv_question. Its text depends on whether the device is a tablet.
     */
    private PopupWindow mPopWindow;
    /**
     * Save-to-gallery menu, opened by long-pressing the QR area on non-tablets.
     */
    private SelectPopupWindow mSelectPopupWindow;
    /**
     * 儿童账号SDK服务端
     */
    private String childSDKServer;
    /**
     * 儿童账号SDK端口
     */
    private String childSDKPort;
    /**
     * 儿童账号SDK接入的密钥
     */
    private String child_secret_key;
    /**
     * 二维码SDK公钥
     */
    private String qrcode_public_key;
    /**
     * 二维码SDK密钥
     */
    private String qrcode_secret_key;
    /**
     * 二维码SDK服务端
     */
    private String qrcodeSDKServer;
    /**
     * 二维码SDK端口
     */
    private String qrcodeSDKPort;
    /**
     * 设备deviceId
     */
    private String deviceId;
    /**
     * 应用ID
     */
    private String appId;
    /**
     * 当前Sdk接入环境 1 为是开发环境 2 为测试环境 3为生产环境
     */
    private int hostServer;

    /**
     * 初始化回调封装类
     */
    private static ChildUserInfo mChildUserInfo;
    /**
     * Account client. It is created only when the launch intent carries the "bundle" extra, which
     * is why getQRCode, register and login all check it for null.
     */
    private ChildAccount ca;

    /**
     * Static entry point that starts this activity. Every setting travels in one nested Bundle
     * under the key "bundle", which initData unpacks. The callback is kept in a static field
     * because it cannot go through the intent. It is read only after a login succeeds, so
     * assigning it after startActivity still comes before any use. A later call replaces it for
     * every instance.
     */
    public static void init(Context context, int hostServer, String deviceId, String appId,
                            String child_secret_key, String qrcode_public_key, String qrcode_secret_key,
                            boolean isShowLogin, boolean successAndFinish, ChildUserInfo userinfo) {
        Intent intent = new Intent(context, ChildLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("appId", appId);
        bundle.putInt("hostServer", hostServer);
        bundle.putString("child_secret_key", child_secret_key);
        bundle.putString("qrcode_public_key", qrcode_public_key);
        bundle.putString("qrcode_secret_key", qrcode_secret_key);
        bundle.putBoolean("isShowLogin", isShowLogin);
        bundle.putBoolean("successAndFinish", successAndFinish);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
        mChildUserInfo = userinfo;
    }

    /**
     * Binds each view and attaches the click and touch listeners. initData must run before
     * initView: initData fills mIsShowLogin, which initView reads when sizing the panels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_child_login);
        // Root layout. The save-to-gallery popup is shown anchored to it.
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);//根布局

        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_close_right = (ImageView) findViewById(R.id.iv_close_right);
        iv_close_right.setOnClickListener(this);

        ll_window = (LinearLayout) findViewById(R.id.ll_window);

        iv_question = (ImageView) findViewById(R.id.iv_question);
        iv_question.setOnClickListener(this);
        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(this);
        // The touch listener only swaps the pressed artwork. It returns false, so the click
        // listener still fires and switches tabs.
        ll_title_left.setOnTouchListener(titleLeftTouch);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setOnClickListener(this);
        ll_title_right.setOnTouchListener(titleRightTouch);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        ll_qrcode_hand = (LinearLayout) findViewById(R.id.ll_qrcode_hand);
        rl_qrcode = (RelativeLayout) findViewById(R.id.rl_qrcode);
        tv_qrcode = (TextView) findViewById(R.id.tv_qrcode);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        iv_hand = (ImageView) findViewById(R.id.iv_hand);
        ll_register_login = (LinearLayout) findViewById(R.id.ll_register_login);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        ll_window_login = (LinearLayout) findViewById(R.id.ll_window_login);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_login_register = (TextView) findViewById(R.id.tv_login_register);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_login_tip = (TextView) findViewById(R.id.tv_login_tip);
        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);
        ll_window_success = (LinearLayout) findViewById(R.id.ll_window_success);
        tv_success_title = (TextView) findViewById(R.id.tv_success_title);
        iv_success = (ImageView) findViewById(R.id.iv_success);
        tv_success = (TextView) findViewById(R.id.tv_success);
        btn_tologin = (Button) findViewById(R.id.btn_tologin);
        btn_tologin.setOnClickListener(this);

        // initData also starts the QR request. Any resulting broadcast is handled later on the
        // main thread, after initView has set modelSize.
        initData();
        initView();
    }

    /**
     * Reads the launch settings, configures the account client and the broadcast receiver, then
     * requests a code. Without the "bundle" extra, none of the fields are set and ca stays null,
     * so getQRCode only updates the offline/online views and sends no request.
     */
    private void initData() {
        if (getIntent().hasExtra("bundle")) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            deviceId = bundle.getString("deviceId");
            appId = bundle.getString("appId");
            hostServer = bundle.getInt("hostServer");
            child_secret_key = bundle.getString("child_secret_key");
            qrcode_public_key = bundle.getString("qrcode_public_key");
            qrcode_secret_key = bundle.getString("qrcode_secret_key");
            mIsShowLogin = bundle.getBoolean("isShowLogin");
            mSuccessAndFinish = bundle.getBoolean("successAndFinish");

            // All three environments use port 80. Only the host names differ between environments.
            switch (hostServer) {
                case DrataviaAssistNetworkEnviromentDevelopment:
                    childSDKServer = "dev-children-account.sdk-dev.example";
                    childSDKPort = "80";
                    qrcodeSDKServer = "dev-qrcode-ws.sdk-dev.example";
                    qrcodeSDKPort = "80";
                    break;
                case DrataviaAssistNetworkEnviromentTest:
                    childSDKServer = "test-children-account.sdk-dev.example";
                    childSDKPort = "80";
                    qrcodeSDKServer = "test-qrcode-ws.sdk-dev.example";
                    qrcodeSDKPort = "80";
                    break;
                case DrataviaAssistNetworkEnviromentProduce:
                    childSDKServer = "children-account.sdk.example";
                    childSDKPort = "80";
                    qrcodeSDKServer = "qrcode-ws.sdk.example";
                    qrcodeSDKPort = "80";
                    break;
            }
            ca = new ChildAccount();
            // The timeout value is 30 * 1000, that is 30 seconds if the value is in milliseconds.
            ca.changeTimeout(30 * 1000);
            ca.setDeviceId(deviceId);
            ca.setAppId(appId);
            ca.setHostServer(childSDKServer, childSDKPort);
            ca.setSecretKey(child_secret_key);
            // Static context used by ChildAccountCallback. The application context is stored
            // rather than the activity, so that static field does not keep this activity alive.
            ChildAccountCallback.mContext = getApplicationContext();

            receiver = new CallBackBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter(MESSAGE_RECEIVED_ACTION);
            // From Android 13, a dynamically registered receiver must declare whether it is
            // exported. RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. Earlier
            // versions instead require senders to hold this package's CHILD_LOGIN_RESULT
            // permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter, getPackageName() + ".permission.CHILD_LOGIN_RESULT", null);
            }
        }

        getQRCode();
    }

    /**
     * Sizes every panel relative to modelSize. Worked example for a portrait screen 1080 px wide:
     * the windows are 864 px wide (0.8), the QR image 311 px (864 × 0.36 = 311.04), the hand 224 ×
     * 355 px (224.64 wide, times 19/12 gives 355.68 high), and with mIsShowLogin the button row is
     * 69 px high.
     */
    private void initView() {
        int screenWidth = DensityUtil.getDeviceWidth(this);
        int screenHeight = DensityUtil.getDeviceHeight(this);
        // In any other orientation value, modelSize keeps its previous value, which is 0 on first
        // creation. Every size below would then be 0.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            modelSize = screenWidth;
            iv_close.setVisibility(View.VISIBLE);
            iv_close_right.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            modelSize = screenHeight;
            iv_close.setVisibility(View.GONE);
            iv_close_right.setVisibility(View.VISIBLE);
        }
        rl_close.getLayoutParams().width = (int) (modelSize * 0.8);
        //展示界面
        if (mIsShowLogin) {
            ll_register_login.setVisibility(View.VISIBLE);
            ll_window.getLayoutParams().width = (int) (modelSize * 0.8);
            ll_window.getLayoutParams().height = (int) (modelSize * 0.8);

            ll_window_login.getLayoutParams().width = (int) (modelSize * 0.8);
            ll_window_login.getLayoutParams().height = (int) (modelSize * 0.8);

            ll_window_success.getLayoutParams().width = (int) (modelSize * 0.8);
            ll_window_success.getLayoutParams().height = (int) (modelSize * 0.8);

            ll_btn.getLayoutParams().height = (int) (modelSize * 0.8 * 0.08);
        } else {
            ll_register_login.setVisibility(View.GONE);
            ll_window.getLayoutParams().width = (int) (modelSize * 0.8);
            ll_window.getLayoutParams().height = (int) (modelSize * 0.8 * 0.8);

            ll_window_success.getLayoutParams().width = (int) (modelSize * 0.8);
            ll_window_success.getLayoutParams().height = (int) (modelSize * 0.8 * 0.8);
        }
        iv_qrcode.getLayoutParams().width = (int) (modelSize * 0.8 * 0.36);
        iv_qrcode.getLayoutParams().height = (int) (modelSize * 0.8 * 0.36);
        tv_qrcode.getLayoutParams().width = (int) (modelSize * 0.8 * 0.36);
        tv_qrcode.getLayoutParams().height = (int) (modelSize * 0.8 * 0.36);
        iv_hand.getLayoutParams().width = (int) (modelSize * 0.8 * 0.26);
        // Keeps the hand image's 12:19 width-to-height ratio.
        iv_hand.getLayoutParams().height = (int) (modelSize * 0.8 * 0.26 * 19 / 12);

        iv_success.getLayoutParams().width = (int) (modelSize * 0.8 * 0.3);
        iv_success.getLayoutParams().height = (int) (modelSize * 0.8 * 0.3);

        btn_tologin.getLayoutParams().width = (int) (modelSize * 0.8 * 0.4);

        View contentView = getLayoutInflater().inflate(
                R.layout.question_pop_layout, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_pop);
        // Tablets get instructions for scanning the screen directly. Phones get instructions to
        // save the code to the album and read it from there, and only phones get the long-press
        // save menu.
        if (DensityUtil.isTablet(this)) {
            textView.setText("第一步：打开手机[葡萄纬度]APP" + "\n" +
                    "第二步：点击[葡萄纬度]APP右上角“扫一扫”功能按钮" + "\n" +
                    "第三步：将摄像画面对准“完整的二维码图片”" + "\n" +
                    "第四步：确认关注");
        } else {
            textView.setText("第一步：长按保存二维码图片至相册" + "\n" +
                    "第二步：点击[葡萄纬度]APP右上角“扫一扫”功能按钮" + "\n" +
                    "第三步：点击“相册”并读取之前保存的二维码图片" + "\n" +
                    "第四步：确认关注" + "\n");
            // mSelectPopupWindow is assigned a few lines below. The listener only runs on a later
            // long-press, by which point it is set.
            rl_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mSelectPopupWindow.show(rl_main);
                    // Returning false leaves the long-press unconsumed.
                    return false;
                }
            });
        }
        mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        // A non-null background, together with focusability, is what lets touches outside the
        // popup and the back key dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        // The first menu choice saves whichever code the current tab shows. If the QR tab has no
        // generated bitmap yet, it returns early and shows no confirmation toast.
        mSelectPopupWindow = new SelectPopupWindow(ChildLoginActivity.this) {
            @Override
            public void onFirstClick(View view) {
                if (toInstall) {
                    if (bitmapPTQRCode == null) {
                        bitmapPTQRCode = BitmapFactory.decodeResource(getResources(), R.drawable.pt_qrcode);
                    }
                    BitmapUtil.saveImageToGallery(ChildLoginActivity.this, bitmapPTQRCode);
                    dismiss();
                } else if (bitmapQRCode != null) {
                    BitmapUtil.saveImageToGallery(ChildLoginActivity.this, bitmapQRCode);
                    dismiss();
                } else {
                    return;
                }
                Toast.makeText(ChildLoginActivity.this, "已保存到相册", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Rebuilds the panel chosen by registerOrlogin, which matters after recreation because
     * onRestoreInstanceState runs before onResume. The branches repeat the view changes made by
     * onClick, register, login and the receiver, so any change to one panel's look must be made in
     * both places.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //三个界面切换
        if (registerOrlogin == 0) {
            ll_window.setVisibility(View.VISIBLE);
            ll_window_login.setVisibility(View.GONE);
            ll_window_success.setVisibility(View.GONE);
        } else if (registerOrlogin == 1) {
            ll_window.setVisibility(View.INVISIBLE);
            ll_window_login.setVisibility(View.VISIBLE);
            ll_window_success.setVisibility(View.GONE);
            tv_login_tip.setVisibility(View.VISIBLE);
            tv_login_register.setText("注册");
            btn_go.setText("立即注册");
            et_password.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (registerOrlogin == 2) {
            ll_window.setVisibility(View.INVISIBLE);
            ll_window_login.setVisibility(View.VISIBLE);
            ll_window_success.setVisibility(View.GONE);
            tv_login_tip.setVisibility(View.INVISIBLE);
            tv_login_register.setText("登录");
            btn_go.setText("立即登录");
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else if (registerOrlogin == 3) {
            ll_window.setVisibility(View.INVISIBLE);
            ll_window_login.setVisibility(View.GONE);
            ll_window_success.setVisibility(View.VISIBLE);
            tv_success_title.setText("注册");
            tv_success.setText("恭喜您已注册成功");
            btn_tologin.setVisibility(View.VISIBLE);
        } else if (registerOrlogin == 4) {
            ll_window.setVisibility(View.INVISIBLE);
            ll_window_login.setVisibility(View.GONE);
            ll_window_success.setVisibility(View.VISIBLE);
            tv_success_title.setText("登录");
            tv_success.setText("您已成功登录");
            btn_tologin.setVisibility(View.GONE);
            if (!mSuccessAndFinish) {
                iv_close.setVisibility(View.GONE);
                iv_close_right.setVisibility(View.GONE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.anim_open_activity, R.anim.anim_finish_activity);
                    }
                }, 1000);
            }
        }

        // The install tab is restored by a posted call with zero duration, so its views jump
        // straight to their end positions. Posting lets it run after the current pass, once
        // rl_qrcode and iv_hand have measured widths to translate by.
        if (toInstall) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRightAnimations(0);
                }
            }, 1);
        } else {
            if (bitmapQRCode != null) {
                iv_qrcode.setImageBitmap(bitmapQRCode);
            }
        }
    }

    /**
     * With no network, shows the text placeholder instead of the image and sends no request.
     * Otherwise it calls request2DBarCode on a new thread and ignores its return value. iv_qrcode
     * gets an image only when the receiver later handles a "sessionId" broadcast.
     */
    private void getQRCode() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            tv_qrcode.setVisibility(View.VISIBLE);
            iv_qrcode.setVisibility(View.GONE);
        } else {
            tv_qrcode.setVisibility(View.GONE);
            iv_qrcode.setVisibility(View.VISIBLE);
            if (ca != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ca.request2DBarCode(appId, deviceId, qrcode_public_key, qrcode_secret_key, qrcodeSDKServer, qrcodeSDKPort);
                    }
                }).start();
            }
        }
    }

    /**
     * Checks the form and registers the account on the calling thread, which here is the click
     * handler. The account fails if checkSpecialFormat flags it or it has fewer than 2 characters.
     * The password fails if checkBindPasswordFormat rejects it or it has fewer than 6 characters.
     * This method checks only those lower bounds, not the maximum lengths named in the messages.
     */
    private void register() {
        if (StringUtil.checkSpecialFormat(et_account.getText().toString().trim()) ||
                et_account.getText().toString().trim().length() < 2) {
            Toast.makeText(ChildLoginActivity.this, "请输入2-24位中英文数字账号", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.checkBindPasswordFormat(et_password.getText().toString().trim()) ||
                et_password.getText().toString().trim().length() < 6) {
            Toast.makeText(ChildLoginActivity.this, "请输入6-18位英文数字密码", Toast.LENGTH_SHORT).show();
        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                Toast.makeText(ChildLoginActivity.this, "网络未连接，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                if (ca != null) {
                    // The trimmed password is passed twice, along with fixed birthday and gender
                    // values, because this form asks for neither.
                    String retString = ca.register(et_account.getText().toString().trim(), et_password.getText().toString().trim(), et_password.getText().toString().trim(), "2016/01/01", "男");
                    // Success is only the literal "success" or "Success". Any other returned text
                    // is shown to the user as the error message.
                    if (retString.equals("success") || retString.equals("Success")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard before swapping panels so it does not stay over the
                        // success panel.
                        imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
                        registerOrlogin = 3;
                        ll_window.setVisibility(View.INVISIBLE);
                        ll_window_login.setVisibility(View.GONE);
                        ll_window_success.setVisibility(View.VISIBLE);
                        tv_success_title.setText("注册");
                        tv_success.setText("恭喜您已注册成功");
                        btn_tologin.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ChildLoginActivity.this, retString, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Applies the same form and network checks as register, then logs in on the calling thread. On
     * success it shows the success panel, may schedule the finish, and forwards the user data to
     * the static callback. On failure it toasts the error_info text.
     */
    private void login() {
        if (StringUtil.checkSpecialFormat(et_account.getText().toString().trim()) ||
                et_account.getText().toString().trim().length() < 2) {
            Toast.makeText(ChildLoginActivity.this, "请输入2-24位中英文数字账号", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.checkBindPasswordFormat(et_password.getText().toString().trim()) ||
                et_password.getText().toString().trim().length() < 6) {
            Toast.makeText(ChildLoginActivity.this, "请输入6-18位英文数字密码", Toast.LENGTH_SHORT).show();
        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                Toast.makeText(ChildLoginActivity.this, "网络未连接，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                if (ca != null) {
                    UserInfo user_info = ca.login(et_account.getText().toString().trim(), et_password.getText().toString().trim());
                    // Success is decided by error_info being exactly "success" or "Success", not
                    // by the presence of user data.
                    if (user_info.getError_info().equals("success") || user_info.getError_info().equals("Success")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
                        registerOrlogin = 4;
                        ll_window.setVisibility(View.INVISIBLE);
                        ll_window_login.setVisibility(View.GONE);
                        ll_window_success.setVisibility(View.VISIBLE);
                        tv_success_title.setText("登录");
                        tv_success.setText("您已成功登录");
                        btn_tologin.setVisibility(View.GONE);
                        // The finish is posted one second ahead, so the callback below still runs
                        // first, on this same call.
                        if (!mSuccessAndFinish) {
                            iv_close.setVisibility(View.GONE);
                            iv_close_right.setVisibility(View.GONE);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overridePendingTransition(R.anim.anim_open_activity, R.anim.anim_finish_activity);
                                }
                            }, 1000);
                        }
                        // Copies the login result into the callback's shape. The source's
                        // nick_name field maps to nickname, and the object is serialized with
                        // fastjson before it is handed over.
                        UserInfoBack userinfoback = new UserInfoBack();
                        userinfoback.setAvatar(user_info.getAvatar());
                        userinfoback.setBirthday(user_info.getBirthday());
                        userinfoback.setGender(user_info.getGender());
                        userinfoback.setNickname(user_info.getNick_name());
                        userinfoback.setRefresh_token(user_info.getRefresh_token());
                        userinfoback.setToken(user_info.getToken());
                        userinfoback.setUid(user_info.getUid());
                        mChildUserInfo.getUserInfo(JSONObject.toJSONString(userinfoback));
                    } else {
                        Toast.makeText(ChildLoginActivity.this, user_info.getError_info(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Routes each bound view id. The register and login buttons clear both fields and set the
     * password field's input type: plain text for registering and masked for logging in.
     * btn_tologin, shown after a successful register, opens the same login form as btn_login.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.iv_close_right) {
            finish();
            overridePendingTransition(R.anim.anim_open_activity, R.anim.anim_finish_activity);
        } else if (id == R.id.iv_question) {
            mPopWindow.showAsDropDown(v, -(int) getResources().getDimension(R.dimen.tip_x_offset),
                    (int) getResources().getDimension(R.dimen.tip_y_offset));
        } else if (id == R.id.ll_title_left) {
            // Switches back to the QR tab with a 400 ms slide.
            startLeftAnimations(400);
            toInstall = false;
        } else if (id == R.id.ll_title_right) {
            // toInstall is set before the animation. From this point a newly received code is
            // cached without replacing the bundled image.
            toInstall = true;
            startRightAnimations(400);
        } else if (id == R.id.btn_register) {
            registerOrlogin = 1;
            ll_window.setVisibility(View.INVISIBLE);
            ll_window_login.setVisibility(View.VISIBLE);
            ll_window_success.setVisibility(View.GONE);
            tv_login_tip.setVisibility(View.VISIBLE);
            tv_login_register.setText("注册");
            btn_go.setText("立即注册");
            et_account.setText("");
            et_password.setText("");
            et_password.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (id == R.id.btn_login || id == R.id.btn_tologin) {
            registerOrlogin = 2;
            ll_window.setVisibility(View.INVISIBLE);
            ll_window_login.setVisibility(View.VISIBLE);
            ll_window_success.setVisibility(View.GONE);
            tv_login_tip.setVisibility(View.INVISIBLE);
            tv_login_register.setText("登录");
            btn_go.setText("立即登录");
            et_account.setText("");
            et_password.setText("");
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else if (id == R.id.iv_back) {
            registerOrlogin = 0;
            ll_window.setVisibility(View.VISIBLE);
            ll_window_login.setVisibility(View.GONE);
            ll_window_success.setVisibility(View.GONE);
        } else if (id == R.id.btn_go) {
            if (registerOrlogin == 1) {
                register();
            } else if (registerOrlogin == 2) {
                login();
            }
        }
    }

    /**
     * Switches to the install tab. The hand and the QR block swap places: the hand moves left by
     * the QR block's width and the block moves right by the hand's width. With a 311 px block and
     * a 224 px hand, the hand goes from 0 to -311 and the block from 0 to 224. The distances are
     * measured widths, so they are only correct after layout.
     */
    private void startRightAnimations(int time) {
        iv_qrcode.setImageResource(R.drawable.pt_qrcode);
        iv_hand.setImageResource(R.drawable.img_hand_scan);
        tv_tip.setText("扫描二维码，即可下载葡萄纬度");
        iv_question.setVisibility(View.GONE);
        ll_title_right.setVisibility(View.GONE);
        ll_title_left.setVisibility(View.VISIBLE);

        // The title buttons are shown or hidden immediately. The fades run alongside that change.
        AnimatorUtil.alphaAnimator(ll_title_right, 1.0f, 0.0f);
        AnimatorUtil.alphaAnimator(ll_title_left, 0.0f, 1.0f);

        int x_qrcode = rl_qrcode.getMeasuredWidth();
        int x_hand = iv_hand.getMeasuredWidth();
        ObjectAnimator hand = AnimatorUtil.translationXAnimator(iv_hand, 0, -x_qrcode);
        ObjectAnimator code = AnimatorUtil.translationXAnimator(rl_qrcode, 0, x_hand);
        AnimatorSet as = new AnimatorSet();
        as.setInterpolator(new LinearInterpolator());
        as.setDuration(time);
        as.playTogether(hand, code);
        as.addListener(new AnimatorUtil.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        as.start();
    }

    /**
     * Reverse of startRightAnimations: the hand and the QR block slide from their swapped offsets
     * back to 0, and the generated code is shown again if one exists.
     */
    private void startLeftAnimations(int time) {
        if (bitmapQRCode != null) {
            iv_qrcode.setImageBitmap(bitmapQRCode);
        }
        iv_hand.setImageResource(R.drawable.img_hand_wd);
        tv_tip.setText("用葡萄纬度扫描，协助孩子登录");
        iv_question.setVisibility(View.VISIBLE);
        ll_title_right.setVisibility(View.VISIBLE);
        ll_title_left.setVisibility(View.GONE);

        AnimatorUtil.alphaAnimator(ll_title_left, 1.0f, 0.0f);
        AnimatorUtil.alphaAnimator(ll_title_right, 0.0f, 1.0f);

        int x_qrcode = rl_qrcode.getMeasuredWidth();
        int x_hand = iv_hand.getMeasuredWidth();
        ObjectAnimator hand = AnimatorUtil.translationXAnimator(iv_hand, -x_qrcode, 0);
        ObjectAnimator code = AnimatorUtil.translationXAnimator(rl_qrcode, x_hand, 0);
        AnimatorSet as = new AnimatorSet();
        as.setInterpolator(new LinearInterpolator());
        as.setDuration(time);
        as.playTogether(hand, code);

        as.addListener(new AnimatorUtil.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        as.start();
    }

    /**
     * Shows the pressed artwork and colour on down and restores it on up. Returning false lets the
     * click still reach onClick.
     */
    private View.OnTouchListener titleLeftTouch = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                iv_title_left.setImageResource(R.drawable.btn_20_l_sel);
                tv_title_left.setTextColor(Color.parseColor("#B57DE4"));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                iv_title_left.setImageResource(R.drawable.btn_20_l_nor);
                tv_title_left.setTextColor(Color.parseColor("#985EC9"));
            }
            return false;
        }
    };

    /**
     * Same pressed-state handling as titleLeftTouch, for the right title button.
     */
    private View.OnTouchListener titleRightTouch = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                iv_title_right.setImageResource(R.drawable.btn_20_r_sel);
                tv_title_right.setTextColor(Color.parseColor("#B57DE4"));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                iv_title_right.setImageResource(R.drawable.btn_20_r_nor);
                tv_title_right.setTextColor(Color.parseColor("#985EC9"));
            }
            return false;
        }
    };

    /**
     * Restores the panel and tab state. Drawing that state is left to onResume, which runs after
     * this.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        registerOrlogin = savedInstanceState.getInt("registerOrlogin");
        toInstall = savedInstanceState.getBoolean("toInstall");
    }

    /**
     * Saves only the panel index and the tab flag. The generated code survives in its static
     * field, and the form text is not stored here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        outState.putInt("registerOrlogin", registerOrlogin);
        outState.putBoolean("toInstall", toInstall);
        super.onSaveInstanceState(outState);
    }

    /**
     * Resets the state fields, closes the help popup so its window does not outlive the activity,
     * and unregisters the receiver that initData registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerOrlogin = 0;
        toInstall = false;
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        unregisterReceiver(receiver);
    }

    /**
     * Handles this app's broadcasts on the main thread, so it may update views directly. A
     * "sessionId" extra brings either the sign-in code text or the "connect fail" marker. A
     * "loginResult" extra brings a login result as JSON.
     */
    public class CallBackBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("sessionId")) {
                String sessionId = intent.getStringExtra("sessionId");
                // The exact text "connect fail" means no session was obtained, so the offline
                // placeholder is shown instead of a code.
                if ("connect fail".equals(sessionId)) {
                    tv_qrcode.setVisibility(View.VISIBLE);
                    iv_qrcode.setVisibility(View.GONE);
                } else {
                    try {
                        // Builds the bitmap at the same size initView gave iv_qrcode, for example
                        // 311 px when modelSize is 1080. If encoding throws, the previous bitmap,
                        // if any, stays in place.
                        bitmapQRCode = BitmapUtil.createQRCode(sessionId, (int) (modelSize * 0.8 * 0.36));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // On the install tab, the new code is only stored. startLeftAnimations shows
                    // it when the user switches back.
                    if (bitmapQRCode != null && !toInstall) {
                        iv_qrcode.setImageBitmap(bitmapQRCode);
                    }
                }
            } else if (intent.hasExtra("loginResult")) {
                String loginResult = intent.getStringExtra("loginResult");
                // Any result text containing "user" counts as a success, and no other outcome is
                // handled. Results without it are ignored silently.
                if (loginResult.contains("user")) {
                    registerOrlogin = 4;
                    ll_window.setVisibility(View.INVISIBLE);
                    ll_window_login.setVisibility(View.GONE);
                    ll_window_success.setVisibility(View.VISIBLE);
                    tv_success_title.setText("登录");
                    tv_success.setText("您已成功登录");
                    btn_tologin.setVisibility(View.GONE);
                    if (!mSuccessAndFinish) {
                        iv_close.setVisibility(View.GONE);
                        iv_close_right.setVisibility(View.GONE);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                overridePendingTransition(R.anim.anim_open_activity, R.anim.anim_finish_activity);
                            }
                        }, 1000);
                    }
                    // Unlike the form login, the user fields here come from a nested user object,
                    // while the tokens sit at the top level of the parsed result.
                    UserInfoLogin userinfologin = JSONObject.parseObject(loginResult, UserInfoLogin.class);
                    UserInfoBack userinfoback = new UserInfoBack();
                    userinfoback.setAvatar(userinfologin.getUser().getAvatar());
                    userinfoback.setBirthday(userinfologin.getUser().getBirthday());
                    userinfoback.setGender(userinfologin.getUser().getGender());
                    userinfoback.setNickname(userinfologin.getUser().getNickname());
                    userinfoback.setRefresh_token(userinfologin.getRefresh_token());
                    userinfoback.setToken(userinfologin.getToken());
                    userinfoback.setUid(userinfologin.getUser().getUid());
                    mChildUserInfo.getUserInfo(JSONObject.toJSONString(userinfoback));
                }
            }
        }
    }
}
