/*
 * Runs the app's login screen. It allows a sign-in only after an app version check reports type
 * "3". It logs in with a typed or remembered user and password, or through QQ authorisation
 * followed by a server openId check. Const.isShowAgent chooses the transport for each request: the
 * ConnectionManager task classes or the Req*Json classes. Both paths report back through the
 * interface callbacks implemented here. A successful login sets up ConnectionManager and Const and
 * opens the home or guide screen. It then reports the install once per device. One progress dialog
 * is shared by every request, and closing it cancels any pending login.
 */
package com.fenlarel.scb2b.screens;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.fenlarel.scb2b.comm.ConnectionConstants;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqProfile;
import com.fenlarel.scb2b.comm.impl.ReqStatistics;
import com.fenlarel.scb2b.comm.impl.ReqVersion;
import com.fenlarel.scb2b.comm.impl.TaskLogin;
import com.fenlarel.scb2b.comm.impl.TaskStatistics;
import com.fenlarel.scb2b.comm.impl.TaskVersion;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqAppInstallJson;
import com.fenlarel.scb2b.commn.json.impl.ReqAppLevelUpJson;
import com.fenlarel.scb2b.commn.json.impl.ReqCheckOpenIdJson;
import com.fenlarel.scb2b.commn.json.impl.ReqLoginJson;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.util.UpdateManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dralanix.sab2b.R;

import org.json.JSONObject;

public class S01Login extends SherlockFragmentActivity implements TaskLogin.ILogin,
        com.fenlarel.scb2b.comm.impl.TaskVersion.Version,
        com.fenlarel.scb2b.commn.json.impl.ReqAppLevelUpJson.IAppLevelUpJson,
        com.fenlarel.scb2b.comm.impl.TaskStatistics.IStatistics,
        ReqLoginJson.ILoginJson, ReqCheckOpenIdJson.ICheckOpenIdJson,
        com.fenlarel.scb2b.commn.json.impl.ReqAppInstallJson.IInstallJson {
    static {
        // Runs once when the class loads, so the server choice is made before onCreate opens any
        // connection.
        ConnectionConstants.setServer(1);
    }

    public static final String SHAREDPREFERENCES_NAME = "first_pref";
    public static final int RESULT_CODE_FINISH = 123;
    /**
     * Holds the last value read from the "isStatistics" flag in the "Statistics" preferences file.
     */
    private boolean isStatistics;
    /**
     * Update type reported by the version check; it stays null until a check succeeds, and the
     * login button does nothing until it equals "3".
     */
    private String type;
    /**
     * Error code reported with the version check; values "1" to "4" make the login button show a
     * version error instead.
     */
    private String errorType;

    private EditText user, pass;
    private Button login, reg;
    private CheckBox remeber, isloginself;
    private TextView forgetpassword;
    private TaskVersion taskversion;
    private TaskStatistics taskStatistics;
    private SharedPreferences preferences;
    private static final String[] users = {"testuser1", "testuser1", "testuser2", "testuser3", "testuser4"};
    private static final String[] passes = {"PASSWORD_1", "PASSWORD_2", "PASSWORD_3", "PASSWORD_4", "PASSWORD_1"};
    private static final String[] typeStr = {
            "testuser1/PASSWORD_1", "testuser1/PASSWORD_2", "testuser2/PASSWORD_3", "testuser3/PASSWORD_4", "testuser4/PASSWORD_1"};


    /**
     * Labels for the register chooser; index 0 opens S03Reg and index 1 opens S03RegPerson.
     */
    private static final String[] regSelector = {"代理用户", "个人用户"};


    /**
     * Pending connection-based login, kept so the dialog's dismiss listener can cancel it.
     */
    private TaskLogin task;
    /**
     * The shared progress dialog; loggingToast shows it and every result callback cancels it.
     */
    private ProgressDialog dialog;
    private Context context;
    /**
     * Pending JSON login started from the button, kept so the dismiss listener can call onCancel
     * on it.
     */
    private ReqLoginJson loginJson;

    /**
     * Set by init from "first_pref"; true when no value is stored yet.
     */
    boolean isFirstIn = false;

    /**
     * The default constructor binds this handler to the thread that builds the activity, the main
     * thread. As a result, checkSucceedJson can post here from any callback thread. Message 0
     * closes the dialog and opens S03RegPerson with request code 1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                dialog.cancel();
                Intent intent = new Intent(S01Login.this, S03RegPerson.class);
                intent.putExtra("fromsource", false);
                intent.putExtra("author_way", 1);
                S01Login.this.startActivityForResult(intent, 1);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s01_login);
        LinearLayout loginOther = (LinearLayout) findViewById(R.id.s01_login_other);
        // INVISIBLE still reserves the layout space of the third-party login row.
        if (Const.isUnShowTwo){
            loginOther.setVisibility(View.INVISIBLE);
        }else {
            loginOther.setVisibility(View.VISIBLE);
        }

        context = S01Login.this;
        // The "login" file holds the remembered user, the Base64-encoded password and the
        // isRemeber and isLoginself flags.
        preferences = this.getSharedPreferences("login", MODE_PRIVATE);
        // This one editor is captured by the login click listener and reused for every later
        // write.
        SharedPreferences.Editor editor = preferences.edit();
        isloginself = (CheckBox) findViewById(R.id.s01_cb_isloginself);
        remeber = (CheckBox) findViewById(R.id.s01_cb_remeber);
        // Unchecking remember also unchecks auto-login, so auto-login is never left on without
        // stored credentials.
        remeber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!remeber.isChecked()) {
                    isloginself.setChecked(false);
                }
            }

        });

        // Checking auto-login forces remember on, which is the reverse half of the rule above.
        isloginself.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isloginself.isChecked()) {
                    remeber.setChecked(true);
                    isloginself.setChecked(true);
                }
            }
        });

        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo;
        try {
            // Shows versionName on screen, while the version checks send versionCode through
            // getVersionName.
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
            String version = pInfo.versionName;
            TextView verText = (TextView) findViewById(R.id.s01_log_version);
            verText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        user = (EditText) findViewById(R.id.s01_et_user);
        pass = (EditText) findViewById(R.id.s01_et_pass);
        // The context must be set before the first connect call, which comes from updateVersion
        // just below.
        ConnectionManager.getConnManager().setContext(this);
        if (Const.isShowAgent) {
            // Starts the asynchronous version check whose callback sets type and errorType, which
            // gate the login button.
            updateVersion();
        } else {
            updateVersionJson();
        }
        DatabaseManager.init(this);
        DatabaseManager.init2(this);
        DatabaseManager.init3(this);


        dialog = PopupBuilder.getProgressDialog(this,
                getString(R.string.s01_toast_logging), false, onKeyListener);
        // Dialog.cancel also triggers dismiss, so every cancel or dismiss of the progress dialog
        // runs this listener and stops any pending login.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (task != null) {
                    task.cancel(true);
                }

                if (loginJson != null) {
                    loginJson.onCancel();
                }
            }
        });

        login = (Button) findViewById(R.id.s01_bt_login);
        reg = (Button) findViewById(R.id.s01_bt_reg);

        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                // The version check runs again on each click, but its result arrives later. The
                // type tested below is therefore always the one from an earlier check.
                if (Const.isShowAgent) {
                    updateVersion();
                } else {
                    updateVersionJson();
                }

                if (type != null && type.equals("3")) {

                    if (user.getText().length() == 0 || pass.getText().length() == 0) {
                        incorrectInputToast();
                    } else {
                        // The password is saved Base64-encoded, which is reversible; the startup
                        // code below decodes it back into the field.
                        if (remeber.isChecked()) {
                            editor.putString("user", user.getText().toString());
                            String str = pass.getText().toString();
                            editor.putString("pass",
                                    Base64.encodeToString(str.getBytes(), Base64.DEFAULT));
                            editor.putBoolean("isRemeber", true);
                            editor.commit();
                            if (isloginself.isChecked()) {
                                editor.putBoolean("isLoginself", true);
                                editor.commit();
                            } else {
                                editor.putBoolean("isLoginself", false);
                                editor.commit();
                            }
                        } else {
                            editor.putBoolean("isLoginself", false);
                            editor.putBoolean("isRemeber", false);
                            editor.commit();
                        }
                        // Both paths take the same inputs, but the JSON path trims them and the
                        // ReqProfile path does not.
                        if (Const.isShowAgent) {
                            task = new TaskLogin(S01Login.this, S01Login.this);
                            ReqProfile req = new ReqProfile(user.getText().toString(), pass.getText()
                                    .toString());
                            loggingToast();
                            ConnectionManager.getConnManager().connect(task, req);
                        } else {
                            loggingToast();
                            loginJson = new ReqLoginJson(context, S01Login.this);
                            loginJson.setPass(pass.getText()
                                    .toString().trim());
                            loginJson.setUserid(user.getText()
                                    .toString().trim());

                            loginJson.invoke(context);
                        }


                    }
                } else if (errorType != null && (errorType.equals("1") || errorType.equals("2") || errorType.equals("3") || errorType.equals("4"))) {
                    PopupBuilder.getToast(S01Login.this, "应用版本出错", "版本号无法识别,请重新下载最新版本！").show();
                }
            }
        });

        // Restores remembered credentials. This happens after the click listener is set up and
        // before the text watchers are added, so the setText calls below do not trigger the
        // watchers.
        if (preferences.getBoolean("isRemeber", false)) {
            remeber.setChecked(preferences.getBoolean("isRemeber", true));
            String strUser = preferences.getString("user", "");
            String strPass = preferences.getString("pass", "");
            byte[] b = Base64.decode(strPass, Base64.DEFAULT);
            String e = new String(b);

            user.setText(strUser);
            pass.setText(e);

            // Auto-login skips the version gate and sends the stored credentials at once.
            if (preferences.getBoolean("isLoginself", false)) {
                isloginself.setChecked(preferences.getBoolean("isLoginself", false));
                if (Const.isShowAgent) {
                    // In this path the Const.isSelf value from an earlier successful login chooses
                    // the transport, in place of the button's rule.
                    if (!Const.isSelf) {
                        task = new TaskLogin(this, this);
                        ReqProfile req = new ReqProfile(strUser, e);
                        loggingToast();
                        ConnectionManager.getConnManager().connect(task, req);
                    } else {
                        loggingToast();

                        // This request is held in a local and not the loginJson field, so the
                        // dismiss listener's onCancel does not reach it.
                        ReqLoginJson loginJson = new ReqLoginJson(context, this);
                        loginJson.setPass(e);
                        loginJson.setUserid(strUser);
                        loginJson.invoke(context);
                    }
                } else {
                    loggingToast();

                    ReqLoginJson loginJson = new ReqLoginJson(context, this);
                    loginJson.setPass(e);
                    loginJson.setUserid(strUser);
                    loginJson.invoke(context);
                }
            }


            // These watchers exist only when credentials were restored.
            user.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The isFocused checks limit the effect to edits made by the user. Editing the
                    // user name turns off auto-login and remember and clears the restored
                    // password.
                    if (user.isFocused()) {
                        if (isloginself.isChecked()) {
                            isloginself.setChecked(false);
                        }
                    }
                    if (user.isFocused()) {
                        if (remeber.isChecked()) {
                            remeber.setChecked(false);
                            pass.setText("");
                        }
                    }
                }
            });
            pass.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Editing the password turns off both checkboxes but keeps the user name.
                    if (pass.isFocused()) {
                        if (isloginself.isChecked()) {
                            isloginself.setChecked(false);
                        }
                    }
                    if (pass.isFocused()) {
                        if (remeber.isChecked()) {
                            remeber.setChecked(false);
                        }
                    }
                }
            });
        } else {
            remeber.setChecked(preferences.getBoolean("isRemeber", false));
        }


        // Opens a chooser with regSelector; the final false argument is passed to
        // PopupBuilder.getSelector unchanged.
        reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PopupBuilder.getSelector(context, regSelector,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                switch (which) {
                                    case 0:
                                        startActivity(new Intent(S01Login.this, S03Reg.class));
                                        break;
                                    case 1:
                                        Intent intent = new Intent(S01Login.this, S03RegPerson.class);
                                        intent.putExtra("fromsource", true);
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, false).show();

            }
        });


        forgetpassword = (TextView) findViewById(R.id.s01_log_forgetpassword_tv);
        forgetpassword.setVisibility(View.VISIBLE);
        forgetpassword.setText("忘记密码");
        forgetpassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(S01Login.this, S50ForgetPassOne.class);
                startActivity(intent);
            }
        });

        //第三方登陆
        ShareSDK.initSDK(context);
        ImageView qq = (ImageView) findViewById(R.id.login_other_qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the progress dialog; loginListener's error and cancel handlers close it.
                loggingToast();
                mAppid = Const.APP_ID;
                // mTencent is static, so a new instance replaces the one held by any earlier login
                // screen.
                mTencent = Tencent.createInstance(mAppid, S01Login.this);
                SharedPreferences sharedPreferences  = context.getSharedPreferences("savemsg", 0);
                String expires  = sharedPreferences.getString("expires", "-1");
                // "-1" is the default when nothing is saved. Otherwise expire is the stored value
                // minus the current time in milliseconds, divided down to seconds; a stored 90000
                // at time 30000 gives "60".
                if (!expires.equals("-1")){
                    expire ="" + (Long.parseLong(expires) - System.currentTimeMillis()) / 1000;
                }
                // The raw stored expires string is passed here, not the computed expire.
                mTencent.setAccessToken(sharedPreferences.getString("token", " "),expires);
                mTencent.setOpenId(sharedPreferences.getString("openid",""));

                // The result comes back through onActivityResult, which forwards it to
                // loginListener.
                mTencent.login(S01Login.this,"all",loginListener);

            }
        });
        ImageView wechat = (ImageView) findViewById(R.id.login_other_wechat);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Back pressed while the dialog shows dismisses it, and the dismiss listener then cancels the
     * request. Returning false leaves the key event unconsumed.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };

    /**
     * Goes through makeToast, which closes the progress dialog first.
     */
    private void incorrectInputToast() {
        makeToast("错误", getString(R.string.s01_toast_incorrect_input));
    }

    private void loggingToast() {
        dialog.show();
    }

    /**
     * Cancels the progress dialog, which also cancels any pending login, then shows a modal
     * message with one OK button.
     */
    private void makeToast(String title, String toast) {
        dialog.cancel();
        Dialog dlg = PopupBuilder.getDialog(S01Login.this, title, toast, "确定", null,
                null, null);
        dlg.show();
    }

    @Override
    public void loginSucceed(String department, String companyCode) {
        ConnectionManager mgr = ConnectionManager.getConnManager();

        mgr.setUser(user.getText().toString().toUpperCase());
        mgr.setPassword(pass.getText().toString());

        Const.userID = user.getText().toString().toUpperCase();
        mgr.setAirVendorId("SC");
        if (companyCode.startsWith("SC700")) {
            Const.isSelf = true;
        } else {
            Const.isSelf = false;
        }
        init();
        dialog.cancel();
        if (Const.isShowAgent) {
            Statistics();
        } else {
            StatisticsJson();
        }
    }

    @Override
    public void loginFailed() {
        dialog.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CODE_FINISH) {
            finish();
        }

        if (requestCode == 0) {
            finish();
        }
        // 11101: QQ login request code
        if (requestCode == 11101 ||
                resultCode == RESULT_OK) {
            Tencent.onActivityResultData(requestCode,resultCode,data,loginListener);
        }
    }

    /**
     * A local preferences for "first_pref" shadows the field here, so the isRemeber false below
     * goes to that file and not to "login". The first-run flag chooses Guide or S02Home, and both
     * open with request code 0.
     */
    private void init() {
        SharedPreferences preferences = getSharedPreferences(
                SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        if (!remeber.isChecked()) {
            user.setText("");
            pass.setText("");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isRemeber", false);
            editor.commit();
        }

        if (!isFirstIn) {
            // 不是第一次启动
            startActivityForResult(new Intent(S01Login.this, S02Home.class), 0);
        } else {
            // 是第一次启动
            startActivityForResult(new Intent(S01Login.this, Guide.class), 0);
        }
    }

    /**
     * Dismisses only when the activity is alive and the dialog is showing, so a late callback
     * cannot touch a finished window.
     */
    public void dismissDialog() {

        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends versionCode as a string through the ConnectionManager transport. If reading it fails,
     * verCode stays null and is sent as null.
     */
    private void updateVersion() {
        String verCode = null;
        try {
            verCode = Integer.toString(getVersionName());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        ReqVersion update = new ReqVersion(
                verCode);
        taskversion = new TaskVersion(this, this);
        ConnectionManager.getConnManager().connect(taskversion, update);
    }

    /**
     * The JSON variant also sends the current user field text, which is empty on a fresh start.
     */
    private void updateVersionJson() {
        String verCode = null;
        try {
            verCode = Integer.toString(getVersionName());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        ReqAppLevelUpJson updateJson = new ReqAppLevelUpJson(this, user
                .getText().toString(), verCode);

        updateJson.invoke(this);
    }

    /**
     * Despite its name, returns packInfo.versionCode; versionName is read but not returned.
     */
    private int getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        String versionName = packInfo.versionName;
        int versionCode = packInfo.versionCode;
        System.out.println(versionCode + "---------versionCode");
        return versionCode;
    }

    @Override
    public void VersionFailed() {

    }

    @Override
    public void VersionSucceed(String type, String url, String typeError) {
        this.type = type;
        this.errorType = typeError;
        if (type != null && (type.equals("1") || type.equals("2"))) {
            UpdateManager update = new UpdateManager(this);
            update.setApkUrl(url);
            // 检查软件更新
            update.checkUpdateInfo();
        }
    }

    @Override
    public void onSuccessGetLevelJson(String type, String url, String typeError) {
        VersionSucceed(type, url, typeError);
    }

    @Override
    public void onFailedGetLevelJson() {
    }

    /**
     * Reports the install only until statisticsSuccess records it. A failure leaves the flag
     * false, so the next login tries again.
     */
    private void Statistics() {
        int versioCode = 0;
        try {
            versioCode = getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String imei = getIMEI();
        SharedPreferences sPreferences = getSharedPreferences("Statistics",
                Context.MODE_PRIVATE);
        isStatistics = sPreferences.getBoolean("isStatistics", false);
        if (!isStatistics) {
            // Sends the first entry of ConnectionConstants.SOURCES as the source, together with
            // the versionCode and device id.
            ReqStatistics update = new ReqStatistics(versioCode, imei, ConnectionConstants.SOURCES[0]);
            taskStatistics = new TaskStatistics(this, this);
            ConnectionManager.getConnManager().connect(taskStatistics, update);
        }

    }

    /**
     * Same one-time rule as Statistics, sent through ReqAppInstallJson.
     */
    private void StatisticsJson() {
        int versioCode = 0;
        try {
            versioCode = getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String imei = getIMEI();
        SharedPreferences sPreferences = getSharedPreferences("Statistics",
                Context.MODE_PRIVATE);
        isStatistics = sPreferences.getBoolean("isStatistics", false);
        if (!isStatistics) {
            ReqAppInstallJson installJson = new ReqAppInstallJson(this, versioCode, imei,
                    ConnectionConstants.SOURCES[0]);
            installJson.invoke(this);
        }
    }

    //获取手机串号
    private String getIMEI() {
        // Reads the device id through TelephonyManager.getDeviceId, which needs the phone-state
        // permission.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    @Override
    public void statisticsSuccess() {


        SharedPreferences sPreferences = getSharedPreferences("Statistics",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putBoolean("isStatistics", true).commit();
    }

    @Override
    public void statisticsFailed() {


    }

    @Override
    public void onSuccessInstallJson() {
        statisticsSuccess();
    }

    @Override
    public void onFailedInstallJson() {

    }


    @Override
    public void loginSucceedJson(String department, String companyCode) {
        loginSucceed(department, companyCode);

    }


    @Override
    public void loginFailedJson(String msg) {


        dialog.cancel();

        if (msg != null && !msg.equals("")) {
            Toast dlg = PopupBuilder.getToast(context,
                    "操作失败", msg);
            dlg.show();
        } else {
            Toast dlg = PopupBuilder.getToast(context,
                    "操作失败", "登录失败");
            dlg.show();
        }

    }



    // ------------------------------------------第三方登陆--------------------------------------------

    private static Tencent mTencent;

    /**
     * Set from Const.APP_ID on each QQ click and passed to Tencent.createInstance.
     */
    public static String mAppid;
    /**
     * Seconds left on the saved QQ token, computed on each QQ click.
     */
    public static String expire;

    /**
     * On success, passes the QQ response on to initOpenidAndToken, which starts the openId check.
     */
    IUiListener loginListener = new BaseUiListener() {

        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
        }
    };

    /**
     * Shared QQ callback base. onComplete assumes the response is a JSONObject, while error and
     * cancel close the progress dialog and tell the user.
     */
    private class BaseUiListener implements IUiListener{
        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject)response);
        }
        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
            dialog.cancel();
            makeToast("操作失败", "授权登录失败");
        }

        @Override
        public void onCancel() {
            dialog.cancel();
            Toast.makeText(context, "授权登录取消", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void checkSucceedJson() {
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);

    }

    @Override
    public void checkFailedJson(String msg) {

    }

    @Override
    public void checkLoginSuccessJson(String department, String companyCode, String userId) {

        ConnectionManager mgr = ConnectionManager.getConnManager();

        mgr.setUser(userId);
        mgr.setPassword("");

        Const.userID = userId.toUpperCase();
        mgr.setAirVendorId("SC");
        if (companyCode.startsWith("SC700")) {
            Const.isSelf = true;
        } else {
            Const.isSelf = false;
        }
        init();
        dialog.cancel();
        if (Const.isShowAgent) {
            Statistics();
        } else {
            StatisticsJson();
        }
    }

    @Override
    public void checkLoginFailedJson(String msg) {
        dialog.cancel();
        loginFailedJson(msg);


    }



    /**
     * Sends the QQ openId to the server check first, then saves token, expires_in and openid to
     * "savemsg" for the next QQ click. The values go to mTencent only when all three are
     * non-empty. A missing key makes getString throw before the check is sent, and the catch ends
     * the method with nothing saved.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            String s = ""+(System.currentTimeMillis()+ Long.parseLong(expires)*1000);


            ReqCheckOpenIdJson checkOpenId = new ReqCheckOpenIdJson(context,this);
            checkOpenId.setLoginWayInfo("QQ",openId);
            checkOpenId.invoke(context);



            SharedPreferences sharedPreferences = getSharedPreferences("savemsg",MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("token",token);
            editor.putString("expires",expires);
            editor.putString("openid",openId);
            editor.commit();


            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)){
                mTencent.setAccessToken(token,expires);
                mTencent.setOpenId(openId);


            }
        }catch (Exception e){

        }
    }
}
