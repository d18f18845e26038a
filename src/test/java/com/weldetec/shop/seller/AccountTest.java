/*
 * Drives real activities under Robolectric by typing into fields and clicking views. It then
 * checks visibility, field errors, toasts, the activity started next and the saved user. Time is
 * advanced by hand through the main looper, so the tests idle it wherever the screens post delayed
 * work or run animations.
 */
package com.weldetec.shop.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.LoginActivity;
import com.weldetec.shop.seller.activity.MainActivity;
import com.weldetec.shop.seller.activity.RegisterActivity;
import com.weldetec.shop.seller.activity.WelcomeActivity;
import com.weldetec.shop.seller.fragment.BusinessFragment;
import com.weldetec.shop.seller.fragment.HomeFragment;
import com.weldetec.shop.seller.fragment.MessageFragment;
import com.weldetec.shop.seller.util.SharedPreferencesUtil;
import com.weldetec.shop.seller.vo.User;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Welcome, register, log in, the main tabs, log out. */
public class AccountTest extends AppTestBase {
    /**
     * Stored under login_user so the app starts with a logged-in shop whose sid is "1"; two tests
     * read that sid back from MyApplication.mUser.
     */
    private static final String SAVED_USER = "{\"sid\":\"1\",\"smobile\":\"13800000000\",\"sname\":\"干净洗衣店\"}";
    /**
     * The order matters: registerChecksFieldsBeforeAskingTheServer fills the first three fields
     * from each case row.
     */
    private static final int[] REGISTER_FIELDS = {R.id.register_phone, R.id.register_psd, R.id.register_repsd, R.id.register_verification_code};
    private static final int[] LOGIN_FIELDS = {R.id.login_phone, R.id.login_password};

    /** Lets time pass frame by frame, as the welcome screen's animators need. */
    private static void idle(long ms) {
        // Runs in 10ms steps, so 1500 means 150 idles; the loop rounds up, so 905 still runs 91
        // steps.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Clears any error left by an earlier case, so assertError sees only the error from the next
     * click.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        ((EditText) a.findViewById(id)).setError(null);
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Waits through waitFor until the text of the latest toast equals text exactly.
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Only the field expected has an error, and it is the text expected. */
    private static void assertError(Activity a, int[] fields, int field, String error) {
        for (int id : fields) {
            CharSequence e = ((EditText) a.findViewById(id)).getError();
            // Errors are compared as strings, and a field with no error must report null.
            assertEquals(id == field ? error : null, e == null ? null : e.toString());
        }
    }

    @Test
    public void welcomeShowsLoginAndRegisterOrOpensMainForSavedUser() throws Exception {
        // Paused so that animation frames advance only as idle moves the looper clock.
        ShadowChoreographer.setPaused(true);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // After 1.5s the buttons are still hidden; by 2.5s the logo and buttons show and the
        // splash view is gone.
        idle(1500);
        assertEquals(View.GONE, w.findViewById(R.id.welcome_login).getVisibility());
        idle(1000);
        for (int id : new int[]{R.id.welcome_logo, R.id.welcome_login, R.id.welcome_register}) {
            assertEquals(View.VISIBLE, w.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, w.findViewById(R.id.welcome).getVisibility());
        w.findViewById(R.id.welcome_login).performClick();
        nextStarted(w, LoginActivity.class);

        // Clears the in-memory user, so the check at the end proves it was loaded from the saved
        // preference.
        MyApplication.mUser = null;
        SharedPreferencesUtil.set("login_user", SAVED_USER);
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing has started at 0.9s, but MainActivity has started by 1.2s, so the saved user
        // opens main after a delay between those points.
        idle(900);
        assertNull(shadowOf(again).getNextStartedActivity());
        idle(300);
        nextStarted(again, MainActivity.class);
        assertTrue(again.isFinishing());
        assertEquals("1", MyApplication.mUser.getSid());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2.1s is past the point at which the first test found the register button visible.
        idle(2100);
        w.findViewById(R.id.welcome_register).performClick();
        RegisterActivity r = open(RegisterActivity.class, nextStarted(w, RegisterActivity.class));
        String phone = "13700000001";
        type(r, R.id.register_phone, phone);
        type(r, R.id.register_psd, "abc123");
        type(r, R.id.register_repsd, "abc123");
        r.findViewById(R.id.register_send_verification_code).performClick();
        waitForToast("验证码已发送");
        // The button now shows a countdown in seconds instead of its label.
        assertTrue(((TextView) r.findViewById(R.id.register_send_verification_code)).getText().toString().matches("\\d+秒"));
        // Uses the code the test backend recorded for this phone.
        type(r, R.id.register_verification_code, backend.lastCode(phone));
        r.findViewById(R.id.register).performClick();
        waitForToast("注册成功");
        LoginActivity l = open(LoginActivity.class, nextStarted(r, LoginActivity.class));
        // A successful registration finishes both the register screen and the welcome screen.
        assertTrue(r.isFinishing() && w.isFinishing());

        type(l, R.id.login_phone, phone);
        type(l, R.id.login_password, "abc123");
        l.findViewById(R.id.login).performClick();
        nextStarted(l, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInSavesUserAndRefusesWrongPasswordAndUnknownPhone() throws Exception {
        login();
        assertEquals(SHOP_PHONE, MyApplication.mUser.getSmobile());
        // A message built after login carries the shop phone as its sender, which shows the chat
        // client is logged in as that user.
        assertEquals("chat logged in", SHOP_PHONE, EMMessage.createSendMessage(EMMessage.Type.TXT).getFrom());
        // The saved preference holds the user as JSON, read back here with Gson.
        assertEquals("1", new Gson().fromJson(SharedPreferencesUtil.get("login_user", ""), User.class).getSid());

        // Each row holds the phone, the password and the expected toast: first a wrong password,
        // then an unregistered phone.
        String[][] cases = {{SHOP_PHONE, "654321", "登录失败"}, {"13700000000", SHOP_PASSWORD, "用户不存在"}};
        for (String[] c : cases) {
            LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(l, R.id.login_phone, c[0]);
            type(l, R.id.login_password, c[1]);
            l.findViewById(R.id.login).performClick();
            waitForToast(c[2]);
            // The last dialog shown must be dismissed again after the failure.
            assertFalse(c[2], ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(l).getNextStartedActivity());
        }
    }

    @Test
    public void mainTabsAndUnreadBadge() throws Exception {
        // One received text message from another number leaves that conversation with one unread
        // message before the main screen opens.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom("13900000001");
        m.addBody(new TextMessageBody("你好"));
        EMChatManager.getInstance().receiveMessage(m);
        SharedPreferencesUtil.set("login_user", SAVED_USER);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // By 1.1s the saved user has already started MainActivity.
        idle(1100);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, nextStarted(w, MainActivity.class)).setup();
        FragmentTabHost tabs = c.get().findViewById(android.R.id.tabhost);
        // The badge is the second child of the message tab's view.
        TextView badge = (TextView) ((ViewGroup) tabs.getTabWidget().getChildTabViewAt(1)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        EMChatManager.getInstance().getConversation("13900000001").resetUnreadMsgCount();
        // Pausing and resuming makes the screen count unread messages again; the count is now
        // zero, so the badge hides.
        c.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());

        assertEquals(3, tabs.getTabWidget().getTabCount());
        // Tags and fragment classes in tab order, checked against the fragment manager after each
        // switch.
        String[] tags = {"home", "message", "business"};
        Class<?>[] screens = {HomeFragment.class, MessageFragment.class, BusinessFragment.class};
        for (int i = 0; i < 3; i++) {
            tabs.setCurrentTab(i);
            // Idling lets the fragment transaction posted by the tab switch run before the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tags[i], tabs.getCurrentTabTag());
            assertTrue(tags[i], screens[i].isInstance(c.get().getSupportFragmentManager().findFragmentByTag(tags[i])));
        }
    }

    @Test
    public void logOutFromBusinessTab() throws Exception {
        MainActivity main = login();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("business").getView().findViewById(R.id.business_logout).performClick();
        // Logout must empty the saved user; the default "x" would show if the key were gone
        // instead.
        assertEquals("", SharedPreferencesUtil.get("login_user", "x"));
        nextStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void registerChecksFieldsBeforeAskingTheServer() throws Exception {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row holds the phone, the password, the repeat, the field that must show the error
        // and its text; the rows break, in turn, an empty phone, a 10-digit phone, a short
        // password and a mismatch.
        Object[][] cases = {
                {"", "abc123", "abc123", R.id.register_phone, "手机号不能为空"},
                {"1370000001", "abc123", "abc123", R.id.register_phone, "手机号格式不正确"},
                {"13700000001", "abc", "abc", R.id.register_psd, "密码不能少于6位"},
                {"13700000002", "abc123", "abc124", R.id.register_repsd, "两次密码不一致"}};
        for (Object[] c : cases) {
            for (int i = 0; i < 3; i++) {
                type(r, REGISTER_FIELDS[i], (String) c[i]);
            }
            // The send-code button and the register button must both stop at the same field check.
            r.findViewById(R.id.register_send_verification_code).performClick();
            assertError(r, REGISTER_FIELDS, (Integer) c[3], (String) c[4]);
            r.findViewById(R.id.register).performClick();
            assertError(r, REGISTER_FIELDS, (Integer) c[3], (String) c[4]);
        }
        // With matching passwords, only the empty code is left for register to report.
        type(r, R.id.register_repsd, "abc123");
        r.findViewById(R.id.register).performClick();
        assertError(r, REGISTER_FIELDS, R.id.register_verification_code, "验证码不能为空");
        shadowOf(Looper.getMainLooper()).idle();
        // The send button still shows its label, so no countdown started.
        assertEquals("获取验证码", ((TextView) r.findViewById(R.id.register_send_verification_code)).getText().toString());
        // No code was recorded for either phone, so no code request reached the backend.
        assertNull(backend.lastCode("13700000001"));
        assertNull(backend.lastCode("13700000002"));
    }

    @Test
    public void loginChecksFields() throws Exception {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds the phone, the password, the field that must show the error and its text.
        Object[][] cases = {
                {"", SHOP_PASSWORD, R.id.login_phone, "手机号不能为空"},
                {SHOP_PHONE, "", R.id.login_password, "密码不能为空"},
                {SHOP_PHONE, "12345", R.id.login_password, "密码不能少于6位"}};
        for (Object[] c : cases) {
            type(l, R.id.login_phone, (String) c[0]);
            type(l, R.id.login_password, (String) c[1]);
            l.findViewById(R.id.login).performClick();
            assertError(l, LOGIN_FIELDS, (Integer) c[2], (String) c[3]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // None of the refused attempts started another screen.
        assertNull(shadowOf(l).getNextStartedActivity());
    }
}
