package com.weldetec.shop.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TabHost;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.LoginActivity;
import com.weldetec.shop.seller.activity.MainActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import stub.backend.StubBackend;

/**
 * Runs the app against the stub backend on 127.0.0.1, reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestBase.RealTabHost.class, AppTestBase.RealTabSpec.class})
public abstract class AppTestBase {
    /** Robolectric's own TabHost shadow never adds the tab views to the TabWidget: run the real code. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    protected static final String SHOP_PHONE = "13800000000";
    protected static final String SHOP_PASSWORD = "123456";

    protected static StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = StubBackend.start(0);
            System.setProperty("seller.api", backend.api());
        }
        backend.reset();
    }

    /** Screens of earlier tests stay registered on the default bus: start each test with a new one. */
    @After
    public void dropEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds; answers arrive there from the HTTP threads. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** The next screen the activity starts, waiting for it. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs the seeded shop in through the login screen and opens the main screen it starts. */
    protected static MainActivity login() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(SHOP_PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(SHOP_PASSWORD);
        login.findViewById(R.id.login).performClick();
        return open(MainActivity.class, nextStarted(login, MainActivity.class));
    }
}
