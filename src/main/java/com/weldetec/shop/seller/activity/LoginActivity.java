package com.weldetec.shop.seller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.util.ModUnit;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.SharedPreferencesUtil;
import com.weldetec.shop.seller.util.ToastUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.weldetec.shop.seller.vo.User;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    public final String TAG = LoginActivity.class.getSimpleName();
    private static LoginHandler mLoginHandler;

    EditText etPhone;
    EditText etPassword;

    private static final int LOGIN_FAIL = 10;
    private static final int LOGIN_SUCCESS = 11;
    private static final int LOGIN_HX_FAIL = 20;
    private static final int LOGIN_HX_SUCCESS = 21;

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mLoginHandler = new LoginHandler(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        etPhone = (EditText) findViewById(R.id.login_phone);
        etPassword = (EditText) findViewById(R.id.login_password);
        setTitle("登录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
        }
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (isValid(phone, password)) {
            RequestParams params = new RequestParams();
            params.put("mobile", phone);
            params.put("pwd", password);
            Log.v("LoginActivity121", "http://203.0.113.10:8081/Login/interfacessjdl?mobile=" + phone);
            
            HttpUtil.getInstance().post("Login/interfacessjdl", params, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    ProgressDialogUtil.show(LoginActivity.this, false);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        String code = response.getString("code");
                        if ("00".equals(code)) {
                            mLoginHandler.sendEmptyMessage(LOGIN_SUCCESS);
                            MyApplication.mUser = new Gson().fromJson(response.getJSONObject("users").toString(), User.class);
                            SharedPreferencesUtil.set("login_user",response.getJSONObject("users").toString());
                            ModUnit.setShareData(LoginActivity.this, "us", "id", MyApplication.mUser.getSid());
                            ModUnit.setShareData(LoginActivity.this, "us", "statetime", MyApplication.mUser.getStatetime());
                            ModUnit.setShareData(LoginActivity.this, "us", "endtime", MyApplication.mUser.getEndtime());
                            ModUnit.setShareData(LoginActivity.this, "us", "sfprice", MyApplication.mUser.getSfprice());
                        } else if ("01".equals(code)) {
                            ProgressDialogUtil.close();
                            ToastUtil.showToast("用户不存在");
                        } else {
                            mLoginHandler.sendEmptyMessage(LOGIN_FAIL);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoginHandler.sendEmptyMessage(LOGIN_FAIL);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    mLoginHandler.sendEmptyMessage(LOGIN_FAIL);

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    private void loginHX() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        Log.v("LoginActivity175", "mobile=" + phone);
        EMChatManager.getInstance().login(phone, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                mLoginHandler.sendEmptyMessage(LOGIN_HX_SUCCESS);
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
                Message msg = mLoginHandler.obtainMessage(LOGIN_HX_FAIL, s);
                mLoginHandler.sendMessage(msg);
            }
        });
    }

    private boolean isValid(String phone, String password) {
        boolean valid = false;
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError("手机号不能为空");
            etPhone.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            etPassword.setError("密码不能为空");
            etPassword.requestFocus();
        } else if (password.length() < 6) {
            etPassword.setError("密码不能少于6位");
            etPassword.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }


    static class LoginHandler extends Handler {
        WeakReference<LoginActivity> mWeakReference;

        public LoginHandler(LoginActivity loginActivity) {
            mWeakReference = new WeakReference<LoginActivity>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity loginActivity = mWeakReference.get();
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    loginActivity.loginHX();
                    break;
                case LOGIN_FAIL:
                case LOGIN_HX_FAIL:
                    ProgressDialogUtil.close();
                    SharedPreferencesUtil.set("login_user","");
                    String errorMsg = null;
                    if (msg.obj != null) {
                        errorMsg = (String) msg.obj;
                    }
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToast(errorMsg);
                    } else {
                        ToastUtil.showToast("登录失败");
                    }
                    break;
                case LOGIN_HX_SUCCESS:
                    ProgressDialogUtil.close();
                    ToastUtil.showToast("登录成功");
                    MainActivity.startMainActivity(loginActivity);
                    MyApplication.getInstances().finishActivity(WelcomeActivity.class.getName());
                    loginActivity.finish();
                    break;
            }
        }
    }
}
