/*
 * Runs the seller sign-up screen: it checks the phone and password fields, asks the server to send
 * a verification code, and posts the registration form. getRegisterCode and doRegister each read
 * the trimmed field text and pass it through an isValid overload that marks the first bad field.
 * Each then posts with a handler that shows a progress dialog until the request ends. A shared
 * TimeCount countdown locks the send-code text for 60 seconds after each code request and is
 * cancelled when the screen is destroyed. After a successful registration the login screen opens,
 * this screen finishes, and WelcomeActivity is finished through MyApplication.
 */
package com.weldetec.shop.seller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.ToastUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    public final String TAG = "LoginActivity";

    EditText etPhone, etPsd, etRePsd, etVerificationCode;
    TextView tvVerificationCode, tvAgreement;
    CheckBox cbAgreement;

    /**
     * Built once in initView and reused for every code request, so starting it again restarts the
     * same 60 second countdown.
     */
    private TimeCount time;

    public static void startRegisterActivity(Context mContext) {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        etPhone             = (EditText) findViewById(R.id.register_phone);
        etPsd               = (EditText) findViewById(R.id.register_psd);
        etRePsd             = (EditText) findViewById(R.id.register_repsd);
        etVerificationCode  = (EditText) findViewById(R.id.register_verification_code);
        tvVerificationCode  = (TextView) findViewById(R.id.register_send_verification_code);
        tvAgreement         = (TextView) findViewById(R.id.register_user_agreement);
        cbAgreement         = (CheckBox) findViewById(R.id.register_confirm_user_agreement);

        setTitle("注册");

        // Runs for 60000 ms with a tick every 1000 ms. A tick with 45300 ms left shows 45300 /
        // 1000 = 45, so the text reads "45秒".
        time = new TimeCount(60000, 1000);

        // Clicks only take effect while the view is clickable. TimeCount turns this off on each
        // tick and back on when the countdown finishes.
        tvVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegisterCode();
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, which would otherwise keep writing to tvVerificationCode
        // after the activity is gone.
        time.cancel();
    }

    /**
     * Only the view with id register is handled here; it runs the registration request in doRegister.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                doRegister();
                break;
        }
    }

    /**
     * Used before asking for a code. It checks the phone, then the password, then the
     * confirmation, and stops at the first failure. That field gets the error text and the focus,
     * and false is returned. The phone only has to be exactly 11 characters long; its characters
     * are not checked.
     */
    private boolean isValid(String phone, String psd, String rePsd) {
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError("手机号不能为空");
            etPhone.requestFocus();
        } else if (phone.length() != 11) {
            etPhone.setError("手机号格式不正确");
            etPhone.requestFocus();
        } else if (TextUtils.isEmpty(psd)) {
            etPsd.setError("密码不能为空");
            etPsd.requestFocus();
        } else if (psd.length() < 6) {
            etPsd.setError("密码不能少于6位");
            etPsd.requestFocus();
        } else if (TextUtils.isEmpty(rePsd)) {
            etRePsd.setError("确认密码不能为空");
            etRePsd.requestFocus();
        } else if (rePsd.length() < 6) {
            etRePsd.setError("确认密码不能少于6位");
            etRePsd.requestFocus();
        } else if (!rePsd.equals(psd)) {
            etRePsd.setError("两次密码不一致");
            etRePsd.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Same chain as the three-argument overload, with a non-empty verification code checked last.
     * This means a missing code is reported only once the phone and both passwords pass.
     */
    private boolean isValid(String phone, String psd, String rePsd, String verCode) {
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError("手机号不能为空");
            etPhone.requestFocus();
        } else if (phone.length() != 11) {
            etPhone.setError("手机号格式不正确");
            etPhone.requestFocus();
        } else if (TextUtils.isEmpty(psd)) {
            etPsd.setError("密码不能为空");
            etPsd.requestFocus();
        } else if (psd.length() < 6) {
            etPsd.setError("密码不能少于6位");
            etPsd.requestFocus();
        } else if (TextUtils.isEmpty(rePsd)) {
            etRePsd.setError("确认密码不能为空");
            etRePsd.requestFocus();
        } else if (rePsd.length() < 6) {
            etRePsd.setError("确认密码不能少于6位");
            etRePsd.requestFocus();
        } else if (!rePsd.equals(psd)) {
            etRePsd.setError("两次密码不一致");
            etRePsd.requestFocus();
        } else if (TextUtils.isEmpty(verCode)) {
            etVerificationCode.setError("验证码不能为空");
            etVerificationCode.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Trimming happens before validation, so a password of "  abc123  " is checked and sent as
     * "abc123".
     */
    private void doRegister() {
        String phone    = etPhone.getText().toString().trim();
        String psd      = etPsd.getText().toString().trim();
        String rePsd    = etRePsd.getText().toString().trim();
        String verCode  = etVerificationCode.getText().toString().trim();
        if (isValid(phone, psd, rePsd, verCode)) {
            RequestParams params = new RequestParams();
            params.put("mobile" , phone);
            params.put("pwd"    , psd);
            params.put("pwd1"   , rePsd);
            params.put("sours"  , verCode);

            // onStart opens a non-cancelable progress dialog. onFinish closes it after either
            // onSuccess or onFailure has run, so the dialog closes on both paths.
            HttpUtil.getInstance().post("Login/interfacessjzc", params, new JsonHttpResponseHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                    ProgressDialogUtil.show(RegisterActivity.this, false);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        // getString throws JSONException when "code" is missing. The catch below
                        // only prints it, so the user sees no message. Codes other than "00" and
                        // "01" also show nothing.
                        String code = response.getString("code");
                        if ("00".equals(code)) {  // 成功
                            ToastUtil.showToast("注册成功");
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            // Runs after this activity's own finish(). With both finished, the
                            // newly started LoginActivity no longer has this screen or the welcome
                            // screen behind it.
                            MyApplication.getInstances().finishActivity(WelcomeActivity.class.getName());
                        } else if ("01".equals(code)) {  // 用户不存在
                            ToastUtil.showToast("用户不存在");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    ToastUtil.showToast("注册失败");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ProgressDialogUtil.close();
                }
            });
        }
    }

    /**
     * Only the phone number is sent, but the passwords must also pass the three-argument isValid
     * before a code can be requested.
     */
    private void getRegisterCode() {
        String phone    = etPhone.getText().toString().trim();
        String psd      = etPsd.getText().toString().trim();
        String rePsd    = etRePsd.getText().toString().trim();
        if (isValid(phone, psd, rePsd)) {
            // The countdown starts before the request is sent; a failed send ends it.
            time.start();
            RequestParams params = new RequestParams();
            params.put("mobile" , phone);

            HttpUtil.getInstance().post("Login/interfacescbdsoursyzmbyphone", params, new JsonHttpResponseHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                    ProgressDialogUtil.show(RegisterActivity.this, false);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        String code = response.getString("code");
                        if ("00".equals(code)) {  // 成功
                            // 验证码已发送
                            ToastUtil.showToast("验证码已发送");
                        } else if ("01".equals(code)) {  // 用户不存在
                            ToastUtil.showToast("用户不存在");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // The code was not sent: stop the countdown so it can be asked for again.
                    time.cancel();
                    // cancel() on a CountDownTimer does not call onFinish, so it is invoked
                    // directly here. That restores the "重新验证" text and makes the view clickable
                    // right away.
                    time.onFinish();
                    ToastUtil.showToast("验证码发送失败");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ProgressDialogUtil.close();
                }
            });
        }
    }

    /**
     * Drives the resend lock shown on tvVerificationCode. Both callbacks run on the main thread
     * that created the timer, so they can touch views directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvVerificationCode.setText("重新验证");
            tvVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is set false on every tick, not once. The first tick arrives as soon as
            // start() runs, so the lock takes effect immediately.
            tvVerificationCode.setClickable(false);
            tvVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
