/*
 * Checks where the launcher splash leads by moving the main looper's clock: nothing may start at
 * 2.9 s, and at 3 s the splash is finishing with its next screen started. The stored token is
 * cleared around every test, so each result depends only on what that test writes. A separate case
 * destroys the splash within the delay and checks that nothing starts afterwards.
 */
package com.welvador.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.utils.DataHelper;
import com.google.gson.Gson;
import com.welvador.toc.ui.activity.LoginActivity;
import com.welvador.toc.ui.activity.MainActivity;
import com.welvador.toc.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J1: the launcher splash opens the login screen, or the main screen with a stored token, after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void clearToken() {
        // Runs both before and after each test, so a token saved by withStoredTokenOpensMain never
        // reaches another test.
        DataHelper.removeSF(app, TokenBean.class.getName());
    }

    /** Runs the manifest's launcher and returns what it starts once 3 s have passed (nothing before). */
    private Activity splashThen() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity that answers MAIN with LAUNCHER in this package; the next assertion
        // ties the manifest's launcher entry to SplashActivity.
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcher);
        Activity splash = Screens.start(main.setClassName(app, launcher));
        // 2900 ms then 100 ms puts the clock on either side of the 3 s delay: a start before 3 s
        // fails the null check, and no start by 3 s fails the finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return Screens.follow(splash);
    }

    @Test
    public void leftWithinTheDelayOpensNothing() {
        // setup() runs create, start and resume and makes the window visible, as a real launch
        // would.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.pause().stop().destroy();
        // Three more seconds carry the clock to 4 s, past the point where the delayed start would
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void withoutTokenOpensLogin() {
        Activity shown = splashThen();
        assertTrue(shown instanceof LoginActivity);
        assertTrue(shown.findViewById(R.id.tv_login_submit).isShown());
    }

    @Test
    public void withStoredTokenOpensMain() {
        TokenBean bean = new Gson().fromJson("{\"access_token\":\"splash-token\"}", TokenBean.class);
        DataHelper.saveDeviceData(app, TokenBean.class.getName(), bean);
        Activity shown = splashThen();
        assertTrue(shown instanceof MainActivity);
        assertTrue(shown.findViewById(R.id.ctl_main).isShown());
    }
}
