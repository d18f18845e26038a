/*
 * Shows the splash image, then either skips straight to the main screen or reveals the login and
 * register buttons. moveLogo chains animators through listeners. When the first one ends, a user
 * JSON saved in shared preferences is parsed into MyApplication.mUser and MainActivity opens.
 * Without a saved user, a second one-second animator runs, and when it ends the splash image is
 * hidden and the logo, login and register images are shown. onClick sends those two images to the
 * login or register screen.
 */
package com.weldetec.shop.seller.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.util.SharedPreferencesUtil;
import com.weldetec.shop.seller.vo.User;
import com.google.gson.Gson;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    ImageView ivWelcome, ivLogo, ivLogin, ivRegister;

    public static void startWelcomeActivity(Context mContext) {
        Intent intent = new Intent(mContext, WelcomeActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
    }

    @Override
    protected void initView() {
        ivWelcome   = (ImageView) findViewById(R.id.welcome);
        ivLogo      = (ImageView) findViewById(R.id.welcome_logo);
        ivLogin     = (ImageView) findViewById(R.id.welcome_login);
        ivRegister  = (ImageView) findViewById(R.id.welcome_register);

        moveLogo();
    }

    private void moveLogo() {
        // 开启动画
        final ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(ivWelcome, "scaleX", 1.0f, 1.0f).setDuration(1000);
        final ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(ivWelcome, "scaleY", 1.0f, 1.0f).setDuration(1000);
        final ObjectAnimator logoTranslationY = ObjectAnimator.ofFloat(ivWelcome, "translationY", 0.0f, 0.0f).setDuration(1000);

        logoScaleX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 同时执行动画
                logoScaleY.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 如果本地保存了用户信息，直接进入主页面
                String userJson = SharedPreferencesUtil.get("login_user", "");
                if (!TextUtils.isEmpty(userJson)) {
                    // The user is stored in the static field before MainActivity starts, so it is
                    // already set when that screen opens.
                    MyApplication.mUser = new Gson().fromJson(userJson, User.class);
                    MainActivity.startMainActivity(WelcomeActivity.this);
                    finish();
                } else {
                    logoTranslationY.start();
                }
            }

            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
        // Runs only when no saved user was found, because it is started from the else branch
        // above.
        logoTranslationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The buttons become visible only after the second animator ends, so they cannot
                // be tapped during the splash.
                ivLogin.setVisibility(View.VISIBLE);
                ivRegister.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.VISIBLE);
                ivWelcome.setVisibility(View.GONE);
            }

            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
        logoScaleX.start();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the login and register images fall through and do nothing.
        switch (v.getId()) {
            case R.id.welcome_login:
                LoginActivity.startLoginActivity(this);
                break;
            case R.id.welcome_register:
                RegisterActivity.startRegisterActivity(this);
                break;
        }
    }
}
